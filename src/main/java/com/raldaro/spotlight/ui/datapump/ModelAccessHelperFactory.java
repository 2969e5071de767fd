/*
 * Returns one shared ModelAccessHelper, chosen on first request by mapping the
 * com.raldaro.spotlight.appserver property to one of three implementation class names and creating
 * it by reflection. Later calls return the cached instance.
 */
package com.raldaro.spotlight.ui.datapump;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.util.logging.Logger;

public class ModelAccessHelperFactory implements AppserverConstants {

	private static Logger log = Logger.getLogger(ModelAccessHelperFactory.class.getName());

	private final static String WEBLOGIC_MODEL_ACCESS_HELPER_CLASSNAME =
		"com.raldaro.spotlight.ui.datapump.weblogic.ModelAccessHelper";

	private final static String WEBSPHERE4_MODEL_ACCESS_HELPER_CLASSNAME =
		"com.raldaro.spotlight.ui.datapump.websphere4.ModelAccessHelper";

	private final static String WEBSPHERE5_MODEL_ACCESS_HELPER_CLASSNAME =
		"com.raldaro.spotlight.ui.datapump.websphere5.ModelAccessHelper";

	/**
	 * Cached instance, guarded by the class lock; it stays null after any failure, so the next
	 * call repeats the whole lookup.
	 */
	private static ModelAccessHelper helper = null;

	/**
	 * Lazily creates the helper matching the appserver named by the
	 * com.raldaro.spotlight.appserver system property.
	 *
	 * @return the helper, or null if it could not be created
	 */
	public synchronized static ModelAccessHelper getModelAccessHelper() {
		if (helper == null) {
			String appserver = System.getProperty("com.raldaro.spotlight.appserver");
			if (appserver == null) {
				log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
				// helper is still null at this point, so this returns null to the caller.
				return helper;
			}
	
			String className = null;
			// The match is exact and case-sensitive, so a value such as "WebLogic" reaches the
			// fatal branch.
			if (appserver.equals("weblogic")) {
				className = WEBLOGIC_MODEL_ACCESS_HELPER_CLASSNAME;
			} else if (appserver.equals("websphere4")) {
				className = WEBSPHERE4_MODEL_ACCESS_HELPER_CLASSNAME;
			} else if (appserver.equals("websphere5")) {
				className = WEBSPHERE5_MODEL_ACCESS_HELPER_CLASSNAME;
			} else {
				log.fatal("Unexpected appserver type[" + appserver + "], exiting");
				return helper;
			}
	
			try {
				// newInstance needs an accessible no-argument constructor, and a loaded class that
				// is not a ModelAccessHelper throws an uncaught ClassCastException.
				Class helperClass = Class.forName(className);
				helper = (ModelAccessHelper) helperClass.newInstance();
			} catch (ClassNotFoundException cnfe) {
				// Each caught failure leaves helper null, so null is returned.
				log.fatal("Exiting because of unexpected error", cnfe);
			} catch (IllegalAccessException iae) {
				log.fatal("Exiting because of unexpected error", iae);
			} catch (InstantiationException ie) {
				log.fatal("Exiting because of unexpected error", ie);
			}
		}
		return helper;
	}
}
