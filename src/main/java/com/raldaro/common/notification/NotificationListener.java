package com.raldaro.common.notification;

/**
 * An interface to notify clients interested in receiving 
 * this informations.
 */
public interface NotificationListener {

    /**
     * This is called synchronously by NotificationManager.broadcast, on the broadcasting thread.
     */
    public void notify(NotificationEvent notification);

}
