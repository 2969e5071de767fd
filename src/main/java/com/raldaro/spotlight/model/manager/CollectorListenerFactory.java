/*
 * Maps the values weblogic, websphere4 and websphere5 to listener class names and loads the chosen
 * class reflectively through its no-argument constructor. The result is cached in a static field
 * under the class lock, so later calls return the same object.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * Picks the collector listener class from the com.raldaro.spotlight.appserver system property and
 * creates it once.
 */
public class CollectorListenerFactory implements AppserverConstants
{
	private static Logger log = Logger.getLogger(CollectorListenerFactory.class.getName());

	private static String WEBLOGIC_LISTENER = 
			 "com.raldaro.spotlight.model.manager.weblogic.CollectorListener";
	private static String WEBSPHERE4_LISTENER = 
		     "com.raldaro.spotlight.model.manager.websphere4.WS4CollectorListener";
	private static String WEBSPHERE5_LISTENER = 
		     "com.raldaro.spotlight.model.manager.websphere5.WS5CollectorListener";

	/**
	 * Remains null after any failure, so the next call repeats the lookup.
	 */
	private static CollectorChangeEventListener cl = null; 

	public static synchronized CollectorChangeEventListener getCollectorListener()
	{
		if(cl == null)
		{
			String appserver = System.getProperty(
								"com.raldaro.spotlight.appserver");

			// A missing property is logged as fatal; no exception is thrown, and the method
			// returns null.
			if(appserver == null)
			{
				log.fatal("Required system property "
						   + "com.raldaro.spotlight.appserver"
						   + " not specified, exiting");
			}
			else
			{
				String className = null;
				if (appserver.equals("weblogic"))
				{					
					className = WEBLOGIC_LISTENER;
				} 
				else if(appserver.equals("websphere4"))
				{
					className = WEBSPHERE4_LISTENER;
				}
		        else if(appserver.equals("websphere5"))
				{
			        className = WEBSPHERE5_LISTENER;
				} 
				else
				{
					// An unrecognized value returns null at once without caching anything.
					log.fatal("Unexpected appserver type["
								+ appserver + "], exiting");
					return null;
				}
				try
				{
					// The class needs an accessible no-argument constructor; a class that does not
					// implement the listener interface raises ClassCastException, which none of
					// these catch clauses handle.
					Class listenerClass = Class.forName(className);
					cl = (CollectorChangeEventListener)listenerClass.newInstance();
				} catch (ClassNotFoundException cnfe) 
				{
					log.fatal("Exiting because of unexpected error", cnfe);
				} catch (IllegalAccessException iae) 
				{
					log.fatal("Exiting because of unexpected error", iae);
				} catch (InstantiationException ie)
				{
					log.fatal("Exiting because of unexpected error", ie);
				}
				
			}
		}
		
		return cl;
	}
}
