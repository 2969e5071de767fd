package com.raldaro.spotlight.util.nClassFile;

import java.util.Iterator;

/**
 * Iterator interface specifically for inspecting and editing
 * the lists of instructions within a
 * {@link com.raldaro.spotlight.util.nClassFile.Segment Segment}.
 */
public interface InstructionIterator extends Iterator {

  /**
   * Appends a single instruction after the one returned by the last call
   * to <code>next()</code>.
   *
   * @param ins the instruction to append.
   */
  public void append(Instruction ins);

  /**
   * Appends a segment after the instruction returned by the last call to
   * <code>next()</code>.
   *
   * @param seg the segment to append.
   */
  public void append(Segment seg);

  /**
   * Inserts a single instruction before the one returned by the last call to
   * <code>next()</code>.
   *
   * @param ins the instruction to insert.
   */
  public void insert(Instruction ins);

  /**
   * Inserts a segment before the instruction returned by the last call to
   * <code>next()</code>.
   *
   * @param seg the segment to insert.
   */
  public void insert(Segment seg);

  /**
   * Replaces the current instruction with the given one. The current
   * instruction is the one returned by the last call to <code>next()</code>.
   *
   * @param ins the replacement instruction.
   */
  public void replace(Instruction ins);

  /**
   * Replaces the current instruction with the given segment.
   *
   * @param seg the replacement segment.
   */
  public void replace(Segment seg);

  /**
   * Resets state so that the iterator behaves as if <code>next()</code> has not
   * yet been called.
   */
  public void reset();

  /**
   * Gets the flag to determine whether the iterator takes the
   * affinity of referents into account when processing instructions.
   */
  public boolean getProcessAffinity();

  /**
   * Sets the flag to determine whether the iterator takes the
   * affinity of referents into account when processing instructions.
   */
  public void setProcessAffinity(boolean val);
}
