package com.raldaro.spotlight.model.sm;

/**
  An extension of SystemNode that exposes all the actions
  that only the framework should be able to perform on
  a SystemNode
*/

public interface SystemNodeInternal extends SystemNode {

  /**
   * Adds a child to this node and tells this node's listeners, for example the model that keeps
   * the name map.
   */
  public void addChild(SystemNode node);
  public void removeChild(SystemNode node);

}
