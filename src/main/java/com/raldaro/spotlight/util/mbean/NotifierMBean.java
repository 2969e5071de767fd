package com.raldaro.spotlight.util.mbean;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * This class supports sending notifications
 *
 */

public class NotifierMBean extends BaseMBean implements NotificationBroadcaster {


    /**
     * Constructs a NotifierMBean instance that advertises
     * attribute change notifications.
     *
     * @param template mbean interface template that describes the mbean
     * @param target object that supports the management interface
     * @param objectName complete name of the mbean
     */
	public NotifierMBean(JMXIntf template, Object target, ObjectName objectName) {
        super(template, target, objectName);
        // Advertises only the attribute-change type, matching the notifications setAttribute
        // sends.
        notificationInfoArray = new MBeanNotificationInfo[] {
            new MBeanNotificationInfo(new String[] {AttributeChangeNotification.ATTRIBUTE_CHANGE},
                   getClass().getName(),
                   "notifier mbean")
        };
    }

    /**
     * Constructs a NotifierMBean instance with specific notification types.
     *
     * @param template mbean interface template that describes the mbean
     * @param target object that supports the management interface
     * @param objectName complete name of the mbean
     * @param notificationTypeNames array of notification type names
     */
	public NotifierMBean(JMXIntf template, Object target, ObjectName objectName, String[] notificationTypeNames) {
        super(template, target, objectName);
        notificationInfoArray = new MBeanNotificationInfo[] {
            new MBeanNotificationInfo(notificationTypeNames,
                   getClass().getName(),
                   "notifier mbean")
        };
    }



    /**
     * Serial number of the next notification
     */
    private long seqNo = 1;

    /**
     * Sends notification of the given type
     *
     * @param typeName name of the notification
     * @param message associated with notification - may be null
     * @param userData data that is sent along with notification - may be null
     */
    public void sendNotification(String typeName, String message, Object userData) {
        long seq;
        // Only the counter increment is locked, so each notification gets a distinct, increasing
        // sequence number even under concurrent senders.
        synchronized(this) {
            seq = seqNo++;
        }
        Notification notif = null;
        if (message == null) {
        	notif = new Notification(typeName,
                     target,
                     seq,
                     System.currentTimeMillis());
        } else {
        	notif = new Notification(typeName,
                     target,
                     seq,
                     System.currentTimeMillis(),
                     message);
        }
        if (userData != null)
            notif.setUserData(userData);
        sendAll(notif);
    }

    /**
     * Sends an attribute change notification
     *
     * @param message associated with notification
     * @param attributeName name of attribute that changed
     * @param attributeTypeName name of attribute's type
     * @param oldValue old value of the attribute
     * @param newValue new value of the attribute
     */
    public void sendAttributeChangeNotification(String message,
                                                String attributeName,
                                                String attributeTypeName,
                                                Object oldValue, Object newValue) {
        long seq;
        synchronized(this) {
            seq = seqNo++;
        }
        Notification notif = new AttributeChangeNotification(target,
                                                             seq,
                                                             System.currentTimeMillis(),
                                                             message,
                                                             attributeName,
                                                             attributeTypeName,
                                                             oldValue, newValue);
        sendAll(notif);
    }

    /**
     * List of listeners
     */
    private HashSet listeners = new HashSet();

    /**
     * Sends a notification to all listeners
     *
     * @param notif notification to send
     */
    private void sendAll(Notification notif) {
        // A copy of the set is taken under the lock and walked outside it, so listeners added or
        // removed during delivery do not disturb the walk.
        do {
            Iterator it;
            synchronized(this) {
                it = new HashSet(listeners).iterator();
            }
            try {
                for (; it.hasNext(); ) {
                    Listener l = (Listener)it.next();
                    l.send(notif);
                }
                return;
            } catch (ConcurrentModificationException e) {
                // need the loop in case somebody changes the listeners
                // during notification processing
            }
        } while (true);
    }

    private class Listener {

        public Listener(NotificationListener listener, NotificationFilter filter, Object handback) {
            this.listener = listener;
            this.filter = filter;
            this.handback = handback;
            // Hash mixes listener and handback so the same listener with different handbacks is
            // stored as separate entries.
            if (handback != null)
                hashcode = listener.hashCode() * 13 + handback.hashCode();
            else
                hashcode = listener.hashCode();
        }

        public void send(Notification n) {
            if (filter != null) {
                if (!filter.isNotificationEnabled(n))
                    return;
            }
            listener.handleNotification(n, handback);
        }

        public boolean equals(Object o) {
            Listener l = (Listener)o;
            // Handback is compared by identity while the listener uses equals; a non-Listener
            // argument throws ClassCastException.
            return listener.equals(l.listener) && handback == l.handback;
        }

        public int hashCode() {
            return hashcode;
        }

        NotificationListener listener;
        private NotificationFilter filter;
        private Object handback;
        private int hashcode;
    }

    /**
     * Adds a notification listener.
     *
     * The filter and the handback may be null.
     *
     * @param listener listener to add
     * @param filter filter for notifications
     * @param handback object to pass to the listener when a notification is emitted
     */
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
        if (listener == null)
            throw new IllegalArgumentException("listener cannot be null");
        Listener l = new Listener(listener, filter, handback);
        synchronized(this) {
            // A duplicate listener/handback pair is not added twice because the set uses
            // Listener.equals.
            listeners.add(l);
        }
    }

    public MBeanNotificationInfo[] getNotificationInfo() {
        return notificationInfoArray;
    }

    private MBeanNotificationInfo[] notificationInfoArray;

    /**
     * Removes the  listener
     *
     * @param listener listener to remove
     */
    synchronized public void removeNotificationListener(NotificationListener listener)
            throws ListenerNotFoundException {
        // Removes every registration of this exact listener instance regardless of handback; an
        // unknown listener raises ListenerNotFoundException.
        boolean found = false;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            Listener l = (Listener)it.next();
            if (l.listener == listener) {
                it.remove();
                found = true;
            }
        }
        if (!found)
            throw new ListenerNotFoundException("listener is not registered");
    }

    public MBeanInfo getMBeanInfo() {
        MBeanInfo base = template.getMBeanInfo();
        // Rebuilt on each call so the template's info is combined with this bean's notification
        // types.
        return new MBeanInfo(base.getClassName(),
                             base.getDescription(),
                             base.getAttributes(),
                             base.getConstructors(),
                             base.getOperations(),
                             notificationInfoArray);
    }

    /**
     * Set the value of a specific attribute of a named ManagedBean.
     *
     * This version sends an attribute change notification.
     */
    public void setAttribute(Attribute attribute)
	throws AttributeNotFoundException,
	    InvalidAttributeValueException,
	    MBeanException,
	    ReflectionException {
        Object oldValue = null;
        if (attribute == null)
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
                    "Cannot invoke a setter of " + target.getClass().getName() + " with null attribute");
        try {
            // The old value is read before the update; any read failure, including a write-only
            // attribute, leaves it null.
            oldValue = template.getAttribute(attribute.getName(), target);
        } catch (Exception e) {
            // use null as oldValue
        }
        super.setAttribute(attribute);      // do the update
        Object newValue = attribute.getValue();
        try {
            // The value is read back after the update so the notification reports what the getter
            // returns, falling back to the value passed in.
            newValue = template.getAttribute(attribute.getName(), target);
        } catch (Exception e) {
            // use what was given  as newValue
        }
        sendAttributeChangeNotification("Attribute changed",
                                        attribute.getName(),
                                        "java.lang.Object",
                                        oldValue, newValue);

    }



}
