/*
 * Describes a servlet on one server. Most attributes are copied from the servletProxy provider;
 * some come from the parent node, from the server three levels up, or are computed from two
 * readings of the cumulative counters. The table names the computing methods by string.
 * getExecTimeRatio reads recentExecutionTimeAvg, the value getRecentExecTimeAvg produces, so the
 * ratio depends on both the raw totals and that average. Any missing input yields NO_DATA rather
 * than null or an exception from the arithmetic.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerServletPdo extends PdoImpl {
  /**
   * Used by getExecTimeRatio to catch zero values, which would otherwise cause a division by zero
   * or a needless division.
   */
  private static final Integer INTEGER_ZERO = new Integer(0);
  private static final Float FLOAT_ZERO = new Float(0.0);

  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "servletProxy"
  };

  private static final String[] relativeTypes = {
    "domainServletPdo",
    "serverClassPdo"
  };

  /**
   * executionTimeRatio is listed after recentExecutionTimeAvg, and both draw on executionTimeTotal
   * and invocationsTotal from the proxy.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "servletProxy", "name", COPY),
    new AttributeDescriptor("servletClass", "java.lang.String", "servletProxy", "servletClass", COPY),
    new AttributeDescriptor("servletPath", "java.lang.String", "servletProxy", "servletPath", COPY),
    new AttributeDescriptor("appName", "java.lang.String", "getAppName"),
    new AttributeDescriptor("executeQueueName", "java.lang.String", "getExecuteQueueName"),
    new AttributeDescriptor("archiveName", "java.lang.String", "getArchiveName"),
    new AttributeDescriptor("threadMode", "java.lang.Integer", "getThreadMode"),
    
    new AttributeDescriptor("poolMaxCapacity", "java.lang.Integer", "servletProxy", "poolMaxCapacity", COPY),
    new AttributeDescriptor("reloadsTotal", "java.lang.Integer", "servletProxy", "reloadsTotal", COPY),
    new AttributeDescriptor("invocationsTotal", "java.lang.Integer", "servletProxy", "invocationsTotal", COPY),
    new AttributeDescriptor("invocationsPs", "java.lang.Float", null, "invocationsTotal", PER_SEC, true),
    new AttributeDescriptor("executionTimeAvg", "java.lang.Integer", "servletProxy", "executionTimeAvg", COPY, true),
    new AttributeDescriptor("executionTimeHigh", "java.lang.Integer", "servletProxy", "executionTimeHigh", COPY),
    new AttributeDescriptor("executionTimeLow", "java.lang.Integer", "servletProxy", "executionTimeLow", COPY),
    new AttributeDescriptor("executionTimeTotal", "java.lang.Integer", "servletProxy", "executionTimeTotal", COPY, true),
    new AttributeDescriptor("recentExecutionTimeAvg", "java.lang.Integer", "getRecentExecTimeAvg", true),
    new AttributeDescriptor("executionTimeRatio", "java.lang.Float", "getExecTimeRatio"),
  };

  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverServletPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerServletPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }

  /**
   * The application of the servlet's web module.
   */
  public Object getAppName(String attrName) {
    // The parent must be a PdoImpl, or the cast throws.
    return ((PdoImpl) getParent()).getAttribute("appName");
  }

  /**
   * The archive of the servlet's web module.
   */
  public Object getArchiveName(String attrName) {
    // The value is read from the parent's archiveUri attribute, not from an attribute named
    // archiveName.
    return ((PdoImpl) getParent()).getAttribute("archiveUri");
  }

  /**
   * The servlet's thread mode; nothing collects the servlet's descriptor, so there is no data.
   */
  public Object getThreadMode(String attrName) {
    return NO_DATA;
  }

  /**
   * The server's default execute queue, which serves every servlet; the dispatch policy of a
   * servlet's descriptor is not collected.
   */
  public Object getExecuteQueueName(String attrName) {
    Object result = NO_DATA;
    // Assumes the node three levels up is a ServerPdo; the cast throws otherwise. If that server
    // has no default queue, the result stays NO_DATA.
    ExecuteQueuePdo eqPdo = ((ServerPdo) getParent().getParent().getParent()).getDefaultExecuteQueue();
    if (eqPdo != null) {
      result = eqPdo.getAttribute("name", true);
    }
    return result;
  }

  /**
   * Average execution time over the latest interval, taken from the change in the total time
   * divided by the change in invocations between the true and false readings.
   */
  public Object getRecentExecTimeAvg(String attrName) {
    Object result = NO_DATA;
    Object recent = getAttribute("executionTimeTotal", true);
    Object last = getAttribute("executionTimeTotal", false);
    Object rinv = getAttribute("invocationsTotal", true);
    Object linv = getAttribute("invocationsTotal", false);
    // Each of the four readings must be non-null and not NO_DATA before the Integer casts below.
    if (recent != null && last != null && rinv != null && linv != null
        && !recent.equals(NO_DATA) && !last.equals(NO_DATA) 
        && !rinv.equals(NO_DATA) && !linv.equals(NO_DATA)) {
      int num = ((Integer)recent).intValue() - ((Integer)last).intValue();
      // Example: totals 5000 and 3000 with invocation counts 120 and 100 give 2000 / 20 = 100.
      // Integer division truncates, so 2000 / 30 gives 66.
      int den = ((Integer)rinv).intValue() - ((Integer)linv).intValue();
      // With no new invocations the divisor is zero, and the result stays NO_DATA.
      if (den != 0) {
        result = new Integer(num/den);
      }
    }
    return result;
  }
  
  /**
   * Ratio of the recent average to the all-time average. For example, recent 150 and all-time 100
   * give 1.5, so a value above 1 means recent calls ran slower.
   */
  public Object getExecTimeRatio(String attrName) {
    Object result = NoData.NO_DATA;
    Object allTime = getAttribute("executionTimeAvg", true);
    Object recent = getAttribute("recentExecutionTimeAvg", true);
    if ((recent != null) && (allTime != null) && 
        (!recent.equals(NoData.NO_DATA)) && (!allTime.equals(NoData.NO_DATA))) {
      // A zero all-time average would make the division undefined, so NO_DATA is returned at once.
      if (allTime.equals(INTEGER_ZERO)) {
        return NoData.NO_DATA;
      }
      // A zero recent average gives 0.0 directly without dividing.
      if (recent.equals(INTEGER_ZERO)) {
        result = FLOAT_ZERO;
      } else {
        result = new Float(((Integer)recent).floatValue() / ((Integer)allTime).floatValue());
      }
    }
    return result;
  }
}
