/*
 * Describes a JDBC multi-pool on one server. It is a leaf node type that takes its name, ACL name
 * and algorithm type from the jdbcMultiPoolProxy provider, and it is related both to the
 * domain-level multi-pool and to server connection pools. Everything is static data wrapped once
 * into a shared PdoInfo.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerMultiPoolPdo extends PdoImpl {
  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "jdbcMultiPoolProxy"
  };

  /**
   * Besides its domain-level view, a multi-pool is related to the server connection pool type.
   */
  private static final String[] relativeTypes = {
    "domainMultiPoolPdo",
    "serverConnectionPoolPdo"
  };

  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "jdbcMultiPoolProxy", "name", COPY),
    new AttributeDescriptor("aclName", "java.lang.String", "jdbcMultiPoolProxy", "aclName", COPY),
    new AttributeDescriptor("algorithmType", "java.lang.String", "jdbcMultiPoolProxy", "algorithmType", COPY),
  };

  /**
   * Built once for the class and shared by every instance.
   */
  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverMultiPoolPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerMultiPoolPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
}
