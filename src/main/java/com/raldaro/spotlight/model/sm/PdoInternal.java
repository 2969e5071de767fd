package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.manager.PollData;

import java.util.Collection;

/**
 * The internal interface for a PDO.  This is to make the interface to PDO for
 * internal use hidden from outside objects.
 */
public interface PdoInternal extends SystemNodeInternal, Pdo
{
  /**
   * Get an attribute without triggering computation.  If computation needs to be
   * done and compute is false, the attribute will not be computed.  If computation
   * needs to be done and compute is true, the attribute value will be computed.
   *
   * @param name Name of attribute.
   * @param compute  <code>true</code> if need to be computed
   * @return an attribute object or <code>null</code> if not found
   */
  Object getAttribute(String name, boolean compute) throws InvalidAttributeException;


  /**
   * Get a time-variant metric without triggering computation.  If computation
   * needs to be done and compute is false, the metric will not be computed.  If
   * computation needs to be done and compute is true, the metric value will be
   * computed.
   *
   * @param name Name of metric.
   * @param compute <code>true</code> if need to be computed.
   * @return A TimedAttribute object or <code>null</code> if does not have the attribute.
   */
  TimedAttribute getTimedAttribute(String name, boolean compute)
          throws InvalidAttributeException;


  /**
   * Compute the PDO attributes.
   *
   * @param pollBuf the poll data for computing
   * @param curTs the current timestamp of poll time
   */
  void compute(PollData pollBuf, long curTs);


  /**
   * Set state of this PDO.
   *
   * @param newState the new state
   */
  void setState(int newState);

  /**
   * Get the type of providers supported by this PDO type.
   *
   * @return Provider types.
   */
  String[] getProviderTypes();

  /**
   * Add a provider to PDO.
   *
   * @param type provider type.
   * @param provider the new provider.
   */
  void addProvider(String type, Object provider);


  /**
   * Remove a provider from PDO.
   *
   * @param type The type of the provider
   * @param provider the provider to remove
   */
  void removeProvider(String type, Object provider);


  /**
   * Get all providers as a collection.
   *
   * @return the collection of providers.
   */
  Collection getProviders();


  /**
   * Get all providers of a certain type as a collection.
   *
   * @param type the provider type.
   * @return the collection of providers.
   */
  Collection getProviders(String type);


  /**
   * Get the collection of dependents relationship for computation.
   *
   * @return Collection of dependency.
   */
  Collection getComputationDependents();


  /**
   * Add a related PDO to this PDO.
   *
   * @param type Type of relationship.
   * @param relative Related PDO.
   */
  void addRelative(String type, Pdo relative);

  /**
   * Remove a related Pdo.
   * 
   * @param type relative Type
   * @param relative Related PDO.
   */
  void removeRelative(String type, Pdo relative);

  /**
   * Updates the state of this PDO.
   */
  void changePdoState();

} // interface PdoInternal
