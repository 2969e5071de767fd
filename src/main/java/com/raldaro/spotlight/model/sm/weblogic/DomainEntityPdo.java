package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;

/**
 * Domain-level entity bean node. It has no children and reads everything from serverEntityPdo.
 */
public class DomainEntityPdo extends PdoImpl {

	private static final String[] childrenTypes = new String[] {
	};
	
	private static final String[] providerTypes = new String[] {
		"serverEntityPdo"
	};
	
	private static final String[] relativeTypes = new String[] {
		"serverEntityPdo"
	};

	/**
	 * Each entry maps a domain attribute to the attribute of the same name on serverEntityPdo. The
	 * six descriptive strings use 1. The transaction, invocation, cache, lock and pool counters
	 * use 2, so a new counter should use 2 to match its group.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
		new AttributeDescriptor("name", String.class.getName(), "serverEntityPdo", "name", 1),
		new AttributeDescriptor("ejbClass", String.class.getName(), "serverEntityPdo", "ejbClass", 1),
		new AttributeDescriptor("localInterface", String.class.getName(), "serverEntityPdo", "localInterface", 1),
		new AttributeDescriptor("localHomeInterface", String.class.getName(), "serverEntityPdo", "localHomeInterface", 1),
		new AttributeDescriptor("remoteInterface", String.class.getName(), "serverEntityPdo", "remoteInterface", 1),
		new AttributeDescriptor("homeInterface", String.class.getName(), "serverEntityPdo", "homeInterface", 1),
		
		new AttributeDescriptor("transactionsCommitted", Integer.class.getName(), "serverEntityPdo", "transactionsCommitted", 2),
		new AttributeDescriptor("transactionsRolledBack", Integer.class.getName(), "serverEntityPdo", "transactionsRolledBack", 2),
		new AttributeDescriptor("transactionsInFlight", Integer.class.getName(), "serverEntityPdo", "transactionsInFlight", 2),
		new AttributeDescriptor("transactionsTimedOut", Integer.class.getName(), "serverEntityPdo", "transactionsTimedOut", 2),
		
		new AttributeDescriptor("numInvocations", Integer.class.getName(), "serverEntityPdo", "numInvocations", 2),
		new AttributeDescriptor("cacheActivationCount", Integer.class.getName(), "serverEntityPdo", "cacheActivationCount", 2),
		new AttributeDescriptor("cachePassivationCount", Integer.class.getName(), "serverEntityPdo", "cachePassivationCount", 2),
		new AttributeDescriptor("cacheCurrentCount", Integer.class.getName(), "serverEntityPdo", "cacheCurrentCount", 2),
		new AttributeDescriptor("cacheAccessCount", Integer.class.getName(), "serverEntityPdo", "cacheAccessCount", 2),
		new AttributeDescriptor("cacheHitCount", Integer.class.getName(), "serverEntityPdo", "cacheHitCount", 2),
		
		new AttributeDescriptor("lockWaiters", Integer.class.getName(), "serverEntityPdo", "lockWaiters", 2),
		new AttributeDescriptor("lockTimeouts", Integer.class.getName(), "serverEntityPdo", "lockTimeouts", 2),
		new AttributeDescriptor("lockEntries", Integer.class.getName(), "serverEntityPdo", "lockEntries", 2),
		new AttributeDescriptor("lockManagerAccesses", Integer.class.getName(), "serverEntityPdo", "lockManagerAccesses", 2),
		
		new AttributeDescriptor("poolIdleCount", Integer.class.getName(), "serverEntityPdo", "poolIdleCount", 2),
		new AttributeDescriptor("poolInUseCount", Integer.class.getName(), "serverEntityPdo", "poolInUseCount", 2),
		new AttributeDescriptor("poolWaiters", Integer.class.getName(), "serverEntityPdo", "poolWaiters", 2),
		new AttributeDescriptor("poolTimeouts", Integer.class.getName(), "serverEntityPdo", "poolTimeouts", 2)
	};
	
	/**
	 * The type name given here must match the string other descriptors use to refer to this node,
	 * such as the entries in DomainEjbModulePdo.childrenTypes.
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
	 * Passing an empty array fits childrenTypes being empty, so there are no child types to depend
	 * on for computation.
	 */
	public Collection getComputationDependents() {
		return super.getComputationDependents(new String[]{});
	}
}
