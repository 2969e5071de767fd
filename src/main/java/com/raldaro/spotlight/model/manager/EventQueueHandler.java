/*
 * Runs a single background worker that drains a FIFO of EventQueueElement objects. Producers call
 * addEvent from any thread, which appends under the queue's monitor and wakes the worker. The
 * worker removes the head, asks ProcessorFactory for a Processor matching the event, and acts on
 * the status code that Processor returns. The shared instance is built when the class initializes,
 * so loading the class starts the worker thread.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class EventQueueHandler {
    /**
     * The logger name comes from a Class object cached in eventQueueHandlerClass, which
     * classForName loads on first use. Static fields initialize in textual order, so this runs
     * before eqh is built and the worker always finds the logger set.
     */
    private static Logger log = Logger.getLogger((EventQueueHandler.eventQueueHandlerClass == null ? (EventQueueHandler.eventQueueHandlerClass = classForName("com.raldaro.spotlight.model.manager.EventQueueHandler")) : EventQueueHandler.eventQueueHandlerClass).getName());

    private LinkedList queue = new LinkedList();
    /**
     * Created along with the instance, but started only after the constructor has marked it
     * daemon.
     */
    private Thread eventProcessorThread = new Thread(new EventProcessor(this), "EventProcessorThread");
    private ArrayList domains;

    private static EventQueueHandler eqh = new EventQueueHandler();

    private static int HYSTERESIS_TIME = 2000;

    private EventQueueHandler() {
        // start the event queue processing
        eventProcessorThread.setDaemon(true);
        domains = new ArrayList();
        eventProcessorThread.start();
    }

    public static EventQueueHandler getInstance() {
        return eqh;
    }

    public void addEvent(HashMap data) {
        EventQueueElement event = new EventQueueElement(data);

        synchronized (queue) {
            queue.addLast(event);
            // notify is enough because the single worker thread is the only one that waits on this
            // private monitor.
            queue.notify();
        }
    }

    public void addEvent(CollectorChangeEvent cce, int type) {
        EventQueueElement event = new EventQueueElement(cce, type);

        synchronized (queue) {
            queue.addLast(event);
            queue.notify();
        }
    }

    private class EventProcessor implements Runnable {
        EventQueueHandler eqh;

        public EventProcessor(EventQueueHandler eqh) {
            this.eqh = eqh;
        }

        public void run() {
            while (true) {
                EventQueueElement event = null;
                synchronized (queue) {
                    // Emptiness is re-checked after every wake-up; an interrupt is swallowed and
                    // the worker simply waits again.
                    while (queue.isEmpty()) {
                        try {
                            queue.wait();
                        } catch (InterruptedException ie) {
                        }
                    }
                    event = (EventQueueElement) queue.removeFirst();
                }

                // The event is handled outside the lock, so producers are not blocked while a
                // Processor runs.
                processEvent(event);
            }
        }

        /**
         * A missing processor is logged and the event dropped; other runtime exceptions are logged
         * and the event dropped, so the worker thread keeps running.
         */
        private void processEvent(EventQueueElement event) {
            try {
                Processor processor = ProcessorFactory.getProcessor(event);
                int result = processor.handleEvent(event, eqh);

                switch (result) {
                    case Processor.COMPLETED:
                    case Processor.DELETE:
                        // do nothing
                        break;
                    case Processor.PARTIAL:
                    case Processor.REQUEUE:
                        if (log.isFinestEnabled()) {
                            log.finest(new StringBuffer().append("Requeueing event[")
                                       .append(event)
                                       .append("]").toString());
                        }
                        // queue it back again
                        synchronized (queue) {
                            // No notify is needed because the only waiter is this thread. The
                            // event goes behind anything queued in the meantime; if it is alone,
                            // it is taken again on the very next loop with no pause.
                            queue.addLast(event);
                        }
                        break;
                    default:
                        log.severe(new StringBuffer().append("Invalid processing result ")
                                   .append(result)
                                   .append("event deleted.").toString());
                }
            } catch (NoSuchProcessorException nspe) {
                log.severe(new StringBuffer().append("Failed to find a processor for event [")
                           .append(event)
                           .append("]").toString(), nspe);
            } catch (RuntimeException re) {
                log.severe(new StringBuffer().append("Failed to process event [")
                           .append(event)
                           .append("]").toString(), re);
            }
        }
    }

    // resolves the class used for the logger name
    static Class classForName(String className) {
        // Wraps ClassNotFoundException in NoClassDefFoundError, so the failure surfaces as an
        // Error from the static initializer.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class eventQueueHandlerClass;

}
