package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Processes the attributes of all child mbeans
 * (daemons, sockets, exe queues) of a ServerRuntimeMBean.
 */
public abstract class ServerRuntimeChildProcessor extends ServerProcessor {
  /**
   * {@inheritDoc} Return "server". 
   */
  public String getParentXMLTag() {
    return "server";
  }

  /**
   * {@inheritDoc} Adds or update the attributes of MBeans
   * ExecuteQueueRuntimeMBean/SocketRuntimeMBean/
   * DaemonRuntimeMBean on the parent server data object.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      // Child MBeans have no object of their own. Their attributes land at level 3 on the parent
      // server object.
      XMLDataObject xmlDO = findOrCreateParentDO(on, repository);
      copyAttributes(on, xmlDO, this.attributes, this.complexAttributes, XMLDataObject.RUNTIME_LEVEL);
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
}
