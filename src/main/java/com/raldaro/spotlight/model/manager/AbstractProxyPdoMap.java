/*
 * Maps collector providers to model PDOs. PDOs stored with putPdo live in a hash map keyed by
 * provider, and every access to that map locks it. The two-argument getPdo instead builds a name
 * from the parent, a subclass-supplied provider type and the provider, then looks that name up in
 * the system model. Any lookup or removal that finds nothing throws NoSuchPdoException instead of
 * returning null.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelFactory;

import java.util.HashMap;

public abstract class AbstractProxyPdoMap
{
	private static final String NAME = "name";
	/**
	 * Keyed by provider object; putPdo replaces any PDO stored earlier for the same provider.
	 */
	private HashMap proxyPdoMap = new HashMap();
	
	public void putPdo(Provider proxy, Pdo pdo)
	{
		synchronized(proxyPdoMap)
		{
			proxyPdoMap.put(proxy, pdo);
		}
	}
	
	public Pdo removePdo(Provider proxy) throws NoSuchPdoException
	{
		synchronized(proxyPdoMap)
		{
			Pdo result = (Pdo)proxyPdoMap.remove(proxy);
			if(result != null) return result;
		}
		// Reached whenever remove returns null, including when a null PDO had been stored for this
		// provider.
		throw new NoSuchPdoException("proxy[" + proxy + "]");
	}

	public Pdo getPdo(Provider proxy) throws NoSuchPdoException
	{
		synchronized(proxyPdoMap)
		{
			Pdo result = (Pdo)proxyPdoMap.get(proxy);
			if(result != null) return result;
		}
		throw new NoSuchPdoException("{proxy[" + proxy + "] name [" 
				                      + getProxyName(proxy) + "]}");
	}
	
	protected String getProxyName(Provider proxy)
	{
		String proxyName = null;
		try {
			// Reads the provider's "name" attribute only for error text; any failure prints the
			// stack trace and yields null, so building the message cannot throw.
			proxyName = (String)proxy.getAttribute(NAME);
		} catch (Exception e) {
			// ignore this
			e.printStackTrace();
		}
		return proxyName;
	}
	
	
	public Pdo getPdo(Provider proxy, Pdo parent) throws NoSuchPdoException
	{
		// Does not consult proxyPdoMap; the result depends only on the derived name and the system
		// model's contents.
		Name proxyPdoName = getPdoName(proxy, parent);
		Pdo result = (Pdo)SystemModelFactory.getModel().getNode(proxyPdoName);
		if(result != null) return result;
		throw new NoSuchPdoException("{proxy[" + proxy + "], parent[" + parent 
									  + "] pdoName [" + proxyPdoName + "]}");
	}
	
	protected Name getPdoName(Provider proxy, Pdo parent)
	{
		String proxyType = getProviderType(proxy, parent);		
		Name proxyPdoName = ProcessorHelper.createPdoName(parent, proxyType, proxy);
		return proxyPdoName;
	}	
	
	protected abstract String getProviderType(Provider proxy, Pdo parent);
}
