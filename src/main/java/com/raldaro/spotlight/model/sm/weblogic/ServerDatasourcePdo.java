/*
 * Declares serverDatasourcePdo as a node type with no child types, fed by datasourceProxy and
 * related to domainDatasourcePdo. Each of its seven attributes copies the same-named
 * datasourceProxy attribute, and all instances share one static PdoInfo passed to PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerDatasourcePdo extends PdoImpl {
	private static final String[] childrenTypes = {};
	private static final String[] providerTypes = { "datasourceProxy" };
	private static final String[] relativeTypes = { "domainDatasourcePdo" };

	/**
	 * Each entry repeats its own name as the source attribute, so a model attribute and the
	 * provider attribute it copies are spelled identically, including rowPrefechEnabled.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "datasourceProxy", "name", COPY),
			new AttributeDescriptor("jndiName", "java.lang.String", "datasourceProxy", "jndiName", COPY),
			new AttributeDescriptor("poolName", "java.lang.String", "datasourceProxy", "poolName", COPY),

			new AttributeDescriptor("rowPrefechEnabled", "java.lang.Boolean", "datasourceProxy", "rowPrefechEnabled",
					COPY),
			new AttributeDescriptor("rowPrefetchSize", "java.lang.Integer", "datasourceProxy", "rowPrefetchSize", COPY),
			new AttributeDescriptor("streamChunkSize", "java.lang.Integer", "datasourceProxy", "streamChunkSize", COPY),
			new AttributeDescriptor("transactional", "java.lang.Boolean", "datasourceProxy", "transactional", COPY) };

	/**
	 * Must follow the three type arrays, because static fields initialise top to bottom.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverDatasourcePdo", childrenTypes, providerTypes,
			relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * Instances differ only in model, parent and name; the attribute table is shared.
	 */
	public ServerDatasourcePdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

}
