package com.raldaro.spotlight.util.registry.exceptions;

/**
 * RegistryException gets thrown to indicate that reading the registry failed.
 */

public class RegistryException extends Exception{
  /**
   * Carries only a message; the original cause is not kept.
   */
  public RegistryException(String message){
    super(message);
  }
}
