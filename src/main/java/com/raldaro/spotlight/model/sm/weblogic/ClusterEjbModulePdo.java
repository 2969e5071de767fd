/*
 * Describes the cluster-level EJB module node. Its name and uri are copied from
 * serverEjbModulePdo, and its four bean child types are also its computation dependents.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class ClusterEjbModulePdo extends PdoImpl {
	private static final String[] childrenTypes = new String[] { "clusterSlsbPdo", "clusterSfsbPdo", "clusterEntityPdo", "clusterMdbPdo" };
	private static final String[] providerTypes = new String[] { "serverEjbModulePdo" };
	private static final String[] relativeTypes = new String[] { "domainEjbModulePdo" };

	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", "java.lang.String", "serverEjbModulePdo", "name", COPY),
		new AttributeDescriptor("uri", "java.lang.String", "serverEjbModulePdo", "uri", COPY),
	};

	/**
	 * Static fields initialise in textual order, so the arrays above must stay declared before
	 * this line or the descriptor would receive null.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("clusterEjbModulePdo", childrenTypes, providerTypes, relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public ClusterEjbModulePdo(SystemModel model, SystemNode parent, String val) {
		super(model, parent, pdoInfo, val);
	}

	/**
	 * Repeats the four childrenTypes entries in a new array rather than passing childrenTypes
	 * itself; keep both lists in step.
	 */
	public Collection getComputationDependents() {
		return this.getComputationDependents(new String[] { "clusterSlsbPdo", "clusterSfsbPdo", "clusterEntityPdo", "clusterMdbPdo" });
	}

}
