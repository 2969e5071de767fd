package com.obnero.licensing;

/**
 * Thrown when a license is missing, unreadable or fails validation; the message says why.
 */
public class InvalidLicenseException extends Exception {
  public InvalidLicenseException() {
  }

  public InvalidLicenseException(String message) {
    super(message);
  }
}
