/*
 * Keeps the model link between a server or cluster and a domain-level mail session in step with
 * add and remove events. Each handler looks up the model object of the event's source in
 * ProxyPdoMap as a ServerJavaMailSessionPdo and takes the first "domainMailSessionPdo" relative as
 * the domain session. It then maps the event's provider to a ServerPdo or ClusterPdo and links or
 * unlinks the pair in both directions. An add skips linking when the link already exists, while a
 * remove unlinks without checking. A missing model object or an empty relative set is logged and
 * leaves the result at DELETE.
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
import com.raldaro.spotlight.model.sm.weblogic.DomainJavaMailSessionPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJavaMailSessionPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class WLJavaMailSessionProxyProcessor implements Processor {


    /**
     * Logger for this class
     */
    private static Logger log =
        Logger.getLogger(WLJavaMailSessionProxyProcessor.class.getName());

    /**
     * Chooses a helper by event type first, then by the provider's class; only server and cluster
     * proxies get a helper, and any other provider is logged.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        // Stays DELETE unless a helper runs and returns something else, so every logged path below
        // returns DELETE.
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
        // Change events are not handled here; they are only logged and return DELETE.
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
     * Links the server's model object to the domain session found through the event source.
     * Returns COMPLETED only if both lookups succeed and a domain session exists.
     */
    private int serverAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        // Only NoSuchPdoException is caught below, so a ClassCastException from this cast or the
        // later ones reaches the caller.
        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJavaMailSessionPdo serverJavaMailSessionPdo =
                (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(container);
            Collection col =
                serverJavaMailSessionPdo.getRelatives("domainMailSessionPdo");
            // With no domain session there is nothing to link to, so it returns before the server
            // lookup and changes nothing.
            if (col.size() == 0) {
                log.severe("Failed to find mail session, " +
                           "event[" + eqe + "]");
                return result;
            }
            // Only the first element the iterator yields is used; any further relatives are
            // ignored.
            Iterator iter = col.iterator();
            DomainJavaMailSessionPdo domainJavaMailSessionPdo =
                (DomainJavaMailSessionPdo)iter.next();

            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

            Collection rel =
                serverPdo.getRelatives("domainMailSessionPdo");
            // Checking first means a repeated add event does not call addRelative a second time
            // for the same pair.
            if (!rel.contains(domainJavaMailSessionPdo)) {
                serverPdo.addRelative("domainMailSessionPdo",
                                      domainJavaMailSessionPdo);
                // The back-link uses the name "serverPdo", so later removal must use that same
                // name.
                domainJavaMailSessionPdo.addRelative("serverPdo", serverPdo);
            }
            // Also reached when the link already existed, so a duplicate add still reports
            // COMPLETED.
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo", nspe);
        }

        return result;
    }

    /**
     * Mirror of serverAdded. Both links are removed without checking that they exist, and the
     * result is COMPLETED once both lookups succeed.
     */
    private int serverRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJavaMailSessionPdo serverJavaMailSessionPdo =
                (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJavaMailSessionPdo.getRelatives("domainMailSessionPdo");
            if (col.size() == 0) {
                log.severe("Failed to find mail session, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJavaMailSessionPdo domainJavaMailSessionPdo =
                (DomainJavaMailSessionPdo)iter.next();

            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(provider);

            serverPdo.removeRelative("domainMailSessionPdo",
                                  domainJavaMailSessionPdo);
            domainJavaMailSessionPdo.removeRelative("serverPdo", serverPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }

        return result;
    }

    /**
     * Same steps as serverAdded, but the provider maps to a ClusterPdo and the back-link is named
     * "clusterPdo".
     */
    private int clusterAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJavaMailSessionPdo serverJavaMailSessionPdo =
                (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJavaMailSessionPdo.getRelatives("domainMailSessionPdo");
            if (col.size() == 0) {
                log.severe("Failed to find mail session, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJavaMailSessionPdo domainJavaMailSessionPdo =
                (DomainJavaMailSessionPdo)iter.next();

            ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

            Collection rel =
                clusterPdo.getRelatives("domainMailSessionPdo");
            if (!rel.contains(domainJavaMailSessionPdo)) {
                clusterPdo.addRelative("domainMailSessionPdo",
                                       domainJavaMailSessionPdo);
                // The relation name differs from the server case, so server and cluster links on
                // the domain session are kept apart.
                domainJavaMailSessionPdo.addRelative("clusterPdo", clusterPdo);
            }
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo", nspe);
        }

        return result;
    }

    /**
     * Mirror of clusterAdded. It unlinks under "domainMailSessionPdo" and "clusterPdo" once both
     * lookups succeed.
     */
    private int clusterRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();

        Provider container = (Provider)event.getSource();
        Provider provider = event.getProvider();

        try {
            ServerJavaMailSessionPdo serverJavaMailSessionPdo =
                (ServerJavaMailSessionPdo)ProxyPdoMap.getPdo(container);

            Collection col =
                serverJavaMailSessionPdo.getRelatives("domainMailSessionPdo");
            if (col.size() == 0) {
                log.severe("Failed to find mail session, " +
                           "event[" + eqe + "]");
                return result;
            }
            Iterator iter = col.iterator();
            DomainJavaMailSessionPdo domainJavaMailSessionPdo =
                (DomainJavaMailSessionPdo)iter.next();

            ClusterPdo clusterPdo = (ClusterPdo)ProxyPdoMap.getPdo(provider);

            clusterPdo.removeRelative("domainMailSessionPdo",
                                  domainJavaMailSessionPdo);
            domainJavaMailSessionPdo.removeRelative("clusterPdo", clusterPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }

        return result;

    }
}
