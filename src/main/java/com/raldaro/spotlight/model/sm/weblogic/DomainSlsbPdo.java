/*
 * Declares the domain-level view of the Slsb type, fed only by serverSlsbPdo providers and having
 * no child types and no computation dependents. Its fifteen attributes and descriptor are built
 * once into a static PdoInfo, which each constructor call passes to PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainSlsbPdo extends PdoImpl
{


   private static final String[] childrenTypes=  {
   };

   private static final String[] providerTypes=  {
      "serverSlsbPdo"
   };

   /**
    * serverSlsbPdo doubles as the sole relative type.
    */
   private static final String[] relativeTypes=  {
      "serverSlsbPdo"
   };
   /**
    * Each attribute reads its namesake on serverSlsbPdo. The six interface and class strings use
    * COPY, and the nine Integer counters for transactions, invocations and the pool use SUM.
    */
   private static final AttributeDescriptor[]  attrDescs=  {
      new AttributeDescriptor("name","java.lang.String","serverSlsbPdo","name",COPY),
      new AttributeDescriptor("ejbClass","java.lang.String","serverSlsbPdo","ejbClass",COPY),
      new AttributeDescriptor("localInterface","java.lang.String","serverSlsbPdo","localInterface",COPY),
      new AttributeDescriptor("localHomeInterface","java.lang.String","serverSlsbPdo","localHomeInterface",COPY),
      new AttributeDescriptor("remoteInterface","java.lang.String","serverSlsbPdo","remoteInterface",COPY),
      new AttributeDescriptor("homeInterface","java.lang.String","serverSlsbPdo","homeInterface",COPY),

      new AttributeDescriptor("transactionsCommitted","java.lang.Integer","serverSlsbPdo","transactionsCommitted",SUM),
      new AttributeDescriptor("transactionsRolledBack","java.lang.Integer","serverSlsbPdo","transactionsRolledBack",SUM),
      new AttributeDescriptor("transactionsInFlight","java.lang.Integer","serverSlsbPdo","transactionsInFlight",SUM),
      new AttributeDescriptor("transactionsTimedOut","java.lang.Integer","serverSlsbPdo","transactionsTimedOut",SUM),

      new AttributeDescriptor("numInvocations","java.lang.Integer","serverSlsbPdo","numInvocations",SUM),

      new AttributeDescriptor("poolIdleCount","java.lang.Integer","serverSlsbPdo","poolIdleCount",SUM),
      new AttributeDescriptor("poolInUseCount","java.lang.Integer","serverSlsbPdo","poolInUseCount",SUM),
      new AttributeDescriptor("poolWaiters","java.lang.Integer","serverSlsbPdo","poolWaiters",SUM),
      new AttributeDescriptor("poolTimeouts","java.lang.Integer","serverSlsbPdo","poolTimeouts",SUM)


   };

   private static final PdoDescriptor pdoDesc=  new PdoDescriptor("domainSlsbPdo",childrenTypes,providerTypes,relativeTypes);
   private static final PdoInfo pdoInfo=  new PdoInfo(pdoDesc,attrDescs);


   /**
    * The caller supplies the name; the model and parent go straight to PdoImpl along with the
    * shared PdoInfo.
    */
   public DomainSlsbPdo(SystemModel model, SystemNode parent,String name)
   {
      super(model,parent,pdoInfo,name);
   }

   public Collection getComputationDependents()
   {
      // The empty array names no dependent types.
      return getComputationDependents(new String[] {});
   }

}
