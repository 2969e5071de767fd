package com.raldaro.j2ee.weblogic;

import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Matches MBeans whose Type key is one of a fixed set of server and mail session types. The MBean
 * server is not needed.
 */
public class AvailabilityMBeanQuery implements QueryExp {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	// kept sorted for binarySearch
	protected static final String[] AVAILABILITY_TYPES = { "MailSession", "MailSessionConfig", "Server", "ServerConfig", "ServerRuntime" };

	/**
	 * Method apply
	 *
	 * @param name an <code>ObjectName</code> value
	 *
	 * @return a <code>boolean</code> value
	 */
	public boolean apply(ObjectName name) {
		String type = name.getKeyProperty("Type");
		// Names without a Type key never match.
		if (type == null) {
			return false;
		}
		// binarySearch needs the array in ascending String order, so new entries must keep it
		// sorted.
		int ndx = Arrays.binarySearch(AVAILABILITY_TYPES, type);
		return (ndx >= 0);
	}

	/**
	 * Method setMBeanServer
	 *
	 * @param mbeanServer a <code>MBeanServer</code> value
	 */
	public void setMBeanServer(MBeanServer mbeanServer) {
	}

}
