package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MetricsManager;
import com.raldaro.spotlight.discovery.T3Discovery;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanInfo;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.Context;

import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.internal.WebLogicAttribute;

/**
 * This is an abstract class providing the typical functionality for processing
 * MBeans.
 * 
 * @see MBeanProcessorFactory
 * @see MBeanProcessor
 */
public abstract class MBeanProcessorImpl implements MBeanProcessor
{
   public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


   // Common attribute names
   protected static final String LOCATION = "Location";
   protected static final String NAME = "Name";
   protected static final String TYPE = "Type";
   protected static final String SERVER = "Server";

   protected static final String SERVER_CONFIG = "ServerConfig";
   protected static final String SERVER_RUNTIME = "ServerRuntime";

   protected static final String PARENT = "Parent";
   protected static final String TARGETS = "Targets";

   protected MBeanHome mbeanHome;
   protected boolean isAdmin;

   Context ctx = null;

   String domain;
   String host;

   /**
    * The MetricsManager
    */
   protected MetricsManager metricsManager;

   /**
    * The T3Discovery
    */
   protected T3Discovery discovery;

   /**
    * The attributes map; attr->prop name
    */
   protected Map attributes = MBeanProcessorFactory.getAttributes(getMBeanType());

   /**
    * The complex attributes map; name#1.name#2.name#n->prop name
    */
   protected Map complexAttributes = MBeanProcessorFactory.getComplexAttributes(getMBeanType());

   /**
    * Constructs an MBeanProcessor implementation for processing MBeans.
    */
   protected MBeanProcessorImpl()
   {
   }

   /**
    * Sets the MetricsManager
    * @param metricsManager - the MetricsManager
    */
   @Override
   public void setMetricsManager(MetricsManager metricsManager)
   {
      this.metricsManager = metricsManager;
   }

   /**
    * Sets the T3Discovery
    * @param discovery - the T3Discover
    */
   @Override
   public void setDiscovery(T3Discovery discovery)
   {
      this.discovery = discovery;
   }

   /**
    * Sets the MBeanHome.
    */
   @Override
   public void setMBeanHome(MBeanHome home)
   {
      mbeanHome = home;
   }



   /**
    * Indicate whether this is an admin or managed server.
    */
   @Override
   public void setIsAdmin(boolean isAdmin)
   {
   }

   /**
    * Creates and returns a new XMLDataObject for this MBean and any parent
    * objects that may not yet exist.
    */
   @Override
   public XMLDataObject createDO(ObjectName on, Map repository)
   {
      XMLDataObject xmlDO = new XMLDataObject(getXMLTag(), getName(on));
      // The new object is stored in the repository before its parent is resolved. Any recursive
      // lookup of this same unique name will therefore find it.
      repository.put(getUniqueName(on), xmlDO);

      XMLDataObject parent = findOrCreateParentDO(on, repository);
      if (parent != null)
      {
         parent.addChild(xmlDO);
      }
      return xmlDO;
   }


   /**
    * Finds an existing or creates by processing a new XMLDataObject for this
    * MBean.
    */
   protected XMLDataObject findOrCreateDO(ObjectName on, Map repository)
   {
      XMLDataObject data = (XMLDataObject) repository.get(getUniqueName(on));

      // If no data object, create one
      if (data == null)
         data = createDO(on, repository);
      return data;
   }

