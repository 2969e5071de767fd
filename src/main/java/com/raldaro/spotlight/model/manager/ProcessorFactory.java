/*
 * Finds a Processor for a queued event and caches one instance per key for reuse. INTERNAL events
 * name their processor class in the "processorClass" user-data entry and are cached under that
 * name; all other events are keyed by the runtime class name of the event's source. On a cache
 * miss, the processor class name comes first from registered mapping tables and otherwise from a
 * naming convention chosen by the com.raldaro.spotlight.appserver system property. The class is
 * then instantiated by reflection.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProcessorFactory
    implements AppserverConstants {
    /**
     * The logger is named after the class loaded from this string, not after ProcessorFactory; if
     * that class cannot be loaded, class initialization fails with NoClassDefFoundError.
     */
    private static Logger log = Logger.getLogger((ProcessorFactory.collectorListenerFactoryClass == null ? (ProcessorFactory.collectorListenerFactoryClass = classForName("com.raldaro.spotlight.model.manager.CollectorListenerFactory")) : ProcessorFactory.collectorListenerFactoryClass).getName());

    private static String weblogicPackage = "com.raldaro.spotlight.model.manager.weblogic.";
    private static String websphere4Package = "com.raldaro.spotlight.model.manager.websphere4.";
    private static String websphere5Package = "com.raldaro.spotlight.model.manager.websphere5.";
    private static String postfix = "Processor";
    /**
     * Every event with the same key shares one Processor instance, so a single Processor handles
     * many events.
     */
    private static HashMap processorMap = new HashMap();
    /**
     * Holds maps from source class name to processor class name, consulted in registration order.
     */
    private static List processorClassNameMapList = new LinkedList();

    public static Processor getProcessor(EventQueueElement eqe) throws NoSuchProcessorException {
        Processor result = null;
        String sourceClassName = null;
        String processorClassName = null;

        if (eqe.getType() == EventQueueElement.INTERNAL) {
            processorClassName = (String) eqe.getUserData("processorClass");
            result = (Processor) processorMap.get(processorClassName);
        }
        else {
            CollectorChangeEvent ce = eqe.getEvent();
            // The exact runtime class name is used, so each subclass of a source type gets its own
            // key and lookup.
            sourceClassName = ce.getSource().getClass().getName();
            result = (Processor) processorMap.get(sourceClassName);
        }

        if (result == null) {
            if (processorClassName == null) {
                processorClassName = getProcessorClassName(sourceClassName);
            }
            // Reached when no mapper matches and the appserver property is absent or unrecognised.
            if (processorClassName == null) {
                throw new NoSuchProcessorException(sourceClassName);
            }

            try {
                // Needs an accessible no-argument constructor; otherwise IllegalAccessException or
                // InstantiationException becomes NoSuchProcessorException. A class that is not a
                // Processor throws ClassCastException, which the queue worker catches as a
                // RuntimeException.
                result = (Processor) Class.forName(processorClassName).newInstance();

                // store for reuse, under the key it is looked up by
                processorMap.put(sourceClassName == null ? processorClassName : sourceClassName, result);
            }
            catch (ClassNotFoundException cnfe) {
                // A null class name is rejected above, before Class.forName is reached.
                throw new NoSuchProcessorException(processorClassName);
            }
            catch (IllegalAccessException iae) {
                throw new NoSuchProcessorException(processorClassName);
            }
            catch (InstantiationException ie) {
                throw new NoSuchProcessorException(processorClassName);
            }
        }

        return result;
    }

    /**
     * Allows an external module to provide mappings beyond those
     * already supplied in ProcessorFactory
     */
    public static void registerProcessorClassNameMapper(Map m) {
        if (m == null) {
            throw new IllegalArgumentException("Map cannot be null");
        }

        synchronized (processorClassNameMapList) {
            // Duplicates are allowed, so a map added twice is consulted twice.
            processorClassNameMapList.add(m);
        }
    }

    public static boolean unregisterProcessorClassNameMapper(Map m) {
        if (m == null) {
            throw new IllegalArgumentException("Map cannot be null");
        }

        synchronized (processorClassNameMapList) {
            // List.remove compares with Map.equals, so the first registered map with equal
            // contents is removed, and that may be a different instance.
            return processorClassNameMapList.remove(m);
        }
    }

    private static String mapProcessorClassName(String srcClassName) {
        synchronized (processorClassNameMapList) {
            if (processorClassNameMapList.size() != 0) {
                Iterator it = processorClassNameMapList.iterator();
                while (it.hasNext()) {
                    Map m = (Map) it.next();
                    // The first map holding a non-null entry wins, so later registrations cannot
                    // override earlier ones.
                    String result = (String) m.get(srcClassName);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For example, source "a.b.ServerMBean" with appserver "weblogic" gives
     * "com.raldaro.spotlight.model.manager.weblogic.ServerMBeanProcessor".
     */
    private static String getProcessorClassName(String srcClassName) {
        String result = mapProcessorClassName(srcClassName);

        if (result == null) {
            // The property is read on every cache miss, so changing it affects only processors not
            // yet cached.
            String appserver = System.getProperty("com.raldaro.spotlight.appserver");
            // With no dot, lastIndexOf gives -1 and the whole name is kept: "Foo" yields shortName
            // "Foo".
            int startIdx = srcClassName.lastIndexOf('.');
            String shortName = srcClassName.substring(startIdx + 1);

            if (appserver != null) {
                if (appserver.equals("weblogic")) {
                    result = new StringBuffer().append(weblogicPackage)
                        .append(shortName)
                        .append(postfix).toString();
                }
                else if (appserver.equals("websphere4")) {
                    result = new StringBuffer().append(websphere4Package)
                        .append(shortName)
                        .append(postfix).toString();
                }
                else if (appserver.equals("websphere5")) {
                    result = new StringBuffer().append(websphere5Package)
                        .append(shortName)
                        .append(postfix).toString();
                }
                else {
                    // The result stays null here, and getProcessor turns that into
                    // NoSuchProcessorException.
                    log.fatal("Invalid appserver type");
                }
            }
            else {
                log.fatal("Appserver type not set");
            }
        }

        return result;
    }

    // resolves the class used for the logger name
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class collectorListenerFactoryClass;

}
