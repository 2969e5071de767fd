package com.raldaro.j2ee;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Matches MBeans whose implementation class can be assigned to the given class, including
 * subclasses and implementors. setMBeanServer must be called before apply.
 */
public class ClassQuery implements QueryExp {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	MBeanServer mbeanServer;
	Class clazz;
	ClassLoader loader;

	/**
	 * Creates a new <CODE>ClassQuery</CODE> instance.
	 *
	 * @param clazz a <CODE>Class</CODE> value
	 */
	public ClassQuery(Class clazz) {
		this.clazz = clazz;
		this.loader = this.getClass().getClassLoader();
	}
	
	/**
	 * Method apply
	 *
	 * @param name an <CODE>ObjectName</CODE> value
	 *
	 * @return a <CODE>boolean</CODE> value
	 */
	public boolean apply(ObjectName name) {
		try {
			MBeanInfo mbeaninfo = null;

			try {
				mbeaninfo = mbeanServer.getMBeanInfo(name);
			} 
			catch (Exception e) {
				e.printStackTrace();
				// Names whose MBeanInfo cannot be read are left out rather than failing the whole
				// query.
				return false;
			}
			
			// The MBean's class name is resolved through this class's own loader, so a class
			// visible only to another loader is rejected.
			Class mbeanClass = loader.loadClass(mbeaninfo.getClassName());
			return this.clazz.isAssignableFrom(mbeanClass);
		} 
		catch(ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
			return false;
		}
	}

	/**
	 * Method setMBeanServer
	 *
	 * @param mbeanServer a <CODE>MBeanServer</CODE> value
	 */
	public void setMBeanServer(MBeanServer mbeanServer) {
		this.mbeanServer = mbeanServer;
	}
}
