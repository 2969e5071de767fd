package com.raldaro.spotlight.stats;

/**
 * A sampled level with its water marks and two means. It has no bounds of its own.
 */
public interface RangeStat extends BaseStat {

    /**
     * Retrieves the current value of this statistic
     */
    long getCurrent();

    /**
     * Returns the lowest position on the water mark
     */
    long getLowWaterMark();

    /**
     * Returns the highest position on the water mark
     */
    long getHighWaterMark();

    /**
     * Returns the mean (average) of the value
     */
    double getMean();

    /**
     * Returns a recent sample mean (average)
     */
    double getRecentMean();
}
