/*
 * Describes the cluster node. It has no child types, takes all nine attributes by COPY from
 * clusterProxy, and lists server and domain resource types as relatives. Unlike the module and
 * application nodes, it keeps the getComputationDependents it inherits from PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ClusterPdo extends PdoImpl {
	/**
	 * Empty, so no child type is registered for clusters.
	 */
	private static final String[] childrenTypes = new String[] {};
	private static final String[] providerTypes = new String[] { "clusterProxy" };
	/**
	 * Eleven related types: serverPdo plus ten domain-level resource types, several of which name
	 * clusterPdo back among their own relatives.
	 */
	private static final String[] relativeTypes = new String[] { "serverPdo", "domainEjbModulePdo", "domainWebModulePdo", "domainConnectionPoolPdo", "domainDatasourcePdo",
			"domainMultiPoolPdo", 
			"domainConnectionFactoryPdo", "domainJmsServerPdo", "domainJoltConnectionPoolPdo", 
			"domainJcaConnectorPdo", "domainMailSessionPdo" };
	/**
	 * Arguments run attribute name, Java type name, source type, source attribute and mode. On
	 * every line here the name and the source attribute match; four attributes are String and five
	 * are Integer.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "clusterProxy", "name", COPY),
		new AttributeDescriptor("clusterAddress", "java.lang.String", "clusterProxy", "clusterAddress", COPY),
		new AttributeDescriptor("multicastAddress", "java.lang.String", "clusterProxy", "multicastAddress", COPY),
		new AttributeDescriptor("defaultLoadAlgorithm", "java.lang.String", "clusterProxy", "defaultLoadAlgorithm", COPY),
		new AttributeDescriptor("multicastSendDelay", "java.lang.Integer", "clusterProxy", "multicastSendDelay", COPY),
		new AttributeDescriptor("multicastTtl", "java.lang.Integer", "clusterProxy", "multicastTtl", COPY),
		new AttributeDescriptor("totalPrimaryObjects", "java.lang.Integer", "clusterProxy", "totalPrimaryObjects", COPY),
		new AttributeDescriptor("totalSecondaryObjects", "java.lang.Integer", "clusterProxy", "totalSecondaryObjects", COPY),
		new AttributeDescriptor("serviceAgeThreshold", "java.lang.Integer", "clusterProxy", "serviceAgeThreshold", COPY),
	};

	private static final PdoDescriptor pdoDesc = new PdoDescriptor("clusterPdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * All instances share the static pdoInfo, so only model, parent and val differ per node.
	 */
	public ClusterPdo(SystemModel model, SystemNode parent, String val) {
		super(model, parent, pdoInfo, val);
	}

}
