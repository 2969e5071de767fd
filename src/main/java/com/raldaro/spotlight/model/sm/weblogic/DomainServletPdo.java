package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Domain-wide view of a servlet, with every attribute read from the matching "serverServletPdo".
 */
public class DomainServletPdo extends PdoImpl
{


   private static final String[] childrenTypes=  {
   };

   /**
    * The same server type serves as both provider and relative, so values come from, and link to,
    * the per-server servlet.
    */
   private static final String[] providerTypes=  {
      "serverServletPdo"
   };

   private static final String[] relativeTypes=  {
      "serverServletPdo"
   };
   /**
    * The last argument is read as a kind code. Counters use 2 and executionTimeAvg alone uses 3,
    * so moving a field between codes changes how its domain value is derived.
    */
   private static final AttributeDescriptor[]  attrDescs=  {
      new AttributeDescriptor("name","java.lang.String","serverServletPdo","name",1),
      new AttributeDescriptor("servletClass","java.lang.String","serverServletPdo","servletClass",1),
      new AttributeDescriptor("servletPath","java.lang.String","serverServletPdo","servletPath",1),
      new AttributeDescriptor("appName","java.lang.String","serverServletPdo","appName",1),
      new AttributeDescriptor("executeQueueName","java.lang.String","serverServletPdo","executeQueueName",1),
      new AttributeDescriptor("archiveName","java.lang.String","serverServletPdo","archiveName",1),
      new AttributeDescriptor("threadMode","java.lang.Integer","serverServletPdo","threadMode",1),
      new AttributeDescriptor("poolMaxCapacity","java.lang.Integer","serverServletPdo","poolMaxCapacity",2),
      new AttributeDescriptor("reloadsTotal","java.lang.Integer","serverServletPdo","reloadsTotal",2),
      new AttributeDescriptor("invocationsTotal","java.lang.Integer","serverServletPdo","invocationsTotal",2),
      new AttributeDescriptor("executionTimeAvg","java.lang.Integer","serverServletPdo","executionTimeAvg",3),
      new AttributeDescriptor("executionTimeHigh","java.lang.Integer","serverServletPdo","executionTimeHigh",1),
      new AttributeDescriptor("executionTimeLow","java.lang.Integer","serverServletPdo","executionTimeLow",1),
      new AttributeDescriptor("executionTimeTotal","java.lang.Integer","serverServletPdo","executionTimeTotal",2)


   };

   private static final PdoDescriptor pdoDesc=  new PdoDescriptor("domainServletPdo",childrenTypes,providerTypes,relativeTypes);
   private static final PdoInfo pdoInfo=  new PdoInfo(pdoDesc,attrDescs);


   public DomainServletPdo(SystemModel model, SystemNode parent,String name)
   {
      super(model,parent,pdoInfo,name);
   }

   /**
    * No child types, so nothing else is computed along with this PDO.
    */
   public Collection getComputationDependents()
   {
      return getComputationDependents(new String[] {});
   }

}
