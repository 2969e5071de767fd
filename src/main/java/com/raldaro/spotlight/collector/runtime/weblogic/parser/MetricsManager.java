/*
 * Collects runtime metrics from one WebLogic server on a schedule and gives the code that walks
 * that server guarded access to its MBeans. The constructor opens a T3Discovery connection. Each
 * parse reconnects if the server is not known to be running, asks a TouchlessWLBeanProcessor for a
 * root XMLDataObject and turns it into text for WeblogicMetricsParser. It then links the resources
 * in the freshly built Domain to their servers and clusters by name, and publishes the result
 * through a WLDomainProxy and events on the PerformanceMetricsCollectorService. The MBean wrappers
 * catch their exceptions, log them and return null, and they share the commErrors flag: once a
 * connection failure sets it, the gated wrappers stop contacting the server until a later parse
 * clears it.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import com.raldaro.foglight.agents.weblogic61.TouchlessWLBeanProcessor;
import com.raldaro.foglight.agents.weblogic61.XMLDataObject;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.runtime.weblogic.ProxyStore;
import com.raldaro.spotlight.collector.runtime.weblogic.WLApplicationProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionFactoryProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDataSourceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLEjbJarModuleProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJDBCServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSSessionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJTAServiceConfigProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJoltConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJoltServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServiceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLWebApplicationProxy;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.discovery.ConnectionInfo;
import com.raldaro.spotlight.discovery.T3Discovery;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.scheduler.Job;
import com.raldaro.spotlight.util.scheduler.Scheduler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.rmi.ConnectException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;

import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.descriptors.ejb11.EnterpriseBeanMBean;
import weblogic.management.descriptors.ejb11.EntityMBean;
import weblogic.management.descriptors.ejb11.SessionMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;
import weblogic.rmi.extensions.RemoteRuntimeException;

/**
 * Each instance is bound to one server through its own T3Discovery and acts as a scheduler Job;
 * run and TimerEvent both drive parse, and the bean processor and the parser are both handed this
 * instance.
 */
public class MetricsManager  implements Job
{
    /**
     * Polling timings from parse go to the separate logger below, named after the class with a
     * polling suffix, and are written only when its finest level is enabled.
     */
    private static Logger log = Logger.getLogger(MetricsManager.class.getName());
    private static Logger plog = Logger.getLogger(MetricsManager.class.getName() + ".polling");
    
    /**
     * Replaced by a new, empty Domain at the start of each parse; addServer, addCluster,
     * addApplication and setService write into whichever Domain is current, so they need parse to
     * have run at least once.
     */
    private Domain domain;
    
    private String host;
    private int port;

    /**
     * Static, so they are shared by every MetricsManager and by UrlAuthenticator; each constructor
     * overwrites them, leaving the credentials of the most recently built instance.
     */
    private static String username;
    private static String password;
    private String domainName;
    private String serverName;
    private String url;

    private URL xmlUrl;
    private InputStream is;
    /**
     * Created on the first poll that reaches the publishing step and kept unless the server is
     * found not running; later polls hand it each new Domain instead of building another proxy.
     */
    private WLDomainProxy domainProxy;
    /**
     * Proxy for this server taken from domainProxy after a poll; while it is null or its Server is
     * marked not running, parse runs the reconnect step first, and the failure handlers mark it
     * not running with state UNKNOWN.
     */
    private WLServerProxy server;
    private boolean xmlDump;

    /**
     * Job liveness: true from construction, after each successful run and after setAlive; false
     * after cease.
     */
    private boolean alive;

    /**
     * Due time in epoch milliseconds; it starts at construction time, and run moves it one
     * interval past the end of each successful parse.
     */
    private long nextTime = System.currentTimeMillis();
    private boolean running;
    private long runTime;
    /**
     * Poll period in milliseconds, converted from the seconds passed to the constructor; toXML
     * reports it as updateInterval.
     */
    private long interval;
    /**
     * Set when the constructor receives an interval of zero seconds.
     */
    private boolean onceOffJob;
    private String jobName;
    /**
     * Whether discovery reports the connected server as the admin server; together with
     * useAdminServerCommunicationOnly it decides between direct and redirected MBean access in the
     * wrappers.
     */
    private boolean isAdmin;
    private String clusterName;
    private Object lock = new Object();
    
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss-SSS a zzz");
    public static SimpleDateFormat df2 = new SimpleDateFormat("yyyy_MM_dd__hh_mm_ss");

    /**
     * Direct MBeanServer used by the non-redirected wrapper paths; set in the constructor and
     * replaced by onReconnect after each reconnect.
     */
    MBeanServer mbeanServer;
    /**
     * Shared failure flag: while it is true, the gated wrappers return null without touching the
     * server. Connection failures in the constructor or parse set it, and so do remote errors once
     * a server proxy exists; parse clears it at the start of every call except the first.
     */
    private boolean commErrors;
    private boolean useHttpTunneling;
    /**
     * True until the first parse, which skips the reconnect because the constructor has just
     * connected; that parse only flips this flag.
     */
    private boolean initialProcessRequest = true;
    
    /**
     * Taken from the admin connection. When it is set, host and port come from the admin server,
     * and if the monitored server is not the admin server, attribute, info, target and invoke
     * calls go through a redirector MBean on the admin server.
     */
    public boolean useAdminServerCommunicationOnly;
    public T3Discovery discovery;
    /**
     * Start of the last parse in epoch milliseconds, reported by toXML as lastCollection; it is
     * zero before any parse and then prints as the epoch.
     */
    long timestamp;
    
    /**
     * Milliseconds the last processor.getRoot call took; -1 until one completes.
     */
    private long timeSpentLastPoll = -1;
    /**
     * Time of the last recorded connection or remote failure, zero when none has been recorded; it
     * is kept with lastRemoteException for toXML and the getters.
     */
    private long lastRemoteExceptionTime;
    private Exception lastRemoteException;

    /**
     * A failed connection never makes this throw: exceptions from establishConnection are caught
     * and set commErrors, so a manager is always built. Because the first parse does not clear the
     * flag, a failure here keeps the gated wrappers returning null through that first cycle.
     * Discovery receives the admin host and port as well as the chosen target.
     */
    public MetricsManager(ConnectionInfo connectionInfo, PerformanceMetricsCollectorService.Connection adminConnection, int interval) throws MalformedURLException, IOException
    {
        useAdminServerCommunicationOnly = adminConnection.getAdminServerCommunicationOnly();
        
        // In admin-only mode the admin server's host and port become the connection target, so the
        // URL and discovery point there; otherwise the server's own listen address and port are
        // used.
        if (useAdminServerCommunicationOnly) {
        	host = adminConnection.getHost();
        	port = new Integer(adminConnection.getPort());
        } else {
	        host = connectionInfo.getListenAddr();
	        
	        port = connectionInfo.getPort();
        }
        
        serverName = connectionInfo.getServerName();
        domainName = connectionInfo.getDomainName();
        username = adminConnection.getUserId();
        password = adminConnection.getPassword();

        xmlDump = false;
        url = (connectionInfo.getUseHttpTunneling() ? "http://" : "t3://") + host + ":" + port;
        this.url = url;
        this.jobName = url;
        
        // Seconds become milliseconds, so 60 becomes 60000; the multiply is done in int, so
        // intervals above 2147483 seconds overflow before the result widens to long.
        this.interval = interval * 1000;
        if (interval == 0)
        {
            onceOffJob = true;
        }
        
        alive = true;
        
        clusterName = connectionInfo.getCluster();
        
        useHttpTunneling = connectionInfo.getUseHttpTunneling();
        
        discovery = new T3Discovery();
        
        // Failures are caught rather than thrown so that the manager exists even while the server
        // is down; later parses retry through the reconnect step.
        try
        {
	    	discovery.establishConnection(host, port, MetricsManager.username, MetricsManager.password, serverName, adminConnection.getHost(), 
	    			new Integer(adminConnection.getPort()).intValue(), domainName, useHttpTunneling, useAdminServerCommunicationOnly );
        }
        catch (ConnectException e)
        {
            // RMI connect failures and naming communication failures also record the exception and
            // its time for toXML; authentication and other naming failures only set the flag.
            commErrors = true;
            lastRemoteException = e;
            lastRemoteExceptionTime = System.currentTimeMillis();
        }
        catch (AuthenticationException ae)
        {
            commErrors = true;
        }
    	catch (CommunicationException ce)
        {
            commErrors = true;
            lastRemoteException = ce;
	        lastRemoteExceptionTime = System.currentTimeMillis();
        }
    	catch (NamingException ne)
        {
            // This handler only sees NamingExceptions that are neither authentication nor
            // communication failures; those two subclass handlers must stay above it, or the code
            // no longer compiles.
            commErrors = true;
        }
    	catch (Exception e)
    	{
    		// other connection failures only set the error flag
    		commErrors = true;
    	}
        
    	
        // These are read even after a failed connection, so isAdmin and mbeanServer hold whatever
        // discovery reports in that state.
        isAdmin = discovery.isAdmin();
        // In admin-only mode this is the admin server's MBeanServer, as discovery connected there.
        mbeanServer = discovery.getMBeanServer();
    }

