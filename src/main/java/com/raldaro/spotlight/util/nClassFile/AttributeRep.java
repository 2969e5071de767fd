package com.raldaro.spotlight.util.nClassFile;

/**
 * Interface for working with a specific attribute of a {@link ClassFile ClassFile},
 * {@link FieldRep FieldRep}, or {@link MethodRep MethodRep} object.
 */
public interface AttributeRep {

  /**
   * Gets the name of the attribute.
   *
   * @return the attribute name.
   */
  public String getName();

  /**
   * Gets the contents of the attribute. The attribute header (attribute name and
   * length) are excluded.
   *
   * @return the attribute contents.
   */
  public byte[] getContents();

  /**
   * Sets the contents of the attribute.
   *
   * @param newContents The new contents to set. The attribute header (name and
   * length) are not to be included.
   */
  public void setContents(byte[] newContents);
}
