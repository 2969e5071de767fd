package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the event of Server runtime and configuration MBean of Weblogic JMX.
 */
public class ServerAdminProcessor extends ServerProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * The attribut that use to detect whether there's a weblogic server in agent scope.
   */
  public static final String TEST_XML_ATTRIBUTE = "listen-port";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "Server";
  }

  /**
   * Add or update Server runtime/configuration to DOG.
   */
  public void process(final ObjectName on, final Map repository) {    
    XMLDataObject serverDO = findOrCreateDO(on, repository);

    // the server is running if its runtime MBean can be looked up
    Object[] objs = new Object[0];
    String[] strs = new String[0];
    // The server counts as running exactly when lookupServerRuntime returns non-null. This is
    // written on every event, overwriting earlier values.
    Object o = metricsManager.invoke(on, "lookupServerRuntime", objs, strs);      
    serverDO.setAttribute(RUNNING_ATTRIBUTE,new Boolean(o != null).toString());
   
    // only update this server if the test for a listenport attribute doesn't exist
    // otherwise skip this test
    if (null == serverDO.getAttribute(TEST_XML_ATTRIBUTE, XMLDataObject.CONFIG_LEVEL)) {
      copyAttributes(on, serverDO, this.attributes, this.complexAttributes, XMLDataObject.CONFIG_LEVEL);
      processRootDirectory(on, repository);
    }
  }

  /**
   * Refreshes only the running flag from the same lookup as process, without touching the
   * configuration attributes.
   */
  public void processAvailability(final ObjectName on, final Map repository) {
    XMLDataObject serverDO = findOrCreateDO(on, repository);

    // the server is running if its runtime MBean can be looked up
    Object[] objs = new Object[0];
    String[] strs = new String[0];
    Object o = metricsManager.invoke(on, "lookupServerRuntime", objs, strs);
    
    serverDO.setAttribute(RUNNING_ATTRIBUTE,new Boolean(o != null).toString());
  }  
}
