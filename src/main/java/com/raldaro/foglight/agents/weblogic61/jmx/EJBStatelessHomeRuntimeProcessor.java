/*
 * Binds EJBStatelessHomeRuntime MBeans to the session-stateless-bean XML element; parent lookup,
 * naming and processing come from the EJB base class.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class EJBStatelessHomeRuntimeProcessor extends EJBProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "EJBStatelessHomeRuntime";
    }

    public String getXMLTag() {
        return "session-stateless-bean";
    }
}
