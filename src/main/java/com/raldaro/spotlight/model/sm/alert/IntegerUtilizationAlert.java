/*
 * Turns the ratio of two integer attributes of the target pdo into a utilization state and smooths
 * it over a sliding window of samples. initialize reads the window size, the inversion flag and
 * the attribute names from params. Each _compute call buckets the ratio against fixed thresholds
 * and records it. Once the window is full, it reports the lowest bucket in the window plus one.
 * getReason renders a state as text.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.PdoImpl;

public class IntegerUtilizationAlert extends Alert {
  /**
   * The default window is three samples, used when samples is absent or not an integer.
   */
  protected int sampleSize = 3;
  protected boolean invert;
  protected String dividendAttributeName;
  protected String divisorAttributeName;

  // The state contained in this alert is a set of indices into the
  // thresholds array.
  protected int[] utilization;
  protected float[] thresholds;
  protected int index;
  
  protected void initialize() {
    try {
      String ssString = params.getProperty("samples");

      if (ssString != null) {
        sampleSize = Integer.parseInt(ssString);
      }
    } catch (NumberFormatException nfe) {
      // use default
    }

    String invertString = params.getProperty("invert");

    if (invertString != null) {
      // Boolean.valueOf is true only for "true", ignoring case; any other text leaves invert
      // false.
      invert = Boolean.valueOf(invertString).booleanValue();
    }
    
    utilization = new int[sampleSize];
    thresholds = new float[] {.20f, .40f, .60f, .80f};  // should be parameterized

    // Must be present:
    dividendAttributeName = params.getProperty("dividend");
    divisorAttributeName = params.getProperty("divisor");    
  }

  protected String getReason(int state) {
    switch (state) {
    case -1:
      return "error";
    case 0:
      return "incomplete";
    case 1:
      return "utilization is between 0 and " + thresholds[0] * 100 + "%";
    case 5:
      return "utilization is between " + thresholds[3] * 100 + "% and " + "100%";
    default:
      if ((state >= 2) && (state <= 4)) {
        // States 2 to 4 span thresholds state-2 to state-1, so state 3 covers 40% to 60%.
        return "utilization is between " + thresholds[state - 2] * 100 + "% and " + thresholds[state - 1] * 100 + "%";
      }
    }
    
    return "unknown " + state;
  }

  public int _compute() {
    PdoImpl pdoi = (PdoImpl)target;
    Integer value = (Integer)pdoi.getAttribute(dividendAttributeName);

    if (value == null) {
      // A missing attribute yields -1 without recording a sample.
      return -1;
    }

    int divd = value.intValue();

    value = (Integer)pdoi.getAttribute(divisorAttributeName);

    if (value == null) {
      return -1;
    }
  
    int divr = value.intValue();
    float fresult = 0f;

    if (divr != 0) {
      // if divisor=0, fresult stays 0
      if (invert) {
        // With invert set, the unused part is measured, so 30 of 100 becomes 70/100 = 0.7.
        divd = divr - divd;
      }

      fresult = (float)divd / (float)divr;
    }

    int count = thresholds.length;
    // The bucket is the first threshold the ratio falls below: 0.7 gives 3, and 0.8 or more gives
    // 4.
    int result = count;				// if all else fails, return highest state!
  
    for (int i = 0; i < count; i ++) {
      if (fresult < thresholds[i]) {
        result = i;
        break;
      } 
    }

    // Once the window is full, the oldest sample is shifted out and the newest is written at the
    // end.
    if (index == sampleSize) {
      // Shift
      System.arraycopy(utilization, 1, utilization, 0, sampleSize - 1);
      // Add
      utilization[index - 1] = result; 
    } else {
      // Add
      utilization[index++] = result;
    }

    if (index != sampleSize) {
      return 0;  // incomplete
    } else {
      // Now determine minimum state of what we have in hand.
      int level = thresholds.length;
      
      for (int i = 0; i < sampleSize; i ++) {
        if (utilization[i] < level) {
          level = utilization[i];
        }
      }

      // The minimum bucket plus one gives states 1 to 5, so samples 3, 2 and 4 give state 3.
      return level + 1;  // index + 1 is state! (0 incomplete, etc)
    }
  }
}