    /**
     * Refreshes the direct MBeanServer after discovery has reconnected. It must run after
     * discovery.reconnect, because it only reads what discovery currently holds.
     */
    public void onReconnect()
    {
        mbeanServer = discovery.getMBeanServer();
        if (useAdminServerCommunicationOnly) {
        	//use the admin MBeanServer
        	mbeanServer = this.discovery.getAdminMBeanHome().getMBeanServer();
        }
    }

    public void setXmlDump(boolean b)
    {
        xmlDump = b;
    }

    public boolean isXmlDump()
    {
        return xmlDump;
    }

    public String getUrlString()
    {
        return url;
    }
    
    public Domain getDomain()
    {
        return domain;
    }
    
    
    public Exception getLastRemoteException() {
		return lastRemoteException;
	}
    
    public long getLastRemoteExceptionTime() {
		return lastRemoteExceptionTime;
	}

    
    /**
     * Fires a polled event with the current time as both start and end, so the reported median is
     * simply now.
     */
    private void fireServerPolledEvent(WLServerProxy server) {
        long time = System.currentTimeMillis();
    	fireServerPolledEvent(server, time, time);
    }
    
    /**
     * The event carries the midpoint of the poll window: start 1000 and end 1400 give pollTime 400
     * and median 1200. server may be null, for example when the first reconnect fails, and is
     * passed on as it is.
     */
    private void fireServerPolledEvent(WLServerProxy server, long startTime, long endTime) {
        PerformanceMetricsCollectorService service = (PerformanceMetricsCollectorService) CollectorFactory.getInstance();
        long pollTime = endTime - startTime;
        long medianTime = startTime + (pollTime / 2);
        service.fireServerPolled(server, domainName, serverName, new Long(medianTime) );
    }
    
    
    /**
     * Runs one collection cycle and does not throw for connection problems: those mark the server
     * down or set commErrors, fire a polled event and return. A successful getRoot and parse lead
     * on to the linking step, the proxy update and the polled event.
     */
    public void parse()
    {
        // Clears the flag left by the previous cycle so the wrappers contact the server again; it
        // is skipped on the first call, so a constructor failure still blocks them then.
        if (!initialProcessRequest) {
        	resetCommunicationErrorsResult();
        }
    	
        timestamp = System.currentTimeMillis();
        
        // A fresh Domain for each cycle; everything the add methods write lands here, and
        // getDomain returns this partly filled object while the cycle is in progress.
        domain = new Domain();
        if (log.isFineEnabled())
            log.fine("Parsing OZ XML for server: " + serverName + " at URL " + discovery.getConnectionUrl());
        
        // Built anew each cycle and given the discovery connection, the mode flags and this
        // manager.
        TouchlessWLBeanProcessor processor = new TouchlessWLBeanProcessor(serverName, discovery, isAdmin, clusterName, this, useAdminServerCommunicationOnly);
        
        // The reconnect step runs before the first successful poll and whenever a failure has
        // marked the server not running.
        if (server == null || !server.getServer().isRunning())
        {
            try
            {
            	//the first request is done from the MetricsManager Ctor so this code is never invoked here on the very first parse
            	if (!initialProcessRequest) {
            	    // A managed server in admin-only mode is reached through the admin server, so
            	    // its own connection is not re-established here.
            	    if (!isAdmin && useAdminServerCommunicationOnly) {
            	    	// only the server runtime MBean name is built here
            	    	new WebLogicObjectName(serverName, "ServerRuntime", domainName, serverName);
            	    } else {
            	    	// discovery.reconnect must come before the two onReconnect calls that
            	    	// follow, because they read the new connection from discovery.
            	    	discovery.reconnect();
            	    }
                    processor.onReconnect();
                    onReconnect();
            	} else {
            		initialProcessRequest = false;
            	}

            	// Marked running optimistically; the poll below marks it down again if getRoot
            	// yields nothing usable.
            	if  (server != null) {
            		server.getServer().setRunning(true);
            	}
            }
            catch (ConnectException e)
            {
                // Each connection failure here sets commErrors, fires a polled event with whatever
                // server proxy exists and ends the cycle without collecting.
                commErrors = true;
                lastRemoteException = e;
                lastRemoteExceptionTime = System.currentTimeMillis();
                
                fireServerPolledEvent(server);
                
                return;
            }
            catch (AuthenticationException ae)
            {
                commErrors = true;
                
                fireServerPolledEvent(server);
                
                return;
            }
        	catch (CommunicationException ce)
            {
                commErrors = true;
                lastRemoteException = ce;
    	        lastRemoteExceptionTime = System.currentTimeMillis();
                
                fireServerPolledEvent(server);
                
                return;
            }
        	catch (NamingException ne)
            {
                commErrors = true;
                
                fireServerPolledEvent(server);
                
                return;
            }
        	catch (InstanceNotFoundException infe)
            {
        		commErrors = true;
        		
				fireServerPolledEvent(server);
				
				return;
            }
        	catch (Exception e)
        	{
        		// Any other reconnect failure also ends the cycle with an event, but leaves
        		// commErrors as it was.
        		fireServerPolledEvent(server);
	    		return;
        	}
        }
        
        // Only the getRoot call is timed by these two values; the polled event later uses their
        // midpoint, and they stay zero if getRoot throws.
        long startTime = 0;
        long endTime = 0;  
        
        try 
        {
        	startTime = System.currentTimeMillis();
            // The whole server tree is fetched in this one call, and its duration becomes
            // timeSpentLastPoll.
            XMLDataObject root = processor.getRoot();
            endTime = System.currentTimeMillis();
            timeSpentLastPoll = endTime - startTime;

            if (plog.isFinestEnabled()) {
            	SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss SSSS");
            	plog.finest("Polling for " + serverName + " start time[" + sdf.format(new Date(startTime)) + "], end time[" + sdf.format(new Date(endTime)) + "], median time[" + sdf.format(new Date((startTime + endTime) / 2)) + "], time spent[" + timeSpentLastPoll + "]");
            }
            
             
            // A missing root, or a root without a name attribute, counts as an unreachable server:
            // the proxy is marked down with state UNKNOWN, which sends the next cycle through the
            // reconnect step. With no proxy yet, the cycle ends without an event.
            if (root == null || root.getAttribute("name") == null)
            {
                if (server != null) {
                    // it cant poll so must be down
                    server.getServer().setRunning(false);
                    server.getServer().setState("UNKNOWN");
                    fireServerPolledEvent(server);
                }
                return;
            }
        
            // The processor's result is serialized with toString and read back by the parser, so
            // the parser sees exactly the XML text the root produces.
            StringBufferInputStream is = new StringBufferInputStream(root.toString());
            
            long parseStart = System.currentTimeMillis();
            // The parser does its work in its constructor over the given stream and this manager;
            // the parser object itself is not kept.
            new WeblogicMetricsParser(is, this);
            long parseEnd = System.currentTimeMillis();
            long parseTime = parseEnd - parseStart;
            
            if (plog.isFinestEnabled()) {
            	SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss SSSS");
            	plog.finest("Parsing for " + serverName + " start time[" + sdf.format(new Date(parseStart)) + "], end time[" + sdf.format(new Date(parseEnd)) + "], time spent[" + parseTime + "]");
            }
            
            // A completed poll and parse confirm that the server is up.
            if (server != null) {
            	server.getServer().setRunning(true);
            }     
        } 
        catch (ConnectException ce)
        {
	        // Records the failure. With a server proxy the cycle ends here; with none, execution
	        // falls through to the linking and publishing steps with whatever the Domain holds.
	        lastRemoteException = ce;
	        lastRemoteExceptionTime = System.currentTimeMillis();
        		
        	if (server != null) {
        		// it cant poll so must be down
                server.getServer().setRunning(false);
                server.getServer().setState("UNKNOWN");
                fireServerPolledEvent(server);
                return;
        	}
        }
        catch (Exception e) 
        {
        	// Other failures are logged with their stack trace and end the cycle with a polled
        	// event, without touching the server state or commErrors.
        	log.warning("Unknown excpetion is processing or connecting to server " + serverName, e);
        	fireServerPolledEvent(server);
        	return;
        }
        
        // Names are resolved to objects only now, once parsing has put the servers, clusters and
        // pools into the Domain.
        storeServerClusterReferences();
        
        PerformanceMetricsCollectorService service = (PerformanceMetricsCollectorService) CollectorFactory.getInstance();     
        
        // if doman proxy has not been created then get it now
        if (domainProxy == null)
        {
            // On the first publish the proxy is built over this cycle's Domain, and the server is
            // looked up by the configured name.
            domainProxy = new WLDomainProxy();
            domainProxy.setDomain(domain);
            
            server = domainProxy.getServer(serverName);
            
            if (server == null) {
            	// means the domain arrived 'dead' with no servers
            	service.fireWLDomainAddedEvent(domainProxy);
            	
            	return;
            }
            
            server.getServer().setAllServerProductVersions(this.discovery.getAllServerProductVersions());
            
            // A server found but not running gets a polled event but no domain-added event.
            // domainProxy is cleared, so a later pass builds it again and fires that event.
            Boolean running = server.getServer().isRunning();
            if (!running) {
            	domainProxy.setDomain(domain);
            	fireServerPolledEvent(server);
            	domainProxy = null;
            	
            	return;
            }
            // Fired once per proxy, and only when the server is found running; later cycles reuse
            // the proxy without this event.
            service.fireWLDomainAddedEvent(domainProxy);
            if (log.isFineEnabled())
                log.fine("Created WLDomainProxy " + domainProxy);
        }
        else
        {
	        // The same proxy is kept and handed this cycle's Domain; server is looked up again
	        // because the proxy now answers from the new Domain.
	        domainProxy.setDomain(domain);
            server = domainProxy.getServer(serverName);
            // each poll parses a new Server, which needs the versions again
            if (server != null)
            	server.getServer().setAllServerProductVersions(this.discovery.getAllServerProductVersions());
        }
        
        // Published with the getRoot window, so the event time is the midpoint of the fetch rather
        // than the end of parsing.
        fireServerPolledEvent(server, startTime, endTime);
        
        // Diagnostic walk of the published proxy tree that only writes log lines. Each
        // ProxyStore's proxy is cast to the type expected for its collection, so a mismatched
        // entry throws ClassCastException out of parse.
        if (log.isFineEnabled())
        {
            // display contents of the new domain

            if (log.isFineEnabled())
                log.fine("Found " + domain.getNumberOfServers() + " servers");
            
             
            Iterator iter = domainProxy.getServers().iterator();
            while (iter.hasNext())
            {
                ProxyStore ps = (ProxyStore) iter.next();
                WLServerProxy s = (WLServerProxy) ps.getProxy();
                if (log.isFineEnabled())
                {    
                    log.fine("Server name: " + s.getAttribute("name") + " - hash: " + s.hashCode());
                }
            }
            
            // Applications are listed with their EJB modules and web applications nested under
            // each one.
            Collection c = domainProxy.getApplications();
            if (log.isFineEnabled())
                log.fine("Found " + c.size() + " Applications");
            iter = c.iterator();
            while (iter.hasNext())
            {
                ProxyStore ps = (ProxyStore) iter.next();
                WLApplicationProxy ap = (WLApplicationProxy) ps.getProxy();
                if (log.isFineEnabled())
                    log.fine("Application name: " + ap.getAttribute("name"));
                Collection coll = ap.getEjbModules();
                if (log.isFineEnabled())
                    log.fine("Found " + coll.size() + " Ejb modules");
                Iterator iter2 = coll.iterator();
                while (iter2.hasNext())
                {
                    ProxyStore ps2 = (ProxyStore) iter2.next();
                    WLEjbJarModuleProxy ejb = (WLEjbJarModuleProxy) ps2.getProxy();
                    if (log.isFineEnabled())
                        log.fine("    Ejb: " + ejb.getAttribute("name"));
                }
                coll = ap.getWebApplications();
                if (log.isFineEnabled())
                    log.fine("Found " + coll.size() + " Web Applications");
                iter2 = coll.iterator();
                while (iter2.hasNext())
                {
                    ProxyStore ps2 = (ProxyStore) iter2.next();
                    WLWebApplicationProxy wap = (WLWebApplicationProxy) ps2.getProxy();
                    if (log.isFineEnabled())
                        log.fine("    Web Application: " + wap.getAttribute("name"));
                }
            }
            // The service tree is optional: each sub-service is logged only when the proxy returns
            // it.
            WLServiceProxy sp = domainProxy.getService();
            if (sp != null)
            {
                if (log.isFineEnabled())
                    log.fine("WLServiceProxy found");
                WLJDBCServiceProxy jdbc = sp.getJdbcService();
                if (jdbc != null)
                {
                    if (log.isFineEnabled())
                        log.fine("Found WLJDBCServiceProxy");
                    Collection coll = jdbc.getConnectionPools();
                    if (log.isFineEnabled())
                        log.fine("Found " + coll.size() + " Connection Pools");
                    iter = coll.iterator();
                    while (iter.hasNext())
                    {
                        ProxyStore ps = (ProxyStore) iter.next();
                        WLConnectionPoolProxy cp = (WLConnectionPoolProxy) ps.getProxy();
                        if (log.isFineEnabled())
                            log.fine("    Connection Pool name: " + cp.getAttribute("name"));
                    }
                    coll = jdbc.getDataSources();
                    if (log.isFineEnabled())
                        log.fine("Found " + coll.size() + " Data Sources");
                    iter = coll.iterator();
                    while (iter.hasNext())
                    {
                        ProxyStore ps = (ProxyStore) iter.next();
                        WLDataSourceProxy ds = (WLDataSourceProxy) ps.getProxy();
                        if (log.isFineEnabled())
                            log.fine("    Data Source name: " + ds.getAttribute("name"));
                    }
                }

                WLJTAServiceConfigProxy jta = sp.getJTAService();
                if (jta != null)
                {
                    if (log.isFineEnabled())
                        log.fine("WLJTAServiceConfigProxy found");
                }

                WLJoltServiceProxy jolt = sp.getJoltService();
                if (jolt != null)
                {
                    if (log.isFineEnabled())
                        log.fine("WLJoltServiceProxy found");
                    Collection coll = jolt.getJoltConnectionPools();
                    if (log.isFineEnabled())
                        log.fine("Found " + coll.size() + " Jolt Connection Pools");
                    iter = coll.iterator();
                    while (iter.hasNext())
                    {
                        ProxyStore ps = (ProxyStore) iter.next();
                        WLJoltConnectionPoolProxy jcp = (WLJoltConnectionPoolProxy) ps.getProxy();
                        if (log.isFineEnabled())
                            log.fine("    Jolt Connection pool: " + jcp.getAttribute("name"));
                    }

                }
                
                WLJMSServiceProxy jms = sp.getJMSService();
                if (jms != null)
                {
                    if (log.isFineEnabled())
                        log.fine("WLJMSServiceProxy found.");
                    Collection coll = jms.getConnectionFactories();
                    if (log.isFineEnabled())
                        log.fine("Found " + coll.size() + " Connection Factories");
                    iter = coll.iterator();
                    while (iter.hasNext())
                    {
                        ProxyStore ps = (ProxyStore) iter.next();
                        WLConnectionFactoryProxy cf = (WLConnectionFactoryProxy) ps.getProxy();
                        if (log.isFineEnabled())
                            log.fine("    Connection Factory " + cf.getAttribute("name"));
                    }
                    coll = jms.getJmsServers();
                    if (log.isFineEnabled())
                        log.fine("Found " + coll.size() + " JMS Servers");
                    iter = coll.iterator();
                    while (iter.hasNext())
                    {
                        ProxyStore ps = (ProxyStore) iter.next();
                        WLJMSServerProxy jmsServer = (WLJMSServerProxy) ps.getProxy();
                        if (log.isFineEnabled())
                            log.fine("    JMS Server " + jmsServer.getAttribute("name"));
                        // JMS session pools are listed under the JMS server that holds them.
                        Collection coll2 = jmsServer.getJmsSessionPools();
                        if (log.isFineEnabled())
                            log.fine("    Found " + coll2.size() + " JMS Session Pools");
                        Iterator iter2 = coll2.iterator();
                        while (iter2.hasNext())
                        {
                            ProxyStore ps2 = (ProxyStore) iter2.next();
                            WLJMSSessionPoolProxy spp = (WLJMSSessionPoolProxy) ps2.getProxy();
                            if (log.isFineEnabled())
                                log.fine("      WLJMSSessionPoolProxy: " + spp.getAttribute("name"));
                        }
                    }
                }
            }
        }
        
    }
    
