package com.raldaro.spotlight.model.sm;

import java.util.EventObject;

/**
 * This class encapsulates the event being sent to external objects when
 * there is change in the system model.
 */
public class SystemModelEvent extends EventObject
{
  // changed node
  SystemNode node;

  /**
   * Construct a SystemModelEvent object given changed node.
   *
   * @param source source of event.
   * @param node changed node.
   */
  public SystemModelEvent(Object source, SystemNode node)
  {
    // EventObject rejects a null source.
    super(source);
    this.node = node;
  }

  /**
   * Get changed node.
   *
   * @return changed node.
   */
  public SystemNode getNode()
  {
    return this.node;
  }
}
