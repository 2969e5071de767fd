package com.raldaro.spotlight.tools;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.InvalidAttributeException;
import com.raldaro.spotlight.model.sm.InvalidTypeException;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelEvent;
import com.raldaro.spotlight.model.sm.SystemModelInternal;
import com.raldaro.spotlight.model.sm.SystemModelListener;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.model.sm.SystemNodeListener;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.util.RingBuffer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Holds static screen builders, the static pdo lookup table, the printing routines and the
 * descriptor classes; nothing inside this class creates an instance of it. Its interface methods
 * either do nothing or return null, zero or false, so an instance offers no model data.
 */
public class DocGenerator implements SystemModelInternal, PdoInternal {
	/**
	 * Every pdoMap value is resolved inside this package by plain string concatenation, so the
	 * trailing dot is required. For example, "JvmPdo" loads
	 * "com.raldaro.spotlight.model.sm.websphere5.JvmPdo".
	 */
	private static String pkgName = "com.raldaro.spotlight.model.sm.websphere5.";

	public static ScreenDesc getNodesScreen() {
		//screen begins
		ScreenDesc nodeS = new ScreenDesc("Nodes");
			//main panel begins
			PanelDesc nodeP = new PanelDesc("Nodes");
				//table begins
				TableDesc nodeT = new TableDesc("Nodes Table","nodePdo");
				nodeP.addTable(nodeT);
				//table ends
			nodeS.addPanel(nodeP);
			//main panel ends
		//screen ends
		return nodeS;
	}

	/**
	 * Screen 2. Its table lists serverEntryPdo attributes, so its rows match those of the Node
	 * Servers screen except for the index prefix (2.1.1.x against 3.1.1.x) and the panel and table
	 * names.
	 */
	public static ScreenDesc getServersScreen() {
		//screen begins
		ScreenDesc serverS = new ScreenDesc("Servers");
			//main panel begins
			PanelDesc serverP = new PanelDesc("Servers");
				//table begins
				TableDesc serverT = new TableDesc("Servers Table","serverEntryPdo");
				serverP.addTable(serverT);
				//table ends
			serverS.addPanel(serverP);
			//main panel ends
		//screen ends
		return serverS;
	}

	/**
	 * Screen 3 is built exactly like the Servers screen; only the names differ, and both tables
	 * resolve through pdoMap to the same ServerEntryPdo class name.
	 */
	public static ScreenDesc getNodeServersScreen() {
		//screen begins
		ScreenDesc serverS = new ScreenDesc("Node Servers");
			//main panel begins
			PanelDesc serverP = new PanelDesc("Node Servers");
				//table begins
				TableDesc serverT = new TableDesc("Node Servers Table","serverEntryPdo");
				serverP.addTable(serverT);
				//table ends
			serverS.addPanel(serverP);
			//main panel ends
		//screen ends
		return serverS;
	}

	/**
	 * Screen 4. Panels are numbered in the order they are added, so getWASPanel's panel becomes
	 * 4.1, Thread Pools 4.2, Clients 4.3, Client Application Flows 4.4, Applications 4.5,
	 * Application Services Flows 4.6 and Services / Resources 4.7. Reordering these calls
	 * renumbers every row beneath them. Each panel builder returns a fresh PanelDesc on every
	 * call, so no lists are shared between screens.
	 */
	public static ScreenDesc getServerOverviewScreen() {
		//screen begins
		ScreenDesc serverS = new ScreenDesc("Server Overview");
			//add panels for various groups
			serverS.addPanel(getWASPanel());
			serverS.addPanel(getThreadPoolPanel());
			serverS.addPanel(getClientPanel());
			serverS.addPanel(getClientAppFlowPanel());
			serverS.addPanel(getAppPanel());
			serverS.addPanel(getAppServicesFlowPanel());
			serverS.addPanel(getServicesPanel());
		return serverS;
	}

	/**
	 * Builds ten widgets, printed as 4.1.1 through 4.1.10 in the order of the addWidget calls. The
	 * widgets built with three arguments (Cpu Utilization, Version, PID and the second Heap) get
	 * their Description column from the pdo's attribute descriptors. The others carry their own
	 * text.
	 */
	public static PanelDesc getWASPanel() {
			//main panel begins
			PanelDesc wasP = new PanelDesc("WebSphere Application Server");
				WidgetDesc cpuW = new WidgetDesc("Cpu Utilization","nodePdo","cpuUtilizationCount");
				wasP.addWidget(cpuW);
				// The seven-argument form takes the name, pdo key, attribute, description, rule
				// name, rule description and alarm help. The last four fill the last four CSV
				// columns in that order, and any commas inside them are turned into semicolons
				// when printed.
				WidgetDesc stateW = new WidgetDesc("State","serverEntryPdo","state","State of the server","serverRunning","If the server is not running the application on the server would not be avaialble. RED if server state is not STARTED","Verifiy that the server has not crashed");
				wasP.addWidget(stateW);
				WidgetDesc upW = new WidgetDesc("Up Time","serverEntryPdo","jvmRuntimeUpTimeCount","Time for which the server has been up");
				wasP.addWidget(upW);
				WidgetDesc orbW = new WidgetDesc("Orb Lookup Time","serverEntryPdo","orbPerfReferenceLookupTimeAverageTime","Time taken by the orb to lookup a reference");
				wasP.addWidget(orbW);
				// dynaCachePdo is a different pdo key from the serverEntryPdo used by most widgets
				// here. Because the description is given inline, this row needs no reflective
				// lookup.
				WidgetDesc dcW = new WidgetDesc("Dyna Cache","dynaCachePdo","worstTemplateCacheHitRatio","Worst cache hit ratio for any template in the cache","serverDynaCacheHitRatio","One or more of the templates in the cache are having a bad cache hit ratio. YELLOW < 75%; ORANGE < 60%; RED < 50%","Using Dynamic cache improves the performance of an application. Having a high cache it ratio for templates stored in the cache would improve performance. One way to acheive this is by increasing the size of the cache. You can also manipulate the timeout and priority sub-elements to control the entires that are kept in the cache to improve the cache hit ratio");
				wasP.addWidget(dcW);
				WidgetDesc verW = new WidgetDesc("Version","serverEntryPdo","platformVersion");
				wasP.addWidget(verW);
				WidgetDesc pidW = new WidgetDesc("PID","serverEntryPdo","pid");
				wasP.addWidget(pidW);
				// Two widgets share the label "Heap". Their rows stay distinct through their
				// indexes, 4.1.8 and 4.1.9, and their attributes: usedMemoryCount carries a rule,
				// while maxHeapSize carries none.
				WidgetDesc heapW = new WidgetDesc("Heap","jvmPdo","usedMemoryCount","Used heap size","serverJvmHeapUtilization","High percentage of the avaialble heap has been used. YELLOW if the heap utilization > 75% for atleast 3 intervals; ORANGE if heap utilization > 85% for atleast 3 intervals; RED if heap utilization > 90% for atleast 3 intervals","Increasing the heap size might improve the performance of the system");
				wasP.addWidget(heapW);
				WidgetDesc heap2W = new WidgetDesc("Heap","jvmPdo","maxHeapSize");
				wasP.addWidget(heap2W);
				WidgetDesc gcW = new WidgetDesc("GC","jvmPdo","gcRatio","Ratio of time spent collecting garbage to the time between GC","serverJvmGarbageCollection","Ratio of time spend doing GC is very high compared to the time between GCs. YELLOW > 10%; ORANGE > 15%; RED > 20%","Adjusting the heap size and the ratio of new generation size would help in reducing the amount of time spend doing GC. Also making sure that the application is not creating a large number of objects would help.");
				wasP.addWidget(gcW);
		return wasP;
	}

	/**
	 * Describes five pools, each by a pair of widgets with the same label. The first of each pair
	 * is the current size, which carries the utilization rule; the second is the upper bound,
	 * which has only a description. The pairs print as 4.2.1/4.2.2 for SOAP, 4.2.3/4.2.4 for
	 * message, 4.2.5/4.2.6 for discovery, 4.2.7/4.2.8 for servlet and 4.2.9/4.2.10 for ORB.
	 */
	public static PanelDesc getThreadPoolPanel() {
		PanelDesc tpP = new PanelDesc("Thread Pools");
		WidgetDesc soapW = new WidgetDesc("SOAP Thread Utilization","serverEntryPdo","soapConnectorThreadPoolPoolSizeCurrent","Current Pool Size","serverSoapThreadPoolUtilization","The pool is being heavily used. YELLOW percent used > 90 or percent maxed > 10; ORANGE percent maxed > 15; RED percent maxed > 20","The utilzation of the pool is very high and increasing the pool size might help performance. It is important to note that all other bottlenecks should be addressed before increasing the pool size since this might be more a symptom of a problem elsewhere in the system than the thread pool itself.");
		tpP.addWidget(soapW);
		WidgetDesc soap1W = new WidgetDesc("SOAP Thread Utilization","serverEntryPdo","soapConnectorThreadPoolPoolSizeUpperBound","Max Pool Size");
		tpP.addWidget(soap1W);
		WidgetDesc msgW = new WidgetDesc("Message Thread Utilization","serverEntryPdo","messageListenerThreadPoolPoolSizeCurrent","Current Pool Size","messageThreadPoolUtilization","The pool is being heavily used. YELLOW percent used > 90 or percent maxed > 10; ORANGE percent maxed > 15; RED percent maxed > 20","The utilzation of the pool is very high and increasing the pool size might help performance. It is important to note that all other bottlenecks should be addressed before increasing the pool size since this might be more a symptom of a problem elsewhere in the system than the thread pool itself.");
		tpP.addWidget(msgW);
		WidgetDesc msg1W = new WidgetDesc("Message Thread Utilization","serverEntryPdo","messageListenerThreadPoolPoolSizeUpperBound","Max Pool Size");
		tpP.addWidget(msg1W);
		WidgetDesc disW = new WidgetDesc("Discovery Thread Utilization","serverEntryPdo","discoveryThreadPoolPoolSizeCurrent","Current Pool Size","discoveryThreadPoolUtilization","The pool is being heavily used. YELLOW percent used > 90 or percent maxed > 10; ORANGE percent maxed > 15; RED percent maxed > 20","The utilzation of the pool is very high and increasing the pool size might help performance. It is important to note that all other bottlenecks should be addressed before increasing the pool size since this might be more a symptom of a problem elsewhere in the system than the thread pool itself.");
		tpP.addWidget(disW);
		WidgetDesc dis1W = new WidgetDesc("Discovery Thread Utilization","serverEntryPdo","discoveryThreadPoolPoolSizeUpperBound","Max Pool Size");
		tpP.addWidget(dis1W);
		WidgetDesc servletW = new WidgetDesc("Servlet Thread Utilization","serverEntryPdo","servletThreadPoolPoolSizeCurrent","Current Pool Size","servletThreadPoolUtilization","The pool is being heavily used. YELLOW percent used > 90 or percent maxed > 10; ORANGE percent maxed > 15; RED percent maxed > 20","The utilzation of the pool is very high and increasing the pool size might help performance. It is important to note that all other bottlenecks should be addressed before increasing the pool size since this might be more a symptom of a problem elsewhere in the system than the thread pool itself.");
		tpP.addWidget(servletW);
		WidgetDesc servlet1W = new WidgetDesc("Servlet Thread Utilization","serverEntryPdo","servletThreadPoolPoolSizeUpperBound","Max Pool Size");
		tpP.addWidget(servlet1W);
		WidgetDesc orbW = new WidgetDesc("ORB Thread Utilization","serverEntryPdo","orbThreadPoolPoolSizeCurrent","Current Pool Size","orbThreadPoolUtilization","The pool is being heavily used. YELLOW percent used > 90 or percent maxed > 10; ORANGE percent maxed > 15; RED percent maxed > 20","The utilzation of the pool is very high and increasing the pool size might help performance. It is important to note that all other bottlenecks should be addressed before increasing the pool size since this might be more a symptom of a problem elsewhere in the system than the thread pool itself.");
		tpP.addWidget(orbW);
		WidgetDesc orb1W = new WidgetDesc("ORB Thread Utilization","serverEntryPdo","orbThreadPoolPoolSizeUpperBound","Max Pool Size");
		tpP.addWidget(orb1W);
		return tpP;
	}

	/**
	 * Builds four widgets, 4.3.1 to 4.3.4, in two label pairs. The first pair graphs the
	 * rate-suffixed attribute (described as recent) beside the time-suffixed one (described as
	 * historic). The second pair graphs live and active sessions.
	 */
	public static PanelDesc getClientPanel() {
		//main panel begins
			PanelDesc clientP = new PanelDesc("Clients");
				WidgetDesc recentW = new WidgetDesc("Response Time Graph","serverEntryPdo","webAppServletResponseTimeAverageRate","Average servlet/JSP response time (Recent)");
				clientP.addWidget(recentW);
				WidgetDesc historicW = new WidgetDesc("Response Time Graph","serverEntryPdo","webAppServletResponseTimeAverageTime","Average servlet/JSP response time (Historic)");
				clientP.addWidget(historicW);
				WidgetDesc liveW = new WidgetDesc("Live & Active Sessions Graph","serverEntryPdo","servletSessionsLiveSessionsCurrent","Live sessions");
				clientP.addWidget(liveW);
				WidgetDesc activeW = new WidgetDesc("Live & Active Sessions Graph","serverEntryPdo","servletSessionsActiveSessionsCurrent","Active sessions");
				clientP.addWidget(activeW);
		return clientP;
	}

