/*
 * Describes the domain-level datasource node. It has eight settings, all copied under the same
 * name from serverDatasourcePdo, no child types and an empty dependents list. Its relatives are
 * serverDatasourcePdo, serverPdo and clusterPdo.
 */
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
	 * As with the pool and connection factory nodes, clusterPdo lists this type among its own
	 * relatives.
	 */
	private static final String[] relativeTypes = new String[] { "serverDatasourcePdo", "serverPdo", "clusterPdo" };

	/**
	 * Three String, three Boolean and two Integer attributes. rowPrefechEnabled is spelled the
	 * same in the attribute name and the source attribute, so both must change together if either
	 * is edited.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverDatasourcePdo", "name", COPY),
		new AttributeDescriptor("enableTwoPhaseCommit", "java.lang.Boolean", "serverDatasourcePdo", "enableTwoPhaseCommit", COPY),
		new AttributeDescriptor("jndiName", "java.lang.String", "serverDatasourcePdo", "jndiName", COPY),
		new AttributeDescriptor("poolName", "java.lang.String", "serverDatasourcePdo", "poolName", COPY),
		new AttributeDescriptor("rowPrefechEnabled", "java.lang.Boolean", "serverDatasourcePdo", "rowPrefechEnabled", COPY),
		new AttributeDescriptor("rowPrefetchSize", "java.lang.Integer", "serverDatasourcePdo", "rowPrefetchSize", COPY),
		new AttributeDescriptor("streamChunkSize", "java.lang.Integer", "serverDatasourcePdo", "streamChunkSize", COPY),
		new AttributeDescriptor("transactional", "java.lang.Boolean", "serverDatasourcePdo", "transactional", COPY),
	};

	/**
	 * Must stay below the arrays it reads, since static initialisers run in textual order.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainDatasourcePdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public DomainDatasourcePdo(SystemModel model, SystemNode parent, String fullName) {
		super(model, parent, pdoInfo, fullName);
	}

	/**
	 * Empty array, matching the empty childrenTypes.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] {});
	}

}
