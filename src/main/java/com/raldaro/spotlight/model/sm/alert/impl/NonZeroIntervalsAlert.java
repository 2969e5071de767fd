package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.alert.Alert;

import java.util.StringTokenizer;

/**
 * Parameters
 * 
 * Parameter                     Type     Default value     Required
 *
 *  - attributeName :            String                             Ex: pages.out 
 *  - thresholds:                integer  {2, 3, 4}                  Numbers of non zero samples that will trigger an alarm 
 *  - reverse:                   boolean  false (normal)             If normal check above a threshold else check below a threshold 
 *  - sample:                    integer  5                          The number of samples to check for non zero values 
 *
 *
 */
public class NonZeroIntervalsAlert extends Alert {
  private String attribute;
  protected float[] sample; // array to hold the values of our sample
  protected int[] thresholds; // the list of thresholds for each level (0 - low, 1 - medium, 2 - critical)
  protected int sampleSize; // size of our value sample
  protected int index = 0; // current index in the array of values
  protected boolean reverse;


  protected void initialize() {
    this.attribute = params.getProperty("attributeName");
    
    String sampleStr = params.getProperty("sample");
    if (sampleStr!=null) {
        try {
            // A sample of zero makes the modulo below throw ArithmeticException, and a negative
            // size fails when the array is allocated.
            this.sampleSize = Integer.parseInt(sampleStr);
        } catch (NumberFormatException nfe) {
            this.sampleSize = 5;
        } 
    } else {
        // default to 5 if not set
        this.sampleSize = 5;
    }
    
    // The buffer starts as all zeros, so early counts include empty slots and read as zero
    // samples.
    this.sample = new float[sampleSize];
    
    String reverseString = params.getProperty("reverse");
    if (reverseString!=null) this.reverse = Boolean.valueOf(reverseString).booleanValue();
    else reverse = false;

    String thresholdStr = params.getProperty("thresholds");
    if (thresholdStr!=null) {
        StringTokenizer strtok = new StringTokenizer(thresholdStr,",");
        try {
            // Any bad or missing token replaces all three thresholds with the defaults for the
            // reverse flag, which is read above.
            this.thresholds = new int[3];
            for(int intValue = 0;intValue<3;intValue++) {
                String str = strtok.nextToken();
                thresholds[intValue] = Integer.parseInt(str);
            }
        } catch (Exception e) {
            //specified wrong thresholds
            if(reverse) {
                // In reverse mode the list descends, because fewer non-zero samples are worse.
                thresholds = new int[]{4, 3, 2};
            }else {
                thresholds =new int[]{2, 3, 4};
            }
            
        }
    } else {
        if(reverse) {
            thresholds = new int[]{4, 3, 2};
        }else {
            thresholds =new int[]{2, 3, 4};
        }
    }
  }


  protected String getReason(int state) {
    return "No Reason";
  }
  
  public int _compute() {
    Pdo pdo = (Pdo)target;
    int count = 0;
    Object value = pdo.getAttribute(this.attribute);
    if (value == null || value.equals(NoData.NO_DATA)) {
      // we store 0 if null
      sample[index] = 0;
    } else {
        sample[index] = ((Number)value).floatValue();
    }
    for (int i = 0; i < sampleSize; i++) {
    	// Only strictly positive values count, so negative readings are treated like zeros.
    	if (sample[i] > 0)
            count ++;
    }
    // increment index
    index = (index + 1)%sampleSize;
    if (reverse) {
        if (count <= thresholds[2]) {
            return MonitoringData.CRITICAL;
        } else if (count <= thresholds[1]) {
            return MonitoringData.MEDIUM;
        } else if (count <= thresholds[0]) {
            return MonitoringData.LOW;
        }
    } else {
        // Inclusive comparison: with the defaults, 4 non-zero samples out of 5 give critical.
        if (count >= thresholds[2]) {
            return MonitoringData.CRITICAL;
        } else if (count >= thresholds[1]) {
            return MonitoringData.MEDIUM;
        } else if (count >= thresholds[0]) {
            return MonitoringData.LOW;
        }
    }
    return MonitoringData.NORMAL;
  }
}
