/*
 * Copies ServerSecurityRuntime MBean attributes onto the server data object that is found or
 * created for the MBean, so the security values sit next to that server's other data. A failure is
 * logged as a warning and leaves the attributes copied before it in place.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Processes the attributes of the ServerSecurityRuntimeMBean.
 */
public class ServerSecurityRuntimeProcessor extends ServerProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "ServerSecurityRuntime";
  }

  /**
   * Add or update security data to DOG
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject xmlDO = findOrCreateDO(on, repository);

      // RUNTIME_LEVEL keeps these values apart from the CONFIG_LEVEL attributes written by the
      // server configuration processors.
      copyAttributes(on, xmlDO, this.attributes, this.complexAttributes, XMLDataObject.RUNTIME_LEVEL);
    }
    catch (Exception e) {
      Helper.getLogger().warn(on, e);
    }
  }
}
