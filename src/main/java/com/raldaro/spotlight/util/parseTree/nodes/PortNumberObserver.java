/*
 * Accepts a child port element's number; IllegalStateException refuses it.
 */
package com.raldaro.spotlight.util.parseTree.nodes;

public interface
    PortNumberObserver{
  public void addPortNumber(int port) throws IllegalStateException;
}
