/*
 * Joins the bound and range getters into one stat type, which StatAdaptor checks before either
 * parent interface.
 */
package com.raldaro.spotlight.stats;

public interface BoundedRangeStat extends BoundaryStat, RangeStat {
}
