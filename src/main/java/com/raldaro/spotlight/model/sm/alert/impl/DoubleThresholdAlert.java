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
 *  - thresholds :    ex: thresholds=1.0,2.0,3.0
 *  - attributeName : name of the attribute on the PDO
 *  - nullAllowed:    (true/false) if true return normal when attribute is null
 *  - zeroAllowed:    (true/false) if true it can still compute when attribute
 *                                 is zero
 */
public class DoubleThresholdAlert extends Alert {
  private String attribute;
  protected boolean reverse; // alarm triggers when attribute value falls below
                             // the thresholds
  private boolean zeroAllowed;
  private boolean nullAllowed;
  protected double thresholds[];


  protected void initialize() {
    String reverseString = params.getProperty("reverse");
    if (reverseString!=null) this.reverse = Boolean.valueOf(reverseString).booleanValue();
    else this.reverse = false;
    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr!=null) {
        StringTokenizer strtok = new StringTokenizer(thresholdStr,",");
        try {
            // Any missing or unparsable token discards the whole list and falls back to the
            // defaults for the current reverse flag, so reverse must be read first.
            thresholds = new double[3];
            thresholds[0] = Double.parseDouble(strtok.nextToken());
            thresholds[1] = Double.parseDouble(strtok.nextToken());
            thresholds[2] = Double.parseDouble(strtok.nextToken());
        } catch (Exception e) {
            // The reverse defaults descend (0.75, 0.5, 0.25) because the checks below compare with
            // "less than".
            if(reverse) {
                thresholds =new double[]{0.75, 0.5, 0.25};
            }else {
                // The float literals widen to doubles that are close to, but not exactly, 0.85 and
                // 0.90.
                thresholds =new double[]{0.75, .85F, .90F};
            }
            
        }
    } else {
        if(reverse) {
            thresholds =new double[]{0.75, 0.5, 0.25};
        }else {
            thresholds =new double[]{0.75, .85F, .90F};
        }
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
    Object valueDouble;
    try {
      valueDouble = pdo.getAttribute(attribute);
    }catch(Exception e) {
      System.out.println("Disabled for ["+pdo+"] because of exception\n");
      e.printStackTrace();
      // A failed lookup returns 0 rather than a level, the same code used for disallowed null or
      // zero.
      return MonitoringData.DISABLED;
    }
    double value;
    
    // A missing value and NoData are treated alike; nullAllowed defaults to true, so both read as
    // normal (1) unless configured otherwise.
    if ((valueDouble == null) || (valueDouble.equals(NoData.NO_DATA))) {
      if (nullAllowed)
        return MonitoringData.NORMAL;
      else {
        System.out.println("Disabled for ["+pdo+"] because of null not allowed\n");
        return MonitoringData.DISABLED;
      }
    } else
      value = ((Double)valueDouble).doubleValue();
    if (!zeroAllowed) {
      if (value == 0.0) {
        System.out.println("Disabled for ["+pdo+"] because of zero not allowed\n");
        return MonitoringData.DISABLED;
      }
    }
    // Checks run from critical down, so thresholds must be ordered for the direction; with the
    // defaults, 0.95 gives 5, 0.87 gives 4, 0.8 gives 3.
    if(reverse) {
        if (value < thresholds[2])
            return MonitoringData.CRITICAL;
        if (value < thresholds[1])
            return MonitoringData.MEDIUM;
        if(value < thresholds[0])
            return MonitoringData.LOW;
    }else {
        // Comparisons are strict: a value equal to a threshold does not reach that level.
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