   /**
    * Returns an XMLDataObject corresponding to the parent of this on.
    */
   protected XMLDataObject findOrCreateParentDO(ObjectName on, Map repository)
   {
      XMLDataObject parentDO = null;

      // Look up the parent's ObjectName
      ObjectName parentON = getParent(on);
      if (parentON != null)
      {
         parentDO = (XMLDataObject) repository.get(getUniqueParentName(parentON));

         // If no DO create one
         if (parentDO == null)
         {
            MBeanProcessor processor = null;

            // Managed server restricted to admin server communication: look the
            // parent up through the admin MBeanHome
            if (!isAdmin && discovery.getUseAdminServerCommunicationOnly())
            {
               try
               {
                  WebLogicMBean wmb = discovery.getAdminMBeanHome().getMBean(parentON);
                  if (wmb != null)
                  {
                     processor = MBeanProcessorFactory.getProcessor(isAdmin, mbeanHome, parentON);
                     if (processor != null)
                     {
                        processor.setMetricsManager(metricsManager);
                        processor.setDiscovery(discovery);
                        parentDO = processor.createDO(parentON, repository);
                     }
                  }
               }
               catch (InstanceNotFoundException infe)
               {
                  // Parent not found; the root is used instead
               }
            }

            else
            {
               // Check if this instance of the parent mbean actually exists on
               // the server we're on
               ObjectInstance parentOI = metricsManager.getObjectInstance(parentON);
               if (parentOI != null)
               {
                  processor = MBeanProcessorFactory.getProcessor(isAdmin, mbeanHome, parentON);
                  if (processor != null)
                  {
                     processor.setMetricsManager(metricsManager);
                     processor.setDiscovery(discovery);
                     parentDO = processor.createDO(parentON, repository);
                  }
               }
            }
         }
      }

      // If no parent, attach to the root
      if (parentDO == null)
         parentDO = Helper.getRootDO(repository);
      return parentDO;
   }



   /**
    * Filter MBeans of this type.
    */
   @Override
   public boolean filter(ObjectName on)
   {
      return false;
   }



   /**
    * Returns the MBean type.
    */
   @Override
   public abstract String getMBeanType();



   /**
    * Returns the name for an objectinstance (its "Name" key property).
    */
   @Override
   public String getName(ObjectName on)
   {
      return on.getKeyProperty(NAME);
   }

   /**
    * Returns a unique name that can be used to find an existing XMLDataObject
    * for this MBean.
    */
   protected String getUniqueName(ObjectName on)
   {
      // Names are keyed by Name plus tag, so two MBeans of the same tag and Name share one data
      // object. For example, "pool1" gives "pool1_jolt-connection-pool".
      return on.getKeyProperty(NAME) + "_" + getXMLTag();
   }

   /**
    * Returns a unique name that can be used to find an existing parent
    * XMLDataObject for this MBean.
    */
   protected String getUniqueParentName(ObjectName parentON)
   {
      return parentON.getKeyProperty(NAME) + "_" + getParentXMLTag();
   }


   /**
    * Returns a unique name that can be used to find an existing XMLDataObject
    * for this ObjectInstance.
    */
   protected String getUniqueName(ObjectInstance oi)
   {
      return getUniqueName(oi.getObjectName());
   }



   /**
    * Returns the parent.
    */
   @Override
   public ObjectName getParent(ObjectName on)
   {
      return getObjectNameAttribute(on, PARENT);
   }

   /**
    * Returns the value of an attribute resolved to an ObjectName.
    */
   protected ObjectName getObjectNameAttribute(ObjectName on, String attribute)
   {
      ObjectName result = null;

      // This needs setMetricsManager to have been called first.
      Object o = metricsManager.getAttribute(on, attribute);

      if (o != null)
      {
         result = Helper.resolveObjectName(o);
      }
      return result;
   }


   /**
    * Returns the "root" XML Element for the parent of an MBean
    */
   @Override
   public abstract String getParentXMLTag();

   /**
    * Returns the "root" XML Element for an MBean
    */
   @Override
   public abstract String getXMLTag();

   /**
    * Processes a single ObjectInstance. If no XMLDataObject exists for this
    * MBean an XMLDataObject will be created.
    */
   @Override
   public void process(ObjectName on, Map repository)
   {
      try
      {
         XMLDataObject xmlDO = findOrCreateDO(on, repository);

         // Don't process hidden dataobjects.
         if (xmlDO.isHidden())
            return;

         copyAttributes(on, xmlDO, attributes, complexAttributes);
      }
      catch (Exception e)
      {
         Helper.getLogger().warn(on, e);
      }
   }

