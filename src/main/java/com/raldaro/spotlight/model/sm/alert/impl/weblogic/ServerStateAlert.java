/*
 * Flags a server as CRITICAL unless its configured state attribute reads as running. With no
 * attribute name configured, every evaluation is NORMAL.
 */
package com.raldaro.spotlight.model.sm.alert.impl.weblogic;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;
import com.raldaro.spotlight.util.logging.Logger;

public class ServerStateAlert extends Alert {
  private static Logger log = Logger.getLogger(ServerStateAlert.class.getName());

  private int value;

  private String stateAttributeName;

  protected void initialize() {

    stateAttributeName = params.getProperty("stateAttrName");
    if (stateAttributeName == null) {
      log.severe("Required parameter[stateAttrName] not specified. Rule will always return NORMAL");
    }
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  public int _compute() {
    // if no state attribute is configured, return NORMAL
    if (stateAttributeName != null) {
      Pdo pdoi = (Pdo) target;
      Object value = pdoi.getAttribute(stateAttributeName);
      // An absent value or the NO_DATA marker gives DISABLED rather than CRITICAL.
      if (value == null || value == NoData.NO_DATA) {
        return MonitoringData.DISABLED;
      }
      String strVal = (String) value;
      // Matching is exact and case-sensitive: only "RUNNING" and "Running" pass, so "running" or
      // "Running " with a trailing space would be CRITICAL.
      if (!strVal.equals("RUNNING") && !strVal.equals("Running")) {
        return MonitoringData.CRITICAL;
      }
    }
    return MonitoringData.NORMAL;
  }
}
