/*
 * Alert whose computed state is a fixed level taken from the "value" parameter, so alert handling
 * can be exercised without real monitoring data.
 */
package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.alert.Alert;

public class TestAlert extends Alert {

  private int value;

  /**
   * A missing parameter leaves NORMAL, a parsed number is clamped into the DISABLED to CRITICAL
   * range, and a non-numeric string falls back to NORMAL.
   */
  protected void initialize() {
    value = MonitoringData.NORMAL;
    String valueStr = params.getProperty("value");
    if (valueStr != null) {
      try {
        value = Integer.parseInt(valueStr);
        if (value > MonitoringData.CRITICAL) {
          value = MonitoringData.CRITICAL;
        } else if (value < MonitoringData.DISABLED) {
          value = MonitoringData.DISABLED;
        }
      } catch (NumberFormatException nfe) {
        value = MonitoringData.NORMAL;
      }

    }
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  public int _compute() {
    return value;
  }
}
