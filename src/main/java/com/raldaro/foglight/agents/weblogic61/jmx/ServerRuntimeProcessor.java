package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the Event of ServerRuntime MBean of Weblogic JMX.
 * 
 */
public class ServerRuntimeProcessor extends ServerProcessor {
	
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type
   */
  public String getMBeanType() {
    return "ServerRuntime";
  }

  /**
   * Process the event of add or update the data of weblogic
   * which extends ServerRuntimeMBean.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject serverDO = findOrCreateDO(on, repository);

      // Copies at level 3, then mirrors WebLogic's state into state-from-weblogic at the same
      // level.
      copyAttributes(on, serverDO, this.attributes, this.complexAttributes, XMLDataObject.RUNTIME_LEVEL);
      
      String wlState = (String)serverDO.getAttribute("state", XMLDataObject.RUNTIME_LEVEL);
      serverDO.setAttribute("state-from-weblogic", wlState, XMLDataObject.RUNTIME_LEVEL);
      // A live ServerRuntime MBean means the server is up, so running is always forced to true
      // here, unlike the config processors, which only default it.
      serverDO.setAttribute(RUNNING_ATTRIBUTE, "true");
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }

  /**
   * Process the availability of ServerRuntime MBean.
   * Set the running status to the data object. 
   */
  public void processAvailability(final ObjectName on, final Map repository) {
    try {
      XMLDataObject serverDO = findOrCreateDO( on, repository);

      serverDO.setAttribute(RUNNING_ATTRIBUTE, "true");
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
}
