/*
 * Chooses and creates, on first call, the J2EEUtils implementation to use: the WebLogic one when a
 * naming lookup finds the local home, otherwise the ri one.
 */
package com.raldaro.j2ee;

import javax.naming.Context;
import javax.naming.InitialContext;

public class J2EEUtilsFactory {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
	private static J2EEUtils j2eeUtils = null;

	/**
	 * Method getJ2EEUtils
	 *
	 * @return a <CODE>J2EEUtils</CODE> value
	 */
	public static J2EEUtils getJ2EEUtils() {
		if (j2eeUtils == null) {
			String className = null;
			if (isWebLogic()) {
				className = "com.raldaro.j2ee.weblogic.Utils";
			} else {
				className = "com.raldaro.j2ee.ri.Utils";
			}

			try {
				Class clazz = Class.forName(className);
				j2eeUtils = (J2EEUtils)clazz.newInstance();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return j2eeUtils;
	}
	
	/**
	 * Method isWebLogic
	 *
	 * @return a <CODE>boolean</CODE> value
	 */
	private static boolean isWebLogic() {
		try {
			Context context = new InitialContext();
			return (context.lookup("weblogic.management.home.localhome") != null);
		} catch(Exception e) {
			return false;
		}		
	}
}
