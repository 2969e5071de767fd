package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the Server configuration MBean events of Weblogic JMX.
 * 
 */
public class ServerConfigProcessor extends ServerProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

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
   * Add or update Server configuration to DOG.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject serverDO = findOrCreateDO(on, repository);
      
      copyAttributes(on, serverDO, this.attributes, this.complexAttributes, XMLDataObject.CONFIG_LEVEL);

      // Runs after the copy so that a relative root-directory just read in is turned into an
      // absolute path.
      processRootDirectory(on, repository);
      
      // set running attribute to false if it doesn't already exist
      String running = (String)serverDO.getAttribute(RUNNING_ATTRIBUTE);
      // The default "false" never overrides a value already set by a runtime processor.
      if (running == null) {
        serverDO.setAttribute(RUNNING_ATTRIBUTE, "false");
      }      
      
      // When JMX gives no listen address or port, the discovery host and port are used so these
      // attributes are never left empty.
      if(serverDO.getAttribute("listen-address") == null){
        serverDO.setAttribute("listen-address", this.discovery.getHost());
      }
      
      if(serverDO.getAttribute("listen-port") == null){
        serverDO.setAttribute("listen-port", String.valueOf(this.discovery.getPort()));        
      }
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
  
  /**
   * Set the running Attribute of Server runtime MBean to DOG
   */
  public void processAvailability(final ObjectName on, final Map repository) {
    try {
      XMLDataObject serverDO = findOrCreateDO(on, repository);
      
      // set running attribute to false if it doesn't already exist
      String running = (String)serverDO.getAttribute(RUNNING_ATTRIBUTE);
      if (running == null) {
        serverDO.setAttribute(RUNNING_ATTRIBUTE, "false");
      }
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
}
