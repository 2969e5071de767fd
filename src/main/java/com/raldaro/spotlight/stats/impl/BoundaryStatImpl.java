package com.raldaro.spotlight.stats.impl;

import com.raldaro.spotlight.stats.BaseStat;
import com.raldaro.spotlight.stats.BoundaryStat;
import com.raldaro.spotlight.stats.DifferentialStat;

/**
 * Both bounds are plain fields and stay 0 until set. Because delta returns null for this type,
 * code that differences stats must handle a null result.
 */
public class BoundaryStatImpl extends BaseStatImpl implements BoundaryStat, DifferentialStat {

    static final long serialVersionUID = 1L;

    /**
     * The statistic lower bound
     */
    protected long lowerBound;

    /**
     * The statistic upper bound
     */
    protected long upperBound;

    /**
     * Constructor
     *
     * @param name        The name of the stat to create
     * @param description The description of the stat
     * @param unit The unit of measure
     */
    public BoundaryStatImpl(String name, String description, String unit) {
        super(name, description, unit);
    }

    /**
     * Constructor
     *
     * @param name        The name of the stat to create
     * @param description The description of the stat
     */
    public BoundaryStatImpl(String name, String description) {
        super(name, description);
    }

    /**
     * Constructor
     *
     * @param name The name of the stat to create
     */
    public BoundaryStatImpl(String name) {
        super(name);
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
     * A delta is not reported for a boundary stat; this implementation always returns null
     *
     * @param stat The past statistic.
     * @return Null
     */
    public BaseStat delta(BaseStat stat) {
        // Bounds carry no change over time, so nothing is computed. The past stat is neither
        // type-checked nor read, and may be null.
        return null;
    }

    public String toString() {
        return super.toString() + " lower=" + lowerBound + " upper=" + upperBound;
    }

}
