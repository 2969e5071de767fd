package com.raldaro.spotlight.stats;

/**
 * StatAdaptor exposes these values as count, minTime, maxTime and totalTime. Only count and
 * totalTime are differenced by delta.
 */
public interface TimeStat  extends BaseStat {

    /**
     * Returns the total occurrences
     */
    long getCount();

    /**
     * Returns the shortest available time for an event since stat creation
     */
    long getMinTime();

    /**
     * Retrieves the highest available time for an event since stat creation
     */
    long getMaxTime();

    /**
     * Returns the total time for all recorded events
     */
    long getTotalTime();
}
