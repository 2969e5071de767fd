package com.raldaro.spotlight.collector.weblogic;

import com.raldaro.spotlight.About;
import com.raldaro.spotlight.client.Spotlight;
import com.raldaro.spotlight.client.config.ServiceName;
import com.raldaro.spotlight.client.exception.ServiceNotStartedException;
import com.raldaro.spotlight.client.exception.ServiceNotStoppedException;
import com.raldaro.spotlight.collector.CollectorService;
import com.raldaro.spotlight.collector.CollectorServiceConfig;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MetricsManager;
import com.raldaro.spotlight.discovery.ConnectionInfo;
import com.raldaro.spotlight.discovery.T3Discovery;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.scheduler.Scheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

////////////////////////////////////////////////////////////////////////////////////////////////////

public class PerformanceMetricsCollectorService
	implements CollectorService, CollectorChangeEventBroadcaster
{
	static {
		log = Logger.getLogger(
		  PerformanceMetricsCollectorService.class.getName()
		);
	}
	private static Logger log;
	private static PerformanceMetricsCollectorServiceConfig config;
	{
		config = new PerformanceMetricsCollectorServiceConfig();
	}


	private boolean isRunning = false;
	private Scheduler scheduler;
	private HashMap metrics = new HashMap();
	private ArrayList connectionQueue = new ArrayList();
    private int interval = 60;
	private ConnectionAdder connectionAdder = null;
	private boolean running = false;

  	private String domain;
  	private boolean useHttpTunneling;
  	private boolean adminServerCommunicationOnly;
  	private Vector perfMetricsListeners = new Vector();

	// Maintain a list of all the domain Events that have been fired
	private Vector domainEventQueue = new Vector();

	// Maintain a map of all the connections to each domain
    private HashMap connectionMap = new HashMap();
    private Connection conn = null;

	// Save the connection for the initial admin server
    private Connection adminConnection;

	// Save the version level of the local weblogic.jar
	private String localVersion;

	// Save the version level of the other server's weblogic.jar
	private String serverVersion;
	
	// Save the list of all weblogic product versions
	private String allServerProductVersions;

  	//////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors

	public PerformanceMetricsCollectorService() {
	}

	public int getPollingInterval() {
	  	return interval;
	}
	
	public boolean getUseHttpTunneling() { return useHttpTunneling; }


	//////////////////////////////////////////////////////////////////////////////////////////////
  	//

  	public Iterator getMetricsManagers() {
		synchronized(metrics) {
		  	return new ArrayList(metrics.values()).iterator();
		}
	}

	public void addConnection(String host, String port, String userId, String password)
    {
	  	addConnection(host, port, userId, password, false);
	}
	
	public void addConnection(String host, String port, String userId, String password, Properties properties)
	{
	  	// Null properties means no tunneling and no admin-only mode; absent keys also read as
	  	// false via Boolean.valueOf.
	  	if (properties == null)
	  	{
			addConnection(host, port, userId, password, false);
	  	}
		else
		{
			addConnection(host, port, userId, password,
					      Boolean.valueOf(properties.getProperty("useHttpTunneling")).booleanValue(),
			              Boolean.valueOf(properties.getProperty("adminServerCommunicationOnly")).booleanValue());
		}
	}
	
	public void addConnection(String host, String port, String userId, String password, boolean useHttpTunneling)
	{
	  	this.useHttpTunneling = useHttpTunneling;
	  	addConnection(host, port, userId, password, useHttpTunneling, false);
	}

	public void addConnection(String host, String port, String userId, String password, boolean useHttpTunneling,
						      boolean adminServerCommunicationOnly)
	{
	  	this.useHttpTunneling = useHttpTunneling;
	  	this.adminServerCommunicationOnly = adminServerCommunicationOnly;

		// Queue lock also guards the wait in ConnectionAdder; notifyAll wakes it to take this
		// entry.
		synchronized (connectionQueue)
		{
	      	adminConnection = new Connection(userId, password, host, port, useHttpTunneling,
	      						             adminServerCommunicationOnly);
			connectionQueue.add(adminConnection);
			connectionQueue.notifyAll();
		}
	}

	public void executeCommand( int num, Object args[] )
    {
	}

	public CollectorServiceConfig getServiceConfig()
    {
	  	return config;
	}

	public CollectorChangeEventBroadcaster getEventBroadcaster()
    {
	  	return this;
	}

	public void removeConnection(String url)
    {
	}

	public void addCollectorChangeEventListener(CollectorChangeEventListener l)
      throws UnSupportedListenerException
    {
		try
		{
		  	addPerformanceMetricsCollectorServiceListener(
		  	  (PerformanceMetricsCollectorServiceListener)l
			);
		}
		catch(ClassCastException  cce)
		{
		  	throw new UnSupportedListenerException();
		}
	  	
	}

	/**
	 * Synchronized so adding a listener and replaying queued events happen as one step for this
	 * listener.
	 */
	public synchronized void addPerformanceMetricsCollectorServiceListener(
      PerformanceMetricsCollectorServiceListener l
    ) {
		perfMetricsListeners.add(l);

		// Since some listeners are added *after* the fireWLDomainAddedEvent
		// method is called, fire the queued up events
		fireQueuedDomainEvents(l);
	}

	public synchronized void removePerformanceMetricsCollectorServiceListener(
      PerformanceMetricsCollectorServiceListener l
    ) {
		perfMetricsListeners.remove(l);
	}


	public void removeCollectorChangeEventListener(CollectorChangeEventListener l)
      throws UnSupportedListenerException
    {
	  	try
	  	{
		  	removePerformanceMetricsCollectorServiceListener(
		  	  (PerformanceMetricsCollectorServiceListener)l
		  	);
	  	}
	  	catch(ClassCastException cce)
	  	{
		  	throw new UnSupportedListenerException();
		}
	}

	/**
	 * Each listener failure is logged and skipped so one bad listener cannot stop the rest from
	 * being notified.
	 */
	public void fireWLDomainAddedEvent(WLDomainProxy wldomain)
    {
	  	CollectorChangeEvent cce = new CollectorChangeEvent(this, wldomain);

		// Notify a copy so listeners can be added or removed meanwhile; the copy and the queue
		// append share the listener lock so a new listener gets this event live or by replay.
		Vector clonedListeners;
		synchronized (this) {
			clonedListeners = (Vector)perfMetricsListeners.clone();

			// Save all the domain events in a queue so that listeners added
			// later are still notified of them
			domainEventQueue.add(cce);
		}

		for(int i=0; i<clonedListeners.size(); i++)
		{
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try
			{
		  		listener.domainAdded(cce);
			}
			catch(Exception e)
			{
		  		log.severe("DomainAdded callback failed", e);
			}
		}
	}


	public void fireServerPolled(WLServerProxy wlserver, String domainName, String serverName, Long time)
    {
	  	CollectorChangeEvent cce = new CollectorChangeEvent(this, wlserver);
	  	cce.putUserData("time", time);
	  	cce.putUserData("domainName", domainName);
	  	cce.putUserData("serverName", serverName);

		// Notify a copy so listeners can be added or removed meanwhile
		Vector clonedListeners =
		  (Vector)perfMetricsListeners.clone();

		for(int i=0; i<clonedListeners.size(); i++)
		{
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try
			{
		  		listener.serverPollCompleted(cce);
			}
			catch(Exception e)
			{
		  		log.severe("DomainAdded callback failed", e);
			}
		}
	}

	// Fire previously fired events
	// This is needed because there are places where a domain is added, then
	// events are fired.  Then the listeners are asynchronously added.
	// These listeners don't get notified of the queued actions
	// so we need to fire them to the new listener
	public void fireQueuedDomainEvents(PerformanceMetricsCollectorServiceListener l) {
		// Replays domainAdded only; server polls and config or login events are not queued and are
		// not replayed.
		for(int i=0; i<domainEventQueue.size(); i++)
		{
		  	CollectorChangeEvent cce = (CollectorChangeEvent)domainEventQueue.elementAt(i);
			try
			{
		  		l.domainAdded(cce);
			}
			catch(Exception e)
			{
		  		log.severe("DomainAdded callback failed", e);
			}
		}
	}

	public void fireWeblogicLocalhostConfigException(Vector serverNames) {

		// Notify a copy so listeners can be added or removed meanwhile
		Vector clonedListeners = (Vector)perfMetricsListeners.clone();

		for(int i=0; i<clonedListeners.size(); i++) {
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try {
		  		listener.weblogicLocalhostConfigException(serverNames);
			}
			catch(Exception ee) {
		  		log.severe("LoginException callback failed", ee);
			}
		}
	}

  	public void fireConfigExceptionEvent(Exception e) {

		// Notify a copy so listeners can be added or removed meanwhile
		Vector clonedListeners = (Vector)perfMetricsListeners.clone();

		for(int i=0; i<clonedListeners.size(); i++) {
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try {
		  		listener.configException(e);
			}
			catch(Exception ee) {
		  		log.severe("LoginException callback failed", ee);
			}
		}
	}

  	public void fireConfigWarningEvent(Exception e) {

		// Notify a copy so listeners can be added or removed meanwhile
		Vector clonedListeners = (Vector)perfMetricsListeners.clone();

		for(int i=0; i<clonedListeners.size(); i++) {
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try {
		  		listener.configWarningException(e);
			}
			catch(Exception ee) {
		  		log.severe("ConfigWarningEvent callback failed", ee);
			}
		}
	}

  	public void fireLoginExceptionEvent(Exception e) {

		// Notify a copy so listeners can be added or removed meanwhile
		Vector clonedListeners = (Vector)perfMetricsListeners.clone();

		for(int i=0; i<clonedListeners.size(); i++) {
		  	PerformanceMetricsCollectorServiceListener listener =
			  (PerformanceMetricsCollectorServiceListener)
				clonedListeners.elementAt(i);

			try {
		  		listener.loginException(e);
			}
			catch(Exception ee) {
		  		log.severe("LoginException callback failed", ee);
			}
		}
	}
	
	
	public ServiceName getServiceName() {
		return ServiceName.METRICS_COLLECTOR;
	}

    /**
     * Calling start while already running does nothing; the adder thread is created once per run.
     */
    public synchronized void start() throws ServiceNotStartedException {

		if (!running) {
	  		// A missing or non-numeric interval, e.g. "abc", falls back to 60 seconds.
	  		String inter = config.getInterval();
	
			// Try to convert interval to a usable number
			try {
				interval = Integer.parseInt(inter);
			}
			catch (Exception exc) {
				// 60 seconds is default
				interval = 60;
			}
			
			// Publishes the parsed interval so code reading the system property sees the same
			// value.
			System.setProperty("quest.eflex.collector.pollinginterval", Integer.toString(interval));

			connectionAdder = new ConnectionAdder();
			Thread connAdder = new Thread(connectionAdder, "ConnectionAdder");
			// Daemon so the blocked adder thread does not keep the JVM alive on shutdown.
			connAdder.setDaemon(true);
			connAdder.start();

			running = true;
       	}
    }

    public synchronized void stop() throws ServiceNotStoppedException
    {

		if (running) {

			// Calls cease once per registered manager, then drops all managers so a later start
			// rebuilds them.
			synchronized(metrics) {
		  		Iterator iter = metrics.values().iterator();

		  		while (iter.hasNext()) {
					((MetricsManager)iter.next()).cease();
		  		}

		  		metrics.clear();
			}
			
			// The adder only checks the stop flag before waiting, so a thread already waiting on
			// an empty queue stays there.
			connectionAdder.setStop();
			running = false;
		}
    }

	public synchronized void newServerProxyCreated(String clusterName,String domainName, String serverName,
											       String listenAddress, int port) {

		// Server name is the key; a second proxy with the same name is ignored, even from another
		// domain.
		synchronized (metrics) {
		  	// Check first for duplicates
		  	if (metrics.containsKey(serverName)) {
				return;
		  	}

	      	ConnectionInfo connectInfo = new ConnectionInfo(clusterName,domainName,serverName,listenAddress,port,
	      													useHttpTunneling);

			// Create a metrics manager
			try {
				log.config("Creating a Metrics Manager for server "+serverName);
				// Uses the most recently dequeued connection held in the conn field.
				MetricsManager mm = new MetricsManager(connectInfo, conn, interval);
				metrics.put(serverName, mm);

				// Add the metrics manager to the thread queue
				scheduler.addJob(mm);
			}
			catch(Exception e) {
	      		log.severe("Could not connect to " + serverName, e);
			}
		}
	}
	
	/**
	 * Makes sure that the client and server are running the same WebLogic
	 * version
	 * 
	 * @return boolean - if the client and server are compatible
	 */
	private boolean checkWeblogicJarFileVersions(Connection conn,
			                                     String serverVersion,
	                                             String allServerProductVersions)
	{
	  	localVersion = null;

	  	// Get the version levels of the weblogic.jar files
	  	
	  	// Local weblogic.jar (i.e. being used by the client to make connections 
	  	//                     to other java entities
	  	String classPath = System.getProperty("java.class.path");
	  	
	  	String weblogicJarPath = null;
	  	
	  	if (classPath != null) 
	  	{
		    // Takes the first class path entry whose name contains weblogic.jar,
		    // case-insensitively.
		    StringTokenizer st = new StringTokenizer(classPath, 
		    								         String.valueOf(File.pathSeparatorChar));
		
		    String classPathElem = null;
		
		    while (st.hasMoreTokens()) {
				classPathElem = st.nextToken();
				if (classPathElem.toLowerCase().indexOf("weblogic.jar") >= 0)
				{
				    weblogicJarPath = classPathElem;
				    break;
				}
		    }
	  	}

	  	try {
	  		if (weblogicJarPath != null)
	  		{
				JarFile jarFile = new JarFile(weblogicJarPath);
		
		        Manifest manifest;
		        try {
		            manifest = jarFile.getManifest();
		        } finally {
		            jarFile.close();
		        }
		
		        if (manifest != null) 
		        {
		            Attributes attrs = manifest.getMainAttributes();
		            // Version is taken from the manifest Implementation-Title attribute, trimmed.
		            localVersion = attrs.getValue("Implementation-Title");
		            
		            if (localVersion != null)
		            {
		      		  	localVersion = localVersion.trim();
		      	  	}
		        }
		        else 
		        {
		    	    log.severe("No manifest found in weblogic.jar (local version)");
		        }
	  		}
	  	}
	  	catch (Exception e) {
	  		
	  		log.severe("Exception accessing weblogic.jar (local version)");
	  		
	  	}
	  	
	  	
	  	if (localVersion == null) {
	  		
	  		log.severe("Problem accessing weblogic.jar (local version)");
	  		return false;
	  	}
	  	
	  	// Server's weblogic.jar (being used by server side entities like ejb's to make connections
	  	//						to other entities like JDBC drivers)
	  	if (serverVersion != null)
	  	{
	  		serverVersion = serverVersion.trim();
	  	}	  	
	  	
	  	// Substring test: a server version containing the local string counts as a match.
	  	if (serverVersion != null && serverVersion.indexOf(localVersion) >= 0)
	  	{
	  	  	return true;
	  	}
	  	
	  	// check local jar version against all server product versions
	  	if (allServerProductVersions != null)
	  	{
	  	  	// Exact equality with the product version list means no warning at all.
	  	  	if (allServerProductVersions.equals(localVersion))
	  	  	{
	  	  	  	// we match perfectly, no need to display any sort of warning
	  	  	  	return true;
	  	  	}
	  	  	
	  	  	// Local version absent from the list is a hard mismatch; present as a substring is
	  	  	// only a warning.
	  	  	if (allServerProductVersions.indexOf(localVersion) < 0)
	  	  	{
	  	  	  	// we don't match any of the server product versions, must be a big warning
				log.severe("weblogic.jar versions do not match. Local version: " + 
				           localVersion + " AllServerProduceVersions: " + allServerProductVersions);
		        fireConfigWarningEvent(new ConfigException(localVersion, serverVersion));
		        return false;
	  	  	}

			// we match only some of the server product versions, display warning
			log.severe("weblogic.jar versions might not be compatible. Local version: " + 
			           localVersion + " AllServerProductVersions: " + allServerProductVersions);
		    fireConfigWarningEvent(new ConfigException(localVersion, allServerProductVersions));
		    return true;
	  	}
	  	
	  	// Reached only when both server strings are null; no event is fired.
	  	return false;
	}	
	
	
	/**
	 * Attribute values are appended unescaped; adminConnection must be set by addConnection before
	 * this runs.
	 */
	public String toXML()
	{
	  	final String EQUALS       = "=";
	  	final String SPACE        = " ";
	  	final String ELEMENT_BEGIN_START = "<";
	  	final String ELEMENT_END_START  = "</";
	  	final String ELEMENT_STOP        = ">";
	  	final String NEW_LINE     = "\n";
	  	final String ATTRS_STOP = "/>";
	  	final String QUOTE = "\"";
	  	final String EQUALSQUOTE = "=\"";

	  	StringBuffer sb = new StringBuffer();
	  	
	  	sb.append(ELEMENT_BEGIN_START).append("collector");
	  	
	  	// Add Collector attributes 
	  	
	  	// Timestamp for when this XML was created
	  	sb.append(SPACE).append("GenerationTimeOfThisFile").append(EQUALSQUOTE)
	  	  .append(new Date(System.currentTimeMillis())).append(QUOTE);
	  	
	  	// Start time of the application
	  	sb.append(SPACE).append("SoWLStartTime").append(EQUALSQUOTE)
	  	  .append(Spotlight.getInstance().getStartTime()).append(QUOTE);
	  	
	  	// SoW version, build, path, label and build time
	  	sb.append(SPACE).append("SoWLVersion").append(EQUALSQUOTE).append(About.getVersion()).append(QUOTE);
	  	sb.append(SPACE).append("SoWLBuild").append(EQUALSQUOTE).append(About.getBuild()).append(QUOTE);
  	  	sb.append(SPACE).append("SoWLPath").append(EQUALSQUOTE).append(About.getPath()).append(QUOTE);
	  	sb.append(SPACE).append("SoWLLabel").append(EQUALSQUOTE).append(About.getLabel()).append(QUOTE);
	  	sb.append(SPACE).append("SoWLBuildTime").append(EQUALSQUOTE).append(About.getTimestamp()).append(QUOTE);
	  	
	  	sb.append(ELEMENT_STOP);
	  		  	
	  	sb.append(ELEMENT_BEGIN_START).append("initialAdminServerConnectParameters");
	  	
		// Add Initial Connect Parameters (i.e. how we connected the first time to WebLogic)    
	  	sb.append(SPACE).append("host").append(EQUALSQUOTE).append(adminConnection.getHost()).append(QUOTE);
	  	sb.append(SPACE).append("port").append(EQUALSQUOTE).append(adminConnection.getPort()).append(QUOTE);
	  	sb.append(SPACE).append("useAdminServerCommunicationOnly").append(EQUALSQUOTE)
	  	  .append(adminConnection.getAdminServerCommunicationOnly()).append(QUOTE);
	  	sb.append(SPACE).append("useHttpTunneling").append(EQUALSQUOTE)
	  	  .append(adminConnection.getUseHttpTunneling()).append(QUOTE);
	  	sb.append(SPACE).append("userName").append(EQUALSQUOTE).append(adminConnection.getUserId()).append(QUOTE);
	  	
	  	// Add version information - WebLogic versions and such
	  	sb.append(SPACE).append("serverWebLogicVersion").append(EQUALSQUOTE).append(allServerProductVersions).append(QUOTE);
	  	sb.append(SPACE).append("clientWebLogicVersion").append(EQUALSQUOTE).append(localVersion).append(QUOTE);
	  	
	  	sb.append(ATTRS_STOP);

	  	// Iterates metrics under its lock, so concurrent adds cannot break the iteration.
	  	synchronized (metrics) {
	  	Iterator metricsIter = metrics.values().iterator();

	   	sb.append(ELEMENT_BEGIN_START).append("servers").append(ELEMENT_STOP);

	  	while (metricsIter.hasNext()) {
			MetricsManager mgr = (MetricsManager)metricsIter.next();
			sb.append(mgr.toXML());
	  	}
	  	}

	   	sb.append(ELEMENT_END_START).append("servers").append(ELEMENT_STOP);
	  	sb.append(ELEMENT_END_START).append("collector").append(ELEMENT_STOP);

	  	return sb.toString();
	}

  	//////////////////////////////////////////////                    ////////////////////////////////////////////////
	////                                          Inner Classes
	//////////////////////////////////////////////                    ////////////////////////////////////////////////

	public class Connection {
	    private String userId;
	    private String password;
	    private String host;
	    private String port;
	    private boolean useHttpTunneling;
	    private boolean adminServerCommunicationOnly;

	    public String getUserId() {
	      	return userId;
		}

	    public String getPassword() {
	      	return password;
		}

	    public String getHost() {
	      	return host;
		}

	    public String getPort() {
	      	return port;
		}
		
		public boolean getUseHttpTunneling() {
			return useHttpTunneling;
		} 
		
		public boolean getAdminServerCommunicationOnly() {
			return adminServerCommunicationOnly;
		}

		/**
		 * Private constructor: only the enclosing service builds connections.
		 */
		private Connection(String userId, String password, String host, String port, boolean useHttpTunneling,
						   boolean adminServerCommunicationOnly) {
			this.userId = userId;
			this.password = password;
			this.host = host;
			this.port = port;
			this.useHttpTunneling = useHttpTunneling;
			this.adminServerCommunicationOnly = adminServerCommunicationOnly;
	    }
	}

	// Class to make connections with queued entries
	private class ConnectionAdder implements Runnable
	{
	  // Stop flag to break out of while(true)
	  private boolean stop = false;

	  /**
	   * Loop takes one queued connection at a time and sets it up before taking the next.
	   */
	  public void run() {

	  	while(true) {
			synchronized(this) {
			  	if (stop) {
				  return;
				}
			}

			// Block while queue is empty
			synchronized (connectionQueue) {
				while (connectionQueue.isEmpty()) {
					try {
						// Interrupts are swallowed; the loop simply waits again until the queue is
						// non-empty.
						connectionQueue.wait();
					} catch(InterruptedException ie)

					{}
				}

				// FIFO: the oldest queued connection is handled first.
				conn =(Connection)connectionQueue.remove(0);
			}
			setupConnection(conn);
		}
	  }

	  private void setupConnection(Connection conn) {
		// Make the T3 connection to the admin server

	    T3Discovery discovery;
		try {
	   		scheduler = Scheduler.getInstance();

	   		// Connecting and registering the discovery happen together
		  	synchronized(connectionMap) {
		  	// Try to add the admin server to the list of servers
			discovery = new T3Discovery();
			// Port string must parse as an integer; a bad value lands in the generic exception
			// branch and is reported as a login failure.
			discovery.establishConnection(conn.host, new Integer(conn.port).intValue(),
										  conn.userId, conn.password, true, conn.useHttpTunneling,
										  conn.adminServerCommunicationOnly);
		  	// One discovery per admin server name; a later connection to the same admin replaces
		  	// the earlier entry.
		  	connectionMap.put(discovery.getAdminServerName(), discovery);
		  	}
		} catch(IOException ioe) {
		  	// in case of exception forward this as a MetricsManager failed to instantiate
		  	log.severe("MetricsManager failed to instantiate",ioe);
		  	fireLoginExceptionEvent(ioe);
		  	return;
		} catch(Exception exc) {
		  	// fire the exception
		  	log.severe("Failed to get the Scheduler", exc);
		  	fireLoginExceptionEvent(exc);
		  	return;
		}

		  // Get the weblogic.jar serverVersion
	 	serverVersion = discovery.getWeblogicVersion();
	 	
	 	allServerProductVersions = discovery.getAllServerProductVersions();
	 	
	 	// check jar version
	 	checkWeblogicJarFileVersions(conn, serverVersion, allServerProductVersions);
		Vector connections = null;

		connections = discovery.getServers();
		discovery.getDomain();

		for (int i = 0; i < connections.size(); i++) {

		  	ConnectionInfo info = (ConnectionInfo)connections.elementAt(i);
		  	String serverName = info.getServerName();

		  	try {
		  	  	synchronized (metrics) {
		  	  	  log.config("Creating a Metrics Manager for server "+serverName);

		  	  	  // Servers already known from another path are skipped so each name gets one
		  	  	  // scheduled manager.
		  	  	  if (!metrics.containsKey(serverName)) {

		  	  	      MetricsManager mm = new MetricsManager(info, conn, interval);
		  	  	  	  metrics.put(serverName, mm);
		  	  	  	  scheduler.addJob(mm);
		  	  	  }
		  	  	}
		  	} catch (Exception e) {
		  	    log.severe("Failure to create MetricsManager", e);
		  	  	// A failure for one server does not stop managers being created for the rest.
		  	  	continue;
		  	}
        }
	  }

	  private void setStop()
	  {
	    stop = true;
      }
   }
}
