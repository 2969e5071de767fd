/*
 * Adds to the public model the operations the framework uses: type checks, handling computed
 * collector data, signalling listeners, buffer lookup and the polling interval; it also listens
 * for node changes.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.model.manager.PollData;

/**
An extension to the SystemModel interface for all the internal
operations
*/
public interface SystemModelInternal extends SystemModel,SystemNodeListener {

  public boolean isValidType(String type);
  public String[] getChildTypes(String type) throws InvalidTypeException;
  public boolean isValidChildType(String parentType, String childType) throws InvalidTypeException;

	public void domainAttributesComputed(PollData collectorData);
  public void signalDataAvailable();

  public int getCurrentBufferIndex(Pdo pdo);
  public int getCollectorPollingInterval();
}
