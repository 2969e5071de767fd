package com.raldaro.spotlight.util.nClassFile;

import java.util.Iterator;

/**
 * Set-like operations on methods of a class.
 */

public interface MethodSet {

  /**
   * Attempts to locate the first occurrence of the method with the given
   * name.
   *
   * @param name the name of the method.
   *
   * @return the method, or <code>null</code> if it could not be found.
   */
  public MethodRep findFirst(String name);

  /**
   * Attempts to locate the next occurrence of the method given a previous
   * return occurrence from {@link #findFirst findFirst}.
   *
   * @param last the previous occurrence.
   *
   * @return the next occurrence, or <code>null</code> if no more could
   * be found.
   */
  public MethodRep findNext(MethodRep last);

  /**
   * Attempts to locate an occurrence of the method with the given
   * name.
   *
   * @param name the name of the method.
   *
   * @return the method, or <code>null</code> if it could not be found.
   */
  public MethodRep find(String name);

  /**
   * Attempts to locate an occurrence of the method with the given
   * name and descriptor.
   *
   * @param name the name of the method.
   * @param descriptor the descriptor of the method, or <code>null</code>
   * if unknown.
   *
   * @return the method, or <code>null</code> if it could not be found.
   */
  public MethodRep find(String name, String descriptor);

  /**
   * Creates a new method and adds it to the class file.
   *
   * @param name The name of the method.
   * @param descriptor The method descriptor.
   * @param accessFlags The access flags.
   *
   * @return the new method.
   */
  MethodRep add(String name, String descriptor, int accessFlags);

  /**
   * Creates a new method and adds it to the class file.
   *
   * @param name The name of the method.
   * @param flags The access flags.
   *
   * @return the new method.
   */
  MethodRep add(String name, int flags);

  /**
   * Removes the given method.
   *
   * @param method the method to remove.
   *
   * @return <code>true</code> if the method was removed, else <code>false</code>.
   */
  public boolean remove(MethodRep method);

  /**
   * Gets the list of methods as an array.
   *
   * @return the array.
   */
  public MethodRep[] toArray();

  /**
   * Gets an iterator over the methods.
   *
   * @return An iterator over {@link MethodRep MethodRep} objects.
   */
  public Iterator contents();

  /**
   * Asks if the set is empty.
   *
   * @return <code>true</code> if it is empty, else <code>false</code>.
   */
  public boolean isEmpty();

  /**
   * Gets the number of elements in the set.
   *
   * @return the number of elements.
   */
  public int size();
}
