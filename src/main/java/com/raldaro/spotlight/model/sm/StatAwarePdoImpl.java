/*
 * Extends a PDO with stat operators that are found by reflection: each opcode from 100 to 129 maps
 * to a public method name, and getMethod resolves it to one of the methods below, passing any
 * other opcode to the superclass. One group of operators reads a stat or timestamped value from
 * the node's non-PDO providers and returns one field of it as a TimedAttribute stamped with the
 * stat's own sample time. A second group reads two samples of an attribute the model already holds
 * through getTimedAttribute, the one-argument form as the earlier and the form with true as the
 * later, and derives a rate, difference, average or ratio. childAttributeCopy reads from child
 * PDOs instead. Failures inside the operators are logged and turned into NO_DATA rather than
 * thrown.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.stats.BoundaryStat;
import com.raldaro.spotlight.stats.BoundedRangeStat;
import com.raldaro.spotlight.stats.CountStat;
import com.raldaro.spotlight.stats.RangeStat;
import com.raldaro.spotlight.stats.TimeStat;
import com.raldaro.spotlight.timestamp.TimestampedBoolean;
import com.raldaro.spotlight.timestamp.TimestampedDouble;
import com.raldaro.spotlight.timestamp.TimestampedFloat;
import com.raldaro.spotlight.timestamp.TimestampedInteger;
import com.raldaro.spotlight.timestamp.TimestampedLong;
import com.raldaro.spotlight.timestamp.TimestampedObject;
import com.raldaro.spotlight.timestamp.TimestampedString;
import com.raldaro.spotlight.timestamp.TimestampedStringArray;
import com.raldaro.spotlight.timestamp.TimestampedThing;
import com.raldaro.spotlight.util.logging.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Every operator shares one signature (String, String, String[], String) so that getMethod can
 * find each by name with the same parameter types. Adding an operator needs a method, an opcode
 * inside the reserved range, a name constant and a switch case.
 */
public class StatAwarePdoImpl extends PdoImpl {

   /**
    * The ternary loads this class once through loadClass, caches it in statAwarePdoImplClass and
    * names the logger after it. Because that field has no initializer of its own, the value set
    * here during class initialization survives; an explicit initializer on it would run after this
    * one and clear it.
    */
   private static Logger log = Logger.getLogger(
      ( StatAwarePdoImpl.statAwarePdoImplClass == null ?
      statAwarePdoImplClass = loadClass("com.raldaro.spotlight.model.sm.StatAwarePdoImpl") : StatAwarePdoImpl.statAwarePdoImplClass).getName());

   //
   // Extended operators for stats
   //
   public static final int STATAWARE_BASE = 100;
   /**
    * Number of opcodes reserved after STATAWARE_BASE. getMethod treats op in [STATAWARE_BASE,
    * STATAWARE_BASE + STATAWARE_COUNT), here 100 to 129, as its own and hands everything else to
    * the superclass, so a new opcode must stay below 130 or this count must grow.
    */
   public static final int STATAWARE_COUNT = 30;

   /**
    * Opcode values are offsets from the base and do not follow the order of the methods, for
    * example TIMESTAMPED_COPY is 118 and COUNTSTAT_SLICE is 127. Changing a value changes which
    * method an existing number resolves to.
    */
   public static final int COUNTSTAT_COUNT = STATAWARE_BASE + 0;
   public static final int COUNTSTAT_RATE = STATAWARE_BASE + 1;
   public static final int BOUNDARYSTAT_LOWERBOUND = STATAWARE_BASE + 2;
   public static final int BOUNDARYSTAT_UPPERBOUND = STATAWARE_BASE + 3;
   public static final int RANGESTAT_CURRENT = STATAWARE_BASE + 4;
   public static final int RANGESTAT_LOWWATER = STATAWARE_BASE + 5;
   public static final int RANGESTAT_HIGHWATER = STATAWARE_BASE + 6;
   public static final int BOUNDEDRANGESTAT_LOWERBOUND = STATAWARE_BASE + 7;
   public static final int BOUNDEDRANGESTAT_UPPERBOUND = STATAWARE_BASE + 8;
   public static final int BOUNDEDRANGESTAT_CURRENT = STATAWARE_BASE + 9;
   public static final int BOUNDEDRANGESTAT_LOWWATER = STATAWARE_BASE + 10;
   public static final int BOUNDEDRANGESTAT_HIGHWATER = STATAWARE_BASE + 11;
   public static final int TIMESTAT_COUNT = STATAWARE_BASE + 12;
   public static final int TIMESTAT_MINTIME = STATAWARE_BASE + 13;
   public static final int TIMESTAT_MAXTIME = STATAWARE_BASE + 14;
   public static final int TIMESTAT_TOTALTIME = STATAWARE_BASE + 15;
   public static final int TIMESTAT_AVERAGETIME = STATAWARE_BASE + 16;
   public static final int TIMESTAT_AVERAGERATE = STATAWARE_BASE + 17;
   public static final int TIMESTAMPED_COPY = STATAWARE_BASE + 18;
   public static final int CHILD_ATTR_COPY = STATAWARE_BASE + 19;
   public static final int TIMESTAT_COUNTRATE = STATAWARE_BASE + 20;
   public static final int TIMESTAT_RATERATIO = STATAWARE_BASE + 21;
   public static final int COUNTSTAT_INTERVAL = STATAWARE_BASE + 22;
   public static final int TIMESTAT_INTERVAL = STATAWARE_BASE + 23;
   public static final int BOUNDEDRANGESTAT_MEAN = STATAWARE_BASE + 24;
   public static final int RANGESTAT_MEAN = STATAWARE_BASE + 25;
   public static final int TIMESTAT_DELTA = STATAWARE_BASE + 26;
   public static final int COUNTSTAT_SLICE = STATAWARE_BASE + 27;
   public static final int BOUNDEDRANGESTAT_RECENTMEAN = STATAWARE_BASE + 28;
   public static final int RANGESTAT_RECENTMEAN = STATAWARE_BASE + 29;

