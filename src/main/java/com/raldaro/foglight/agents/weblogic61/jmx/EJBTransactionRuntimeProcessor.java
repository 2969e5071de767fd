/*
 * Registers EJBTransactionRuntime MBeans with a processor whose repository entry point does
 * nothing and whose XML tag must not be requested, because asking for it throws.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import java.util.Map;

import javax.management.ObjectName;

public class EJBTransactionRuntimeProcessor extends EJBProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "EJBTransactionRuntime";
    }

    public String getXMLTag() {
        throw new RuntimeException("This should never be called.");
    }

    public void process(final ObjectName on, final Map repository) {
    }
}
