/*
 * Keeps its own set of change listeners and mirrors them onto whichever broadcaster is currently
 * registered, so listeners added before or after registration all reach it. All methods
 * synchronize on the agent, which keeps the set and the broadcaster reference consistent. Errors
 * from attaching a listener are handed back to listeners through fireException.
 */
package com.raldaro.spotlight.collector.runtime;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CollectorChangeEventBroadcasterAgent implements CollectorChangeEventBroadcaster {
        /**
         * A set, so adding the same listener twice stores it once, while each add call is still
         * forwarded to the broadcaster.
         */
        private Set listeners = new HashSet(3);
        private CollectorChangeEventBroadcaster broadcaster;
        
        /**
         * Swapping broadcasters first detaches every known listener from the old one, ignoring
         * refusals, then attaches them all to the new one. Passing null only detaches.
         */
        public synchronized void registerBroadcaster(CollectorChangeEventBroadcaster bc) {
            if (broadcaster != null) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    try {
                        final CollectorChangeEventListener l = (CollectorChangeEventListener)it.next();
                        broadcaster.removeCollectorChangeEventListener(l);
                    } catch (UnSupportedListenerException e){}
                }
            }
            broadcaster = bc;
            Iterator it = listeners.iterator();
            // The null check ends the loop at once when bc is null. When an add fails, the
            // iterator has already moved past that listener, so the rest are still attached.
            while (broadcaster != null && it.hasNext()) {
                try {
                    final CollectorChangeEventListener l = (CollectorChangeEventListener)it.next();
                    broadcaster.addCollectorChangeEventListener(l);
                } catch (UnSupportedListenerException e) {
                    // A refused listener is reported to every CollectorListener in the set, which
                    // may include the refused listener itself.
                    fireException(e);
                }
            }
        }
        
        
        /**
         * Only listeners that implement CollectorListener are told about the throwable; other
         * change listeners are skipped.
         */
        public synchronized void fireException(Throwable t) {
            final Iterator it = listeners.iterator();
            while (it.hasNext()) {
                final CollectorChangeEventListener l = (CollectorChangeEventListener)it.next();
                if (l instanceof CollectorListener)
                    ((CollectorListener)l).exception(t);
            }
        }
        
        public synchronized void addCollectorChangeEventListener(CollectorChangeEventListener l)
        throws UnSupportedListenerException {
            // The listener is stored locally before forwarding, so it stays in the set even if the
            // broadcaster refuses it and the exception reaches the caller.
            listeners.add(l);
            if (broadcaster != null)
                broadcaster.addCollectorChangeEventListener(l);
        }
        
        public synchronized void removeCollectorChangeEventListener(CollectorChangeEventListener l)
        throws UnSupportedListenerException {
            // It is removed locally first, so it leaves the set even when the broadcaster throws
            // on removal.
            listeners.remove(l);
            if (broadcaster != null)
                broadcaster.removeCollectorChangeEventListener(l);
        }
    }
