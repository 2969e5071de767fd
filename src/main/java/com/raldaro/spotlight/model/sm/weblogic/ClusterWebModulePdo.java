/*
 * Describes the cluster-level web module node. Its name, url and three session counters are copied
 * from serverWebModulePdo, which is both its provider and one of its relatives. Its one child
 * type, clusterServletPdo, is also its only computation dependent.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class ClusterWebModulePdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] { "clusterServletPdo" };
	private static final String[] providerTypes = new String[] { "serverWebModulePdo" };
	private static final String[] relativeTypes = new String[] { "serverWebModulePdo", "domainWebModulePdo" };
	
	/**
	 * The source type here is serverWebModulePdo, which is among the providerTypes. The session
	 * counts come from that source with mode 1.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverWebModulePdo", "name", COPY),
		new AttributeDescriptor("url", "java.lang.String", "serverWebModulePdo", "url", COPY),
		new AttributeDescriptor("currentSessions", "java.lang.Integer", "serverWebModulePdo", "currentSessions", COPY),
		new AttributeDescriptor("highWaterSessions", "java.lang.Integer", "serverWebModulePdo", "highWaterSessions", COPY),
		new AttributeDescriptor("totalSessions", "java.lang.Integer", "serverWebModulePdo", "totalSessions", COPY),
	};

	/**
	 * The type string clusterWebModulePdo is the same one ClusterApplicationPdo lists as a child
	 * and dependent, so renaming it here alone leaves that class out of step.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("clusterWebModulePdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * Instances share the one static pdoInfo built above.
	 */
	public ClusterWebModulePdo(SystemModel model, SystemNode parent, String val) {
		super(model, parent, pdoInfo, val);
	}

	/**
	 * A single-element array matching childrenTypes; keep the two in step when adding child types.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] { "clusterServletPdo" });
	}

}
