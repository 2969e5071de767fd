/*
 * Handles message-driven bean runtime MBeans. They are filled in only when another processor
 * passes in the target XML object, because the repository-based entry point does nothing and no
 * parent is reported.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class EJBMessageDrivenRuntimeProcessor extends EJBProcessor {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public String getMBeanType() {
        return "EJBMessageDrivenRuntime";
    }

    public String getXMLTag() {
        return "message-driven-bean";
    }

    /**
     * Returning null overrides the two-step EJB parent lookup, so no parent MBean is resolved for
     * message-driven beans.
     */
    public ObjectName getParent(final ObjectName on) {
        return null;
    }

    public void process(final ObjectName on, final Map repository) {
    }

    public void process(final ObjectName on, final Map repository,
                        final XMLDataObject xmlDO) {
        try {
            // Copy failures are logged as warnings and swallowed, so the calling processor
            // continues with its remaining attributes.
            copyAttributes(on, xmlDO, attributes, complexAttributes);
        } catch (Exception e) {
            Helper.getLogger().warn(on, e);
        }
    }
}