	/**
	 * Builds eight widgets, 4.4.1 to 4.4.8. The four rollback and timeout widgets carry rules. The
	 * invocation and commit widgets carry only a description, so their last three columns print
	 * empty.
	 */
	public static PanelDesc getClientAppFlowPanel() {
			PanelDesc cafP = new PanelDesc("Client Application Flows");
				WidgetDesc webW = new WidgetDesc("Web Inv/s Flow","serverEntryPdo","webAppServletTotalRequestsRate","Servlet/Jsp invocation per second");
				cafP.addWidget(webW);
				WidgetDesc ejbW = new WidgetDesc("EJB Inv/s Flow","serverEntryPdo","beanTotalMethodCallsRate","EJB invocation per second");
				cafP.addWidget(ejbW);
				WidgetDesc gcommitsW = new WidgetDesc("Global commits/s","serverEntryPdo","transactionGlobalTransCommittedRate","Global commits per second");
				cafP.addWidget(gcommitsW);
				WidgetDesc lcommitsW = new WidgetDesc("Local commits/s","serverEntryPdo","transactionLocalTransCommittedRate","Local commits per second");
				cafP.addWidget(lcommitsW);
				// The help text contains a comma after "rolled back"; it prints as "rolled back;
				// which" so the row keeps nine columns.
				WidgetDesc grollW = new WidgetDesc("Global rollbacks/s","serverEntryPdo","transactionGlobalTransRolledBackRate","Global rollbacks per second","globalTransRollback","A high percentage of global transactions are rolled back. YELLOW > 25%; ORANGE > 50%; RED > 60%","A high percentage of global transactions are being rolled back, which could adversely affect the performance of the system.If the rollbacks are application rollback you might want to see if this is the expected behaviour. If they are not application rollbacks then it indicates a problem");
				cafP.addWidget(grollW);
				WidgetDesc lrollW = new WidgetDesc("Local rollbacks/s","serverEntryPdo","transactionLocalTransRolledBackRate","Local rollbacks per second","localTransRollback","A high percentage of local transactions are rolled back. YELLOW > 25%; ORANGE > 50%; RED > 60%","A high percentage of local transactions are being rolled back, which could adversely affect the performance of the system.If the rollbacks are application rollback you might want to see if this is the expected behaviour. If they are not application rollbacks then it indicates a problem");
				cafP.addWidget(lrollW);
				WidgetDesc gtoW = new WidgetDesc("Global Timeouts/s","serverEntryPdo","transactionGlobalTransTimeoutRate","Global Timeouts per second","globalTransTimeout","A high percentage of global transactions are timing out. YELLOW > 10%; ORANGE > 15%; RED > 20%","A high percentage of transactions timing out could adversely affect the perfromance of the system. Tuning the transaction timeout interval could reduce the number of transactions timing out and thereby help improve performance");
				cafP.addWidget(gtoW);
				WidgetDesc ltoW = new WidgetDesc("Local Timeouts/s","serverEntryPdo","transactionLocalTransTimeoutRate","Local Timeouts per second","localTransTimeout","A high percentage of local transactions are timing out. YELLOW > 10%; ORANGE > 15%; RED > 20%","A high percentage of transactions timing out could adversely affect the perfromance of the system. Tuning the transaction timeout interval could reduce the number of transactions timing out and thereby help improve performance");
				cafP.addWidget(ltoW);
		return cafP;
	}

	/**
	 * Builds seven count-style widgets on serverEntryPdo, 4.5.1 to 4.5.7, each with an explicit
	 * description and no rule.
	 */
	public static PanelDesc getAppPanel() {
			PanelDesc appP = new PanelDesc("Applications");
				WidgetDesc appsW = new WidgetDesc("Total Applications","serverEntryPdo","numApplication","Total Applications");
				appP.addWidget(appsW);
				WidgetDesc webCountW = new WidgetDesc("Web Module - Count","serverEntryPdo","numWebModule","Total Web Modules");
				appP.addWidget(webCountW);
				WidgetDesc servletsW = new WidgetDesc("Web Module - Servlets","serverEntryPdo","numServlet","Total Servlets");
				appP.addWidget(servletsW);
				WidgetDesc jspsW = new WidgetDesc("Web Module - JSPs","serverEntryPdo","numJsp","Total JSPs");
				appP.addWidget(jspsW);
				WidgetDesc invocationsW = new WidgetDesc("Web Module - Total Invocations","serverEntryPdo","webAppServletTotalRequestsCount","Total Servlet/Jsp invocations");
				appP.addWidget(invocationsW);
				WidgetDesc jarCountW = new WidgetDesc("EJB Modules - Count","serverEntryPdo","numEjbModule","Total EJB Modules");
				appP.addWidget(jarCountW);
				WidgetDesc ejbsW = new WidgetDesc("EJB Modules - EJBs","serverEntryPdo","numEjb","Total EJBs");
				appP.addWidget(ejbsW);
		return appP;
	}

	/**
	 * Builds two widgets, 4.6.1 and 4.6.2, both per-second allocation rates read from
	 * serverEntryPdo.
	 */
	public static PanelDesc getAppServicesFlowPanel() {
			PanelDesc asfP = new PanelDesc("Application Services Flows");
				WidgetDesc j2cW = new WidgetDesc("J2C Connections/s","serverEntryPdo","j2cResourceAdapterAllocatesPerSec","J2C Managed Connections Allocated per sec");
				asfP.addWidget(j2cW);
				WidgetDesc jdbcW = new WidgetDesc("JDBC Connections/s","serverEntryPdo","jdbcProviderAllocatesPerSec","JDBC Connections Allocated per sec");
				asfP.addWidget(jdbcW);
		return asfP;
	}

	/**
	 * Builds eleven widgets, 4.7.1 to 4.7.11. Five carry rules: the two pool-maxed widgets, the
	 * prepared statement discards widget and the two waiters widgets. The remaining six only count
	 * configured resources.
	 */
	public static PanelDesc getServicesPanel() {
			//main panel begins
			PanelDesc srP = new PanelDesc("Services / Resources");
				//widgets begin
				WidgetDesc jdbcMaxedW = new WidgetDesc("JDBC - Pool Percent Maxed","serverEntryPdo","jdbcProviderPercentMaxedMean","Value of the pool which is maxed the most amount of time","jdbcPoolUtilization","The mean percentage used for one of the pools is very high or the percent maxed for one of the pools is very high which indicates that the pool is being used heavily. YELLOW percent used> 90 or percent maxed > 10; ORANGE percent used > 100 or percent maxed > 15; RED percent used > 300 or percent maxed > 20","When a pool is under heavy use it might help to increase the pool size but doing so does not guarentee improved perfromance unless there is threads waiting for connections during peak usage");
				srP.addWidget(jdbcMaxedW);
				WidgetDesc jdbcDatasourcesW = new WidgetDesc("JDBC - Datasources","serverEntryPdo","numDataSourceTotal","Number of datasources");
				srP.addWidget(jdbcDatasourcesW);
				// The help text has a comma after "of the system"; generateWidgetDocumentation
				// prints it as a semicolon, which keeps the alarm help in a single column.
				WidgetDesc jdbcPrepStmtDisW = new WidgetDesc("JDBC - Prepared Statement Discards","serverEntryPdo","serverConnectionPoolPrepStmtCacheDiscardsCount","Number of prepared statements that have been discarded from the cache","jdbcPrepStmtDiscards","One of the pools discarded a prepared statment in the previous interval. YELLOW if 2 out of the last 5 intervals had a discard; ORANGE is 3 out of the last 5  had a discard; RED if 4 out of the last 5 had a discard","Prepared statements improve the preformance of the system, every time a prepared statement is discarded and then recreated it is a hit to the perfromance of the system. Best perfromance can be obtained by keeping all the prepared statements in the cache. This would require the cache size to be increased to the number of unique prepared statements used by the application.");
				srP.addWidget(jdbcPrepStmtDisW);
				WidgetDesc jdbcWaitersW = new WidgetDesc("JDBC - Total Waiters","serverEntryPdo","jdbcProviderConcurrentWaitersCurrent","Total number of threads waiting for a connection","jdbcPoolWaiters","One of the pools had a waiter in some of the previous polling intervals. YELLOW if 2 out of 5 intervals had a waiter; ORANGE if 3 out of 5 intervals had a waiter; RED is 4 out of 5 intervals had a waiter","When there are a large number of waiters waiting for connections to become avaialble the prerformance of the system degrades. Increasing the size of the pool might improve performance");
				srP.addWidget(jdbcWaitersW);
				WidgetDesc j2cMaxedW = new WidgetDesc("J2C - Pool Percent Maxed","serverEntryPdo","j2cResourceAdapterPercentMaxedMean","Value of the pool which is maxed the most amount of time","j2cPoolUtilization","The Mean percentage used for one of the pools is very high or the percent maxed for one of the pools is very high which indicates that the pool is being used heavily. YELLOW percent used> 80 or percent maxed > 10; ORANGE percent used > 90 or percent maxed > 15; RED percent used = 100 or percent maxed > 20","When a pool is under heavy use it might help to increase the pool size but doing so does not guarentee improved perfromance unless there is threads waiting for connections during peak usage");
				srP.addWidget(j2cMaxedW);
				WidgetDesc j2cDatasourcesW = new WidgetDesc("J2C - Datasources","serverEntryPdo","numJ2cCxnFactory","Number of j2c connection factories");
				srP.addWidget(j2cDatasourcesW);
				WidgetDesc j2cWaitersW = new WidgetDesc("J2C - Total Waiters","serverEntryPdo","j2cResourceAdapterConcurrentWaitersCurrent","Total number of threads waiting for a connection","j2cPoolWaiters","One of the pools had a waiter in some of the previous polling intervals. YELLOW if 2 out of 5 intervals had a waiter; ORANGE if 3 out of 5 intervals had a waiter; RED is 4 out of 5 intervals had a waiter","When there are a large number of waiters waiting for connections to become avaialble the prerformance of the system degrades. Increasing the size of the pool might improve performance");
				srP.addWidget(j2cWaitersW);
				WidgetDesc mailW = new WidgetDesc("Mail Sessions","serverEntryPdo","numMailSession","Number of Mail sessions");
				srP.addWidget(mailW);
				WidgetDesc jmsConnW = new WidgetDesc("JMS - Connection Factories","serverEntryPdo","numJmsConnectionFactoryTotal","Number of JMS Connection Factories");
				srP.addWidget(jmsConnW);
				WidgetDesc destW = new WidgetDesc("JMS - Destinations","serverEntryPdo","numJmsDestinationTotal","Number of JMS Destinations");
				srP.addWidget(destW);
				WidgetDesc urlW = new WidgetDesc("Url Count","serverEntryPdo","numUrl","Number of Urls");
				srP.addWidget(urlW);
		return srP;
	}

	/**
	 * Screen 5 is built from thirteen tab panels, numbered 5.1 (Applications) to 5.13 (Web
	 * Modules) in the order of these calls. Several tabs nest further panels, so the index depth
	 * varies; the DynaCache template graphs, for example, print as 5.2.17.2.
	 */
	public static ScreenDesc getServerDetailsScreen() {
		//ServerDetails screen begins
		ScreenDesc serverS = new ScreenDesc("Server Details Screen");
			//add panels for various tabbed panels
			serverS.addPanel(getApplicationsTabPanel());
			serverS.addPanel(getDynaCacheTabPanel());
			serverS.addPanel(getEjbModulesTabPanel());
			serverS.addPanel(getJ2cTabPanel());
			serverS.addPanel(getJdbcTabPanel());
			serverS.addPanel(getJmsTabPanel());
			serverS.addPanel(getJtaTabPanel());
			serverS.addPanel(getJvmTabPanel());
			serverS.addPanel(getMailTabPanel());
			serverS.addPanel(getOrbTabPanel());
			serverS.addPanel(getThreadPoolsTabPanel());
			serverS.addPanel(getUrlTabPanel());
			serverS.addPanel(getWebModulesTabPanel());
		//ServerDetails screen ends
		return serverS;
	}

	/**
	 * Panel 5.1 has no widgets and one applicationPdo table, printed as 5.1.1 and followed by one
	 * row per visible applicationPdo attribute.
	 */
	public static PanelDesc getApplicationsTabPanel() {
			//panel for Application table begins
			PanelDesc appP = new PanelDesc("Applications Tab");
				//table begins
				TableDesc wmT = new TableDesc("Applications Table","applicationPdo");
				appP.addTable(wmT);
				//table ends
		return appP;
	}

	public static PanelDesc getDynaCacheTabPanel() {
			//DynaCache panel begins
			PanelDesc appP = new PanelDesc("DynaCache Tab");
				WidgetDesc csW = new WidgetDesc("Cache Size","dynaCachePdo","maxInMemoryCacheSizeCount");
				appP.addWidget(csW);
				WidgetDesc ceW = new WidgetDesc("Cache Entries","dynaCachePdo","inMemoryCacheSizeCount");
				appP.addWidget(ceW);
				WidgetDesc teiW = new WidgetDesc("Template Explicit Invalidations","dynaCachePdo","templateExplicitInvalidationsSummaryCount");
				appP.addWidget(teiW);
				WidgetDesc temiW = new WidgetDesc("Template Explicit Memory Invalidations","dynaCachePdo","templateExplicitInvalidationsFromMemorySummaryCount");
				appP.addWidget(temiW);
				WidgetDesc tediW = new WidgetDesc("Template Explicit Disk Invalidations","dynaCachePdo","templateExplicitInvalidationsFromDiskSummaryCount");
				appP.addWidget(tediW);
				WidgetDesc teliW = new WidgetDesc("Template Explicit Local Invalidations","dynaCachePdo","templateExplicitInvalidationsLocalSummaryCount");
				appP.addWidget(teliW);
				WidgetDesc teriW = new WidgetDesc("Template Explicit Remote Invalidations","dynaCachePdo","templateExplicitInvalidationsRemoteSummaryCount");
				appP.addWidget(teriW);
				WidgetDesc tliW = new WidgetDesc("Template LRU Invalidations","dynaCachePdo","templateLruInvalidationsSummaryCount");
				appP.addWidget(tliW);
				WidgetDesc ttiW = new WidgetDesc("Template Timeout Invalidations","dynaCachePdo","totalTimeoutInvalidationsCount");
				appP.addWidget(ttiW);
				WidgetDesc trhW = new WidgetDesc("Template Remote Hits","dynaCachePdo","templateHitsRemoteSummaryCount");
				appP.addWidget(trhW);
				WidgetDesc tihW = new WidgetDesc("Template InMemory Hits","dynaCachePdo","templateHitsInMemorySummaryCount");
				appP.addWidget(tihW);
				WidgetDesc tdhW = new WidgetDesc("Template Disk Hits","dynaCachePdo","templateHitsOnDiskSummaryCount");
				appP.addWidget(tdhW);
				WidgetDesc tmW = new WidgetDesc("Template Misses","dynaCachePdo","templateMissesSummaryCount");
				appP.addWidget(tmW);
				WidgetDesc tjrW = new WidgetDesc("Template JVM Requests","dynaCachePdo","templateRequestsFromJVMSummaryCount");
				appP.addWidget(tjrW);
				WidgetDesc tcrW = new WidgetDesc("Template Client Requests","dynaCachePdo","templateRequestsFromClientSummaryCount");
				appP.addWidget(tcrW);
				WidgetDesc trcW = new WidgetDesc("Template Remote Creations","dynaCachePdo","templateRemoteCreationsSummaryCount");
				appP.addWidget(trcW);
			//DynaCache panel ends
			//DynaCache Template table panel begins
			PanelDesc templatesP = new PanelDesc("Templates Tab");
				//table begins
				TableDesc templatesT = new TableDesc("DynaCache Templates Table","dynaCache__TemplatePdo");
				templatesP.addTable(templatesT);
				// These graphs read the per-template pdo (dynaCache__TemplatePdo), while the later
				// Graphs Tab reads summary attributes on dynaCachePdo. Both panels are named
				// "Graphs Tab", so only their indexes tell them apart in the output.
				PanelDesc templatesgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc tgceW = new WidgetDesc("Cache Entries","dynaCache__TemplatePdo","entriesCount");
					templatesgraphsP.addWidget(tgceW);
					WidgetDesc tgtmpsW = new WidgetDesc("Template Misses Per Second","dynaCache__TemplatePdo","missesRate");
					templatesgraphsP.addWidget(tgtmpsW);
					WidgetDesc tgrpscW = new WidgetDesc("Request Per Second (Client)","dynaCache__TemplatePdo","requestsFromClientRate");
					templatesgraphsP.addWidget(tgrpscW);
					WidgetDesc tgrpsjW = new WidgetDesc("Request Per Second (JVM)","dynaCache__TemplatePdo","requestsFromJVMRate");
					templatesgraphsP.addWidget(tgrpsjW);
					WidgetDesc tgipseW = new WidgetDesc("Invalidations Per Second(Explicit)","dynaCache__TemplatePdo","explicitInvalidationsRate");
					templatesgraphsP.addWidget(tgipseW);
					WidgetDesc tgipslW = new WidgetDesc("Invalidations Per Second(LRU)","dynaCache__TemplatePdo","lruInvalidationsRate");
					templatesgraphsP.addWidget(tgipslW);
					WidgetDesc tgipstW = new WidgetDesc("Invalidations Per Second(Timeout)","dynaCache__TemplatePdo","timeoutInvalidationsRate");
					templatesgraphsP.addWidget(tgipstW);
				// The sub-panel is attached to Templates Tab before Templates Tab is attached to
				// the DynaCache panel. The lists hold references, so attaching in the other order
				// would build the same tree.
				templatesP.addPanel(templatesgraphsP);
				appP.addPanel(templatesP);
			//DynaCache Template table panel ends
			//DynaCache Template Graphs panel begins
			PanelDesc graphsP = new PanelDesc("Graphs Tab");
				WidgetDesc gceW = new WidgetDesc("Cache Entries","dynaCachePdo","inMemoryCacheSizeCount");
				graphsP.addWidget(gceW);
				WidgetDesc gtmpsW = new WidgetDesc("Template Misses Per Second","dynaCachePdo","templateMissesSummaryRate");
				graphsP.addWidget(gtmpsW);
				WidgetDesc grpscW = new WidgetDesc("Request Per Second (Client)","dynaCachePdo","templateRequestsFromClientSummaryRate");
				graphsP.addWidget(grpscW);
				WidgetDesc grpsjW = new WidgetDesc("Request Per Second (JVM)","dynaCachePdo","templateRequestsFromJVMSummaryRate");
				graphsP.addWidget(grpsjW);
				WidgetDesc gipseW = new WidgetDesc("Invalidations Per Second(Explicit)","dynaCachePdo","templateExplicitInvalidationsSummaryRate");
				graphsP.addWidget(gipseW);
				WidgetDesc gipslW = new WidgetDesc("Invalidations Per Second(LRU)","dynaCachePdo","templateLruInvalidationsSummaryRate");
				graphsP.addWidget(gipslW);
				WidgetDesc gipstW = new WidgetDesc("Invalidations Per Second(Timeout)","dynaCachePdo","templateTimeoutInvalidationsSummaryRate");
				graphsP.addWidget(gipstW);
			appP.addPanel(graphsP);
			//DynaCache Template Graphs panel ends
		return appP;
	}

