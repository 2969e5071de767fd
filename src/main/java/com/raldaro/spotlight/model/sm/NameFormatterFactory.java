/*
 * Lazily creates one shared NameFormatter, choosing its class from the system property
 * com.raldaro.spotlight.appserver. The values "weblogic", "websphere4" and "websphere5" each map
 * to a formatter class, which is loaded by reflection and cached in a static field. When the
 * property is missing or unknown, or loading fails, the error is logged and null is returned.
 * Because the cache stays null in those cases, the next call tries again.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * This class provides a factory interface to a name formatter
 * for the configured appserver
 *
 */
public class NameFormatterFactory implements AppserverConstants {
    private static Logger log =
            Logger.getLogger(NameFormatterFactory.class.getName());
    private static String WEBLOGIC_FORMATTER =
            "com.raldaro.spotlight.model.sm.weblogic.NameFormatter";
    private static String WEBSPHERE4_FORMATTER =
            "com.raldaro.spotlight.model.sm.websphere4.NameFormatter";
    private static String WEBSPHERE5_FORMATTER =
            "com.raldaro.spotlight.model.sm.websphere5.NameFormatter";

    /**
     * Stays null until a load succeeds; the synchronized getter keeps concurrent first calls from
     * both loading.
     */
    private static NameFormatter nmf = null;

    /**
     * Return the appserver name formatter
     * @return NameFormatter
     */
    public static synchronized NameFormatter getNameFormatter() {
        // Only the first successful call does the lookup; later calls return the cached instance.
        if (nmf == null) {
            // Get the appserver type
            String appserver = System.getProperty("com.raldaro.spotlight.appserver");

            // A missing property is logged as fatal, but the method goes on to return null without
            // throwing.
            if (appserver == null) {
                log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
            } else {
                // Set name of the name formatter to load
                String className = null;
                System.out.println("Appserver is " + appserver);
                if (appserver.equals("weblogic")) {
                    className = WEBLOGIC_FORMATTER;
                } else if (appserver.equals("websphere4")) {
                    className = WEBSPHERE4_FORMATTER;
                } else if (appserver.equals("websphere5")){
                    className= WEBSPHERE5_FORMATTER;
                } else {
                	if ("weblogic".equals(appserver))
                		System.out.println("appserver equal succeded");
                	if ("weblogic".equals("weblogic"))
                		System.out.println("String equal succeded");
                    log.fatal(
                            "Unexpected appserver type["
                                    + appserver
                                    + "] and weblogic is ["
                                    + "weblogic"
                                    + "], exiting");
                    // An unrecognised appserver value returns null here and leaves the cache
                    // empty.
                    return null;
                } // end of else

                // load the appropriate name formatter
                try {
                    // An unknown appserver returns above, so className is
                    // never null here.
                    Class nmfClass = Class.forName(className);
                    // Needs a public no-argument constructor; if it fails, one of the catches
                    // below logs the error and the cache stays null.
                    nmf = (NameFormatter) nmfClass.newInstance();
                } catch (ClassNotFoundException cnfe) {
                    log.fatal("Exiting because of unexpected error", cnfe);
                } catch (IllegalAccessException iae) {
                    log.fatal("Exiting because of unexpected error", iae);
                } catch (InstantiationException ie) {
                    log.fatal("Exiting because of unexpected error", ie);
                }
            } // Appserver name != null
        } // nmf == null
        // Null whenever the formatter could not be chosen or loaded.
        return nmf;
    }

}
