package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;

import java.util.StringTokenizer;

/**
 *
 * The algorithm used by this alert is 
 * 1- After getting both divisor and dividend values it calculate the ratio utilization.
 * 2- If Invert == true, then a new utilization value is calculated as (Divisor value - Attribute value) / Divisor value
 * 3- If Reverse == false
 *    - Check if the utilization value is greater than thresholds[2] return critical
 *    - Check if the utilization value is greater than thresholds[1] return medium
 *    - Check if the utilization value is greater than thresholds[0] return low
 *    - Otherwise return normal
 * 4- If Reverse == true
 *    - Check if the utilization value is smaller than thresholds[2] return critical
 *    - Check if the utilization value is smaller than thresholds[1] return medium
 *    - Check if the utilization value is smaller than thresholds[0] return low
 *    - Otherwise return normal
 * A level is only returned once its threshold was crossed for "interval" consecutive updates.
 *
 * Parameters
 * 
 * Parameter                     Type     Default value     Required
 *
 *  - thresholds :               String   {.75, .85, .9}                  Ex: 75.0, 85.0, 90.0
 *  - dividend :                 String                                 The attribute name used as a dividend
 *  - divisor :                  String                                 The attribute name used as a divisor
 *  - invert:                    boolean  false                          Whether the dividend needs to be inverted             
 *  - interval:                  integer  3                              number of consecutive updates a threshold must be crossed.  
 *  - Reverse:                   boolean  false (normal)                 Check above or bellow a threshold, the example with thresholds
 *                                                                         is above
 *  - sample:                    integer  5                              number of samples (read but not used by the computation)   
 */
public class IntervalUtilizationAlert extends Alert {
    protected boolean invert;
    protected boolean reverse; // alarm triggers when the utilization falls below the thresholds
    protected boolean zeroAllowed = false;
    protected String dividendAttributeName;
    protected String divisorAttributeName;
    protected float thresholds[]; // the list of thresholds for each level (0 - low, 1 - medium, 2 - critical)
    protected int numTriggers[]; // number of consecutive times the usage is over each threshold
    protected int index;
    protected int sample;
    protected int interval; 
    private boolean nullAllowed;
    
    /**
     * Counters start at zero, so no level can be reported until interval consecutive updates have
     * crossed its threshold.
     */
    protected void initialize() {
        // treat the number of triggers as integers
        numTriggers = new int[3];
        numTriggers[0] = 0;
        numTriggers[1] = 0;
        numTriggers[2] = 0;
        
        String invertString = params.getProperty("invert");
        if (invertString != null)
            invert = (Boolean.valueOf(invertString)).booleanValue();
        else
            invert = false;
        
        String reverseString = params.getProperty("reverse");
        if (reverseString != null)
            reverse = (Boolean.valueOf(reverseString)).booleanValue();
        else
            reverse = false;
        
        String sampleString = params.getProperty("sample");
        // default to 5 if missing or incorrect
        if (sampleString != null) {
            try {
                sample = Integer.parseInt(sampleString);
            } catch (NumberFormatException nfe) {
                sample = 5;
            }
        } else {
            sample = 5;
        }
        
        String intervalString = params.getProperty("interval");
        // default to 3 if missing or incorrect
        if (intervalString != null) {
            try {
                interval = Integer.parseInt(intervalString);
            } catch (NumberFormatException nfe) {
                interval = 3;
            }
        } else {
            interval = 3;
        }
        
        dividendAttributeName = params.getProperty("dividend");
        divisorAttributeName = params.getProperty("divisor");
        String thresholdStr = params.getProperty("thresholds");
        if (thresholdStr!=null) {
            StringTokenizer strtok = new StringTokenizer(thresholdStr,",");
            try {
                // One bad or missing token resets all three thresholds to the defaults chosen by
                // reverse, which is parsed above.
                thresholds = new float[3];
                thresholds[0] = Float.parseFloat(strtok.nextToken());
                thresholds[1] = Float.parseFloat(strtok.nextToken());
                thresholds[2] = Float.parseFloat(strtok.nextToken());
            } catch (Exception e) {
                if(reverse) {
                    thresholds =new float[]{0.75F, 0.5F, 0.25F};
                } else {
                    thresholds =new float[]{0.75F, .85F, .90F};
                }
            }
        } else {
            if (reverse) {
                thresholds =new float[]{0.75F, 0.5F, 0.25F};
            } else {
                thresholds =new float[]{0.75F, .85F, .90F};
            }
        }
        
        String nullStr = params.getProperty("nullAllowed");
        if (nullStr!=null)
            nullAllowed = (new Boolean(nullStr)).booleanValue();
        else
            nullAllowed = false;
    }
    
