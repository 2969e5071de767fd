package com.raldaro.spotlight.collector.runtime;

/**
 * Generic callbacks for objects added or removed, and for reported exceptions.
 */
public interface CollectorListener extends CollectorChangeEventListener {
  public void objectAdded(CollectorChangeEvent e);
  public void objectRemoved(CollectorChangeEvent e);
  public void exception(Throwable t);
}
