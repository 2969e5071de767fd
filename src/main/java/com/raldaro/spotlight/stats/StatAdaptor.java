package com.raldaro.spotlight.stats;

/**
 * Provides a light weight adaptor to allow generic retrieval of attribute data from Stats.
 */
public class StatAdaptor {
    /**
     * Retrieves data about the statistic.  This is useful for data retrieval in a generic case
     * where the stat subtype is not known.
     * @param field The field of data to retrieve.  Can be one of the following:<p>
     *              <UL>
     *                  <LI>lowerBound     (BoundaryStat, Long)  The statistic's lower bound</LI>
     *                  <LI>upperBound     (BoundaryStat, Long)  The statistic's upper bound</LI>
     *                  <LI>current        (RangeStat,    Long)  The current value of the statistic</LI>
     *                  <LI>lowWaterMark   (RangeStat,    Long)  The lowest value the statistic has had</LI>
     *                  <LI>highWaterMark  (RangeStat,    Long)  The highest value the statistic has had</LI>
     *                  <LI>count          (CountStat, TimeStat, Long)  The number of sample events this statistic has seen</LI>
     *                  <LI>minTime        (TimeStat,     Long)  The lowest time value this statistic has had</LI>
     *                  <LI>maxTime        (TimeStat,     Long)  The highest time value this statistic has had</LI>
     *                  <LI>totalTime      (TimeStat,     Long)  The sum of time events this statistic has seen</LI>
     *                  <LI>name           (BaseStat,     String) The name of the statistic</LI>
     *                  <LI>description    (BaseStat,     String) The description attached to the statistic</LI>
     *                  <LI>lastSampleTime (BaseStat,     Long)   The timestamp of the last event for which this stat made a sample</LI>
     *                  <LI>startTime      (BaseStat,     Long)   The timestamp when first sample event for this stat was sampled</LI>
     *                  <LI>unit           (BaseStat,     String) The unit of measure for this statistic</LI>
     *               </UL>
     * @throws IllegalArgumentException if the requested statistic data is unknown or the method is not defined
     * for the subtype of stat provided.
     */
    public static Object getField(BaseStat stat, String field) {
        // BoundedRangeStat is also a BoundaryStat and a RangeStat, so it has to be checked first
        if (stat instanceof BoundedRangeStat) {
            // Matching is case-sensitive. In any of the branches below, a null field throws
            // NullPointerException at the first comparison.
            if (field.equals("lowerBound")) {
                // Numbers come back boxed as Long and text as String, so callers must cast
                // according to the field name.
                return new Long(((BoundedRangeStat)stat).getLowerBound());
            }
            if (field.equals("upperBound")) {
                return new Long(((BoundedRangeStat)stat).getUpperBound());
            }
            if (field.equals("name")) {
                return ((BoundedRangeStat)stat).getName();
            }
            if (field.equals("description")) {
                return ((BoundedRangeStat)stat).getDescription();
            }
            if (field.equals("lastSampleTime")) {
                return new Long(((BoundedRangeStat)stat).getLastSampleTime());
            }
            if (field.equals("startTime")) {
                return new Long(((BoundedRangeStat)stat).getStartTime());
            }
            if (field.equals("unit")) {
                return ((BoundedRangeStat)stat).getUnit();
            }
            // Only this branch reaches both the bounds and the water marks. No branch offers mean
            // or recentMean.
            if (field.equals("current")) {
                return new Long(((BoundedRangeStat)stat).getCurrent());
            }
            if (field.equals("lowWaterMark")) {
                return new Long(((BoundedRangeStat)stat).getLowWaterMark());
            }
            if (field.equals("highWaterMark")) {
                return new Long(((BoundedRangeStat)stat).getHighWaterMark());
            }
        }
        else if (stat instanceof BoundaryStat) {
            // A plain BoundaryStat has no current value or water marks, so asking for them falls
            // through to the exception.
            if (field.equals("lowerBound")) {
                return new Long(((BoundaryStat)stat).getLowerBound());
            }
            if (field.equals("upperBound")) {
                return new Long(((BoundaryStat)stat).getUpperBound());
            }
            if (field.equals("name")) {
                return ((BoundaryStat)stat).getName();
            }
            if (field.equals("description")) {
                return ((BoundaryStat)stat).getDescription();
            }
            if (field.equals("lastSampleTime")) {
                return new Long(((BoundaryStat)stat).getLastSampleTime());
            }
            if (field.equals("startTime")) {
                return new Long(((BoundaryStat)stat).getStartTime());
            }
            if (field.equals("unit")) {
                return ((BoundaryStat)stat).getUnit();
            }

        }
        else if (stat instanceof RangeStat) {
            // Reached only for a RangeStat that is not bounded, so lowerBound and upperBound throw
            // here.
            if (field.equals("current")) {
                return new Long(((RangeStat)stat).getCurrent());
            }
            if (field.equals("lowWaterMark")) {
                return new Long(((RangeStat)stat).getLowWaterMark());
            }
            if (field.equals("highWaterMark")) {
                return new Long(((RangeStat)stat).getHighWaterMark());
            }
            if (field.equals("name")) {
                return ((RangeStat)stat).getName();
            }
            if (field.equals("description")) {
                return ((RangeStat)stat).getDescription();
            }
            if (field.equals("lastSampleTime")) {
                return new Long(((RangeStat)stat).getLastSampleTime());
            }
            if (field.equals("startTime")) {
                return new Long(((RangeStat)stat).getStartTime());
            }
            if (field.equals("unit")) {
                return ((RangeStat)stat).getUnit();
            }
        }
        else if (stat instanceof CountStat) {
            // This branch is tested before TimeStat. A stat that is both a CountStat and a
            // TimeStat lands here, so minTime, maxTime and totalTime throw for it.
            if (field.equals("count")) {
                return new Long(((CountStat)stat).getCount());
            }
            if (field.equals("name")) {
                return ((CountStat)stat).getName();
            }
            if (field.equals("description")) {
                return ((CountStat)stat).getDescription();
            }
            if (field.equals("lastSampleTime")) {
                return new Long(((CountStat)stat).getLastSampleTime());
            }
            if (field.equals("startTime")) {
                return new Long(((CountStat)stat).getStartTime());
            }
            if (field.equals("unit")) {
                return ((CountStat)stat).getUnit(); }
        }
        else if (stat instanceof TimeStat) {
            // The count field is answered here and in the CountStat branch, each time through a
            // different interface.
            if (field.equals("count")) {
                return new Long(((TimeStat)stat).getCount());
            }
            if (field.equals("minTime")) {
                return new Long(((TimeStat)stat).getMinTime());
            }
            if (field.equals("maxTime")) {
                return new Long(((TimeStat)stat).getMaxTime());
            }
            if (field.equals("totalTime")) {
                return new Long(((TimeStat)stat).getTotalTime());
            }
            if (field.equals("name")) {
                return ((TimeStat)stat).getName();
            }
            if (field.equals("description")) {
                return ((TimeStat)stat).getDescription();
            }
            if (field.equals("lastSampleTime")) {
                return new Long(((TimeStat)stat).getLastSampleTime());
            }
            if (field.equals("startTime")) {
                return new Long(((TimeStat)stat).getStartTime());
            }
            if (field.equals("unit")) {
                return ((TimeStat)stat).getUnit();
            }
        }
        // Reached for a field no branch matched, or for a stat of none of the listed types. A null
        // stat throws NullPointerException here instead, from getClass.
        throw new IllegalArgumentException("Invalid field "+field+" for Stat object of type "+stat.getClass().getName());
    }
}
