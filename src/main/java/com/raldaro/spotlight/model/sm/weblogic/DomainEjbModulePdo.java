/*
 * Defines the domain-level node type for an EJB module. Its values are drawn from
 * serverEjbModulePdo nodes, which act as its provider. The type lists and attribute descriptors
 * are built once as static data, and every instance shares them through a single PdoInfo passed to
 * PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainEjbModulePdo extends PdoImpl {

	/**
	 * Lists the four bean node types this module may hold as children, and
	 * getComputationDependents passes the same four names.
	 */
	private static final String[] childrenTypes = new String[] {
		"domainSlsbPdo",
		"domainSfsbPdo",
		"domainEntityPdo",
		"domainMdbPdo"
	};
	
	private static final String[] providerTypes = new String[] {
		"serverEjbModulePdo"
	};
	
	private static final String[] relativeTypes = new String[] {
		"serverEjbModulePdo",
		"clusterPdo",
		"serverPdo"
	};

	/**
	 * name and uri are tagged COPY and activeEjbs is tagged SUM, and each is read from the
	 * attribute of the same name on serverEjbModulePdo.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverEjbModulePdo", "name", COPY),
		new AttributeDescriptor("uri", String.class.getName(), "serverEjbModulePdo", "uri", COPY),
		new AttributeDescriptor("activeEjbs", Integer.class.getName(), "serverEjbModulePdo", "activeEjbs", SUM)
	};
	
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainEjbModulePdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	public DomainEjbModulePdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	public Collection getComputationDependents() {
		// The trailing comma inside the array initializer is legal Java and adds no empty entry,
		// so exactly four type names are passed.
		return super.getComputationDependents(new String[]{"domainSlsbPdo","domainSfsbPdo","domainEntityPdo","domainMdbPdo",});
	}
}
