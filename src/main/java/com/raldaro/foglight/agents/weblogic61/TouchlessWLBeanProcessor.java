/*
 * Gathers WebLogic MBean metrics for one server into a tree of XMLDataObject nodes. The
 * constructor takes the MBean home, the admin MBean home, the MBean server and the domain name
 * from a T3Discovery. onReconnect fetches them again after a reconnect. process builds a root node
 * over a shared map, then processMBeansHack lists the domain's MBeans, drops those that belong to
 * other servers when running on a managed server, and passes each remaining name to doProcess,
 * where a processor from MBeanProcessorFactory receives the map. A run that MetricsManager marks
 * with communication errors yields null instead of the tree.
 */
package com.raldaro.foglight.agents.weblogic61;

import com.raldaro.foglight.agents.weblogic61.jmx.Helper;
import com.raldaro.foglight.agents.weblogic61.jmx.MBeanProcessor;
import com.raldaro.foglight.agents.weblogic61.jmx.MBeanProcessorFactory;
import com.raldaro.j2ee.J2EEUtils;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.MetricsManager;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.discovery.T3Discovery;
import com.raldaro.spotlight.util.logging.Logger;

import java.rmi.ConnectException;
import java.rmi.UnmarshalException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.Context;

import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;

public class TouchlessWLBeanProcessor {

	/**
	 * The logger is static and shared by every instance of this class, so destroy() leaves it in
	 * place.
	 */
	private static Logger logger = Logger.getLogger(TouchlessWLBeanProcessor.class.getName());


	/**
	 * MBean server used for a run; when it is null, processMBeansHack returns without adding data.
	 * In admin-only mode the constructor takes it from the admin MBean home instead of from
	 * discovery.
	 */
	private MBeanServer mbeanServer;

	private String serverName;

	private T3Discovery discovery;

	/**
	 * True when running against the admin server; then every MBean of the domain goes to doProcess
	 * with no per-server filtering.
	 */
	private boolean isAdmin;

	/**
	 * Cluster of this server, or null; checkTargets accepts a deployment targeted at this name as
	 * well as one targeted at serverName.
	 */
	private String clusterName;
	
	private DomainMBean domainMBean;

	private String domainName;
	
	private MetricsManager metricsMgr;
	
	/**
	 * When set on a managed server, MBeans are read through the admin MBean home and kept only if
	 * their Location key equals serverName.
	 */
	private boolean useAdminServerCommunicationOnly;
	
	
	public static final String SOURCE_VERSION = " $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


	public static final String SERVLET_VERSION = "2.1.0";


	private static final String CONTENT_TYPE_UNCOMPRESSED = "text/xml";
	private static final String CONTENT_TYPE_COMPRESSED   = "application/x-zip-compressed";
	private static final String DOC_TYPE_COMPRESSED       = "<!DOCTYPE weblogic-data SYSTEM \"weblogic-data.dtd\">";
	private static final String DOC_TYPE_UNCOMPRESSED     = "<!DOCTYPE weblogic-data SYSTEM \"dtd/weblogic-data.dtd\">";
	private static final String DTD                       = "weblogic-data.dtd";
	private static final String XML                       = "weblogic-data.xml";
	private static final String XML_HEADER                = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private static final boolean   COMPRESSION_DEFAULT    = true;
	private static final String    COMPRESSION_PARAMETER  = "compress";

	private static final boolean   WEBLOGIC_APPS_DEFAULT   = false;
	private static final String    WEBLOGIC_APPS_PARAMETER = "weblogic_apps";
	private static final String    WEBLOGIC_APPS_JNDI_NAME = "FoglightWebLogicApps";

	private static final String    OUTPUT_PARAMETER       = "output";
	private static final String [] OUTPUT_VALUES   =
	{
		"brief", "normal", "extended"
	};
	private static final int OUTPUT_BRIEF    = 0;
	private static final int OUTPUT_NORMAL   = 1;
	private static final int OUTPUT_EXTENDED = 2;

	private static final String EXTENDED_JNDI_NAME = "FoglightExtendedOutput";

	private static final String GC_FACTORY_CLASS     = "gc-factory-class";
	private static final String GC_FACTORY_METHOD    = "gc-factory-method";

	private boolean compress;
	private boolean showWebLogic;
	private int  outputFormat;

	private J2EEUtils j2eeUtils;

	private ObjectName gcMetrics;

	private ObjectName schedulerName;
	
	Context ctx = null;
	
	MBeanHome home = null;
	
	MBeanHome adminMBeanHome = null;
	
    String domain;
    
    String host;
    