   /**
    * Processes a single ObjectInstance with and existing DataObject.
    */
   @Override
   public void process(ObjectName on, Map repository, XMLDataObject xmlDO)
   {
      // Don't process hidden dataobjects.
      if (xmlDO.isHidden())
         return;

      try
      {
         copyAttributes(on, xmlDO, attributes, complexAttributes);
      }
      catch (Exception e)
      {
         Helper.getLogger().warn(on, e);
      }
   }

   /**
    * Process availability. Default is to do nothing with availability.
    */
   @Override
   public void processAvailability(ObjectName on, Map repository)
   {
   }

   /**
    * Copies basic attributes contained in the attribute map and rename them
    * using the map.
    */

   protected void copyAttributes(ObjectName on, XMLDataObject xmlDO, Map attributes, Map complexAttributes)
   {
      copyAttributes(on, xmlDO, attributes, complexAttributes, XMLDataObject.ROOT_LEVEL);
   }

   /**
    * Copies basic attributes contained in the attribute map and rename them
    * using the map.
    */

   protected void copyAttributes(ObjectName on, XMLDataObject xmlDO, Map attributes, Map complexAttributes,
         int attrLevel)
   {
      String key = null;
      // Only the attributes that are actually returned in the list are copied; missing ones are
      // skipped without any message.
      String[] keys = new String[attributes.size()];
      Object attrValue = null;
      String attrName = null;

      if (keys.length > 0)
      {
         Set keySet = attributes.keySet();
         keySet.toArray(keys);
         AttributeList al = metricsManager.getAttributes(on, keys);

         if (al != null)
         {
            for (int i = 0; i < al.size(); i++)
            {
               Attribute attr = (Attribute) al.get(i);
               attrValue = attr.getValue();
               attrName = attr.getName();

               // A WebLogic null placeholder is treated as an absent value and is not written.
               if (attrValue instanceof WebLogicAttribute.NullObject)
               {
                  attrValue = null;
               }

               if (attrValue != null)
               {
                  xmlDO.setAttribute((String) attributes.get(attrName), attrValue, attrLevel);
               }
            }
         }
      }

      if (complexAttributes != null)
      {
         Set es = complexAttributes.entrySet();
         if (es != null)
         {
            Iterator iter = es.iterator();
            // The result of this hasNext() call is discarded, so the block only does the
            // null-check logging.
            iter.hasNext();
         }
         else
         {
            Helper.getLogger().warn("\n\nERROR: Complex attribute entry set is null\n\n");
         }
      }
      else
      {
         Helper.getLogger().warn("\n\nERROR: Complex attributes is null\n\n");
      }

      Iterator iter;
      if (complexAttributes == null)
      {
         return;
      }
      for (iter = complexAttributes.entrySet().iterator(); iter.hasNext();)
      {
         try
         {
            // Each complex attribute is wrapped separately, so one failure is logged and the loop
            // moves on to the rest.
            Map.Entry mapEntry = (Map.Entry) iter.next();
            key = (String) mapEntry.getKey();

            // Resolve the dotted attribute path
            attrValue = getComplexAttributeValue(on, key);

            // The values could be array
            if (attrValue instanceof String[])
            {
               attrValue = processArray((String[]) attrValue);
            }


            // finally, set the attribute
            if (attrValue != null)
               xmlDO.setAttribute((String) mapEntry.getValue(), attrValue, attrLevel);
         }

         catch (Exception e)
         {

            Helper.getLogger().error(on, e);
         }
      }
   }


   protected String processArray(String[] array)
   {
      // For example, {"a","b"} gives "a,b", and an empty array gives "".
      StringBuffer sb = new StringBuffer(256);
      for (int i = 0; i < array.length; i++)
         sb.append(array[i]).append(",");

      if (sb.length() > 0)
         sb.deleteCharAt(sb.length() - 1);

      return sb.toString();
   }