	/**
	 * Panel 5.3 holds one ejbModulePdo table under the heading "Ejb Components Table", printed as
	 * 5.3.1.
	 */
	public static PanelDesc getEjbModulesTabPanel() {
			//panel for EJB Module table begins
			PanelDesc appP = new PanelDesc("Ejb Modules Tab");
				//table begins
				TableDesc wmT = new TableDesc("Ejb Components Table","ejbModulePdo");
				appP.addTable(wmT);
				//table ends
		return appP;
	}

	public static PanelDesc getJ2cTabPanel() {
		//J2C panel begins
		//J2C contains the RA and connection factory tables and a sub-panel holding the connection factory graphs
		PanelDesc appP = new PanelDesc("J2C Tab");
			//table begins
			TableDesc j2cRAT = new TableDesc("J2C Resource Adapter Table","j2cResourceAdapterPdo");
			appP.addTable(j2cRAT);
			//table ends
			PanelDesc connP = new PanelDesc("Connection Factories Table");
				//table begins
				TableDesc connT = new TableDesc("Connection Factories Table","j2cConnectionFactoryPdo");
				connP.addTable(connT);
				//table ends
				PanelDesc graphP = new PanelDesc("Graphs");
					// The graphs use the key j2cCxnFactoryPdo, while the table above uses
					// j2cConnectionFactoryPdo. pdoMap maps the two keys to different class names,
					// so the table rows and these widget descriptions come from different classes.
					WidgetDesc fpsW = new WidgetDesc("Free Pool Size","j2cCxnFactoryPdo","freePoolSizeCurrent");
					graphP.addWidget(fpsW);
					WidgetDesc uW = new WidgetDesc("Utilization","j2cCxnFactoryPdo","percentUsedCurrent");
					graphP.addWidget(uW);
					WidgetDesc awtrW = new WidgetDesc("Avg Wait Time(recent)","j2cCxnFactoryPdo","avgWaitAverageRate");
					graphP.addWidget(awtrW);
					WidgetDesc awthW = new WidgetDesc("Avg Wait Time(historic)","j2cCxnFactoryPdo","avgWaitAverageTime");
					graphP.addWidget(awthW);
					WidgetDesc cwW = new WidgetDesc("Concurrent Waiters","j2cCxnFactoryPdo","concurrentWaitersCurrent");
					graphP.addWidget(cwW);
				connP.addPanel(graphP);
			appP.addPanel(connP);
			//J2C panel ends
		return appP;
	}

	public static PanelDesc getJdbcTabPanel() {
			//JDBC panel begins. It contains a table to display the providers, a table to display the datasources and graphs
			PanelDesc appP = new PanelDesc("JDBC Tab");
				//table begins
				TableDesc jdbcProvT = new TableDesc("JDBC Providers Table","jdbcProviderPdo");
				appP.addTable(jdbcProvT);
				//table ends
				PanelDesc dsP = new PanelDesc("Datasources");
					TableDesc dsT = new TableDesc("JDBC Datasources Table","dataSourcePdo");
					dsP.addTable(dsT);
					PanelDesc graphsP = new PanelDesc("Graphs");
						WidgetDesc fpsW = new WidgetDesc("Free Pool Size","dataSourcePdo","freePoolSizeCurrent");
						graphsP.addWidget(fpsW);
						WidgetDesc uuW = new WidgetDesc("Utilization(Used)","dataSourcePdo","percentUsedCurrent");
						graphsP.addWidget(uuW);
						WidgetDesc umW = new WidgetDesc("Utilization(Maxed)","dataSourcePdo","percentMaxedCurrent");
						graphsP.addWidget(umW);
						WidgetDesc awtrW = new WidgetDesc("Avg Wait Time(Historical)","dataSourcePdo","avgUseTimeAverageTime");
						graphsP.addWidget(awtrW);
						WidgetDesc awthW = new WidgetDesc("Avg Wait Time(Recent)","dataSourcePdo","avgUseTimeAverageRate");
						graphsP.addWidget(awthW);
						WidgetDesc cwW = new WidgetDesc("Concurrent Waiters","dataSourcePdo","concurrentWaitersCurrent");
						graphsP.addWidget(cwW);
					dsP.addPanel(graphsP);
				appP.addPanel(dsP);
				//WAS 4 sub panel requires a table for displaying the datasources
				PanelDesc was4dsP = new PanelDesc("WAS4 Datasources");
					//table begins
					 TableDesc was4dsT = new TableDesc("WAS4 Datasources Table","was40DataSourcePdo");
					 was4dsP.addTable(was4dsT);
					 //table ends
				appP.addPanel(was4dsP);
		return appP;
	}

	/**
	 * Panel 5.6 prints the provider table as 5.6.1, then its three sub-panels as 5.6.2, 5.6.3 and
	 * 5.6.4. Each sub-panel holds only tables, so its tables are numbered from 1 and each prints
	 * its own header row. The second and third sub-panels each print four tables.
	 */
	public static PanelDesc getJmsTabPanel() {
			//Jms panel begins
			PanelDesc appP = new PanelDesc("JMS Tab");
				//table begins
				TableDesc jmsProviderT = new TableDesc("JMS Providers Table","jmsProviderPdo");
				appP.addTable(jmsProviderT);
				//table ends
				//generic jms panel begins
				PanelDesc genericP = new PanelDesc("Generic");
					//table begins
					TableDesc genCfT = new TableDesc("Connection Factories Table","genericJMSConnectionFactoryPdo");
					genericP.addTable(genCfT);
					//table ends
					//table begins
					TableDesc genDesT = new TableDesc("Destinations Table","genericJMSDestinationPdo");
					genericP.addTable(genDesT);
					//table ends
				appP.addPanel(genericP);
				//generic jms panel ends
				//MQ panel begins
				PanelDesc mqP = new PanelDesc("MQ");
					//table begins
					TableDesc mqQueueCfT = new TableDesc("Queue Connection Factories Table","mqQueueConnectionFactoryPdo");
					mqP.addTable(mqQueueCfT);
					//table ends
					//table begins
					TableDesc mqTopicCfT = new TableDesc("Topic Connection Factories Table","mqTopicConnectionFactoryPdo");
					mqP.addTable(mqTopicCfT);
					//table ends
					//table begins
					TableDesc mqQueueT = new TableDesc("Queues Table","mqQueuePdo");
					mqP.addTable(mqQueueT);
					//table ends
					//table begins
					TableDesc mqTopicT = new TableDesc("Topics Table","mqTopicPdo");
					mqP.addTable(mqTopicT);
					//table ends
				appP.addPanel(mqP);
				//MQ panel ends
				//WAS panel begins
				PanelDesc wasP = new PanelDesc("WAS");
					//table begins
					TableDesc wasQueueCfT = new TableDesc("Queue Connection Factories Table","wasQueueConnectionFactoryPdo");
					wasP.addTable(wasQueueCfT);
					//table ends
					//table begins
					TableDesc wasTopicCfT = new TableDesc("Topic Connection Factories Table","wasTopicConnectionFactoryPdo");
					wasP.addTable(wasTopicCfT);
					//table ends
					//table begins
					TableDesc wasQueueT = new TableDesc("Queues Table","wasQueuePdo");
					wasP.addTable(wasQueueT);
					//table ends
					//table begins
					TableDesc wasTopicT = new TableDesc("Topics Table","wasTopicPdo");
					wasP.addTable(wasTopicT);
					//table ends
				appP.addPanel(wasP);
				//WAS panel ends
		return appP;
	}

	/**
	 * Panel 5.7 has no widgets or tables of its own, so only its heading line prints before the
	 * Global Tab (5.7.1, twenty widgets) and the Local Tab (5.7.2, fifteen widgets).
	 */
	public static PanelDesc getJtaTabPanel() {
			//JTA panel begins
			PanelDesc appP = new PanelDesc("JTA Tab");
			//global panel begins
			PanelDesc globalP = new PanelDesc("Global Tab");
					// Every widget in both tabs uses the three-argument form. Each of the
					// thirty-five rows therefore triggers its own reflective construction of the
					// serverEntryPdo class to fetch a description.
					WidgetDesc gttW = new WidgetDesc("Transactions Total","serverEntryPdo","globalTransCompletedCount");
					globalP.addWidget(gttW);
					WidgetDesc gtcW = new WidgetDesc("Transactions Committed","serverEntryPdo","transactionGlobalTransCommittedCount");
					globalP.addWidget(gtcW);
					WidgetDesc gtrbW = new WidgetDesc("Transactions Rolled Back","serverEntryPdo","transactionGlobalTransRolledBackCount");
					globalP.addWidget(gtrbW);
					WidgetDesc gttimeoutW = new WidgetDesc("Transactions Timeout","serverEntryPdo","transactionGlobalTransTimeoutCount");
					globalP.addWidget(gttimeoutW);
					WidgetDesc gtbW = new WidgetDesc("Transactions Begun","serverEntryPdo","transactionGlobalTransBegunCount");
					globalP.addWidget(gtbW);
					WidgetDesc gtaW = new WidgetDesc("Transactions Active","serverEntryPdo","transactionActiveGlobalTransCount");
					globalP.addWidget(gtaW);
					WidgetDesc gtiW = new WidgetDesc("Transactions Involved","serverEntryPdo","transactionGlobalTransInvolvedCount");
					globalP.addWidget(gtiW);
					WidgetDesc gtoW = new WidgetDesc("Transactions Optimized","serverEntryPdo","transactionNumOptimizationCount");
					globalP.addWidget(gtoW);
					WidgetDesc gcpsgW = new WidgetDesc("Commited Per Second Graph","serverEntryPdo","transactionGlobalTransCommittedRate");
					globalP.addWidget(gcpsgW);
					WidgetDesc grbpsgW = new WidgetDesc("Rolled Back Per Second Graph","serverEntryPdo","transactionGlobalTransRolledBackRate");
					globalP.addWidget(grbpsgW);
					WidgetDesc gtpsgW = new WidgetDesc("Timeout Per Second Graph","serverEntryPdo","transactionGlobalTransTimeoutRate");
					globalP.addWidget(gtpsgW);
					WidgetDesc gopsgW = new WidgetDesc("Optimizations Per Second Graph","serverEntryPdo","transactionNumOptimizationRate");
					globalP.addWidget(gopsgW);
					WidgetDesc gtdrgW = new WidgetDesc("Transaction Duration(Recent) Graph","serverEntryPdo","transactionGlobalTranDurationAverageRate");
					globalP.addWidget(gtdrgW);
					WidgetDesc gtdhgW = new WidgetDesc("Transaction Duration(Historical) Graph","serverEntryPdo","transactionGlobalTranDurationAverageTime");
					globalP.addWidget(gtdhgW);
					WidgetDesc gbcdrgW = new WidgetDesc("Before Completion Duration(Recent) Graph","serverEntryPdo","transactionGlobalBeforeCompletionDurationAverageRate");
					globalP.addWidget(gbcdrgW);
					WidgetDesc gbcdhW = new WidgetDesc("Before Completion Duration(Historical) Graph","serverEntryPdo","transactionGlobalBeforeCompletionDurationAverageTime");
					globalP.addWidget(gbcdhW);
					WidgetDesc gpdrgW = new WidgetDesc("Prepare Duration(Recent) Graph","serverEntryPdo","transactionGlobalPrepareDurationAverageRate");
					globalP.addWidget(gpdrgW);
					WidgetDesc gpdhgW = new WidgetDesc("Prepare Duration(Historical) Graph","serverEntryPdo","transactionGlobalPrepareDurationAverageTime");
					globalP.addWidget(gpdhgW);
					WidgetDesc gcdrgW = new WidgetDesc("Commited Duration(Recent) Graph","serverEntryPdo","transactionGlobalCommitDurationAverageRate");
					globalP.addWidget(gcdrgW);
					WidgetDesc gcdhgW = new WidgetDesc("Commited Duration(Historical) Graph","serverEntryPdo","transactionGlobalCommitDurationAverageTime");
					globalP.addWidget(gcdhgW);
			appP.addPanel(globalP);
			//global panel ends
			//local panel begins
			PanelDesc localP = new PanelDesc("Local Tab");
					WidgetDesc lttW = new WidgetDesc("Transactions Total","serverEntryPdo","localTransCompletedCount");
					localP.addWidget(lttW);
					WidgetDesc ltcW = new WidgetDesc("Transactions Committed","serverEntryPdo","transactionLocalTransCommittedCount");
					localP.addWidget(ltcW);
					WidgetDesc ltrbW = new WidgetDesc("Transactions Rolled Back","serverEntryPdo","transactionLocalTransRolledBackCount");
					localP.addWidget(ltrbW);
					WidgetDesc lttimeoutW = new WidgetDesc("Transactions Timeout","serverEntryPdo","transactionLocalTransTimeoutCount");
					localP.addWidget(lttimeoutW);
					WidgetDesc ltbW = new WidgetDesc("Transactions Begun","serverEntryPdo","transactionLocalTransBegunCount");
					localP.addWidget(ltbW);
					WidgetDesc ltaW = new WidgetDesc("Transactions Active","serverEntryPdo","transactionActiveLocalTransCount");
					localP.addWidget(ltaW);
					WidgetDesc lcpsgW = new WidgetDesc("Commited Per Second Graph","serverEntryPdo","transactionLocalTransCommittedRate");
					localP.addWidget(lcpsgW);
					WidgetDesc lrbpsgW = new WidgetDesc("Rolled Back Per Second Graph","serverEntryPdo","transactionLocalTransRolledBackRate");
					localP.addWidget(lrbpsgW);
					WidgetDesc ltpsgW = new WidgetDesc("Timeout Per Second Graph","serverEntryPdo","transactionLocalTransTimeoutRate");
					localP.addWidget(ltpsgW);
					WidgetDesc ltdrgW = new WidgetDesc("Transaction Duration(Recent) Graph","serverEntryPdo","transactionLocalTranDurationAverageRate");
					localP.addWidget(ltdrgW);
					WidgetDesc ltdhgW = new WidgetDesc("Transaction Duration(Historical) Graph","serverEntryPdo","transactionLocalTranDurationAverageTime");
					localP.addWidget(ltdhgW);
					WidgetDesc lbcdrgW = new WidgetDesc("Before Completion Duration(Recent) Graph","serverEntryPdo","transactionLocalBeforeCompletionDurationAverageRate");
					localP.addWidget(lbcdrgW);
					WidgetDesc lbcdhW = new WidgetDesc("Before Completion Duration(Historical) Graph","serverEntryPdo","transactionLocalBeforeCompletionDurationAverageTime");
					localP.addWidget(lbcdhW);
					WidgetDesc lcdrgW = new WidgetDesc("Commited Duration(Recent) Graph","serverEntryPdo","transactionLocalCommitDurationAverageRate");
					localP.addWidget(lcdrgW);
					WidgetDesc lcdhgW = new WidgetDesc("Commited Duration(Historical) Graph","serverEntryPdo","transactionLocalCommitDurationAverageTime");
					localP.addWidget(lcdhgW);
			appP.addPanel(localP);
			//local panel ends
			//JTA panel ends
		return appP;
	}

