/*
 * Queues poll data from any caller and processes it on one daemon thread. addEvent appends an item
 * under the queue's lock and wakes the thread. The thread takes items in arrival order; for each
 * item that asks for calculation, it computes the model's first domain, reports domain attributes
 * as computed and recomputes alert rules. After every item, computed or not, it signals that model
 * data is available and records the time in lastUpdate.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.SystemModelInternal;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.util.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class DataHandler {

    private static Logger log = Logger.getLogger(DataHandler.class.getName());
    /**
     * Created eagerly at class load: fetching the system model and starting the worker thread both
     * happen on first use of DataHandler.
     */
    private static DataHandler instance = new DataHandler();
    
    private SystemModelInternal model;    
    private DataHandlerThread dataHandlerThread;
    /**
     * Unbounded list whose own monitor is locked by both addEvent and the worker thread.
     */
    private ArrayList queue = new ArrayList();
    /**
     * Milliseconds since the epoch at which the worker last finished an item; 0 until the first
     * item is processed.
     */
    private long lastUpdate;

    private DataHandler() {
        this.model = (SystemModelInternal)SystemModelFactory.getModel();
        
        this.dataHandlerThread = new DataHandlerThread(this);
        this.dataHandlerThread.start();
    }

    public static DataHandler getInstance() {
        return instance;
    }

    public void addEvent(PollData pollData) {
        
        synchronized(queue) {
            queue.add(pollData);
            // A single notify is enough because the one worker thread is the only waiter.
            queue.notify();
        }
    }

    public long getLastUpdate() { return this.lastUpdate; }
    private static class DataHandlerThread extends Thread {
        
        private final DataHandler handler;
        
        private DataHandlerThread(DataHandler handler) {
            super("DataHandlerThread");
            
            this.handler = handler;
            // Daemon, so this endless loop does not keep the JVM running.
            this.setDaemon(true);
        }

        public void run() {
            
            for( PollData pd = null;;) {
                try {
                    
                    synchronized(handler.queue) {
                        // The size is re-checked after every wakeup, and interrupts are ignored,
                        // so the thread leaves this loop only when an item is present.
                        while(handler.queue.size() == 0) {
                            try {
                                 handler.queue.wait();
                            } catch(InterruptedException ie) {}
                        }
                        
                        // Removing from the front gives first-in, first-out processing.
                        pd = (PollData)handler.queue.remove(0);
                    }
                    
                    // Items whose performCalculation is false skip domain computation and rule
                    // evaluation but still signal data availability and update lastUpdate.
                    if (pd == null || pd.performCalculation()) {
                        doWork(pd);

                        handler.model.domainAttributesComputed(pd);
                        AlertMgr.computeRules();
                    }
                    handler.model.signalDataAvailable();
                    handler.lastUpdate = System.currentTimeMillis();
                } catch (Exception e) {
                    log.severe("Unexpected exception in DataHandlerThread", e);
                }
            }
        }
        
        private void doWork(PollData pd) {
            // One epoch per item, passed to the domain computation.
            long epoch = System.currentTimeMillis();            
            computePdo(pd, epoch);
        }
        
        private void computePdo(PollData pd, long epoch) {
            long medianTime = 0;
            long startTime; 
            long endTime; 
            long computeTime; 
            Collection col = handler.model.getDomains();
            // With no domains, a warning is logged and nothing is computed; run still signals the
            // model afterwards.
            if(col.size() <= 0) {
                log.warning("No domains were found, nothing to compute");
            }

            // only the first domain is computed
            Iterator iter = col.iterator();
            if(iter.hasNext()) {
                PdoInternal domain = (PdoInternal) iter.next();
                startTime = System.currentTimeMillis();
                domain.compute(pd, epoch);
                endTime = System.currentTimeMillis();
                computeTime = endTime - startTime;
                if(log.isFinestEnabled()) {
                    // The formatter is built only when finest logging is enabled, so timing output
                    // costs nothing otherwise.
                    SimpleDateFormat sdf 
                        = new SimpleDateFormat("HH.mm.ss SSSS");
                    log.finest( "Computing epoch[" + sdf.format(new Date(epoch)) + 
                                "] for [" + pd + "] start time[" 
                                + sdf.format(new Date(startTime)) + "], end "
                                + "time[" + sdf.format(new Date(endTime)) + "], "
                                + "time spent[" + computeTime + "]");                 
                }
            }
        }
    }
}
