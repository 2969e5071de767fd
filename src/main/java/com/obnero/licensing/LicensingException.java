package com.obnero.licensing;

/**
 * Failure of a license management operation (loading, storing or changing the licenses or the
 * server configuration), with a message for the user.
 */
public class LicensingException extends Exception {
  public LicensingException(String message) {
    super(message);
  }

  public LicensingException(String message, Throwable cause) {
    super(message, cause);
  }
}