	public static PanelDesc getJvmTabPanel() {
			PanelDesc appP = new PanelDesc("JVM Tab");
				//General panel
				PanelDesc generalP = new PanelDesc("General");
					WidgetDesc vW = new WidgetDesc("Vendor","jvmPdo","javaVendor");
					generalP.addWidget(vW);
					WidgetDesc versionW = new WidgetDesc("Version","jvmPdo","javaVersion");
					generalP.addWidget(versionW);
					WidgetDesc dmW = new WidgetDesc("Debug Mode","jvmPdo","debugMode");
					generalP.addWidget(dmW);
					WidgetDesc djW = new WidgetDesc("Disable JIT","jvmPdo","disableJIT");
					generalP.addWidget(djW);
					WidgetDesc daW = new WidgetDesc("Debug Args","jvmPdo","debugArguments");
					generalP.addWidget(daW);
					WidgetDesc gaW = new WidgetDesc("Generic Args","jvmPdo","genericJvmArguments");
					generalP.addWidget(gaW);
					WidgetDesc vgcW = new WidgetDesc("Verbose GC","jvmPdo","verboseModeGarbageCollection");
					generalP.addWidget(vgcW);
					WidgetDesc vjniW = new WidgetDesc("Verbose JNI","jvmPdo","verboseModeJNI");
					generalP.addWidget(vjniW);
					WidgetDesc rhW = new WidgetDesc("Run HProf","jvmPdo","runHProf");
					generalP.addWidget(rhW);
					WidgetDesc haW = new WidgetDesc("HProf Args","jvmPdo","hprofArguments");
					generalP.addWidget(haW);
				appP.addPanel(generalP);
				//general panel ends
				//Memory panel begins
				PanelDesc memoryP = new PanelDesc("Memory");
					WidgetDesc memoryoimcW = new WidgetDesc("Objects In Memory - Count","jvmPdo","numObjectsCount");
					memoryP.addWidget(memoryoimcW);
					WidgetDesc memoryoimaW = new WidgetDesc("Objects In Memory - Allocated","jvmPdo","numObjectsAllocatedCount");
					memoryP.addWidget(memoryoimaW);
					WidgetDesc memoryoimmW = new WidgetDesc("Objects In Memory - Moved","jvmPdo","numObjectsMovedCount");
					memoryP.addWidget(memoryoimmW);
					WidgetDesc memoryoimfW = new WidgetDesc("Objects In Memory - Freed","jvmPdo","numObjectsFreedCount");
					memoryP.addWidget(memoryoimfW);
					WidgetDesc memoryhsW = new WidgetDesc("Heap Size","jvmPdo","totalMemoryCurrent");
					memoryP.addWidget(memoryhsW);
					WidgetDesc memoryhuW = new WidgetDesc("Heap Used","jvmPdo","usedMemoryCount");
					memoryP.addWidget(memoryhuW);
					WidgetDesc memoryhfW = new WidgetDesc("Heap Free","jvmPdo","freeMemoryCount");
					memoryP.addWidget(memoryhfW);
					WidgetDesc memoryhhW = new WidgetDesc("Heap High","jvmPdo","totalMemoryHighWater");
					memoryP.addWidget(memoryhhW);
					WidgetDesc memoryhlW = new WidgetDesc("Heap Low","jvmPdo","totalMemoryLowWater");
					memoryP.addWidget(memoryhlW);
					WidgetDesc memoryhubW = new WidgetDesc("Heap Upper Bound","jvmPdo","maxHeapSize");
					memoryP.addWidget(memoryhubW);
					WidgetDesc memoryhlbW = new WidgetDesc("Heap Lower Bound","jvmPdo","initialHeapSize");
					memoryP.addWidget(memoryhlbW);
					WidgetDesc memoryngcW = new WidgetDesc("Num ofGCs","jvmPdo","numGcCallsCount");
					memoryP.addWidget(memoryngcW);
					WidgetDesc memorytbgcshW = new WidgetDesc("Time Between GCs - Avg Historical","jvmPdo","avgTimeBetweenGcCallsAverageTime");
					memoryP.addWidget(memorytbgcshW);
					WidgetDesc memorytbgcarW = new WidgetDesc("Time Between GCs - Avg Recent","jvmPdo","avgTimeBetweenGcCallsAverageRate");
					memoryP.addWidget(memorytbgcarW);
					WidgetDesc memorytbgcmaxW = new WidgetDesc("Time Between GCs - Max","jvmPdo","avgTimeBetweenGcCallsMaxTime");
					memoryP.addWidget(memorytbgcmaxW);
					WidgetDesc memorytbgcminW = new WidgetDesc("Time Between GCs - Min","jvmPdo","avgTimeBetweenGcCallsMinTime");
					memoryP.addWidget(memorytbgcminW);
					WidgetDesc memorytbgctW = new WidgetDesc("Time Between GCs - Total","jvmPdo","avgTimeBetweenGcCallsTotalTime");
					memoryP.addWidget(memorytbgctW);
					WidgetDesc memorygcdhW = new WidgetDesc("GC Duration - Avg Historical","jvmPdo","avgGcDurationAverageTime");
					memoryP.addWidget(memorygcdhW);
					WidgetDesc memorygcdarW = new WidgetDesc("GC Duration - Avg Recent","jvmPdo","avgGcDurationAverageRate");
					memoryP.addWidget(memorygcdarW);
					WidgetDesc memorygcdmaxW = new WidgetDesc("GC Duration - Max","jvmPdo","avgGcDurationMaxTime");
					memoryP.addWidget(memorygcdmaxW);
					WidgetDesc memorygcdminW = new WidgetDesc("GC Duration - Min","jvmPdo","avgGcDurationMinTime");
					memoryP.addWidget(memorygcdminW);
					WidgetDesc memorygcdtW = new WidgetDesc("GC Duration - Total","jvmPdo","avgGcDurationTotalTime");
					memoryP.addWidget(memorygcdtW);
				appP.addPanel(memoryP);
				//memory panel ends
				//Thread panel begins
				PanelDesc threadP = new PanelDesc("Threads");
					WidgetDesc nsW = new WidgetDesc("Num Started","jvmPdo","numThreadsStartedCount");
					threadP.addWidget(nsW);
					WidgetDesc ndW = new WidgetDesc("Num Dead","jvmPdo","numThreadsDeadCount");
					threadP.addWidget(ndW);
					WidgetDesc mwW = new WidgetDesc("Max Wait","jvmPdo","avgTimeWaitForLockMaxTime");
					threadP.addWidget(mwW);
					WidgetDesc minwW = new WidgetDesc("Min Wait","jvmPdo","avgTimeWaitForLockMinTime");
					threadP.addWidget(minwW);
					WidgetDesc nlwW = new WidgetDesc("Num Lock Waits","jvmPdo","numWaitsForLockCount");
					threadP.addWidget(nlwW);
					WidgetDesc twtW = new WidgetDesc("Total Wait Time","jvmPdo","avgTimeWaitForLockTotalTime");
					threadP.addWidget(twtW);
					WidgetDesc awflhW = new WidgetDesc("Avg Wait For Lock(Historic)","jvmPdo","avgTimeWaitForLockAverageTime");
					threadP.addWidget(awflhW);
					WidgetDesc awflrW = new WidgetDesc("Avg Wait For Lock(Recent)","jvmPdo","avgTimeWaitForLockAverageRate");
					threadP.addWidget(awflrW);
				appP.addPanel(threadP);
				//thread panel ends
				//graphs
					WidgetDesc hsgW = new WidgetDesc("Heap Size","jvmPdo","totalMemoryCurrent");
					appP.addWidget(hsgW);
					WidgetDesc agcctgW = new WidgetDesc("Avg GC Collection Time","jvmPdo","avgGcDurationAverageTime");
					appP.addWidget(agcctgW);
					WidgetDesc noogW = new WidgetDesc("Number Of Objects","jvmPdo","numObjectsCount");
					appP.addWidget(noogW);
					WidgetDesc hugW = new WidgetDesc("Heap Used","jvmPdo","usedMemoryCount");
					appP.addWidget(hugW);
					WidgetDesc atbgcgW = new WidgetDesc("Avg Time Between GC","jvmPdo","avgTimeBetweenGcCallsAverageTime");
					appP.addWidget(atbgcgW);
					WidgetDesc awflgW = new WidgetDesc("Avg Wait For Lock","jvmPdo","avgTimeWaitForLockAverageTime");
					appP.addWidget(awflgW);
		return appP;
	}

	/**
	 * Panel 5.9 prints the providers table as 5.9.1 and the sessions sub-panel as 5.9.2, whose
	 * only table is 5.9.2.1.
	 */
	public static PanelDesc getMailTabPanel() {
			//MailTab board begins
			PanelDesc appP = new PanelDesc("Mail Tab");
				TableDesc mailT = new TableDesc("Java Mail Providers Table","mailProviderPdo");
				appP.addTable(mailT);
				//Add sub panel for the Mail sessions
				PanelDesc sessionP = new PanelDesc("Java Mail Sessions");
				TableDesc mailSessionT = new TableDesc("Java Mail Sessions Table","mailSessionPdo");
					sessionP.addTable(mailSessionT);
				appP.addPanel(sessionP);
			//MailTab board ends
		return appP;
	}

