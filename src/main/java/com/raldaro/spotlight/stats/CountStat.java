package com.raldaro.spotlight.stats;

/**
 * Holds a plain event count. StatAdaptor reads it under the field name count.
 */
public interface CountStat extends BaseStat {
    /**
     * Returns the count of event occurrences that this statistic has seen since it has been created
     */
    long getCount();
}
