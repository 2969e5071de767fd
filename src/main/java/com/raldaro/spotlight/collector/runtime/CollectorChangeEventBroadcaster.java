/*
 * Contract for objects that accept and release change listeners, and that may refuse a listener by
 * throwing UnSupportedListenerException.
 */
package com.raldaro.spotlight.collector.runtime;

public interface CollectorChangeEventBroadcaster {
  public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException;
  public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException;
}
