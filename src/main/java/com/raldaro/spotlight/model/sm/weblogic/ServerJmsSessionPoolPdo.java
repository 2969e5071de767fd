/*
 * Describes a JMS session pool on one server as a leaf node type. All of its attributes are copied
 * from the jmsSessionPoolProxy provider, and it is related to the domain-level session pool type.
 * The static descriptor and attribute table are built once into a PdoInfo that each instance hands
 * to PdoImpl, so the class adds no computed attributes or methods of its own.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJmsSessionPoolPdo extends PdoImpl {
  /**
   * Empty, so no node types are listed beneath a session pool.
   */
  private static final String[] childrenTypes = {
  };

  private static final String[] providerTypes = {
    "jmsSessionPoolProxy"
  };

  private static final String[] relativeTypes = {
    "domainJmsSessionPoolPdo"
  };

  /**
   * Each entry is a COPY from jmsSessionPoolProxy. The declared types differ per attribute:
   * consumer counts are Long, sessionMaximum is Integer and transacted is Boolean.
   */
  private static final AttributeDescriptor[] attrDescs = {
    new AttributeDescriptor("name", "java.lang.String", "jmsSessionPoolProxy", "name", COPY),
    new AttributeDescriptor("acknowledgeMode", "java.lang.String", "jmsSessionPoolProxy", "acknowledgeMode", COPY),
    
    new AttributeDescriptor("connectionConsumersCurrent", "java.lang.Long", "jmsSessionPoolProxy", "connectionConsumersCurrent", COPY),
    new AttributeDescriptor("connectionConsumersHigh", "java.lang.Long", "jmsSessionPoolProxy", "connectionConsumersHigh", COPY),
    new AttributeDescriptor("connectionConsumersTotal", "java.lang.Long", "jmsSessionPoolProxy", "connectionConsumersTotal", COPY),
    
    new AttributeDescriptor("connectionFactory", "java.lang.String", "jmsSessionPoolProxy", "connectionFactory", COPY),
    new AttributeDescriptor("listenerClass", "java.lang.String", "jmsSessionPoolProxy", "listenerClass", COPY),
    new AttributeDescriptor("sessionMaximum", "java.lang.Integer", "jmsSessionPoolProxy", "sessionMaximum", COPY),
    new AttributeDescriptor("transacted", "java.lang.Boolean", "jmsSessionPoolProxy", "transacted", COPY),
  };

  /**
   * Built once for the class and shared by every instance.
   */
  private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverJmsSessionPoolPdo", childrenTypes, providerTypes, relativeTypes);
  private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

  public ServerJmsSessionPoolPdo (SystemModel model, SystemNode parent, String name) {
    super(model, parent, pdoInfo, name);
  }
}
