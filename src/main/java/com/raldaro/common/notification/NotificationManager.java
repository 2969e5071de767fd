package com.raldaro.common.notification;

import java.util.Vector;

/* Class to manage list of notifications and 
 * listeners.
 */
public class NotificationManager {
    /**
     * The list is static but is only created by the constructor. Creating a second instance
     * replaces it and drops every registered listener.
     */
    private static Vector listeners;
    private static NotificationManager instance = null;
    private static boolean broadcastMode = false;

    /**
     * Default constructor.
     */
    public NotificationManager() {
        // Initialize list of listeners.
        listeners = new Vector();
    }

    /**
     * Register listener with listener list.
     *
     * @param listener will be registered with listener list.
     * @param eventId is the id of the events the listener is notified of.
     */
    public static void register(NotificationListener listener, int eventId) {
        // Create listener wrapper to keep both listener and it's notifier id.
        ListenerWrapper wrapper = new ListenerWrapper(listener, eventId);
        // Create instance if it is not initalized.
        if (instance == null) {
            // The instance exists only so that the listener list gets created. It is built on the
            // first register call.
            instance = new NotificationManager();
        }
        // Add listener to list of listeners.
        listeners.add(wrapper);
    }

    /**
     * Unregisters all listeners registered for the given event id.
     * @param eventId is the id of the events to stop notifying.
     */
    public static void unregister(int eventId) {
        // Before anything is registered the list does not exist, so this and broadcast return
        // early.
        if (instance == null) {
            return;
        }
        int maxIndex = listeners.size() - 1;
        // Iterate throught all and remove element that 
        // matches this eventID.
        for (int i = maxIndex; i >= 0; i--) {
            ListenerWrapper wrapper = (ListenerWrapper) listeners.get(i);
            if (wrapper.eventId == eventId) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Broadcast this notification to all listeners
     * registered to particular event with id.
     */
    public static void broadcast(NotificationEvent ne) {
        if (instance == null) {
            return;
        }
        // The listeners are copied first, so a listener may unregister during notify without
        // disturbing this loop.
        Object[] snapshot = listeners.toArray();
        int count = snapshot.length;
        for (int i = 0; i < count; i++) {
            ListenerWrapper wrapper = (ListenerWrapper) snapshot[i];
            if (wrapper.eventId == ne.getID()) {
                wrapper.listener.notify(ne);
            }
        }
    }

}