    public WLDomainProxy getDomainProxy()
    {
        return domainProxy;
    }
    
    /**
     * Resolves the server and cluster names each parsed resource carries into the Server, Cluster
     * and ConnectionPool objects of the current Domain, using domain.getServer, domain.getCluster
     * and the JDBC service's getConnectionPool. Applications are handled first and the service
     * resources second, so a Domain without a Service still gets its applications linked.
     */
    private void storeServerClusterReferences()
    {
        //setting references for applications and ejb modules
        Application[] apps = domain.getApplications();
        // Each level tolerates null or empty arrays, so an application with no web apps or EJB
        // modules is simply passed over.
        if (apps != null && apps.length > 0)
        {
         for (int kk = 0; kk < apps.length; kk++)
            {
	            //web apps
	            WebApplication[] was = apps[kk].getWebApplications();
	            // Web applications use setTargetCluster and setTargetServer, called once for each
	            // name, while the other resource types use add methods.
	            if (was != null && was.length > 0)
	            {
	                for (int ii = 0; ii < was.length; ii++)
	                {                    
	                    //cluster references
	                    String[] clus = was[ii].getClusterNames();
	                    if (clus != null &&  clus.length > 0)
	                    {
	                        for (int jj = 0; jj < clus.length; jj++)
	                        {
	                            Cluster c = domain.getCluster(clus[jj]);
	                            was[ii].setTargetCluster(c);
	                        }
	                    }
	                    
	                    //server references
	                    String[] ss = was[ii].getServerNames();
	                    if (ss != null && ss.length > 0)
	                    {
	                        for (int jj = 0; jj < ss.length; jj++)
	                        {
	                            Server s = domain.getServer(ss[jj]);
	                            was[ii].setTargetServer(s);
	                        }
	                    }
	                }
	            }
	            
	            //ejbjar modules
	            EJBModule[] ejbJars = apps[kk].getEJBModules();
	            // EJB modules collect every named cluster and server through addCluster and
	            // addServer.
	            if (ejbJars != null && ejbJars.length > 0)
	            {
	                for (int ii = 0; ii < ejbJars.length; ii++)
	                {                                       
	                    //cluster names
	                    String[] clus = ejbJars[ii].getClusterNames();
	                    if (clus != null &&  clus.length > 0)
	                    {
	                        for (int jj = 0; jj < clus.length; jj++)
	                        {
	                            Cluster c = domain.getCluster(clus[jj]);
	                            ejbJars[ii].addCluster(c);
	                        }
	                    }
	                    //server references
	                    String[] ss = ejbJars[ii].getServerNames();
	                    if (ss != null && ss.length > 0)
	                    {
	                        for (int jj = 0; jj < ss.length; jj++)
	                        {
	                            Server s = domain.getServer(ss[jj]);
	                            ejbJars[ii].addServer(s);
	                        }
	                    }
	                    
	                }
	            }
            }
        }

        //resources
        Service serv = domain.getService();
        // Without a Service there are no resources to link; the applications above are already
        // done.
        if (serv == null)
            return;
        
        JDBCService jdbcs = serv.getJdbcService();
        if (jdbcs != null)
        {
            //setting referenecs for connection pools
            ConnectionPool[] cps = jdbcs.getConnectionPools();
            // Connection pools and data sources check only for null arrays; an empty array just
            // runs no iterations.
            if (cps != null)
            {
                for (int jj = 0; jj < cps.length; jj++)
                {
                    //cluster names
                    String[] clus = cps[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            cps[jj].addTargetCluster(c);
                        }
                    }
                    //server names
                    String[] ss = cps[jj].getServerNames();
                    if (ss != null && ss.length > 0)
                    {
                        for (int yy = 0; yy < ss.length; yy++)
                        {
                            Server s = domain.getServer(ss[yy]);
                            cps[jj].addTargetServer(s);
                        }
                    }
                }
            }
            
            //setting references for data sources
            DataSource[] dss = jdbcs.getDataSources();
            if (dss != null)
            {
                for (int jj = 0; jj < dss.length; jj++)
                {
                    //cluster names
                    String[] clus = dss[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            dss[jj].addTargetCluster(c);
                        }
                    }
                    //server names
                    String[] ss = dss[jj].getServerNames();
                    if (ss != null && ss.length > 0)
                    {
                        for (int yy = 0; yy < ss.length; yy++)
                        {
                            Server s = domain.getServer(ss[yy]);
                            dss[jj].addTargetServer(s);
                        }
                    }
                }
            }

