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
public class FloatThresholdAlert extends Alert {
  private String attribute;
  protected boolean reverse; // alarm triggers when attribute value falls below
                             // the thresholds
  private boolean zeroAllowed;
  private boolean nullAllowed;
  protected float thresholds[];


  protected void initialize() {
    String reverseString = params.getProperty("reverse");
    if (reverseString!=null) this.reverse = Boolean.valueOf(reverseString).booleanValue();
    else this.reverse = false;

    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr!=null) {
        StringTokenizer strtok = new StringTokenizer(thresholdStr,",");
        try {
            // Any missing or unparsable token replaces all three thresholds with the defaults for
            // the current reverse flag, so reverse must be parsed first.
            thresholds = new float[3];
            thresholds[0] = Float.parseFloat(strtok.nextToken());
            thresholds[1] = Float.parseFloat(strtok.nextToken());
            thresholds[2] = Float.parseFloat(strtok.nextToken());
        } catch (Exception e) {
            // The reverse defaults descend because the checks below use "less than"; in the other
            // direction they ascend.
            if(reverse) {
                thresholds =new float[]{(float)0.75, (float)0.5, (float)0.25};
            }else {
                thresholds =new float[]{(float)0.75, (float)0.85, (float)0.9};
            }
            
        }
    } else {
        if(reverse) {
            thresholds =new float[]{(float)0.75, (float)0.5, (float)0.25};
        }else {
            thresholds =new float[]{(float)0.75, (float)0.85, (float)0.9};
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
    Object valueFloat;
    try {
      valueFloat = pdo.getAttribute(attribute);
    }catch(Exception e) {
      System.out.println("Disabled for ["+pdo+"] because of exception\n");
      e.printStackTrace();
      // An exception from the lookup yields 0, the same code returned when a null or zero value is
      // disallowed.
      return MonitoringData.DISABLED;
    }
    float value;
    
    // Null and NoData are handled the same way; nullAllowed defaults to true, giving normal (1).
    if ((valueFloat == null) || (valueFloat.equals(NoData.NO_DATA))) {
      if (nullAllowed)
        return MonitoringData.NORMAL;
      else {
        System.out.println("Disabled for ["+pdo+"] because of null not allowed\n");
        return MonitoringData.DISABLED;
      }
    } else
      value = ((Float)valueFloat).floatValue();
    if (!zeroAllowed) {
      if (value == 0.0) {
        System.out.println("Disabled for ["+pdo+"] because of zero not allowed\n");
        return MonitoringData.DISABLED;
      }
    }
    // Levels are tested from critical down and the first match wins, so thresholds[2] must be the
    // most extreme bound for the chosen direction.
    if(reverse) {
        if (value < thresholds[2])
            return MonitoringData.CRITICAL;
        if (value < thresholds[1])
            return MonitoringData.MEDIUM;
        if(value < thresholds[0])
            return MonitoringData.LOW;
    }else {
        // Strict comparisons: with the defaults, exactly 0.9 gives 4, not 5.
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
