package com.raldaro.spotlight.model.sm;

/*
interface to be implemented by objects that need to be notified
about changes to SystemNode objects.
The latter is offered to the former in the Observer pattern
*/
public interface SystemNodeListener{
  /**
   * Tells the listener that a node changed or that a child was added to or removed from it. The
   * event carries the parent and the child.
   */
  public void nodeChanged(SystemModelEvent event);
  public void childAdded(SystemModelEvent event);
  public void childRemoved(SystemModelEvent event);
}
