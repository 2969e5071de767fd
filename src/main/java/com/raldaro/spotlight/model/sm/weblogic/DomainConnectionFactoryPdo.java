/*
 * Describes the domain-level connection factory node. It has no child types and takes all thirteen
 * attributes by COPY from serverConnectionFactoryPdo. It relates to that server type as well as to
 * serverPdo and clusterPdo. Because it has no children, its dependents list is empty.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainConnectionFactoryPdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] {};
	private static final String[] providerTypes = new String[] { "serverConnectionFactoryPdo" };
	/**
	 * clusterPdo lists domainConnectionFactoryPdo among its own relatives, so the link is declared
	 * from both sides.
	 */
	private static final String[] relativeTypes = new String[] { "serverConnectionFactoryPdo", "serverPdo", "clusterPdo" };

	/**
	 * Thirteen COPY descriptors, five String, five Integer and three Boolean, each read from
	 * serverConnectionFactoryPdo under the same attribute name it is stored as.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverConnectionFactoryPdo", "name", COPY),
		new AttributeDescriptor("acknowledgePolicy", "java.lang.String", "serverConnectionFactoryPdo", "acknowledgePolicy", COPY),
		new AttributeDescriptor("allowCloseInOnMessage", "java.lang.Boolean", "serverConnectionFactoryPdo", "allowCloseInOnMessage", COPY),
		new AttributeDescriptor("defaultDeliveryMode", "java.lang.String", "serverConnectionFactoryPdo", "defaultDeliveryMode", COPY),
		new AttributeDescriptor("defaultPriority", "java.lang.Integer", "serverConnectionFactoryPdo", "defaultPriority", COPY),
		new AttributeDescriptor("defaultRedeliveryDelay", "java.lang.Integer", "serverConnectionFactoryPdo", "defaultRedeliveryDelay", COPY),
		new AttributeDescriptor("defaultTimeToDeliver", "java.lang.Integer", "serverConnectionFactoryPdo", "defaultTimeToDeliver", COPY),
		new AttributeDescriptor("jndiName", "java.lang.String", "serverConnectionFactoryPdo", "jndiName", COPY),
		new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "serverConnectionFactoryPdo", "messagesMaximum", COPY),
		new AttributeDescriptor("overrunPolicy", "java.lang.String", "serverConnectionFactoryPdo", "overrunPolicy", COPY),
		new AttributeDescriptor("transactionTimeout", "java.lang.Integer", "serverConnectionFactoryPdo", "transactionTimeout", COPY),
		new AttributeDescriptor("userTransactionsEnabled", "java.lang.Boolean", "serverConnectionFactoryPdo", "userTransactionsEnabled", COPY),
		new AttributeDescriptor("xaConnectionFactoryEnabled", "java.lang.Boolean", "serverConnectionFactoryPdo", "xaConnectionFactoryEnabled", COPY),
	};

	/**
	 * Static fields initialise top to bottom, so pdoDesc and pdoInfo must stay after the arrays
	 * they take, or they would receive null.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainConnectionFactoryPdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public DomainConnectionFactoryPdo(SystemModel model, SystemNode parent, String fullName) {
		super(model, parent, pdoInfo, fullName);
	}

	/**
	 * An empty array, matching the empty childrenTypes, so no dependent types are named.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] {});
	}

}
