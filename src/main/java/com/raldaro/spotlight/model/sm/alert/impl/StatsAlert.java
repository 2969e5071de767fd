/*
 * Grades an attribute's current value by how many calibrated standard deviations it lies above the
 * calibrated mean. initialize registers the alert name and attribute with the shared
 * CalibrationMgr instance. _compute later asks that manager for the stats of this target and
 * attribute. A missing stat or value maps to NORMAL or DISABLED according to its flag. Otherwise
 * the first threshold the value does not exceed selects the level.
 */
package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.AttributeStats;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;
import com.raldaro.spotlight.model.sm.calibration.CalibrationMgr;

import java.util.StringTokenizer;

public class StatsAlert extends Alert {
  
  /**
   * This is the fallback whenever thresholds are missing or unparsable. thresholds is then
   * assigned this same array rather than a copy.
   */
  protected double[] defaultThresholds = { 1, 2, 3 };

  protected boolean nullAllowed = false;

  protected boolean noStatsAllowed = false;

  protected String attributeName;

  protected double[] thresholds;

  protected CalibrationMgr calibrationMgr;

  protected void initialize() {
    String nullStr = params.getProperty("nullAllowed");
    if (nullStr != null) {
      this.nullAllowed = new Boolean(nullStr).booleanValue();
    } else
      this.nullAllowed = false;

    String noStatsStr = params.getProperty("noStatsAllowed");
    if (noStatsStr != null) {
      this.noStatsAllowed = new Boolean(noStatsStr).booleanValue();
    } else
      this.noStatsAllowed = false;

    this.attributeName = params.getProperty("attribute");
    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr != null) {
      StringTokenizer strtok = new StringTokenizer(thresholdStr, ",");
      // If any of the three tokens is missing or not numeric, all three thresholds fall back to
      // the defaults. Tokens after the third are ignored.
      try {
        thresholds = new double[3];
        thresholds[0] = Double.parseDouble(strtok.nextToken());
        thresholds[1] = Double.parseDouble(strtok.nextToken());
        thresholds[2] = Double.parseDouble(strtok.nextToken());
      } catch (Exception e) {
        thresholds = defaultThresholds;
      }
    } else {
      thresholds = defaultThresholds;
    }
    calibrationMgr = CalibrationMgr.getInstance();
    // This registration is what lets getCalibratedStats in _compute find stats for this attribute.
    calibrationMgr.addCalibratedStat(name.toString(), attributeName);
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  public int _compute() {
    Pdo pdoi = (Pdo)target;
    AttributeStats stats = calibrationMgr.getCalibratedStats((Pdo)target, attributeName);
    // Stats are checked before the value is read, so noStatsAllowed decides the result even when
    // the attribute is also null.
    if (stats == null || stats.getSampleSize() == 0.0) {
      if (noStatsAllowed)
        return MonitoringData.NORMAL;
      else {
        return MonitoringData.DISABLED;
      }
    } else {
    	int level;
      Object value = pdoi.getAttribute(this.attributeName);
      if (value == null || value.equals(NoData.NO_DATA)) {
        if (this.nullAllowed)
          return MonitoringData.NORMAL;
        else
          return MonitoringData.DISABLED;
      }

      double attrValue = ((Number)value).doubleValue();
      int count = thresholds.length;
      int result = count;
      // first threshold (in standard deviations above the mean) not exceeded
      for (int i = 0; i < count; i++) {
        // With mean 10, stddev 2 and the defaults {1, 2, 3}, the bounds are 12, 14 and 16. A value
        // of 15 passes the first two and stops at index 2, giving MEDIUM. A value of exactly 12
        // gives index 0, which is NORMAL. A value above 16 leaves result at 3, which is CRITICAL.
        if (attrValue <= stats.getMean() + stats.getStdDev() * thresholds[i]) {
          // found our index
          result = i;
          break;
        }
      }
      switch (result) {
      case 0:
        level = MonitoringData.NORMAL;
        break;
      case 1:
        level = MonitoringData.LOW;
        break;
      case 2:
        level = MonitoringData.MEDIUM;
        break;
      default:
        level = MonitoringData.CRITICAL;
      }
      return level;
    }
  }

}
