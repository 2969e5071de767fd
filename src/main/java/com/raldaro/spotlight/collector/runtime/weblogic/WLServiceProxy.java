/*
 * Keeps one child proxy per service kind (JDBC, JCA, JTA, JMS, Jolt and JavaMail) in step with a
 * parsed Service, and tells registered ServiceListeners when a child appears or disappears.
 * setService creates a child when its service first shows up and drops it when the service is
 * gone. It does not notify listeners straight away; it queues an add or remove entry in a per-kind
 * list. triggerQueuedEvents later delivers those entries and empties the lists, so callers must
 * call it after setService before listeners see the changes. triggerAllEvents replays added events
 * for the current children, removeAllChildren fires removed events, and every event carries the
 * domain's main server under the "server" key.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JCAService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JDBCService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JTAServiceConfig;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JoltService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MailService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Provider that has no attributes of its own; it only owns the child service proxies and the
 * events about them.
 */
public class WLServiceProxy implements Serializable, Provider, CollectorChangeEventBroadcaster
{
    /**
     * Each child proxy is null while its service is missing from the last Service given to
     * setService, and the matching getter then returns null.
     */
    private WLJDBCServiceProxy jdbcService;
    private WLJCAServiceProxy jcaService;
    private WLJMSServiceProxy jmsService;
    private WLJTAServiceConfigProxy jtaService;
    private WLJavaMailServiceProxy mailSources;
    private WLJoltServiceProxy joltService;
    /**
     * Pending add/remove entries, one list per service kind, each kept in queue order. setService
     * fills them and triggerQueuedEvents empties them.
     */
    private List connectorEvents = new ArrayList();
    private List jdbcSourceEvents = new ArrayList();
    private List jmsSourceEvents = new ArrayList();
    private List jtaSourceEvents = new ArrayList();
    private List mailSourceEvents = new ArrayList();
    private List joltSourceEvents = new ArrayList();
    /**
     * Holds listeners cast to ServiceListener. The add and remove methods and the fire methods
     * all lock on the list itself when changing or copying it.
     */
    private List serviceListeners = new ArrayList();
    /**
     * Passed to every child proxy it creates, and read for the main server each time an event is
     * built.
     */
    private WLDomainProxy domain;

    public WLServiceProxy(WLDomainProxy d)
    {
        domain = d;
    }

    /**
     * Each service kind goes through the same cases. If the service is present and there is no
     * proxy, a proxy is created, an add is queued and the proxy is loaded. If it is present and a
     * proxy exists, the proxy is only reloaded and no event is queued. If it is absent but a proxy
     * exists, the proxy's children are cleared, a remove is queued and the field is set to null.
     * If it is absent and there is no proxy, nothing happens. ser must not be null.
     */
    public void setService(Service ser)
    {
        JDBCService jServ = ser.getJdbcService();
        if (jServ != null)
        {
          if (jdbcService == null)
          {
              jdbcService = new WLJDBCServiceProxy(domain);
              // The entry holds the proxy reference, not a snapshot, so listeners see whatever
              // state the proxy has loaded by the time the queue is triggered.
              queueJDBCEvent(jdbcService, true);
          }
          // Runs on every call with this service present, so an existing proxy is refreshed with
          // the latest pools and data sources.
          jdbcService.setJdbcService(jServ, jServ.getConnectionPools(), jServ.getDataSources(), jServ.getMultiPools(), jServ.getTxDataSources());
        }
        else if (jdbcService != null)
        {
            // The children are cleared before the removal is queued, so the proxy reaches
            // listeners already empty.
            jdbcService.removeAllChildren();
            // Example: JDBC present on one call and absent on the next, with no
            // triggerQueuedEvents between them, leaves two entries that are delivered in order:
            // added, then removed.
            queueJDBCEvent(jdbcService, false);
            jdbcService = null;
        }

        JCAService jca = ser.getJCAService();
        if (jca != null)
        {
          if (jcaService == null)
          {
              jcaService = new WLJCAServiceProxy(domain);
              queueJcaEvent(jcaService, true);
          }
          jcaService.setJCAService(jca, jca.getConnectors(), jca.getConnectorConnectionPools());
        }
        else if (jcaService != null)
        {
            jcaService.removeAllChildren();
            queueJcaEvent(jcaService, false);
            jcaService = null;
        }

        JTAServiceConfig jta = ser.getJtaService();
        if (jta != null)
        {
          if (jtaService == null)
          {
              jtaService = new WLJTAServiceConfigProxy(domain);
              queueJTAEvent(jtaService, true);
          }
          // The JTA proxy takes only the config object and has no child collections passed to it.
          jtaService.setJTAServiceConfig(jta);
        }
        else if (jtaService != null)
        {
            queueJTAEvent(jtaService, false);
            jtaService = null;
        }

        JMSService jms = ser.getJmsService();
        if (jms != null)
        {
          if (jmsService == null)
          {
              jmsService = new WLJMSServiceProxy(domain);
              queueJMSEvent(jmsService, true);
          }
          jmsService.setJMSService(jms, jms.getConnectionFactories(), jms.getJmsServers());
        }
        else if (jmsService != null)
        {
            jmsService.removeAllChildren();
            // Flush the connection-factory removals it queued before the reference is dropped.
            jmsService.triggerQueuedEvents();
            // Queued after the child removals were flushed, so listeners hear about the connection
            // factories going before the JMS service itself.
            queueJMSEvent(jmsService, false);
            jmsService = null;
        }

        JoltService jolt = ser.getJoltService();
        if (jolt != null)
        {
          if (joltService == null)
          {
              joltService = new WLJoltServiceProxy(domain);
              queueJoltEvent(joltService, true);
          }
          joltService.setJoltService(jolt, jolt.getJoltConnectionPools());
        }
        else if (joltService != null)
        {
            joltService.removeAllChildren();
            queueJoltEvent(joltService, false);
            joltService = null;
        }

        MailService ms = ser.getMailService();
        if (ms != null)
        {
          if (mailSources == null)
          {
              mailSources = new WLJavaMailServiceProxy(domain);
              queueMailEvent(mailSources, true);
          }
          mailSources.setJavaMailService(ms, ms.getMailSessions());
        }
        else if (mailSources != null)
        {
            mailSources.removeAllChildren();
            queueMailEvent(mailSources, false);
            mailSources = null;
        }
    }