   // base names for each sub-opcode
   public static final String COUNTSTAT_COUNT_NAME = "countStatCount";
   /**
    * Each of these strings must equal the name of a public method in this class, since getMethod
    * looks methods up by these names; renaming a method without its constant leaves its opcode
    * unresolvable.
    */
   public static final String COUNTSTAT_RATE_NAME = "countStatRate";
   public static final String BOUNDARYSTAT_LOWERBOUND_NAME = "boundaryStatLowerBound";
   public static final String BOUNDARYSTAT_UPPERBOUND_NAME = "boundaryStatUpperBound";
   public static final String RANGESTAT_CURRENT_NAME = "rangeStatCurrent";
   public static final String RANGESTAT_LOWWATER_NAME = "rangeStatLowWaterMark";
   public static final String RANGESTAT_HIGHWATER_NAME = "rangeStatHighWaterMark";
   /**
    * These five constants repeat the boundary and range method names, so each bounded-range bound,
    * current and water-mark opcode resolves to the matching BoundaryStat or RangeStat reader
    * rather than to a method of its own.
    */
   public static final String BOUNDEDRANGESTAT_LOWERBOUND_NAME = "boundaryStatLowerBound";
   public static final String BOUNDEDRANGESTAT_UPPERBOUND_NAME = "boundaryStatUpperBound";
   public static final String BOUNDEDRANGESTAT_CURRENT_NAME = "rangeStatCurrent";
   public static final String BOUNDEDRANGESTAT_LOWWATER_NAME = "rangeStatLowWaterMark";
   public static final String BOUNDEDRANGESTAT_HIGHWATER_NAME = "rangeStatHighWaterMark";
   public static final String TIMESTAT_COUNT_NAME = "timeStatCount";
   public static final String TIMESTAT_MINTIME_NAME = "timeStatMinTime";
   public static final String TIMESTAT_MAXTIME_NAME = "timeStatMaxTime";
   public static final String TIMESTAT_TOTALTIME_NAME = "timeStatTotalTime";
   public static final String TIMESTAT_AVERAGETIME_NAME = "timeStatAverageTime";
   public static final String TIMESTAT_AVERAGERATE_NAME = "timeStatAverageRate";
   public static final String TIMESTAMPED_COPY_NAME = "timestampedCopy";
   public static final String CHILD_ATTR_COPY_NAME = "childAttributeCopy";
   public static final String TIMESTAT_COUNTRATE_NAME = "timeStatCountRate";
   public static final String TIMESTAT_RATERATIO_NAME = "timeStatRateRatio";
   public static final String COUNTSTAT_INTERVAL_NAME = "countStatInterval";
   public static final String TIMESTAT_INTERVAL_NAME = "timeStatInterval";
   public static final String BOUNDEDRANGESTAT_MEAN_NAME = "boundedRangeStatMean";
   public static final String RANGESTAT_MEAN_NAME = "rangeStatMean";
   public static final String TIMESTAT_DELTA_NAME = "timeStatDelta";
   public static final String COUNTSTAT_SLICE_NAME = "countStatSlice";
   public static final String BOUNDEDRANGESTAT_RECENTMEAN_NAME = "boundedRangeStatRecentMean";
   public static final String RANGESTAT_RECENTMEAN_NAME = "rangeStatRecentMean";

   /**
    * Adds no state of its own; all arguments pass to PdoImpl unchanged.
    */
   public StatAwarePdoImpl(SystemModel model, SystemNode parent, PdoInfo info, String alias) {
      super(model, parent, info, alias);
   }

