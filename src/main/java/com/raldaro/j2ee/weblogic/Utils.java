package com.raldaro.j2ee.weblogic;

import com.raldaro.j2ee.J2EEUtils;
import com.raldaro.j2ee.J2EEUtilsImpl;

import java.lang.reflect.Method;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.log4j.Category;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.configuration.ServerMBean;

/**
 * WebLogic implementation. The admin home, local server name, server name and local home are
 * cached per instance once found. A failed lookup leaves them null, so the next call retries.
 */
public final class Utils extends J2EEUtilsImpl implements J2EEUtils, WeblogicUtils {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	public static final String ADMIN_CLASS_NAME = "weblogic.management.Admin";
	public static final String GET_INSTANCE_METHOD_NAME = "getInstance";
	public static final String GET_ADMIN_MBEAN_HOME_METHOD_NAME = "getAdminMBeanHome";
	public static final String GET_LOCAL_SERVER_METHOD_NAME = "getLocalServer";

	public static final String SEVEN_ONLY_CLASS = "weblogic.management.AdminServerAdmin";

	private MBeanHome adminMBeanHome;
	private ObjectName localServerON;
	private Category logger;
	private MBeanHome localMBeanHome;
	
	private static boolean isAdmin = false;

	private String myServerName = null;

	public String getDomainName() {
		try {
			// Asks the local home for the domain. On any failure it falls back to the MBean
			// server's default domain.
			MBeanHome mbeanHome = (MBeanHome)getContext().lookup(Names.JNDI_LOCALHOME);
			return mbeanHome.getDomainName();
		} catch(Exception e) {
			getLogger().warn("getDomainName", e);
			return super.getDomainName();
		}
	}

	/**
	 * get MBeanServer
	 * @return MBeanServer
	 */
	public MBeanServer getMBeanServer() {
		 // The lookup order decides isAdmin. A server bound under JNDI_MBEANSERVER marks this as
		 // the admin server. Otherwise the local home's server is used. isAdmin is set only while
		 // the shared field is still null.
		 if (J2EEUtilsImpl.mbeanServer == null) {
		 	getLogger().debug("Looking up MBeanServer:");

		 	//
			// 1.  First try to get the admin MbeanServer
			//
		 	try {
		 		getLogger().debug("Get Admin MBeanHome");
		 		J2EEUtilsImpl.mbeanServer = (MBeanServer) getContext().lookup(Names.JNDI_MBEANSERVER); 
		 	} catch (Exception e) {
		 		getLogger().debug("Failed to get Admin MBeanHome: " + e.getMessage(), e);
		 	}

			if (J2EEUtilsImpl.mbeanServer != null) {
				getLogger().debug("Server is Admin server for domain.");
				isAdmin = true;
			}

			//
			// 2.  Try to get the local MBeanServer
			//
			else {
				isAdmin = false;
				getLogger().debug("Server is not Admin server for domain.");

				try {
					getLogger().debug("Get Local MBeanHome");
					MBeanHome mbh = (MBeanHome) getContext().lookup(Names.JNDI_LOCALHOME);
					J2EEUtilsImpl.mbeanServer = mbh.getMBeanServer();
				} catch (Exception e) {
					getLogger().error("Failed to get Local MBeanHome:" + e.getMessage(), e);
				}

			//	
			// 3.  Use the MBeanServer.... probably won't find the local server
			//		
				if (J2EEUtilsImpl.mbeanServer == null) {
					getLogger().debug("Could not find MBeanHome.  Call super.getMBeanServer() as last resort.");
					// This fills the inherited static field as a side effect, and the field is
					// read below.
					super.getMBeanServer();
				}
			}
		 }

		getLogger().debug("Returning MBeanServer: "+J2EEUtilsImpl.mbeanServer);
		return J2EEUtilsImpl.mbeanServer;
	}

	/**
	 * Method getServer
	 *
	 * @return an <CODE>ObjectName</CODE> value
	 */
	public ObjectName getServer() {
		// The version decides whether the Admin methods are called on the getInstance singleton or
		// statically.
		if (localServerON == null) {
			// if it's 7x then get local server from the admin
			if(isVersion7x()) {
				initLocalServer7x();
			}
			// if it's 6x or less then use the static method in admin
			else {
				initLocalServer6x();
			}
		}
		return localServerON;
	}


	/**
	 * get AdminMBeanHome
	 * @return MBeanHome
	 */
	public MBeanHome getAdminMBeanHome() {
		if (adminMBeanHome == null) {
			// if it's 7x then get admin from the instance
			if (isVersion7x()) {
				initAdminMBeanHome7x();
			}
			// if it's 6x or less then use the static method in admin
			else {
				initAdminMBeanHome6x();
			}
		}
		return adminMBeanHome;
	}

