package com.raldaro.foglight.agents.weblogic61.jmx;

/**
 * This is an MBeanProcessor class for JOLTConnectionPoolRuntime MBeans.
 *
 * @see MBeanProcessorFactory
 * @see MBeanProcessor
 */
public class JoltConnectionPoolRuntimeProcessor extends JoltConnectionPoolProcessor
{
   public static final String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


   /**
    * This must equal the MBean's "Type" key property, because the factory looks processors up by
    * that key and the attributes file is keyed by "<Type>.<attr>".
    */
   public static final String MBEAN_TYPE = "JoltConnectionPoolRuntime";


   /**
    * Provides this processors MBean type.
    */
   @Override
   public String getMBeanType()
   {
      return MBEAN_TYPE;
   }


}
