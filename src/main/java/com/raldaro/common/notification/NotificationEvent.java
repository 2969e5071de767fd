package com.raldaro.common.notification;

/**
 * Notification event.
 */
public class NotificationEvent {
    /**
     * These ids are matched against ListenerWrapper.eventId to pick which listeners receive the
     * event.
     */
    public final static int NOTIFICATION_FRAME_RESIZING = 101;
    public final static int NOTIFICATION_SWING_ELEMENT_DRAG = 102;
    private int notificationId;
    private Object notificationMessage;
    private long timestamp;

    /**
     * Constructor to create notification event.
     *
     * @param id Is the id of listener interested in this event.
     * @param message Is the parameter to keep data.
     */
    public NotificationEvent(int id, Object message) {
        notificationId = id;
        notificationMessage = message;
        // The timestamp is taken at construction, not when the event is broadcast.
        timestamp = System.currentTimeMillis();
    }

    /**
     * Getter to return current event id.
     * @return id of event.
     */
    public int getID() {
        return notificationId;
    }

    /**
     * Getter to return message assocoated with this event.
     */
    public Object getMessage() {
        return notificationMessage;
    }

    /**
     * Getter to return timestamp of this event.
     */
    public long getTimeStamp() {
        return timestamp;
    }
}
