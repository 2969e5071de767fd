package com.raldaro.spotlight.stats.impl;

import com.raldaro.spotlight.stats.BaseStat;
import com.raldaro.spotlight.stats.BoundedRangeStat;
import com.raldaro.spotlight.stats.DifferentialStat;

/**
 * Repeats the RangeStatImpl fields plus two bounds. Nothing checks that lowWaterMark <= current <=
 * highWaterMark or that values lie within the bounds.
 */
public class BoundedRangeStatImpl extends BaseStatImpl implements BoundedRangeStat, DifferentialStat {

    static final long serialVersionUID = 1L;

    /**
     * The current value represented by this stat
     */
    protected long current;

    /**
     * The lowest value sampled on this stat
     */
    protected long lowWaterMark;

    /**
     * The highest value sampled on this stat
     */
    protected long highWaterMark;

    /**
     * The lowest bound of this statistic
     */
    protected long lowerBound;

    /**
     * The highest bound of this statistic
     */
    protected long upperBound;

    /**
     * The mathematical mean of all samples
     */
    protected double mean;

    /**
     * A recent mean of samples
     */
    protected double recentMean;

    /**
     * Constructor
     *
     * @param name The name of the stat
     * @param desc The description of the stat
     * @param unit The unit of measure
     */
    public BoundedRangeStatImpl(String name, String desc, String unit) {
        super(name, desc, unit);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat
     * @param desc The description of the stat
     */
    public BoundedRangeStatImpl(String name, String desc) {
        super(name, desc);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat
     */
    public BoundedRangeStatImpl(String name) {
        super(name);
    }

    /**
     * Retrieves the current value of this statistic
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

    /**
     * Returns the lowest position on the water mark
     */
    public long getLowWaterMark() {
        return lowWaterMark;
    }

    /**
     * Sets the low water mark
     */
    public void setLowWaterMark(long lowWaterMark) {
        this.lowWaterMark = lowWaterMark;
    }

    /**
     * Returns the highest position on the water mark
     */
    public long getHighWaterMark() {
        return highWaterMark;
    }

    /**
     * Sets the high water mark
     */
    public void setHighWaterMark(long highWaterMark) {
        this.highWaterMark = highWaterMark;
    }

     /**
     * Retrieves the lower boundary of the value of this statistic.
     */
    public long getLowerBound() {
        return lowerBound;
    }

    /**
     * Sets the lower bound of the statistic
     */
    public void setLowerBound(long lowerBound) {
        this.lowerBound = lowerBound;
    }

    /**
     * Retrieves the upper boundary of the value of this statistic.
     */
    public long getUpperBound() {
        return upperBound;
    }

    /**
     * Sets the upper bound of the statistic
     */
    public void setUpperBound(long upperBound) {
        this.upperBound = upperBound;
    }

    /**
     * Returns the mean (average) of the value
     */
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

    /**
     * Sets the recent mean for this statistic
     *
     */
    public void setRecentMean(double recentMean) {
        this.recentMean = recentMean;
    }

    /**
     * Implements the differential stat interface when computing the difference between two different samples.
     *
     * @param stat The past statistic.
     * @return A new stat holding the current value, spanning from the past stat's last sample to this one's
     */
    public BaseStat delta(BaseStat stat) {
        // Only the type is checked. A RangeStat without bounds is rejected, even though only its
        // last sample time is read.
        if (!(stat instanceof BoundedRangeStat)) {
            throw new IllegalArgumentException("Expected BoundedRangeStat statistic");
        }

        // Only name, description and unit are copied. Water marks, bounds and both means stay at 0
        // in the result.
        BoundedRangeStatImpl result = new BoundedRangeStatImpl(name, description, unit);
        // A level is not differenced. The result keeps this stat's current value, not current
        // minus the past value.
        result.setCurrent(current);
        // The result spans the interval since the past sample. For example, a past last sample of
        // 1000 and this last sample of 1600 give start 1000 and last 1600.
        result.setStartTime(stat.getLastSampleTime());
        result.setLastSampleTime(lastSampleTime);

        return result;
    }

    public String toString() {
        return super.toString()+" current="+current + " lowWater=" + lowWaterMark + " highWater=" + highWaterMark + " lower=" + lowerBound+" upper="+upperBound + " mean=" + mean+" recentmean="+recentMean;
    }
}
