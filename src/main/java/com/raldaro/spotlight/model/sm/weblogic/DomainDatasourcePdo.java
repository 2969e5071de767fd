package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainDatasourcePdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] {};
	private static final String[] providerTypes = new String[] { "serverDatasourcePdo" };
	/**
	 * Relatives are the per-server datasources, servers and clusters, the same pattern as the
	 * pool.
	 */
	private static final String[] relativeTypes = new String[] { "serverDatasourcePdo", "serverPdo", "clusterPdo" };

	/**
	 * The rowPrefechEnabled name is used the same way as both the attribute name and the provider
	 * field, so the two must stay identical.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverDatasourcePdo", "name", 1),
		new AttributeDescriptor("enableTwoPhaseCommit", "java.lang.Boolean", "serverDatasourcePdo", "enableTwoPhaseCommit", 1),
		new AttributeDescriptor("jndiName", "java.lang.String", "serverDatasourcePdo", "jndiName", 1),
		new AttributeDescriptor("poolName", "java.lang.String", "serverDatasourcePdo", "poolName", 1),
		new AttributeDescriptor("rowPrefechEnabled", "java.lang.Boolean", "serverDatasourcePdo", "rowPrefechEnabled", 1),
		new AttributeDescriptor("rowPrefetchSize", "java.lang.Integer", "serverDatasourcePdo", "rowPrefetchSize", 1),
		new AttributeDescriptor("streamChunkSize", "java.lang.Integer", "serverDatasourcePdo", "streamChunkSize", 1),
		new AttributeDescriptor("transactional", "java.lang.Boolean", "serverDatasourcePdo", "transactional", 1),
	};

	private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainDatasourcePdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public DomainDatasourcePdo(SystemModel model, SystemNode parent, String fullName) {
		super(model, parent, pdoInfo, fullName);
	}

	public Collection getComputationDependents() {
		// There are no child types, so the dependents lookup is given an empty array.
		return this.getComputationDependents(new String[] {});
	}

}
