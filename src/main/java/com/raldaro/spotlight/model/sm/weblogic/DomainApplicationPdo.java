/*
 * Describes the domain-level application node, fed only by serverApplicationPdo. Name and url use
 * COPY, while the activeEjbs and activeServlets counters use SUM. Its dependents are its web and
 * EJB module child types.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainApplicationPdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] { "domainWebModulePdo", "domainEjbModulePdo" };
	private static final String[] providerTypes = new String[] { "serverApplicationPdo" };
	private static final String[] relativeTypes = new String[] { "serverApplicationPdo", "clusterApplicationPdo" };

	/**
	 * Only the two Integer counters are marked SUM; the two String attributes stay COPY.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverApplicationPdo", "name", COPY),
		new AttributeDescriptor("url", "java.lang.String", "serverApplicationPdo", "url", COPY),
		new AttributeDescriptor("activeEjbs", "java.lang.Integer", "serverApplicationPdo", "activeEjbs",
				SUM),
		new AttributeDescriptor("activeServlets", "java.lang.Integer", "serverApplicationPdo", "activeServlets",
				SUM),
	};

	private static final PdoDescriptor pdoDesc = new PdoDescriptor("domainApplicationPdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * The third argument is named fullName here, but it goes to PdoImpl in the same position the
	 * cluster classes fill with val.
	 */
	public DomainApplicationPdo(SystemModel model, SystemNode parent, String fullName) {
		super(model, parent, pdoInfo, fullName);
	}

	/**
	 * Names the same two types as childrenTypes, in the same order.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] { "domainWebModulePdo", "domainEjbModulePdo" });
	}

}