   //-- Stat operator implementations -----------------------------------------

   public Object countStatCount(String attrName, String type, String[] providerNames, String providerAttrName) {

      try {
         // The stat is looked up under providerAttrName when one is given and otherwise under the
         // derived attribute's own name, so a null providerAttrName copies a stat of the same
         // name.
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         // Providers are tried in the order getAttributeProviders returns them; the first non-null
         // attribute wins and later providers are not read.
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            // PdoImpl providers are skipped so that only non-PDO providers are asked for the raw
            // stat object.
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         // A null from every provider, or an empty provider list, falls through to NO_DATA without
         // a log entry; only a non-null object of the wrong type is logged.
         if (statObj != null) {
            // A different stat kind under the same name, such as a RangeStat where a CountStat is
            // expected, is logged at severe level and NO_DATA is returned.
            if (statObj instanceof CountStat) {
               CountStat cs = (CountStat) statObj;
               // The count is boxed as a Long and stamped with the stat's last sample time rather
               // than the time of this call, so the rate operators can compare two samples by when
               // they were taken.
               return new TimedAttribute(new Long(cs.getCount()), cs.getLastSampleTime());

            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a CountStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   public Object countStatRate(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         // Both lookups use providerAttrName, which here names another model attribute, such as
         // one filled by countStatCount, rather than a provider stat.
         TimedAttribute prev = getTimedAttribute(providerAttrName);
         TimedAttribute curr = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prev == null || curr == null) return NO_DATA;
         // NO_DATA is compared with equals, so a sample holding the marker value blocks the
         // computation.
         if (prev.value.equals(NO_DATA) || curr.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prev.time;
         long ctime = curr.time;
         // When the later sample is not newer there is no interval, so the method returns whatever
         // getTimedAttribute gives for this attribute's own name instead of dividing by zero or a
         // negative time.
         if (ctime <= ptime) {
            prev = getTimedAttribute(attrName);
            return prev;
         }

         // The casts assume both samples hold Long values; any other type throws
         // ClassCastException, which the catch turns into NO_DATA.
         long previous = ((Long) prev.value).longValue();
         long current = ((Long) curr.value).longValue();
         long delta = current - previous;

         long tdelta = ctime - ptime;
         // A drop in the counter, such as a reset, reports a rate of 0.0 instead of a negative
         // one.
         if (delta < 0L) return new TimedAttribute(new Double(0.d), ctime);

         // Divides before scaling by 1000. For example 100 at time 10000 and 160 at 13000 give
         // delta 60, tdelta 3000 and 60 / 3000 * 1000 = 20.0, stamped with the later sample time.
         double res = ((double) delta) / tdelta * 1000.d;
         return new TimedAttribute(new Double(res), ctime);

      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Reports how far a counter advanced between the two samples of providerAttrName, as a Long
    * rather than a rate.
    */
   public Object countStatInterval(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         TimedAttribute prev = getTimedAttribute(providerAttrName);
         TimedAttribute curr = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prev == null || curr == null) return NO_DATA;
         if (prev.value.equals(NO_DATA) || curr.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prev.time;
         long ctime = curr.time;
         // Same guard as countStatRate: a later sample that is not newer returns this attribute's
         // own value.
         if (ctime <= ptime) {
            prev = getTimedAttribute(attrName);
            return prev;
         }

         long previous = ((Long) prev.value).longValue();
         long current = ((Long) curr.value).longValue();
         long delta = current - previous;
         // A counter that went down is clamped to 0 rather than reported as NO_DATA; for example
         // 50 then 30 gives 0, while 30 then 50 gives 20.
         if (delta < 0L) delta = 0L;

         return new TimedAttribute(new Long(delta), ctime);
      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }
      return NO_DATA;
   }

   /**
    * Reads the same two samples but returns only the time between them, not any value change;
    * samples stamped 10000 and 13000 give a Long of 3000 stamped 13000.
    */
   public Object countStatSlice(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         TimedAttribute prev = getTimedAttribute(providerAttrName);
         TimedAttribute curr = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prev == null || curr == null) return NO_DATA;
         // The value checks still apply, so a slice is reported only when both samples carry data.
         if (prev.value.equals(NO_DATA) || curr.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prev.time;
         long ctime = curr.time;
         if (ctime <= ptime) {
            prev = getTimedAttribute(attrName);
            return prev;
         }

         return new TimedAttribute(new Long(ctime - ptime), ctime);
      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Same provider lookup as countStatCount, but requires a BoundaryStat and returns its lower
    * bound as a Long.
    */
   public Object boundaryStatLowerBound(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof BoundaryStat) {
               BoundaryStat bs = (BoundaryStat) statObj;
               return new TimedAttribute(new Long(bs.getLowerBound()), bs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a BoundaryStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Mirror of boundaryStatLowerBound returning getUpperBound; a RangeStat or any other type here
    * is logged and yields NO_DATA.
    */
   public Object boundaryStatUpperBound(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof BoundaryStat) {
               BoundaryStat bs = (BoundaryStat) statObj;
               return new TimedAttribute(new Long(bs.getUpperBound()), bs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a BoundaryStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the RangeStat's current value as a Long. Opcodes 104 and 109 both resolve here by
    * name, so whatever stat they name must pass the RangeStat instanceof test.
    */
   public Object rangeStatCurrent(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof RangeStat) {
               RangeStat rs = (RangeStat) statObj;
               return new TimedAttribute(new Long(rs.getCurrent()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a RangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the RangeStat's low-water mark as a Long, stamped with its last sample time; opcodes
    * 105 and 110 both resolve here.
    */
   public Object rangeStatLowWaterMark(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof RangeStat) {
               RangeStat rs = (RangeStat) statObj;
               return new TimedAttribute(new Long(rs.getLowWaterMark()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a RangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the RangeStat's high-water mark as a Long; opcodes 106 and 111 both resolve here by
    * name.
    */
   public Object rangeStatHighWaterMark(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof RangeStat) {
               RangeStat rs = (RangeStat) statObj;
               return new TimedAttribute(new Long(rs.getHighWaterMark()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a RangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Unlike the other RangeStat readers, boxes the mean as a Double, so consumers of this
    * attribute must not cast it to Long.
    */
   public Object rangeStatMean(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof RangeStat) {
               RangeStat rs = (RangeStat) statObj;
               return new TimedAttribute(new Double(rs.getMean()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a RangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Same as rangeStatMean but reads getRecentMean; the value is a Double.
    */
   public Object rangeStatRecentMean(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof RangeStat) {
               RangeStat rs = (RangeStat) statObj;
               return new TimedAttribute(new Double(rs.getRecentMean()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a RangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Requires a BoundedRangeStat specifically; an object that fails that instanceof test is logged
    * as the wrong type and yields NO_DATA.
    */
   public Object boundedRangeStatMean(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof BoundedRangeStat) {
               BoundedRangeStat rs = (BoundedRangeStat) statObj;
               return new TimedAttribute(new Double(rs.getMean()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a BoundedRangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Reads getRecentMean from a BoundedRangeStat and boxes it as a Double.
    */
   public Object boundedRangeStatRecentMean(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof BoundedRangeStat) {
               BoundedRangeStat rs = (BoundedRangeStat) statObj;
               return new TimedAttribute(new Double(rs.getRecentMean()), rs.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a BoundedRangeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Copies the TimeStat count as a Long. timeStatAverageRate and timeStatRateRatio accept only
    * provider attribute names ending in Count and build sibling names from them.
    */
   public Object timeStatCount(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof TimeStat) {
               TimeStat ts = (TimeStat) statObj;
               return new TimedAttribute(new Long(ts.getCount()), ts.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the TimeStat minimum time as a Long, stamped with its last sample time.
    */
   public Object timeStatMinTime(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof TimeStat) {
               TimeStat ts = (TimeStat) statObj;
               return new TimedAttribute(new Long(ts.getMinTime()), ts.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the TimeStat maximum time as a Long, stamped with its last sample time.
    */
   public Object timeStatMaxTime(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof TimeStat) {
               TimeStat ts = (TimeStat) statObj;
               return new TimedAttribute(new Long(ts.getMaxTime()), ts.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Returns the TimeStat total time as a Long; timeStatAverageRate reads an attribute named with
    * a TotalTime suffix and casts its samples to Long.
    */
   public Object timeStatTotalTime(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof TimeStat) {
               TimeStat ts = (TimeStat) statObj;
               return new TimedAttribute(new Long(ts.getTotalTime()), ts.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Computes the average from a single TimeStat snapshot rather than from two samples: total time
    * divided by count.
    */
   public Object timeStatAverageTime(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object statObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            statObj = theProvider.getAttribute(statAttrName);
            if (statObj != null) {
               break;
            }
         }

         if (statObj != null) {
            if (statObj instanceof TimeStat) {
               TimeStat ts = (TimeStat) statObj;
               long count = ts.getCount();

               // A zero count gives NO_DATA, so the division below never divides by zero.
               if (count == 0L) return NO_DATA;
               // The cast to double comes first so the division keeps fractions: a total of 1000
               // over a count of 3 gives 333.33... rather than 333.
               double res = (double) ts.getTotalTime() / count;
               return new TimedAttribute(new Double(res), ts.getLastSampleTime());
            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimeStat for " + attrName + ": type is " +
                          statObj.getClass().getName());
            }
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Averages the time per event over the last interval, using the change in a count attribute and
    * the change in its matching total-time attribute.
    */
   public Object timeStatAverageRate(String attrName, String type, String[] providerName, String providerAttrName) {

      // turn "xxxCount" into "xxxTotalTime"
      if (!providerAttrName.endsWith("Count")) {
         log.severe("timeStatAverageRate provider attribute name must specify a Count provider attribute: " + providerAttrName);
         return NO_DATA;
      }

      StringBuffer sb = new StringBuffer(providerAttrName);
      // Cutting five characters removes exactly the Count suffix checked above, so requestCount
      // becomes requestTotalTime.
      sb.setLength(providerAttrName.length() - 5);
      sb.append("TotalTime");
      String providerTimeAttrName = sb.toString();

      try {
         // Four samples are read, the earlier and later of the count and then of the total time;
         // all four must be present and carry data.
         TimedAttribute prevCount = getTimedAttribute(providerAttrName);
         TimedAttribute currCount = getTimedAttribute(providerAttrName, true);
         TimedAttribute prevTotal = getTimedAttribute(providerTimeAttrName);
         TimedAttribute currTotal = getTimedAttribute(providerTimeAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prevCount == null || currCount == null) return NO_DATA;
         if (prevTotal == null || currTotal == null) return NO_DATA;
         if (prevCount.value.equals(NO_DATA) || currCount.value.equals(NO_DATA)) return NO_DATA;
         if (prevTotal.value.equals(NO_DATA) || currTotal.value.equals(NO_DATA)) return NO_DATA;

         // Only the count samples' times decide whether a new interval exists; the total-time
         // samples' times are not compared.
         long ptime = prevCount.time;
         long ctime = currCount.time;
         if (ctime <= ptime) return getTimedAttribute(attrName);

         // All four values are cast to Long, so the count and total-time attributes must hold Long
         // values, as timeStatCount and timeStatTotalTime produce.
         long prevCountVal = ((Long) prevCount.value).longValue();
         long currCountVal = ((Long) currCount.value).longValue();
         long prevTotalVal = ((Long) prevTotal.value).longValue();
         long currTotalVal = ((Long) currTotal.value).longValue();

         // the count did not increase
         if (currCountVal <= prevCountVal) return NO_DATA;

         // The count incremented, but the time didn't, so we use 0 as the time increment,
         // which will produce a computed value of 0.
         if (currTotalVal <= prevTotalVal) return new TimedAttribute(new Double(0.0), ctime);

         // Reached only when both deltas are positive, so dCount is at least 1. For example counts
         // 10 to 14 and totals 500 to 900 give 400 / 4 = 100.0.
         long dTotal = currTotalVal - prevTotalVal;
         long dCount = currCountVal - prevCountVal;

         double res = (double) dTotal / dCount;
         return new TimedAttribute(new Double(res), ctime);

      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Computes how many events occurred per 1000 time units between the two samples of a count
    * attribute.
    */
   public Object timeStatCountRate(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         TimedAttribute prevCount = getTimedAttribute(providerAttrName);
         TimedAttribute currCount = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prevCount == null || currCount == null) return NO_DATA;
         if (prevCount.value.equals(NO_DATA) || currCount.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prevCount.time;
         long ctime = currCount.time;
         // A later sample that is not newer repeats this attribute's own value, which also keeps
         // dTime positive below.
         if (ctime <= ptime) return getTimedAttribute(attrName);

         long prevCountVal = ((Long) prevCount.value).longValue();
         long currCountVal = ((Long) currCount.value).longValue();

         // that "count" didn't count up.....
         if (currCountVal <= prevCountVal) return NO_DATA;

         // Reached only when the count rose, so a flat or falling count yields NO_DATA rather than
         // the 0.0 that countStatRate reports.
         long dCount = currCountVal - prevCountVal;
         long dTime = ctime - ptime;

         // Counts 10 then 14 at times 10000 and 12000 give 4 / 2000 * 1000 = 2.0.
         double res = ((double) dCount) / dTime * 1000.d;
         return new TimedAttribute(new Double(res), ctime);

      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }
      return NO_DATA;
   }

   /**
    * Divides the latest average rate by the latest average time, both found by replacing the Count
    * suffix of providerAttrName; it must be non-null and end in Count, checked outside the try
    * block.
    */
   public Object timeStatRateRatio(String attrName, String type, String[] providerNames, String providerAttrName) {
      //
      // turn "xxxCount" into "xxxAverageRate" and "xxxAverageTime"
      //
      if (!providerAttrName.endsWith("Count")) {
         log.severe("timeStatRateRation provider attribute name must specify a Count provider attribute: " + providerAttrName);
         return NO_DATA;
      }

      // sb2 copies the trimmed stem before sb1 is extended, so both names share it: fooCount
      // yields fooAverageRate and fooAverageTime. Appending to sb1 first would carry AverageRate
      // into the second name as well.
      StringBuffer sb1 = new StringBuffer(providerAttrName);
      sb1.setLength(providerAttrName.length() - 5);  // trim "Count" from the end of the string
      StringBuffer sb2 = new StringBuffer();
      sb2.append(sb1);
      String avgRateAttrName = sb1.append("AverageRate").toString();
      String avgTimeAttrName = sb2.append("AverageTime").toString();

      try {
         //
         // timestat rate/ratio doesn't need the previous rate and average, so
         // check to see if the current values are valid.
         //
         TimedAttribute avgRate = getTimedAttribute(avgRateAttrName, true);
         TimedAttribute avgTime = getTimedAttribute(avgTimeAttrName, true);

         // Only the latest sample of each is read, so a value is available as soon as both
         // averages exist once.
         if (avgRate == null || avgTime == null) return NO_DATA;

         if (avgRate.value.equals(NO_DATA) || avgTime.value.equals(NO_DATA)) return NO_DATA;

         // Both values are cast to Double, so the attributes named with the AverageRate and
         // AverageTime suffixes must hold Double values.
         double at = ((Double) avgTime.value).doubleValue();
         // A zero average time gives 0.0 instead of dividing by zero; the result takes the average
         // time's timestamp.
         if (at == 0.d) return new TimedAttribute(new Double(0.d), avgTime.time);

         double ar = ((Double) avgRate.value).doubleValue();
         // For example an average rate of 2.0 and an average time of 100.0 give 0.02.
         return new TimedAttribute(new Double(ar / at), avgTime.time);

      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Reports the increase of a count attribute between its two samples as a Long.
    */
   public Object timeStatInterval(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         TimedAttribute prevCount = getTimedAttribute(providerAttrName);
         TimedAttribute currCount = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prevCount == null || currCount == null) return NO_DATA;
         if (prevCount.value.equals(NO_DATA) || currCount.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prevCount.time;
         long ctime = currCount.time;
         if (ctime <= ptime) return getTimedAttribute(attrName);

         long prevCountVal = ((Long) prevCount.value).longValue();
         long currCountVal = ((Long) currCount.value).longValue();

         // the current value went backwards
         if (currCountVal < prevCountVal) return NO_DATA;

         // Unlike countStatInterval, a decrease yields NO_DATA rather than 0, while an unchanged
         // value gives 0.
         long dCount = currCountVal - prevCountVal;
         return new TimedAttribute(new Long(dCount), ctime);

      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }
      return NO_DATA;
   }

   /**
    * Same computation as timeStatInterval, applied to whatever attribute providerAttrName names:
    * the later sample minus the earlier.
    */
   public Object timeStatDelta(String attrName, String type, String[] providerName, String providerAttrName) {
      try {
         TimedAttribute prevCount = getTimedAttribute(providerAttrName);
         TimedAttribute currCount = getTimedAttribute(providerAttrName, true);

         //-- Preconditions all must be true to compute a value
         if (prevCount == null || currCount == null) return NO_DATA;
         if (prevCount.value.equals(NO_DATA) || currCount.value.equals(NO_DATA)) return NO_DATA;

         long ptime = prevCount.time;
         long ctime = currCount.time;
         if (ctime <= ptime) return getTimedAttribute(attrName);

         long prevTimeVal = ((Long) prevCount.value).longValue();
         long currTimeVal = ((Long) currCount.value).longValue();

         // the current value went backwards
         if (currTimeVal < prevTimeVal) return NO_DATA;

         // Values 500 then 900 give 400, stamped with the later sample's time; a decrease gives
         // NO_DATA.
         long dTime = currTimeVal - prevTimeVal;
         return new TimedAttribute(new Long(dTime), ctime);
      }
      catch (Exception e) {
         log.severe("Failed to compute attribute[" + attrName + "] for PDO[" + this + "]", e);
      }
      return NO_DATA;
   }

   /**
    * Unwraps a TimestampedThing from the first non-PDO provider that has the attribute, returning
    * its plain value with the timestamp carried by the wrapper.
    */
   public Object timestampedCopy(String attrName, String type, String[] providerNames, String providerAttrName) {
      try {
         String statAttrName = providerAttrName == null ? attrName : providerAttrName;
         Object tsObj = null;
         for (Iterator it = getAttributeProviders(providerNames).iterator(); it.hasNext();) {
            Provider theProvider = (Provider) it.next();
            if (theProvider instanceof PdoImpl) continue;

            tsObj = theProvider.getAttribute(statAttrName);
            if (tsObj != null) {
               break;
            }
         }

         if (tsObj != null) {
            // The subtype checks run in this order and the first match decides. Primitive wrappers
            // are boxed into new objects, while object, string and string-array values are passed
            // on as returned.
            if (tsObj instanceof TimestampedThing) {
               Object res = null;

               if (tsObj instanceof TimestampedBoolean) {
                  res = new Boolean(((TimestampedBoolean) tsObj).booleanValue());
               }
               else if (tsObj instanceof TimestampedDouble) {
                  res = new Double(((TimestampedDouble) tsObj).doubleValue());
               }
               else if (tsObj instanceof TimestampedFloat) {
                  res = new Float(((TimestampedFloat) tsObj).floatValue());
               }
               else if (tsObj instanceof TimestampedInteger) {
                  res = new Integer(((TimestampedInteger) tsObj).intValue());
               }
               else if (tsObj instanceof TimestampedLong) {
                  res = new Long(((TimestampedLong) tsObj).longValue());
               }
               else if (tsObj instanceof TimestampedObject) {
                  res = ((TimestampedObject) tsObj).getObject();
               }
               else if (tsObj instanceof TimestampedString) {
                  res = ((TimestampedString) tsObj).stringValue();
               }
               else if (tsObj instanceof TimestampedStringArray) {
                  res = ((TimestampedStringArray) tsObj).stringArrayValue();
               }

               // A TimestampedThing of none of the listed subtypes leaves res null, as does a
               // wrapped object or string that is itself null; both give NO_DATA.
               if (res == null) return NO_DATA;
               // The timestamp comes from the wrapper rather than a stat sample time, so this
               // operator serves values that are not stats.
               return new TimedAttribute(res, ((TimestampedThing) tsObj).getTimestamp());

            }
            else {
               log.severe("PDO[" + this + "]: Attempted to fetch a TimestampedThing for " + attrName + ": type is " +
                          tsObj.getClass().getName());
            }

         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   public Object childAttributeCopy(String attrName, String type, String[] providerNames, String providerAttrName) {
      //
      // only works for a single child type
      //
      try {

         // With one name, providerNames[0] selects the child type, and the first child whose
         // latest value of providerAttrName is present and not NO_DATA supplies the result.
         // NO_DATA is matched here by reference, not with equals.
         if (providerNames.length == 1) {
            for (Iterator it = getChildren(providerNames[0]).iterator(); it.hasNext();) {
               // Children are cast to PdoImpl, so any other object in the list throws and is
               // logged by the catch below.
               PdoImpl pdo = (PdoImpl) it.next();

               TimedAttribute result = pdo.getTimedAttribute(providerAttrName, true);
               if (result != null && result.value != NO_DATA) return result;
            }

            // we didn't find the attribute
            return NO_DATA;

         }
         else if (providerNames.length == 3) {
            // With three names, [0] is the child type, [1] a selector attribute read from each
            // child and [2] the string it must equal; for example disk, name and sda pick the disk
            // child whose name attribute is sda.
            for (Iterator it = getChildren(providerNames[0]).iterator(); it.hasNext();) {
               PdoImpl pdo = (PdoImpl) it.next();
               Object selector = pdo.getAttribute(providerNames[1], true);
               // Children whose selector has no current value are skipped rather than failing the
               // whole lookup, and a non-String selector is logged and skipped.
               if (selector == null || selector == NO_DATA) continue;

               if (!(selector instanceof String)) {
                  log.severe("PDO[" + this + "]: selector not a String: " + selector.getClass().getName());
                  continue;
               }

               String ss = (String) selector;
               if (!ss.equals(providerNames[2])) continue;

               // The first matching child ends the search: its attribute is returned even if it
               // holds NO_DATA, and a null result gives NO_DATA without trying later matches.
               TimedAttribute result = pdo.getTimedAttribute(providerAttrName, true);
               if (result != null) return result;

               // didn't find the attribute
               return NO_DATA;
            }

         }
         else {
            // Two names, or four or more, are rejected with a log entry; a null providerNames
            // throws on length and is caught below. If no child matches in the three-name case the
            // loop ends and NO_DATA is returned.
            log.severe("PDO[" + this + "]: childAttributeCopy requires type, selector, and match: " +
                       attrName + ": length = " + providerNames.length);
         }

      }
      catch (Exception e) {
         log.severe("failed to copy attribute[" + attrName + "] for PDO[" + this + "]", e);
      }

      return NO_DATA;
   }

   /**
    * Maps an opcode to a reflective Method. Anything outside 100 to 129 goes to the superclass;
    * each opcode inside is translated to its name constant and resolved through getMethod(String,
    * Class[]) with the caller's parameter types.
    */
   protected Method getMethod(int op, Class[] opParams) throws NoSuchMethodException {
      if (op < STATAWARE_BASE || op >= STATAWARE_BASE + STATAWARE_COUNT) return super.getMethod(op, opParams);

      switch (op) {
         case COUNTSTAT_COUNT:
            return getMethod(COUNTSTAT_COUNT_NAME, opParams);

         case COUNTSTAT_RATE:
            return getMethod(COUNTSTAT_RATE_NAME, opParams);

         case BOUNDARYSTAT_LOWERBOUND:
            return getMethod(BOUNDARYSTAT_LOWERBOUND_NAME, opParams);

         case BOUNDARYSTAT_UPPERBOUND:
            return getMethod(BOUNDARYSTAT_UPPERBOUND_NAME, opParams);

         case RANGESTAT_CURRENT:
            return getMethod(RANGESTAT_CURRENT_NAME, opParams);

         case RANGESTAT_LOWWATER:
            return getMethod(RANGESTAT_LOWWATER_NAME, opParams);

         case RANGESTAT_HIGHWATER:
            return getMethod(RANGESTAT_HIGHWATER_NAME, opParams);

         case BOUNDEDRANGESTAT_LOWERBOUND:
            return getMethod(BOUNDEDRANGESTAT_LOWERBOUND_NAME, opParams);

         case BOUNDEDRANGESTAT_UPPERBOUND:
            return getMethod(BOUNDEDRANGESTAT_UPPERBOUND_NAME, opParams);

         case BOUNDEDRANGESTAT_CURRENT:
            return getMethod(BOUNDEDRANGESTAT_CURRENT_NAME, opParams);

         case BOUNDEDRANGESTAT_LOWWATER:
            return getMethod(BOUNDEDRANGESTAT_LOWWATER_NAME, opParams);

         case BOUNDEDRANGESTAT_HIGHWATER:
            return getMethod(BOUNDEDRANGESTAT_HIGHWATER_NAME, opParams);

         case TIMESTAT_COUNT:
            return getMethod(TIMESTAT_COUNT_NAME, opParams);

         case TIMESTAT_MINTIME:
            return getMethod(TIMESTAT_MINTIME_NAME, opParams);

         case TIMESTAT_MAXTIME:
            return getMethod(TIMESTAT_MAXTIME_NAME, opParams);

         case TIMESTAT_TOTALTIME:
            return getMethod(TIMESTAT_TOTALTIME_NAME, opParams);

         case TIMESTAT_AVERAGETIME:
            return getMethod(TIMESTAT_AVERAGETIME_NAME, opParams);

         case TIMESTAT_AVERAGERATE:
            return getMethod(TIMESTAT_AVERAGERATE_NAME, opParams);

         case TIMESTAMPED_COPY:
            return getMethod(TIMESTAMPED_COPY_NAME, opParams);

         case CHILD_ATTR_COPY:
            return getMethod(CHILD_ATTR_COPY_NAME, opParams);

         case TIMESTAT_COUNTRATE:
            return getMethod(TIMESTAT_COUNTRATE_NAME, opParams);

         case TIMESTAT_RATERATIO:
            return getMethod(TIMESTAT_RATERATIO_NAME, opParams);

         case COUNTSTAT_INTERVAL:
            return getMethod(COUNTSTAT_INTERVAL_NAME, opParams);

         case TIMESTAT_INTERVAL:
            return getMethod(TIMESTAT_INTERVAL_NAME, opParams);

         case BOUNDEDRANGESTAT_MEAN:
            return getMethod(BOUNDEDRANGESTAT_MEAN_NAME, opParams);

         case RANGESTAT_MEAN:
            return getMethod(RANGESTAT_MEAN_NAME, opParams);

         case TIMESTAT_DELTA:
            return getMethod(TIMESTAT_DELTA_NAME, opParams);

         case COUNTSTAT_SLICE:
            return getMethod(COUNTSTAT_SLICE_NAME, opParams);

         case BOUNDEDRANGESTAT_RECENTMEAN:
            return getMethod(BOUNDEDRANGESTAT_RECENTMEAN_NAME, opParams);

         case RANGESTAT_RECENTMEAN:
            return getMethod(RANGESTAT_RECENTMEAN_NAME, opParams);
      }
      // Every value in the range has a case, so this null is reached only if an opcode is added
      // inside the range without a case here.
      return null;
   }

   /**
    * A null or empty name array means all of the node's providers. Otherwise the providers for
    * each name are gathered in array order into a new list, keeping duplicates when a name repeats
    * or two names share providers.
    */
   private Collection getAttributeProviders(String[] providerNames) {
      if (providerNames == null || providerNames.length == 0) {
         return getProviders();

      }
      else {
         ArrayList al = new ArrayList();
         for (int i = 0; i < providerNames.length; ++i) {
            al.addAll(getProviders(providerNames[i]));
         }

         return al;
      }
   }
   /**
    * Holds the Class used to name the logger; the log initializer sets it, not a declaration
    * initializer.
    */
   static Class statAwarePdoImplClass;
   /**
    * Loads the class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError with
    * the same message, so a failure during static initialization surfaces as an Error.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);

      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
