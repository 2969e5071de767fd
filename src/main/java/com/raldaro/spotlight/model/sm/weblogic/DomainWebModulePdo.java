/*
 * Declares the domain-level view of a web module, drawn from serverWebModulePdo providers and
 * parenting domainServletPdo nodes. Its eleven attributes and descriptor are packed into one
 * static PdoInfo shared by every instance. getComputationDependents names the servlet child type
 * as a dependent.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Weblogic domain web module PDO implementation.
 *
 */
public class DomainWebModulePdo extends PdoImpl
{
   private static final String[] childrenTypes = { "domainServletPdo" };
   private static final String[] providerTypes = { "serverWebModulePdo" };
   /**
    * Unlike the servlet and bean nodes, this one lists four relative types, including cluster and
    * server nodes.
    */
   private static final String[] relativeTypes = { "serverWebModulePdo", "clusterWebModulePdo", "clusterPdo", "serverPdo" };

   /**
    * Seven descriptive values, including the two Boolean flags and reloadPeriod, use COPY; the
    * four servlet and session counts use SUM.
    */
   private static final AttributeDescriptor[] attrDescs = {
      new AttributeDescriptor("name", "java.lang.String", "serverWebModulePdo", "name", COPY),
      new AttributeDescriptor("url", "java.lang.String", "serverWebModulePdo", "url", COPY),
      new AttributeDescriptor("activeServlets", "java.lang.Integer", "serverWebModulePdo", "activeServlets", SUM),
      new AttributeDescriptor("currentSessions", "java.lang.Integer", "serverWebModulePdo", "currentSessions", SUM),
      new AttributeDescriptor("highWaterSessions", "java.lang.Integer", "serverWebModulePdo", "highWaterSessions", SUM),
      new AttributeDescriptor("totalSessions", "java.lang.Integer", "serverWebModulePdo", "totalSessions", SUM),
      new AttributeDescriptor("contextPath", "java.lang.String", "serverWebModulePdo", "contextPath", COPY),
      new AttributeDescriptor("caseSensitiveExtensions", "java.lang.Boolean", "serverWebModulePdo", "caseSensitiveExtensions", COPY),
      new AttributeDescriptor("authRealm", "java.lang.String", "serverWebModulePdo", "authRealm", COPY),
      new AttributeDescriptor("indexDirectories", "java.lang.Boolean", "serverWebModulePdo", "indexDirectories", COPY),
      new AttributeDescriptor("reloadPeriod", "java.lang.Integer", "serverWebModulePdo", "reloadPeriod", COPY),
   };

   private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainWebModulePdo", childrenTypes, providerTypes, relativeTypes);
   private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
   
   public DomainWebModulePdo(SystemModel model, SystemNode parent, String name) {
      super(model, parent, pdoInfo, name);
   }
   
   public Collection getComputationDependents() {
      // The dependent list matches childrenTypes, so it names only the domainServletPdo children.
      return getComputationDependents(new String[] { "domainServletPdo" });
   }
}
