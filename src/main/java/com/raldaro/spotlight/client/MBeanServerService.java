/*
 * Runs a standalone JMX MBeanServer as a configurable service. The constructor registers the
 * service and a new MBeanServerServiceConfig with the ConfigurationManager under the "network"
 * tag, so configuration parsing fills in connector ports and logins. start() then creates the
 * server and, for an "html" connector, starts an HTML adaptor on the configured port. stop() stops
 * and unregisters that adaptor and releases the server. The remaining methods delegate to the
 * server and turn JMX exceptions into log entries, null results or status codes. start must run
 * first, because myMBeanServer is null until then.
 */
package com.raldaro.spotlight.client;

import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.client.config.Service;
import com.raldaro.spotlight.client.config.ServiceName;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.util.logging.Logger;
import com.sun.jdmk.comm.AuthInfo;
import com.sun.jdmk.comm.HtmlAdaptorServer;
import com.sun.management.jmx.Trace;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/** Service for providing a standalone MBeanServer
 *  - provides minimum functionality for finding and providing registered MBeans
 */
public class MBeanServerService implements Service {
    private static Logger log = com.raldaro.spotlight.util.logging.Logger.getLogger(MBeanServerService.class.getName());
    /**
     * Holds the most recently constructed service; getInstance returns null until a constructor
     * has reached its last line.
     */
    private static MBeanServerService instance;

    /**
     * Keeps start from creating a second server and decides whether stop releases one.
     */
    private boolean isRunning = false;
    private MBeanServer myMBeanServer;
    private MBeanServerServiceConfig config;
    /**
     * The port for the html protocol adaptor.
     */
    private int htmlAdaptorPort = Defaults.CONTROL_CENTER_HTML_ADAPTER_PORT;

    HtmlAdaptorServer htmlAdaptor;
    /**
     * registerMBean reports its outcome with these codes instead of throwing.
     */
    public static final int REGISTER_MBEAN_OK = 0;
    public static final int REGISTER_MBEAN_ALREADY_EXISTS_EXCEPTION = 1;
    public static final int REGISTER_MBEAN_OTHER_EXCEPTION = 2;

    public static MBeanServerService getInstance() {
        return instance;
    }

    public MBeanServerService(ConfigurationManager cm) throws ServiceAlreadyRegisteredException {
        config = new MBeanServerServiceConfig();
        // If this throws ServiceAlreadyRegisteredException, the next line is skipped and the
        // static instance keeps its previous value.
        cm.registerService(this, config, "network", MBeanServerServiceConfig.NetworkParseNode.class);
        instance = this;
    }


    private void addHTMLAdaptor(int port) {
        // -1 is what getConnectorPort returns for a protocol with no stored port. In that case the
        // adaptor uses 8400.
        if (port == -1) {
            log.warning("Control Center MBeanServer: HTML adaptor not configured.  Using default.");
            port = Defaults.CONTROL_CENTER_HTML_ADAPTER_PORT;
        }
        htmlAdaptorPort = port;

        htmlAdaptor = new HtmlAdaptorServer(htmlAdaptorPort);
        // A user and password are required from adaptor clients only when the config holds an
        // "html" login.
        AuthInfo login = config.getConnectorLogin("html");
        if (login != null) {
            htmlAdaptor.addUserAuthenticationInfo(login);
        }
        try {
            // The ObjectName is null, so the adaptor supplies its own name;
            // removeAdaptorsAndConnectors later assumes that name is
            // DefaultDomain:name=HtmlAdaptorServer. A failure here is only logged, and the adaptor
            // is started anyway.
            myMBeanServer.registerMBean(htmlAdaptor, null);
        } catch (Exception e) {
            log.severe("Error initializing html adaptor:" + e);
        }

        if (log.isInfoEnabled()) {
           log.info("Control Center MBeanServer: Starting the html protocol adaptor...");
        }
        htmlAdaptor.start();
        if (log.isInfoEnabled()) {
           log.info("starting html adaptor on port " + port);
        }
        // wait while the adaptor is still starting
        while (htmlAdaptor.getState() == HtmlAdaptorServer.STARTING) {
            // The wait has no upper bound: the loop checks once a second for as long as the state
            // stays STARTING.
            sleep(1000);
        }
        // any state other than online means the start failed
        if (htmlAdaptor.getState() != HtmlAdaptorServer.ONLINE) {
            // The failure is only logged. The method returns normally and htmlAdaptor stays set,
            // so stop will still call stop on it.
            String msg = "Cannot start the HTML adaptor server: Check that the port is not already used";
            log.severe(msg);
        }
    }

    /**
     * The port for the html protocol adaptor.
     */
    public int getHTMLAdaptorPort() {
        return htmlAdaptorPort;
    }

    public void removeAdaptorsAndConnectors() {
        try {
		   log.severe("Unregistering the HTML protocol adaptor...");
		   myMBeanServer.unregisterMBean(new ObjectName("DefaultDomain:name=HtmlAdaptorServer"));
        }
        catch(Exception e) {
            log.severe("Error removing adaptors:" + e);
        }
    }

