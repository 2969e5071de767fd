/*
 * Exposes one connector connection pool's parsed state as named attribute values.
 * setConnectorConnectionPool replaces the held pool snapshot, and getAttribute resolves one name
 * per call through a chain of exact string comparisons. The owning domain proxy is asked on every
 * lookup whether its main server is running. While it is not, only the pool name is served and
 * every other name yields null.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectorConnectionPool;

import java.io.Serializable;

/**
 * Neither field is transient, so serializing this proxy also writes the current pool snapshot and
 * the domain proxy it points to.
 */
public class WLConnectorConnectionPoolProxy implements Serializable, Provider {

    /**
     * Kept fixed so that streams written earlier still deserialize as long as the class stays
     * compatible.
     */
    static final long serialVersionUID = 8603002460858274768L;

    /**
     * Null until setConnectorConnectionPool first runs, so getAttribute needs a pool set before
     * any pool getter is reached.
     */
    private volatile ConnectorConnectionPool connectorConnectionPool;

    /**
     * Set once by the constructor and used only for the main-server running check in getAttribute.
     */
    private WLDomainProxy domain;

    public WLConnectorConnectionPoolProxy(WLDomainProxy d) {
        domain = d;
    }

    public void setConnectorConnectionPool(
            ConnectorConnectionPool ccp) {
        // The swap is done under this object's lock; getAttribute takes no lock, but the field is
        // volatile, so it sees the latest pool.
        synchronized (this) {
            connectorConnectionPool = ccp;
        }
    }

    /**
     * Names match exactly and case-sensitively, and a null name throws NullPointerException from
     * equals. Because the running check sits after "name" but before all other names, an unknown
     * name returns null while the main server is stopped and only throws IllegalArgumentException
     * while it runs.
     */
    public Object getAttribute(String attributeName)
            throws IllegalArgumentException {
        if (attributeName.equals("name")) {
            return connectorConnectionPool.getName();
        } else if (!domain.getMainServer().isRunning()) {
            return null;
        } else if (attributeName.equals("initialConnections")) {
            return connectorConnectionPool.getInitialCapacity();
        } else if (attributeName.equals("activeConnectionsCurrentCount")) {
            return connectorConnectionPool.getActiveConnectionsCurrentCount();
        } else if (attributeName.equals("activeConnectionsHighCount")) {
            return connectorConnectionPool.getActiveConnectionsHighCount();
        } else if (attributeName.equals("averageActiveUsage")) {
            return connectorConnectionPool.getAverageActiveUsage();
        } else if (attributeName.equals("freeConnectionCurrent")) {
            return connectorConnectionPool.getFreeConnectionsCurrentCount();
        } else if (attributeName.equals("connectionCreatedTotal")) {
            return connectorConnectionPool.getConnectionsCreatedTotalCount();
        } else if (attributeName.equals("connectionsDestroyedTotal")) {
            return connectorConnectionPool.getConnectionsDestroyedTotalCount();
        } else if (attributeName.equals("connectionsMatchedTotal")) {
            return connectorConnectionPool.getConnectionsMatchedTotalCount();
        } else if (attributeName.equals("connectionRejectedTotal")) {
            return connectorConnectionPool.getConnectionsRejectedTotalCount();
        } else if (attributeName.equals("connectionsMaximum")) {
            // "connectionsMaximum" and "maxCapacity" both read getMaxCapacity, so the two names
            // always return the same value.
            return connectorConnectionPool.getMaxCapacity();
        } else if (attributeName.equals("capacityIncrement")) {
            return connectorConnectionPool.getCapacityIncrement();
        } else if (attributeName.equals("connectionFactoryName")) {
            return connectorConnectionPool.getConnectionFactoryName();
        } else if (attributeName.equals("freeConnectionsHighCount")) {
            return connectorConnectionPool.getFreeConnectionsHighCount();
        } else if (attributeName.equals("jndiName")) {
            return connectorConnectionPool.getJndiName();
        } else if (attributeName.equals("logFileName")) {
            return connectorConnectionPool.getLogFileName();
        } else if (attributeName.equals("loggingEnabled")) {
            return connectorConnectionPool.getLoggingEnabled();
        } else if (attributeName.equals("maxCapacity")) {
            return connectorConnectionPool.getMaxCapacity();
        } else if (attributeName.equals("recycledTotal")) {
            return connectorConnectionPool.getRecycledTotal();
        } else if (attributeName.equals("resourceAdapterLinkRefName")) {
            return connectorConnectionPool.getResourceAdapterLinkRefName();
        } else if (attributeName.equals("shrinkCountDownTime")) {
            return connectorConnectionPool.getShrinkCountDownTime();
        } else if (attributeName.equals("shrinkPeriodMinutes")) {
            return connectorConnectionPool.getShrinkPeriodMinutes();
        } else if (attributeName.equals("shrinkingEnabled")) {
            return connectorConnectionPool.getShrinkingEnabled();
        } else if (attributeName.equals("transactionSupport")) {
            return connectorConnectionPool.getTransactionSupport();
        } else
            throw new IllegalArgumentException("Attribute " + attributeName
                    + " not found in WLConnectorConnectionPoolProxy");
    }
}
