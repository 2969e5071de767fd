package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * This is an MBeanProcessor class for MailSession MBeans.
 * 
 * @see MBeanProcessorFactory
 * @see MBeanProcessor
 */
public class MailSessionAdminProcessor extends MailSessionProcessor
{
   public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

   public static final String MBEAN_TYPE = "MailSession";
   public static final String JNDI_NAME_ATTRIBUTE = "jndi-name";

   /**
    * Provides this processors MBean type.
    */
   @Override
   public String getMBeanType()
   {
      return MBEAN_TYPE;
   }

   /**
    * Processes a single ObjectInstance. If no XMLDataObject exists for this
    * MBean an XMLDataObject will be created.
    */
   @Override
   public void process(ObjectName on, Map repository)
   {
      try
      {
         XMLDataObject sessionDO = findOrCreateDO(on, repository);
         Object o = sessionDO.getAttribute(JNDI_NAME_ATTRIBUTE);

         // Copy the attributes only once
         if (o == null)
         {
            copyAttributes(on, sessionDO, attributes, complexAttributes);
         }
         setTargets(on, sessionDO);
      }
      catch (Exception e)
      {
         Helper.getLogger().error(on, e);
      }
   }

   /**
    * Process availability.
    */
   @Override
   public void processAvailability(ObjectName on, Map repository)
   {
      try
      {
         XMLDataObject sessionDO = findOrCreateDO(on, repository);

         // Derived runtime attribute
         Object o = sessionDO.getAttribute("running");
         if (o == null)
         {
            // "running" is set only once. After that, later calls leave the stored value
            // unchanged.
            sessionDO.setAttribute("running", new Boolean(isRunning(on, repository)).toString());
         }
      }
      catch (Exception e)
      {
         Helper.getLogger().error(on, e);
      }
   }
}