	/**
	 * Panel 5.10 has twenty-five widgets, 5.10.1 to 5.10.25, and nothing nested. The first
	 * nineteen use the three-argument form and take their descriptions from the descriptors of the
	 * class mapped to orbPdo. The last six supply their own text.
	 */
	public static PanelDesc getOrbTabPanel() {
			//ORbTab board begins
			PanelDesc appP = new PanelDesc("ORB Tab");
				WidgetDesc hostW = new WidgetDesc("Host","orbPdo","host");
				appP.addWidget(hostW);
				WidgetDesc portW = new WidgetDesc("Port","orbPdo","port");
				appP.addWidget(portW);
				WidgetDesc modeW = new WidgetDesc("Mode","orbPdo","mode");
				appP.addWidget(modeW);
				WidgetDesc localW = new WidgetDesc("No Local Copies","orbPdo","noLocalCopies");
				appP.addWidget(localW);
				WidgetDesc bootW = new WidgetDesc("Boot Strap Port","orbPdo","bootstrapPort");
				appP.addWidget(bootW);
				WidgetDesc rtW = new WidgetDesc("Request Timeout","orbPdo","requestTimeout");
				appP.addWidget(rtW);
				WidgetDesc lrtW = new WidgetDesc("Locate Request Timeout","orbPdo","locateRequestTimeout");
				appP.addWidget(lrtW);
				WidgetDesc rrdW = new WidgetDesc("Request Retries Delay","orbPdo","requestRetriesDelay");
				appP.addWidget(rrdW);
				WidgetDesc ftW = new WidgetDesc("Force Tunnel","orbPdo","forceTunnel");
				appP.addWidget(ftW);
				WidgetDesc taW = new WidgetDesc("Tunnel Agent URL","orbPdo","tunnelAgentURL");
				appP.addWidget(taW);
				WidgetDesc althW = new WidgetDesc("Avg Reference Lookup Time(Historical)","orbPdo","referenceLookupTimeAverageTime");
				appP.addWidget(althW);
				WidgetDesc altrW = new WidgetDesc("Avg Reference Lookup Time(Recent)","orbPdo","referenceLookupTimeAverageRate");
				appP.addWidget(altrW);
				WidgetDesc ipthW = new WidgetDesc("Avg Interceptor Processing Time(Historical)","orbPdo","interceptorProcessingTimeSummaryAverageTime");
				appP.addWidget(ipthW);
				WidgetDesc iptrW = new WidgetDesc("Avg Interceptor Processing Time(Recent)","orbPdo","interceptorProcessingTimeSummaryAverageRate");
				appP.addWidget(iptrW);
				WidgetDesc cacheMaxW = new WidgetDesc("Connection Cache Max","orbPdo","connectionCacheMaximum");
				appP.addWidget(cacheMaxW);
				WidgetDesc cacheMinW = new WidgetDesc("Connection Cache Min","orbPdo","connectionCacheMinimum");
				appP.addWidget(cacheMinW);
				WidgetDesc acrW = new WidgetDesc("Avg Concurrent Requests","orbPdo","concurrentRequestsMean");
				appP.addWidget(acrW);
				WidgetDesc trW = new WidgetDesc("Total Requests","orbPdo","totalRequestsCount");
				appP.addWidget(trW);
				WidgetDesc crW = new WidgetDesc("Concurrent Requests","orbPdo","concurrentRequestsCurrent");
				appP.addWidget(crW);
				WidgetDesc rpsW = new WidgetDesc("Requests Per Second Graph","orbPdo","totalRequestsRate","Number of orb requests per second");
				appP.addWidget(rpsW);
				// referenceLookupTimeAverageTime appears twice: as 5.10.11 with a description
				// looked up from the descriptors, and here as 5.10.21 with fixed text. The two
				// rows can therefore show different descriptions for the same attribute.
				WidgetDesc lthW = new WidgetDesc("Lookup Time Graph","orbPdo","referenceLookupTimeAverageTime","Avg lookup time (historical)");
				appP.addWidget(lthW);
				WidgetDesc ltrW = new WidgetDesc("Lookup Time Graph","orbPdo","referenceLookupTimeAverageRate","Avg lookup time (recent)");
				appP.addWidget(ltrW);
				WidgetDesc crgW = new WidgetDesc("Concurrent Requests Graph","orbPdo","concurrentRequestsCurrent","Concurrent orb requests");
				appP.addWidget(crgW);
				WidgetDesc ipthgW = new WidgetDesc("Interceptor Processing Time Graph","orbPdo","interceptorProcessingTimeSummaryAverageTime","Avg interceptor processing time (Historical)");
				appP.addWidget(ipthgW);
				WidgetDesc iptrgW = new WidgetDesc("Interceptor Processing Time Graph","orbPdo","interceptorProcessingTimeSummaryAverageRate","Avg interceptor processing time (Recent)");
				appP.addWidget(iptrgW);
		return appP;
	}

	/**
	 * Panel 5.11 prints its table as 5.11.1 and the Graphs sub-panel as 5.11.2, which holds four
	 * widgets with explicit descriptions.
	 */
	public static PanelDesc getThreadPoolsTabPanel() {
		//ThreadPools panel begins. It holds a table containing the thread
		// pool information and a sub-panel with the graphs for the pool
		PanelDesc tpP = new PanelDesc("Thread Pools Tab");
				//table begins
				TableDesc tpT = new TableDesc("Thread Pools Table","threadPoolPdo");
				tpP.addTable(tpT);
				//table ends
				PanelDesc graphsP = new PanelDesc("Graphs");
					WidgetDesc tpsW = new WidgetDesc("Thread Pool Size Graph","threadPoolPdo","poolSizeCurrent","Current size of the thread pool");
					graphsP.addWidget(tpsW);
					WidgetDesc atW = new WidgetDesc("Active Threads Graph","threadPoolPdo","activeThreadsCurrent","Number of active threads in the pool");
					graphsP.addWidget(atW);
					WidgetDesc pmW = new WidgetDesc("Percent Maxed (Current) Graph","threadPoolPdo","percentMaxedCurrent","Percent time that the thread pool is maxed");
					graphsP.addWidget(pmW);
					WidgetDesc pmmW = new WidgetDesc("Percent Maxed (Mean) Graph","threadPoolPdo","percentMaxedMean","Percent time that the thread pool is maxed");
					graphsP.addWidget(pmmW);
				tpP.addPanel(graphsP);
		return tpP;
	}

	/**
	 * Panel 5.12 has the same table-plus-sub-panel shape as the mail tab: the providers table is
	 * 5.12.1, the sub-panel is 5.12.2, and the URL table is 5.12.2.1.
	 */
	public static PanelDesc getUrlTabPanel() {
			//UrlTab board begins
			PanelDesc appP = new PanelDesc("URL Tab");
				TableDesc urlProviderT = new TableDesc("URL Providers Table","urlProviderPdo");
				appP.addTable(urlProviderT);
				//Add sub panel for the URLs
				PanelDesc sessionP = new PanelDesc("URLs");
				TableDesc urlT = new TableDesc("URL Table","urlPdo");
					sessionP.addTable(urlT);
				appP.addPanel(sessionP);
			//UrlTab board ends
		return appP;
	}

	/**
	 * Panel 5.13 holds a single webModulePdo table, printed as 5.13.1.
	 */
	public static PanelDesc getWebModulesTabPanel() {
			//panel for Web Module table begins
			PanelDesc appP = new PanelDesc("Web Modules Tab");
				//table begins
				TableDesc wmT = new TableDesc("Web Components Table","webModulePdo");
				appP.addTable(wmT);
				//table ends
		return appP;
	}

	/**
	 * Screen 6 prints Application Summary as 6.1 (seven widgets), Client as 6.2 (two), Client
	 * Modules Flow as 6.3 (three) and Modules as 6.4 (thirteen). All of these widgets read
	 * applicationPdo and take their descriptions from its descriptors.
	 */
	public static ScreenDesc getApplicationOverviewScreen() {
		//Application Overview screen begins
		ScreenDesc appS = new ScreenDesc("Application Overview Screen");
			PanelDesc appSumP = new PanelDesc("Application Summary");
				WidgetDesc anW = new WidgetDesc("Name","applicationPdo","name");
				appSumP.addWidget(anW);
				WidgetDesc amW = new WidgetDesc("Mode","applicationPdo","mode");
				appSumP.addWidget(amW);
				WidgetDesc areW = new WidgetDesc("Reload Enabled","applicationPdo","reloadEnabled");
				appSumP.addWidget(areW);
				WidgetDesc ariW = new WidgetDesc("Reload Interval","applicationPdo","reloadInterval");
				appSumP.addWidget(ariW);
				WidgetDesc abuW = new WidgetDesc("Binary URL","applicationPdo","binariesURL");
				appSumP.addWidget(abuW);
				WidgetDesc aumdfbW = new WidgetDesc("Use Meta Data From Binaries","applicationPdo","useMetadataFromBinaries");
				appSumP.addWidget(aumdfbW);
				WidgetDesc awcpW = new WidgetDesc("WAS Classloader Policy","applicationPdo","warClassLoaderPolicy");
				appSumP.addWidget(awcpW);
			appS.addPanel(appSumP);
			PanelDesc clientP = new PanelDesc("Client");
				WidgetDesc cartrW = new WidgetDesc("Avg Response Time(Recent)","applicationPdo","webModuleServletResponseTimeSummaryAverageRate");
				clientP.addWidget(cartrW);
				WidgetDesc carthW = new WidgetDesc("Avg Response Time(Historic)","applicationPdo","webModuleServletResponseTimeSummaryAverageTime");
				clientP.addWidget(carthW);
			appS.addPanel(clientP);
			PanelDesc clientModuleFlowP = new PanelDesc("Client Modules Flow");
				WidgetDesc cmfwipsW = new WidgetDesc("Web Inv/s","applicationPdo","webModuleServletTotalRequestsSummaryRate");
				clientModuleFlowP.addWidget(cmfwipsW);
				WidgetDesc cmfwepsW = new WidgetDesc("Web Errors/s","applicationPdo","webModuleServletNumErrorsSummaryRate");
				clientModuleFlowP.addWidget(cmfwepsW);
				WidgetDesc cmfeipsW = new WidgetDesc("EJB Inv/s","applicationPdo","ejbModuleTotalMethodCallsRate");
				clientModuleFlowP.addWidget(cmfeipsW);
			appS.addPanel(clientModuleFlowP);
			PanelDesc moduleP = new PanelDesc("Modules");
				// The labels "Total Time", "Invocations" and "Count" each appear twice in Modules,
				// once for web modules and once for EJB modules. Only the Attribute column tells
				// the paired rows apart.
				WidgetDesc mwmttW = new WidgetDesc("Total Time","applicationPdo","webModuleServletResponseTimeSummaryTotalTime");
				moduleP.addWidget(mwmttW);
				WidgetDesc mwmiW = new WidgetDesc("Invocations","applicationPdo","webModuleServletTotalRequestsSummaryCount");
				moduleP.addWidget(mwmiW);
				WidgetDesc mwmcW = new WidgetDesc("Count","applicationPdo","numWebModule");
				moduleP.addWidget(mwmcW);
				WidgetDesc mwmsW = new WidgetDesc("Servlets","applicationPdo","numServlet");
				moduleP.addWidget(mwmsW);
				WidgetDesc mwmjW = new WidgetDesc("JSPs","applicationPdo","numJsp");
				moduleP.addWidget(mwmjW);
				WidgetDesc memttW = new WidgetDesc("Total Time","applicationPdo","ejbModuleAverageMethodRtTotalTime");
				moduleP.addWidget(memttW);
				WidgetDesc memiW = new WidgetDesc("Invocations","applicationPdo","ejbModuleTotalMethodCallsCount");
				moduleP.addWidget(memiW);
				WidgetDesc memcW = new WidgetDesc("Count","applicationPdo","numEjbModule");
				moduleP.addWidget(memcW);
				WidgetDesc memaeW = new WidgetDesc("Active EJBs","applicationPdo","numEjb");
				moduleP.addWidget(memaeW);
				WidgetDesc memebW = new WidgetDesc("Entity Beans","applicationPdo","numEntityBean");
				moduleP.addWidget(memebW);
				WidgetDesc memsfW = new WidgetDesc("SFSBs","applicationPdo","numStatefulSessionBean");
				moduleP.addWidget(memsfW);
				WidgetDesc memslW = new WidgetDesc("SLSBs","applicationPdo","numStatelessSessionBean");
				moduleP.addWidget(memslW);
				WidgetDesc memmdbW = new WidgetDesc("MDBs","applicationPdo","numMessageDrivenBean");
				moduleP.addWidget(memmdbW);
			appS.addPanel(moduleP);
		return appS;
	}

	/**
	 * Screen 7 repeats the web and EJB module tables of screen 5 under similar panel names. Its
	 * two panels print as 7.1 and 7.2, each with its single table at 7.1.1 and 7.2.1.
	 */
	public static ScreenDesc getApplicationDetailsScreen() {
		//Application Details screen begins
		ScreenDesc appDetailsS = new ScreenDesc("Application Details Screen");
			//panel for Web Module table begins
			PanelDesc webP = new PanelDesc("Web Modules Tab");
				//table begins
				TableDesc wmT = new TableDesc("Web Components Table","webModulePdo");
				webP.addTable(wmT);
				//table ends
			appDetailsS.addPanel(webP);
			//panel for EJB Module table begins
			PanelDesc ejbP = new PanelDesc("EJB Modules Tab");
				//table begins
				TableDesc emT = new TableDesc("EJB Components Table","ejbModulePdo");
				ejbP.addTable(emT);
				//table ends
			appDetailsS.addPanel(ejbP);
		return appDetailsS;
	}

	/**
	 * Screen 8 prints four panels, 8.1 to 8.4, all reading webModulePdo. Only the last two widgets
	 * of 8.4 carry rules.
	 */
	public static ScreenDesc getWebModuleOverviewScreen() {
		//Web Module Overview screen begins
		ScreenDesc webModuleS = new ScreenDesc("Web Module Overview Screen");
			PanelDesc warSumP = new PanelDesc("WAR Summary");
				WidgetDesc nW = new WidgetDesc("Name","webModulePdo","name");
				warSumP.addWidget(nW);
				WidgetDesc uW = new WidgetDesc("URI","webModulePdo","uri");
				warSumP.addWidget(uW);
				WidgetDesc clmW = new WidgetDesc("Class Loader Mode","webModulePdo","classloaderMode");
				warSumP.addWidget(clmW);
				WidgetDesc swW = new WidgetDesc("Starting Weight","webModulePdo","startingWeight");
				warSumP.addWidget(swW);
				WidgetDesc cldW = new WidgetDesc("Class Loader Depth","webModulePdo","classLoaderDepth");
				warSumP.addWidget(cldW);
				WidgetDesc norW = new WidgetDesc("Number of Reloads","webModulePdo","numReloadsCount");
				warSumP.addWidget(norW);
			webModuleS.addPanel(warSumP);
			PanelDesc clientP = new PanelDesc("Client");
				WidgetDesc rtrW = new WidgetDesc("Avg Response Time(Recent)","webModulePdo","servletResponseTimeSummaryAverageRate");
				clientP.addWidget(rtrW);
				WidgetDesc rthW = new WidgetDesc("Avg Response Time(Historic)","webModulePdo","servletResponseTimeSummaryAverageTime");
				clientP.addWidget(rthW);
				WidgetDesc lsW = new WidgetDesc("Live Sessions","webModulePdo","liveSessionsCurrent");
				clientP.addWidget(lsW);
				WidgetDesc asW = new WidgetDesc("Active Sessions","webModulePdo","activeSessionsCurrent");
				clientP.addWidget(asW);
			webModuleS.addPanel(clientP);
			PanelDesc clientFlowP = new PanelDesc("Client Flows");
				WidgetDesc invW = new WidgetDesc("Inv/s","webModulePdo","servletTotalRequestsSummaryRate");
				clientFlowP.addWidget(invW);
				WidgetDesc errW = new WidgetDesc("Errors/s","webModulePdo","servletNumErrorsSummaryRate");
				clientFlowP.addWidget(errW);
			webModuleS.addPanel(clientFlowP);
			PanelDesc servletP = new PanelDesc("Servlets & JSPs");
				WidgetDesc servletW = new WidgetDesc("Servlets","webModulePdo","numServlet");
				servletP.addWidget(servletW);
				WidgetDesc jspW = new WidgetDesc("JSPs","webModulePdo","numJsp");
				servletP.addWidget(jspW);
				WidgetDesc tiW = new WidgetDesc("Total Invocations","webModulePdo","servletTotalRequestsSummaryCount");
				servletP.addWidget(tiW);
				WidgetDesc ttW = new WidgetDesc("Total Time","webModulePdo","servletResponseTimeSummaryTotalTime");
				servletP.addWidget(ttW);
				WidgetDesc eW = new WidgetDesc("Errors","webModulePdo","servletNumErrorsSummaryCount");
				servletP.addWidget(eW);
				// Passing null as the description while supplying the rule fields leaves desc
				// null. This row therefore gets its description from the descriptors, like a
				// three-argument widget, but still prints the rule texts.
				WidgetDesc wsrtrW = new WidgetDesc("Worst Servlet Response Time Ratio","webModulePdo","servletResponseTimeRateRatio",null,"servletRtRatio","The ratio of recent average response time to the historic average response time for some servlet is very high. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates that one or more servlets in the web module are experiencing a higher than normal degradation in response time and this might indicate a problem.");
				servletP.addWidget(wsrtrW);
				WidgetDesc wjrtrW = new WidgetDesc("Worst JSP Response Time Ratio","webModulePdo","jspResponseTimeRateRatio",null,"jspRtRatio","The ratio of recent average response time to the historic average response time for some servlet is very high. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates that one or more servlets in the web module are experiencing a higher than normal degradation in response time and this might indicate a problem.");
				servletP.addWidget(wjrtrW);
			webModuleS.addPanel(servletP);
		return webModuleS;
	}

