package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the events of SSL runtime and configuration MBean of Weblogic JMX.
 */
public class SSLAdminProcessor extends ServerProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

  /**
   * The attribut that use to detect whether there's a weblogic server in agent scope.
   */
  public static final String TEST_XML_ATTRIBUTE = "ssl-listen-port";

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
   * Add or update Server runtime/configuration to DOG.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject serverDO = findOrCreateDO(on, repository);
       
      // only update this server if the test for a parent attribute doesn't exist
      // otherwise skip this test
      if (null == serverDO.getAttribute(TEST_XML_ATTRIBUTE, XMLDataObject.CONFIG_LEVEL)) {
        copyAttributes(on, serverDO, this.attributes, this.complexAttributes, XMLDataObject.CONFIG_LEVEL);
      }
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
}
