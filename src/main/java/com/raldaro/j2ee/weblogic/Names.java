/*
 * Holds the JNDI names used to look up WebLogic's admin home, local home and MBean server.
 */
package com.raldaro.j2ee.weblogic;

public class Names {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	
	public static final String JNDI_ADMINHOME = "weblogic.management.adminhome";
	public static final String JNDI_LOCALHOME = "weblogic.management.home.localhome";
	public static final String JNDI_MBEANSERVER = "weblogic.management.server";
}
