package com.raldaro.spotlight.model.sm;

import java.util.Map;

/**
 * Represents an object that can be calibrated.
 */
public interface Calibratable {

    /**
     * Performs calibration of the object.
     * @param params the calibration parameters
     * @param computeMax is if true, then the calibration
     * computes the max value of a timerange. Otherwise
     * it computes the last value of a time range.
     */
    public void calibrate(Map params, boolean computeMax);
}
