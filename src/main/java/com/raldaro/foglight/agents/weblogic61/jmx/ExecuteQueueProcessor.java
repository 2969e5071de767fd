/*
 * Shared base class for execute-queue processors that places each queue under its server element
 * and keys it by server and queue name. filter returns true for queues whose Name starts with
 * wl_bootstrap_.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import java.util.Hashtable;

import javax.management.ObjectName;

public abstract class ExecuteQueueProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public ExecuteQueueProcessor() {
        super();
    }

    public boolean filter(final ObjectName on) {
        String name = on.getKeyProperty("Name");
        // An ObjectName without a Name key property makes this throw a NullPointerException.
        return name.startsWith("wl_bootstrap_");
    }

    public ObjectName getParent(final ObjectName on) {
        ObjectName parent = super.getParent(on);
        // When the inherited lookup finds nothing, a parent named
        // Location=<Location>,Name=<ServerConfig>,Type=ServerConfig is built in the same domain.
        // If a key property is missing, the Hashtable put with a null value throws, and null is
        // returned.
        if (parent == null) {
            try {
                Hashtable keyProperties = new Hashtable(5);
                keyProperties.put("Location", on.getKeyProperty("Location"));
                keyProperties.put("Name", on.getKeyProperty("ServerConfig"));
                keyProperties.put("Type", "ServerConfig");
                parent = new ObjectName(on.getDomain(), keyProperties);
            } catch (Exception e) {
                // no-op
            }
        }
        return parent;
    }

    protected String getUniqueName(final ObjectName on) {
        // The server name falls back from ServerConfig to ServerRuntime to Server, skipping null
        // or empty values; e.g. ServerRuntime=myserver with Name=default gives
        // myserver_default_execute-queue.
        String serverName = on.getKeyProperty("ServerConfig");
        if (serverName == null || serverName.length() == 0)
            serverName = on.getKeyProperty("ServerRuntime");
        if (serverName == null || serverName.length() == 0)
            serverName = on.getKeyProperty("Server");
        return (new StringBuffer())
            .append(serverName)
            .append("_")
            .append(on.getKeyProperty("Name"))
            .append("_")
            .append(getXMLTag())
            .toString();
    }

    public String getXMLTag() {
        return "execute-queue";
    }

    public String getParentXMLTag() {
        return "server";
    }
}
