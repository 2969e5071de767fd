package com.raldaro.spotlight.util.nClassFile;

/**
 * Represents a single entry in the <code>InnerClasses</code> attribute list.
 * See the class file specification for details of some of the more
 * obscure options.
 */
public interface InnerClassesEntry {

  /**
   * Gets the name of the nested class.
   *
   * @return the class name.
   */
  public String getInnerClassName();

  /**
   * Gets the name of the containing class.
   *
   * @return the outer class name, or <code>null</code> if there is none.
   */
  public String getOuterClassName();

  /**
   * Gets the name that was used by the inner class in the original source
   * code.
   *
   * @return the name of the inner class in the original source, or
   * <code>null</code> if the class was anonymous.
   */
  public String getName();

  /**
   * Gets the access flags that were enabled for the class while it was
   * nested in its parent class.
   *
   * @return the access flags.
   */
  public int getAccessFlags();
}
