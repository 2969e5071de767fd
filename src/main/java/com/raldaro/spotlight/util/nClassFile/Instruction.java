package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.instruction.Referent;

/**
 * Represents a single instruction within a {@link Segment Segment}.
 */
public interface Instruction {

  /**
   * Gets the mnemonic for this instruction.
   *
   * @return the mnemonic.
   */
  public String getMnemonic();

  /**
   * Gets the opcode for the instruction.
   *
   * @return the opcode.
   */
  public int getOpcode();

  /**
   * Gets the offset within the currently parsed method segment.
   *
   * @return the offset.
   */
  public int getOffset();

  /**
   * Gets the size of the instruction in bytes.
   *
   * @return the instruction size.
   */
  public int isize();

  /**
   * Gets the previous instruction before this one.
   *
   * @return the previous instruction.
   */
  public Instruction previous();

  /**
   * Gets the next instruction after this one.
   *
   * @return the next instruction.
   */
  public Instruction next();

  /**
   * Gets the human-readable representation. This does not include any offset
   * data.
   *
   * @return the string.
   */
  public String toInstructionString();

  /**
   * Gets a human-readable representation of this instruction, including the
   * instruction and hex values of the operands.
   *
   * @return the string.
   */
  public String toHexString();

  /**
   * Gets user-friendly comments about the instruction, or <code>null</code>
   * if no such comments are available.
   */
  public String getInstructionComment();

  /**
   * Adds an object to the instruction that wishes to be notified if this
   * instruction is removed.
   *
   * @param referent the object that wishes to be notified.
   */
  public void addReferent(Referent referent);

  /**
   * Removes a referent from the instruction.
   *
   * @param referent the reference to remove.
   *
   * @return <code>true</code> if the referent was removed, else
   * <code>false</code> (if it couldn't be found).
   */
  public boolean removeReferent(Referent referent);

  /**
   * Gets the list of referents as an array.
   *
   * @return the array of referents.
   */
  public Referent[] getReferents();

  /**
   * Gets the list of all referents grouped by affinity, with the highest
   * affinity entries listed first (at index 0).
   *
   * @return a 2-dimensional array with one row of referents per affinity
   * level. If there are no referents with a given affinity, that slot is
   * <code>null</code>.
   */
  public Referent[][] getReferentsByAffinity();
}
