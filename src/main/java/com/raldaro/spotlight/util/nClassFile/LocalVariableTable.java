package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

import java.io.PrintStream;
import java.util.Iterator;

/**
 * Models a table that maps local variable slots to meaningful name/type
 * information.
 *
 * @see Segment#getLocalVariableTable Segment.getLocalVariableTable() to get one.
 */
public interface LocalVariableTable {

  /**
   * Gets the number of entries in the table.
   *
   * @return the entry count.
   */
  public int count();

  /**
   * Adds an entry to the table.
   *
   * @param start the start instruction.
   * @param end the end instruction (exclusive).
   * @param slot the local variable slot.
   * @param name the name of the local.
   * @param descriptor field descriptor for the value (e.g., <code>"I"</code>
   * or <code>"Ljava/lang/String;"</code>).
   *
   * @return <code>true</code> if the entry was successfully added, else
   * <code>false</code>.
   */
  public boolean addEntry(Instruction start, Instruction end, Slot slot,
                          String name, String descriptor);

  /**
   * Locates a local variable table entry and basic information about
   * a local variable slot, given its slot number and a relative instruction
   * offset.
   *
   * @param offset the relative instruction offset of an executable
   * instruction.
   * @param slotNum the slot number of interest.
   *
   * @return an array of Strings as follows:
   * <table border="1" summary="Contents of the returned array">
   *
   * <tr>
   *  <td>array[0]</td>
   *  <td>name of slot</td>
   * </tr>
   *
   * <tr>
   *  <td>array[1]</td>
   *  <td>type of slot (field descriptor form)</td>
   * </tr>
   *
   * </table>
   *
   * <p>Returns <code>null</code> if a local variable table entry
   * is not found.</p>
   */
  public String[] mapSlotForOffset(int offset, int slotNum);

  /**
   * Locates a local variable table entry and basic information about
   * a local variable slot, given its slot index and an instruction.
   *
   * @param slotNum the slot number of interest.
   * @param start the instruction that should fall within the scope.
   *
   * @return the array. See {@link #mapSlotForOffset mapSlotForOffset}.
   *
   * @see #mapSlotForOffset mapSlotForOffset
   */
  public String[] mapSlotForInstruction(int slotNum, Instruction start);

  /**
   * Gets an iterator over the local variable table entries.
   *
   * @return An iterator over {@link LocalVariableTableEntry LocalVariableTableEntry}
   * objects.
   */
  public Iterator entries();

  /**
   * This prints the entries in human-readable form. ClassFile.dumpSeg calls it only when dumpLVT
   * is true and the segment already has a table, since getLocalVariableTable(false) returns null
   * when there is none.
   */
  public void dump(PrintStream out);
}
