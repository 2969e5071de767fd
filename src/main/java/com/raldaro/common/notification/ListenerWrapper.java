package com.raldaro.common.notification;

/* Wrapper that contains both a listener and 
 * the integer message id that the listener is
 * listening to.
 */
class ListenerWrapper {
    /**
     * The fields are public and mutable. NotificationManager matches on eventId when broadcasting
     * and unregistering.
     */
    public NotificationListener listener;
    public int eventId;

    /**
     * Constructor to add both listener and eventId
     * to this wrapper instance.
     */
    public ListenerWrapper(NotificationListener listener, int eventId) {
        this.listener = listener;
        this.eventId = eventId;
    }

}
