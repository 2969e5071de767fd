/*
 * Handles EJBMessageDrivenHomeRuntime MBeans and tags their data "message-driven-bean"; everything
 * else comes from EJBProcessor.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class EJBMessageDrivenHomeRuntimeProcessor extends EJBProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public String getMBeanType() {
	return "EJBMessageDrivenHomeRuntime";
	}

public String getXMLTag() {
	return "message-driven-bean";
	}
}
