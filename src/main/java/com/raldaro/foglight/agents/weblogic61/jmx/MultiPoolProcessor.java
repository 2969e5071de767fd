package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Process the events of MultiPool related 
 * MBeans of Weblogic JMX.
 */
public abstract class MultiPoolProcessor
  extends MBeanProcessorImpl {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * The tag name in XML
   */
  public static final String ELEMENT_TAG = "multi-pool";

  /**
   * The parent tag name in XML 
   */
  public static final String PARENT_ELEMENT_TAG = "jdbc";

  /**
   * The MBean attribute
   */
  public static final String POOL_NAMES_ATTRIBUTE = "pool-names";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Create a DataObject under the JDBC 
   * in DOG for MBeans MultiPoolRuntimeMBean/
   * MultiPoolMBean.
   */
  public XMLDataObject createDO(final ObjectName on, final Map repository) {
    // Multi-pools are placed under the shared "jdbc" object rather than a parent MBean.
    return Helper.createJDBCChildDO(
      getName(on),
      getUniqueName(on),
      getXMLTag(),
      repository
    );
  }

  /**
   * Return the parent MBeanInstance is null. 
   */
  public ObjectInstance getParent(final ObjectName on, final Map repository) {
    return null;
  }

  /**
   * Return the XML tag of the MBean
   */
  public String getXMLTag() {
    return ELEMENT_TAG;
  }

  /**
   * Return the xml tag of the parent MBean
   */
  public String getParentXMLTag() {
    return PARENT_ELEMENT_TAG;
  }

  /**
   * Gets the array of Pool Names of MultiPoolRuntimeMBean
   * from JMX and sets the attribute of "pool-names" to the
   * MultiPool in DOG.
   */
  protected void setPoolNames(final ObjectName on, 
                              final XMLDataObject multiPoolDO)
  {
    Object obj = this.metricsManager.getAttribute(on, "PoolList");
    if(obj == null){
      return;
    }
    
    ObjectName[] poolNames = (ObjectName[])obj;
    // An empty pool list leaves any earlier pool-names value unchanged rather than clearing it.
    if(poolNames == null || poolNames.length <=0){
      return;
    }
    
    StringBuffer pools = new StringBuffer();
    // Joins the pool names with commas, for example pools A and B give "A,B,". The trailing comma
    // is removed below.
    for(int i=0; i<poolNames.length; i++){    
      pools.append(getName(poolNames[i]) ).append(",");
    }
    
    if(pools.length() > 0){
      //Delete the last "," character
      pools.deleteCharAt(pools.length()-1);
      multiPoolDO.setAttribute(POOL_NAMES_ATTRIBUTE, pools.toString());    
    }
  }
}
