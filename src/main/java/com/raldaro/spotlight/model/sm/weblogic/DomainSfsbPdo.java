/*
 * Declares the domain-level view of the Sfsb type, fed only by serverSfsbPdo providers, with no
 * child types and no computation dependents. Its twenty attributes are listed once in a static
 * array and wrapped with the descriptor into a PdoInfo. That PdoInfo is shared by every instance,
 * and the constructor hands it to PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainSfsbPdo extends PdoImpl
{


   private static final String[] childrenTypes=  {
   };

   private static final String[] providerTypes=  {
      "serverSfsbPdo"
   };

   /**
    * The provider type is also the only relative type.
    */
   private static final String[] relativeTypes=  {
      "serverSfsbPdo"
   };
   /**
    * Every attribute reads the attribute of the same name from serverSfsbPdo. The six string
    * identity fields use COPY, and all fourteen Integer counters, covering transactions,
    * invocations, cache and locks, use SUM.
    */
   private static final AttributeDescriptor[]  attrDescs=  {
      new AttributeDescriptor("name","java.lang.String","serverSfsbPdo","name",COPY),
      new AttributeDescriptor("ejbClass","java.lang.String","serverSfsbPdo","ejbClass",COPY),
      new AttributeDescriptor("localInterface","java.lang.String","serverSfsbPdo","localInterface",COPY),
      new AttributeDescriptor("localHomeInterface","java.lang.String","serverSfsbPdo","localHomeInterface",COPY),
      new AttributeDescriptor("remoteInterface","java.lang.String","serverSfsbPdo","remoteInterface",COPY),
      new AttributeDescriptor("homeInterface","java.lang.String","serverSfsbPdo","homeInterface",COPY),

      new AttributeDescriptor("transactionsCommitted","java.lang.Integer","serverSfsbPdo","transactionsCommitted",SUM),
      new AttributeDescriptor("transactionsRolledBack","java.lang.Integer","serverSfsbPdo","transactionsRolledBack",SUM),
      new AttributeDescriptor("transactionsInFlight","java.lang.Integer","serverSfsbPdo","transactionsInFlight",SUM),
      new AttributeDescriptor("transactionsTimedOut","java.lang.Integer","serverSfsbPdo","transactionsTimedOut",SUM),


      new AttributeDescriptor("numInvocations","java.lang.Integer","serverSfsbPdo","numInvocations",SUM),


      new AttributeDescriptor("cacheActivationCount","java.lang.Integer","serverSfsbPdo","cacheActivationCount",SUM),
      new AttributeDescriptor("cachePassivationCount","java.lang.Integer","serverSfsbPdo","cachePassivationCount",SUM),
      new AttributeDescriptor("cacheCurrentCount","java.lang.Integer","serverSfsbPdo","cacheCurrentCount",SUM),
      new AttributeDescriptor("cacheAccessCount","java.lang.Integer","serverSfsbPdo","cacheAccessCount",SUM),
      new AttributeDescriptor("cacheHitCount","java.lang.Integer","serverSfsbPdo","cacheHitCount",SUM),

      new AttributeDescriptor("lockWaiters","java.lang.Integer","serverSfsbPdo","lockWaiters",SUM),
      new AttributeDescriptor("lockTimeouts","java.lang.Integer","serverSfsbPdo","lockTimeouts",SUM),
      new AttributeDescriptor("lockEntries","java.lang.Integer","serverSfsbPdo","lockEntries",SUM),
      new AttributeDescriptor("lockManagerAccesses","java.lang.Integer","serverSfsbPdo","lockManagerAccesses",SUM)


   };

   /**
    * The node is registered under the type name domainSfsbPdo; the Slsb variant uses the same
    * layout, with pool counters in place of the cache and lock ones.
    */
   private static final PdoDescriptor pdoDesc=  new PdoDescriptor("domainSfsbPdo",childrenTypes,providerTypes,relativeTypes);
   private static final PdoInfo pdoInfo=  new PdoInfo(pdoDesc,attrDescs);


   public DomainSfsbPdo(SystemModel model, SystemNode parent,String name)
   {
      super(model,parent,pdoInfo,name);
   }

   public Collection getComputationDependents()
   {
      // Passing an empty type list means no node types are named as dependents.
      return getComputationDependents(new String[] {});
   }

}
