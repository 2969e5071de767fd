/*
 * Bridges WebLogic collector notifications into the shared EventQueueHandler. Added and removed
 * callbacks funnel into handleAddition or handleRemoval, which enqueue the event as OBJECT_ADDED
 * or OBJECT_REMOVED, while serverPollCompleted enqueues OBJECT_CHANGED. An addition also registers
 * this listener with the event's provider when that provider broadcasts, so further events from
 * that provider reach this object too. The callbacks only enqueue and return; the real work
 * happens on the queue's worker thread, where a Processor is chosen from the event source's class.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.ApplicationListener;
import com.raldaro.spotlight.collector.runtime.weblogic.ConnectionFactoryListener;
import com.raldaro.spotlight.collector.runtime.weblogic.ConnectionPoolListener;
import com.raldaro.spotlight.collector.runtime.weblogic.ConnectorListener;
import com.raldaro.spotlight.collector.runtime.weblogic.DatasourceListener;
import com.raldaro.spotlight.collector.runtime.weblogic.DomainListener;
import com.raldaro.spotlight.collector.runtime.weblogic.EjbJarListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JCAListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JavaMailListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JavaMailSessionListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JdbcListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JmsListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JmsServerListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JoltConnectionPoolListener;
import com.raldaro.spotlight.collector.runtime.weblogic.JoltListener;
import com.raldaro.spotlight.collector.runtime.weblogic.MultiPoolListener;
import com.raldaro.spotlight.collector.runtime.weblogic.ServerListener;
import com.raldaro.spotlight.collector.runtime.weblogic.ServiceListener;
import com.raldaro.spotlight.collector.runtime.weblogic.WebApplicationListener;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorServiceListener;
import com.raldaro.spotlight.model.manager.EventQueueElement;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Vector;

/**
 * One object implements all of these listener interfaces so that registration with a provider of
 * any of these kinds can succeed. If a broadcaster still rejects it with
 * UnSupportedListenerException, the failure is only logged.
 */
