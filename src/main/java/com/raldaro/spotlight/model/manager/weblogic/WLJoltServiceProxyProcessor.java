/*
 * Builds and tears down the domain-level and server-level Jolt connection pool model objects as
 * pool proxies appear on or vanish from a server. The server proxy arrives in the event's user
 * data under "server", and its ServerPdo's parent is taken as the DomainPdo. On add, it finds or
 * creates each pool object, registers the server-level one in ProxyPdoMap by provider, and
 * cross-links the two. On remove, it reverses those steps and drops the domain pool once no server
 * pool remains.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJoltConnectionPoolProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainJoltConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJoltConnectionPoolPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class WLJoltServiceProxyProcessor implements Processor {


    /**
     * Logger for this class
     */
    private static Logger log =
        Logger.getLogger(WLJoltServiceProxyProcessor.class.getName());

    /**
     * Only WLJoltConnectionPoolProxy providers reach a helper; any other provider or event type is
     * logged and returns DELETE.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        Provider provider;
        CollectorChangeEvent event = eqe.getEvent();

        provider = event.getProvider();
        switch (eqe.getType()) {
        case EventQueueElement.OBJECT_ADDED:
            if (provider instanceof WLJoltConnectionPoolProxy) {
                result = connPoolAdded(eqe);
                }
                else
                    log.severe("Unknown provider type received, " +
                        "EventQueueElement[" + eqe +"]");
                break;
            case EventQueueElement.OBJECT_REMOVED:
                if (provider instanceof WLJoltConnectionPoolProxy) {
                    result = connPoolRemoved(eqe);
                }
                else
                    log.severe("Unknown provider type received, " +
                        "EventQueueElement[" + eqe +"]");
                break;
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
     * Ensures both pool objects exist for this provider and server, then links them. Returns
     * COMPLETED unless the server or domain pool lookup throws outside the inner fallbacks.
     */
    private int connPoolAdded(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        // Must be the server proxy itself, because it is the key used to find the ServerPdo.
        Provider server = (Provider)event.getUserData("server");

        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            // The pools are placed under this parent, so the ServerPdo's parent must be a
            // DomainPdo or the cast fails uncaught.
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();

            DomainJoltConnectionPoolPdo domainConnPoolPdo;
            try {
                // Uses the two-argument lookup with the domain; a miss is handled by creating the
                // object, not treated as a failure.
                domainConnPoolPdo = (DomainJoltConnectionPoolPdo)
                    ProxyPdoMap.getPdo(provider, domainPdo);
            }
            catch (NoSuchPdoException nspe) {
                // Named from the provider's "name" attribute and attached as a child of the
                // domain.
                domainConnPoolPdo = new DomainJoltConnectionPoolPdo(
                    SystemModelFactory.getModel(), domainPdo,
                    (String)provider.getAttribute("name"));
                domainPdo.addChild(domainConnPoolPdo);
            }
            ServerJoltConnectionPoolPdo serverConnPoolPdo;
            try {
                serverConnPoolPdo = (ServerJoltConnectionPoolPdo)
                    ProxyPdoMap.getPdo(provider);
            }
            catch (NoSuchPdoException nspe) {
                // The server-level pool is created under the server, records the proxy as its
                // provider, and is stored in ProxyPdoMap keyed by that proxy.
                serverConnPoolPdo = new ServerJoltConnectionPoolPdo(
                    SystemModelFactory.getModel(),
                    serverPdo, (String)provider.getAttribute("name"));
                serverConnPoolPdo.addProvider(
                    "joltConnectionPoolProxy", provider);
                // This entry is what connPoolRemoved's single-argument lookup finds, and it is
                // dropped again there.
                ProxyPdoMap.putPdo(provider, serverConnPoolPdo);
                serverPdo.addChild(serverConnPoolPdo);
            }
            // Registering the server pool as a provider is what the removal count later checks;
            // the relative links give navigation in both directions.
            domainConnPoolPdo.addProvider("serverJoltConnectionPoolPdo",
                                     serverConnPoolPdo);
            domainConnPoolPdo.addRelative("serverJoltConnectionPoolPdo",
                                     serverConnPoolPdo);
            serverConnPoolPdo.addRelative("domainJoltConnectionPoolPdo",
                                     domainConnPoolPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find a Pdo", nspe);
        }

        return result;

    }

    /**
     * Reverses connPoolAdded. All three lookups run before any change, so if any is missing
     * nothing is removed and DELETE is returned.
     */
    private int connPoolRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        Provider server = (Provider)event.getUserData("server");

        try {
            ServerPdo serverPdo = (ServerPdo)ProxyPdoMap.getPdo(server);
            DomainPdo domainPdo = (DomainPdo)serverPdo.getParent();

            DomainJoltConnectionPoolPdo domainConnPoolPdo =
                (DomainJoltConnectionPoolPdo)
                    ProxyPdoMap.getPdo(provider, domainPdo);

            ServerJoltConnectionPoolPdo serverConnPoolPdo =
                (ServerJoltConnectionPoolPdo)
                    ProxyPdoMap.getPdo(provider);

            // Detaches the server-level pool from its server before the links between the pools
            // are cleared.
            serverPdo.removeChild(serverConnPoolPdo);

            domainConnPoolPdo.removeProvider("serverJoltConnectionPoolPdo",
                                 serverConnPoolPdo);
            domainConnPoolPdo.removeRelative("serverJoltConnectionPoolPdo",
                                 serverConnPoolPdo);
            serverConnPoolPdo.removeRelative("domainJoltConnectionPoolPdo",
                                 domainConnPoolPdo);
            // Removing the map entry lets a later add for the same proxy create a fresh
            // server-level pool instead of reusing this one.
            ProxyPdoMap.removePdo(provider);

            // drop the domain-level pool once no server pool backs it
            Collection col =
                domainConnPoolPdo.getProviders("serverJoltConnectionPoolPdo");
            // With two servers sharing a pool, the first removal leaves one provider and keeps the
            // domain pool, and the second leaves zero and removes it.
            if (col.size() == 0)
                domainPdo.removeChild(domainConnPoolPdo);
            result = COMPLETED;
        }
        catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo", nspe);
        }

        return result;

    }
}