	/**
	 * Screen 9 prints Servlets Tab as 9.1 and JSPs Tab as 9.2. Each tab prints its table as .1 and
	 * its Graphs Tab as .2 with four widgets.
	 */
	public static ScreenDesc getWebModuleDetailsScreen() {
		//Web Module Details screen begins
		ScreenDesc webModuleS = new ScreenDesc("Web Module Details Screen");
			PanelDesc servletP = new PanelDesc("Servlets Tab");
				//table begins
				TableDesc servletT = new TableDesc("Servlets Table","servletPdo");
				servletP.addTable(servletT);
				//table ends
				PanelDesc graphsP = new PanelDesc("Graphs Tab");
					WidgetDesc srpsW = new WidgetDesc("Requests Per Second","servletPdo","totalRequestsRate");
					graphsP.addWidget(srpsW);
					WidgetDesc srtrW = new WidgetDesc("Response Time(Recent)","servletPdo","responseTimeAverageRate");
					graphsP.addWidget(srtrW);
					WidgetDesc srthW = new WidgetDesc("Response Time(Historic)","servletPdo","responseTimeAverageTime");
					graphsP.addWidget(srthW);
					WidgetDesc sepsW = new WidgetDesc("Errors Per Second","servletPdo","numErrorsRate");
					graphsP.addWidget(sepsW);
				servletP.addPanel(graphsP);
			webModuleS.addPanel(servletP);
			PanelDesc jspP = new PanelDesc("JSPs Tab");
				//table begins
				TableDesc jspT = new TableDesc("JSPs Table","jspPdo");
				jspP.addTable(jspT);
				//table ends
				PanelDesc jgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc jrpsW = new WidgetDesc("Requests Per Second","jspPdo","totalRequestsRate");
					jgraphsP.addWidget(jrpsW);
					WidgetDesc jrtrW = new WidgetDesc("Response Time(Recent)","jspPdo","responseTimeAverageRate");
					jgraphsP.addWidget(jrtrW);
					WidgetDesc jrthW = new WidgetDesc("Response Time(Historic)","jspPdo","responseTimeAverageTime");
					jgraphsP.addWidget(jrthW);
					WidgetDesc jepsW = new WidgetDesc("Errors Per Second","jspPdo","numErrorsRate");
					jgraphsP.addWidget(jepsW);
				jspP.addPanel(jgraphsP);
			webModuleS.addPanel(jspP);
		return webModuleS;
	}

	/**
	 * Screen 10 prints five panels, 10.1 to 10.5, all reading ejbModulePdo. The bean panels follow
	 * one pattern: a count widget, an invocations widget, then rule widgets built with a null
	 * description. The stateful panel has no pool hit ratio widget, so it holds three widgets
	 * where the others hold four.
	 */
	public static ScreenDesc getEjbModuleOverviewScreen() {
		//EJBModule screen begins
		ScreenDesc ejbModuleS = new ScreenDesc("EJB Module Overview Screen");
			//jar's summary panel begins
			PanelDesc jarSumP = new PanelDesc("Jar Summary");
				WidgetDesc jmnW = new WidgetDesc("Module Name","ejbModulePdo","name");
				jarSumP.addWidget(jmnW);
				WidgetDesc jmuW = new WidgetDesc("Module URI","ejbModulePdo","uri");
				jarSumP.addWidget(jmuW);
				WidgetDesc jcldW = new WidgetDesc("Classloader Depth","ejbModulePdo","classLoaderDepth");
				jarSumP.addWidget(jcldW);
			ejbModuleS.addPanel(jarSumP);
			//entity bean summary panel begins
			PanelDesc entityP = new PanelDesc("Entity Beans");
				WidgetDesc ecW = new WidgetDesc("Count","ejbModulePdo","numEntityBean");
				entityP.addWidget(ecW);
				WidgetDesc eiW = new WidgetDesc("Invocations","ejbModulePdo","entityBeanTotalMethodCallsCount");
				entityP.addWidget(eiW);
				WidgetDesc ewphrW = new WidgetDesc("Worst Pool Hit Ratio","ejbModulePdo","entityBeanPoolHitRatio",null,"entityPoolHitRatio","When the pool hit ratio for any one of the entity bean in the jar falls below a certain levelthis alert is raised. YELLOW < 75%; ORANGE < 50%; RED < 30%","Low pool hit ratio indicates a high number of instantiations of bean objects which is an expensive operation. Increase the pool size could increase the pool hit ratio and help improve performance.");
				entityP.addWidget(ewphrW);
				WidgetDesc ewrtrW = new WidgetDesc("Worsts Response Time Ratio","ejbModulePdo","entityBeanAverageMethodRtRateRatio",null,"entityMethodRtRatio","The ratio of recent average response time to the historic average response time is very high for one or more of the methods of entity beans in this jar. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates a possible problem with the bean in question");
				entityP.addWidget(ewrtrW);
			ejbModuleS.addPanel(entityP);
			//Message drive bean summary panel begins
			PanelDesc mdbP = new PanelDesc("Message Driven Beans");
				WidgetDesc mdbcW = new WidgetDesc("Count","ejbModulePdo","numMessageDrivenBean");
				mdbP.addWidget(mdbcW);
				WidgetDesc mdbiW = new WidgetDesc("Invocations","ejbModulePdo","messageDrivenBeanTotalMethodCallsCount");
				mdbP.addWidget(mdbiW);
				WidgetDesc mdbwphrW = new WidgetDesc("Worst Pool Hit Ratio","ejbModulePdo","messageDrivenBeanPoolHitRatio",null,"mdbPoolHitRatio","When the pool hit ratio for any one of the message driven bean in the jar falls below a certain levelthis alert is raised. YELLOW < 75%; ORANGE < 50%; RED < 30%","Low pool hit ratio indicates a high number of instantiations of bean objects which is an expensive operation. Increase the pool size could increase the pool hit ratio and help improve performance.");
				mdbP.addWidget(mdbwphrW);
				WidgetDesc mdbwrtrW = new WidgetDesc("Worsts Response Time Ratio","ejbModulePdo","messageDrivenBeanAverageMethodRtRateRatio",null,"mdbMethodRtRatio","The ratio of recent average response time to the historic average response time is very high for one or more of the methods of message driven beans in this jar. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates a possible problem with the bean in question");
				mdbP.addWidget(mdbwrtrW);
			ejbModuleS.addPanel(mdbP);
			//Stateful Session bean summary panel begins
			PanelDesc sfsbP = new PanelDesc("Stateful Session Beans");
				WidgetDesc sfcW = new WidgetDesc("Count","ejbModulePdo","numStatefulSessionBean");
				sfsbP.addWidget(sfcW);
				WidgetDesc sfiW = new WidgetDesc("Invocations","ejbModulePdo","statefulSessionBeanTotalMethodCallsCount");
				sfsbP.addWidget(sfiW);
				WidgetDesc sfwrtrW = new WidgetDesc("Worsts Response Time Ratio","ejbModulePdo","statefulSessionBeanAverageMethodRtRateRatio",null,"sfsbMethodRtRatio","The ratio of recent average response time to the historic average response time is very high for one or more of the methods of message driven beans in this jar. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates a possible problem with the bean in question");
				sfsbP.addWidget(sfwrtrW);
			ejbModuleS.addPanel(sfsbP);
			//Stateless Session bean summary panel begins
			PanelDesc slsbP = new PanelDesc("Stateless Session Beans");
				WidgetDesc slcW = new WidgetDesc("Count","ejbModulePdo","numStatelessSessionBean");
				slsbP.addWidget(slcW);
				WidgetDesc sliW = new WidgetDesc("Invocations","ejbModulePdo","statelessSessionBeanTotalMethodCallsCount");
				slsbP.addWidget(sliW);
				WidgetDesc slwphrW = new WidgetDesc("Worst Pool Hit Ratio","ejbModulePdo","statelessSessionBeanPoolHitRatio",null,"slsbPoolHitRatio","When the pool hit ratio for any one of the stateless session bean in the jar falls below a certain levelthis alert is raised. YELLOW < 75%; ORANGE < 50%; RED < 30%","Low pool hit ratio indicates a high number of instantiations of bean objects which is an expensive operation. Increase the pool size could increase the pool hit ratio and help improve performance.");
				slsbP.addWidget(slwphrW);
				WidgetDesc slwrtrW = new WidgetDesc("Worsts Response Time Ratio","ejbModulePdo","statelessSessionBeanAverageMethodRtRateRatio",null,"slsbMethodRtRatio","The ratio of recent average response time to the historic average response time is very high for one or more of the methods of message driven beans in this jar. YELLOW > 5; ORANGE > 50; RED > 100","A high ratio indicates a possible problem with the bean in question");
				slsbP.addWidget(slwrtrW);
			ejbModuleS.addPanel(slsbP);
		return ejbModuleS;
	}