    protected String getReason(int state) {
        return "No Reason";
    }
    
    
    public int _compute() {
        Pdo pdoi = (Pdo)target;
        Object value;
        // Unlike the single-value alerts, a lookup exception is not caught here; it propagates to
        // the caller.
        value = pdoi.getAttribute(dividendAttributeName);
        if (value == null || value.equals(NoData.NO_DATA)) {
            // Missing data resets every counter, so a gap restarts the consecutive count;
            // nullAllowed defaults to false here.
            setTriggers(-1);
            return nullAllowed? MonitoringData.NORMAL : MonitoringData.DISABLED;
        }
        
        // Any Number is accepted for both operands and converted to float.
        float divd = ((Number)value).floatValue();
        
        value = pdoi.getAttribute(divisorAttributeName);
        if (value == null || value.equals(NoData.NO_DATA)) {
            setTriggers(-1);
            return nullAllowed? MonitoringData.NORMAL : MonitoringData.DISABLED;
            
        }
        
        float divr = ((Number)value).floatValue();
        
        // this will hold the final value for the rate
        float fresult = 0;
        // zeroAllowed is always false, so a zero divisor always returns 0 and leaves the counters
        // as they were.
        if (divr != 0) {
            if (invert)
                divd = divr - divd;
            fresult = divd/divr;
        } else if (!zeroAllowed){
            // we cannot divide with 0
            return MonitoringData.DISABLED;
        }
        
        // execute according to the reverse flag the threshold check
        int count = thresholds.length;
        // result is the number of thresholds passed before the first one that was not crossed; 3
        // means all were crossed.
        int result = count;
        // find what threshold was reached
        if (this.reverse) {
            for (int i = 0; i < count; i ++) {
                // In reverse mode a ratio above thresholds[i] stops the scan, so with
                // 0.75,0.5,0.25 a ratio of 0.4 gives result 2.
                if (fresult > thresholds[i]) {
                    // found our index
                    result = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < count; i ++) {
                // A ratio equal to a threshold does not stop the scan here, so it counts as
                // crossing it; e.g. 0.85 with the defaults gives result 2.
                if (fresult < thresholds[i]) {
                    // found our index
                    result = i;
                    break;
                }
            }
        }
        // result 0 means no threshold was crossed; -1 resets all counters
        switch (result) {
        case 0:
            setTriggers(-1);
            break;
        case 1:
            setTriggers(0);
            break;
        case 2:
            setTriggers(1);
            break;
        default:
            setTriggers(2);
            break;
        }
        // The highest counter that has reached interval wins; counters are capped at interval, so
        // they never overflow.
        if (numTriggers[2] >= interval)
            return MonitoringData.CRITICAL;
        else if (numTriggers[1] >= interval)
            return MonitoringData.MEDIUM;
        else if (numTriggers[0] >=interval)
            return MonitoringData.LOW;
        else
            return MonitoringData.NORMAL;
    }
    /**
     * Increment the counters with an index lower or equal to i (up to interval)
     * and reset the counters above i to zero
     * @param i - the counter or array index
     */
    private void setTriggers(int i) {
        // With i = -1 the first loop does nothing and the second clears all three counters.
        for (int idx = i; idx >= 0; idx --) {
            if (numTriggers[idx] < interval)  numTriggers[idx]++;
        }
        for (int idx = i + 1; idx < 3; idx++) numTriggers[idx] = 0;
    }
}
