/*
 * Turns stateful session EJB runtime MBeans into "session-stateful-bean" data objects in DOG.
 * process copies the configured attributes, then handles the CacheRuntime, LockingRuntime and
 * TransactionRuntime MBean attributes. In extended mode it also reads the EJB deployment
 * descriptor, trying the local lookup and then the remote one. It matches the descriptor's session
 * beans to the MBean's EJBName through metricsManager accessors and records their class and
 * interface names.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.descriptors.ejb11.SessionMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

/**
 * Processes the events of StatefulSession
 * Runtime MBeans of Weblogic JMX.
 */
public class StatefulEJBRuntimeProcessor extends EJBProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "StatefulEJBRuntime";
  }

  /**
   * Return the type of the DataObject 
   * that will be created in DOG.
   */
  public String getXMLTag() {
    return "session-stateful-bean";
  }
  
  /** 
   * Adds or update the StatefulEJBRuntime MBean in DOG.
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject xmlDO = findOrCreateDO(on, repository);
      copyAttributes(on, xmlDO, this.attributes, this.complexAttributes);
      processMBeanAttribute(on, repository, xmlDO, "CacheRuntime");
      processMBeanAttribute(on, repository, xmlDO, "LockingRuntime");
      processMBeanAttribute(on, repository, xmlDO, "TransactionRuntime");

      if (Helper.isExtended()) {
        setExtraAttributes(on, xmlDO);
      }
    }
    catch (Exception e) {
      // An exception at any step, including the descriptor lookup, is logged as a warning and
      // skips the remaining steps for this event.
      Helper.getLogger().warn(on, e);
    }
  }

  /**
   * Adds or update the attributes of the bean class 
   * and its interfaces to DOG.
   */
  protected void setExtraAttributes(
    final ObjectName on,
    final XMLDataObject xmlDO
  )
    throws Exception {
    EJBDescriptorMBean ejbDesc = Helper.getEJBDescriptor(on, this.metricsManager);
    if(ejbDesc == null){
      // The remote descriptor is tried only when the local lookup returns null; with neither, no
      // extra attributes are written.
      ejbDesc = Helper.getRemoteEJBDescriptor(on, this.metricsManager);
    }
    
    if(ejbDesc != null){
      SessionMBean[] sessions = 
          this.metricsManager.getSessions(ejbDesc);
      Object obj = this.metricsManager.getAttribute(on, "EJBName");
      
      // Without an EJBName, no session bean can be matched, so nothing is added.
      if(obj == null){
        return;
      }
      
      String name = (String)obj;
      
      for(int i=0; i<sessions.length; i++){
        SessionMBean session =
          sessions[i];
        String sessionName = this.metricsManager.getBeanName(session);
        // name is not null here, so a session with a null bean name simply fails to match.
        if(name.equals(sessionName) ) {
          xmlDO.setAttribute("ejb-class", this.metricsManager.getEJBClass(session));
          xmlDO.setAttribute("home-interface", this.metricsManager.getBeanHome(session));
          xmlDO.setAttribute("remote-interface", this.metricsManager.getRemote(session));
  
          // Only EJB 2.0 session descriptors carry local interfaces; an EJB 1.1 bean gets only
          // ejb-class, home-interface and remote-interface.
          if (session instanceof weblogic.management.descriptors.ejb20.SessionMBean) {
            weblogic.management.descriptors.ejb20.SessionMBean ejb20Session = 
              (weblogic.management.descriptors.ejb20.SessionMBean)session;
            xmlDO.setAttribute("local-interface", this.metricsManager.getLocal(ejb20Session));
            xmlDO.setAttribute("local-home-interface", this.metricsManager.getLocalHome(ejb20Session));
          }
          
          // The loop stops at the first matching session, so a later duplicate name is ignored.
          return;
        }
      }
    }    
  }
}
