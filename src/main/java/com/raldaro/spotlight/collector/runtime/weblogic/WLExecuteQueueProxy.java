/*
 * Exposes one execute queue snapshot as named attributes. setExecuteQueue replaces the snapshot,
 * and getAttribute reads it back after checking the owning server proxy.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ExecuteQueue;

import java.io.Serializable;

public class WLExecuteQueueProxy
    implements Serializable, Provider
{
	static final long serialVersionUID = -232359195600679259L;
	/**
	 * Volatile so that getAttribute sees the latest queue assigned by setExecuteQueue without
	 * taking the lock.
	 */
	private volatile ExecuteQueue executeQueue;
    private WLServerProxy serverProxy;

    public WLExecuteQueueProxy(WLServerProxy serverProxy)
    {
        this.serverProxy = serverProxy;
    }

    public void setExecuteQueue(ExecuteQueue queue)
    {
        synchronized (this)
        {
            this.executeQueue = queue;
        }
    }

    @Override
	public Object getAttribute(String attributeName) throws IllegalArgumentException
    {
        // The name is answered even while the server is down, because it comes before the running
        // check.
        if (attributeName.equals("name")) return executeQueue.getName();

        // Every other attribute yields null while the server is not running, so callers must
        // handle null for the numeric values.
        if (!this.serverProxy.isRunning())
        {
            return null;
        }

        if (attributeName.equals("totalThreads")) return executeQueue.getTotalThreads();
        else if (attributeName.equals("idleThreads")) return executeQueue.getIdleThreads();
        else if (attributeName.equals("requestsPending")) return executeQueue.getNumPendingRequest();
        else if (attributeName.equals("oldestPendingTime")) return executeQueue.getPendingRequestOldestTime();
        else if (attributeName.equals("requestsServiced")) return executeQueue.getTotalServicedRequest();
        
        // Reached for any name not matched above. Matching is exact and case-sensitive.
        throw new IllegalArgumentException(
            new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLExecuteQueueProxy").toString());
    }
}
