package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.spotlight.util.logging.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

import weblogic.management.MBeanHome;

/**
 * This is the factory class responsible for selecting an MBeanProcessor for a
 * particular type of ObjectInstance.
 */
public final class MBeanProcessorFactory
{

   private static Logger log = Logger.getLogger(MBeanProcessorFactory.class.getName());
   public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

   public static final String MBEAN_PROCESSOR_PROPERTIES_FILE = "mbeanprocessor.properties";
   public static final String MBEAN_ATTRIBUTES_PROPERTIES_FILE = "mbeanattributes.properties";
   /**
    * This constant is never read by the code shown.
    */
   private static final Object NO_PROCESSOR = new Object();


   // Properties containing the MBeanType -> MBeanProcessor class mapping
   private static ResourceBundle mbeanProcessorNames;



   // Properties containing the attribute names to be handled for a
   // particular MBean instance.
   // First key is MBeanType, second attribute name.
   private static ResourceBundle mbeanAttributesNames;


   // Cache of copy maps for all MBeans types seen.
   private static Map attributesCache;
   private static Map complexAttributesCache;


   /**
    * Initialises the MBean processorMap for mapping MBean types to MBeanProcessors.
    */
   public static void init()
   {
      // Every init() call rebuilds both caches, so attribute maps cached under the previous
      // bundles are dropped.
      attributesCache = new HashMap(1013);
      complexAttributesCache = new HashMap(1013);
      try
      {
         // If a bundle cannot be loaded, the failure is only logged and the field keeps its
         // previous value, which may be null. Later lookups would then fail with a
         // NullPointerException.
         mbeanProcessorNames = (PropertyResourceBundle) ResourceBundle.getBundle("mbeanprocessor");
         mbeanAttributesNames = (PropertyResourceBundle) ResourceBundle.getBundle("mbeanattributes");
      }
      catch (Exception e)
      {
         log.warning("Exception in obtaining resource bundles for mbeanprocessor", e);
      }
   }



   /**
    * Initialises the MBean processorMap for mapping MBean types to MBeanProcessors
    * with a custom URL.
    */
   public static void init(URL processorMappingsURL, URL attributeMappingsURL)
   {
      attributesCache = new HashMap(1013);
      complexAttributesCache = new HashMap(1013);
      try
      {
         // The processor bundle and the attribute bundle load in separate try blocks, so a failure
         // in one still lets the other load. Each stream is closed once its bundle is read.
         InputStream in = processorMappingsURL.openStream();
         try
         {
            mbeanProcessorNames = new PropertyResourceBundle(in);
         }
         finally
         {
            in.close();
         }
         if (log.isFineEnabled())
         {
            log.fine("MBean Type to MBeanProcessor class mappings");
            Enumeration en = mbeanProcessorNames.getKeys();
            while (en.hasMoreElements())
            {
               try
               {
                  String s = en.nextElement().toString();
                  log.fine(s + " = " + mbeanProcessorNames.getString(s));
               }
               catch (Exception e)
               {
               }
            }
         }
      }
      catch (Exception e)
      {
         log.warning("Warning in reading property bundles", e);
      }

      try
      {
         // These two lines rebuild the caches a second time, just before the attribute bundle is
         // replaced.
         attributesCache = new HashMap(1013);
         complexAttributesCache = new HashMap(1013);
         InputStream in = attributeMappingsURL.openStream();
         try
         {
            mbeanAttributesNames = new PropertyResourceBundle(in);
         }
         finally
         {
            in.close();
         }
         if (log.isFineEnabled())
         {
            Enumeration en = mbeanAttributesNames.getKeys();
            while (en.hasMoreElements())
            {
               try
               {
                  String s = en.nextElement().toString();
                  log.fine(s + " = " + mbeanAttributesNames.getString(s));
               }
               catch (Exception e)
               {
               }
            }
         }
      }
      catch (Exception e)
      {
         log.severe("Failed to to process resourc bundle", e);
      }
   }

   protected static String getMBeanProcessorKey(ObjectName on)
   {

      String key = on.getKeyProperty("Type");
      if (key == null || key.length() == 0)
      {
         // This retries the same "Type" key, so it always gives the same result as the first
         // lookup.
         key = on.getKeyProperty("Type");
      }
      if (key == null || key.length() == 0)
         System.out.println("NO KEY FOR " + on);

      return key;
   }


