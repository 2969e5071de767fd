/*
 * Defines a domain-level mail session node type that declares no children. It draws four
 * attributes, all tagged COPY, from serverMailSessionPdo.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainJavaMailSessionPdo extends PdoImpl {

	private static final String[] childrenTypes = new String[] {
	};
	
	private static final String[] providerTypes = new String[] {
		"serverMailSessionPdo"
	};
	
	/**
	 * Besides the provider type, serverPdo and clusterPdo are listed as relatives, and the
	 * trailing comma leaves exactly three entries.
	 */
	private static final String[] relativeTypes = new String[] {
		"serverMailSessionPdo",
		"serverPdo",
		"clusterPdo",
	};

	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverMailSessionPdo", "name", COPY),
		new AttributeDescriptor("jndiName", String.class.getName(), "serverMailSessionPdo", "jndiName", COPY),
		new AttributeDescriptor("properties", String.class.getName(), "serverMailSessionPdo", "properties", COPY),
		new AttributeDescriptor("isRunning", Boolean.class.getName(), "serverMailSessionPdo", "isRunning", COPY)
	};
	
	/**
	 * The registered type name is "domainMailSessionPdo", which differs from the class name, so
	 * any lookup of this type by string must use that exact value.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainMailSessionPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	/**
	 * Every instance passes the one static pdoInfo to PdoImpl, so all mail session nodes share a
	 * single descriptor and attribute table.
	 */
	public DomainJavaMailSessionPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	public Collection getComputationDependents() {
		return super.getComputationDependents(new String[]{});
	}
}
