/*
 * Exposes the JTA service configuration of a WebLogic domain as named attributes, returning null
 * for every name while the domain's main server is not running.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JTAServiceConfig;

import java.io.Serializable;

public class WLJTAServiceConfigProxy implements Serializable, Provider {
	static final long	serialVersionUID	= -8373607776167243743L;
	private JTAServiceConfig jtaConfig;
	private WLDomainProxy domain;

	public WLJTAServiceConfigProxy(WLDomainProxy d) {
		domain = d;
	}

	/**
	 * Must be set before a getAttribute call on a running server, otherwise the lookups
	 * dereference a null config.
	 */
	public void setJTAServiceConfig(JTAServiceConfig config) {
		jtaConfig = config;
	}

	public Object getAttribute(String attributeName)
			throws IllegalArgumentException {
		// The running check comes first, so for a stopped server even an unknown name returns null
		// rather than throwing; only with the server running does an unmatched name reach the
		// exception.
		if (!domain.getMainServer().isRunning())
			return null;
	 	if (attributeName.equals("abandonTimeoutSeconds"))
			return jtaConfig.getAbandonTimeoutSeconds();
		if (attributeName.equals("beforeCompletionIterationLimit"))
			return jtaConfig.getBeforeCompletionIterationLimit();
		if (attributeName.equals("forgetHeuristics"))
			return jtaConfig.getForgetHeuristics();
		if (attributeName.equals("maxTransactions"))
			return jtaConfig.getMaxTransactions();
		if (attributeName.equals("maxUniqueNameStatistics"))
			return jtaConfig.getMaxUniqueNameStatistics();
		if (attributeName.equals("timeoutSeconds"))
			return jtaConfig.getTimeoutSeconds();
		throw new IllegalArgumentException("Attribute " + attributeName + 
			" not found in WLJTAServiceConfigProxy");
	}
}