   public static MBeanProcessor getProcessor(boolean isAdmin, MBeanHome home, ObjectInstance oi)
   {
      return getProcessor(isAdmin, home, oi.getObjectName());
   }


   public static MBeanProcessor getProcessor(boolean isAdmin, MBeanHome home, ObjectName on)
   {
      String mbeanType = getMBeanProcessorKey(on);
      MBeanProcessor processor = null;

      String className = null;
      try
      {
         // getString throws MissingResourceException for an unmapped type, and that case returns
         // null silently. A mapping with an empty value also returns null, but logs at finest.
         className = mbeanProcessorNames.getString(mbeanType);

         // An empty mapping value means no processor for this type
         if (className == null || className.length() == 0)
         {
            if (log.isFinestEnabled())
            {
               log.finest("Failed to find a " + mbeanType + " processor");
            }
            return null;
         }

         // If the class does not implement MBeanProcessor, the method returns null with no log
         // entry.
         Class clazz = Class.forName(className);

         // Check that we can assign an MBeanProcessor instance to this object
         if (MBeanProcessor.class.isAssignableFrom(clazz))
         {
            // The new processor gets its home and admin flag here, but not a MetricsManager or
            // T3Discovery. Callers must set those before any call that needs them.
            processor = (MBeanProcessor) clazz.newInstance();
            processor.setMBeanHome(home);
            processor.setIsAdmin(isAdmin);
         }
      }
      catch (MissingResourceException mre)
      {
         // No mapping for this type
      }
      catch (Exception e)
      {
         log.warning("Exception in getting processor for " + on, e);
      }
      return processor;
   }


   public static Map getAttributes(String mbeanType)
   {
      return processAttributes(mbeanType, true);
   }



   public static Map getComplexAttributes(String mbeanType)
   {
      return processAttributes(mbeanType, false);
   }

   /**
    * This method is synchronized because the two caches are plain HashMaps shared by every
    * processor.
    */
   public static synchronized Map processAttributes(String mbeanType, boolean simple)
   {
      // Check that parameter is not null.
      if (mbeanType == null)
      {
         Helper.getLogger().warn("\n\nERROR: MBeanType is null while processing attributes\n\n");
         // Collections.EMPTY_MAP is immutable, so callers must not write into the map they get
         // back.
         return Collections.EMPTY_MAP;
      }

      // Return cached value if it exists.
      Map attrs = (Map) attributesCache.get(mbeanType);
      Map cattrs = (Map) complexAttributesCache.get(mbeanType);
      // Both caches are filled together, so whenever attrs is cached, cattrs is cached too. A type
      // with no keys caches EMPTY_MAP in both, so the bundle is scanned only once per type.
      if (attrs == null)
      {

         attrs = new HashMap(17);
         cattrs = new HashMap(17);

         // For each property key of this MBean type, map the attribute name
         // to its property value.
         int first, last;
         Enumeration keys = mbeanAttributesNames.getKeys();
         while (keys.hasMoreElements())
         {
            String key = (String) keys.nextElement();

            // Keys take the form "<Type>.<attr>" for simple attributes and "<Type>.<a>.<b>..." for
            // complex ones. For example, "Foo.X=x" goes to the simple map as X->x, and
            // "Foo.A.B=ab" goes to the complex map as A.B->ab. Only the text up to the first '.'
            // is removed.
            if (key.startsWith(mbeanType + "."))
            {
               first = key.indexOf(".");
               last = key.lastIndexOf(".");

               // Simple
               if (first == last)
               {
                  attrs.put(key.substring(key.indexOf(".") + 1), mbeanAttributesNames.getString(key));
               }
               // Complex
               else
               {
                  cattrs.put(key.substring(key.indexOf(".") + 1), mbeanAttributesNames.getString(key));
               }
            }
         }
         // Cache result for next time.
         if (attrs.size() > 0)
            attributesCache.put(mbeanType, attrs);
         else
            attributesCache.put(mbeanType, Collections.EMPTY_MAP);

         // Cache result for next time.
         if (cattrs.size() > 0)
            complexAttributesCache.put(mbeanType, cattrs);
         else
            complexAttributesCache.put(mbeanType, Collections.EMPTY_MAP);
      }
      else if (cattrs == null)
      {
         Helper.getLogger().warn("\n\nERROR: attrs is not null but cattrs is null while processing attributes\n\n");
      }

      if (simple)
         return attrs;
      else
         return cattrs;

   }

   // ----- Prevent creation of this class
   private MBeanProcessorFactory()
   {
   }
}
