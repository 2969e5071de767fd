package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MetricsManager;
import com.raldaro.spotlight.discovery.T3Discovery;

import java.util.Map;

import javax.management.ObjectName;

import weblogic.management.MBeanHome;

/**
 * This is a base interface for MBeanProcessor objects.
 * 
 * @see MBeanProcessorFactory
 */
public interface MBeanProcessor
{

   /**
    * This interface is implemented by MBeanProcessorImpl; the factory creates processors
    * reflectively, so each one needs a public no-argument constructor.
    */
   public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

   /**
    * Creates and returns a new XMLDataObject for this MBean and any parent
    * objects that may not yet exist.
    */
   XMLDataObject createDO(ObjectName on, Map repository);

   /**
    * Filter MBeans of this type.
    */
   boolean filter(ObjectName on);

   /**
    * Returns the MBean type for an object instance.
    */
   String getMBeanType();

   /**
    * Returns the name for an objectinstance.
    */
   String getName(ObjectName on);

   /**
    * Returns the parent's ObjectName, or null if there is none.
    */
   ObjectName getParent(ObjectName on);

   /**
    * Returns the "root" XML element for the parent of an MBean instance.
    */
   String getParentXMLTag();

   /**
    * Returns the "root" XML element for an MBean instance.
    */
   String getXMLTag();

   /**
    * Set the MBeanHome.
    */
   void setMBeanHome(MBeanHome home);

   /**
    * Indicate whether this is an admin or managed server.
    */
   void setIsAdmin(boolean isAdmin);

   /**
    * Processes a single ObjectInstance. If no XMLDataObject exists for this
    * MBean an XMLDataObject will be created.
    */
   void process(ObjectName on, Map repository);

   /**
    * Processes a single ObjectInstance with and existing DataObject.
    */
   void process(ObjectName on, Map repository, XMLDataObject xmlDO);

   /**
    * Process availability.
    */
   void processAvailability(ObjectName on, Map repository);

   /**
    * Sets the metrics manager
    * @param metricsManager - the MetricManager
    */
   void setMetricsManager(MetricsManager metricsManager);

   /**
    * Sets the T3Discovery
    * @param discovery - the T3Discovery
    */
   void setDiscovery(T3Discovery discovery);

}
