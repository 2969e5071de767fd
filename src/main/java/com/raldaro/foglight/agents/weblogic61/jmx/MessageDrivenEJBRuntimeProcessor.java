/*
 * Turns message-driven EJB runtime MBeans into "message-driven-bean" data objects in DOG. process
 * finds or creates the object, copies the configured attributes, then handles the PoolRuntime and
 * TransactionRuntime MBean attributes. In extended mode it also reads the EJB deployment
 * descriptor, trying the local lookup and then the remote one, and records the ejb-class of the
 * message-driven bean whose EJB name matches.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.descriptors.ejb11.EnterpriseBeansMBean;
import weblogic.management.descriptors.ejb20.MessageDrivenMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

/**
 * Processes the events of MessageDriven Runtime 
 * MBeans of Weblogic JMX.
 */
public class MessageDrivenEJBRuntimeProcessor extends EJBProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "MessageDrivenEJBRuntime";
  }

  /**
   * Return the type of the DataObject 
   * that will be created in DOG.
   */
  public String getXMLTag() {
    return "message-driven-bean";
  }

  /** 
   * Adds or update the MessageDriven Runtime MBean in DOG.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject xmlDO = findOrCreateDO(on, repository);
      copyAttributes(on, xmlDO, this.attributes, complexAttributes);
      processMBeanAttribute(on, repository, xmlDO, "PoolRuntime");
      processMBeanAttribute(on, repository, xmlDO, "TransactionRuntime");

      // The descriptor lookup runs only in extended mode, so ejb-class stays unset otherwise.
      if (Helper.isExtended()) {
        setExtraAttributes(on, xmlDO);
      }
    }
    catch (Exception e) {
      // An exception at any step is logged as a warning and stops the remaining steps; attributes
      // already copied stay on the data object.
      Helper.getLogger().warn(on, e);
    }
  }

  /**
   * Adds or update the ejb-class attribute to DOG.
   */
  protected void setExtraAttributes(
    final ObjectName on,
    final XMLDataObject xmlDO
  )
    throws Exception {
    EJBDescriptorMBean ejbDesc = Helper.getEJBDescriptor(on, this.metricsManager);
    // The remote lookup is tried only when the local one returns null; if both return null,
    // nothing is set.
    if (ejbDesc == null) { 
      ejbDesc = Helper.getRemoteEJBDescriptor(on, this.metricsManager);
    }

    if (ejbDesc != null) {
      EnterpriseBeansMBean entBeans = ejbDesc.getEJBJarMBean().getEnterpriseBeans();
      // Only an EJB 2.0 enterprise-beans element lists message-driven beans, so an EJB 1.1
      // descriptor leaves ejb-class unset.
      if (!(entBeans instanceof weblogic.management.descriptors.ejb20.EnterpriseBeansMBean)) {
        return;
      }
      weblogic.management.descriptors.ejb20.EnterpriseBeansMBean ejb20Beans = (weblogic.management.descriptors.ejb20.EnterpriseBeansMBean) entBeans;
      MessageDrivenMBean[] messageDrivens = ejb20Beans.getMessageDrivens();
      Object obj = this.metricsManager.getAttribute(on, "EJBName");
      String name = (String) obj;
      for (int i = 0; i < messageDrivens.length; i++) {
        MessageDrivenMBean messageDriven = messageDrivens[i];
        // The first bean whose EJB name matches wins; a null EJBName never matches.
        if (messageDriven.getEJBName().equals(name)) {
          xmlDO.setAttribute("ejb-class", messageDriven.getEJBClass());
          return;
        }
      }
    }
  }
}
