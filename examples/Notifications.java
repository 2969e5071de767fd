/*
 * Registers one console listener for the frame-resizing event id, then broadcasts three events to
 * show which ones reach it.
 */
import com.raldaro.common.notification.NotificationEvent;
import com.raldaro.common.notification.NotificationListener;
import com.raldaro.common.notification.NotificationManager;

/**
 * Example: listeners registered for an event id get the events broadcast with it.
 * Usage: Notifications
 */
public class Notifications {
    public static void main(String[] args) {
        NotificationManager.register(new NotificationListener() {
            public void notify(NotificationEvent e) {
                System.out.println("event " + e.getID() + ": " + e.getMessage());
            }
        }, NotificationEvent.NOTIFICATION_FRAME_RESIZING);
        // Matches the registered id, so it is printed as event, the id, then 800x600.
        NotificationManager.broadcast(new NotificationEvent(NotificationEvent.NOTIFICATION_FRAME_RESIZING, "800x600"));
        // Has a different id from the one the listener was registered for.
        NotificationManager.broadcast(new NotificationEvent(NotificationEvent.NOTIFICATION_SWING_ELEMENT_DRAG, "not heard"));
        // Takes only the event id, not the listener object.
        NotificationManager.unregister(NotificationEvent.NOTIFICATION_FRAME_RESIZING);
        NotificationManager.broadcast(new NotificationEvent(NotificationEvent.NOTIFICATION_FRAME_RESIZING, "not heard"));
    }
}
