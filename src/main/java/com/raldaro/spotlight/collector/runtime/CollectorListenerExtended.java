/*
 * Adds a callback to CollectorListener that is signalled when a poll finishes.
 */
package com.raldaro.spotlight.collector.runtime;

public interface CollectorListenerExtended extends CollectorListener {
  public void pollCompleted(CollectorChangeEvent e);
}