    public void removeMBeans() {
        try {
            // A null name and a null query together match every registered MBean. The server's own
            // delegate is skipped, and the first failed unregistration ends the loop through the
            // outer catch, leaving the remaining beans registered.
            Set allMBeans = myMBeanServer.queryNames(null, null);
            for (Iterator i = allMBeans.iterator(); i.hasNext();) {
                ObjectName name = (ObjectName)i.next();
                if (!name.toString().equals("JMImplementation:type=MBeanServerDelegate"))
                myMBeanServer.unregisterMBean(name);
            }
            log.severe("All beans unregistered");
        }
        catch(Exception e) {
            log.severe("Error removing MBeans:" + e);
        }
    }

    /**
     * Maps failures to codes. For example, a name already in use returns 1, while a rejected MBean
     * or any other exception returns 2.
     */
    public int registerMBean(Object bean, ObjectName objectName) {
        try {
            myMBeanServer.registerMBean(bean, objectName);
            return REGISTER_MBEAN_OK;
        } catch (MBeanRegistrationException re) {
            log.severe("MBeanRegistrationException for " + objectName);
            return REGISTER_MBEAN_OTHER_EXCEPTION;
        } catch (InstanceAlreadyExistsException iaee) {
            log.severe(objectName + " is already registered in agent.");
            return REGISTER_MBEAN_ALREADY_EXISTS_EXCEPTION;
        } catch(NotCompliantMBeanException nce) {
            log.severe(objectName + " is not a compliant MBean.");
            return REGISTER_MBEAN_OTHER_EXCEPTION;
        }
        catch(Exception e) {
            log.severe("Unknown excpetion in registering " + objectName, e);
            return REGISTER_MBEAN_OTHER_EXCEPTION;
        }
    }

    public void unregisterMBean(ObjectName objectName) {
        try {
            myMBeanServer.unregisterMBean(objectName);
        } catch (MBeanRegistrationException re) {
            log.severe("MBeanRegistrationException for " + objectName);
        } catch (InstanceNotFoundException iaee) {
            log.severe(objectName + " does not exist in the agent.");
        }
    }

    /**
     * Returns null when the name is not registered, after logging the miss.
     */
    public ObjectInstance getObjectInstance(ObjectName objectName) {
        ObjectInstance oi=null;
        try {
            oi =  myMBeanServer.getObjectInstance(objectName);
        } catch (InstanceNotFoundException iaee) {
            log.severe(objectName + " does not exist in the agent.");
        }
        return oi;
    }

    /**
     * An interrupt is caught and ignored, so a polling caller simply continues.
     */
    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {}
    }

    public MBeanServer getMBeanServer() {
        return myMBeanServer;
    }

    public ServiceName getServiceName() {
        return ServiceName.INSTRUMENT_AGENT;
    }

    public void start() {
        if (!isRunning) {
            try {
                // Trace settings are parsed before the server exists. A parse failure is logged
                // and startup continues.
                Trace.parseTraceProperties();
            } catch (IOException e) {
                log.severe("Error initializing trace:" + e);
            }
            // The factory keeps a reference to the server it creates, which is why stop hands it
            // back with releaseMBeanServer.
            myMBeanServer = MBeanServerFactory.createMBeanServer();
            for(Iterator protocolIter = config.connectors(); protocolIter.hasNext(); ) {
                String protocol = (String)protocolIter.next();
                int port = config.getConnectorPort(protocol);
                // Only the "html" protocol, in any letter case, gets an adaptor here; other
                // configured protocols are read and then skipped.
                if (protocol.compareToIgnoreCase("html") == 0) {
                    addHTMLAdaptor(port);
                }
            }
            isRunning = true;
        }
    }

    public boolean isRegistered(ObjectName objName) {
        return myMBeanServer.isRegistered(objName);
    }

    /**
     * Returns null on any of the four caught failures, which is indistinguishable from an
     * attribute whose value is null.
     */
    public Object getAttribute(ObjectName objName, String attributeName) {
        Object rtnObj = null;
        try {
            rtnObj = myMBeanServer.getAttribute(objName, attributeName);
        }  catch (MBeanException mbe) {
            log.severe("Could not get attribute" + attributeName + " for " + objName, mbe);
        } catch (ReflectionException re) {
            log.severe("Could not get attribute" + attributeName + " for " + objName, re);
        } catch (InstanceNotFoundException infe) {
            log.severe("Could not get attribute" + attributeName + " for " + objName, infe);
        } catch (AttributeNotFoundException anfe) {
            log.severe("Could not get attribute" + attributeName + " for " + objName, anfe);
        }

        return rtnObj;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The adaptor is stopped before it is unregistered. The server is released only if start ran,
     * and clearing isRunning lets a later start create a fresh server.
     */
    public void stop() {
        if (htmlAdaptor != null) {
            htmlAdaptor.stop();
            removeAdaptorsAndConnectors();
            htmlAdaptor = null;
        }
        if (isRunning) {
            MBeanServerFactory.releaseMBeanServer(myMBeanServer);
        }
        isRunning = false;
    }
}
