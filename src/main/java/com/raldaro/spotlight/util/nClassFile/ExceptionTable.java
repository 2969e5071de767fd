package com.raldaro.spotlight.util.nClassFile;

import java.util.Iterator;

/**
 * Models the exceptions table of a method segment. It associates a range
 * of instructions with a handler that handles a certain class of
 * exception.
 *
 * @see Segment#getExceptionTable Segment.getExceptionTable() to get one.
 */
public interface ExceptionTable {

  /**
   * Adds an entry to the table.
   *
   * @param start      The first instruction in the range handled by this
   *                   table entry.
   * @param end        The last instruction in the range. This instruction
   *                   should appear after <code>start</code> in the instruction
   *                   stream.
   * @param handler    The instruction which handles the exceptions.
   * @param excClsName The class name of the exception to handle. If you
   *                   intend to catch all exceptions, specify <code>null</code>
   *                   for this parameter.
   */
  public void addEntry(Instruction start, Instruction end, Instruction handler,
                       String excClsName);

  /**
   * Gets an array of all entries. Changes to the array do not
   * affect the table.
   *
   * @return The array of entries.
   */
  public ExceptionTableEntry[] toArray();

  /**
   * Gets an iterator over all entries.
   *
   * @return An iterator over <code>ExceptionTableEntry</code> objects.
   */
  public Iterator entries();
}
