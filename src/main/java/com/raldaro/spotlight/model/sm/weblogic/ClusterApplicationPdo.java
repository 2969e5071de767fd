/*
 * Describes the cluster-level application node. Static type lists and attribute descriptors build
 * one PdoInfo that every instance hands to PdoImpl, and the dependents list names its two module
 * child types.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class ClusterApplicationPdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] { "clusterWebModulePdo", "clusterEjbModulePdo" };
	/**
	 * There are two provider types, but the copied attributes below read only from
	 * applicationProxy, while serverApplicationPdo also appears among the relatives.
	 */
	private static final String[] providerTypes = new String[] { "applicationProxy", "serverApplicationPdo" };
	private static final String[] relativeTypes = new String[] { "serverApplicationPdo", "domainApplicationPdo" };

	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "applicationProxy", "name", COPY),
		new AttributeDescriptor("url", "java.lang.String", "applicationProxy", "url", COPY),
	};

	private static final PdoDescriptor pdoDesc = new PdoDescriptor("clusterApplicationPdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public ClusterApplicationPdo(SystemModel model, SystemNode parent, String val) {
		super(model, parent, pdoInfo, val);
	}

	/**
	 * Passes a fresh array equal to childrenTypes rather than childrenTypes itself, so editing one
	 * list without the other makes the two disagree.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] { "clusterWebModulePdo", "clusterEjbModulePdo" });
	}

}
