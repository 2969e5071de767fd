package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * This is a base class for JOLTConnectionPool processors.
 *
 * @see MBeanProcessorFactory
 * @see MBeanProcessor
 */
public abstract class JoltConnectionPoolProcessor extends MBeanProcessorImpl
{
   public static final String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


   public static final String ELEMENT_TAG = "jolt-connection-pool";
   public static final String PARENT_ELEMENT_TAG = "jolt";


   /**
    * Creates and returns a new XMLDataObject for this MBean
    * and any parent objects that may not yet exist.
    */
   @Override
   public XMLDataObject createDO(ObjectName on, Map repository)
   {
      // Both the pool's own element and any missing "jolt" parent element are built by the Helper,
      // so the generic parent lookup in the base class is not used here.
      return Helper.createJOLTChildDO(getName(on), getUniqueName(on), getXMLTag(), repository);
   }


   /**
    * The pool does not have a parent.
    */
   public ObjectInstance getParent(ObjectName on, Map repository)
   {
      // This overload takes a map and returns an ObjectInstance, so it does not override
      // getParent(ObjectName). The base class still resolves the "Parent" attribute for this type.
      return null;
   }



   /**
    * Tag used when creating an XMLDataObject for a JOLT connection pool.
    * @return  The JOLT connection pool XML element.
    */
   @Override
   public String getXMLTag()
   {
      return ELEMENT_TAG;
   }


   @Override
   public String getParentXMLTag()
   {
      // Unique parent names become "<Name>_jolt", matching the parent tag.
      return PARENT_ELEMENT_TAG;
   }





}