	public TouchlessWLBeanProcessor(String serverName, T3Discovery discovery, boolean isAdmin, String clusterName, MetricsManager metricsMgr, boolean useAdminServerCommunicationOnly) {
		this.discovery = discovery;
		this.serverName = serverName;
		this.isAdmin = isAdmin;
		this.clusterName = clusterName;
		this.metricsMgr = metricsMgr;
		
		home = discovery.getMBeanHome();
		adminMBeanHome = discovery.getAdminMBeanHome();
		mbeanServer = discovery.getMBeanServer();
		// The constructor parameter is read here because the field is assigned only after the
		// factory is initialized.
		if (useAdminServerCommunicationOnly) mbeanServer = adminMBeanHome.getMBeanServer();
		domainName = discovery.getDomain();
		
		// A failure to initialize the factory is only logged, so construction still succeeds.
		initializeMBeanProcessorFactory();
		this.useAdminServerCommunicationOnly = useAdminServerCommunicationOnly;
	}

	
	/**
	 * Re-reads the MBean homes, the MBean server and the domain from discovery; the next process
	 * call then uses them.
	 */
	public void onReconnect()	 {		
		home = discovery.getMBeanHome();
		mbeanServer = discovery.getMBeanServer();
		domainName = discovery.getDomain();
		adminMBeanHome = discovery.getAdminMBeanHome();
	}
	
	
	public void destroy() {
		logger.info("destroy");
		gcMetrics = null;
		j2eeUtils = null;
		schedulerName = null;
	}


    /**
     * Returns the class name followed by SOURCE_VERSION, which already begins with a space.
     */
    public String getServletInfo () {
        return getClass().getName() + SOURCE_VERSION;
    }

    
	private void initializeCompressionOption()
	{
		compress = COMPRESSION_DEFAULT;
	}


	private void initializeWebLogicAppsOption()
	{
		showWebLogic = WEBLOGIC_APPS_DEFAULT;
		logger.info( (showWebLogic ? "Showing" : "Ignoring") + " internal WebLogic applications");
	}


	/**
	 * OUTPUT_EXTENDED is 2, so the log line reads the third entry of OUTPUT_VALUES, "extended".
	 */
	private void initializeOutputFormatOption()
	{
		outputFormat = OUTPUT_EXTENDED;
		logger.info( "Output format: " + OUTPUT_VALUES[ outputFormat ] );		
	}
	
	
	private void initializeMBeanProcessorFactory() {		
		try {
			MBeanProcessorFactory.init();
		}
		catch (Exception e) {
			logger.warning("Failed to initialize MBeanProcessorFactory", e);
		}
	}

	
	
