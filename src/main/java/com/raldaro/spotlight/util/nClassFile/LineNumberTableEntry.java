package com.raldaro.spotlight.util.nClassFile;

/**
 * Associates a line number in the original source code with an
 * instruction in the Java bytecode stream.
 *
 * @see com.raldaro.spotlight.util.nClassFile.LineNumberTable
 * @see com.raldaro.spotlight.util.nClassFile.MethodRep#getSegment()
 */
public interface LineNumberTableEntry {

  /**
   * Gets the start instruction.
   *
   * @return the instruction.
   */
  public Instruction getStart();

  /**
   * Gets the start offset.
   *
   * @return the offset.
   */
  public int getStartOffset();

  /**
   * Gets the line number.
   *
   * @return the line number.
   */
  public int getLineNumber();
}
