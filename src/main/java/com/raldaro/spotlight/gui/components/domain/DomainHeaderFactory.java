/*
 * Lazily builds one shared cluster header and one shared server header, choosing the concrete
 * class from the appserver system property and creating it by reflection. Each getter caches its
 * result in a static field, so later calls return the same object, which callers such as the table
 * header renderer then init or refill with a new desc. On a missing property, an unknown type or a
 * reflection failure the getter logs and returns null, and the empty cache makes the next call try
 * again.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * Picks the header classes by name from the system property com.raldaro.spotlight.appserver, so only
 * the class for the running server type is loaded.
 */
public class DomainHeaderFactory implements AppserverConstants {
	private static Logger log = Logger.getLogger(DomainHeaderFactory.class.getName());

	/**
	 * The weblogic and websphere4 keys both name the base ClusterHeader; only websphere5 has its
	 * own cluster class.
	 */
	private static final String WEBLOGIC_CLUSTER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.ClusterHeader";
	private static final String WEBSPHERE4_CLUSTER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.ClusterHeader";
	private static final String WEBSPHERE5_CLUSTER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.websphere5.WAS5ClusterHeader";
	
	/**
	 * Server headers differ per type: weblogic uses the base ServerHeader, and each WebSphere key
	 * has its own class.
	 */
	private static final String WEBLOGIC_SERVER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.ServerHeader";
	private static final String WEBSPHERE4_SERVER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.websphere4.WAS4ServerHeader";
	private static final String WEBSPHERE5_SERVER_HEADER_CLASSNAME = "com.raldaro.spotlight.gui.components.domain.websphere5.WAS5ServerHeader";

	/**
	 * Null means the header is not yet built or the last attempt failed.
	 */
	private static ClusterHeader clusterHeader = null;
	private static ServerHeader serverHeader = null;

	/**
	 * Synchronized on the class so two threads cannot both see null and build two instances.
	 * Example: with the property set to websphere5, the first call loads WAS5ClusterHeader and
	 * stores it, and each later call goes straight to the return.
	 */
	public synchronized static ClusterHeader getClusterHeader(){

		if (clusterHeader == null){

			String appserver = System.getProperty("com.raldaro.spotlight.appserver");
			if (appserver == null){
				// Only logged: control falls through to return the still-null field.
				log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
			}
			else {
				
				String className = null;
				
				// Matching is exact and case-sensitive, so a value such as WebLogic takes the
				// unknown-type branch.
				if (appserver.equals("weblogic")){
					className = WEBLOGIC_CLUSTER_HEADER_CLASSNAME;
				}
				else if (appserver.equals("websphere4")){
					className = WEBSPHERE4_CLUSTER_HEADER_CLASSNAME;
				}
				else if (appserver.equals("websphere5")){
					className = WEBSPHERE5_CLUSTER_HEADER_CLASSNAME;
				}
				else {
					// No class is known for this type, so log and return early.
					log.fatal("Unexpected appserver type[" + appserver + "], exiting");
					return null;
				}

				// newInstance needs a public no-argument constructor, and the cast needs the class
				// to be a ClusterHeader; a ClassCastException is not caught here.
				try {
					Class clusterHeaderClass = Class.forName(className);
					clusterHeader = (ClusterHeader) clusterHeaderClass.newInstance();
				} catch (ClassNotFoundException cnfe){
					log.fatal("Exiting because of unexpected error", cnfe);
				} catch (IllegalAccessException iae){
					log.fatal("Exiting because of unexpected error", iae);
				} catch (InstantiationException ie){
					log.fatal("Exiting because of unexpected error", ie);
				}
			}
		}
		return clusterHeader;
	}

	/**
	 * Same lookup and caching as getClusterHeader but with its own cache field, so one header can
	 * be built while the other failed.
	 */
	public synchronized static ServerHeader getServerHeader(){

		if (serverHeader == null){

			String appserver = System.getProperty("com.raldaro.spotlight.appserver");
			if (appserver == null){
				log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
			}
			else {
				
				String className = null;
				
				if (appserver.equals("weblogic")){
					className = WEBLOGIC_SERVER_HEADER_CLASSNAME;
				}
				else if (appserver.equals("websphere4")){
					className = WEBSPHERE4_SERVER_HEADER_CLASSNAME;
				}
				else if (appserver.equals("websphere5")){
					className = WEBSPHERE5_SERVER_HEADER_CLASSNAME;
				}
				else {
					log.fatal("Unexpected appserver type[" + appserver + "], exiting");
					return null;
				}

				try {
					Class serverHeaderClass = Class.forName(className);
					serverHeader = (ServerHeader) serverHeaderClass.newInstance();
				} catch (ClassNotFoundException cnfe){
					log.fatal("Exiting because of unexpected error", cnfe);
				} catch (IllegalAccessException iae){
					log.fatal("Exiting because of unexpected error", iae);
				} catch (InstantiationException ie){
					log.fatal("Exiting because of unexpected error", ie);
				}
			}
		}
		return serverHeader;
	}
}
