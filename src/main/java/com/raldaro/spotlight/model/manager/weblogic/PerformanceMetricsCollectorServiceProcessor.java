/*
 * Turns collector change events into system-model updates. handleEvent picks a path from the queue
 * element's type and the class of its provider, and returns DELETE or REQUEUE to the event queue
 * handler. An added domain proxy finds or creates its DomainPdo, which is registered with the
 * model, recorded in ProxyPdoMap and then asked to trigger all its events. A changed event from a
 * server proxy, or one with no provider, is resolved to its server pdo and queued with DataHandler
 * as WLPollData. A poll whose proxy has no pdo in ProxyPdoMap yet makes getPdo throw, and the
 * event is requeued for a later try.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.model.manager.DataHandler;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.Processor;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.WeblogicSystemModel;
import com.raldaro.spotlight.util.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Processor for events from the performance metrics collector service.
 */
public class PerformanceMetricsCollectorServiceProcessor implements Processor {
    
    private static Logger log = Logger.getLogger(PerformanceMetricsCollectorServiceProcessor.class.getName());
    
    /**
     * Starts from DELETE, so every unknown type or provider drops the event once it is logged;
     * only serverPolled can return REQUEUE.
     */
    public int handleEvent(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        switch (eqe.getType()) {
            case EventQueueElement.OBJECT_ADDED:
                if (provider instanceof WLDomainProxy) result = domainAdded(eqe, eqh);
                else log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                break;
            case EventQueueElement.OBJECT_REMOVED:
                log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                break;
            case EventQueueElement.OBJECT_CHANGED:
                // A null provider is accepted because serverPolled can then find the server by the
                // domain and server names carried in the event's user data.
                if (provider == null || provider instanceof WLServerProxy) result = serverPolled(eqe, eqh);
                else log.severe("Unknown provider type received, EventQueueElement[" + eqe + "]");
                break;
            default:
                log.severe("Invalid event type received, EventQueueElement[" + eqe + "]");
                break;
        }
        return (result);
    }
    
    /**
     * Reuses the DomainPdo already in the model under domainPdo=<name attribute>, or creates and
     * registers a new one, and attaches the proxy under the key domainProxy either way; returns
     * DELETE, so an added domain is handled once.
     */
    private int domainAdded(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        WLDomainProxy domainProxy = (WLDomainProxy) provider;
        // The name attribute is the only element of the pdo name, so proxies that report the same
        // domain name share one DomainPdo.
        String domainStrName = (String) provider.getAttribute("name");
        Name domainName = new Name(new NameElement("domainPdo", domainStrName));
        
        DomainPdo dpdo = (DomainPdo) (SystemModelFactory.getModel().getNode(domainName));
        if (dpdo == null) {
            // The cast on the next line assumes the model factory returns a WeblogicSystemModel;
            // otherwise it throws ClassCastException.
            dpdo = new DomainPdo(SystemModelFactory.getModel(), null, domainStrName);
            dpdo.addProvider("domainProxy", provider);
            ((WeblogicSystemModel) SystemModelFactory.getModel()).addDomain(dpdo);
        } else {
            dpdo.addProvider("domainProxy", provider);
        }
        // The mapping is in place before triggerAllEvents runs, so handlers of the events it
        // raises can already look up this pdo by proxy.
        ProxyPdoMap.putPdo(provider, dpdo);
        
        // trigger events
        ((WLDomainProxy) provider).triggerAllEvents();
        return (result);
    }
    
    /**
     * Looks up the polled server's pdo, by name when there is no provider, and queues its poll data.
     */
    private int serverPolled(EventQueueElement eqe, EventQueueHandler eqh) {
        int result = DELETE;
        CollectorChangeEvent event = eqe.getEvent();
        Provider provider = event.getProvider();
        // The poll time is a Long of epoch milliseconds; it feeds both the finest-level log and
        // the WLPollData.
        Long time = (Long) (event.getUserData("time"));
        try {
            PdoInternal serverPdo = null;
            // With no provider the pdo is found by a two-element path, domainPdo=<domainName> then
            // serverPdo=<serverName>; for example domain d1 and server s1 look up node d1 → s1 in
            // the model.
            if (provider == null) {
                String domainName = (String) (event.getUserData("domainName"));
                String serverName = (String) (event.getUserData("serverName"));
                if (log.isFinestEnabled()) {
                    // Prints only the time of day; 14:05:09 plus 123 ms shows as 14.05.09 0123,
                    // since SSSS pads milliseconds to four digits.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss SSSS");
                    log.finest("Server[" + serverName + "] polled at[" + sdf.format(new Date(time.longValue())) + "]");
                }
                NameElement[] ne = new NameElement[2];
                ne[0] = new NameElement("domainPdo", domainName);
                ne[1] = new NameElement("serverPdo", serverName);
                Name serverPdoName = new Name(null, ne);
                serverPdo = (PdoInternal) (SystemModelFactory.getModel().getNode(serverPdoName));
            } else {
                if (log.isFinestEnabled()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss SSSS");
                    log.finest("Server[" + provider + "] polled at[" + sdf.format(new Date(time.longValue())) + "]");
                }
                // Throws NoSuchPdoException if this proxy was never put in the map, which the
                // catch below turns into REQUEUE.
                serverPdo = (PdoInternal) (ProxyPdoMap.getPdo(provider));
            }
            // A pdo found here has its poll data handed to DataHandler and the element deleted as
            // consumed; a null from the name lookup drops the event.
            if (serverPdo != null) {
                DataHandler.getInstance().addEvent(new WLPollData(serverPdo, time));
            } else {
                if (log.isFinestEnabled()) {
                    log.finest("Unknown server polled[" + provider + "]");
                }
                result = DELETE;
            }
        } catch (NoSuchPdoException nspe) {
            if (log.isFinestEnabled()) {
                log.finest("Unknown server polled[" + provider + "]");
            }
            // REQUEUE keeps the event for a retry, by which time the proxy may have been mapped.
            result = REQUEUE;
        }
        return (result);
    }
    
}
