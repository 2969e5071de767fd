/*
 * Exposes one cluster's settings through the Provider string-keyed attribute lookup. setCluster
 * swaps in a new Cluster snapshot, and getAttribute reads from whichever snapshot is current.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Cluster;

import java.io.Serializable;

public class WLClusterProxy implements Serializable, Provider
{
    static final long serialVersionUID = 3715955635836465014L;
    private WLDomainProxy domain;
    /**
     * Volatile, so a reader on another thread sees the latest snapshot set by setCluster.
     */
    private volatile Cluster cluster;

    public WLClusterProxy(WLDomainProxy d)
    {
        domain = d;
    }

    public void setCluster(Cluster cl)
    {
        synchronized (this) {
            cluster = cl;
        }
    }

    /**
     * Maps nine exact, case-sensitive attribute names to Cluster getters; any other name throws
     * IllegalArgumentException. setCluster must be called first, or any known name dereferences
     * null.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException
    {
        if (attributeName.equals("clusterAddress")) {
            return cluster.getClusterAddress();
        } else if (attributeName.equals("defaultLoadAlgorithm")) {
            return cluster.getDefaultLoadAlgorithm();
        } else if (attributeName.equals("multicastAddress")) {
            return cluster.getMulticastAddress();
        } else if (attributeName.equals("multicastSendDelay")) {
            return cluster.getMulticastSendDelay();
        } else if (attributeName.equals("multicastTtl")) {
            return cluster.getMulticastTtl();
        } else if (attributeName.equals("name")) {
            return cluster.getName();
        } else if (attributeName.equals("serviceAgeThreshold")) {
            return cluster.getServiceAgeThreshold();
        } else if (attributeName.equals("totalPrimaryObjects")) {
            return cluster.getTotalPrimaryObjects();
        } else if (attributeName.equals("totalSecondaryObjects")) {
            return cluster.getTotalSecondaryObjects();
        }
        throw new IllegalArgumentException(new StringBuffer().append("Attribute ").append(attributeName).append(" not found in WLClusterProxy").toString());
    }
}
