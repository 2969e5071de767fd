/*
 * Declares the domain-level view of a servlet, whose attributes are all drawn from
 * serverServletPdo providers and which has no child types and no computation dependents. The
 * static descriptor arrays are built once into a PdoInfo that every instance passes to the PdoImpl
 * constructor.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainServletPdo extends PdoImpl
{


   private static final String[] childrenTypes=  {
   };

   private static final String[] providerTypes=  {
      "serverServletPdo"
   };

   /**
    * serverServletPdo appears both as the provider type and as the only relative type.
    */
   private static final String[] relativeTypes=  {
      "serverServletPdo"
   };
   /**
    * Each entry reads the same-named attribute of serverServletPdo. The identity strings,
    * threadMode and the high and low execution times use COPY, the four counters and totals use
    * SUM, and executionTimeAvg alone uses AVERAGE.
    */
   private static final AttributeDescriptor[]  attrDescs=  {
      new AttributeDescriptor("name","java.lang.String","serverServletPdo","name",COPY),
      new AttributeDescriptor("servletClass","java.lang.String","serverServletPdo","servletClass",COPY),
      new AttributeDescriptor("servletPath","java.lang.String","serverServletPdo","servletPath",COPY),
      new AttributeDescriptor("appName","java.lang.String","serverServletPdo","appName",COPY),
      new AttributeDescriptor("executeQueueName","java.lang.String","serverServletPdo","executeQueueName",COPY),
      new AttributeDescriptor("archiveName","java.lang.String","serverServletPdo","archiveName",COPY),
      new AttributeDescriptor("threadMode","java.lang.Integer","serverServletPdo","threadMode",COPY),
      new AttributeDescriptor("poolMaxCapacity","java.lang.Integer","serverServletPdo","poolMaxCapacity",SUM),
      new AttributeDescriptor("reloadsTotal","java.lang.Integer","serverServletPdo","reloadsTotal",SUM),
      new AttributeDescriptor("invocationsTotal","java.lang.Integer","serverServletPdo","invocationsTotal",SUM),
      new AttributeDescriptor("executionTimeAvg","java.lang.Integer","serverServletPdo","executionTimeAvg",AVERAGE),
      new AttributeDescriptor("executionTimeHigh","java.lang.Integer","serverServletPdo","executionTimeHigh",COPY),
      new AttributeDescriptor("executionTimeLow","java.lang.Integer","serverServletPdo","executionTimeLow",COPY),
      new AttributeDescriptor("executionTimeTotal","java.lang.Integer","serverServletPdo","executionTimeTotal",SUM)


   };

   private static final PdoDescriptor pdoDesc=  new PdoDescriptor("domainServletPdo",childrenTypes,providerTypes,relativeTypes);
   private static final PdoInfo pdoInfo=  new PdoInfo(pdoDesc,attrDescs);


   public DomainServletPdo(SystemModel model, SystemNode parent,String name)
   {
      super(model,parent,pdoInfo,name);
   }

   public Collection getComputationDependents()
   {
      // An empty type list is passed, so no other node types are named as dependents of this
      // node's computation.
      return getComputationDependents(new String[] {});
   }

}
