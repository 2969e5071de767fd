package com.raldaro.spotlight.util.nClassFile;

import java.util.Iterator;

/**
 * Set-like operations on fields of a class.
 */

public interface FieldSet {

  /**
   * Attempts to locate the first occurrence of the field with the given
   * name.
   *
   * @param name the name of the field.
   *
   * @return the field, or <code>null</code> if it could not be found.
   */
  public FieldRep find(String name);

  /**
   * Attempts to locate an occurrence of the field with the given
   * name and descriptor.
   *
   * @param name the name of the field.
   * @param descriptor the optional descriptor of the field, or <code>null</code>
   * if unknown.
   *
   * @return the field, or <code>null</code> if it could not be found.
   */
  public FieldRep find(String name, String descriptor);

  /**
   * Adds a field to the list.
   *
   * @param name the name of the field.
   * @param descriptor the field descriptor.
   * @param accessFlags the access flags.
   */
  public FieldRep add(String name, String descriptor, int accessFlags);

  /**
   * Adds a field to the list.
   *
   * @param name the name of the field.
   * @param descriptor the field descriptor.
   * @param accessFlags the access flags.
   * @param deprecated whether the field is marked as deprecated.
   */
  public FieldRep add(String name, String descriptor, int accessFlags,
                      boolean deprecated);

  /**
   * Adds a field to the list with an associated constant value.
   *
   * @param name the name of the field.
   * @param descriptor the field descriptor.
   * @param accessFlags the access flags.
   * @param value the constant value associated with the field.
   */
  public FieldRep add(String name, String descriptor, int accessFlags,
                      Object value);

  /**
   * Adds a field to the list with an associated constant value.
   *
   * @param name the name of the field.
   * @param descriptor the field descriptor.
   * @param accessFlags the access flags.
   * @param value the constant value associated with the field.
   * @param deprecated whether the field is marked as deprecated.
   */
  public FieldRep add(String name, String descriptor, int accessFlags,
                      Object value, boolean deprecated);

  /**
   * Adds a field to the list.
   *
   * @param name the name of the field.
   * @param accessFlags the access flags.
   */
  public FieldRep add(String name,  int accessFlags);

  /**
   * Adds a field to the list.
   *
   * @param name the name of the field.
   * @param accessFlags the access flags.
   * @param deprecated whether the field is marked as deprecated.
   */
  public FieldRep add(String name, int accessFlags, boolean deprecated);

  /**
   * Adds a field to the list with an associated constant value.
   *
   * @param name the name of the field.
   * @param accessFlags the access flags.
   * @param value the constant value associated with the field.
   */
  public FieldRep add(String name,  int accessFlags, Object value);

  /**
   * Adds a field to the list with an associated constant value.
   *
   * @param name the name of the field.
   * @param accessFlags the access flags.
   * @param value the constant value associated with the field.
   * @param deprecated whether the field is marked as deprecated.
   */
  public FieldRep add(String name, int accessFlags, Object value,
                      boolean deprecated);

  /**
   * Removes the given field.
   *
   * @param field the field to remove.
   *
   * @return <code>true</code> if the field was removed, else <code>false</code>.
   */
  public boolean remove(FieldRep field);

  /**
   * Gets the list of fields as an array.
   *
   * @return the array.
   */
  public FieldRep[] toArray();

  /**
   * Gets an iterator over the fields.
   *
   * @return An iterator over {@link FieldRep FieldRep} objects.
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
