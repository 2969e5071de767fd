/*
 * Callbacks for node and structure changes, plus dataAvailable, which
 * SystemModelImpl.signalDataAvailable calls on each registered listener.
 */
package com.raldaro.spotlight.model.sm;

public interface SystemModelListener {
  public void systemNodeChanged(SystemModelEvent ev);
  public void systemNodesChanged(SystemModelEvent ev);
  public void systemNodesAdded(SystemModelEvent ev);
  public void systemNodesRemoved(SystemModelEvent ev);
  public void systemStructureChanged(SystemModelEvent ev);

  public void dataAvailable();
}
