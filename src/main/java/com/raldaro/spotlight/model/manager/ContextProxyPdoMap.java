/*
 * Adds a second table keyed by a provider together with a context PDO, so one provider can map to
 * a different PDO under each context. This table is separate from the inherited per-provider map.
 * Every access to it locks the table, and missing entries throw NoSuchPdoException.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.Pdo;

import java.util.HashMap;
import java.util.Map;

public abstract class ContextProxyPdoMap extends AbstractProxyPdoMap
{
	private Map map = new HashMap();
	
	public Pdo getContextPdo(Provider proxy, Pdo context) 
            throws NoSuchPdoException
	{
		Pair key = new Pair(proxy, context);
		synchronized(map)
		{
			Pdo result = (Pdo)map.get(key);
			if(result != null) return result;
		}
		throw new NoSuchPdoException("{proxy[" + proxy + "] name [" 
						  + getProxyName(proxy) 
						  + "] under " + context + "}");
	}

	public void putContextPdo(Provider proxy, Pdo context, Pdo pdo)
	{
		Pair key = new Pair(proxy, context);
		synchronized(map)
		{ 
		    map.put(key, pdo);
		}
	}
	
	public Pdo removeContextPdo(Provider proxy, Pdo context) 
           throws NoSuchPdoException
	{
		Pair key = new Pair(proxy, context);
		synchronized(map)
		{
			Pdo result = (Pdo)map.remove(key);
			if(result != null) return result;
		}
		throw new NoSuchPdoException("proxy[" + proxy + "] under " + context);
	}

	/**
	 * Composite key that is equal only when both provider and context are equal. Both must be
	 * non-null, because the constructor calls hashCode on each. The hash is computed once, so it
	 * stays correct only while neither object's hash changes while the key is stored.
	 */
	private static class Pair
	{
		private final Provider provider;
		private final Pdo context;
		private final int hashCode;
		
		Pair(Provider provider, Pdo context)
		{
			this.provider = provider;
			this.context  = context;
			hashCode = provider.hashCode() ^ context.hashCode();
		}
		
		public int hashCode()
		{ return hashCode; }

		public boolean equals(Object o)
		{
			if(o != null && o instanceof Pair)
			{
				Pair other = (Pair)o;
				return provider.equals(other.provider) &&
					   context.equals(other.context);
			}
			return false;
		}
	}
}
