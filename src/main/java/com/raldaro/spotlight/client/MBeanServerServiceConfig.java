/*
 * Stores per-protocol connector ports and optional logins read from configuration. The nested
 * parse nodes fill it in. NetworkParseNode stores the given config in the static instance, and
 * each ConnectorParseNode under it collects a type, an optional user and password and one port,
 * then writes them into that instance when its element ends. Keys are lowercased on both write and
 * read, so "HTML" and "html" name the same connector. setServiceConfig must run before any
 * connector element ends.
 */
package com.raldaro.spotlight.client;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.config.ServiceConfig;
import com.raldaro.spotlight.client.config.ServiceConfigParseNode;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.parseTree.EzParseNode;
import com.raldaro.spotlight.util.parseTree.nodes.PortNumber;
import com.raldaro.spotlight.util.parseTree.nodes.PortNumberObserver;
import com.sun.jdmk.comm.AuthInfo;

import java.util.HashMap;
import java.util.Iterator;

public class MBeanServerServiceConfig implements ServiceConfig{
    private static Logger log = com.raldaro.spotlight.util.logging.Logger.getLogger(MBeanServerServiceConfig.class.getName());
    /**
     * Set only by NetworkParseNode.setServiceConfig, not by construction, so getInstance returns
     * null until parsing reaches that node.
     */
    private static MBeanServerServiceConfig instance;

    /**
     * Maps lowercased protocol names to Integer ports. Because it is a HashMap, connectors()
     * iterates in no fixed order.
     */
    private HashMap connectors = new HashMap();
    private HashMap logins = new HashMap();

    private String instrumentedCodeConnector;

    public static MBeanServerServiceConfig getInstance() {
        return instance;
    }

    public String getInstrumentedCodeConnector() {
        return instrumentedCodeConnector;
    }

    public Iterator connectors() {
        return connectors.keySet().iterator();
    }

    /**
     * Lookup is case-insensitive: "HTML" finds the "html" entry. A missing protocol yields -1,
     * which callers read as "not configured".
     */
    public int getConnectorPort(String protocol) {
        protocol = protocol.toLowerCase();
        Integer portNo = (Integer) connectors.get(protocol);
        if (portNo == null) {
            return(-1);
        }
        return portNo.intValue();
    }

    void putConnectorPort(String protocol, int portNo) {
        // A second connector with the same type replaces the earlier port.
        connectors.put(protocol.toLowerCase(), new Integer(portNo));
    }

    /**
     * The user and password that the connector asks of its clients, or null when none is set.
     */
    public AuthInfo getConnectorLogin(String protocol) {
        return (AuthInfo) logins.get(protocol.toLowerCase());
    }

    void putConnectorLogin(String protocol, String user, String password) {
        // password may be null, because the parse node reads it as an optional attribute.
        logins.put(protocol.toLowerCase(), new AuthInfo(user, password));
    }

    /**
     * Logs ports only, never logins. With a single html connector the line reads "Connectors:
     * html:8400 ".
     */
    public void dump() {
        if (log.isInfoEnabled()) {
            log.info("-------------------------------------------------------");
            log.info("Instrument Agent Configuration state");
            log.info("-------------------------------------------------------");
            StringBuffer sb = new StringBuffer("Connectors: ");
            for (Iterator it = connectors(); it.hasNext();) {
                String proto = (String)it.next();
                sb.append(proto).append(":");
                sb.append(getConnectorPort(proto)).append(' ');
            }
            log.info(sb.toString());
        }
    }

    // ---------------------------------------------------
    // static helper classes
    // ---------------------------------------------------
    public static class NetworkParseNode extends EzParseNode implements ServiceConfigParseNode {
        public EzParseNode.TagInfo[] getChildren() {
            return new EzParseNode.TagInfo[] {
                new EzParseNode.TagInfo("connector", ConnectorParseNode.class),
            };
        }
        public void setServiceConfig(ServiceConfig serviceConfig) {
            // The cast assumes the ConfigurationManager passes the MBeanServerServiceConfig it was
            // registered with.
            instance = (MBeanServerServiceConfig) serviceConfig;
        }
    }

    public static class ConnectorParseNode extends EzParseNode implements PortNumberObserver {
        private String type;
        private String user;
        private String password;
        private int port;
        /**
         * portSet lets addPortNumber accept exactly one port per connector element.
         */
        private boolean portSet = false;

        public void extractAttributes() throws SAXException {
            type = getStringAttribute("type");
            user = getStringAttribute("user", null);
            password = getStringAttribute("password", null);
        }

        public EzParseNode.TagInfo[] getChildren() {
            return new EzParseNode.TagInfo[] {
                PortNumber.TAG_INFO,
            };
        }

        /**
         * A second port element in the same connector throws IllegalStateException.
         */
        public void addPortNumber(int port) {
            if (portSet) {
                throw new IllegalStateException("Only one port can be specified for a connector."); 
            }
            this.port = port;
            portSet = true;
        }

        /**
         * If no port element was given, port is still 0 and 0 is stored, not -1, so the HTML
         * adaptor's default-port fallback does not apply. A login is stored only when a user
         * attribute was present.
         */
        public void onElementEnd() {
            instance.putConnectorPort(type, port);
            if (user != null) {
                instance.putConnectorLogin(type, user, password);
            }
        }
    }

}
