package com.raldaro.j2ee;

import java.util.Comparator;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;

import weblogic.management.MBeanHome;
import weblogic.management.configuration.ServerMBean;

/**
 * Server-neutral access to the application server's management objects. Callers get an instance
 * from J2EEUtilsFactory, which picks the WebLogic or the other implementation at runtime. The
 * comparators order ObjectNames by a key property, "Name" by default.
 */
public interface J2EEUtils {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	
	/**
	 * Method getServer
	 *
	 * @return an <CODE>ObjectName</CODE> value
	 */
	public ObjectName getServer();
	
	/**
	 * Method getServerName
	 *
	 * @return a <CODE>String</CODE> value
	 */
	public String getServerName();
	
	/**
	 * Method getAdminMBeanHome
	 *
	 * @return a <CODE>MBeanHome</CODE> value
	 */
	public MBeanHome getAdminMBeanHome();
	
	/**
	 * Method getLocalMBeanHome
	 *
	 * @return a <CODE>MBeanHome</CODE> value
	 */
	public MBeanHome getLocalMBeanHome();
	
	/**
	 * Method getServerMBean
	 *
	 * @return a <CODE>ServerMBean</CODE> value
	 */
	public ServerMBean getServerMBean();
	
	/**
	 * Method isAdminServer
	 *
	 * @return a <CODE>boolean</CODE> value
	 */
	public boolean isAdminServer();
	
	/**
	 * Method getDomainName
	 *
	 * @return a <CODE>String</CODE> value
	 */
	public String getDomainName();
	
	/**
	 * Method getMBeanServer
	 *
	 * @return a <CODE>MBeanServer</CODE> value
	 */
	public MBeanServer getMBeanServer();
	
	/**
	 * Method getContext
	 *
	 * @return a <CODE>Context</CODE> value
	 */
	public Context getContext();
	
	/**
	 * Method getObjectNameComparator
	 *
	 * @return a <CODE>Comparator</CODE> value
	 */
	public Comparator getObjectNameComparator();
	
	/**
	 * Method getObjectNameComparator
	 *
	 * @param sortAttribute a <CODE>String</CODE> value
	 *
	 * @return a <CODE>Comparator</CODE> value
	 */
	public Comparator getObjectNameComparator(String sortAttribute);
}
