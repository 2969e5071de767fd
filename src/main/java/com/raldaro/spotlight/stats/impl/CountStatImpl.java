package com.raldaro.spotlight.stats.impl;

import com.raldaro.spotlight.stats.BaseStat;
import com.raldaro.spotlight.stats.CountStat;
import com.raldaro.spotlight.stats.DifferentialStat;

/**
 * The count is set from outside and is never incremented here. delta turns two cumulative samples
 * into the count for one interval.
 */
public class CountStatImpl extends BaseStatImpl implements CountStat, DifferentialStat {

    static final long serialVersionUID = 1L;

    /**
     * Current count of events occurring
     */
    protected long count;

    /**
     * Constructor
     *
     * @param name        The name of the stat to create
     * @param description The description of the stat
     * @param unit The unit of measure
     */
    public CountStatImpl(String name, String description, String unit) {
        super(name, description, unit);
    }

    /**
     * Constructor
     *
     * @param name        The name of the stat to create
     * @param description The description of the stat
     */
    public CountStatImpl(String name, String description) {
        super(name, description);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat to create
     */
    public CountStatImpl(String name) {
        super(name);
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String toString() {
        return super.toString() + " count=" + count;
    }

    public BaseStat delta(BaseStat stat) {
        if (!(stat instanceof CountStat)) {
            throw new IllegalArgumentException("Expected CountStat statistic");
        }

        CountStat cstat = (CountStat)stat;

        CountStatImpl result = new CountStatImpl(name,
                                                 description,
                                                 unit);

        // This count of 150 against a past count of 120 gives 30. A past stat with the larger
        // count gives a negative result, which is not checked.
        result.setCount(count - cstat.getCount());
        // The result spans from the past stat's last sample time to this stat's last sample time.
        result.setStartTime(stat.getLastSampleTime());
        result.setLastSampleTime(lastSampleTime);

        return result;
    }
}
