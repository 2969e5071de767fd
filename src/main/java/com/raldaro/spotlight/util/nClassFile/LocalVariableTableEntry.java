package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

/**
 * Maps a {@link Slot Slot} in the Java bytecode stream to meaningful
 * name/type information.
 *
 * @see com.raldaro.spotlight.util.nClassFile.LocalVariableTable
 * @see com.raldaro.spotlight.util.nClassFile.MethodRep#getSegment()
 */
public interface LocalVariableTableEntry {

  /**
   * Gets the start instruction.
   *
   * @return the instruction.
   */
  public Instruction getStart();

  /**
   * Gets the starting offset.
   *
   * @return the offset.
   */
  public int getStartOffset();

  /**
   * Gets the instruction at which the scope ends (exclusive).
   *
   * @return the instruction at which the scope ends.
   *
   * @see #getLength() getLength().
   */
  public Instruction getEnd();

  /**
   * Gets the number of bytes within the scope.
   *
   * @return the number of bytes spanned by the scope.
   *
   * @see #getEnd() getEnd()
   */
  public int getLength();

  /**
   * Gets the slot associated with the entry.
   *
   * @return the slot.
   */
  public Slot getSlot();

  /**
   * Gets the relative slot used by the entry.
   *
   * @return the slot number.
   */
  public int getSlotNumber();

  /**
   * Gets the name of the associated slot.
   *
   * @return the name.
   */
  public String getName();

  /**
   * Gets the type of the slot.
   *
   * @return the type in descriptor form.
   */
  public String getType();

  /**
   * Gets the name and type of the local variable table entry.
   *
   * @return the entries.
   *
   * @see #getName() getName()
   * @see #getType() getType()
   */
  public String[] getNameAndType();

  /**
   * Asks if the table entry contains the given offset and slot.
   *
   * @param offset A relative instruction offset as used by
   * {@link #getStartOffset getStartOffset()} and friends.
   * @param slot the 0-relative slot number to look for.
   *
   * @return <code>true</code> if the offset matched, else <code>false</code>.
   */
  public boolean contains(int offset, int slot);

  /**
   * Asks if the table entry contains the given slot at the given
   * instruction.
   *
   * @param slot the 0-relative slot index into local variable table.
   * @param instruction the instruction to look for.
   *
   * @return <code>true</code> if the instruction matched, else <code>false</code>.
   */
  public boolean contains(int slot, Instruction instruction);
}
