package com.raldaro.spotlight.util.nClassFile;

import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

import java.util.Iterator;

/**
 * Interface that supports examination and modification of methods
 * of a {@link com.raldaro.spotlight.util.nClassFile.ClassFile ClassFile}
 * object.
 *
 * @see MethodSet MethodSet
 */
public interface MethodRep {

  /**
   * Gets the name of the method. The name does not include any type
   * information.
   *
   * @return the name of the method.
   */
  public String getName();

  /**
   * Sets the name of the method.
   *
   * @param newName the new name for the method.
   */
  public void setName(String newName);

  /**
   * Gets the descriptor for the method.
   *
   * @return the descriptor.
   */
  public String getDescriptor();

  /**
   * Changes the descriptor for the method.
   *
   * @param newDescriptor the new descriptor.
   */
  public void setDescriptor(String newDescriptor);

  /**
   * Gets the generic signature for the method.
   *
   * @return the signature, or <code>null</code> if none found.
   */
  public String getSignature();

  /**
   * Sets the generic signature for the method.
   *
   * @param newSignature the signature.
   */
  public void setSignature(String newSignature);

  /**
   * Inserts a new parameter into the method, updating the descriptor
   * accordingly.
   *
   * @param position The position for the new parameter. If 0 is given, the
   * new parameter goes first.
   * @param type The optional type of the parameter, in descriptor form,
   * such as <code>J</code> or <code>Ljava/lang/Object;</code>.
   *
   * @return the new slot generated for the parameter.
   */
  public Slot insertParameter(int position, String type);

  /**
   * Gets the slot corresponding to the parameter at the given index.
   *
   * @param index The 0-relative index of the parameter.
   *
   * @return The Slot corresponding to the parameter.
   */
  public Slot getParameterSlot(int index);

  /**
   * Gets the <code>this</code> slot for non-static methods.
   *
   * @return the slot.
   */
  public Slot getThisSlot();

  /**
   * Gets the access flags for the method.
   *
   * @return the flags.
   */
  public int getAccessFlags();

  /**
   * Sets the access flags for the method.
   *
   * @param newFlags the new flags.
   */
  public void setAccessFlags(int newFlags);

  /**
   * Gets a list of thrown exceptions.
   *
   * @return a list of exceptions as class names, or <code>null</code> if
   * no exceptions are declared.
   */
  public String[] getThrownExceptions();

  /**
   * Adds an exception to the list that will be listed as being thrown.
   *
   * @param exceptionName the name of the exception.
   *
   * @return <code>true</code> if the exception was added successfully.
   */
  public boolean addThrownException(String exceptionName);

  /**
   * Removes an exception previously added by
   * {@link #addThrownException(String) addThrownException()}.
   *
   * @param exceptionName the exception name.
   *
   * @return <code>true</code> if the exception was removed.
   */
  public boolean removeThrownException(String exceptionName);

  /**
   * Asks if an exception is listed as being thrown by the method.
   */
  public boolean isThrownExceptionPresent(String exceptionName);

  /**
   * Removes all exceptions listed as being thrown by the method.
   */
  public void clearThrownExceptions();

  /**
   * Gets the code segment from the method.
   *
   * @return the segment, or <code>null</code> if this method has no
   * associated code (abstract and native methods).
   */
  public Segment getSegment();

  /**
   * Creates a new segment, replacing any existing one. A method
   * can have only one code segment at a time.
   *
   * @param maxStack The maximum stack size.
   *
   * @return the newly created segment.
   */
  public Segment newSegment(int maxStack);

  /**
   * Sets the segment to be used by the method.
   *
   * @param seg the new segment. <code>null</code> implies that this method
   * has no associated code.
   */
  public void setSegment(Segment seg);

  /**
   * Asks if a method-level attribute is present, given its name as a string.
   *
   * @param name The name, such as "Deprecated".
   *
   * @return <code>true</code> if it is present, else <code>false</code>.
   */
  public boolean isAttributePresent(String name);

  /**
   * Gets an attribute, given its name as a string.
   *
   * @param name The name, such as "Deprecated".
   *
   * @return The attribute, or <code>null</code> if it was not present.
   */
  public AttributeRep getAttribute(String name);

  /**
   * Creates a new attribute, given its name as a string.
   *
   * @param name the name of the attribute.
   */
  public void newAttribute(String name);

  /**
   * Creates a new attribute from raw contents, given its name as a string.
   *
   * @param name the name of the attribute.
   * @param contents The raw contents of the attribute. The header (attribute name
   * and content length) are not to be included.
   */
  public void newAttribute(String name, byte[] contents);

  /**
   * If a method-level attribute with the given name is not present,
   * creates it.
   *
   * @param name the name of the attribute.
   */
  public void ensureAttribute(String name);

  /**
   * If a method-level attribute with the given name is present, removes it.
   *
   * @param name the name of the attribute.
   *
   * @return <code>true</code> if the attribute was found and removed.
   */
  public boolean removeAttribute(String name);

  /**
   * Clears the method-level attributes.
   */
  public void clearAttributes();

  /**
   * Gets an iterator of {@link AttributeRep AttributeRep} objects for the
   * method-level attributes.
   *
   * @return an iterator of attributes.
   */
  public Iterator attributes();

  /**
   * Asks if this method is deprecated. It is considered deprecated if it has a
   * <code>Deprecated</code> attribute.
   *
   * @return <code>true</code> if it is deprecated, else <code>false</code>.
   */
  public boolean isDeprecated();

  /**
   * Sets whether this method is deprecated or not. It is marked as deprecated
   * by adding a <code>Deprecated</code> attribute.
   *
   * @param value <code>true</code> for deprecated, <code>false</code> for
   * not deprecated.
   */
  public void setDeprecated(boolean value);

  /**
   * Asks if this method is synthetic. It is considered synthetic if it has a
   * <code>Synthetic</code> attribute.
   *
   * @return <code>true</code> if it is synthetic, else <code>false</code>.
   */
  public boolean isSynthetic();

  /**
   * Sets whether this method is synthetic or not. It is marked as synthetic
   * by adding a <code>Synthetic</code> attribute.
   *
   * @param value <code>true</code> for synthetic, <code>false</code> for
   * not synthetic.
   */
  public void setSynthetic(boolean value);
}
