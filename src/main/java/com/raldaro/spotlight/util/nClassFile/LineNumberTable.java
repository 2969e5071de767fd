package com.raldaro.spotlight.util.nClassFile;

import java.io.PrintStream;
import java.util.Iterator;

/**
 * Represents a line number table that maps bytecode offsets to
 * the line of source code.
 *
 * @see Segment#getLineNumberTable Segment.getLineNumberTable() to get one.
 */
public interface LineNumberTable {

  /**
   * Gets the number of entries in the table.
   *
   * @return the entry count.
   */
  public int count();

  /**
   * Adds an entry to the table.
   *
   * @param start      the start instruction.
   * @param lineNumber the corresponding line number.
   *
   * @return <code>true</code> if the entry was successfully added, else
   * <code>false</code>.
   */
  public boolean addEntry(Instruction start, int lineNumber);

  /**
   * Gets an iterator over the line number table entries.
   *
   * @return An iterator over {@link LineNumberTableEntry LineNumberTableEntry}
   * objects.
   */
  public Iterator entries();

  /**
   * This prints the table in human-readable form and is used by ClassFile.dumpSeg when line
   * numbers are requested.
   */
  public void dump(PrintStream out);
}
