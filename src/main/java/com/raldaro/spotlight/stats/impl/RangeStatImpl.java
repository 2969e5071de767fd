package com.raldaro.spotlight.stats.impl;

import com.raldaro.spotlight.stats.BaseStat;
import com.raldaro.spotlight.stats.DifferentialStat;
import com.raldaro.spotlight.stats.RangeStat;

/**
 * All values are set from outside. Nothing is computed here, and no order is enforced between
 * current and the water marks.
 */
public class RangeStatImpl extends BaseStatImpl implements DifferentialStat, RangeStat {

    static final long serialVersionUID = 1L;

    // local, cached stats
    protected long current;
    protected long lowWaterMark;
    protected long highWaterMark;

    // an overall, mathematical mean and a mean of recent samples
    protected double mean;
    protected double recentMean;


    /**
     * Constructor
     *
     * @param name The name of the stat
     * @param desc The description of the stat
     * @param unit The unit of measure
     */
    public RangeStatImpl(String name, String desc, String unit) {
        super(name, desc, unit);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat
     * @param desc The description of the stat
     */
    public RangeStatImpl(String name, String desc) {
        super(name, desc);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat
     */
    public RangeStatImpl(String name) {
        super(name);
    }

    /**
     * The current value for this variable
     */
    public long getCurrent() {
        return current;
    }

    /**
     * Sets the current value of this statistic
     */
    public void setCurrent(long current) {
        this.current = current;
    }

    public long getLowWaterMark() {
        return lowWaterMark;
    }

    /**
     * Sets the low water mark
     */
    public void setLowWaterMark(long lowWaterMark) {
        this.lowWaterMark = lowWaterMark;
    }

    public long getHighWaterMark() {
        return highWaterMark;
    }

    /**
     * Sets the high water mark
     */
    public void setHighWaterMark(long highWaterMark) {
        this.highWaterMark = highWaterMark;
    }

    public double getMean() {
        return mean;
    }

    public void setMean(double val) {
        this.mean = val;
    }


    /**
     * Returns a recent sample mean (average)
     */
    public double getRecentMean() {
        return recentMean;
    }

    public void setRecentMean(double recentMean) {
        this.recentMean = recentMean;
    }

    /**
     * Provides a mechanism for comparison between two different samples to compute the difference.
     *
     * @param stat The past statistic.
     * @return A new stat holding the current value, spanning from the past stat's last sample to this one's
     */
    public BaseStat delta(BaseStat stat) {
        // Any RangeStat is accepted as the past stat, including a BoundedRangeStat.
        if (!(stat instanceof RangeStat)) {
            throw new IllegalArgumentException("Expected RangeStat statistic");
        }

        // Only name, description and unit carry over. The water marks and both means read 0 in the
        // result.
        RangeStatImpl result = new RangeStatImpl(name, description, unit);
        // The current value is a level, so it is copied as is and not subtracted.
        result.setCurrent(current);
        // For example, a past last sample at 5000 and this last sample at 8000 give a result
        // spanning 5000 to 8000.
        result.setStartTime(stat.getLastSampleTime());
        result.setLastSampleTime(lastSampleTime);

        return result;
    }

    @Override
    public String toString() {
        return super.toString() +
                " current=" + current +
                " lowWater=" + lowWaterMark +
                " highWater=" + highWaterMark +
                " mean=" + mean +
                " recentmean=" + recentMean;


    }
}
