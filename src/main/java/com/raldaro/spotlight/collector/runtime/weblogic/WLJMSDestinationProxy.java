/*
 * Exposes the figures of one JMS destination as named attributes through the Provider interface.
 * The values come from a parsed JMSDestination snapshot. The owning server proxy builds one of
 * these per destination name. On each refresh it swaps in a new snapshot with setJmsDestination,
 * so the same proxy object keeps reporting current values. Reads go through getAttribute, which
 * checks the domain's main server before giving any live figure.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSDestination;

import java.io.Serializable;

public class WLJMSDestinationProxy implements Serializable,
        Provider {
    static final long serialVersionUID = -8733282450675470838L;
    /**
     * Replaced whole on each refresh. It is volatile so that getAttribute, which reads without a
     * lock, sees the latest snapshot. It must be set before the first getAttribute call, because
     * every branch dereferences it.
     */
    private volatile JMSDestination jmsDestination;
    /**
     * The domain whose main server's running state gates every attribute except "name".
     */
    private WLDomainProxy domain;

    public WLJMSDestinationProxy(WLDomainProxy dp) {
        domain = dp;
    }

    public void setJmsDestination(JMSDestination jd) {
        // The lock adds nothing for readers, since getAttribute never takes it; visibility comes
        // from the volatile field.
        synchronized (this) {
            jmsDestination = jd;
        }
    }

    /**
     * Names match exactly and case-sensitively; a null name throws NullPointerException at the
     * first equals call. When the main server is running, an unknown name throws
     * IllegalArgumentException. When it is not running, the check returns first, so known and
     * unknown names alike give null. For example, "messagesHigh" while stopped gives null, and
     * "foo" while running throws.
     */
    public Object getAttribute(String name) throws IllegalArgumentException {
        // "name" is answered before the running check, so a destination can always be identified,
        // even while the main server is down.
        if (name.equals("name")) {
            return jmsDestination.getName();
        }

        if (!domain.getMainServer().isRunning()) {
            return null;
        }

        if (name.equals("bytesCurrent")) {
            return jmsDestination.getBytesCurrent();
        }

        if (name.equals("bytesHigh")) {
            return jmsDestination.getBytesHigh();
        }

        if (name.equals("bytesMaximum")) {
            return jmsDestination.getBytesMaximum();
        }

        if (name.equals("bytesPending")) {
            return jmsDestination.getBytesPending();
        } else if (name.equals("bytesReceived")) {
            return jmsDestination.getBytesReceived();
        } else if (name.equals("bytesThresholdHigh")) {
            return jmsDestination.getBytesThresholdHigh();
        } else if (name.equals("bytesThresholdLow")) {
            return jmsDestination.getBytesThresholdLow();
        } else if (name.equals("bytesThresholdTime")) {
            return jmsDestination.getBytesThresholdTime();
        } else if (name.equals("consumersCurrent")) {
            return jmsDestination.getConsumersCurrent();
        } else if (name.equals("consumersHigh")) {
            return jmsDestination.getConsumersHigh();
        } else if (name.equals("consumersTotal")) {
            return jmsDestination.getConsumersTotal();
        } else if (name.equals("deliveryModeOverride")) {
            return jmsDestination.getDeliveryModeOverride();
        } else if (name.equals("enableStore")) {
            return jmsDestination.getEnableStore();
        } else if (name.equals("jndiName")) {
            return jmsDestination.getJndiName();
        } else if (name.equals("messagesCurrent")) {
            return jmsDestination.getMessagesCurrent();
        } else if (name.equals("messagesHigh")) {
            return jmsDestination.getMesagesHigh();
        } else if (name.equals("messagesMaximum")) {
            return jmsDestination.getMessagesMaximum();
        } else if (name.equals("messagesPending")) {
            return jmsDestination.getMessagesPending();
        } else if (name.equals("messagesReceived")) {
            return jmsDestination.getMessagesReceived();
        } else if (name.equals("messagesThresholdHigh")) {
            return jmsDestination.getMessagesThresholdHigh();
        } else if (name.equals("messagesThresholdLow")) {
            return jmsDestination.getMessagesThresholdLow();
        } else if (name.equals("messagesThresholdTime")) {
            return jmsDestination.getMessagesThresholdTime();
        } else if (name.equals("multicastAddress")) {
            return jmsDestination.getMulticastAddress();
        } else if (name.equals("multicastPort")) {
            return jmsDestination.getMulticastPort();
        } else if (name.equals("multicastTtl")) {
            return jmsDestination.getMulticastTtl();
        } else if (name.equals("priorityOverride")) {
            return jmsDestination.getPriorityOverride();
        } else if (name.equals("redeliveryDelayOverride")) {
            return jmsDestination.getRedeliveryDelayOverride();
        } else if (name.equals("redeliveryLimit")) {
            return jmsDestination.getRedeliveryLimit();
        } else if (name.equals("timeToDeliverOverride")) {
            return jmsDestination.getTimeToDeliverOverride();
        } else if (name.equals("timeToLiveOverride")) {
            return jmsDestination.getTimeToLiveOverride();
        } else if (name.equals("type")) {
            return jmsDestination.getType();
        } else
            throw new IllegalArgumentException("Attribute " + name
                    + " not found in WLJMSDestinationProxy");
    }
}
