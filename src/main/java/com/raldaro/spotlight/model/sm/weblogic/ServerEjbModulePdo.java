/*
 * Models an EJB module node whose child nodes are four bean kinds. It combines three sources of
 * attributes: copies from ejbModuleProxy, roll-ups over child nodes (counts, minimum cache ratios,
 * and maxima of waiters, timeouts and transaction-timeout ratios), and two values looked up from
 * the parent node. The two lookup methods read the parent's name or url attribute. When that value
 * is null, they fall back to the first applicationProxy provider of the parent. Both methods
 * swallow any exception and return null instead.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;
import java.util.Iterator;

public class ServerEjbModulePdo extends PdoImpl {
	/**
	 * The same four type names reappear as sources in the COUNT_CHILDREN, MIN and MAX descriptors
	 * below, which read child nodes of these types.
	 */
	private static final String[] childrenTypes = { "serverSlsbPdo", "serverSfsbPdo", "serverEntityPdo",
			"serverMdbPdo" };
	private static final String[] providerTypes = { "ejbModuleProxy" };
	private static final String[] relativeTypes = { "domainEjbModulePdo" };

	/**
	 * Entries with only a name, a type and a third string, such as appName, name methods of this
	 * class (getAppName, getArchiveUri) instead of a provider. activeEjbs lists all four child
	 * types separated by semicolons, while each per-kind count names one type with source
	 * attribute __none__. The MIN and MAX entries read cacheHitRatio, poolWaiters,
	 * poolTimeoutsPerSec and transTimeoutRatio from children, all four of which ServerEntityPdo
	 * defines.
	 */
	private static final AttributeDescriptor[] attrDescs = new AttributeDescriptor[] {
			new AttributeDescriptor("name", "java.lang.String", "ejbModuleProxy", "name", COPY),
			new AttributeDescriptor("appName", "java.lang.String", "getAppName"),
			new AttributeDescriptor("uri", "java.lang.String", "ejbModuleProxy", "uri", COPY),
			new AttributeDescriptor("archiveUri", "java.lang.String", "getArchiveUri"),
			new AttributeDescriptor("activeEjbs", "java.lang.Integer", "serverSlsbPdo;serverSfsbPdo;serverEntityPdo;serverMdbPdo", "activeEjbs", COUNT_CHILDREN),
			new AttributeDescriptor("activeEntities", "java.lang.Integer", "serverEntityPdo", "__none__", COUNT_CHILDREN),
			new AttributeDescriptor("activeSfsbs", "java.lang.Integer", "serverSfsbPdo", "__none__", COUNT_CHILDREN),
			new AttributeDescriptor("activeSlsbs", "java.lang.Integer", "serverSlsbPdo", "__none__", COUNT_CHILDREN),
			new AttributeDescriptor("activeMdbs", "java.lang.Integer", "serverMdbPdo", "__none__", COUNT_CHILDREN),
			new AttributeDescriptor("entityCacheRatio", "java.lang.Float", "serverEntityPdo", "cacheHitRatio", MIN),
			new AttributeDescriptor("sfsbCacheRatio", "java.lang.Float", "serverSfsbPdo", "cacheHitRatio", MIN),
			new AttributeDescriptor("entityWaiters", "java.lang.Integer", "serverEntityPdo", "poolWaiters", MAX),
			new AttributeDescriptor("slsbWaiters", "java.lang.Integer", "serverSlsbPdo", "poolWaiters", MAX),
			new AttributeDescriptor("mdbWaiters", "java.lang.Integer", "serverMdbPdo", "poolWaiters", MAX),
			new AttributeDescriptor("entityTimeouts", "java.lang.Float", "serverEntityPdo", "poolTimeoutsPerSec", MAX),
			new AttributeDescriptor("slsbTimeouts", "java.lang.Float", "serverSlsbPdo", "poolTimeoutsPerSec", MAX),
			new AttributeDescriptor("mdbTimeouts", "java.lang.Float", "serverMdbPdo", "poolTimeoutsPerSec", MAX),
			new AttributeDescriptor("entityTransTimeoutRatio", "java.lang.Float", "serverEntityPdo", "transTimeoutRatio", MAX),
			new AttributeDescriptor("sfsbTransTimeoutRatio", "java.lang.Float", "serverSfsbPdo", "transTimeoutRatio", MAX),
			new AttributeDescriptor("slsbTransTimeoutRatio", "java.lang.Float", "serverSlsbPdo", "transTimeoutRatio", MAX),
			new AttributeDescriptor("mdbTransTimeoutRatio", "java.lang.Float", "serverMdbPdo", "transTimeoutRatio", MAX) };

	private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverEjbModulePdo", childrenTypes, providerTypes,
			relativeTypes);
	private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

	public ServerEjbModulePdo(SystemModel model, SystemNode parent, String name) {
		super(model, parent, pdoInfo, name);
	}

	/**
	 * attrName is not used, and the result depends only on the parent. The method returns null if
	 * the parent's name and the first applicationProxy name are both null, if the parent has no
	 * applicationProxy provider, or if any step throws.
	 */
	public Object getAppName(String attrName) {
		String result = null;

		try {
			// A parent that is not a PdoInternal throws ClassCastException here, and the empty
			// catch turns that into a null result.
			PdoInternal pdo = (PdoInternal) this.getParent();
			result = (String) pdo.getAttribute("name", true);
			// Only null triggers the fallback, so any non-null name held by the parent wins over
			// the providers.
			if (result == null) {
				// Fall back to the first application provider
				Collection col = pdo.getProviders("applicationProxy");
				Iterator iter = col.iterator();
				// Only the first provider the iterator yields is consulted. With several
				// applicationProxy providers, the collection's iteration order decides whose name
				// is used.
				if (iter.hasNext()) {
					Provider p = (Provider) iter.next();
					result = (String) p.getAttribute("name");
				}
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Follows the same steps as getAppName, but reads the url attribute from both the parent and
	 * the fallback provider. A non-String value fails the cast, and the catch then yields null.
	 */
	public Object getArchiveUri(String attrName) {
		String result = null;

		try {
			PdoInternal pdo = (PdoInternal) this.getParent();
			result = (String) pdo.getAttribute("url", true);
			if (result == null) {
				// Fall back to the first application provider
				Collection col = pdo.getProviders("applicationProxy");
				Iterator iter = col.iterator();
				if (iter.hasNext()) {
					Provider p = (Provider) iter.next();
					result = (String) p.getAttribute("url");
				}
			}
		} catch (Exception e) {
		}

		return result;
	}

}
