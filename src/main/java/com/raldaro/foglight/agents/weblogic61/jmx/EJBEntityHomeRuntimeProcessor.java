/*
 * Handles EJBEntityHomeRuntime MBeans and tags their data "entity-bean"; all other behaviour is
 * inherited from EJBProcessor.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class EJBEntityHomeRuntimeProcessor extends EJBProcessor {
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

public String getMBeanType() {
	return "EJBEntityHomeRuntime";
	}

public String getXMLTag() {
	return "entity-bean";
	}
}
