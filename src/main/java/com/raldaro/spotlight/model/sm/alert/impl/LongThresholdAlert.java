package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;

import java.util.StringTokenizer;

/**
 *
 * The algorithm used by this alert is 
 * 1- If Reverse == false
 *    - Check if the attribute value is greater than thresholds[2] return critical
 *    - Check if the attribute value is greater than thresholds[1] return medium
 *    - Check if the attribute value is greater than thresholds[0] return low
 *    - Otherwise return normal
 * 2- If Reverse == true
 *    - Check if the attribute value is smaller than thresholds[2] return critical
 *    - Check if the attribute value is smaller than thresholds[1] return medium
 *    - Check if the attribute value is smaller than thresholds[0] return low
 *    - Otherwise return normal
 *
 * Parameter
 *  - thresholds :    ex: thresholds=1,2,3
 *  - attributeName : name of the attribute on the PDO
 *  - nullAllowed:    (true/false) if true return normal when attribute is null
 *  - zeroAllowed:    (true/false) if true it can still compute when attribute
 *                                 is zero
 */
public class LongThresholdAlert extends Alert {
  private String attribute;
  protected boolean reverse; // alarm triggers when attribute value falls below
                             // the thresholds
  private boolean zeroAllowed;
  private boolean nullAllowed;
  protected long thresholds[] = new long[3];


  protected void initialize() {
    String reverseString = params.getProperty("reverse");
    if (reverseString!=null) this.reverse = Boolean.valueOf(reverseString).booleanValue();
    else this.reverse = false;

    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr!=null) {
        StringTokenizer strtok = new StringTokenizer(thresholdStr,",");
        // Values parsed before a bad token stay; on any failure the remaining entries keep their
        // earlier value, initially 0, because there is no fallback to defaults.
        try {
            thresholds[0] = Long.parseLong(strtok.nextToken());
            thresholds[1] = Long.parseLong(strtok.nextToken());
            thresholds[2] = Long.parseLong(strtok.nextToken());
        } catch (Exception e) {}
    }

    String nullStr = params.getProperty("nullAllowed");
    if (nullStr!=null) this.nullAllowed = new Boolean(nullStr).booleanValue();
    else nullAllowed = true;

    String zeroStr = params.getProperty("zeroAllowed");
    if (zeroStr!=null) this.zeroAllowed = new Boolean(zeroStr).booleanValue();
    else zeroAllowed = true;

    attribute = params.getProperty("attributeName");
  }


  protected String getReason(int state) {
    return "No Reason";
  }
  
  public int _compute() {
    Pdo pdo = (Pdo)target;
    Object valueLong;
    try {
      valueLong = pdo.getAttribute(attribute);
    }catch(Exception e) {
      System.out.println("Disabled for ["+pdo+"] because of exception\n");
      e.printStackTrace();
      return MonitoringData.DISABLED;
    }
    long value;
    
    if ((valueLong == null) || (valueLong.equals(NoData.NO_DATA))) {
      if (nullAllowed)
        return MonitoringData.NORMAL;
      else {
        System.out.println("Disabled for ["+pdo+"] because of null not allowed\n");
        return MonitoringData.DISABLED;
      }
    } else
      value = ((Long)valueLong).longValue();
    if (!zeroAllowed) {
      // The long is widened for this comparison, which is equivalent to value == 0.
      if (value == 0.0) {
        System.out.println("Disabled for ["+pdo+"] because of zero not allowed\n");
        return MonitoringData.DISABLED;
      }
    }
    if(reverse) {
        if (value < thresholds[2])
            return MonitoringData.CRITICAL;
        if (value < thresholds[1])
            return MonitoringData.MEDIUM;
        if(value < thresholds[0])
            return MonitoringData.LOW;
    }else {
        // Strict comparisons: a value equal to a threshold does not reach that level.
        if (value > thresholds[2])
            return MonitoringData.CRITICAL;
        if (value > thresholds[1])
            return MonitoringData.MEDIUM;
        if(value > thresholds[0])
            return MonitoringData.LOW;
    }
    return MonitoringData.NORMAL;
  }
}