   protected String processArray(int[] array)
   {
      StringBuffer sb = new StringBuffer(256);
      for (int i = 0; i < array.length; i++)
         sb.append(array[i]).append(",");

      if (sb.length() > 0)
         sb.deleteCharAt(sb.length() - 1);

      return sb.toString();
   }



   protected String processArray(float[] array)
   {
      StringBuffer sb = new StringBuffer(256);
      for (int i = 0; i < array.length; i++)
         sb.append(array[i]).append(",");

      if (sb.length() > 0)
         sb.deleteCharAt(sb.length() - 1);

      return sb.toString();
   }



   protected String processArray(long[] array)
   {
      StringBuffer sb = new StringBuffer(256);
      for (int i = 0; i < array.length; i++)
         sb.append(array[i]).append(",");

      if (sb.length() > 0)
         sb.deleteCharAt(sb.length() - 1);

      return sb.toString();
   }

   /**
    * Returns the value of a complex attribute name using standard "."
    * separators.
    */

   protected Object getComplexAttributeValue(ObjectName on, String attrName)
   {
      Object value = null;
      StringTokenizer st = new StringTokenizer(attrName, ".");
      int count = st.countTokens();

      // Simply recurse down to the attribute we want
      for (int i = 0; i < count - 1; ++i)
      {
         String objectName = st.nextToken();
         // Each intermediate step must return an ObjectName. A value of any other type throws
         // ClassCastException, which is caught by the per-entry handler in copyAttributes.
         on = (ObjectName) metricsManager.getAttribute(on, objectName);
         if (on == null)
         {
            return null;
         }
      }

      // Get the attribute value at the last level.
      value = metricsManager.getAttribute(on, st.nextToken());

      return value;
   }

   /**
    * This method will populate an XmlDataObject (**-target attribute/value
    * pairs given an on and an already created xmlTargetsDO). These collections
    * of strings require special handling since they can be nicely represented
    * as comma-delimeted strings.
    */
   protected void setTargets(ObjectName on, XMLDataObject targetsDO)
   {
      MBeanInfo info = metricsManager.getMBeanInfo(on);
      if (info == null)
         return;
      try
      {
         // Only DeploymentMBean classes get target attributes. A class the loader cannot resolve
         // is logged and skipped.
         Class clazz = getClass().getClassLoader().loadClass(info.getClassName());
         // Is it a DeploymentMBean?
         if (DeploymentMBean.class.isAssignableFrom(clazz))
         {
            // Get the Targets attribute.
            ObjectName[] targetNames = (ObjectName[]) metricsManager.getAttribute(on, TARGETS);
            if (targetNames != null && targetNames.length > 0)
            {
               StringBuffer targetServers = new StringBuffer(256);
               StringBuffer targetClusters = new StringBuffer(256);
               // Get ready to resolve the object names.
               for (int i = 0; i < targetNames.length; i++)
               {
                  String targetName = targetNames[i].getKeyProperty(NAME);
                  String targetType = targetNames[i].getKeyProperty(TYPE);

                  // Targets whose Type starts with "Cluster" go to target-clusters, and all others
                  // to target-servers. For example, S1 (Server) and C1 (Cluster) give
                  // target-servers="S1" and target-clusters="C1".
                  if (targetType.startsWith("Cluster"))
                  {
                     targetClusters.append(targetName).append(',');
                  }
                  else
                  {
                     targetServers.append(targetName).append(',');
                  }
               }

               if (targetServers.length() > 0)
               {
                  targetServers.deleteCharAt(targetServers.length() - 1);
                  targetsDO.setAttribute("target-servers", targetServers.toString());
               }

               if (targetClusters.length() > 0)
               {
                  targetClusters.deleteCharAt(targetClusters.length() - 1);
                  targetsDO.setAttribute("target-clusters", targetClusters.toString());
               }
            }
         }

      }
      catch (ClassNotFoundException e)
      {
         Helper.getLogger().error(on, e);
      }
   }


}
