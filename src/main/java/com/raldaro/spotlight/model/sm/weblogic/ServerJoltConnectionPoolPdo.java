package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

/**
 * Performance data object for a Jolt connection pool on one server. It is a leaf node fed entirely
 * by joltConnectionPoolProxy, with a matching domain-level relative.
 */
public class ServerJoltConnectionPoolPdo extends PdoImpl {
  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "joltConnectionPoolProxy"
  };

  private static final String[] relativeTypes = {
    "domainJoltConnectionPoolPdo"
  };

  /**
   * These are plain pass-through attributes with no derived values. The type string of each entry
   * fixes the class that callers will cast the value to.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "joltConnectionPoolProxy", "name", 1),
    new AttributeDescriptor("connections", "java.lang.Integer", "joltConnectionPoolProxy", "connections", 1),
    new AttributeDescriptor("failoverAddresses", "java.lang.String", "joltConnectionPoolProxy", "failoverAddresses", 1),
    new AttributeDescriptor("maximumCapacity", "java.lang.Integer", "joltConnectionPoolProxy", "maximumCapacity", 1),
    new AttributeDescriptor("maximumPoolSize", "java.lang.Integer", "joltConnectionPoolProxy", "maximumPoolSize", 1),
    new AttributeDescriptor("minimumPoolSize", "java.lang.Integer", "joltConnectionPoolProxy", "minimumPoolSize", 1),
    new AttributeDescriptor("poolName", "java.lang.String", "joltConnectionPoolProxy", "poolName", 1),
    new AttributeDescriptor("poolState", "java.lang.String", "joltConnectionPoolProxy", "poolState", 1),
    new AttributeDescriptor("primaryAddresses", "java.lang.String", "joltConnectionPoolProxy", "primaryAddresses", 1),
    new AttributeDescriptor("recvTimeout", "java.lang.Integer", "joltConnectionPoolProxy", "recvTimeout", 1),
    new AttributeDescriptor("reset", "java.lang.String", "joltConnectionPoolProxy", "reset", 1),
    new AttributeDescriptor("securityContextEnabled", "java.lang.Boolean", "joltConnectionPoolProxy", "securityContextEnabled", 1),
    new AttributeDescriptor("securityContextPropagation", "java.lang.Boolean", "joltConnectionPoolProxy", "securityContextPropagation", 1),
    new AttributeDescriptor("userName", "java.lang.String", "joltConnectionPoolProxy", "userName", 1),
    new AttributeDescriptor("userRole", "java.lang.String", "joltConnectionPoolProxy", "userRole", 1),
  };

  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverJoltConnectionPoolPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerJoltConnectionPoolPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
}
