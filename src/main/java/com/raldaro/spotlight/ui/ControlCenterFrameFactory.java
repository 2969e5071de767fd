/*
 * Creates the control-center frame by reflection, choosing among three frame classes by the
 * appserver system property and caching the result in a static field. Callers all go through the
 * synchronized getControlCenterFrame, so concurrent first calls build only one frame.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * Lazily builds one ControlCenterFrame per process, picking the implementation class from the
 * com.raldaro.spotlight.appserver system property.
 */
public class ControlCenterFrameFactory implements AppserverConstants {

    private static Logger log =
                                Logger.getLogger (ControlCenterFrameFactory.class.getName ());

    /**
     * The names are kept as strings and loaded with Class.forName, so this class compiles without
     * the per-server frame classes.
     */
    private static final String WEBLOGIC_CONTROL_CENTER_FRAME_CLASSNAME =
                                                                          "com.raldaro.spotlight.ui.weblogic.WebLogicControlCenterFrame";
    private static final String WEBSPHERE4_CONTROL_CENTER_FRAME_CLASSNAME =
                                                                            "com.raldaro.spotlight.ui.websphere4.WebSphere4ControlCenterFrame";
    private static final String WEBSPHERE5_CONTROL_CENTER_FRAME_CLASSNAME =
                                                                            "com.raldaro.spotlight.ui.websphere5.WebSphere5ControlCenterFrame";

    /**
     * Stays null until a creation succeeds.
     */
    private static ControlCenterFrame ccFrame = null;

    public static synchronized ControlCenterFrame getControlCenterFrame () {

	if (ccFrame == null) {
	    String appserver =
	        System.getProperty ("com.raldaro.spotlight.appserver");

	    // A missing or unrecognised property is logged as fatal and null is returned; since
	    // ccFrame stays null, a later call tries again.
	    if (appserver == null) {
		log.fatal ("Required system property " +
		           "com.raldaro.spotlight.appserver not specified, " +
		           "exiting");
	    } else {
		String className = null;
		// Matching is exact and case-sensitive, so a value of WebLogic falls to the unexpected
		// branch.
		if (appserver.equals ("weblogic")) {
		    className = WEBLOGIC_CONTROL_CENTER_FRAME_CLASSNAME;
		} else if (appserver.equals ("websphere4")) {
		    className = WEBSPHERE4_CONTROL_CENTER_FRAME_CLASSNAME;
		} else if (appserver.equals ("websphere5")) {
		    className = WEBSPHERE5_CONTROL_CENTER_FRAME_CLASSNAME;
		} else {
		    log.fatal ("Unexpected appserver type[" +
		               appserver + "], exiting");
		}

		if (className != null) {
		    try {
		        // now we actually try to retrieve the Class object
		        Class ccFrameClass = Class.forName (className);
		        // The chosen class needs an accessible no-argument constructor; an object that is
		        // not a ControlCenterFrame raises an uncaught ClassCastException.
		        ccFrame = (ControlCenterFrame) ccFrameClass.newInstance ();
		    } catch (ClassNotFoundException cnfe) {
		        // Each reflection failure is logged and leaves ccFrame null for the next call.
		        log.fatal ("Exiting because of unexpected error", cnfe);
		    } catch (IllegalAccessException iae) {
		        log.fatal ("Exiting because of unexpected error", iae);
		    } catch (InstantiationException ie) {
		        log.fatal ("Exiting because of unexpected error", ie);
		    }
		}
	    }
	}

	return ccFrame;
    }

}
