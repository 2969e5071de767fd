package com.raldaro.spotlight.stats;

/**
 * Common view of every statistic. StatAdaptor can read these five values whatever the subtype is.
 */
public interface BaseStat {
    /**
     * Retrieves the name of the stat
     */
    String getName();

    /**
     * Retrieves the description of the statistic
     */
    String getDescription();

    /**
    * Retrieves the time the last sample was made
    */
    long getLastSampleTime();

    /**
     * Retrieves the time this stat was started
     */
    long getStartTime();

    /**
     * Retrieves the unit of measure for this statistic
     */
    String getUnit();
}
