/*
 * Defines the serverConnectionFactoryPdo node type entirely through static tables. The type has no
 * child types, one provider type (jmsConnectionFactoryProxy), one relative type and thirteen
 * attribute descriptors. The tables are combined once into a shared PdoInfo. Every instance hands
 * that PdoInfo to PdoImpl together with its own model, parent and name, and the class adds no
 * behaviour of its own.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerConnectionFactoryPdo extends PdoImpl {
	/**
	 * Empty, so this node type declares no child node types.
	 */
	private static final String[] childrenTypes = {};
	private static final String[] providerTypes = { "jmsConnectionFactoryProxy" };
	private static final String[] relativeTypes = { "domainConnectionFactoryPdo" };

	/**
	 * Each entry gives an attribute name and its Java type name, then a source type, a source
	 * attribute and a mode. Here every entry copies the same-named attribute of
	 * jmsConnectionFactoryProxy with COPY, so a new attribute follows the same pattern.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "jmsConnectionFactoryProxy", "name", COPY),
			new AttributeDescriptor("acknowledgePolicy", "java.lang.String", "jmsConnectionFactoryProxy",
					"acknowledgePolicy", COPY),
			new AttributeDescriptor("allowCloseInOnMessage", "java.lang.Boolean", "jmsConnectionFactoryProxy",
					"allowCloseInOnMessage", COPY),
			new AttributeDescriptor("defaultDeliveryMode", "java.lang.String", "jmsConnectionFactoryProxy",
					"defaultDeliveryMode", COPY),
			new AttributeDescriptor("defaultPriority", "java.lang.Integer", "jmsConnectionFactoryProxy",
					"defaultPriority", COPY),
			new AttributeDescriptor("defaultRedeliveryDelay", "java.lang.Integer", "jmsConnectionFactoryProxy",
					"defaultRedeliveryDelay", COPY),
			new AttributeDescriptor("defaultTimeToDeliver", "java.lang.Integer", "jmsConnectionFactoryProxy",
					"defaultTimeToDeliver", COPY),

			new AttributeDescriptor("jndiName", "java.lang.String", "jmsConnectionFactoryProxy", "jndiName", COPY),
			new AttributeDescriptor("messagesMaximum", "java.lang.Integer", "jmsConnectionFactoryProxy",
					"messagesMaximum", COPY),
			new AttributeDescriptor("overrunPolicy", "java.lang.String", "jmsConnectionFactoryProxy", "overrunPolicy",
					COPY),
			new AttributeDescriptor("transactionTimeout", "java.lang.Integer", "jmsConnectionFactoryProxy",
					"transactionTimeout", COPY),
			new AttributeDescriptor("userTransactionsEnabled", "java.lang.Boolean", "jmsConnectionFactoryProxy",
					"userTransactionsEnabled", COPY),
			new AttributeDescriptor("xaConnectionFactoryEnabled", "java.lang.Boolean", "jmsConnectionFactoryProxy",
					"xaConnectionFactoryEnabled", COPY), };

	/**
	 * Static fields initialise in textual order, so the arrays above must stay declared before
	 * this line; if they were moved below it, they would still be null when the descriptor is
	 * built.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverConnectionFactoryPdo", childrenTypes,
			providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * All instances share the static pdoInfo; only model, parent and name differ from one instance
	 * to the next.
	 */
	public ServerConnectionFactoryPdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

}
