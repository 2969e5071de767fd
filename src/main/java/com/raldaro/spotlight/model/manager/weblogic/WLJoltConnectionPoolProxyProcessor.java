/*
 * Keeps the model link between a server or cluster and a domain-level Jolt connection pool in step
 * with add and remove events. The event source is looked up in ProxyPdoMap as a
 * ServerJoltConnectionPoolPdo, and its first "domainJoltConnectionPoolPdo" relative is taken as
 * the domain pool. That relative is set up by WLJoltServiceProxyProcessor when a pool is added.
 * The event's provider maps to a ServerPdo or ClusterPdo, and the two are linked or unlinked in
 * both directions. A lookup failure or an empty relative set is logged, and the result stays
 * DELETE.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJoltConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJoltConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLJoltConnectionPoolProxyProcessor implements Processor {


    /**
     * Logger for this class
     */
    private static Logger log =
        Logger.getLogger(WLJoltConnectionPoolProxyProcessor.class.getName());

    /**
     * Dispatches on event type and then on whether the provider is a server or a cluster proxy;
     * any other provider is only logged.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        // Default outcome, replaced only by the value a helper returns.
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();

        switch (eqe.getType()) {
        case EventQueueElement.OBJECT_ADDED:
            if (provider instanceof WLServerProxy) {
                result = serverAdded(eqe);
                }
            else
            if (provider instanceof WLClusterProxy) {
                result = clusterAdded(eqe);
            }
            else
                log.severe("Unknown provider type received, " +
                    "EventQueueElement[" + eqe +"]");
            break;
        case EventQueueElement.OBJECT_REMOVED:
            if (provider instanceof WLServerProxy) {
                result = serverRemoved(eqe);
            }
            else
            if (provider instanceof WLClusterProxy) {
                result = clusterRemoved(eqe);
            }
            else
                log.severe("Unknown provider type received, " +
                    "EventQueueElement[" + eqe +"]");
            break;
        // Change events carry no work for this processor; they are logged and DELETE is returned.
        case EventQueueElement.OBJECT_CHANGED:
            log.severe("Unknown provider type received, " +
                       "EventQueueElement[" + eqe +"]");
            break;
        default:
            log.severe("Invalid event type received, " +
                       "EventQueueElement[" + eqe +"]");
        }

        return result;
    }

    /**
     * Links a server to the domain pool reached through the event source's server-level pool. Both
     * objects must already exist in ProxyPdoMap.
     */
    private int serverAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        // A source that is not a Provider throws ClassCastException, which is not caught here.
        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJoltConnectionPoolPdo serverJoltConnectionPoolPdo =
                (ServerJoltConnectionPoolPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJoltConnectionPoolPdo.getRelatives("domainJoltConnectionPoolPdo");
            // A server-level pool with no domain relative has nothing to link, so it returns
            // DELETE before the server lookup.
            if (col.size() == 0) {
                log.severe("Failed to find jolt conn pool, " +
                           "event[" + eqe + "]");
                return result;
            }
            // Takes whichever element comes first; additional domain relatives are not examined.
            Iterator iter = col.iterator();
            DomainJoltConnectionPoolPdo domainJoltConnectionPoolPdo =
                (DomainJoltConnectionPoolPdo)iter.next();

            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

            Collection rel =
                serverPdo.getRelatives("domainJoltConnectionPoolPdo");
            // Guards against adding the same pair twice when an add event is delivered more than
            // once.
            if (!rel.contains(domainJoltConnectionPoolPdo)) {
                serverPdo.addRelative("domainJoltConnectionPoolPdo",
                                      domainJoltConnectionPoolPdo);
                // Back-link name "serverPdo" must match the name serverRemoved uses.
                domainJoltConnectionPoolPdo.addRelative("serverPdo", serverPdo);
            }
            // Reached whether or not a new link was made.
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo", nspe);
        }

        return result;
    }

    /**
     * Undoes serverAdded. It removes both directions without a membership check once both lookups
     * succeed.
     */
    private int serverRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJoltConnectionPoolPdo serverJoltConnectionPoolPdo =
                (ServerJoltConnectionPoolPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJoltConnectionPoolPdo.getRelatives("domainJoltConnectionPoolPdo");
            if (col.size() == 0) {
                log.severe("Failed to find jolt conn pool, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJoltConnectionPoolPdo domainJoltConnectionPoolPdo =
                (DomainJoltConnectionPoolPdo)iter.next();

            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

            // Forward and back links are removed together so the pair stays symmetric.
            serverPdo.removeRelative("domainJoltConnectionPoolPdo",
                                  domainJoltConnectionPoolPdo);
            domainJoltConnectionPoolPdo.removeRelative("serverPdo", serverPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }

        return result;
    }

    /**
     * Same as serverAdded, but the provider resolves to a ClusterPdo and the domain pool's
     * back-link is named "clusterPdo".
     */
    private int clusterAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJoltConnectionPoolPdo serverJoltConnectionPoolPdo =
                (ServerJoltConnectionPoolPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJoltConnectionPoolPdo.getRelatives("domainJoltConnectionPoolPdo");
            if (col.size() == 0) {
                log.severe("Failed to find jolt conn pool, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJoltConnectionPoolPdo domainJoltConnectionPoolPdo =
                (DomainJoltConnectionPoolPdo)iter.next();

            ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

            Collection rel =
                clusterPdo.getRelatives("domainJoltConnectionPoolPdo");
            // Skips relinking an existing cluster/pool pair on a repeated add.
            if (!rel.contains(domainJoltConnectionPoolPdo)) {
                clusterPdo.addRelative("domainJoltConnectionPoolPdo",
                                       domainJoltConnectionPoolPdo);
                domainJoltConnectionPoolPdo.addRelative("clusterPdo", clusterPdo);
            }
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo", nspe);
        }

        return result;
    }

    /**
     * Undoes clusterAdded under the same two relation names; it returns COMPLETED once both
     * lookups succeed.
     */
    private int clusterRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJoltConnectionPoolPdo serverJoltConnectionPoolPdo =
                (ServerJoltConnectionPoolPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJoltConnectionPoolPdo.getRelatives("domainJoltConnectionPoolPdo");
            if (col.size() == 0) {
                log.severe("Failed to find jolt conn pool, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJoltConnectionPoolPdo domainJoltConnectionPoolPdo =
                (DomainJoltConnectionPoolPdo)iter.next();

            ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

            clusterPdo.removeRelative("domainJoltConnectionPoolPdo",
                                  domainJoltConnectionPoolPdo);
            domainJoltConnectionPoolPdo.removeRelative("clusterPdo", clusterPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }

        return result;

    }
}