	/**
	 * Screen 11 prints four tab panels, 11.1 to 11.4, for entity, message driven, stateful and
	 * stateless beans. Each tab prints its table as .1, its Graphs Tab as .2 and a nested Methods
	 * Tab as .3. Each Methods Tab holds a baseEJB__EJBMethodPdo table at .3.1 and a four-widget
	 * Graphs Tab at .3.2.
	 */
	public static ScreenDesc getEjbModuleDetailsScreen() {
		//EJBModule screen begins
		ScreenDesc ejbModuleS = new ScreenDesc("EJB Module Details Screen");
			PanelDesc entityP = new PanelDesc("Entity Beans Tab");
				//table begins
				TableDesc entityT = new TableDesc("Entity Beans Table","entityBeanPdo");
				entityP.addTable(entityT);
				//table ends
				PanelDesc egraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc egapsW = new WidgetDesc("Activations Per Sec","entityBeanPdo","activatesRate");
					egraphsP.addWidget(egapsW);
					WidgetDesc egppsW = new WidgetDesc("Passivations Per Sec","entityBeanPdo","passivatesRate");
					egraphsP.addWidget(egppsW);
					WidgetDesc eglpsW = new WidgetDesc("Loads Per Sec","entityBeanPdo","loadsRate");
					egraphsP.addWidget(eglpsW);
					WidgetDesc egspsW = new WidgetDesc("Stores Per Sec","entityBeanPdo","storesRate");
					egraphsP.addWidget(egspsW);
					WidgetDesc egpsW = new WidgetDesc("Pool Size","entityBeanPdo","poolSizeCurrent");
					egraphsP.addWidget(egpsW);
					WidgetDesc egipsW = new WidgetDesc("Invocations Per Sec","entityBeanPdo","totalMethodCallsRate");
					egraphsP.addWidget(egipsW);
					WidgetDesc egartrW = new WidgetDesc("Avg Response Time(Recent)","entityBeanPdo","averageMethodRtAverageRate");
					egraphsP.addWidget(egartrW);
					WidgetDesc egarthW = new WidgetDesc("Avg Response Time(Historic)","entityBeanPdo","averageMethodRtAverageTime");
					egraphsP.addWidget(egarthW);
					WidgetDesc egpapsW = new WidgetDesc("Pool Accesses Per Sec","entityBeanPdo","getsFromPoolRate");
					egraphsP.addWidget(egpapsW);
					WidgetDesc egphpsW = new WidgetDesc("Pool Hits Per Sec","entityBeanPdo","getsFoundRate");
					egraphsP.addWidget(egphpsW);
				entityP.addPanel(egraphsP);
			ejbModuleS.addPanel(entityP);
			PanelDesc emethodsP = new PanelDesc("Methods Tab");
				//table begins
				TableDesc emethodsT = new TableDesc("Entity Bean Methods Table","baseEJB__EJBMethodPdo");
				emethodsP.addTable(emethodsT);
				//table ends
				PanelDesc emgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc emgipsW = new WidgetDesc("Invocations Per Second","baseEJB__EJBMethodPdo","methodCallsRate");
					emgraphsP.addWidget(emgipsW);
					WidgetDesc emgartrW = new WidgetDesc("Avg Response Time(Recent)","baseEJB__EJBMethodPdo","methodRtAverageRate");
					emgraphsP.addWidget(emgartrW);
					WidgetDesc emgarthW = new WidgetDesc("Avg Response Time(Historic)","baseEJB__EJBMethodPdo","methodRtAverageTime");
					emgraphsP.addWidget(emgarthW);
					WidgetDesc emglW = new WidgetDesc("Load","baseEJB__EJBMethodPdo","methodLoadCurrent");
					emgraphsP.addWidget(emglW);
				emethodsP.addPanel(emgraphsP);
			// The Methods Tab is attached after the entity panel was already added to the screen.
			// Because panels hold references, it still prints, as 11.1.3.
			entityP.addPanel(emethodsP);
			PanelDesc mdbP = new PanelDesc("Message Driven Beans Tab");
				//table begins
				TableDesc mdbT = new TableDesc("Message Driven Beans Table","messageDrivenBeanPdo");
				mdbP.addTable(mdbT);
				//table ends
				PanelDesc mgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc mgpsW = new WidgetDesc("Pool Size","messageDrivenBeanPdo","poolSizeCurrent");
					mgraphsP.addWidget(mgpsW);
					WidgetDesc mgipsW = new WidgetDesc("Invocations Per Sec","messageDrivenBeanPdo","totalMethodCallsRate");
					mgraphsP.addWidget(mgipsW);
					WidgetDesc mgartrW = new WidgetDesc("Avg Response Time(Recent)","messageDrivenBeanPdo","averageMethodRtAverageRate");
					mgraphsP.addWidget(mgartrW);
					WidgetDesc mgarthW = new WidgetDesc("Avg Response Time(Historic)","messageDrivenBeanPdo","averageMethodRtAverageTime");
					mgraphsP.addWidget(mgarthW);
					WidgetDesc mgpapsW = new WidgetDesc("Pool Accesses Per Sec","messageDrivenBeanPdo","getsFromPoolRate");
					mgraphsP.addWidget(mgpapsW);
					WidgetDesc mgphpsW = new WidgetDesc("Pool Hits Per Sec","messageDrivenBeanPdo","getsFoundRate");
					mgraphsP.addWidget(mgphpsW);
				mdbP.addPanel(mgraphsP);
			PanelDesc mmethodsP = new PanelDesc("Methods Tab");
				//table begins
				TableDesc mmethodsT = new TableDesc("Message Drive Bean Methods Table","baseEJB__EJBMethodPdo");
				mmethodsP.addTable(mmethodsT);
				//table ends
				PanelDesc mmgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc mmgipsW = new WidgetDesc("Invocations Per Second","baseEJB__EJBMethodPdo","methodCallsRate");
					mmgraphsP.addWidget(mmgipsW);
					WidgetDesc mmgartrW = new WidgetDesc("Avg Response Time(Recent)","baseEJB__EJBMethodPdo","methodRtAverageRate");
					mmgraphsP.addWidget(mmgartrW);
					WidgetDesc mmgarthW = new WidgetDesc("Avg Response Time(Historic)","baseEJB__EJBMethodPdo","methodRtAverageTime");
					mmgraphsP.addWidget(mmgarthW);
					WidgetDesc mmglW = new WidgetDesc("Load","baseEJB__EJBMethodPdo","methodLoadCurrent");
					mmgraphsP.addWidget(mmglW);
				mmethodsP.addPanel(mmgraphsP);
			mdbP.addPanel(mmethodsP);
			ejbModuleS.addPanel(mdbP);
			PanelDesc sfsbP = new PanelDesc("Stateful Session Beans Tab");
				//table begins
				TableDesc sfsbT = new TableDesc("Stateful Session Beans Table","statefulSessionBeanPdo");
				sfsbP.addTable(sfsbT);
				//table ends
				PanelDesc sfgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc sfgapsW = new WidgetDesc("Activations Per Sec","statefulSessionBeanPdo","activatesRate");
					sfgraphsP.addWidget(sfgapsW);
					WidgetDesc sfgppsW = new WidgetDesc("Passivations Per Sec","statefulSessionBeanPdo","passivatesRate");
					sfgraphsP.addWidget(sfgppsW);
					WidgetDesc sfgipsW = new WidgetDesc("Invocations Per Sec","statefulSessionBeanPdo","totalMethodCallsRate");
					sfgraphsP.addWidget(sfgipsW);
					WidgetDesc sfgartrW = new WidgetDesc("Avg Response Time(Recent)","statefulSessionBeanPdo","averageMethodRtAverageRate");
					sfgraphsP.addWidget(sfgartrW);
					WidgetDesc sfgarthW = new WidgetDesc("Avg Response Time(Historic)","statefulSessionBeanPdo","averageMethodRtAverageTime");
					sfgraphsP.addWidget(sfgarthW);
				sfsbP.addPanel(sfgraphsP);
			PanelDesc sfmethodsP = new PanelDesc("Methods Tab");
				//table begins
				TableDesc sfmethodsT = new TableDesc("Stateful Session Bean Methods Table","baseEJB__EJBMethodPdo");
				sfmethodsP.addTable(sfmethodsT);
				//table ends
				PanelDesc sfmgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc sfmgipsW = new WidgetDesc("Invocations Per Second","baseEJB__EJBMethodPdo","methodCallsRate");
					sfmgraphsP.addWidget(sfmgipsW);
					WidgetDesc sfmgartrW = new WidgetDesc("Avg Response Time(Recent)","baseEJB__EJBMethodPdo","methodRtAverageRate");
					sfmgraphsP.addWidget(sfmgartrW);
					WidgetDesc sfmgarthW = new WidgetDesc("Avg Response Time(Historic)","baseEJB__EJBMethodPdo","methodRtAverageTime");
					sfmgraphsP.addWidget(sfmgarthW);
					WidgetDesc sfmglW = new WidgetDesc("Load","baseEJB__EJBMethodPdo","methodLoadCurrent");
					sfmgraphsP.addWidget(sfmglW);
				sfmethodsP.addPanel(sfmgraphsP);
			sfsbP.addPanel(sfmethodsP);
			ejbModuleS.addPanel(sfsbP);
			PanelDesc slsbP = new PanelDesc("Stateless Session Beans Tab");
				//table begins
				TableDesc slsbT = new TableDesc("Stateless Session Beans Table","statelessSessionBeanPdo");
				slsbP.addTable(slsbT);
				//table ends
				PanelDesc slgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc slgpsW = new WidgetDesc("Pool Size","statelessSessionBeanPdo","poolSizeCurrent");
					slgraphsP.addWidget(slgpsW);
					WidgetDesc slgipsW = new WidgetDesc("Invocations Per Sec","statelessSessionBeanPdo","totalMethodCallsRate");
					slgraphsP.addWidget(slgipsW);
					WidgetDesc slgartrW = new WidgetDesc("Avg Response Time(Recent)","statelessSessionBeanPdo","averageMethodRtAverageRate");
					slgraphsP.addWidget(slgartrW);
					WidgetDesc slgarthW = new WidgetDesc("Avg Response Time(Historic)","statelessSessionBeanPdo","averageMethodRtAverageTime");
					slgraphsP.addWidget(slgarthW);
					WidgetDesc slgpapsW = new WidgetDesc("Pool Accesses Per Sec","statelessSessionBeanPdo","getsFromPoolRate");
					slgraphsP.addWidget(slgpapsW);
					WidgetDesc slgphpsW = new WidgetDesc("Pool Hits Per Sec","statelessSessionBeanPdo","getsFoundRate");
					slgraphsP.addWidget(slgphpsW);
				slsbP.addPanel(slgraphsP);
			PanelDesc slmethodsP = new PanelDesc("Methods Tab");
				//table begins
				TableDesc slmethodsT = new TableDesc("Stateless Session Bean Methods Table","baseEJB__EJBMethodPdo");
				slmethodsP.addTable(slmethodsT);
				//table ends
				PanelDesc slmgraphsP = new PanelDesc("Graphs Tab");
					WidgetDesc slmgipsW = new WidgetDesc("Invocations Per Second","baseEJB__EJBMethodPdo","methodCallsRate");
					slmgraphsP.addWidget(slmgipsW);
					WidgetDesc slmgartrW = new WidgetDesc("Avg Response Time(Recent)","baseEJB__EJBMethodPdo","methodRtAverageRate");
					slmgraphsP.addWidget(slmgartrW);
					WidgetDesc slmgarthW = new WidgetDesc("Avg Response Time(Historic)","baseEJB__EJBMethodPdo","methodRtAverageTime");
					slmgraphsP.addWidget(slmgarthW);
					WidgetDesc slmglW = new WidgetDesc("Load","baseEJB__EJBMethodPdo","methodLoadCurrent");
					slmgraphsP.addWidget(slmglW);
				slmethodsP.addPanel(slmgraphsP);
			slsbP.addPanel(slmethodsP);
			ejbModuleS.addPanel(slsbP);
		return ejbModuleS;
	}

	// maps each pdo key to the name of its class in pkgName
	public static HashMap pdoMap = new HashMap();
	static {
		// The map is filled in a static initializer. Java runs static field initializers and
		// static blocks in source order when the class initializes, so pdoMap already exists here
		// and is full before main or any lookup runs. Each value is a simple class name appended
		// to pkgName, so a key added for a new pdo must name a public class in that package.
		pdoMap.put("threadPoolPdo","ThreadPoolPdo");
		pdoMap.put("applicationPdo","ApplicationPdo");
		pdoMap.put("baseEJB__EJBMethodPdo","BaseEJB__EJBMethodPdo");
		pdoMap.put("cmpConnectorFactoryPdo","CmpConnectorFactoryPdo");
		pdoMap.put("dataSourcePdo","DataSourcePdo");
		pdoMap.put("dynaCache__TemplatePdo","DynaCache__TemplatePdo");
		pdoMap.put("dynaCachePdo","DynaCachePdo");
		pdoMap.put("ejbModulePdo","EjbModulePdo");
		pdoMap.put("entityBeanPdo","EntityBeanPdo");
		pdoMap.put("genericJMSConnectionFactoryPdo","GenericJMSConnectionFactoryPdo");
		pdoMap.put("genericJMSDestinationPdo","GenericJMSDestinationPdo");
		pdoMap.put("j2cConnectionFactoryPdo","J2cConnectionFactoryPdo");
		pdoMap.put("j2cCxnFactoryPdo","J2cCxnFactoryPdo");
		pdoMap.put("j2cResourceAdapterPdo","J2cResourceAdapterPdo");
		pdoMap.put("jdbcProviderPdo","JdbcProviderPdo");
		pdoMap.put("jmsDestinationPdo","JmsDestinationPdo");
		pdoMap.put("jmsProviderPdo","JmsProviderPdo");
		pdoMap.put("jspPdo","JspPdo");
		pdoMap.put("jvmPdo","JvmPdo");
		pdoMap.put("mailProviderPdo","MailProviderPdo");
		pdoMap.put("mailSessionPdo","MailSessionPdo");
		pdoMap.put("messageDrivenBeanPdo","MessageDrivenBeanPdo");
		pdoMap.put("mqQueueConnectionFactoryPdo","MqQueueConnectionFactoryPdo");
		pdoMap.put("mqQueuePdo","MqQueuePdo");
		pdoMap.put("mqTopicConnectionFactoryPdo","MqTopicConnectionFactoryPdo");
		pdoMap.put("mqTopicPdo","MqTopicPdo");
		pdoMap.put("nodePdo","NodePdo");
		pdoMap.put("orbPdo","OrbPdo");
		pdoMap.put("serverEntryPdo","ServerEntryPdo");
		pdoMap.put("servletPdo","ServletPdo");
		pdoMap.put("statefulSessionBeanPdo","StatefulSessionBeanPdo");
		pdoMap.put("statelessSessionBeanPdo","StatelessSessionBeanPdo");
		pdoMap.put("urlPdo","UrlPdo");
		pdoMap.put("urlProviderPdo","UrlProviderPdo");
		pdoMap.put("was40DataSourcePdo","Was40DataSourcePdo");
		pdoMap.put("wasQueueConnectionFactoryPdo","WasQueueConnectionFactoryPdo");
		pdoMap.put("wasQueuePdo","WasQueuePdo");
		pdoMap.put("wasTopicConnectionFactoryPdo","WasTopicConnectionFactoryPdo");
		pdoMap.put("wasTopicPdo","WasTopicPdo");
		pdoMap.put("webModulePdo","WebModulePdo");
	}

    /**
     * Builds all eleven screens before printing anything, then prints them in array order. The
     * zero-based array position becomes the screen number, so moving an entry renumbers every row
     * of the screens after it.
     */
    public static void main(String[] args) {
		// each screen method returns a ScreenDesc so they can be collected in one array
		ScreenDesc [] screen = {getNodesScreen(),
								getServersScreen(),
								getNodeServersScreen(),
								getServerOverviewScreen(),
								getServerDetailsScreen(),
								getApplicationOverviewScreen(),
								getApplicationDetailsScreen(),
								getWebModuleOverviewScreen(),
								getWebModuleDetailsScreen(),
								getEjbModuleOverviewScreen(),
								getEjbModuleDetailsScreen()};

		// iterate thru the list and call the method to generate the documentation in CSV format
		for (int i=0; i < screen.length; i++) {
			// Passes the zero-based position; generateScreenDocumentation adds one, so the first
			// screen prints as 1.
			generateScreenDocumentation(i, screen[i]);
		}
    }

	/**
	 * Prints the screen heading after two blank lines, then each panel in order. The index prefix
	 * string is the only state passed down: each level appends ".n" to the string it receives, so
	 * no counters are shared between calls. A screen with no panels prints only its heading.
	 */
	public static void generateScreenDocumentation(int idx, ScreenDesc screen) {
        // compute the index for display purposes
        String idxPrefix = Integer.toString(idx+1);

        // print the screen name
        System.out.println("\n\n"+idxPrefix+","+screen.name);

        // generate the panel documentation
        int numPanels = screen.panels.size();
        for (int i=0; i < numPanels; i++) {
            // The raw list is cast element by element, so a screen's panels list may hold only
            // PanelDesc objects; any other element fails here with ClassCastException.
            generatePanelDocumentation(idxPrefix, i, (PanelDesc)screen.panels.get(i));
        }
    }
	
    /**
     * All children of a panel share one number space: widgets take 1..W, tables W+1..W+T, and
     * child panels W+T+1 onward. Under prefix 5.4, a panel with 2 widgets, 1 table and 1 sub-panel
     * prints 5.4.1 and 5.4.2, the table as 5.4.3 and the sub-panel as 5.4.4. Output order is
     * always widgets, then tables, then panels, whatever order they were added in.
     */
    public static void generatePanelDocumentation(String idxPrefix, int idx, PanelDesc panel) {
        String panelIdx = Integer.toString(idx+1);
        String panelPrefix = idxPrefix+"."+panelIdx; // this avoids the need to pass the index to produce an identifier for the panel's children
        System.out.println("\n"+panelPrefix+","+panel.name);

        // print the column headings and the widgets only if the panel has widgets
        int numWidgets = panel.widgets.size();
        // A panel holding only tables or sub-panels gets no header here; each table prints its own
        // header instead.
        if (numWidgets > 0) {
            System.out.println("Index,Widget,Pdo,Attribute,Context Keys,Description,Rule,Rule Description,Alarm Help");

            // next print the widget documentation
            for (int i=0; i < numWidgets; i++ ) {
                generateWidgetDocumentation(panelPrefix,i, (WidgetDesc)panel.widgets.get(i));
            }
        }

        // then handle the tables
        int numTables = panel.tables.size();
        for (int i=0; i < numTables; i++) {
            // Offsetting by numWidgets places table numbers after the widget numbers;
            // generateTableDocumentation adds one to the value it receives.
            generateTableDocumentation(panelPrefix, numWidgets+i, (TableDesc)panel.tables.get(i));
        }

        // finally recursively generate documentation for the child panels
        int numPanels = panel.panels.size();
        for (int i=0; i < numPanels; i++) {
            // Recursion depth equals the panel nesting depth, so a panel must never be added to
            // itself or to one of its descendants, or this call recurses without end.
            generatePanelDocumentation(panelPrefix, numWidgets+numTables+i, (PanelDesc)panel.panels.get(i));
        }
    }

	/**
	 * Writes one nine-column row: index, label, pdo key, attribute, an always-empty Context Keys
	 * column, description, rule, rule description and alarm help. Only the last four texts have
	 * commas replaced with semicolons. The name, pdo key and attribute are written as given, so
	 * they must not contain commas.
	 */
	public static void generateWidgetDocumentation(String idxPrefix, int idx, WidgetDesc widget) {
		String widgetPostfix = Integer.toString(idx+1);
        String widgetIdx = idxPrefix + "." + widgetPostfix;

        String desc = widget.desc;
        // A widget built without a description, or with null passed explicitly, falls back to the
        // reflective lookup. Every failure path there returns an empty string, so the row still
        // prints, with an empty Description column.
        if (null == desc) {
            // if a description is not explicitly provided, look it up from the pdo's attribute descriptors
            desc = getWidgetDescription(widget.pdo, widget.attr);
        }

        // replace any commas in the texts by a semi-colon so they don't break the CSV columns
        System.out.println(widgetIdx+","+widget.name+","+widget.pdo+","+widget.attr+","+""+","+desc.replace(',', ';') + "," + widget.rule.replace(',', ';') + "," + widget.ruleDesc.replace(',', ';') + "," + widget.ruleHelp.replace(',', ';'));
    }

