package com.raldaro.spotlight.collector.runtime;

/**
 * Thrown when a broadcaster will not accept or remove a listener.
 */
public class UnSupportedListenerException extends Exception {
  /**
   * Constructor
   */
  public UnSupportedListenerException() {
  }	

  /**
   * Constructor - Allows a message to describe the exception
   * @param msg a message that describes the exceptional condition
   */
  public UnSupportedListenerException(String msg) {
    super(msg);
  }	
}
