package com.raldaro.j2ee.weblogic;

import weblogic.management.MBeanHome;

/**
 * WebLogic-specific additions to J2EEUtils. isVersion7x selects which Admin access path Utils
 * uses.
 */
public interface WeblogicUtils {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	/**
	 * Method getAdminMBeanHome
	 *
	 * @return a <CODE>MBeanHome</CODE> value
	 */
	public MBeanHome getAdminMBeanHome();
	
	/**
	 * Method isVersion7x
	 *
	 * @return a <CODE>boolean</CODE> value
	 */
	public boolean isVersion7x();

}
