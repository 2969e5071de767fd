/*
 * Rates a target's utilization as the ratio of two numeric attributes and maps that ratio onto one
 * of four alert levels using three thresholds. initialize reads the flags, attribute names and
 * thresholds once, and each _compute reads the dividend and divisor from the target Pdo. Missing
 * data gives NORMAL or DISABLED, depending on nullAllowed.
 */
package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;

import java.util.StringTokenizer;

public class UtilizationAlert extends Alert {
  protected boolean invert;
  protected boolean reverse;
  protected boolean zeroAllowed = false;
  protected boolean nullAllowed = false;
  protected String dividendAttributeName;
  protected String divisorAttributeName;
  protected float[] thresholds;
  protected int index;

  protected void initialize() {

    String invertString = params.getProperty("invert");
    if (invertString != null) {
      // Boolean.valueOf yields true only for "true" in any letter case, so any other text means
      // false.
      invert = Boolean.valueOf(invertString).booleanValue();
    }
    else {
      invert = false;
    }
    String reverseString = params.getProperty("reverse");
    if (reverseString != null) {
      reverse = Boolean.valueOf(reverseString).booleanValue();
    }
    else {
      reverse = false;
    }
    String zeroString = params.getProperty("zeroAllowed");
    if (zeroString != null) {
      zeroAllowed = Boolean.valueOf(zeroString).booleanValue();
    }
    else {
      zeroAllowed = false;
    }
    String nullStr = params.getProperty("nullAllowed");
    if (nullStr != null) {
      nullAllowed = new Boolean(nullStr).booleanValue();
    }
    else {
      nullAllowed = false;
    }

    dividendAttributeName = params.getProperty("dividend");
    divisorAttributeName = params.getProperty("divisor");

    // reverse must already be set here because it picks the default thresholds. Fewer than three
    // comma-separated tokens, or a token that is not a number, makes parsing throw, and the
    // defaults then replace all three values. Tokens after the third are ignored.
    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr != null) {
      StringTokenizer strtok = new StringTokenizer(thresholdStr, ",");
      try {

        thresholds = new float[3];
        thresholds[0] = Float.parseFloat(strtok.nextToken());
        thresholds[1] = Float.parseFloat(strtok.nextToken());
        thresholds[2] = Float.parseFloat(strtok.nextToken());

      } catch (Exception e) {
        if(reverse) {
          thresholds = new float[] {0.75f, 0.5f, 0.25f}; // 75, 50 and 25%
        } else {
          thresholds = new float[] {0.75f, 0.85f, 0.9f}; // 75, 85 and 90%
        }
      }
    } else {
      // defaults
      if(reverse) {
        thresholds = new float[] {0.75f, 0.5f, 0.25f}; // 75, 50 and 25%
      } else {
        thresholds = new float[] {0.75f, 0.85f, 0.9f}; // 75, 85 and 90%
      }
    }
  }

  protected String getReason(int state) {
    return "No Reason";
  }

  public int _compute() {
    Pdo pdoi = (Pdo) target;
    Object value = pdoi.getAttribute(dividendAttributeName);
    if (value == null || value.equals(NoData.NO_DATA)) {
      return (nullAllowed) ? MonitoringData.NORMAL : MonitoringData.DISABLED;
    }
    float divd = ((Number) value).floatValue();
    value = pdoi.getAttribute(divisorAttributeName);

    if (value != null && !value.equals(NoData.NO_DATA)) {
      float divr = ((Number) value).floatValue();
      float fresult = 0;
      // invert measures the free share instead: 30 used of 100 gives (100 - 30) / 100 = 0.7. A
      // zero divisor without zeroAllowed leaves the ratio at 0, which is NORMAL in normal mode but
      // CRITICAL in reverse mode, because 0 exceeds no threshold.
      if (divr != 0) {
        if (invert) {
          divd = divr - divd;
        }
        fresult = divd / divr;
      }
      else if (zeroAllowed) {
        return MonitoringData.NORMAL;
      }

      // result starts at the threshold count, so a ratio that meets no threshold reaches the
      // CRITICAL default. With the normal defaults, 0.8 is not below 0.75 but is below 0.85, so
      // result is 1 (LOW), while 0.95 leaves result at 3.
      int count = thresholds.length;
      int result = count;
      if(reverse) {
        for (int i = 0; i < count; i++) {
          if(fresult > thresholds[i]) {
            result = i;
            break;
          }
        }
      } else {
        for (int i = 0; i < count; i++) {
          if(fresult < thresholds[i]) {
            result = i;
            break;
          }
        }
      }

      int level;
      // Mapping result to Status Code
      switch(result) {
        case 0 :
          level = MonitoringData.NORMAL;
          break;
        case 1 :
          level = MonitoringData.LOW;
          break;
        case 2 :
          level = MonitoringData.MEDIUM;
          break;
        default :
          level = MonitoringData.CRITICAL;
      }
      return level;
    }
    // A missing or NO_DATA divisor is treated the same way as a missing dividend.
    return (nullAllowed) ? MonitoringData.NORMAL : MonitoringData.DISABLED;
  }
}
