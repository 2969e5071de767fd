/*
 * Defines the domain-level node type for an entity bean, with no child types and with
 * serverEntityPdo as both its only provider and its only relative. Its attribute table takes every
 * value from serverEntityPdo. Six descriptive strings are tagged COPY, and the counters for
 * transactions, invocations, cache, locks and pool are tagged SUM.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

public class DomainEntityPdo extends PdoImpl {

	/**
	 * Empty, so this node type declares no children, which matches the empty array given to
	 * getComputationDependents.
	 */
	private static final String[] childrenTypes = new String[] {
	};
	
	private static final String[] providerTypes = new String[] {
		"serverEntityPdo"
	};
	
	private static final String[] relativeTypes = new String[] {
		"serverEntityPdo"
	};

	/**
	 * Each descriptor gives the local attribute name, its value type as a class name, the source
	 * node type, the source attribute and a mode. For example, Integer.class.getName() yields
	 * "java.lang.Integer". In this table every source attribute name equals the local one, so a
	 * rename has to change both strings.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverEntityPdo", "name", COPY),
		new AttributeDescriptor("ejbClass", String.class.getName(), "serverEntityPdo", "ejbClass", COPY),
		new AttributeDescriptor("localInterface", String.class.getName(), "serverEntityPdo", "localInterface", COPY),
		new AttributeDescriptor("localHomeInterface", String.class.getName(), "serverEntityPdo", "localHomeInterface", COPY),
		new AttributeDescriptor("remoteInterface", String.class.getName(), "serverEntityPdo", "remoteInterface", COPY),
		new AttributeDescriptor("homeInterface", String.class.getName(), "serverEntityPdo", "homeInterface", COPY),
		
		new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "serverEntityPdo", "transactionsCommitted", SUM),
		new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "serverEntityPdo", "transactionsRolledBack", SUM),
		new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "serverEntityPdo", "transactionsInFlight", SUM),
		new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "serverEntityPdo", "transactionsTimedOut", SUM),
		
		new AttributeDescriptor("numInvocations", Integer.class.getName(), "serverEntityPdo", "numInvocations", SUM),
		new AttributeDescriptor("cacheActivationCount", Integer.class.getName(), "serverEntityPdo", "cacheActivationCount", SUM),
		new AttributeDescriptor("cachePassivationCount", Integer.class.getName(), "serverEntityPdo", "cachePassivationCount", SUM),
		new AttributeDescriptor("cacheCurrentCount", Integer.class.getName(), "serverEntityPdo", "cacheCurrentCount", SUM),
		new AttributeDescriptor("cacheAccessCount", Integer.class.getName(), "serverEntityPdo", "cacheAccessCount", SUM),
		new AttributeDescriptor("cacheHitCount", Integer.class.getName(), "serverEntityPdo", "cacheHitCount", SUM),
		
		new AttributeDescriptor("lockWaiters", Integer.class.getName(), "serverEntityPdo", "lockWaiters", SUM),
		new AttributeDescriptor("lockTimeouts", Integer.class.getName(), "serverEntityPdo", "lockTimeouts", SUM),
		new AttributeDescriptor("lockEntries", Integer.class.getName(), "serverEntityPdo", "lockEntries", SUM),
		new AttributeDescriptor("lockManagerAccesses", Integer.class.getName(), "serverEntityPdo", "lockManagerAccesses", SUM),
		
		new AttributeDescriptor("poolIdleCount", Integer.class.getName(), "serverEntityPdo", "poolIdleCount", SUM),
		new AttributeDescriptor("poolInUseCount", Integer.class.getName(), "serverEntityPdo", "poolInUseCount", SUM),
		new AttributeDescriptor("poolWaiters", Integer.class.getName(), "serverEntityPdo", "poolWaiters", SUM),
		new AttributeDescriptor("poolTimeouts", Integer.class.getName(), "serverEntityPdo", "poolTimeouts", SUM)
	};
	
	/**
	 * Static fields initialise in textual order, so the type arrays and attrDescs must stay
	 * declared above this field and pdoInfo below it. Naming a static field by its simple name
	 * before its declaration is a compile-time forward-reference error.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor(
		"domainEntityPdo", 
		childrenTypes,
		providerTypes,
		relativeTypes);
	
	private	static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);
	public DomainEntityPdo(SystemModel sm, SystemNode parent, String name) {
		super(sm, parent, pdoInfo, name);
	}
	/**
	 * An empty array is passed because this type lists no children, so no node type is named as a
	 * computation dependent here.
	 */
	public Collection getComputationDependents() {
		return super.getComputationDependents(new String[]{});
	}
}
