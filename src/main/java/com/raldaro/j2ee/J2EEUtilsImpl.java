/*
 * Supplies shared defaults for the container-specific utilities: a lazily obtained naming context
 * and MBean server held in static fields, the domain name taken from that server's default domain,
 * and comparators for sorting ObjectNames. Subclasses provide getServer and may override the
 * lookups.
 */
package com.raldaro.j2ee;

import java.util.Comparator;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public abstract class J2EEUtilsImpl {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	/**
	 * Shared instance sorting by Name, handed out whenever the default attribute is requested.
	 */
	private static final Comparator DEFAULT_COMPARATOR = new ObjectNameComparator();

	/**
	 * Static, so one context and one server are cached for every instance and subclass; null means
	 * not yet obtained.
	 */
	protected static Context context;
	protected static MBeanServer mbeanServer;

	static {
		context = null;
		mbeanServer = null;
	}
	/**
	 * Method getServer
	 *
	 * @return an <CODE>ObjectName</CODE> value
	 */
	public abstract ObjectName getServer();
	
	/**
	 * Method getDomainName
	 *
	 * @return a <CODE>String</CODE> value
	 */
	public String getDomainName() {
		return getMBeanServer().getDefaultDomain();
	}
	
	/**
	 * Method getContext
	 *
	 * @return a <CODE>Context</CODE> value
	 */
	public Context getContext() {
		if (context != null) {
			return context;
		}
		
		try {
			context = new InitialContext();
		} catch (CommunicationException ce) {
			System.out.println("A communication exception occurred that prevented access to " +
			"the naming service");
			ce.printStackTrace();
		}
		catch (AuthenticationException ae) {
			System.out.println("An AuthenticationException occurred that prevented access to " +
			"the given name in the naming service. The username/password you supplied is not authorized for this operation.");
		}
		catch (SecurityException se) {
			System.out.println("A SecurityException occurred that prevented access to " +
			"the given name in the naming service. The username/password you supplied is not authorized for this operation.");
		} 
		catch (NamingException ne){
			System.out.println("Failed to list bindings due to");
			ne.printStackTrace();
		}
		
		// After any caught naming failure the message is printed and null returned; the field
		// stays null, so the next call retries.
		return context;
	}

	/**
	 * Method getMBeanServer
	 *
	 * @return a <CODE>MBeanServer</CODE> value
	 */
	public MBeanServer getMBeanServer() {
		if (mbeanServer == null) {
			// A null agent id finds every registered MBean server; the first is reused, and a new
			// one is created only when none exists.
			List servers = MBeanServerFactory.findMBeanServer(null);
			if ((servers != null) && (!servers.isEmpty())) {
				mbeanServer = (MBeanServer)servers.get(0);
			} else {
				mbeanServer = MBeanServerFactory.createMBeanServer();
			}
		}

		return mbeanServer;
	}
	
	/**
	 * Method getObjectNameComparator
	 *
	 * @return a <CODE>Comparator</CODE> value
	 */
	public Comparator getObjectNameComparator() {
		return DEFAULT_COMPARATOR;
	}

	/**
	 * Method getObjectNameComparator
	 *
	 * @param sortAttribute a <CODE>String</CODE> value
	 *
	 * @return a <CODE>Comparator</CODE> value
	 */
	public Comparator getObjectNameComparator(String sortAttribute) {
		// Name returns the shared comparator; null or an empty string get a new comparator, whose
		// constructor also falls back to Name.
		if (ObjectNameComparator.DEFAULT_SORT_ATTRIBUTE.equals(sortAttribute)) {
			return DEFAULT_COMPARATOR;
		}
		
		return new ObjectNameComparator(sortAttribute);
	}
}
