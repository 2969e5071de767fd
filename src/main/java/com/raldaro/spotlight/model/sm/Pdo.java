package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.util.RingBuffer;

import java.util.Collection;

/**
 * Pdo is an object representing a unique named object in the
 * system model.
 */
public interface Pdo extends SystemNode, Provider
{
  /**
   * Values returned by getState.
   */
  int STATE_INITIALIZING = 0;
  int STATE_READY = 1;
  int STATE_COMPLETE = 2;


  /**
   * Get the information about the Pdo.
   *
   * @return PDO information.
   */
  PdoInfo getPdoInfo();


  /**
   * Get a time-variant metric without triggering computation.
   * If computation needs to be done, the metric will not be computed.
   *
   * @param name Name of metric.
   * @return A TimedAttribute or <code>null</code> if does not have the attribute.
   */
  TimedAttribute getTimedAttribute(String name);


  /**
   * Get the current state of this PDO.
   *
   * @return the state
   */
  int getState();


  /**
   * Get the type of relationships supported by this PDO type.
   *
   * @return Relationship types.
   */
  String[] getRelationships();


  /**
   * Get all peers with certain relationship.
   *
   * @param relationship the relationship type.
   * @return the collection of peers.
   */
  Collection getRelatives(String relationship);


  /**
   * Get the number of relatives of a given relationship.
   *
   * @param relationship Name of relationship.
   * @return number of relatives.
   */
  int getRelativeCount(String relationship);


  /**
   * Get the time-variant metric sequence without triggering computation.  If
   * computation needs to be done, the metric will not be computed.
   *
   * @param name Name of metric.
   * @return A RingBuffer object or <code>null</code> if does not have the attribute
   * @throws IllegalArgumentException if no such metric.
   */
  RingBuffer getTimedAttributeHistory(String name) throws IllegalArgumentException;

} // interface Pdo
