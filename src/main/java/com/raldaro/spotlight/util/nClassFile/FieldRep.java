package com.raldaro.spotlight.util.nClassFile;

import java.util.Iterator;

/**
 * Interface for examining and manipulating a field of a {@link ClassFile ClassFile} object.
 */
public interface FieldRep {

  /**
   * Gets the name of the field, without type information.
   *
   * @return the name of the field.
   */
  public String getName();

  /**
   * Sets the name of the field.
   *
   * @param newName The new name.
   */
  public void setName(String newName);

  /**
   * Gets the descriptor for the field.
   *
   * @return the descriptor.
   */
  public String getDescriptor();

  /**
   * Changes the descriptor for the field.
   *
   * @param newDescriptor the new descriptor.
   */
  public void setDescriptor(String newDescriptor);

  /**
   * Gets the generic signature for the field.
   *
   * @return the signature, or <code>null</code> if none found.
   */
  public String getSignature();

  /**
   * Sets the generic signature for the field.
   *
   * @param newSignature the signature.
   */
  public void setSignature(String newSignature);

  /**
   * Gets the access flags for the field.
   *
   * @return the flags.
   */
  public int getAccessFlags();

  /**
   * Sets the access flags for the field.
   *
   * @param newFlags the new flags.
   */
  public void setAccessFlags(int newFlags);

  /**
   * Gets the constant value data associated with the field.
   *
   * @return the value of the field, or <code>null</code> if no value is
   * defined.
   */
  public Object getConstantValue();

  /**
   * Sets the constant value data associated with the field.
   *
   * @param value the value to set.
   */
  public void setConstantValue(Object value);

  /**
   * Clears the constant value data.
   */
  public void clearConstantValue();

  /**
   * Asks if a field-level attribute is present, given its name as a string.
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
   * If a field-level attribute with the given name is not present,
   * creates it.
   *
   * @param name the name of the attribute.
   */
  public void ensureAttribute(String name);

  /**
   * If a field-level attribute with the given name is present, removes it.
   *
   * @param name the name of the attribute.
   *
   * @return <code>true</code> if the attribute was found and removed.
   */
  public boolean removeAttribute(String name);

  /**
   * Clears the field-level attributes.
   */
  public void clearAttributes();

  /**
   * Gets an iterator of {@link AttributeRep AttributeRep} objects for the
   * field-level attributes.
   *
   * @return an iterator of attributes.
   */
  public Iterator attributes();

  /**
   * Asks if this field is deprecated. It is considered deprecated if it has a
   * <code>Deprecated</code> attribute.
   *
   * @return <code>true</code> if it is deprecated, else <code>false</code>.
   */
  public boolean isDeprecated();

  /**
   * Sets whether this field is deprecated or not. It is marked as deprecated
   * by adding a <code>Deprecated</code> attribute.
   *
   * @param value <code>true</code> for deprecated, <code>false</code> for
   * not deprecated.
   */
  public void setDeprecated(boolean value);

  /**
   * Asks if this field is synthetic. It is considered synthetic if it has a
   * <code>Synthetic</code> attribute.
   *
   * @return <code>true</code> if it is synthetic, else <code>false</code>.
   */
  public boolean isSynthetic();

  /**
   * Sets whether this field is synthetic or not. It is marked as synthetic
   * by adding a <code>Synthetic</code> attribute.
   *
   * @param value <code>true</code> for synthetic, <code>false</code> for
   * not synthetic.
   */
  public void setSynthetic(boolean value);
}
