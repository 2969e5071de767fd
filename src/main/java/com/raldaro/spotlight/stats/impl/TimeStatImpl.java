package com.raldaro.spotlight.stats.impl;

import com.raldaro.spotlight.stats.BaseStat;
import com.raldaro.spotlight.stats.DifferentialStat;
import com.raldaro.spotlight.stats.TimeStat;

/**
 * Holds cumulative count and total time alongside lifetime extremes. delta differences only the
 * cumulative values.
 */
public class TimeStatImpl extends BaseStatImpl implements DifferentialStat, TimeStat {

    static final long serialVersionUID = 1L;

    /**
     * The total occurrences
     */
    protected long count;

    /**
     * The shortest time value for an event
     */
    protected long minTime;

    /**
     * The highest time value for an event
     */
    protected long maxTime;

    /**
     * The total of all time events
     */
    protected long totalTime;

    /**
     * Constructor
     * @param name The name of the stat
     * @param desc The description of the stat
     * @param unit The unit of measure
     */
    public TimeStatImpl(String name, String desc, String unit) {
        super(name,desc,unit);
    }

    /**
     * Constructor
     * @param name The name of the stat
     * @param desc The description of the stat
     */
    public TimeStatImpl(String name, String desc) {
        super(name,desc);
    }

    /**
     * Constructor
     * @param name The name of the stat
     */
    public TimeStatImpl(String name) {
        super(name);
    }

    /**
     * Returns the total occurrences
     */
    public long getCount() {
        return count;
    }

    /**
     * Sets the total count for this stat
     */
    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Returns the shortest available time for an event
     */
    public long getMinTime() {
        return minTime;
    }

    /**
     * Sets the minimum time value
     */
    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * Retrieves the highest available time for an event
     */
    public long getMaxTime() {
        return maxTime;
    }

    /**
     * Sets the maximum time for this statistic
     */
    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Returns the total time for all recorded events
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Sets the total time of this stat
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Provides a mechanism for comparison between two different samples to compute the differential value.
     * Count and total time are differenced; min and max time are copied from this stat.
     * @param stat The past statistic.
     * @return A new statistic representing the difference between last sample and current sample fields
     */
    public BaseStat delta(BaseStat stat) {
        if (!(stat instanceof TimeStat)) {
            throw new IllegalArgumentException("Expected TimeStat statistic");
        }

        TimeStat tstat = (TimeStat)stat;

        TimeStatImpl result = new TimeStatImpl(name,
                description,
                unit);

        // Count and total are cumulative. For example, 40 events and 2000 now against 25 and 1200
        // before give 15 events and 800 for the interval.
        result.setCount(count - tstat.getCount());
        // Extremes for the interval alone cannot be recovered from two samples, so this stat's
        // lifetime minimum and maximum are copied.
        result.setMinTime(minTime);
        result.setMaxTime(maxTime);
        result.setTotalTime(totalTime - tstat.getTotalTime());
        // The result spans from the past stat's last sample time to this stat's last sample time.
        result.setStartTime(stat.getLastSampleTime());
        result.setLastSampleTime(lastSampleTime);

        return result;
    }

    @Override
    public String toString() {
        return super.toString() +
                " count="+ count +
                " minTime="+minTime +
                " maxTime="+maxTime +
                " totalTime="+totalTime;

    }
}
