/*
 * Models one entity bean node fed by entityProxy, with no child types and seven relative types.
 * Most attributes copy entityProxy counters. PER_INTERVAL and PER_SEC entries have no source type;
 * instead they name one of those copied counters in this same list. The remaining attributes come
 * from methods of this class. The ratio methods pass pairs of derived Recent attributes (or
 * current counts) to integerAttributePercentage, and getNumInvocations sums two copied counters,
 * so the derived values depend on the copied entries keeping their names.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerEntityPdo extends PdoImpl {
	private static final String[] childrenTypes = {};
	private static final String[] providerTypes = { "entityProxy" };
	/**
	 * The blank line inside this list only groups entries. The array holds seven names, and Java
	 * allows the trailing comma.
	 */
	private static final String[] relativeTypes = { "domainEntityPdo", "clusterEntityPdo", "implClassPdo",
			"eoClassPdo",

			"eloClassPdo", "homeClassPdo", "localHomeClassPdo", };

	/**
	 * Within each group a copied counter comes first, followed by its Recent and PerSec entries,
	 * whose null source type and source attribute refer back to that counter. transactionsInFlight
	 * has a PerSec entry but no Recent one. lockTimeoutsPerSec and lockManagerAccessesPerSec omit
	 * the trailing true that every other PER_SEC entry carries, and cacheHitRatio is the only
	 * method-backed entry with it. The method strings are exact method names in this class;
	 * lockWaitersRatio maps to getLockWaiterRatio.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "entityProxy", "name", COPY),
			new AttributeDescriptor("ejbClass", "java.lang.String", "entityProxy", "ejbClass", COPY),
			new AttributeDescriptor("localInterface", "java.lang.String", "entityProxy", "localInterface", COPY),
			new AttributeDescriptor("localHomeInterface", "java.lang.String", "entityProxy", "localHomeInterface", COPY),
			new AttributeDescriptor("remoteInterface", "java.lang.String", "entityProxy", "remoteInterface", COPY),
			new AttributeDescriptor("homeInterface", "java.lang.String", "entityProxy", "homeInterface", COPY),

			new AttributeDescriptor("transactionsCommitted", "java.lang.Integer", "entityProxy",
					"transactionsCommitted", COPY),
			new AttributeDescriptor("transactionsCommittedRecent", "java.lang.Integer", null,
					"transactionsCommitted", PER_INTERVAL),
			new AttributeDescriptor("transactionsCommittedPerSec", "java.lang.Float", null, "transactionsCommitted", PER_SEC,
					true),
			new AttributeDescriptor("transactionsRolledBack", "java.lang.Integer", "entityProxy",
					"transactionsRolledBack", COPY),
			new AttributeDescriptor("transactionsRolledBackRecent", "java.lang.Integer", null,
					"transactionsRolledBack", PER_INTERVAL),
			new AttributeDescriptor("transactionsRolledBackPerSec", "java.lang.Float", null, "transactionsRolledBack",
					PER_SEC, true),
			new AttributeDescriptor("transactionsInFlight", "java.lang.Integer", "entityProxy",
					"transactionsInFlight", COPY),
			new AttributeDescriptor("transactionsInFlightPerSec", "java.lang.Float", null, "transactionsInFlight", PER_SEC,
					true),
			new AttributeDescriptor("transactionsTimedOut", "java.lang.Integer", "entityProxy",
					"transactionsTimedOut", COPY),
			new AttributeDescriptor("transactionsTimedOutRecent", "java.lang.Integer", null, "transactionsTimedOut", PER_INTERVAL),
			new AttributeDescriptor("transactionsTimedOutPerSec", "java.lang.Float", null, "transactionsTimedOut", PER_SEC,
					true),
			new AttributeDescriptor("numInvocations", "java.lang.Integer", "getNumInvocations"),

			new AttributeDescriptor("cacheActivationCount", "java.lang.Integer", "entityProxy",
					"cacheActivationCount", COPY),
			new AttributeDescriptor("cacheActivationsPerSec", "java.lang.Float", null, "cacheActivationCount", PER_SEC, true),
			new AttributeDescriptor("cachePassivationCount", "java.lang.Integer", "entityProxy",
					"cachePassivationCount", COPY),
			new AttributeDescriptor("cachePassivationsPerSec", "java.lang.Float", null, "cachePassivationCount", PER_SEC,
					true),

			new AttributeDescriptor("cacheCurrentCount", "java.lang.Integer", "entityProxy", "cacheCurrentCount", COPY),
			new AttributeDescriptor("cacheAccessCount", "java.lang.Integer", "entityProxy", "cacheAccessCount", COPY),
			new AttributeDescriptor("cacheAccessRecent", "java.lang.Integer", null, "cacheAccessCount", PER_INTERVAL),
			new AttributeDescriptor("cacheAccessesPerSec", "java.lang.Float", null, "cacheAccessCount", PER_SEC, true),
			new AttributeDescriptor("cacheHitCount", "java.lang.Integer", "entityProxy", "cacheHitCount", COPY),
			new AttributeDescriptor("cacheHitRecent", "java.lang.Integer", null, "cacheHitCount", PER_INTERVAL),
			new AttributeDescriptor("cacheHitsPerSec", "java.lang.Float", null, "cacheHitCount", PER_SEC, true),
			new AttributeDescriptor("cacheHitRatio", "java.lang.Float", "getCacheHitRatio", true),

			new AttributeDescriptor("lockWaiters", "java.lang.Integer", "entityProxy", "lockWaiters", COPY),
			new AttributeDescriptor("lockTimeouts", "java.lang.Integer", "entityProxy", "lockTimeouts", COPY),
			new AttributeDescriptor("lockTimeoutsRecent", "java.lang.Integer", null, "lockTimeouts", PER_INTERVAL),
			new AttributeDescriptor("lockTimeoutsPerSec", "java.lang.Float", null, "lockTimeouts", PER_SEC),
			new AttributeDescriptor("lockEntries", "java.lang.Integer", "entityProxy", "lockEntries", COPY),
			new AttributeDescriptor("lockManagerAccesses", "java.lang.Integer", "entityProxy", "lockManagerAccesses",
					COPY),
			new AttributeDescriptor("lockManagerAccessesRecent", "java.lang.Integer", null, "lockManagerAccesses", PER_INTERVAL),
			new AttributeDescriptor("lockManagerAccessesPerSec", "java.lang.Float", null, "lockManagerAccesses", PER_SEC),

			new AttributeDescriptor("poolIdleCount", "java.lang.Integer", "entityProxy", "poolIdleCount", COPY),
			new AttributeDescriptor("poolInUseCount", "java.lang.Integer", "entityProxy", "poolInUseCount", COPY),
			new AttributeDescriptor("poolWaiters", "java.lang.Integer", "entityProxy", "poolWaiters", COPY, true),
			new AttributeDescriptor("poolTimeouts", "java.lang.Integer", "entityProxy", "poolTimeouts", COPY),
			new AttributeDescriptor("poolTimeoutsPerSec", "java.lang.Float", null, "poolTimeouts", PER_SEC, true),

			new AttributeDescriptor("lockTimeoutRatio", "java.lang.Float", "getLockTimeoutRatio"),
			new AttributeDescriptor("lockWaitersRatio", "java.lang.Float", "getLockWaiterRatio"),
			new AttributeDescriptor("transRolledBackRatio", "java.lang.Float", "getTransRolledBackRatio"),
			new AttributeDescriptor("transTimeoutRatio", "java.lang.Float", "getTransTimeoutRatio") };

	/**
	 * Declared after all the arrays it reads, because static fields initialise in textual order.
	 */
	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverEntityPdo", childrenTypes, providerTypes,
			relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	/**
	 * Every instance shares pdoInfo; only model, parent and name are per instance.
	 */
	public ServerEntityPdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

	/**
	 * attrName is ignored. cacheHitRecent is passed first and cacheAccessRecent second, both
	 * PER_INTERVAL entries rather than the copied lifetime counts. ServerEjbModulePdo takes the
	 * MIN of this value across its entity children.
	 */
	public Object getCacheHitRatio(String attrName) {
		return this.integerAttributePercentage("cacheHitRecent", "cacheAccessRecent");
	}

	/**
	 * Pairs timed-out transactions with committed ones from the same interval, not with committed
	 * plus rolled back. The module node takes the MAX of this value as entityTransTimeoutRatio.
	 */
	public Object getTransTimeoutRatio(String attrName) {
		return this.integerAttributePercentage("transactionsTimedOutRecent", "transactionsCommittedRecent");
	}

	/**
	 * Uses the same second argument as getTransTimeoutRatio, transactionsCommittedRecent, with
	 * rolled-back transactions of the interval as the first.
	 */
	public Object getTransRolledBackRatio(String attrName) {
		return this.integerAttributePercentage("transactionsRolledBackRecent", "transactionsCommittedRecent");
	}

	/**
	 * Both arguments are PER_INTERVAL entries derived from the copied lockTimeouts and
	 * lockManagerAccesses counters.
	 */
	public Object getLockTimeoutRatio(String attrName) {
		return this.integerAttributePercentage("lockTimeoutsRecent", "lockManagerAccessesRecent");
	}

	/**
	 * Unlike the other ratios, this one pairs current COPY values, lockWaiters and lockEntries,
	 * rather than per-interval values. It backs the lockWaitersRatio attribute.
	 */
	public Object getLockWaiterRatio(String attrName) {
		return this.integerAttributePercentage("lockWaiters", "lockEntries");
	}

	/**
	 * Each call of the bean runs in a container transaction that either commits or rolls back, so
	 * the invocations are the sum of those two counters.
	 */
	public Object getNumInvocations(String attrName) {
		// Unlike the ratio getters, attrName is passed through. The two names are counters copied
		// from entityProxy, not their Recent entries.
		return sumLocalIntegerAttribute(attrName, new String[] { "transactionsCommitted", "transactionsRolledBack" });
	}
}
