package com.raldaro.spotlight.model.sm;

import java.util.Collection;

/**
 * Interface used to obtain match(es) for a given name match
 * string.
 *
 */
public interface NameMatch
{
  /**
   * Get all matching entries for this name match object.
   *
   * @return A collection of map entries.
   */
  public Collection getValues();
} // interface NameMatch
