package com.raldaro.spotlight.stats;

/**
 * Holds fixed limits only. It has no current value and no water marks.
 */
public interface BoundaryStat extends BaseStat {
    /**
     * Retrieves the lower boundary of the value of this statistic.
     */
    long getLowerBound();

    /**
     * Retrieves the upper boundary of the value of this statistic.
     */
    long getUpperBound();
}