    /*
     * ServiceListener interfaces and implementations
     */
    public synchronized void addServiceListener(ServiceListener l) {
        synchronized (serviceListeners) {
            serviceListeners.add(l);
        }
    }

    public synchronized void removeServiceListener(ServiceListener l) {
        synchronized (serviceListeners) {
            serviceListeners.remove(l);
        }
    }

    /**
     * Any listener here must also be a ServiceListener. A failed cast is turned into
     * UnSupportedListenerException and nothing is added.
     */
    public void addCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            addServiceListener((ServiceListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * Same cast rule as adding: a listener that is not a ServiceListener gets
     * UnSupportedListenerException instead of being ignored.
     */
    public void removeCollectorChangeEventListener(CollectorChangeEventListener l) throws UnSupportedListenerException {
        try {
            removeServiceListener((ServiceListener) l);
        } catch (ClassCastException cce) {
            throw new UnSupportedListenerException();
        }
    }

    /**
     * There are no readable attributes, so every name, whatever it is, ends in
     * IllegalArgumentException.
     */
    public Object getAttribute(String attributeName) throws IllegalArgumentException {
        throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLServiceProxy");
    }

    /**
     * The event's source is this object and its subject is the child proxy. The listener list is
     * copied under its lock and then walked outside it, so a callback can add or remove listeners
     * without a ConcurrentModificationException and without callbacks running while the lock is
     * held.
     */
    private void fireJdbcSourceAddedEvent(WLJDBCServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jdbcSourceAdded(cce);
        }
    }

    /**
     * Same copy-then-notify pattern as the added event, but each listener's jdbcSourceRemoved is
     * called.
     */
    private void fireJdbcSourceRemovedEvent(WLJDBCServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jdbcSourceRemoved(cce);
        }
    }

