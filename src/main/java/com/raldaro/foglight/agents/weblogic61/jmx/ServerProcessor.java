package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.io.File;
import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Process the event of Server related MBeans of Weblogic JMX.
 * 
 */
public abstract class ServerProcessor extends MBeanProcessorImpl {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * The name of the XML tag of Server configuration and runtime.
   */
  public static final String TAG = "server";

  /**
   * The name of running attribute of a weblogic Server MBean
   */
  public static final String RUNNING_ATTRIBUTE = "running";

  public static final String ROOT_DIR_ATTRIBUTE = "root-directory";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Create a DataObject under the weblogic 
   * in DOG for MBeans ServerRuntime/
   * ServerConfig/ServerSecurityRuntime.
   */
  public XMLDataObject createDO(final ObjectName on, final Map repository) {
    // Stored in the repository under its unique name and attached under the shared servers object,
    // so later findOrCreateDO calls reuse it.
    XMLDataObject xmlDO = new XMLDataObject(getXMLTag(), getName(on));
    repository.put(getUniqueName(on), xmlDO);

    XMLDataObject parent = Helper.getServersDO(repository);
    parent.addChild(xmlDO);
    return xmlDO;
  }

  /**
   * Exclude the MBean which Name like "wl_bootstrap_..." from
   * process.
   */
  public boolean filter(final ObjectName on) {
    final String name = on.getKeyProperty("Name");
    // Assumes every Server MBean has a Name key. A missing one would throw NullPointerException.
    return name.startsWith("wl_bootstrap_");
  }

  /**
   * Process the Server RootDirectory attribute
   */
  public void processRootDirectory(
    final ObjectName on,
    final Map repository
  ) {
    try {
      XMLDataObject serverDO = findOrCreateDO(on, repository);

      String rootStr = (String)serverDO.getAttribute(ROOT_DIR_ATTRIBUTE, XMLDataObject.CONFIG_LEVEL);
      // A missing root-directory is treated as ".", so it is resolved against the agent's working
      // directory and then written back.
      File rootDir = new File(rootStr != null ? rootStr : ".");

      // make relative paths absolute
      if (!rootDir.isAbsolute()) { 
        rootStr = rootDir.getAbsolutePath();
        // Written back only when the path is relative, so an absolute value is left exactly as it
        // was.
        serverDO.setAttribute(ROOT_DIR_ATTRIBUTE, rootStr, XMLDataObject.CONFIG_LEVEL);
      }
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }

  /**
   * {@inheritDoc} Return null. 
   */
  public ObjectInstance getParent(final ObjectName on, final Map repository) {
    return null;
  }

  /**
   * Return the XML tag of the weblogic
   */
  public String getXMLTag() {
    return TAG;
  }

  /**
   * Return the xml tag of the parent MBean
   */
  public String getParentXMLTag() {
    return "servers";
  }
}
