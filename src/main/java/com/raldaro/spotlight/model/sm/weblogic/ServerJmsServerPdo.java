/*
 * Describes a JMS server as seen on one server of the system model. A static descriptor names the
 * node types beneath it (destinations and session pools), its provider jmsServerProxy and its
 * domain-level relative, and a table of attribute descriptors lists what it exposes; both are
 * bundled once into a PdoInfo that every instance hands to PdoImpl. Most attributes are copied
 * from the proxy, two are per-second figures, and three are computed by the public methods below,
 * which the table names by string. Those methods read the parent node and two readings of the
 * threshold time attributes.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJmsServerPdo extends PdoImpl {
  /**
   * Shared results of the two threshold checks, so each flag is one of these two instances or
   * null.
   */
  private static final Integer INTEGER_ONE = new Integer(1);
  private static final Integer INTEGER_ZERO = new Integer(0);


  private static final String[] childrenTypes = {
    "serverJmsDestinationPdo",
    "serverJmsSessionPoolPdo"
  };

  private static final String[] providerTypes = {
    "jmsServerProxy"
  };

  private static final String[] relativeTypes = {
    "domainJmsServerPdo"
  };

  /**
   * Entries that carry a method name in place of a provider (getTargetServerName,
   * getBytesThldExceeded, getMsgsThldExceeded) are tied to the methods below only by that string,
   * so renaming either side breaks the link. The PER_SEC entries name no provider and point at the
   * received counters of this same table.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "jmsServerProxy", "name", COPY),
    new AttributeDescriptor("target-servers", "java.lang.String", "getTargetServerName"),
    new AttributeDescriptor("store", "java.lang.String", "jmsServerProxy", "store", COPY),
    
    new AttributeDescriptor("bytesCurrent", "java.lang.Integer", "jmsServerProxy", "bytesCurrent", COPY, true),
    new AttributeDescriptor("bytesHigh", "java.lang.Integer", "jmsServerProxy", "bytesHigh", COPY),
    new AttributeDescriptor("bytesMaximum", "java.lang.Integer", "jmsServerProxy", "bytesMaximum", COPY),
    new AttributeDescriptor("bytesPending", "java.lang.Integer", "jmsServerProxy", "bytesPending", COPY, true),
    new AttributeDescriptor("bytesReceived", "java.lang.Integer", "jmsServerProxy", "bytesReceived", COPY),
    new AttributeDescriptor("bytesPerSec", "java.lang.Float", null, "bytesReceived", PER_SEC),
    new AttributeDescriptor("bytesThresholdHigh", "java.lang.Integer", "jmsServerProxy", "bytesThresholdHigh", COPY),
    new AttributeDescriptor("bytesThresholdLow", "java.lang.Integer", "jmsServerProxy", "bytesThresholdLow", COPY),
    new AttributeDescriptor("bytesThresholdTime", "java.lang.Long", "jmsServerProxy", "bytesThresholdTime", COPY),
    new AttributeDescriptor("bytesThresholdExceeded", "java.lang.Integer", "getBytesThldExceeded", true),
    
    new AttributeDescriptor("destinationsCurrent", "java.lang.Integer", "jmsServerProxy", "destinationsCurrent", COPY),
    new AttributeDescriptor("destinationsHigh", "java.lang.Integer", "jmsServerProxy", "destinationsHigh", COPY),
    new AttributeDescriptor("destinationsTotal", "java.lang.Integer", "jmsServerProxy", "destinationsTotal", COPY),
    
    new AttributeDescriptor("messagesCurrent", "java.lang.Integer", "jmsServerProxy", "messagesCurrent", COPY, true),
    new AttributeDescriptor("messagesHigh", "java.lang.Integer", "jmsServerProxy", "messagesHigh", COPY),
    new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "jmsServerProxy", "messagesMaximum", COPY),
    new AttributeDescriptor("messagesPending", "java.lang.Integer", "jmsServerProxy", "messagesPending", COPY, true),
    new AttributeDescriptor("messagesReceived", "java.lang.Integer", "jmsServerProxy", "messagesReceived", COPY),
    new AttributeDescriptor("messagesPerSec", "java.lang.Float", null, "messagesReceived", PER_SEC),
    new AttributeDescriptor("messagesThresholdHigh", "java.lang.Integer", "jmsServerProxy", "messagesThresholdHigh", COPY),
    new AttributeDescriptor("messagesThresholdLow", "java.lang.Integer", "jmsServerProxy", "messagesThresholdLow", COPY),
    new AttributeDescriptor("messagesThresholdTime", "java.lang.Long", "jmsServerProxy", "messagesThresholdTime", COPY),
    new AttributeDescriptor("messagesThresholdExceeded", "java.lang.Integer", "getMsgsThldExceeded", true),
    
    new AttributeDescriptor("sessionPoolsCurrent", "java.lang.Integer", "jmsServerProxy", "sessionPoolsCurrent", COPY),
    new AttributeDescriptor("sessionPoolsHigh", "java.lang.Integer", "jmsServerProxy", "sessionPoolsHigh", COPY),
    new AttributeDescriptor("sessionPoolsTotal", "java.lang.Integer", "jmsServerProxy", "sessionPoolsTotal", COPY),
  };

  /**
   * Built once for the class and shared by every instance through the constructor.
   */
  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverJmsServerPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerJmsServerPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
  
  /**
   * Returns the parent node's name attribute and ignores attrName. The parent cast sits outside
   * the try, so a parent that is not a Pdo throws; a failing lookup or a name that is not a String
   * yields null.
   */
  public Object getTargetServerName(String attrName) {
    String result = null;
    Pdo parent = (Pdo)getParent();
    try {
      result = (String)parent.getAttribute("name");
    } catch (Exception e) {
    }
    return result;
  }
  
  /**
   * Flags whether the bytes threshold time moved, using the reading getAttribute returns with
   * false and the one it returns with true. Null is returned when either reading is null or any
   * lookup or Long cast throws.
   */
  public Object getBytesThldExceeded(String attrName) {
    Integer result = null;
    try {
      Long oldTime = (Long)getAttribute("bytesThresholdTime", false);
      Long newTime = (Long)getAttribute("bytesThresholdTime", true);
      if ((oldTime != null) && (newTime != null)) {
        // Example: false gives 1000 and true gives 1500, so the result is 1; equal readings, or a
        // true reading of 900, give 0.
        if (newTime.compareTo(oldTime) > 0) {
          result = INTEGER_ONE;
        } else {
          result = INTEGER_ZERO;
        }
      }
    } catch (Exception e) {
    }
    return result;
  }
  
  /**
   * Same test as getBytesThldExceeded, applied to messagesThresholdTime, with the same null cases.
   */
  public Object getMsgsThldExceeded(String attrName) {
    Integer result = null;
    try {
      Long oldTime = (Long)getAttribute("messagesThresholdTime", false);
      Long newTime = (Long)getAttribute("messagesThresholdTime", true);
      if ((oldTime != null) && (newTime != null)) {
        if (newTime.compareTo(oldTime) > 0) {
          result = INTEGER_ONE;
        } else {
          result = INTEGER_ZERO;
        }
      }
    } catch (Exception e) {
    }
    return result;
  }
}