    /**
     * Same pattern for JCA additions. Every fire method builds a new event, so listeners never
     * share one event object across calls.
     */
    private void fireJcaSourceAddedEvent(WLJCAServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jcaSourceAdded(cce);
        }
    }

    private void fireJcaSourceRemovedEvent(WLJCAServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jcaSourceRemoved(cce);
        }
    }
    /**
     * Same pattern for JMS additions, calling jmsSourceAdded on the copied listeners.
     */
    private void fireJmsSourceAddedEvent(WLJMSServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jmsSourceAdded(cce);
        }
    }

    private void fireJmsSourceRemovedEvent(WLJMSServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jmsSourceRemoved(cce);
        }
    }

    /**
     * Same pattern for the JTA config proxy. The JTA proxy is the only child here with no events
     * of its own that get triggered.
     */
    private void fireJtaSourceAddedEvent(WLJTAServiceConfigProxy jscp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jscp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jtaSourceAdded(cce);
        }
    }

    private void fireJtaSourceRemovedEvent(WLJTAServiceConfigProxy jscp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jscp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).jtaSourceRemoved(cce);
        }
    }

    /**
     * Same pattern for Jolt additions.
     */
    private void fireJoltSourceAddedEvent(WLJoltServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).joltSourceAdded(cce);
        }
    }

    private void fireJoltSourceRemovedEvent(WLJoltServiceProxy jsp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, jsp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).joltSourceRemoved(cce);
        }
    }

    /**
     * Same pattern for JavaMail additions; the subject is the mail proxy held in mailSources.
     */
    private void fireMailSourceAddedEvent(WLJavaMailServiceProxy msp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, msp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).mailSourceAdded(cce);
        }
    }

    /**
     * Same pattern for JavaMail removals.
     */
    private void fireMailSourceRemovedEvent(WLJavaMailServiceProxy msp) {
        CollectorChangeEvent cce = new CollectorChangeEvent(this, msp);
        cce.putUserData("server", domain.getMainServer());
        ArrayList clonedListener;
        synchronized (serviceListeners) {
            clonedListener = new ArrayList(serviceListeners);
        }
        Iterator listeners = clonedListener.iterator();
        while (listeners.hasNext()) {
            ((ServiceListener) listeners.next()).mailSourceRemoved(cce);
        }
    }

    /**
     * The queue methods only record the proxy and whether it was added. Listeners hear nothing
     * until triggerQueuedEvents runs.
     */
    private void queueJcaEvent(WLJCAServiceProxy jsp, boolean add) {
        EventStore es = new EventStore(jsp, add);
        connectorEvents.add(es);
    }

    private void queueJoltEvent(WLJoltServiceProxy jsp, boolean add) {
        EventStore es = new EventStore(jsp, add);
        joltSourceEvents.add(es);
    }

    private void queueJDBCEvent(WLJDBCServiceProxy jsp, boolean add) {
        EventStore es = new EventStore(jsp, add);
        jdbcSourceEvents.add(es);
    }

    private void queueJMSEvent(WLJMSServiceProxy jsp, boolean add) {
        EventStore es = new EventStore(jsp, add);
        jmsSourceEvents.add(es);
    }

    private void queueJTAEvent(WLJTAServiceConfigProxy jscp, boolean add) {
        EventStore es = new EventStore(jscp, add);
        jtaSourceEvents.add(es);
    }

    private void queueMailEvent(WLJavaMailServiceProxy msp, boolean add) {
        EventStore es = new EventStore(msp, add);
        mailSourceEvents.add(es);
    }

    /**
     * Delivers this object's own queued entries kind by kind: JCA, JDBC, JMS, JTA, Jolt and then
     * Mail, each list in queue order. Entries that the child proxies queued for their own children
     * are not delivered here; triggerAllQueuedEvents does that.
     */
    public void triggerQueuedEvents() {
        for (Iterator iter = connectorEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJCAServiceProxy wjsp = (WLJCAServiceProxy) es.getProvider();
            if (es.isAdd()) {
                fireJcaSourceAddedEvent(wjsp);
            } else {
                fireJcaSourceRemovedEvent(wjsp);
            }
        }

        for (Iterator iter = jdbcSourceEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJDBCServiceProxy wjsp = (WLJDBCServiceProxy) es.getProvider();
            if (es.isAdd()) {
                fireJdbcSourceAddedEvent(wjsp);
            } else {
                fireJdbcSourceRemovedEvent(wjsp);
            }
        }

        for (Iterator iter = jmsSourceEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJMSServiceProxy wjsp = (WLJMSServiceProxy) es.getProvider();
            if (es.isAdd()) {
                fireJmsSourceAddedEvent(wjsp);
            } else {
                fireJmsSourceRemovedEvent(wjsp);
            }
        }

        for (Iterator iter = jtaSourceEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJTAServiceConfigProxy wjcp = (WLJTAServiceConfigProxy) es.getProvider();
            if (es.isAdd()) {
                fireJtaSourceAddedEvent(wjcp);
            } else {
                fireJtaSourceRemovedEvent(wjcp);
            }
        }

        for (Iterator iter = joltSourceEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJoltServiceProxy wjsp = (WLJoltServiceProxy) es.getProvider();
            if (es.isAdd()) {
                fireJoltSourceAddedEvent(wjsp);
            } else {
                fireJoltSourceRemovedEvent(wjsp);
            }
        }

        for (Iterator iter = mailSourceEvents.iterator(); iter.hasNext();) {
            EventStore es = (EventStore) iter.next();
            WLJavaMailServiceProxy wmsp = (WLJavaMailServiceProxy) es.getProvider();
            if (es.isAdd()) {
                fireMailSourceAddedEvent(wmsp);
            } else {
                fireMailSourceRemovedEvent(wmsp);
            }

        }

        // The lists are cleared only after all loops have finished. If a listener throws, no list
        // is cleared, and the same entries are delivered again on the next call.
        connectorEvents.clear();
        jdbcSourceEvents.clear();
        jmsSourceEvents.clear();
        jtaSourceEvents.clear();
        joltSourceEvents.clear();
        mailSourceEvents.clear();
    }

    /**
     * Returns null when the last Service had no JDBC service.
     */
    public WLJDBCServiceProxy getJdbcService() {
        return jdbcService;
    }

    public WLJCAServiceProxy getJCAService() {
        return jcaService;
    }

    public WLJMSServiceProxy getJMSService() {
        return jmsService;
    }

    public WLJTAServiceConfigProxy getJTAService() {
        return jtaService;
    }

    public WLJavaMailServiceProxy getMailService() {
        return mailSources;
    }

    public WLJoltServiceProxy getJoltService() {
        return joltService;
    }

    /**
     * For each current child, the added event is fired before the child replays its own events, so
     * listeners learn of a service before its contents. The order is JCA, JDBC, JMS, Jolt, JTA,
     * Mail, and the queued lists are left untouched.
     */
    public void triggerAllEvents() {
        if (jcaService != null) {
            fireJcaSourceAddedEvent(jcaService);
            jcaService.triggerAllEvents();
        }

        if (jdbcService != null) {
            fireJdbcSourceAddedEvent(jdbcService);
            jdbcService.triggerAllEvents();
        }

        if (jmsService != null) {
            fireJmsSourceAddedEvent(jmsService);
            jmsService.triggerAllEvents();
        }

        if (joltService != null) {
            fireJoltSourceAddedEvent(joltService);
            joltService.triggerAllEvents();
        }

        // Only the added event is fired for the JTA proxy; it is not asked to replay anything.
        if (jtaService != null) {
            fireJtaSourceAddedEvent(jtaService);
        }

        if (mailSources != null) {
            fireMailSourceAddedEvent(mailSources);
            mailSources.triggerAllEvents();
        }
    }

    /**
     * Asks each present child to deliver its own queued events; this object's own lists are not
     * drained here. For JTA, an added event is fired on every call instead.
     */
    public void triggerAllQueuedEvents() {
        if (jcaService != null) {
            jcaService.triggerQueuedEvents();
        }

        if (jdbcService != null) {
            jdbcService.triggerQueuedEvents();
        }

        if (jmsService != null) {
            jmsService.triggerQueuedEvents();
        }

        if (joltService != null) {
            joltService.triggerQueuedEvents();
        }

        if (jtaService != null) {
            fireJtaSourceAddedEvent(jtaService);
        }

        if (mailSources != null) {
            mailSources.triggerQueuedEvents();
        }
    }

    /**
     * Each child is emptied before its removed event is fired. The fields are not set to null and
     * the queued lists stay as they were, so the getters still return these proxies afterwards.
     */
    public void removeAllChildren() {
        if (jcaService != null) {
            jcaService.removeAllChildren();
            fireJcaSourceRemovedEvent(jcaService);
        }

        if (jdbcService != null) {
            jdbcService.removeAllChildren();
            fireJdbcSourceRemovedEvent(jdbcService);
        }

        if (jmsService != null) {
            jmsService.removeAllChildren();
            fireJmsSourceRemovedEvent(jmsService);
        }

        if (joltService != null) {
            joltService.removeAllChildren();
            fireJoltSourceRemovedEvent(joltService);
        }

        // The JTA proxy has no children to clear, so only its removed event is fired.
        if (jtaService != null) {
            fireJtaSourceRemovedEvent(jtaService);
        }

        if (mailSources != null) {
            mailSources.removeAllChildren();
            fireMailSourceRemovedEvent(mailSources);
        }
    }
}
