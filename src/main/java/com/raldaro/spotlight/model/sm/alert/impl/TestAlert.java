package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.model.sm.alert.Alert;

public class TestAlert extends Alert {

  private int value;

  /**
   * The value defaults to 1, is clamped to the range 0..5, and falls back to 1 when it is not an
   * integer.
   */
  protected void initialize() {
    value = 1;
    String valueStr = params.getProperty("value");
    if (valueStr != null) {
      try {
        value = Integer.parseInt(valueStr);
        if (value > 5) {
          value = 5;
        } else if (value < 0) {
          value = 0;
        }
      } catch (NumberFormatException nfe) {
        value = 1;
      }

    }
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  /**
   * Always returns the configured constant, whatever the target holds.
   */
  public int _compute() {
    return value;
  }
}
