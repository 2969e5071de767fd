/*
 * Derives a JDBC connection pool's alert level from a state string attribute, and falls back to a
 * boolean-like pool state attribute when the state is absent. initialize reads both attribute
 * names from the parameters, and _compute reads those attributes from the target on each
 * evaluation.
 */
package com.raldaro.spotlight.model.sm.alert.impl.weblogic;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * This class checks various attributes of JDBC Connection pools to determine its state.
 */
public class JDBCConnectionPoolStateAlert extends Alert {
  private static Logger log = Logger.getLogger(ServerStateAlert.class.getName());
 
  private int value;

  private String stateAttrName;
  private String poolStateAttrName;

  protected void initialize() {

    stateAttrName = params.getProperty("stateAttr");
    poolStateAttrName = params.getProperty("poolStateAttr");
    if (stateAttrName == null) {
      log.severe("Required parameter[stateAttrName] not specified. Rule will always return NORMAL");
    }
    if (poolStateAttrName == null) {
      log.severe("Required parameter[poolStateAttrName] not specified. Rule will always return NORMAL");
    }
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  public int _compute() {
    // if no state attribute is configured, return NORMAL
    if (stateAttrName == null) {
      // Without the state attribute name, the pool state fallback is never consulted either.
      return MonitoringData.NORMAL;
    }

    Pdo pdoi = (Pdo) target;

    Object state = pdoi.getAttribute(stateAttrName);
    // The fallback works in this order: no pool state attribute name gives NORMAL, no pool state
    // value gives DISABLED, the text "true" in any letter case gives NORMAL, and anything else
    // gives CRITICAL.
    if (state == null || state == NoData.NO_DATA) {
      if (poolStateAttrName == null) {
        return MonitoringData.NORMAL;
      }
      Object poolState = pdoi.getAttribute(poolStateAttrName);
      if (poolState == null || poolState == NoData.NO_DATA) {
        return MonitoringData.DISABLED;
      }
      String poolStateStr = (String)poolState;
      if (poolStateStr.equalsIgnoreCase("true")) {
        return MonitoringData.NORMAL;
      }
      return MonitoringData.CRITICAL;
    }
    // Check state of connection pool
    String stateStr = (String)state;
    // Matching ignores letter case, so "RUNNING" and "Running" both count as running. A state not
    // listed below falls through to NORMAL.
    if (stateStr.equalsIgnoreCase("running")) {
      return MonitoringData.NORMAL;
    } else if (stateStr.equalsIgnoreCase("unhealthy")) {
      return MonitoringData.CRITICAL;
    } else if (stateStr.equalsIgnoreCase("unknown")) {
      return MonitoringData.MEDIUM;
    } else if (stateStr.equalsIgnoreCase("suspended")) {
      return MonitoringData.CRITICAL;
    }
      
    return MonitoringData.NORMAL;
  }
}