	/**
	 * isVersion7x returns true is this is 7.0 or higher
	 * @return boolean
	 */
	public boolean isVersion7x() {
		try {
			// simplistic check to see if this is 6.1 or earlier
			Class.forName(SEVEN_ONLY_CLASS);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * initialize AdminMBeanHome 7x
	 */
	private void initAdminMBeanHome7x() {
		// use reflection, so agent can work in both 6.1 and 7.0 runtimes
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			Class adminClass = classLoader.loadClass(ADMIN_CLASS_NAME);
			// A null parameter list selects the no-argument method. The receiver passed to a
			// static method is ignored.
			Method getInstanceMethod = adminClass.getMethod(GET_INSTANCE_METHOD_NAME, null);
			Object adminInstance = getInstanceMethod.invoke(adminClass, null);
			Method getMBeanHomeMethod = adminClass.getMethod(GET_ADMIN_MBEAN_HOME_METHOD_NAME, null);
			adminMBeanHome = (MBeanHome)getMBeanHomeMethod.invoke(adminInstance,null);
		} catch (Exception e) {
			getLogger().error("initAdminMBeanHome7x", e);
		}
	}

	/**
	 * initialize AdminMBeanHome 6x
	 */
	private void initAdminMBeanHome6x() {
		// use reflection, so agent can work in both 6.1 and 7.0 runtimes
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			Class adminClass = classLoader.loadClass(ADMIN_CLASS_NAME);
			Method getMBeanHomeMethod = adminClass.getMethod(GET_ADMIN_MBEAN_HOME_METHOD_NAME, null);
			// In 6.x getAdminMBeanHome is a static method on Admin.
			adminMBeanHome = (MBeanHome)getMBeanHomeMethod.invoke(adminClass,null);
		} catch (Exception e) {
			getLogger().error("initAdminMBeanHome6x", e);
		}
	}

	/**
	 * initialize LocalServer 7x
	 */
	private void initLocalServer7x() {
		// use reflection, so agent can work in both 6.1 and 7.0 runtimes
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			Class adminClass = classLoader.loadClass(ADMIN_CLASS_NAME);
			Method getInstanceMethod = adminClass.getMethod(GET_INSTANCE_METHOD_NAME, null);
			Object adminInstance = getInstanceMethod.invoke(adminClass,null);
			Method getLocalServerMethod = adminClass.getMethod(GET_LOCAL_SERVER_METHOD_NAME, null);
			// A null result from getLocalServer throws NullPointerException inside the try. The
			// catch logs it and localServerON stays null.
			localServerON = ((ServerMBean)getLocalServerMethod.invoke(adminInstance,null)).getObjectName();
		} catch (Exception e) {
			getLogger().error("initLocalServer7x", e);
		}
	}


	/**
	 * initialize LocalServer 6x
	 */
	private void initLocalServer6x() {
		// use reflection, so agent can work in both 6.1 and 7.0 runtimes
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			Class adminClass = classLoader.loadClass(ADMIN_CLASS_NAME);
			Method getLocalServerMethod = adminClass.getMethod(GET_LOCAL_SERVER_METHOD_NAME, null);
			localServerON = ((ServerMBean)getLocalServerMethod.invoke(adminClass,null)).getObjectName();
		} catch (Exception e) {
			getLogger().error("initLocalServer6x", e);
		}
	}

	/**
	 * The log4j Category is created on first use and named after the runtime class.
	 */
	private Category getLogger() {
		if(logger == null) {
			String className = this.getClass().getName();
			logger = Category.getInstance(className);
			logger.info(className+" Logger initialized");
		}
		return logger;
	}

	/**
	 * is AdminServer for domain
	 * @return a boolean
	 */
	public boolean isAdminServer() {
		//need to call GetMBeanServer to determine
		if (J2EEUtilsImpl.mbeanServer == null)
			getMBeanServer();
		// isAdmin is set only by getMBeanServer's lookup and is shared like the server it
		// describes, so every instance reports the same result.
		return isAdmin;
	}

	/**
	 * get Server Name
	 * @return String name of server
	 */
	public String getServerName() {
		if (myServerName == null) {
			// If getServer fails it returns null, and the name stays null so the next call retries.
			myServerName = getServer() == null ? null : getServer().getKeyProperty("Name");
			getLogger().debug("getServerName() = "+myServerName);
		}
		return myServerName;
	}

	/**
	 * get ServerMBean
	 * @return ServerMBean Server's MBean
	 */
	public ServerMBean getServerMBean() {
		ServerMBean myMBean = null;
		try {
			// Returns null on any failure, including a missing local home or server name.
			myMBean = (ServerMBean) getLocalMBeanHome().getMBean(getServer());
		}
		catch (Exception e) {
			getLogger().error("Could not get ServerMBean for server.",e);
		}
		return myMBean;
	}


	/**
	 * getLocalMBeanHome returns the MBeanHome located on this server instance.
	 * @return MBeanHome
	 */
	public MBeanHome getLocalMBeanHome() {
		if (localMBeanHome == null) {
			// Looks up the home through a new WebLogic Environment context, which is closed after
			// the lookup.
			Environment env = new Environment();
			Context ctx = null;
	
			try {
				ctx = env.getInitialContext();
				localMBeanHome = (MBeanHome) ctx.lookup(Names.JNDI_LOCALHOME);
			}
			catch (NamingException ne) {
				getLogger().error("Naming Exception: " + ne);
			}
			finally {
				if (ctx != null) {
					try {
						ctx.close();
					} catch (NamingException ne) {
						getLogger().error("Naming Exception: " + ne);
					}
				}
			}
		}

		return localMBeanHome;
	}

}
