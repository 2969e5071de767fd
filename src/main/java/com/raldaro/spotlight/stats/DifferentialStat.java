package com.raldaro.spotlight.stats;

/**
 * Does not extend BaseStat. Each implementing class also implements a BaseStat subtype.
 */
public interface DifferentialStat {

    /**
     * Retrieves the delta between two Stats.  The past stat is subtracted from the 'this' stat to produce the
     * difference
     *
     * @param stat The past statistic.
     */
    public BaseStat delta(BaseStat stat);


}
