package com.raldaro.spotlight.util.nClassFile;

/**
 * Represents an entry in the exception table.
 *
 * @see com.raldaro.spotlight.util.nClassFile.ExceptionTable
 * @see com.raldaro.spotlight.util.nClassFile.MethodRep#getSegment()
 */
public interface ExceptionTableEntry {

  /**
   * Gets the first instruction that is covered by the exception table.
   * The instruction can be used as an absolute location in the instruction
   * stream.
   *
   * @return The instruction that starts the region.
   */
  public Instruction getStart();

  /**
   * Gets the relative offset of the first instruction that is covered
   * by the exception table. May be used as a relative location in the
   * instruction stream.
   *
   * @return The relative start offset.
   */
  public int getStartOffset();

  /**
   * Gets the instruction that represents the end of the exception region
   * (exclusive).
   *
   * @return The end instruction.
   */
  public Instruction getEnd();

  /**
   * Gets the relative location of the first instruction after the region
   * of code handled by the exception table.
   *
   * @return The relative offset.
   */
  public int getEndOffset();

  /**
   * Gets the instruction that starts the exception handler code.
   *
   * @return The handler.
   */
  public Instruction getHandler();

  /**
   * Gets the relative location of the instruction that starts the
   * exception handler code.
   *
   * @return The relative offset.
   */
  public int getHandlerOffset();

  /**
   * Gets the name of the exception caught by the exception table.
   *
   * @return the class name.
   */
  public String getException();
}
