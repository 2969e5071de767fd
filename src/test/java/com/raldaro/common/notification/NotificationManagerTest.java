/*
 * Checks how NotificationManager routes events by id: a listener registered under an id hears
 * broadcasts of that id only, and hears nothing once the id is unregistered.
 */
package com.raldaro.common.notification;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NotificationManagerTest {

    @Test
    public void listenersGetTheEventsOfTheirIdUntilUnregistered() {
        final List received = new ArrayList();
        NotificationListener listener = new NotificationListener() {
            public void notify(NotificationEvent notification) {
                received.add(notification.getMessage());
            }
        };
        NotificationManager.register(listener, 9001);
        NotificationManager.broadcast(new NotificationEvent(9001, "first"));
        NotificationManager.broadcast(new NotificationEvent(9002, "other id"));
        NotificationManager.unregister(9001);
        NotificationManager.broadcast(new NotificationEvent(9001, "after unregister"));
        // Only "first" arrives. The 9002 event matches no registered id, and the later 9001 event
        // is broadcast after unregister.
        assertEquals(1, received.size());
        assertEquals("first", received.get(0));
    }
}
