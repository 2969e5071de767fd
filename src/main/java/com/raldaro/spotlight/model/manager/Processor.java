/*
 * The contract for handling one queued event. The returned code tells EventQueueHandler to drop
 * the event (COMPLETED, DELETE) or re-append it (PARTIAL, REQUEUE); any other value is logged and
 * the event dropped.
 */
package com.raldaro.spotlight.model.manager;

public interface Processor {
    public static final int COMPLETED = 0;
    public static final int PARTIAL = 2;
    public static final int REQUEUE = 4;
    public static final int DELETE = 8;

    public int handleEvent(EventQueueElement event, EventQueueHandler handler);
}
