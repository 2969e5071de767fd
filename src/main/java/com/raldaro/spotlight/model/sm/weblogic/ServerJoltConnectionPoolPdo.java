/*
 * Describes a Jolt connection pool on one server as a leaf node type. It has no child types, takes
 * every attribute from the joltConnectionPoolProxy provider, and is related to the domain-level
 * Jolt pool type. The descriptor and attribute table are static and are combined once into a
 * PdoInfo; the constructor passes that shared info with the model, parent and name to PdoImpl,
 * which does all the work. Adding an attribute means adding one more entry to the table.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJoltConnectionPoolPdo extends PdoImpl {
  /**
   * Empty, so nothing is listed beneath a Jolt pool.
   */
  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "joltConnectionPoolProxy"
  };

  private static final String[] relativeTypes = {
    "domainJoltConnectionPoolPdo"
  };

  /**
   * Every entry is a plain COPY from joltConnectionPoolProxy, with no rates and no method names,
   * which is why the class defines no methods.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "joltConnectionPoolProxy", "name", COPY),
    new AttributeDescriptor("connections", "java.lang.Integer", "joltConnectionPoolProxy", "connections", COPY),
    new AttributeDescriptor("failoverAddresses", "java.lang.String", "joltConnectionPoolProxy", "failoverAddresses", COPY),
    new AttributeDescriptor("maximumCapacity", "java.lang.Integer", "joltConnectionPoolProxy", "maximumCapacity", COPY),
    new AttributeDescriptor("maximumPoolSize", "java.lang.Integer", "joltConnectionPoolProxy", "maximumPoolSize", COPY),
    new AttributeDescriptor("minimumPoolSize", "java.lang.Integer", "joltConnectionPoolProxy", "minimumPoolSize", COPY),
    new AttributeDescriptor("poolName", "java.lang.String", "joltConnectionPoolProxy", "poolName", COPY),
    new AttributeDescriptor("poolState", "java.lang.String", "joltConnectionPoolProxy", "poolState", COPY),
    new AttributeDescriptor("primaryAddresses", "java.lang.String", "joltConnectionPoolProxy", "primaryAddresses", COPY),
    new AttributeDescriptor("recvTimeout", "java.lang.Integer", "joltConnectionPoolProxy", "recvTimeout", COPY),
    new AttributeDescriptor("reset", "java.lang.String", "joltConnectionPoolProxy", "reset", COPY),
    new AttributeDescriptor("securityContextEnabled", "java.lang.Boolean", "joltConnectionPoolProxy", "securityContextEnabled", COPY),
    new AttributeDescriptor("securityContextPropagation", "java.lang.Boolean", "joltConnectionPoolProxy", "securityContextPropagation", COPY),
    new AttributeDescriptor("userName", "java.lang.String", "joltConnectionPoolProxy", "userName", COPY),
    new AttributeDescriptor("userRole", "java.lang.String", "joltConnectionPoolProxy", "userRole", COPY),
  };

  /**
   * Built once for the class and shared by every instance.
   */
  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverJoltConnectionPoolPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerJoltConnectionPoolPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
}
