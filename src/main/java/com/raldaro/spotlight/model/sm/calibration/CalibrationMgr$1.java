package com.raldaro.spotlight.model.sm.calibration;

/**
 * Holds no members.
 */
class CalibrationMgr$1 {
}
