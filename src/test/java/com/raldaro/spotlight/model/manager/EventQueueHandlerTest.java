/*
 * Puts two events onto the shared EventQueueHandler: first one whose processor throws, then one
 * whose processor counts down a latch. The test then waits up to 10 seconds for the latch. Each
 * event names its processor by class name under PROCESSOR_CLASS.
 */
package com.raldaro.spotlight.model.manager;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The model's single event worker, with processors named by the events themselves.
 */
public class EventQueueHandlerTest {

    /**
     * Static because the test passes the handler only a class name, never an instance; a count of
     * one is enough.
     */
    static final CountDownLatch handled = new CountDownLatch(1);

    public static class FailingProcessor implements Processor {
        public int handleEvent(EventQueueElement event, EventQueueHandler handler) {
            throw new IllegalStateException("processor failure");
        }
    }

    public static class RecordingProcessor implements Processor {
        public int handleEvent(EventQueueElement event, EventQueueHandler handler) {
            handled.countDown();
            return Processor.COMPLETED;
        }
    }

    private static HashMap event(Class processor) {
        HashMap data = new HashMap();
        data.put(EventQueueElement.PROCESSOR_CLASS, processor.getName());
        return data;
    }

    @Test
    public void anEventAfterAFailingProcessorIsStillHandled() throws Exception {
        EventQueueHandler eqh = EventQueueHandler.getInstance();
        eqh.addEvent(event(FailingProcessor.class));
        eqh.addEvent(event(RecordingProcessor.class));

        // await returns false when the timeout runs out, and the assertion then fails with the
        // message.
        assertTrue("worker thread stopped after a processor failure", handled.await(10, TimeUnit.SECONDS));
    }
}
