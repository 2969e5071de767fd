package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the events of SSL configuration MBean of Weblogic JMX.
 */
public class SSLConfigProcessor extends ServerProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "SSL";
  }
 
  /**
   * Add or update Server configuration to DOG.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject xmlDO = findOrCreateDO(on, repository);
      // Writes at level 2, the same level SSLAdminProcessor checks, so configuration data loaded
      // here keeps the admin processor from copying again.
      copyAttributes(on, xmlDO, this.attributes, complexAttributes, XMLDataObject.CONFIG_LEVEL);
    }
    catch (Exception e) {
      Helper.getLogger().warn(on, e);
    }
  }
}
