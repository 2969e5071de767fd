/*
 * Keeps the system model's web and EJB module Pdos in step with modules added to or removed from
 * an application on a server. handleEvent dispatches on event type and provider class to four
 * handlers. Each handler finds the server Pdo through the event's "server" user data, takes that
 * Pdo's parent as the domain, and resolves the application Pdo at domain and at server level from
 * the event source, all through the shared static ProxyPdoMap. Adds create one server module Pdo
 * per event and reuse or create a domain module, linking them both ways; removes undo those links
 * and drop the domain module once no server module provider remains. Handlers return COMPLETED on
 * success and DELETE when a lookup fails or the event is not handled.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLEjbJarModuleProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLWebApplicationProxy;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainWebModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerWebModulePdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;

public class WLApplicationProxyProcessor implements Processor {

    /**
     * Static, so one logger serves every instance of this processor.
     */
    private static Logger log = Logger.getLogger(WLApplicationProxyProcessor.class.getName());

    /**
     * The result starts as DELETE, so a change event, an unknown event type or a provider that is
     * neither a web nor an EJB proxy is only logged and returns DELETE.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();

        switch (eqe.getType()) {
            case EventQueueElement.OBJECT_ADDED:
                if (provider instanceof WLWebApplicationProxy) {
                    result = this.webAppAdded(eqe);
                } else if (provider instanceof WLEjbJarModuleProxy) {
                    result = this.ejbJarAdded(eqe);
                } else {
                    log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                }
                break;
            case EventQueueElement.OBJECT_REMOVED:
                if (provider instanceof WLWebApplicationProxy) {
                    result = this.webAppRemoved(eqe);
                } else if (provider instanceof WLEjbJarModuleProxy) {
                    result = this.ejbJarRemoved(eqe);
                } else {
                    log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                }
                break;
            // Changes to an existing module are not applied to the model; they are logged and the
            // element is returned with DELETE.
            case EventQueueElement.OBJECT_CHANGED:
                log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                break;
            default:
                log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
                break;
        }
        return result;
    }

   /**
    * Recevied when WebModule in a server is added. Creates a new server web module and a
    * domain web module if necessary. Links Pdos and Proxies.
    */
    private int webAppAdded(EventQueueElement eqe) {
        // Stays DELETE unless the whole body runs without a NoSuchPdoException.
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            // The event source is the application container, so the server proxy has to come from
            // the "server" user data.
            Provider server = (Provider) event.getUserData("server");
            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(server);
            DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();

            // The same container proxy resolves to two different Pdos depending on the parent
            // passed: the domain-level application under domainPdo and the server-level one under
            // serverPdo.
            DomainApplicationPdo domainAppPdo =
                (DomainApplicationPdo) ProxyPdoMap.getPdo(container, domainPdo);
            ServerApplicationPdo serverAppPdo =
                (ServerApplicationPdo) ProxyPdoMap.getPdo(container, serverPdo);

            String providerName = (String) provider.getAttribute("name");
            DomainWebModulePdo domainWebAppPdo = null;
            try {
                // When a domain module already exists it is added back to the domain application
                // only if missing from its "domainWebModulePdo" children, so repeated add events
                // do not duplicate the child.
                domainWebAppPdo =
                    (DomainWebModulePdo) ProxyPdoMap.getPdo(provider, domainAppPdo);
                Collection c = domainAppPdo.getChildren("domainWebModulePdo");
                if (!c.contains(domainWebAppPdo)) {
                    domainAppPdo.addChild(domainWebAppPdo);
                }
                log.finest("Found domain web app[" + domainWebAppPdo + "]");
            } catch (NoSuchPdoException nspe) {
                domainWebAppPdo = new DomainWebModulePdo(
                        SystemModelFactory.getModel(), domainAppPdo, providerName);
                log.finest("Created domain web app[" + domainWebAppPdo + "]");
                domainAppPdo.addChild(domainWebAppPdo);
            }

            // A new server module is made for every add event; mapping the provider to it lets
            // webAppRemoved find it with the one-argument getPdo(provider).
            ServerWebModulePdo serverWebAppPdo = new ServerWebModulePdo(
                    SystemModelFactory.getModel(), serverAppPdo, providerName);
            serverWebAppPdo.addProvider("webModuleProxy", provider);
            ProxyPdoMap.putPdo(provider, serverWebAppPdo);

            serverAppPdo.addChild(serverWebAppPdo);

            // The server module is recorded as a provider of the domain module, and webAppRemoved
            // counts these providers. Example: adds on two servers give 2; removing one leaves 1
            // and the domain module stays; removing the second leaves 0 and it is dropped.
            domainWebAppPdo.addProvider("serverWebModulePdo", serverWebAppPdo);
            domainWebAppPdo.addRelative("serverWebModulePdo", serverWebAppPdo);
            serverWebAppPdo.addRelative("domainWebModulePdo", domainWebAppPdo);

            result = COMPLETED;

        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo, webAppAdded not processed completely", nspe);
        }
        return result;
    }

    /**
     * Recevied when WebModule is removed from a server. Removes the server WebModulePdo and,
     * if no server web modules remain, the domain WebModulePdo. Removes the serverWebModulePdo
     * provider from the domain web module.
     */
    private int webAppRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            Provider server = (Provider) event.getUserData("server");
            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(server);
            DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();

            DomainApplicationPdo domainAppPdo =
                (DomainApplicationPdo) ProxyPdoMap.getPdo(container, domainPdo);
            ServerApplicationPdo serverAppPdo =
                (ServerApplicationPdo) ProxyPdoMap.getPdo(container, serverPdo);

            String providerName = (String) provider.getAttribute("name");

            // Both module lookups come before any removal, so a missing mapping aborts the handler
            // with the model unchanged.
            DomainWebModulePdo domainWebAppPdo =
                (DomainWebModulePdo) ProxyPdoMap.getPdo(provider, domainAppPdo);
            ServerWebModulePdo serverWebAppPdo =
                (ServerWebModulePdo) ProxyPdoMap.getPdo(provider);

            // The server module is detached and its proxy mapping removed first. Then every link
            // between the two module Pdos is cleared in both directions, along with any serverPdo
            // relation to the domain module.
            serverAppPdo.removeChild(serverWebAppPdo);
            ProxyPdoMap.removePdo(provider);
            domainWebAppPdo.removeRelative("serverWebModulePdo", serverWebAppPdo);
            serverWebAppPdo.removeRelative("domainWebModulePdo", domainWebAppPdo);
            domainWebAppPdo.removeProvider("serverWebModulePdo", serverWebAppPdo);
            domainWebAppPdo.removeRelative("serverPdo", serverPdo);
            serverPdo.removeRelative("domainWebModulePdo", domainWebAppPdo);

            // Only the providers left on the domain module decide whether it stays; an empty
            // collection means no server still holds this module.
            Collection col = domainWebAppPdo.getProviders("serverWebModulePdo");
            if (col.size() == 0) {
                domainAppPdo.removeChild(domainWebAppPdo);
            }
            result = COMPLETED;

        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo, webAppRemoved not processed completely", nspe);
        }
        return result;
    }

   /**
    * Recevied when EjbApp in a server is added. Creates a new ServerEjbModulePdo and a
    * DomainEjbModulePdo if necessary. Links Pdos and Proxies
    */
    private int ejbJarAdded(EventQueueElement eqe) {
        // Follows the same steps as webAppAdded, using EJB module Pdos and the "ejbModuleProxy",
        // "serverEjbModulePdo" and "domainEjbModulePdo" keys.
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            Provider server = (Provider)event.getUserData("server");
            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(server);
            DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();

            DomainApplicationPdo domainAppPdo =
                (DomainApplicationPdo) ProxyPdoMap.getPdo(container, domainPdo);
            ServerApplicationPdo serverAppPdo =
                (ServerApplicationPdo) ProxyPdoMap.getPdo(container, serverPdo);

            String providerName = (String) provider.getAttribute("name");
            DomainEjbModulePdo domainEjbAppPdo = null;
            try {
                // An existing domain EJB module is reused and added to the domain application only
                // if not already among its "domainEjbModulePdo" children.
                domainEjbAppPdo =
                    (DomainEjbModulePdo) ProxyPdoMap.getPdo(provider, domainAppPdo);
                Collection c = domainAppPdo.getChildren("domainEjbModulePdo");
                if (!c.contains(domainEjbAppPdo)) {
                    domainAppPdo.addChild(domainEjbAppPdo);
                }
                log.finest("Found domain ejb app[" + domainEjbAppPdo + "]");
            } catch (NoSuchPdoException nspe) {
                domainEjbAppPdo = new DomainEjbModulePdo(
                        SystemModelFactory.getModel(), domainAppPdo, providerName);
                log.finest("Created domain ejb app[" + domainEjbAppPdo + "]");
                domainAppPdo.addChild(domainEjbAppPdo);
            }

            ServerEjbModulePdo serverEjbAppPdo = new ServerEjbModulePdo(
                    SystemModelFactory.getModel(), serverAppPdo, providerName);
            serverEjbAppPdo.addProvider("ejbModuleProxy", provider);
            // This mapping is what ejbJarRemoved later looks up with getPdo(provider) to find the
            // server EJB module.
            ProxyPdoMap.putPdo(provider, serverEjbAppPdo);

            serverAppPdo.addChild(serverEjbAppPdo);

            // Each server EJB module registered here adds one provider entry that ejbJarRemoved
            // counts before dropping the domain module.
            domainEjbAppPdo.addProvider("serverEjbModulePdo", serverEjbAppPdo);
            domainEjbAppPdo.addRelative("serverEjbModulePdo", serverEjbAppPdo);
            serverEjbAppPdo.addRelative("domainEjbModulePdo", domainEjbAppPdo);

            result = COMPLETED;
        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find the Pdo, ejbJarAdded not processed completely", nspe);
        }
        return result;
    }

    /**
     * Recevied when EjbApp is removed from a server. Removes the ServerEjbModulePdo and,
     * if no server ejb modules remain, the DomainEjbModulePdo. Removes the serverEjbModulePdo
     * provider from the domain ejb module.
     */
    private int ejbJarRemoved(EventQueueElement eqe) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider container = (Provider) event.getSource();
        Provider provider = event.getProvider();

        try {
            Provider server = (Provider)event.getUserData("server");
            ServerPdo serverPdo = (ServerPdo) ProxyPdoMap.getPdo(server);
            DomainPdo domainPdo = (DomainPdo) serverPdo.getParent();

            DomainApplicationPdo domainAppPdo =
                (DomainApplicationPdo) ProxyPdoMap.getPdo(container, domainPdo);
            ServerApplicationPdo serverAppPdo =
                (ServerApplicationPdo) ProxyPdoMap.getPdo(container, serverPdo);

            String providerName = (String) provider.getAttribute("name");

            // Every lookup comes before the first removal, so a NoSuchPdoException leaves the
            // model as it was.
            DomainEjbModulePdo domainEjbAppPdo =
                (DomainEjbModulePdo) ProxyPdoMap.getPdo(provider, domainAppPdo);
            ServerEjbModulePdo serverEjbAppPdo =
                (ServerEjbModulePdo) ProxyPdoMap.getPdo(provider);

            // Same teardown order as webAppRemoved: detach and unmap the server module, then clear
            // each two-way link and the serverPdo relation.
            serverAppPdo.removeChild(serverEjbAppPdo);
            ProxyPdoMap.removePdo(provider);
            domainEjbAppPdo.removeRelative("serverEjbModulePdo", serverEjbAppPdo);
            serverEjbAppPdo.removeRelative("domainEjbModulePdo", domainEjbAppPdo);
            domainEjbAppPdo.removeProvider("serverEjbModulePdo", serverEjbAppPdo);
            domainEjbAppPdo.removeRelative("serverPdo", serverPdo);
            serverPdo.removeRelative("domainEjbModulePdo", domainEjbAppPdo);

            // The domain EJB module is removed from its application only when no server EJB module
            // is still registered as its provider.
            Collection col = domainEjbAppPdo.getProviders("serverEjbModulePdo");
            if (col.size() == 0) {
                domainAppPdo.removeChild(domainEjbAppPdo);
            }
            result = COMPLETED;

        } catch (NoSuchPdoException nspe) {
            log.severe("Failed to find Pdo, ejbJarRemove is not be processed completely", nspe);
        }
        return result;
    }
}