            //setting references for tx data sources
            dss = jdbcs.getTxDataSources();
            // Tx data sources are linked with the same cluster and server steps as plain data
            // sources.
            if (dss != null && dss.length > 0)
            {
                for (int jj = 0; jj < dss.length; jj++)
                {
                    //cluster names
                    String[] clus = dss[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {    
                            Cluster c = domain.getCluster(clus[yy]);
                            dss[jj].addTargetCluster(c);
                        }
                    }
                    //server names
                    String[] ss = dss[jj].getServerNames();
                    if (ss != null && ss.length > 0)
                    {
                        for (int yy = 0; yy < ss.length; yy++)
                        {
                            Server s = domain.getServer(ss[yy]);
                            dss[jj].addTargetServer(s);
                        }
                    }
                }
            }
            
            //setting references for Multi Data sources
            MultiPool[] mps = jdbcs.getMultiPools();
            // Member pools are looked up by name in this JDBC service rather than in the Domain,
            // and multi pools get server targets but no cluster targets here.
            if (mps != null && mps.length > 0)
            {
                for (int jj = 0; jj < mps.length; jj++)
                {
                    //pool names
                    String[] pools = mps[jj].getPoolNames();
                    if (pools != null &&  pools.length > 0)
                    {
                        for (int yy = 0; yy < pools.length; yy++)
                        {
                            ConnectionPool cp = jdbcs.getConnectionPool(pools[yy]);
                            mps[jj].addPool(cp);
                        }
                    }
                    //server names
                    String[] servs = mps[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            mps[jj].addTargetServer(s);
                        }
                    }
                }
            }
        }
        
        //store references for jca async resources
        JCAService jca = serv.getJCAService();
        if (jca != null)
        {
            // Connectors are linked in two passes, servers first and clusters second; the same
            // pattern repeats for JMS connection factories, Jolt pools and mail sessions.
            Connector[] conns = jca.getConnectors();
            if (conns != null && conns.length > 0)
            {
                for (int jj = 0; jj < conns.length; jj++)
                {
                    //server names
                    String[] servs = conns[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            conns[jj].addTargetServer(s);
                        }
                    }
                }
                for (int jj = 0; jj < conns.length; jj++)
                {
                    //cluster names
                    String[] clus = conns[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            conns[jj].addTargetCluster(c);
                        }
                    }
                }
                
            }
        }

        //set references for jms
        JMSService jms = serv.getJmsService();
        if (jms != null)
        {
            //conn factories
            ConnectionFactory[] cfs = jms.getConnectionFactories();
            if (cfs != null && cfs.length > 0)
            {
                for (int jj = 0; jj < cfs.length; jj++)
                {
                    //server names
                    String[] servs = cfs[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            cfs[jj].addTargetServer(s);
                        }
                    }
                }
                for (int jj = 0; jj < cfs.length; jj++)
                {
                    //cluster names
                    String[] clus = cfs[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            cfs[jj].addTargetCluster(c);
                        }
                    }
                }
                
            }
            
            //jms servers
            JMSServer[] jmss = jms.getJmsServers();
            // JMS servers receive server targets only.
            if (jmss != null && jmss.length > 0)
            {
                for (int jj = 0; jj < jmss.length; jj++)
                {
                    //server names
                    String[] servs = jmss[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            jmss[jj].addTargetServer(s);
                        }
                    }
                }
            }
            
            
        }
        
        
        //setting references for JOLT pools
        JoltService js = serv.getJoltService();
        if (js != null)
        {
            JoltConnectionPool[] jcp = js.getJoltConnectionPools();
            if (jcp != null && jcp.length > 0)
            {
                for (int jj = 0; jj < jcp.length; jj++)
                {
                    //server names
                    String[] servs = jcp[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            jcp[jj].addTargetServer(s);
                        }
                    }
                }
                
                for (int jj = 0; jj < jcp.length; jj++)
                {
                    //cluster names
                    String[] clus = jcp[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            jcp[jj].addTargetCluster(c);
                        }
                    }
                }
            }
        }
        
        //setting references for MailSessions
        MailService ms = serv.getMailService();
        // Mail sessions get server targets and then cluster targets, as the connectors do.
        if (ms != null)
        {
            MailSession[] mss = ms.getMailSessions();
            if (mss != null && mss.length > 0)
            {
                for (int jj = 0; jj < mss.length; jj++)
                {
                    //server names
                    String[] servs = mss[jj].getServerNames();
                    if (servs != null && servs.length > 0)
                    {
                        for (int yy = 0; yy < servs.length; yy++)
                        {
                            Server s = domain.getServer(servs[yy]);
                            mss[jj].addTargetServer(s);
                        }
                    }
                }
                for (int jj = 0; jj < mss.length; jj++)
                {
                    //cluster names
                    String[] clus = mss[jj].getClusterNames();
                    if (clus != null &&  clus.length > 0)
                    {
                        for (int yy = 0; yy < clus.length; yy++)
                        {
                            Cluster c = domain.getCluster(clus[yy]);
                            mss[jj].addTargetCluster(c);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Read by UrlAuthenticator; these return the values set by the most recently constructed
     * manager.
     */
    public static String getUsername()
    {
        return username;
    }
    
    public static String getPassword()
    {
        return password;
    }

    /**
     * Each add method ignores null and writes into the Domain of the current cycle; calling one
     * before the first parse throws NullPointerException because domain is still null.
     */
    public void addCluster(Cluster c)
    {
        if (c != null)
            domain.addCluster(c);
    }

    public void setService(Service s)
    {
        if (s != null)
            domain.setService(s);
    }

    public void addApplication(Application a)
    {
        if (a != null)
            domain.addApplication(a);
    }

    public void addServer(Server s)
    {
        if (s != null)
            domain.addServer(s);
    }
    
    /**
     * Scheduler callback that runs one cycle and logs anything parse throws instead of passing it
     * on; unlike run, it does not reschedule.
     */
    public void TimerEvent()
    {
        try
        {
            parse();
        }
        catch (Exception se)
        {
            log.warning("Collector on " + url + " failed to collect metrics", se);
        }
    }
    
    /**
     * Synchronized, so two runs on the same manager never overlap. After a cycle it sets the next
     * due time, so a cycle ending at t with a 60000 ms interval gives t + 60000, and it adds
     * itself back to the Scheduler; if parse throws, the failure is logged and the job is not
     * added back.
     */
    public synchronized void run()
    {
        try
        {
            parse();
            nextTime = System.currentTimeMillis() + interval;
            alive = true;
            Scheduler.getInstance().addJob(this);
        }
        catch (Exception se)
        {
            log.warning("Collector on " + url + " failed to collect metrics", se);
        }
    }
    
    public static void main(String[] args)
    {
    }
    
    public boolean isOnceOff()
    {
            return true;
    }
    
    /**
     * Only clears alive; the connection and the proxies stay as they are.
     */
    public void cease()
    {
        alive = false;
    }
    
    public boolean isAlive()
    {
            return alive;
    }
    
    public void setAlive()
    {
        alive = true;
    }
    
    public boolean isRunning()
    {
        return running;
    }
    
    public long getRunTime()
    {
            return runTime;
    }
    
    public void setRunTime(long runTime)
    {
    }
    
    public long nextTime()
    {
        return nextTime;
    }

    /**
     * Always asks the direct MBeanServer, even in admin-only mode, and returns null when
     * commErrors is set or the lookup fails.
     */
    public ObjectInstance getObjectInstance(ObjectName on)
    {
    	if (commErrors)
    		return null;
    	
        ObjectInstance oi = null;
        try
        {
            oi = mbeanServer.getObjectInstance(on);
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getObjectInstance() " + on, re);
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
        }
        catch (Exception e)
        {
            logException("getObjectInstance() " + on, e);
        }
    	
        return oi;
    }

    /**
     * Reads an attribute only if the MBean declares it, so an absent attribute gives null without
     * an attribute-not-found log. The match is an exact, case-sensitive equals over the MBeanInfo
     * attribute names, so a name that differs only in case returns null after the scan.
     */
    public Object getOptionalAttribute(ObjectName on, String attribute)
    {
    	if (commErrors)
    		return null;
    	
        Object obj = null;
        boolean attrMatch = false;
        try
        {
            // getMBeanInfo is gated too and returns null on any failure, which ends this call with
            // null.
            MBeanInfo info = getMBeanInfo(on);
            if (info == null)
            	return null;
            MBeanAttributeInfo[] attrs = info.getAttributes();
            for (int i = 0; i < attrs.length; i++) {
            	
            	if ( attrs[i].getName().equals(attribute) ) {
            		attrMatch = true;
            		break;
            	}
            }
            
            if (!attrMatch)
            	return null;
            
            // The redirected path reuses getAttribute, whose own handlers log its failures, so the
            // catches below mainly serve the direct path and the scan.
            if (! isAdmin && useAdminServerCommunicationOnly) {
            	obj = this.getAttribute(on, attribute);
            } else {
                obj = mbeanServer.getAttribute(on, attribute);
            }
            
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getAttribute() " + attribute + " for " + on, re);
        }
        catch (MBeanException mbe)
        {
            logMBeanException("getAttribute() " + attribute + " for " + on, mbe);
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
        }
        catch (AttributeNotFoundException anfe)
        {
            logAttributeNotFoundException(attribute, on, anfe);
        }
        catch (ReflectionException re)
        {
            logReflectionException("getAttribute() " + attribute + " for " + on, re);
        }
        catch (Exception e)
        {
            logException("getAttribute() " + attribute + " for " + on, e);
        }
        
        return obj;
    }
    
    /**
     * Returns the attribute value, or null when commErrors is set or any step fails; each failure
     * type goes to its own log helper, and a RemoteRuntimeException also marks the server down.
     */
    public Object getAttribute(ObjectName on, String attribute)
    {
    	if (commErrors)
    		return null;
    	
        Object obj = null;
        try
        {
            if (! isAdmin && useAdminServerCommunicationOnly) {
            	 
            	//use the QuestSoftwareComRedirector MBean
            	//get the MBeanServer from the admin server
            	WebLogicObjectName won = new WebLogicObjectName(
            			"QuestSoftwareComRedirector", 
            			"QuestSoftwareInternal", "QuestSoftware");
            	// The redirector's getAttribute takes four arguments, target name, attribute,
            	// domain and server, and the signature strings must name those types in the same
            	// order for the invoke to match.
            	Object[] params = new Object[4];
            	String[] paramTypes = new String[4];

            	params[0] = on;
            	paramTypes[0] = "javax.management.ObjectName";

            	params[1] = attribute;
            	paramTypes[1] = "java.lang.String";

            	params[2] = this.domainName;
            	paramTypes[2] = "java.lang.String";

            	params[3] = serverName;
            	paramTypes[3] = "java.lang.String";

            	// This call goes to the admin MBeanHome's server rather than mbeanServer, and its
            	// result is returned uncast.
            	obj = discovery.getAdminMBeanHome().getMBeanServer().invoke(won, "getAttribute", params, paramTypes);
            	
            } else {
            	//use the MBeanServer from the remote server
            	obj = mbeanServer.getAttribute(on, attribute);
            }
            
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getAttribute() " + attribute + " for " + on, re);
        }
        catch (MBeanException mbe)
        {
            logMBeanException("getAttribute() " + attribute + " for " + on, mbe);
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
        }
        catch (AttributeNotFoundException anfe)
        {
            logAttributeNotFoundException(attribute, on, anfe);
        }
        catch (ReflectionException re)
        {
            logReflectionException("getAttribute() " + attribute + " for " + on, re);
        }
        catch (Exception e)
        {
            logException("getAttribute() " + attribute + " for " + on, e);
        }
        
        return obj;
    }

    /**
     * Same routing as getAttribute, but for several keys at once; under JMX the list holds the
     * attributes that could be read, and the method returns null on failure.
     */
    public AttributeList getAttributes(ObjectName on, String[] keys)
    {
    	if (commErrors)
    		return null;
    	
        AttributeList al = null;
        try
        {
        	
            if (! isAdmin && useAdminServerCommunicationOnly) {

            	//use the QuestSoftwareComRedirector MBean
            	//get the MBeanServer from the admin server
            	WebLogicObjectName won = new WebLogicObjectName(
            			"QuestSoftwareComRedirector", 
            			"QuestSoftwareInternal", "QuestSoftware");
            	Object[] params = new Object[4];
            	String[] paramTypes = new String[4];

            	params[0] = on;
            	paramTypes[0] = "javax.management.ObjectName";

            	params[1] = keys;
            	// The signature uses the array's runtime class name, which for a String[] is
            	// [Ljava.lang.String;. A null keys array fails here with a NullPointerException
            	// that the last catch turns into a null result.
            	paramTypes[1] = keys.getClass().getName();

            	params[2] = this.domainName;
            	paramTypes[2] = "java.lang.String";

            	params[3] = serverName;
            	paramTypes[3] = "java.lang.String";

            	// The redirector's reply is cast to AttributeList; any other type ends in a
            	// ClassCastException that the final catch logs.
            	al = (AttributeList) discovery.getAdminMBeanHome().getMBeanServer().invoke(won, "getAttributes", params, paramTypes);
            	

            } else {

            	//use the MBeanServer from the remote server
            	al = mbeanServer.getAttributes(on, keys);
            }
        }
        catch (RemoteRuntimeException re)
        {
        	re.printStackTrace();
            processRemoteRuntimeException("getAttributes() " + on, re);
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
            infe.printStackTrace();
        }
        catch (ReflectionException re)
        {
        	re.printStackTrace();
            logReflectionException("getAttributes() " + on, re);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            logException("getAttributes() " + on, e);
        }
        
        return al;
    }
    
    /**
     * In redirected mode the info comes from the WebLogicMBean fetched through the admin
     * MBeanHome, otherwise straight from mbeanServer; the result is null on any failure or when
     * commErrors is set.
     */
    public MBeanInfo getMBeanInfo(ObjectName on)
    {
    	if (commErrors)
    		return null;
    	
        MBeanInfo info = null;
        try 
        {
            if (! isAdmin && useAdminServerCommunicationOnly) {
                //use the admin MBeanHome
            	WebLogicMBean wmb = discovery.getAdminMBeanHome().getMBean(on);
            	info = wmb.getMBeanInfo();
            } else {
            	info = mbeanServer.getMBeanInfo(on);
            }
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getMBeanInfo() " + on, re);
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
        }
        catch (IntrospectionException ie)
        {
            logIntrospectionException("getMBeanInfo() " + on, ie);
        }
        catch (ReflectionException re)
        {
            logReflectionException("getMBeanInfo() " + on, re);
        }
        catch (Exception e)
        {
            logException("getMBeanInfo() " + on, e);
        }
        
        return info;
    }
    
    /**
     * Redirected calls send the target name, the operation name, the argument array and the
     * signature array to the redirector's invoke, and its result is returned as it is.
     */
    public Object invoke(ObjectName on, String method, Object[] params, String[] paramTypes)
    {
    	// Returns null when commErrors is set. A missing MBean instance also gives null, but with
    	// no log and no change to server state, unlike getAttribute.
    	if (commErrors)
    		return null;
    	
        Object obj = null;
        try 
        {

            if (! isAdmin && useAdminServerCommunicationOnly) {

            	//use the QuestSoftwareComRedirector MBean
            	//get the MBeanServer from the admin server
            	WebLogicObjectName won = new WebLogicObjectName(
            			"QuestSoftwareComRedirector", 
            			"QuestSoftwareInternal", "QuestSoftware");


            	// The caller's argument and signature arrays are passed whole as two of the four
            	// redirector arguments, typed by their array class names such as
            	// [Ljava.lang.Object; and [Ljava.lang.String;; null arrays throw here and the call
            	// returns null.
            	Object[] paramsToSend = new Object[4];
            	String[] paramTypesToSend = new String[4];

            	paramsToSend[0] = on;
            	paramTypesToSend[0] = "javax.management.ObjectName";

            	paramsToSend[1] = method;
            	paramTypesToSend[1] = "java.lang.String";

            	paramsToSend[2] = params;
            	paramTypesToSend[2] = params.getClass().getName();

            	paramsToSend[3] = paramTypes;
            	paramTypesToSend[3] = paramTypes.getClass().getName();

            	obj = discovery.getAdminMBeanHome().getMBeanServer().invoke(won, "invoke", paramsToSend, paramTypesToSend);
            	

            	return obj;
            	
            } else {
            	obj = mbeanServer.invoke(on, method, params, paramTypes);
            }
            
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("invoke " + method + " on " + on, re);
        }
        catch (InstanceNotFoundException infe)
        {
            //a missing instance is ignored
        }
        catch (MBeanException mbe)
        {
            logMBeanException("invoke() " + method + " on " + on, mbe);
        }
        catch (ReflectionException re)
        {
            logReflectionException("invoke() " + method + " on " + on, re);
        }
        catch (Exception e)
        {
            logException("invoke() " + method + " on " + on, e);
        }
        
        return obj;
    }
    
    /**
     * By default a remote failure marks the server down.
     */
    public WebLogicMBean getMBean(MBeanHome home, ObjectName on)
    {
        return getMBean(home, on, true);
    }
    
    /**
     * The flag decides whether a RemoteRuntimeException goes through
     * processRemoteRuntimeException, which marks the server down and sets commErrors, or is only
     * logged. In redirected mode the home argument is replaced by the admin MBeanHome.
     */
    public WebLogicMBean getMBean(MBeanHome home, ObjectName on, boolean stateToUknownOnRemoteException)
    {
    	if (commErrors)
    		return null;
    	
        if (! isAdmin && useAdminServerCommunicationOnly) {
            //use the admin MBeanHome
            home = this.discovery.getAdminMBeanHome();
        }
        
        WebLogicMBean theMBean = null;
        try 
        {
            theMBean = home.getMBean(on);
        }
        catch (RemoteRuntimeException re)
        {
        	if (stateToUknownOnRemoteException) {
        		processRemoteRuntimeException("getMBean() " + on, re);
        	} else {
        		//the server state is left unchanged, only the failure is logged
        		log.severe("Could not obtain MBean for " + on + " on server " + serverName , re);
        	}
        }
        catch (InstanceNotFoundException infe)
        {
            logInstanceNotFoundException(on, infe);
        }
        catch (Exception e)
        {
            logException("getBean() " + on, e);
        }
        
        return theMBean;
    }

    /**
     * Walks the descriptor, EJB jar and enterprise-beans MBeans; a null anywhere in that chain
     * throws and yields null. These EJB helpers are not gated by commErrors, so they still run
     * after a failure has set it.
     */
    public EntityMBean[] getEntities(EJBDescriptorMBean ejbDesc)
    {
        EntityMBean[] entities = null;
        try
        {
            entities = ejbDesc.getEJBJarMBean().getEnterpriseBeans().getEntities();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getEntities" + ejbDesc, re);
        }
        catch (Exception e)
        {
            logException("getEntities" + ejbDesc, e);
        }
        
        return entities;
    }

    public SessionMBean[] getSessions(EJBDescriptorMBean ejbDesc)
    {
        SessionMBean[] sessions = null;
        try
        {
            sessions = ejbDesc.getEJBJarMBean().getEnterpriseBeans().getSessions();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getSessions()" + ejbDesc, re);
        }
        catch (Exception e)
        {
            logException("getSessions()" + ejbDesc, e);
        }
        
        return sessions;
    }

    /**
     * Same pattern for a single bean value: the value itself, or null after the failure is logged
     * or the server is marked down.
     */
    public Object getEJBClass(EnterpriseBeanMBean bean)
    {
        Object obj = null;
        try
        {
            obj = bean.getEJBClass();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getEJBClass() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getEJBClass()" + bean, e);
        }
        
        return obj;
    }

    public Object getBeanHome(EntityMBean bean)
    {
        Object home = null;
        try
        {
            home = bean.getHome();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getHome() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getHome()" + bean, e);
        }
        
        return home;
    }
   
    public Object getBeanHome(SessionMBean bean)
    {
        Object home = null;
        try
        {
            home = bean.getHome();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getHome() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getHome()" + bean, e);
        }
        
        return home;
    }
   
    public Object getRemote(EntityMBean bean)
    {
        Object remote = null;
        try
        {
            remote = bean.getRemote();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getRemote() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getRemote()" + bean, e);
        }
       
        return remote;
    }
   
    public Object getRemote(SessionMBean bean)
    {
        Object remote = null;
        try
        {
            remote = bean.getRemote();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getRemote() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getRemote()" + bean, e);
        }
       
        return remote;
    }

    /**
     * Not gated by commErrors. In redirected mode it asks the redirector's generic invoke to run
     * the bean's no-argument getTargets, passing null for the argument and signature arrays, and
     * copies the returned Object[] into a TargetMBean[] one element at a time. A failed cast is
     * logged and the partly filled array is returned.
     */
    public TargetMBean[] getTargets(DeploymentMBean deploymentBean)
    {
    	TargetMBean[] targets = null;
        try
        {
            if (! isAdmin && useAdminServerCommunicationOnly) {

            	WebLogicObjectName won = new WebLogicObjectName(
            			"QuestSoftwareComRedirector", 
            			"QuestSoftwareInternal", "QuestSoftware");


            	Object[] paramsToSend = new Object[4];
            	String[] paramTypesToSend = new String[4];

            	paramsToSend[0] = deploymentBean.getObjectName();
            	paramTypesToSend[0] = "javax.management.ObjectName";

            	paramsToSend[1] = "getTargets";
            	paramTypesToSend[1] = "java.lang.String";

            	paramsToSend[2] = null;
            	paramTypesToSend[2] = null;

            	paramsToSend[3] = null;
            	paramTypesToSend[3] = null;	

            	MBeanServer adminServer = discovery.getAdminMBeanHome().getMBeanServer();
            	Object[] objs = (Object[]) adminServer.invoke(won, "invoke", paramsToSend, paramTypesToSend);
            	
            	targets = new TargetMBean[objs.length];
            	for (int i=0; i<objs.length; i++) {
            		targets[i] = (TargetMBean) objs[i];
            	}
            	
            	return targets;
            	
            } else {
            	targets = deploymentBean.getTargets(); 
            }
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getTargets() " + deploymentBean.getObjectName(), re);
        }
        catch (Exception e)
        {
            logException("getTargets() " + deploymentBean.getObjectName(), e);
        }
       
        return targets;
    }

    
    /**
     * Always queries the direct MBeanServer, whatever the mode, and is not gated by commErrors;
     * returns null on failure.
     */
    public Set queryMBeans(ObjectName pattern, QueryExp query)
    {
	    Set queryRes = null;
	    try
	    {
        	queryRes = mbeanServer.queryMBeans(pattern, query);
	    }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("queryMBeans(" + pattern + "," + query + ")", re);
        }
	    catch (Exception e)
	    {
	        logException("queryMBeans(" + pattern + "," + query + ")", e);
	    }
	    return queryRes;
    }
    
    /**
     * The EJB 2.0 local and local-home reads follow the same catch-and-return-null pattern as the
     * EJB 1.1 reads above.
     */
    public Object getLocal(weblogic.management.descriptors.ejb20.SessionMBean bean)
    {
        Object local = null;
        try
        {
            local = bean.getLocal();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getLocal() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getLocal()" + bean, e);
        }
        
        return local;
    }
    
    public Object getLocalHome(weblogic.management.descriptors.ejb20.SessionMBean bean)
    {
        Object localHome = null;
        try
        {
            localHome = bean.getLocalHome();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getLocalHome() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getLocalHome()" + bean, e);
        }
        
        return localHome;
    }
    
    public Object getLocal(weblogic.management.descriptors.ejb20.EntityMBean bean)
    {
        Object local = null;
        try
        {
            local = bean.getLocal();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getLocal() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getLocal()" + bean, e);
        }
        
        return local;
    }
    
    public Object getLocalHome(weblogic.management.descriptors.ejb20.EntityMBean bean)
    {
        Object localHome = null;
        try
        {
            localHome = bean.getLocalHome();
        }
        catch (RemoteRuntimeException re)
        {
            processRemoteRuntimeException("getLocalHome() " + bean, re);
        }
        catch (Exception e)
        {
            logException("getLocalHome()" + bean, e);
        }
        
        return localHome;
    }
    
    /**
     * The outer catch also takes Errors and other Throwables that the inner handlers let through,
     * so this method never throws; beanName stays null in those cases.
     */
    public String getBeanName(EnterpriseBeanMBean bean)
    {
        String beanName = null;
        try
        {
            try
            {
                beanName = bean.getName();
            }
            catch (RemoteRuntimeException re)
            {
                processRemoteRuntimeException("getName() " + bean, re);
            }
            catch (Exception e)
            {
                logException("getName()" + bean, e);
            }
        }
        catch (Throwable e) {
            // any other failure leaves the name unset
        }
        
        return beanName;
    }
    
    /**
     * Clears the shared flag; parse calls this at the start of each cycle after the first.
     */
    public void resetCommunicationErrorsResult() {
    	commErrors = false;
    }
    
    /**
     * Tells callers whether any failure has set commErrors since the last reset.
     */
    public boolean getReceivedCommunicationErrors() {
    	return commErrors;
    }
    /**
     * Records the failure for toXML. When a server proxy exists, it also marks the proxy down with
     * state UNKNOWN, sets commErrors so the rest of the cycle's gated calls return null at once,
     * and fires a polled event; without a proxy, only the record and the log happen.
     */
    private void processRemoteRuntimeException(String src, RemoteRuntimeException re)
    {
    	lastRemoteException = re;
        lastRemoteExceptionTime = System.currentTimeMillis();
        
        if (server != null)
        {
            server.getServer().setRunning(false);
            server.getServer().setState("UNKNOWN");
            commErrors = true;
            fireServerPolledEvent(server);
        }        
        log.severe("Server " + serverName + " is unreachable.  Source: " + src, re);
    }

    /**
     * With redirected access, a missing instance is read as the managed server being unreachable
     * and is handled like a remote failure; in that mode, with no server proxy, nothing is
     * recorded or logged. Otherwise the failure is only logged through conditionalLog.
     */
    private void logInstanceNotFoundException(ObjectName on, InstanceNotFoundException infe)
    {
    	if (! isAdmin && useAdminServerCommunicationOnly) {
        	if (server != null)
	       	{
	    		lastRemoteException = infe;
		        lastRemoteExceptionTime = System.currentTimeMillis();
		        
		        server.getServer().setRunning(false);
	            server.getServer().setState("UNKNOWN");
	            commErrors = true;
	            fireServerPolledEvent(server);
	
	            log.severe("Instance not found: " + on, infe);
        	}
    	} else {
            String err = "An operation on MBean " + on + " failed.   Server " + serverName + " might be be down.";
            conditionalLog(err, infe);
    	}
    }
    
    /**
     * The message names the attribute and the MBean, and the stack trace follows the
     * conditionalLog rule.
     */
    private void logAttributeNotFoundException(String attribute, ObjectName on, AttributeNotFoundException anfe)
    {
        String err = "Failed to obtain attribute " + attribute + " on MBean " + on + 
                    ".  Server " + serverName + " might be be down.";
        conditionalLog(err, anfe);
    }
    
    private void logException(String src, Exception e)
    {
        String err = "Unknown exception when performing " + src + " on " + serverName;
        conditionalLog(err, e);
    }
    
    private void logMBeanException(String src, MBeanException mbe)
    {
        String err = "MBeanException when performing " + src + " on " + serverName;
        conditionalLog(err, mbe);
    }
    
    private void logReflectionException(String src, ReflectionException re)
    {
        String err = "ReflectionException when performing " + src + " on " + serverName;
        conditionalLog(err, re);
    }
    
    private void logIntrospectionException(String src, IntrospectionException ie)
    {
        String err = "IntrospectionException when performing " + src + " on " + serverName;
        conditionalLog(err, ie);
    }
    /**
     * Always logs at severe; the exception's stack trace is attached only when fine logging is on,
     * so normal logs get one line per failure.
     */
    private void conditionalLog(String err, Exception e)
    {
        if (log.isFineEnabled())
            log.severe(err, e);
        else
            log.severe(err);
    }
    
    /**
     * Builds a status snippet: a server element holding serverInfo, connectInfo and runtimeInfo
     * elements, with attribute values appended as their string forms. Null values print as null,
     * and zero times print as the epoch date, so a manager that has never recorded a failure shows
     * lastRemoteExceptionTime at the epoch.
     */
    public String toXML() {
        String EQUALS = "=";
        String SPACE = " ";
        String ELEMENT_BEGIN_START = "<";
        String ELEMENT_END_START = "</";
        String ELEMENT_STOP = ">";
        String ATTRS_STOP = "/>";
        String QUOTE = "\"";
        String EQUALSQUOTE = "=\"";

        StringBuffer sb = new StringBuffer();
        //<server name="...">
        sb.append(ELEMENT_BEGIN_START).append("server").append(SPACE);
        sb.append("name").append(EQUALSQUOTE).append(serverName).append(QUOTE);
        sb.append(ELEMENT_STOP);
        //<serverInfo domainName="..." cluster="..." isAdminServer="..."/>
        sb.append(ELEMENT_BEGIN_START).append("serverInfo").append(SPACE);
        sb.append(SPACE).append("domainName").append(EQUALSQUOTE).append(domainName).append(QUOTE);
        sb.append(SPACE).append("cluster").append(EQUALSQUOTE).append(clusterName).append(QUOTE);
        sb.append(SPACE).append("isAdminServer").append(EQUALSQUOTE).append(isAdmin).append(QUOTE);
        sb.append(ATTRS_STOP);
        //<connectInfo url="..." updateInterval="..." useHttpTunneling="..." useAdminServerCommunicationOnly="..."/>
        sb.append(ELEMENT_BEGIN_START).append("connectInfo").append(SPACE);
        sb.append("url").append(EQUALSQUOTE).append(discovery.getConnectionUrl()).append(QUOTE);
        sb.append(SPACE).append("updateInterval").append(EQUALSQUOTE).append(interval).append(QUOTE);
        sb.append(SPACE).append("useHttpTunneling").append(EQUALSQUOTE).append(useHttpTunneling).append(QUOTE);
        sb.append(SPACE).append("useAdminServerCommunicationOnly").append(EQUALSQUOTE).append(useAdminServerCommunicationOnly).append(QUOTE);
        sb.append(ATTRS_STOP);
        //<runtimeInfo isRunning="..." state="..." .../>
        sb.append(ELEMENT_BEGIN_START).append("runtimeInfo").append(SPACE);
        // Without a server proxy, isRunning and state stay null and print as the text null.
        Object serverState = null;
        Object serverRunning = null;
        if (server != null) {
        	serverState = server.getServer().getState();
        	serverRunning = server.getServer().isRunning();
        }
        sb.append("isRunning").append(EQUALSQUOTE).append(serverRunning).append(QUOTE);
        sb.append(SPACE).append("state").append(EQUALSQUOTE).append(serverState).append(QUOTE);
        sb.append(SPACE).append("lastCollection").append(EQUALSQUOTE).append(new Date(timestamp)).append(QUOTE);
        sb.append(SPACE).append("timeSpentLastPoll").append(EQUALSQUOTE).append(timeSpentLastPoll).append(QUOTE);
        sb.append(SPACE).append("nextCollection").append(EQUALSQUOTE).append(new Date(nextTime)).append(QUOTE);
        sb.append(SPACE).append("lastRemoteExceptionTime").append(EQUALSQUOTE).append(new Date(lastRemoteExceptionTime)).append(QUOTE);
        sb.append(SPACE).append("lastRemoteException").append(EQUALSQUOTE).append(lastRemoteException).append(QUOTE);
        sb.append(SPACE).append("domainProxy").append(EQUALSQUOTE).append(domainProxy).append(QUOTE);
        sb.append(SPACE).append("serverProxy").append(EQUALSQUOTE).append(server).append(QUOTE);
        sb.append(ATTRS_STOP);
        sb.append(ELEMENT_END_START).append("server").append(ELEMENT_STOP);
        return sb.toString();
    }
    
    /**
     * Once installed with Authenticator.setDefault, java.net calls getPasswordAuthentication when
     * a URL connection meets an authentication challenge. It answers with the static credentials,
     * so a constructor must have set them first, or toCharArray throws NullPointerException.
     */
    public static class UrlAuthenticator extends Authenticator
    {
        private int previousAttempts = 0;
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(MetricsManager.getUsername(),
                                MetricsManager.getPassword().toCharArray());
        }
    }
}