	/**
	 * Resolves one attribute's description by building the pdo object that owns it. pdoMap turns
	 * the key into a simple class name, and pkgName makes it fully qualified. The single public
	 * constructor is then invoked with two AttributeDumper instances and the string "test", and
	 * the new Pdo's attribute descriptors are searched by name. A new instance is built on every
	 * call; nothing is cached between widgets.
	 */
	public static String getWidgetDescription(String pdo, String attr){
		String result = null;
		try {
			// query pdo for PdoInfo
			String pdoClassName = (String) pdoMap.get(pdo);
			// An unknown key is thrown into the catch below, so it ends like a missing class: a
			// stack trace and an empty result.
			if (null == pdoClassName) throw new Exception("PdoClassName not found for "+ pdo);

			// using java reflection, get the Pdo Class
			Class pdoClass = Class.forName(pkgName+pdoClassName);

			// only a single constructor is supported
			Constructor[] pdoCons = pdoClass.getConstructors();
			// getConstructors returns only public constructors. When the class has none, or more
			// than one, the message goes to standard output and the result is an empty string.
			if (pdoCons.length != 1) {
				System.out.println("More than 1 constructor was found");
				result="";
			}else{
				// The constructor must accept three arguments compatible with these objects. A
				// mismatch in count or type makes newInstance throw IllegalArgumentException,
				// which the catch turns into an empty result.
				Object[] params = new Object[3];
				params[0] = new AttributeDumper(); // e.g. pdo model
				params[1] = new AttributeDumper();	// e.g. qosmodel
				params[2] = "test";	// e.g. parent name

				// The cast requires the class to implement Pdo; otherwise the ClassCastException
				// is caught like any other failure. An exception thrown inside the constructor
				// itself arrives wrapped in InvocationTargetException.
				Pdo obj = (Pdo) pdoCons[0].newInstance(params);
				PdoInfo info = obj.getPdoInfo();

				// now we can finally get useful data: widget descriptor
				AttributeDescriptor[] attrDescs = info.getAttributeDescriptors();

				// look for the attribute <attr> and get the Description for it
				boolean found = false;
				// Names are compared exactly, including case, and the first matching descriptor
				// wins; later descriptors with the same name are ignored.
				for(int i=0; i < attrDescs.length; i++) {
					if (attrDescs[i].getName().equals(attr)) {
						result = attrDescs[i].getDescription().replace(',', ';');
						found = true;
						break;
					}
				}

				// A lookup miss is reported on standard error, apart from the standard output that
				// carries the rows, and yields an empty description.
				if (! found) {
					result="";
					System.err.println("ERROR: Failed to find description for attr["+ attr +"] for pdo["+ pdo +"]");
				}
			}
		}catch(Exception e) {
			// Every path that returns sets the result to a non-null string.
			// generateWidgetDocumentation relies on this when it calls replace on the value.
			e.printStackTrace();
			result="";
		}
		return result;
	}

	/**
	 * Prints the table heading after one blank line, then a header row even if the pdo yields no
	 * rows, then hands the rows to generateTableMetricDocumentation under the table's own index.
	 */
	public static void generateTableDocumentation(String idxPrefix, int idx, TableDesc table) {
        String tablePostfix = Integer.toString(idx+1);
        String tableIdx = idxPrefix+"."+tablePostfix;
        System.out.println("\n"+tableIdx+","+table.name);

        // the column headings are always printed for a table
        System.out.println("Index,Widget,Pdo,Attribute,Context Keys,Description,Rule,Rule Description,Alarm Help");

        // next print the table's metrics
        generateTableMetricDocumentation(tableIdx, table.pdo);
    }

	/**
	 * Prints every non-hidden attribute of the pdo as a row, building the pdo object the same way
	 * getWidgetDescription does. A failure prints a stack trace and stops the listing; rows
	 * already printed stay, so a failure partway through leaves a partial table.
	 */
	public static void generateTableMetricDocumentation(String prefix, String pdo){

		try {
			// query pdo for PdoInfo
			String pdoClassName = (String) pdoMap.get(pdo);
			if (null == pdoClassName) throw new Exception("PdoClassName not found for "+ pdo);

			// using java reflection, get the Pdo Class
			Class pdoClass = Class.forName(pkgName+pdoClassName);

			// only a single constructor is supported
			Constructor[] pdoCons = pdoClass.getConstructors();
			// There is no result to reset here; when the constructor count is not exactly one, the
			// table simply gets no rows after its header.
			if (pdoCons.length != 1) {
				System.out.println("More than 1 constructor was found");
			}else{
				Object[] params = new Object[3];
				params[0] = new AttributeDumper(); // e.g. pdo model
				params[1] = new AttributeDumper();	// e.g. qosmodel
				params[2] = "test";	// e.g. parent name

				Pdo obj = (Pdo) pdoCons[0].newInstance(params);
				PdoInfo info = obj.getPdoInfo();

				// now we can finally get useful data: widget descriptor
				AttributeDescriptor[] attrDescs = info.getAttributeDescriptors();

				// now print out the metrics to be displayed in the table
				int idx = 0;
				for(int i=0; i < attrDescs.length; i++) {
					// hiddens are not actually displayed in the table so ignore them
					if (! attrDescs[i].isHidden()) {
						idx++;
						// here the prefix is from the table level and we modify that by appending our index
						String metricIdx = prefix+"."+Integer.toString(idx);
						// Puts the descriptor's display name in the Widget column and its internal
						// name in the Attribute column. The trailing "," plus ",," adds three
						// empty fields for rule, rule description and alarm help, matching the
						// nine columns of widget rows. Only the description has commas replaced.
						System.out.println(metricIdx+","+attrDescs[i].getDisplayName()+","+pdo+","+attrDescs[i].getName()+","+""+","+attrDescs[i].getDescription().replace(',', ';')+","+ ",," );
					}
				}
			}
		}catch(Exception e) {
			// The stack trace goes to standard error, separate from the rows on standard output.
			e.printStackTrace();
		}
	}

	/**
	 * Supplies the display name shared by screens, panels, tables and widgets; the printers write
	 * it unchanged into the second field of each heading or row.
	 */
	public static class BaseFragmentDesc {
		public String name;

		public BaseFragmentDesc(String n) {
			name = n;
		}
	}

	/**
	 * Root of one printed section; a screen holds only panels, never widgets or tables directly.
	 */
	public static class ScreenDesc extends BaseFragmentDesc {
		/**
		 * Raw list whose elements are read back as PanelDesc; the order of addPanel calls is the
		 * printing and numbering order.
		 */
		public ArrayList panels;

		public ScreenDesc(String n) {
			super(n);
			panels = new ArrayList();
		}

		public void addPanel(PanelDesc pd) {
			panels.add(pd);
		}
	}

	/**
	 * A panel can hold widgets, tables and further panels at the same time. Nesting depth has no
	 * limit and sets the length of the dotted index.
	 */
	public static class PanelDesc extends BaseFragmentDesc {
		/**
		 * Elements must be WidgetDesc, since they are cast on output; they print first and take
		 * the lowest numbers.
		 */
		public ArrayList widgets;
		/**
		 * Elements must be PanelDesc; they print after all widgets and tables of this panel.
		 */
		public ArrayList panels;
		/**
		 * Elements must be TableDesc; they are numbered directly after the widgets.
		 */
		public ArrayList tables;

		public PanelDesc(String n) {
			super(n);
			widgets = new ArrayList();
			panels = new ArrayList();
			tables = new ArrayList();
		}

		public void addWidget(WidgetDesc wd) {
			widgets.add(wd);
		}

		public void addPanel(PanelDesc pd) {
			panels.add(pd);
		}

		public void addTable(TableDesc td) {
			tables.add(td);
		}
	}

	/**
	 * A table has no fixed rows of its own; its rows come from the visible attribute descriptors
	 * of the class resolved for its pdo key.
	 */
	public static class TableDesc extends BaseFragmentDesc {
		/**
		 * Key into pdoMap, not a class name.
		 */
		public String pdo;

		public TableDesc(String n, String p) {
			super(n);
			pdo = p;
		}
	}

	/**
	 * One row of a panel: pdo is a pdoMap key, and attr is an attribute name searched for among
	 * that pdo's descriptors when desc is null.
	 */
	public static class WidgetDesc extends BaseFragmentDesc {
		public String pdo;
		public String attr;
		/**
		 * Null means the description must be looked up; after construction the other three text
		 * fields are never null.
		 */
		public String desc;
		public String rule;
		public String ruleDesc;
		public String ruleHelp;

		/**
		 * Three-argument form: no description and no rule, so reflection fills the Description
		 * column and the last three columns print empty.
		 */
		public WidgetDesc(String n, String p, String a) {
			this(n, p, a, null, null, null, null);
		}

		/**
		 * Four-argument form: an explicit description with empty rule fields.
		 */
		public WidgetDesc(String n, String p, String a, String d) {
			this(n, p, a, d, null, null, null);
		}

		/**
		 * Setting rule, ruleDesc and ruleHelp to empty strings when null lets
		 * generateWidgetDocumentation call replace on them without checks. desc alone keeps a null
		 * value, because null triggers the lookup.
		 */
		public WidgetDesc(String n, String p, String a, String d, String r, String rd, String rh) {
			super(n);
			pdo = p;
			attr = a;
			desc = d;
			if (null != r) {
				rule = r;
			}else{
				rule = "";
			}
			if (null != rd) {
				ruleDesc = rd;
			}else{
				ruleDesc = "";
			}
			if (null != rh) {
				ruleHelp = rh;
			}else{
				ruleHelp = "";
			}
		}
	}

	/**
	 * From here on the methods fulfil the SystemModelInternal and PdoInternal contracts with no
	 * behaviour: each returns null, zero or false, or does nothing, and none reads or changes any
	 * field. None of the declared checked exceptions is ever thrown. Code that uses a DocGenerator
	 * as a model or pdo must cope with null collections and arrays.
	 */
	public Object getAttribute(String attributeName, boolean current) throws InvalidAttributeException {
		return null;
	}

	public TimedAttribute getTimedAttribute(String attributeName, boolean current) throws InvalidAttributeException {
		return null;
	}

	public void compute(PollData pd, long epoch) {

	}

	public void setState(int state) {

	}

	public String[] getProviderTypes() {
		return null;
	}

	public void addProvider(String type, Object provider) {

	}

	public void removeProvider(String type, Object provider) {

	}

	public Collection getProviders() {
		return null;
	}

	public Collection getProviders(String type) {
		return null;
	}

	public Collection getComputationDependents() {
		return null;
	}

	public void addRelative(String type, Pdo relative) {

	}

	public void removeRelative(String type, Pdo relative) {

	}

	public void changePdoState() {

	}

	/**
	 * This getPdoInfo returns null; the documentation routines call getPdoInfo only on the pdo
	 * objects they build by reflection, never on a DocGenerator.
	 */
	public PdoInfo getPdoInfo() {
		return null;
	}

	/**
	 * Single-argument overload; like the two-argument form, it returns null for any name.
	 */
	public TimedAttribute getTimedAttribute(String attributeName) {
		return null;
	}

	/**
	 * Always reports state 0, and setState discards its argument, so no state is kept between
	 * calls.
	 */
	public int getState() {
		return 0;
	}

	public String[] getRelationships() {
		return null;
	}

	public Collection getRelatives(String type) {
		return null;
	}

	public RingBuffer getTimedAttributeHistory(String attrName) throws IllegalArgumentException {
		return null;
	}

	public void addChild(SystemNode node) {

	}

	public void removeChild(SystemNode node) {

	}

	/**
	 * isLeaf answers false while both getChildren forms return null, so a tree walk starting here
	 * sees a non-leaf with a null child collection.
	 */
	public boolean isLeaf() {
		return false;
	}

	public SystemNode getParent() {
		return null;
	}

	public String getType() {
		return null;
	}

	public String getName() {
		return null;
	}

	public Name getFullName() {
		return null;
	}

	public Collection getChildren() {
		return null;
	}

	public Collection getChildren(String type) {
		return null;
	}

	/**
	 * Returns 0 for every type and never throws the declared InvalidTypeException.
	 */
	public int getChildCount(String type) throws InvalidTypeException {
		return 0;
	}

	public String[] getChildrenTypes() {
		return null;
	}

	public void addSystemNodeListener(SystemNodeListener listener) {

	}

	public void removeSystemNodeListener(SystemNodeListener listener) {

	}

	/**
	 * isValidType and isValidChildType both answer false for any input, so every type is reported
	 * invalid.
	 */
	public boolean isValidType(String type) {
		return false;
	}

	public String[] getChildTypes(String type) throws InvalidTypeException {
		return null;
	}

	public boolean isValidChildType(String ptype, String ctype) throws InvalidTypeException {
		return false;
	}

	public void domainAttributesComputed(PollData pd) {

	}

	public void alertRulesComputed() {

	}

	/**
	 * Returns 0 for any pdo argument, including null.
	 */
	public int getCurrentBufferIndex(Pdo pdo) {
		return 0;
	}

	public int getCollectorPollingInterval() {
		return 0;
	}

	public void signalDataAvailable() {

	}

	public Collection getDomains() {
		return null;
	}

	/**
	 * Returns null for every entry point type, as getTopSqlStatements does for any requested
	 * count.
	 */
	public Collection getEntryPoints(int type) {
		return null;
	}

	public Collection getTopSqlStatements(int num) {
		return null;
	}

	public Collection getTypeNodes(SystemNode context, String type) {
		return null;
	}

	/**
	 * Keeps no reference to the listener, and removeSystemModelListener has nothing to remove, so
	 * listeners are never notified.
	 */
	public void addSystemModelListener(SystemModelListener listener) {

	}

	public void removeSystemModelListener(SystemModelListener listener) {

	}

	/**
	 * Returns null for every name, as if no node existed.
	 */
	public SystemNode getNode(Name name) {
		return null;
	}

	/**
	 * An overload distinct from getAttribute(String, boolean); both return null for any name.
	 */
	public Object getAttribute(String attrName) {
		return null;
	}

	/**
	 * The model event callbacks here and below ignore their events entirely.
	 */
	public void nodeChanged(SystemModelEvent event) {

	}

	public void childAdded(SystemModelEvent event) {

	}

	public void childRemoved(SystemModelEvent event) {

	}

	/**
	 * Returns 0 for every pdo type.
	 */
	public int getRelativeCount(String pdoType) {
		return 0;
	}
}