	/**
	 * Delegates to process, so it returns null when communication errors were recorded.
	 */
	public XMLDataObject getRoot() throws ConnectException, Exception {
		XMLDataObject metricData = null;
		metricData = process();
		return metricData;
	}
	
	
	/** Collects the metric data of the MBeans into a tree of data objects.
	 */
    public XMLDataObject process() throws ConnectException, Exception {

		// responseFormat is fixed at 1, so the map always starts with a capacity of 1013 rather
		// than 87.
		int responseFormat = 1;
		boolean requestWebLogic = false;
		
		//Create Hashmap
		Map dataRepository = null;
		if (responseFormat == 0) dataRepository = new HashMap(87);
		else dataRepository = new HashMap(1013);
		
		// The root node is built around dataRepository, the same map that processMBeansHack hands
		// to each MBean processor.
		XMLDataObject root = Helper.getRootDO(dataRepository);
		
      	root.setAttribute("oz-servlet-version", SERVLET_VERSION);
		

      	processMBeansHack(dataRepository);
      	
				
	
		if (logger.isFineEnabled()) {
			logger.fine(root.toString());
		}

		// If there was a communication error, return null.
		if (metricsMgr.getReceivedCommunicationErrors()) {
			return null;
		}		
		return root;
    }
	
    
    @SuppressWarnings("unchecked")
	private void processMBeansHack(Map dataRepository) throws ConnectException, Exception {
		
		if (mbeanServer == null) {											
			return;
		}
		
		Iterator beanIterator = null;
		
		MBeanServer mbs = mbeanServer;
		
		Set beanSet = null;				
			
		// A managed server in admin-only mode gets WebLogicMBean objects from the admin home.
		// Every other case queries the pattern domain:*, for example "mydomain:*", and gets
		// ObjectInstance objects. This choice decides the cast made in the loop below.
		if (!isAdmin && useAdminServerCommunicationOnly) {						
			beanSet = adminMBeanHome.getAllMBeans(domainName);			
		}
		else {
			ObjectName pattern = null;
			try {
				pattern = new ObjectName(domainName+":*");
				beanSet = metricsMgr.queryMBeans(pattern, null);
			}
			catch (Exception e) {
				logger.warning("Exception in querying mbeans", e);
			}
		}
		
		// A failed query leaves beanSet null, so nothing is added and process still returns the
		// root.
		if (beanSet == null) {						
			return;
		}
		
		beanIterator = beanSet.iterator();					
			
		
		ObjectInstance oi = null;
		ObjectName on = null;
		
		Hashtable ipMap = new Hashtable();
		WebLogicMBean wmb = null;
		
		while (beanIterator.hasNext()) {
			// Each MBean is handled in its own try, so an exception for one MBean, such as a name
			// without a Type key or a class that cannot be loaded, is logged and the loop moves on
			// to the next one.
			try {
				if (!isAdmin && useAdminServerCommunicationOnly) {					
					wmb = (WebLogicMBean)beanIterator.next();
					on = wmb.getObjectName();
					String location = on.getKeyProperty("Location");					
					
					// Only MBeans located on this server are processed
					if (location==null || !location.equals(serverName)) {
						continue;
					}
				}
				else {
					oi = (ObjectInstance)beanIterator.next();
					on = oi.getObjectName();
				}
				// The admin server processes every MBean here. A managed server first skips
				// ServerConfig MBeans of other servers and MBeans whose ServerConfig key names
				// another server.
				if (isAdmin) {
					doProcess(on, dataRepository);
				}
				else {						
					if (on.getKeyProperty("Type").equals("ServerConfig") && !on.getKeyProperty("Name").equals(serverName)) {
						continue;
					}
	
					if (on.getKeyProperty("ServerConfig") != null && !on.getKeyProperty("ServerConfig").equals(serverName)) {
						continue;
					}									
					
					StringBuffer sb = new StringBuffer();
					sb.append(on.getKeyProperty("Type"));
					
					String className;
					// wmb is set only in admin-only mode, which on a managed server is exactly
					// when the first branch of this loop ran.
					if (useAdminServerCommunicationOnly) className = wmb.getMBeanInfo().getClassName();
					else className = oi.getClassName();
					
					
					// The class is loaded with this class's loader; deployment MBeans are kept
					// only if checkTargets finds them targeted at this server or its cluster.
					if (DeploymentMBean.class.isAssignableFrom(getClass().getClassLoader().loadClass(className))) {					
						if (checkTargets(on) == false) {
							continue;
						}
					}
					doProcess(on, dataRepository);
				}
				
			}
			catch (Exception e) {
				logger.warning("Error when iterating through mbeans", e);
			}
		}	
	}    
    
	
	private void doProcess(ObjectName on, Map dataRepository) {
		try {
			
			// A null processor, or one whose filter returns true, means the MBean is skipped.
			MBeanProcessor processor = MBeanProcessorFactory.getProcessor(isAdmin, home, on);

			if (processor != null && !processor.filter(on)) {
				if (logger.isFinestEnabled()) logger.finest("Processing mbean[" + on + "]");
				
				
				// Metrics manager and discovery are set on the processor before each process call.
				processor.setMetricsManager(metricsMgr);
				processor.setDiscovery(discovery);
				processor.process(on, dataRepository);
			}
			else {
				if (logger.isFinestEnabled()) logger.finest("Not processing mbean[" + on + "]");
			}
		}
		catch (Exception e) {
			// Exceptions other than UnmarshalException are logged, and the MBean is left out.
			if (e instanceof UnmarshalException) {
				((PerformanceMetricsCollectorService)CollectorFactory.getInstance()).fireConfigExceptionEvent(e);
			}
			else {
				logger.warning("Error processing mbean[" + on + "]", e);
			}
		}		
	}

	
	/** If this is a managed server, check whether a deployment or datasource is actually 
	 *  deployed on this managed server.  If not, return false (so that statistics for this item
	 *  are not gathered);
	 */
	private boolean checkTargets(ObjectName on) {
		try {
			
			
			if (logger.isDebugEnabled()) {
				logger.info("ServerName: " + serverName + "; ClusterName: " + ((clusterName != null) ? clusterName : "(none)"));
			}
			// When the MBean cannot be fetched, the deployment is kept, so its data is still
			// gathered.
			Object mbeanObj = metricsMgr.getMBean(home, on);
			if (mbeanObj == null) {
				logger.severe("Cannot check targets on " + on);
				return true;
			}
			DeploymentMBean theMbean = (DeploymentMBean)mbeanObj;
			TargetMBean [] targets = metricsMgr.getTargets(theMbean);
			// A null target list skips the deployment.
			if (targets == null) {
				return false;
			}
			// Example: serverName ms1, clusterName c1 and targets [ms2, c1] return true at the
			// second target; targets [ms2] alone return false.
			for (int x = 0; x < targets.length; x++) {
				TargetMBean nextTarget = targets[x];
				if (logger.isDebugEnabled()) {
				  logger.info("Target name: " + nextTarget.getName());
				}
				if (nextTarget.getName().equals(serverName)) {
					return true;
				}
				if (clusterName != null && nextTarget.getName().equals(clusterName)) {
					return true;
				}
			}
			return false;
		}
		catch (Exception e) {
			// Any error while checking keeps the deployment, the same as when the MBean cannot be
			// fetched.
			logger.severe("Error searching for datasource targets: " + e.getMessage(), e);
			return true;
		}
	}


}
