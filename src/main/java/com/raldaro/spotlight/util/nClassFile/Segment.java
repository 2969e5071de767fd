package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

import java.util.Iterator;

/**
 * A sequence of instructions together with its local slots,
 * exception table and attributes.
 */

public interface Segment {

    /**
     * Returns the maxstack of the segment.
     *
     * @return the maxstack of the segment.
     */
    public int getMaxStack();

    /**
     * Sets the maximum height of the segment's execution stack.
     *
     * @param maxStack the new value for max stack
     */
    public void setMaxStack(int maxStack);

    /**
     * Returns the number of slots the segment requires.
     *
     * @return the number of slots the segment requires.
     */
    public int getLocalSlots();

    /**
     * Adds a local slot to the segment with the specified index.
     *
     * @param ndx the index at which to add the local slot.
     * @return the local slot that was added
     */
    public Slot addSlot(int ndx);

    /**
     * Adds a named local slot to the segment.
     *
     * @param name the name of the local variable
     * @return the local slot that was added
     */
    public Slot addSlot(String name);

    /**
     * Gets a slot by index.
     *
     * @param ndx local variable slot number to find
     * @return the slot
     */
    public Slot getSlot(int ndx);

    /**
     * Gets a named local slot.
     *
     * @param name name of the local variable
     * @return the local variable slot
     */
    public Slot getSlot(String name);

    /**
     * Gets the exception table.
     *
     * @return the exception table
     */
    public ExceptionTable getExceptionTable();

    /**
     * Gets the local variable table.
     *
     * @param create if true, then create one if it doesn't exist.
     * @return the local variable table.  May be null if create is false.
     */
    public LocalVariableTable getLocalVariableTable(boolean create);

    /**
     * Gets the line number table.
     *
     * @param create if true, then create one if it doesn't exist.
     * @return the line number table.  May be null if create is false.
     */
    public LineNumberTable getLineNumberTable(boolean create);

    /**
     * Gets an attribute by its name.
     *
     * @param name the name of the attribute
     * @return the attribute, or null if the attribute does not exist
     */
    public AttributeRep getAttribute(String name);

    /**
     * Creates a new general attribute with the specified name.
     *
     * @param name the name of the new attribute
     * @return the new attribute
     */
    public AttributeRep newAttribute(String name);

    /**
     * Creates a new general attribute with the specified name and contents.
     *
     * @param name     the name of the new attribute
     * @param contents the contents of the attribute
     * @return the newly created attribute
     */
    public AttributeRep newAttribute(String name, byte[] contents);

    /**
     * Ensures that the named attribute exists.  If it does, then it is returned.
     * If it does not, then it is created.
     *
     * @param name the name of the attribute
     * @return the attribute with the specified name
     */
    public AttributeRep ensureAttribute(String name);

    /**
     * Returns an iterator over the segment's attributes.
     *
     * @return an iterator for all attributes in the segment.
     */
    public Iterator attributes();

    /**
     * Finds the instruction at a given offset within
     * a segment.
     *
     * @param offset the offset being discussed
     * @return the instruction at that offset in the segment
     */
    public Instruction findOffset(int offset);

    /**
     * Inserts the instruction into the segment either before
     * or after another instruction.
     *
     * @param ref    the reference point for the insert
     * @param insn   the instruction to insert.
     * @param before if the insert should occur before the ref
     * @return the inserted instruction
     */
    public Instruction insert(Instruction ref,
                              Instruction insn, boolean before);

    /**
     * Inserts the instruction into the segment relative to another
     * instruction.
     *
     * @param ref  the reference point for the insert
     * @param insn the instruction to insert.
     * @return the inserted instruction
     */
    public Instruction insert(Instruction ref,
                              Instruction insn);

    /**
     * Inserts the instruction into the segment.
     *
     * @param insn the instruction to insert.
     * @return the inserted instruction
     */
    public Instruction insert(Instruction insn);

    /**
     * Inserts a segment into the segment either before or after
     * another instruction.
     *
     * @param sub    the segment to insert.
     * @param ref    the reference point for the insert
     * @param before if the insert should occur before the ref
     * @return the first instruction from the inserted segment.
     */
    public Instruction insert(Segment sub,
                              Instruction ref,
                              boolean before);

    /**
     * Inserts a segment into the segment relative to another
     * instruction.
     *
     * @param sub the segment to insert.
     * @param ref the reference point for the insert
     * @return the first instruction from the inserted segment.
     */
    public Instruction insert(Segment sub, Instruction ref);

    /**
     * Inserts a segment into the segment.
     *
     * @param sub the segment to insert.
     * @return the first instruction from the inserted segment.
     */
    public Instruction insert(Segment sub);

    /**
     * Appends the instruction into the segment relative to another
     * instruction.
     *
     * @param ref   the reference point for the append
     * @param insn  the instruction to append.
     * @param after if the append should occur after the ref
     * @return the appended instruction
     */
    public Instruction append(Instruction ref,
                              Instruction insn, boolean after);

    /**
     * Appends the instruction into the segment relative to another
     * instruction.
     *
     * @param ref  the reference point for the append
     * @param insn the instruction to append.
     * @return the appended instruction
     */
    public Instruction append(Instruction ref,
                              Instruction insn);

    /**
     * Appends the instruction into the segment.
     *
     * @param insn the instruction to append.
     * @return the appended instruction
     */
    public Instruction append(Instruction insn);

    /**
     * Appends a segment into the segment relative to another
     * instruction.
     *
     * @param sub   the segment to append.
     * @param ref   the reference point for the append
     * @param after if the append should occur after the ref
     * @return the first instruction from the appended sub.
     */
    public Instruction append(Segment sub,
                              Instruction ref,
                              boolean after);

    /**
     * Appends a segment into the segment relative to another
     * instruction.
     *
     * @param sub the segment to append.
     * @param ref the reference point for the append
     * @return the first instruction from the appended sub.
     */
    public Instruction append(Segment sub, Instruction ref);

    /**
     * Appends a segment into the segment.
     *
     * @param sub the segment to append.
     * @return the first instruction from the appended sub.
     */
    public Instruction append(Segment sub);

    /**
     * Deletes an instruction from the segment.
     *
     * @param insn the instruction to delete.
     */
    public void delete(Instruction insn);

    /**
     * Replaces an instruction with another instruction.
     *
     * @param oldInsn the instruction to be replaced.
     * @param newInsn the instruction to replace it.
     * @return the newly inserted instruction
     */
    public Instruction replace(Instruction oldInsn,
                               Instruction newInsn);

    /**
     * Replaces an instruction with a segment.
     *
     * @param oldInsn the instruction to be replaced.
     * @param newSeg  the segment to replace it.
     * @return the first instruction from the inserted segment.
     */
    public Instruction replace(Instruction oldInsn,
                               Segment newSeg);

    /**
     * Returns an iterator that iterates over the segment's
     * instructions.
     *
     * @return an iterator over the segment's instructions
     */
    public InstructionIterator instructions();

}
