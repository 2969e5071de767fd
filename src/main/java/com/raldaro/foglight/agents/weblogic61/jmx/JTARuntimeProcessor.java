/*
 * Applies the inherited server-runtime child handling to MBeans of type JTARuntime, overriding
 * nothing beyond the type.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

public class JTARuntimeProcessor extends ServerRuntimeChildProcessor {

        public static final String SOURCE_VERSION  =
            "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "JTARuntime";
    }

}