public class CollectorListener
    implements ConnectionFactoryListener,
               ConnectionPoolListener,
               DatasourceListener,
               DomainListener,
               EjbJarListener,
               JavaMailSessionListener,
               JavaMailListener,
               JdbcListener,
               JmsListener,
               JmsServerListener,
               ServerListener,
               WebApplicationListener,
               ApplicationListener,
               ConnectorListener,
               MultiPoolListener,
               JCAListener,
               ServiceListener,
               JoltListener,
               JoltConnectionPoolListener,
               PerformanceMetricsCollectorServiceListener {

    /**
     * The logger name is resolved through the cached collectorListenerClass, which classForName
     * loads on first use.
     */
    private static Logger log = Logger.getLogger((CollectorListener.collectorListenerClass == null ? (CollectorListener.collectorListenerClass = classForName("com.raldaro.spotlight.model.manager.weblogic.CollectorListener")) : CollectorListener.collectorListenerClass).getName());

    /**
     * Every instance gets the same singleton queue, so events from all listeners are processed in
     * one FIFO by one thread.
     */
    private EventQueueHandler queueHandler;

    /**
     * Binding to the singleton at construction also forces EventQueueHandler to load and start its
     * worker thread if it has not already.
     */
    public CollectorListener() {
        queueHandler = EventQueueHandler.getInstance();
    }

    /**
     * Which callback fired is not recorded: only the event and OBJECT_ADDED are queued, so a
     * target server and a plain server are told apart, if at all, only by their source class.
     */
    public void targetServerAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void targetServerRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void targetClusterAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void targetClusterRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void serverAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    /**
     * Removals do not detach this listener from the provider it joined on addition.
     */
    public void serverRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void clusterAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void clusterRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void applicationAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void applicationRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void serviceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void serviceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void datasourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void datasourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void multiPoolAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void multiPoolRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    /**
     * Takes the same path as datasourceAdded; the processor chosen depends on the source class,
     * not on this method.
     */
    public void txDatasourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void txDatasourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void connectorAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void connectorRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void connectorConnectionPoolAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void connectorConnectionPoolRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jcaSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jcaSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jdbcSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jdbcSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jmsSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jmsSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void joltSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void joltSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jtaSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jtaSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void mailSourceAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void mailSourceRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void poolNameAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void poolNameRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void joltConnectionPoolAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void joltConnectionPoolRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void mailSessionAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void mailSessionRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void connectionPoolAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void connectionPoolRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jmsServerAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jmsServerRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void connectionFactoryAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void connectionFactoryRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    /**
     * As with every addition, a destination that broadcasts gets this listener registered on it
     * before the event is queued.
     */
    public void destinationAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void destinationRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void jmsSessionPoolAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void jmsSessionPoolRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void executeQueueAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void executeQueueRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    /**
     * Servlets are queued like any other addition and get this listener registered if their
     * provider broadcasts.
     */
    public void servletAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void servletRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    /**
     * All bean kinds (stateful, stateless, entity, message-driven) queue OBJECT_ADDED alike, so
     * any separate handling must come from the processor for the source class.
     */
    public void statefulBeanAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void statefulBeanRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void statelessBeanAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void statelessBeanRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void entityBeanAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void entityBeanRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void messageDrivenBeanAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void messageDrivenBeanRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void webApplicationAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void webApplicationRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    public void ejbJarAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    public void ejbJarRemoved(CollectorChangeEvent cce) {
        handleRemoval(cce);
    }

    /**
     * Nothing is queued here, so class changes never reach a Processor and this listener is not
     * added to the class's provider.
     */
    public void classAdded(CollectorChangeEvent cce) {
        //add any class related processing here
    }

    public void classRemoved(CollectorChangeEvent cce) {
        //add any class related processing here
    }

    /**
     * Handled like any other addition, including registration on the domain's provider when it
     * broadcasts.
     */
    public void domainAdded(CollectorChangeEvent cce) {
        handleAddition(cce);
    }

    /**
     * Configuration and login failures are dropped here: nothing is logged or queued.
     */
    public void configWarningException(Exception e) {
    }

    public void configException(Exception e) {
    }

    public void loginException(Exception e) {
    }

    /**
     * The list of server names is ignored.
     */
    public void weblogicLocalhostConfigException(Vector serverNames) {
    }

    /**
     * Unlike additions, a poll completion does not register this listener with the provider.
     */
    public void serverPollCompleted(CollectorChangeEvent cce) {
        if (log.isFineEnabled()) {
            // The message string is built only when fine logging is on.
            log.fine(new StringBuffer().append("Received a serverPollCompleted event").append(cce).toString());
        }
        // handle the poll completed event
        queueHandler.addEvent(cce, EventQueueElement.OBJECT_CHANGED);
    }

    /**
     * Providers that are not broadcasters are skipped without logging. This runs for every
     * addition event, so a provider reported twice receives the add call twice; whether that
     * duplicates delivery depends on the broadcaster.
     */
    private void addSelfAsListener(CollectorChangeEvent cce) {
        // Registration targets cce.getProvider(), whereas ProcessorFactory keys on
        // cce.getSource(); the two are read separately.
        Provider provider = cce.getProvider();
        if (provider instanceof CollectorChangeEventBroadcaster) {
            try {
                ((CollectorChangeEventBroadcaster)provider).addCollectorChangeEventListener(this);
            }
            catch (UnSupportedListenerException unle) {
                // The exception is logged at severe and swallowed, leaving the provider without
                // this listener.
                log.severe("All the required sub interfaces not implemented", unle);
            }
        }
    }

    private void handleAddition(CollectorChangeEvent cce) {
        if (log.isFineEnabled()) {
            log.fine(new StringBuffer().append("Received an add event").append(cce).toString());
        }
        // Registration comes first, so the provider may begin sending further events here before
        // this addition is queued.
        addSelfAsListener(cce);
        // The event is queued even when registration failed or the provider is not a broadcaster.
        queueHandler.addEvent(cce, EventQueueElement.OBJECT_ADDED);
    }

    private void handleRemoval(CollectorChangeEvent cce) {
        if (log.isFineEnabled()) {
            log.fine(new StringBuffer().append("Received a remove event").append(cce).toString());
        }
        // Only enqueues; nothing is registered or unregistered with the provider.
        queueHandler.addEvent(cce, EventQueueElement.OBJECT_REMOVED);
    }

    // resolves the class used for the logger name
    static Class classForName(String className) {
        // Turns ClassNotFoundException into NoClassDefFoundError, so a failed lookup aborts this
        // class's static initialization.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the logger initializer first fills it.
     */
    static Class collectorListenerClass;

}
