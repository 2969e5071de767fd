/* Stand-in for the WebLogic server, written from what this project's callers need; not the real thing. */
package weblogic;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectionNotification;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.NameNotFoundException;
import javax.security.auth.Subject;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.jndi.Environment;
import weblogic.jndi.WLInitialContextFactory;
import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.internal.DescriptorImpl;
import weblogic.management.internal.MBeanHomeImpl;
import weblogic.management.internal.MBeanImpl;
import weblogic.management.runtime.ExecuteThread;
import weblogic.rmi.extensions.RemoteRuntimeException;

/**
 * The stand-in WebLogic server. Started in a domain folder, it reads config.xml there (a Domain element
 * with AdminServerName, a User with Name and Password, and Server, Cluster, JDBCConnectionPool, Application,
 * JMSServer, ... elements) and runs as the server -Dweblogic.Name names, by default the admin server.
 * It registers one MBean per element as this server keeps it (<domain>:Location=<server>,Name=..,
 * Type=<Element>Config; the admin server also <domain>:Name=..,Type=<Element>) and the runtime MBeans of
 * its own work (Location=<server>,Type=...Runtime), and serves them to the domain's user through the JDK's
 * JMX RMI connector on its listen port. Calls on an MBean of another server (Location=<other>) go on to
 * that server. Its execute queues are thread pools: JMX calls run on its weblogic.admin queue, and
 * simulated clients call the servlets of the applications deployed on it on its first queue; the servlets
 * call the EJBs of their application (an element EJB in an EJBComponent), entity beans use the first JDBC
 * pool deployed here, session beans send messages to the destination a message-driven bean of their module
 * listens on. The code it runs (startup classes, and servlets with a LoadOnStartup, which no simulated client
 * calls) finds it through JNDI as code in WebLogic does, and calls its MBeans on its own thread.
 */
public class Server implements InvocationHandler {
	private static final String CONFIGURATION = "weblogic.management.configuration.";
	private static final String RUNTIME = "weblogic.management.runtime.";
	/** Attributes that name other elements: their MBeans hold ObjectNames, an array for a plural name. */
	private static final String REFERENCES = " Cluster Targets Store TemporaryTemplate ErrorDestination Template ConnectionFactory DestinationKeys WebServers ";
	/** Attributes that are there, null, when config.xml leaves them out. */
	private static final String OPTIONAL = " Server.ListenAddress Server.Cluster JMSConnectionFactory.ClientId JMSServer.Store"
		+ " JMSServer.TemporaryTemplate JMSQueue.ErrorDestination JMSQueue.Template JMSQueue.DestinationKeys JMSTopic.ErrorDestination"
		+ " JMSTopic.Template JMSTopic.DestinationKeys WebAppComponent.WebServers ";
	/** Elements that are no configuration MBean: the domain's user, the servlets and beans of a module, a startup's env entries. */
	private static final String NOT_MBEANS = " User Servlet EJB EnvEntry ";
	/** The simulated clients: how many, the mean time in ms between two requests, how long a session lasts. */
	private static final int CLIENTS = 1000;
	private static final int REQUEST_INTERVAL = 100;
	private static final long SESSION_TIMEOUT = 60000;

	private final Element domain;
	/** The domain's folder, where config.xml is. */
	private final File directory;
	private final String domainName;
	private final String name;
	private final Element server;
	private final String user;
	private final String password;
	private final long started = System.currentTimeMillis();
	private final MBeanServer mbeans = MBeanServerFactory.newMBeanServer();
	/** Element -> the MBean of this server's copy of it. */
	private final Map configs = new HashMap();
	/** Server name -> the MBean server of that server, once connected. */
	private final Map remotes = new HashMap();
	private final List queues = new ArrayList();
	private final List servlets = new ArrayList();
	/** The JDBC pools of this server, and its JMS destinations by name. */
	private final List pools = new ArrayList();
	private final Map destinations = new HashMap();
	private final Set invalidUsers = new HashSet();
	private final Random random = new Random();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(threads("Timer"));
	private ThreadPoolExecutor adminQueue;
	private ThreadPoolExecutor defaultQueue;
	private MBeanImpl serverRuntime;
	private MBeanImpl security;
	private MBeanImpl jta;
	private long transactionMillis;
	private final Registry registry;
	private final JMXConnectorServer connector;

	/** Starts the server named serverName (null: the admin server) of the domain in config. */
	public Server(File config, String serverName) throws Exception {
		domain = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config).getDocumentElement();
		directory = config.getAbsoluteFile().getParentFile();
		domainName = domain.getAttribute("Name");
		name = serverName != null ? serverName : domain.getAttribute("AdminServerName");
		server = element("Server", name);
		if (server == null) {
			throw new IllegalArgumentException("No server " + name + " in " + config);
		}
		Element account = (Element) domain.getElementsByTagName("User").item(0);
		user = account.getAttribute("Name");
		password = account.getAttribute("Password");
		register(domain, name);
		if (name.equals(domain.getAttribute("AdminServerName"))) {
			register(domain, null);
		}
		registerRuntime();

		int port = Integer.parseInt(server.getAttribute("ListenPort"));
		registry = LocateRegistry.createRegistry(port);
		Map env = new HashMap();
		env.put(JMXConnectorServer.AUTHENTICATOR, new JMXAuthenticator() {
			public Subject authenticate(Object credentials) {
				String[] c = credentials instanceof String[] ? (String[]) credentials : new String[2];
				if (!user.equals(c[0]) || !password.equals(c[1])) {
					synchronized (security) {
						security.add("InvalidLoginAttemptsTotalCount", 1);
						invalidUsers.add(String.valueOf(c[0]));
						security.high("InvalidLoginUsersHighCount", invalidUsers.size());
					}
					throw new SecurityException("Invalid user name or password");
				}
				return new Subject();
			}
		});
		MBeanServer served = (MBeanServer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { MBeanServer.class }, this);
		JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://localhost:" + port + "/jndi/rmi://localhost:" + port + "/jmxrmi");
		connector = JMXConnectorServerFactory.newJMXConnectorServer(url, env, served);
		connector.addNotificationListener(new NotificationListener() {
			public void handleNotification(Notification n, Object handback) {
				if (n.getType().equals(JMXConnectionNotification.OPENED)) {
					serverRuntime.add("SocketsOpenedTotalCount", 1);
				}
			}
		}, null, null);
		connector.start();
		startup((MBeanServer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { MBeanServer.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
				return dispatch(method, args);
			}
		}));
		if (!servlets.isEmpty()) {
			schedule();
		}
	}

	/**
	 * Binds this server's names for the code it runs (see WLInitialContextFactory) and runs its startup
	 * classes: of each StartupClass deployed here, binds the EnvEntry elements (Name -> Value) and calls the
	 * main method of its ClassName, loaded anew as if this server ran in a JVM of its own; one that fails
	 * leaves the server running. Then, as deploying their web applications does, makes and initialises the
	 * servlets with a LoadOnStartup of the WebAppComponents deployed here, loaded so too.
	 */
	private void startup(MBeanServer served) throws Exception {
		Element adminServer = element("Server", domain.getAttribute("AdminServerName"));
		MBeanHomeImpl local = new MBeanHomeImpl(served, new ObjectName(domainName + ":Location=" + name + ",Name=" + name + ",Type=ServerRuntime"),
			host(server), Integer.parseInt(server.getAttribute("ListenPort")), user, password);
		MBeanHomeImpl admin = server == adminServer ? new MBeanHomeImpl(local)
			: new MBeanHomeImpl(host(adminServer), Integer.parseInt(adminServer.getAttribute("ListenPort")), user, password, true);
		Map entries = new HashMap();
		WLInitialContextFactory.serve(local, admin, server == adminServer, Server.class.getPackage().getImplementationTitle(), entries);
		NodeList list = domain.getElementsByTagName("StartupClass");
		for (int i = 0; i < list.getLength(); i++) {
			Element startup = (Element) list.item(i);
			if (deployedHere(startup)) {
				NodeList env = startup.getElementsByTagName("EnvEntry");
				for (int j = 0; j < env.getLength(); j++) {
					entries.put(((Element) env.item(j)).getAttribute("Name"), ((Element) env.item(j)).getAttribute("Value"));
				}
				try {
					Class c = new StartupLoader(Class.forName(startup.getAttribute("ClassName"))).loadClass(startup.getAttribute("ClassName"));
					c.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { new String[0] });
				} catch (Exception e) {
					// as WebLogic does unless FailureIsFatal
					System.out.println("<Error> <WebLogicServer> Startup class " + startup.getAttribute("Name") + " failed: " + e);
				}
			}
		}
		list = domain.getElementsByTagName("Servlet");
		for (int i = 0; i < list.getLength(); i++) {
			Element servlet = (Element) list.item(i);
			if (servlet.hasAttribute("LoadOnStartup") && deployedHere((Element) servlet.getParentNode())) {
				try {
					Config.load(servlet.getAttribute("ServletClass"), servlet.getAttribute("Name"));
				} catch (Throwable e) {
					// as WebLogic does: the web application is not deployed, the server runs on
					System.out.println("<Error> <HTTP> Servlet " + servlet.getAttribute("Name") + " failed to load: " + e);
				}
			}
		}
	}

	/**
	 * The configuration of a servlet loaded here: its name, no init parameters; the stand-in serves no HTTP, so
	 * no servlet context. A class apart, so that a server without the servlet API on its class path runs.
	 */
	private static class Config implements ServletConfig {
		private final String servletName;

		Config(String servletName) {
			this.servletName = servletName;
		}

		/** Makes a servlet of a class loaded as a startup class is, and initialises it. */
		static void load(String className, String servletName) throws Exception {
			Class c = new StartupLoader(Class.forName(className)).loadClass(className);
			((Servlet) c.newInstance()).init(new Config(servletName));
		}

		public String getServletName() {
			return servletName;
		}

		public ServletContext getServletContext() {
			return null;
		}

		public String getInitParameter(String parameter) {
			return null;
		}

		public Enumeration getInitParameterNames() {
			return Collections.enumeration(Collections.EMPTY_LIST);
		}
	}

	/** Loads the classes where a startup class comes from anew, but those of the server (weblogic.*). */
	private static class StartupLoader extends URLClassLoader {
		StartupLoader(Class startup) {
			super(new URL[] { startup.getProtectionDomain().getCodeSource().getLocation() }, startup.getClassLoader());
		}

		protected synchronized Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
			Class c = findLoadedClass(className);
			if (c == null && !className.startsWith("weblogic.")) {
				try {
					c = findClass(className);
				} catch (ClassNotFoundException e) {
					// not there: the server's
				}
			}
			return c != null ? c : super.loadClass(className, resolve);
		}
	}

	/** Runs the server -Dweblogic.Name names (default the admin server) of the domain in ./config.xml. */
	public static void main(String[] args) throws Exception {
		Server s = new Server(new File("config.xml"), System.getProperty("weblogic.Name"));
		System.out.println("<Notice> <WebLogicServer> Server " + s.name + " of domain " + s.domainName + " is RUNNING on "
			+ host(s.server) + ":" + s.server.getAttribute("ListenPort"));
	}

	/** Stops serving and working; connected clients lose their connections. */
	public void stop() throws Exception {
		connector.stop();
		UnicastRemoteObject.unexportObject(registry, true);
		timer.shutdownNow();
		for (int i = 0; i < queues.size(); i++) {
			((ThreadPoolExecutor) queues.get(i)).shutdownNow();
		}
	}

	/** The first element of a tag ("*": any) with the given Name, in document order. */
	private Element element(String tag, String elementName) {
		NodeList list = domain.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			if (((Element) list.item(i)).getAttribute("Name").equals(elementName)) {
				return (Element) list.item(i);
			}
		}
		return null;
	}

	/** The host a server listens on: its ListenAddress, or this machine for none. */
	private static String host(Element server) throws UnknownHostException {
		String address = server.getAttribute("ListenAddress");
		return address.length() > 0 ? address : InetAddress.getLocalHost().getHostName();
	}

	/** Whether an element with Targets is deployed on this server: targeted at it or at its cluster. */
	private boolean deployedHere(Element e) {
		List targets = Arrays.asList(e.getAttribute("Targets").split(" *, *"));
		return targets.contains(name) || server.hasAttribute("Cluster") && targets.contains(server.getAttribute("Cluster"));
	}

	/** The name of an element's MBean as location keeps it (null: the admin server's own). */
	private ObjectName name(Element e, String location) throws Exception {
		String suffix = location == null ? "" : "Config";
		String on = domainName + ":Name=" + e.getAttribute("Name") + ",Type=" + e.getTagName() + suffix;
		if (location != null) {
			on += ",Location=" + location;
		}
		if (e != domain && e.getParentNode() != domain) {
			Element parent = (Element) e.getParentNode();
			on += "," + parent.getTagName() + suffix + "=" + parent.getAttribute("Name");
		}
		return new ObjectName(on);
	}

	/** The weblogic.* interface clients see an element's MBean as. */
	private static String className(Element e) {
		String type = e.getTagName();
		if (type.equals("Domain") || type.equals("Server") || type.equals("Cluster")) {
			return CONFIGURATION + type + "MBean";
		}
		if (type.equals("JMSQueue") || type.equals("JMSTopic")) {
			return CONFIGURATION + "JMSDestCommonMBean";
		}
		return e.hasAttribute("Targets") ? CONFIGURATION + "DeploymentMBean" : WebLogicMBean.class.getName();
	}

	/**
	 * Registers the MBean of an element and those of the elements inside it, as location keeps them (null:
	 * the admin server's own). Its attributes are the element's, typed as WebLogic types them, with its
	 * Name, its Parent, and for each kind of element inside it their names (e.g. Servers of the Domain); an
	 * Application's also its FullPath.
	 */
	private void register(final Element e, String location) throws Exception {
		String type = e.getTagName();
		boolean adminServer = type.equals("Server") && location == null;
		MBeanImpl mbean = !adminServer ? new MBeanImpl(className(e)) : new MBeanImpl(className(e)) {
			protected Object operation(String op) {
				return lookupServerRuntime(e.getAttribute("Name"));
			}
		};
		if (adminServer) {
			mbean.setOperation("lookupServerRuntime", null);
		}
		if (type.equals("EJBComponent")) {
			mbean.setOperation("findOrCreateEJBDescriptor", new DescriptorImpl(e));
		}
		if (type.equals("WebAppComponent")) {
			mbean.setOperation("findOrCreateWebDescriptor", new DescriptorImpl(e));
		}
		if (e != domain) {
			mbean.set("Parent", name((Element) e.getParentNode(), location));
		}
		String[] optional = OPTIONAL.split(" ");
		for (int i = 1; i < optional.length; i++) {
			if (optional[i].startsWith(type + ".")) {
				mbean.set(optional[i].substring(type.length() + 1), null);
			}
		}
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			String attribute = attributes.item(i).getNodeName();
			String value = attributes.item(i).getNodeValue();
			mbean.set(attribute, REFERENCES.indexOf(" " + attribute + " ") >= 0 ? reference(value, attribute.endsWith("s"), location) : value(value));
		}
		if (type.equals("Application")) {
			// its folder, which Path names from the domain's
			mbean.set("FullPath", new File(directory, e.getAttribute("Path")).getPath());
		}
		Map children = new LinkedHashMap();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && NOT_MBEANS.indexOf(" " + n.getNodeName() + " ") < 0) {
				if (!children.containsKey(n.getNodeName() + "s")) {
					children.put(n.getNodeName() + "s", new ArrayList());
				}
				((List) children.get(n.getNodeName() + "s")).add(name((Element) n, location));
				register((Element) n, location);
			}
		}
		for (Iterator i = children.entrySet().iterator(); i.hasNext();) {
			Map.Entry c = (Map.Entry) i.next();
			mbean.set((String) c.getKey(), ((List) c.getValue()).toArray(new ObjectName[0]));
		}
		if (location != null) {
			mbean.set(type + "Runtime", null);
			configs.put(e, mbean);
		}
		mbeans.registerMBean(mbean, name(e, location));
	}

	/** A config.xml value as WebLogic types it: whole numbers as Integer, true and false as Boolean. */
	private static Object value(String value) {
		if (value.matches("-?\\d{1,9}")) {
			return Integer.valueOf(value);
		}
		return value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value;
	}

	/** The names of the MBeans of the elements a reference names, comma-separated for a list. */
	private Object reference(String value, boolean list, String location) throws Exception {
		String[] names = value.length() == 0 ? new String[0] : value.split(" *, *");
		ObjectName[] ons = new ObjectName[names.length];
		for (int i = 0; i < names.length; i++) {
			ons[i] = name(element("*", names[i]), location);
		}
		return list ? (Object) ons : ons.length == 0 ? null : ons[0];
	}

	/**
	 * Registers a runtime MBean of this server (Location=<this server>,Name=n,Type=type and further keys) and
	 * gives its name. It names its parent; it and the MBean of the element it is the runtime of, if any,
	 * name each other.
	 */
	private ObjectName register(MBeanImpl mbean, String type, String n, String keys, ObjectName parent, Element element) throws Exception {
		ObjectName on = new ObjectName(domainName + ":Location=" + name + ",Name=" + n + ",Type=" + type + keys);
		mbean.set("Name", n);
		if (parent != null) {
			mbean.set("Parent", parent);
		}
		if (element != null) {
			mbean.set(element.getTagName(), name(element, name));
			((MBeanImpl) configs.get(element)).set(element.getTagName() + "Runtime", on);
		}
		mbeans.registerMBean(mbean, on);
		return on;
	}

	/** A runtime MBean whose attributes, separated by spaces, are counters from 0. */
	private static MBeanImpl counters(String attributes) {
		MBeanImpl mbean = new MBeanImpl(WebLogicMBean.class.getName());
		mbean.declare(attributes, new Long(0));
		return mbean;
	}

	/** Registers the runtime MBeans of this server and makes what they count. */
	private void registerRuntime() throws Exception {
		String under = ",ServerRuntime=" + name;
		Element adminServer = element("Server", domain.getAttribute("AdminServerName"));
		serverRuntime = new MBeanImpl(RUNTIME + "ServerRuntimeMBean") {
			protected Object value(String attribute) {
				if (attribute.equals("OpenSocketsCurrentCount")) {
					return new Integer(connector.getConnectionIds().length);
				}
				return super.value(attribute);
			}
		};
		serverRuntime.declare("OpenSocketsCurrentCount", null);
		serverRuntime.declare("SocketsOpenedTotalCount", new Long(0));
		serverRuntime.set("State", "RUNNING");
		serverRuntime.set("ActivationTime", new Long(started));
		serverRuntime.set("ListenAddress", InetAddress.getByName(host(server)).toString());
		serverRuntime.set("ListenPort", Integer.valueOf(server.getAttribute("ListenPort")));
		// it serves no SSL
		serverRuntime.set("SSLListenAddress", null);
		serverRuntime.set("AdminServer", Boolean.valueOf(server == adminServer));
		serverRuntime.set("AdminServerHost", host(adminServer));
		serverRuntime.set("AdminServerListenPort", Integer.valueOf(adminServer.getAttribute("ListenPort")));
		serverRuntime.set("WeblogicVersion", Server.class.getPackage().getImplementationTitle());
		ObjectName runtime = register(serverRuntime, "ServerRuntime", name, "", null, server);
		if (server == adminServer) {
			MBeanImpl domainRuntime = new MBeanImpl(WebLogicMBean.class.getName());
			domainRuntime.set("ActivationTime", new Long(started));
			register(domainRuntime, "DomainRuntime", domainName, "", null, domain);
		}

		MBeanImpl jvm = new MBeanImpl(WebLogicMBean.class.getName()) {
			protected Object value(String attribute) {
				if (attribute.equals("HeapFreeCurrent")) {
					return new Long(Runtime.getRuntime().freeMemory());
				}
				if (attribute.equals("HeapSizeCurrent")) {
					return new Long(Runtime.getRuntime().totalMemory());
				}
				return super.value(attribute);
			}
		};
		jvm.declare("HeapFreeCurrent HeapSizeCurrent", null);
		jvm.set("JavaVendor", System.getProperty("java.vendor"));
		jvm.set("JavaVersion", System.getProperty("java.version"));
		jvm.set("OSName", System.getProperty("os.name"));
		jvm.set("OSVersion", System.getProperty("os.version"));
		register(jvm, "JVMRuntime", name, under, runtime, null);
		security = counters("InvalidLoginAttemptsTotalCount InvalidLoginUsersHighCount LockedUsersCurrentCount UserLockoutTotalCount"
			+ " UnlockedUsersTotalCount LoginAttemptsWhileLockedTotalCount");
		register(security, "ServerSecurityRuntime", name, under, runtime, null);
		jta = counters("TransactionTotalCount TransactionCommittedTotalCount TransactionRolledBackTotalCount TransactionRolledBackAppTotalCount"
			+ " TransactionRolledBackSystemTotalCount TransactionRolledBackResourceTotalCount TransactionRolledBackTimeoutTotalCount"
			+ " TransactionHeuristicsTotalCount TransactionAbandonedTotalCount SecondsActiveTotalCount ActiveTransactionsTotalCount");
		register(jta, "JTARuntime", "JTARuntime", under, runtime, null);
		if (server.hasAttribute("Cluster")) {
			// this server replicates no sessions to other servers of its cluster
			MBeanImpl cluster = new MBeanImpl(RUNTIME + "ClusterRuntimeMBean");
			cluster.set("SecondaryDistributionNames", new String[0]);
			register(cluster, "ClusterRuntime", server.getAttribute("Cluster"), under, runtime, element("Cluster", server.getAttribute("Cluster")));
		}

		NodeList list = server.getElementsByTagName("ExecuteQueue");
		for (int i = 0; i < list.getLength(); i++) {
			Element queue = (Element) list.item(i);
			register(queue(queue), "ExecuteQueueRuntime", queue.getAttribute("Name"), under, runtime, queue);
		}

		registerPools(under, runtime);
		registerJMS(under, runtime);
		list = domain.getElementsByTagName("Application");
		for (int i = 0; i < list.getLength(); i++) {
			registerApplication((Element) list.item(i), under, runtime);
		}
	}

	/** Registers the runtime MBeans of the JDBC pools deployed on this server and makes the pools. */
	private void registerPools(String under, ObjectName runtime) throws Exception {
		NodeList list = domain.getElementsByTagName("JDBCConnectionPool");
		for (int i = 0; i < list.getLength(); i++) {
			Element pool = (Element) list.item(i);
			if (deployedHere(pool)) {
				Part jdbc = new Part();
				jdbc.rt = counters("ActiveConnectionsCurrentCount ActiveConnectionsHighCount WaitingForConnectionCurrentCount WaitingForConnectionHighCount"
					+ " WaitSecondsHighCount");
				jdbc.rt.set("State", "Running");
				jdbc.rt.set("PoolState", Boolean.TRUE);
				jdbc.rt.set("MaxCapacity", Integer.valueOf(pool.getAttribute("MaxCapacity")));
				jdbc.rt.set("CurrCapacity", Integer.valueOf(pool.getAttribute("InitialCapacity")));
				jdbc.rt.set("ConnectionsTotalCount", Integer.valueOf(pool.getAttribute("InitialCapacity")));
				jdbc.capacity = Integer.parseInt(pool.getAttribute("CapacityIncrement"));
				register(jdbc.rt, "JDBCConnectionPoolRuntime", pool.getAttribute("Name"), under, runtime, pool);
				pools.add(jdbc);
			}
		}
	}

	/** Registers the runtime MBeans of JMS, of the JMS servers deployed on this server and of their destinations, and makes the destinations. */
	private void registerJMS(String under, ObjectName runtime) throws Exception {
		String jmsName = name + ".jms";
		ObjectName jms = register(new MBeanImpl(WebLogicMBean.class.getName()), "JMSRuntime", jmsName, under, runtime, null);
		NodeList list = domain.getElementsByTagName("JMSServer");
		for (int i = 0; i < list.getLength(); i++) {
			Element jmsServer = (Element) list.item(i);
			if (!deployedHere(jmsServer)) {
				continue;
			}
			Part part = new Part();
			part.rt = counters("BytesCurrentCount BytesHighCount BytesPendingCount BytesReceivedCount BytesThresholdTime MessagesCurrentCount"
				+ " MessagesHighCount MessagesPendingCount MessagesReceivedCount MessagesThresholdTime DestinationsCurrentCount DestinationsHighCount"
				+ " DestinationsTotalCount SessionPoolsCurrentCount SessionPoolsHighCount SessionPoolsTotalCount");
			String keys = under + ",JMSRuntime=" + jmsName;
			ObjectName on = register(part.rt, "JMSServerRuntime", jmsServer.getAttribute("Name"), keys, jms, jmsServer);
			for (Node n = jmsServer.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeName().equals("JMSQueue") || n.getNodeName().equals("JMSTopic")) {
					Part destination = new Part();
					destination.server = part;
					destination.rt = counters("BytesCurrentCount BytesHighCount BytesPendingCount BytesReceivedCount BytesThresholdTime"
						+ " MessagesCurrentCount MessagesHighCount MessagesPendingCount MessagesReceivedCount MessagesThresholdTime"
						+ " ConsumersCurrentCount ConsumersHighCount ConsumersTotalCount");
					String destinationName = ((Element) n).getAttribute("Name");
					register(destination.rt, "JMSDestinationRuntime", destinationName, keys + ",JMSServerRuntime=" + jmsServer.getAttribute("Name"), on,
						(Element) n);
					part.rt.add("DestinationsCurrentCount", "DestinationsHighCount", 1);
					part.rt.add("DestinationsTotalCount", 1);
					destinations.put(destinationName, destination);
				}
			}
		}
	}

	/** Registers the runtime MBeans of the modules of an application deployed on this server; its servlets call its beans in turn. */
	private void registerApplication(Element application, String under, ObjectName runtime) throws Exception {
		String applicationName = application.getAttribute("Name");
		String keys = under + ",ApplicationRuntime=" + applicationName;
		ObjectName applicationRuntime = null;
		List appServlets = new ArrayList();
		List beans = new ArrayList();
		for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && deployedHere((Element) n)) {
				if (applicationRuntime == null) {
					applicationRuntime = register(new MBeanImpl(WebLogicMBean.class.getName()), "ApplicationRuntime", applicationName, under, runtime, application);
				}
				if (n.getNodeName().equals("WebAppComponent")) {
					registerWebApp((Element) n, keys, applicationRuntime, appServlets);
				} else {
					registerEJBs((Element) n, keys, applicationRuntime, beans);
				}
			}
		}
		for (int j = 0; j < appServlets.size() && !beans.isEmpty(); j++) {
			((Part) appServlets.get(j)).bean = (Part) beans.get(j % beans.size());
		}
		servlets.addAll(appServlets);
	}

	/** Registers the runtime MBeans of a web module and of its servlets, which it adds to servlets. */
	private void registerWebApp(Element component, String keys, ObjectName parent, List servlets) throws Exception {
		Part web = new Part();
		web.rt = counters("OpenSessionsCurrentCount OpenSessionsHighCount SessionsOpenedTotalCount");
		String webName = name + "_" + name + "_" + component.getAttribute("Name");
		ObjectName webRuntime = register(web.rt, "WebAppComponentRuntime", webName, keys, parent, component);
		NodeList list = component.getElementsByTagName("Servlet");
		ObjectName[] servletNames = new ObjectName[list.getLength()];
		for (int j = 0; j < servletNames.length; j++) {
			Element s = (Element) list.item(j);
			Part servlet = new Part();
			servlet.webApp = web;
			servlet.rt = counters("InvocationTotalCount ExecutionTimeTotal ExecutionTimeHigh ExecutionTimeLow ExecutionTimeAverage ReloadTotalCount");
			servlet.rt.set("ServletName", s.getAttribute("Name"));
			servlet.rt.set("ContextPath", component.getAttribute("ContextPath"));
			servlet.rt.set("ServletPath", s.getAttribute("ServletPath"));
			servlet.rt.set("PoolMaxCapacity", value(component.getAttribute("SingleThreadedServletPoolSize")));
			servletNames[j] = register(servlet.rt, "ServletRuntime", webName + "_" + s.getAttribute("ServletClass") + "_" + j,
				keys + ",WebAppComponentRuntime=" + webName, webRuntime, null);
			if (!s.hasAttribute("LoadOnStartup")) {
				servlets.add(servlet);
			}
		}
		web.rt.set("Servlets", servletNames);
	}

	/**
	 * Registers the runtime MBeans of an EJB module and of its beans, and adds to beans those a servlet
	 * can call. Entity beans use the first JDBC pool of this server; a message-driven bean listens to its
	 * Destination if that is on this server, and the session beans of its module send to it.
	 */
	private void registerEJBs(Element component, String keys, ObjectName parent, List beans) throws Exception {
		String componentName = component.getAttribute("Name");
		ObjectName ejbRuntime = register(new MBeanImpl(WebLogicMBean.class.getName()), "EJBComponentRuntime", componentName, keys, parent, component);
		NodeList list = component.getElementsByTagName("EJB");
		List module = new ArrayList();
		Part listened = null;
		for (int j = 0; j < list.getLength(); j++) {
			Part bean = bean((Element) list.item(j), keys + ",EJBComponentRuntime=" + componentName, ejbRuntime);
			module.add(bean);
			if (bean.kind.equals("Entity") && !pools.isEmpty()) {
				bean.jdbc = (Part) pools.get(0);
			}
			if (!bean.kind.equals("MessageDriven")) {
				beans.add(bean);
			} else if (destinations.containsKey(((Element) list.item(j)).getAttribute("Destination"))) {
				listened = (Part) destinations.get(((Element) list.item(j)).getAttribute("Destination"));
				bean.destination = listened;
				listened.bean = bean;
				listened.rt.add("ConsumersCurrentCount", "ConsumersHighCount", 1);
				listened.rt.add("ConsumersTotalCount", 1);
			}
		}
		for (int j = 0; j < module.size(); j++) {
			Part bean = (Part) module.get(j);
			if (bean.kind.startsWith("State")) {
				bean.destination = listened;
			}
		}
	}

	/** Makes an execute queue's pool of threads and gives the runtime MBean that reads its state. */
	private MBeanImpl queue(Element queue) {
		final String queueName = queue.getAttribute("Name");
		final int threads = queue.hasAttribute("ThreadCount") ? Integer.parseInt(queue.getAttribute("ThreadCount")) : 15;
		final ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threads(queueName));
		pool.prestartAllCoreThreads();
		queues.add(pool);
		if (queueName.startsWith("weblogic.admin")) {
			adminQueue = pool;
		} else if (defaultQueue == null) {
			defaultQueue = pool;
		}
		MBeanImpl mbean = new MBeanImpl(WebLogicMBean.class.getName()) {
			protected Object value(String attribute) {
				if (attribute.equals("ExecuteThreadCurrentIdleCount")) {
					return new Integer(pool.getPoolSize() - pool.getActiveCount());
				}
				if (attribute.equals("PendingRequestCurrentCount")) {
					return new Integer(pool.getQueue().size());
				}
				if (attribute.equals("PendingRequestOldestTime")) {
					Request oldest = (Request) pool.getQueue().peek();
					return new Long(oldest == null ? System.currentTimeMillis() : oldest.queued);
				}
				if (attribute.equals("ServicedRequestTotalCount")) {
					return new Long(pool.getCompletedTaskCount());
				}
				if (attribute.equals("ExecuteThreads")) {
					ExecuteThread[] executeThreads = new ExecuteThread[threads];
					for (int i = 0; i < threads; i++) {
						executeThreads[i] = new ExecuteThreadImpl(queueName, i);
					}
					return executeThreads;
				}
				return super.value(attribute);
			}
		};
		mbean.declare("ExecuteThreadCurrentIdleCount PendingRequestCurrentCount PendingRequestOldestTime ServicedRequestTotalCount ExecuteThreads", null);
		return mbean;
	}

	/** Threads named as WebLogic names those of an execute queue. */
	private static ThreadFactory threads(final String queueName) {
		return new ThreadFactory() {
			private int count;

			public synchronized Thread newThread(Runnable r) {
				Thread t = new Thread(r, ExecuteThreadImpl.name(queueName, count++));
				t.setDaemon(true);
				return t;
			}
		};
	}

	/** Registers the runtime MBeans of a bean (an EJB element) and gives its state. */
	private Part bean(Element e, String keys, ObjectName parent) throws Exception {
		Part bean = new Part();
		bean.kind = e.getAttribute("Type");
		String beanName = e.getAttribute("Name");
		String type = bean.kind + "EJBRuntime";
		MBeanImpl rt = new MBeanImpl(WebLogicMBean.class.getName());
		rt.set("EJBName", beanName);
		if (bean.kind.equals("MessageDriven")) {
			rt.set("JMSConnectionAlive", Boolean.TRUE);
		}
		ObjectName on = register(rt, type, beanName, keys, parent, null);
		keys += "," + type + "=" + beanName;
		if (!bean.kind.equals("Stateful")) {
			bean.pool = counters("BeansInUseCount IdleBeansCount AccessTotalCount MissTotalCount TimeoutTotalCount WaiterTotalCount");
			rt.set("PoolRuntime", register(bean.pool, "EJBPoolRuntime", beanName, keys, on, null));
		}
		if (bean.kind.equals("Entity") || bean.kind.equals("Stateful")) {
			bean.capacity = e.hasAttribute("MaxBeansInCache") ? Integer.parseInt(e.getAttribute("MaxBeansInCache")) : 1000;
			bean.cache = counters("CacheAccessCount CacheHitCount ActivationCount PassivationCount CachedBeansCurrentCount");
			rt.set("CacheRuntime", register(bean.cache, "EJBCacheRuntime", beanName, keys, on, null));
			bean.lock = counters("LockEntriesCurrentCount LockManagerAccessCount TimeoutTotalCount WaiterTotalCount");
			rt.set("LockingRuntime", register(bean.lock, "EJBLockingRuntime", beanName, keys, on, null));
		}
		bean.tx = counters("TransactionsCommittedTotalCount TransactionsRolledBackTotalCount TransactionsTimedOutTotalCount");
		rt.set("TransactionRuntime", register(bean.tx, "EJBTransactionRuntime", beanName, keys, on, null));
		return bean;
	}

	/** Sends the next request of the simulated clients after a random pause, and so on. */
	private void schedule() {
		long pause = (long) (-Math.log(1 - random.nextDouble()) * REQUEST_INTERVAL);
		timer.schedule(new Runnable() {
			public void run() {
				final Part servlet = (Part) servlets.get(random.nextInt(servlets.size()));
				defaultQueue.execute(new Request(new Callable() {
					public Object call() throws Exception {
						serve(servlet);
						return null;
					}
				}));
				schedule();
			}
		}, pause, TimeUnit.MILLISECONDS);
	}

	/** Serves a request of a simulated client: in the client's session, the servlet calls its bean. */
	private void serve(Part servlet) throws Exception {
		long start = System.currentTimeMillis();
		Part web = servlet.webApp;
		synchronized (web) {
			Iterator sessions = web.entries.values().iterator();
			while (sessions.hasNext() && ((Long) sessions.next()).longValue() < start - SESSION_TIMEOUT) {
				sessions.remove();
				web.rt.add("OpenSessionsCurrentCount", -1);
			}
			if (web.entries.put(new Integer(random.nextInt(CLIENTS)), new Long(start)) == null) {
				web.rt.add("OpenSessionsCurrentCount", "OpenSessionsHighCount", 1);
				web.rt.add("SessionsOpenedTotalCount", 1);
			}
		}
		if (servlet.bean != null) {
			callBean(servlet.bean);
		}
		long time = System.currentTimeMillis() - start;
		MBeanImpl rt = servlet.rt;
		synchronized (rt) {
			long invocations = rt.add("InvocationTotalCount", 1);
			rt.set("ExecutionTimeAverage", new Long(rt.add("ExecutionTimeTotal", time) / invocations));
			rt.high("ExecutionTimeHigh", time);
			if (invocations == 1 || time < rt.get("ExecutionTimeLow")) {
				rt.set("ExecutionTimeLow", new Long(time));
			}
		}
	}

	/**
	 * A call of a bean in a transaction of its own: an instance from its pool, or an entity's instance of a
	 * random key from its cache, locked while in use; an entity queries its JDBC pool; a session bean sends
	 * a message, a message-driven bean takes one.
	 */
	private void callBean(Part bean) throws Exception {
		long start = System.currentTimeMillis();
		jta.add("ActiveTransactionsTotalCount", 1);
		if (bean.pool != null) {
			synchronized (bean.pool) {
				bean.pool.add("AccessTotalCount", 1);
				if (bean.pool.get("IdleBeansCount") > 0) {
					bean.pool.add("IdleBeansCount", -1);
				} else {
					bean.pool.add("MissTotalCount", 1);
				}
				bean.pool.add("BeansInUseCount", 1);
			}
		}
		Integer key = null;
		if (bean.cache != null) {
			key = new Integer(random.nextInt(2 * bean.capacity));
			synchronized (bean) {
				bean.cache.add("CacheAccessCount", 1);
				if (bean.entries.get(key) != null) {
					bean.cache.add("CacheHitCount", 1);
				} else {
					bean.entries.put(key, key);
					bean.cache.add("ActivationCount", 1);
					for (Iterator i = bean.entries.keySet().iterator(); bean.entries.size() > bean.capacity && i.hasNext();) {
						if (!bean.locked.contains(i.next())) {
							i.remove();
							bean.cache.add("PassivationCount", 1);
						}
					}
				}
				bean.cache.set("CachedBeansCurrentCount", new Long(bean.entries.size()));
				bean.lock.add("LockManagerAccessCount", 1);
				if (bean.locked.contains(key)) {
					bean.lock.add("WaiterTotalCount", 1);
				}
				while (bean.locked.contains(key)) {
					bean.wait();
				}
				bean.locked.add(key);
				bean.lock.add("LockEntriesCurrentCount", 1);
			}
		}
		if (bean.jdbc != null) {
			query(bean.jdbc);
		}
		if (bean.destination != null && bean.kind.equals("MessageDriven")) {
			receive(bean.destination);
		} else if (bean.destination != null) {
			send(bean.destination);
		}
		if (bean.cache != null) {
			synchronized (bean) {
				bean.locked.remove(key);
				bean.lock.add("LockEntriesCurrentCount", -1);
				bean.notifyAll();
			}
		}
		if (bean.pool != null) {
			synchronized (bean.pool) {
				bean.pool.add("BeansInUseCount", -1);
				bean.pool.add("IdleBeansCount", 1);
			}
		}
		bean.tx.add("TransactionsCommittedTotalCount", 1);
		synchronized (jta) {
			transactionMillis += System.currentTimeMillis() - start;
			jta.add("TransactionTotalCount", 1);
			jta.add("TransactionCommittedTotalCount", 1);
			jta.add("ActiveTransactionsTotalCount", -1);
			jta.set("SecondsActiveTotalCount", new Long(transactionMillis / 1000));
		}
	}

	/** A query on a connection of a JDBC pool: reserved (waiting while all are in use; the pool grows up to its MaxCapacity), held for the round trip, released. */
	private void query(Part jdbc) throws InterruptedException {
		MBeanImpl pool = jdbc.rt;
		synchronized (pool) {
			long start = System.currentTimeMillis();
			while (pool.get("ActiveConnectionsCurrentCount") == pool.get("MaxCapacity")) {
				pool.add("WaitingForConnectionCurrentCount", "WaitingForConnectionHighCount", 1);
				pool.wait();
				pool.add("WaitingForConnectionCurrentCount", -1);
			}
			pool.high("WaitSecondsHighCount", (System.currentTimeMillis() - start) / 1000);
			long capacity = pool.get("CurrCapacity");
			if (pool.get("ActiveConnectionsCurrentCount") == capacity) {
				long grown = Math.min(capacity + jdbc.capacity, pool.get("MaxCapacity"));
				pool.add("ConnectionsTotalCount", grown - capacity);
				pool.set("CurrCapacity", new Long(grown));
			}
			pool.add("ActiveConnectionsCurrentCount", "ActiveConnectionsHighCount", 1);
		}
		Thread.sleep(1 + random.nextInt(5));
		synchronized (pool) {
			pool.add("ActiveConnectionsCurrentCount", -1);
			pool.notify();
		}
	}

	/** Puts a message on a JMS destination; the message-driven bean listening there, if any, takes it after a random pause. */
	private void send(final Part destination) {
		long size = 100 + random.nextInt(900);
		synchronized (destination) {
			destination.entries.put(new Object(), new Long(size));
			count(destination, 1, size);
		}
		if (destination.bean != null) {
			long pause = (long) (-Math.log(1 - random.nextDouble()) * 5 * REQUEST_INTERVAL);
			timer.schedule(new Runnable() {
				public void run() {
					defaultQueue.execute(new Request(new Callable() {
						public Object call() throws Exception {
							callBean(destination.bean);
							return null;
						}
					}));
				}
			}, pause, TimeUnit.MILLISECONDS);
		}
	}

	/** Takes the oldest message off a JMS destination, if there is one. */
	private void receive(Part destination) {
		synchronized (destination) {
			Iterator messages = destination.entries.values().iterator();
			if (messages.hasNext()) {
				long size = ((Long) messages.next()).longValue();
				messages.remove();
				count(destination, -1, -size);
			}
		}
	}

	/** Counts messages and bytes put on (positive) or taken off (negative) a destination, on it and on its JMS server. */
	private static void count(Part destination, long messages, long bytes) {
		MBeanImpl[] mbeans = { destination.rt, destination.server.rt };
		for (int i = 0; i < mbeans.length; i++) {
			synchronized (mbeans[i]) {
				mbeans[i].add("MessagesCurrentCount", "MessagesHighCount", messages);
				mbeans[i].add("BytesCurrentCount", "BytesHighCount", bytes);
				if (messages > 0) {
					mbeans[i].add("MessagesReceivedCount", messages);
					mbeans[i].add("BytesReceivedCount", bytes);
				}
			}
		}
	}

	/** The ServerRuntime MBean of a server of the domain while it runs, else null. */
	private ObjectName lookupServerRuntime(String serverName) {
		try {
			ObjectName runtime = new ObjectName(domainName + ":Location=" + serverName + ",Name=" + serverName + ",Type=ServerRuntime");
			return serverName.equals(name) || remote(serverName).isRegistered(runtime) ? runtime : null;
		} catch (Exception e) {
			forget(serverName);
			return null;
		}
	}

	/** The MBean server of another server of the domain, connected to as the domain's user. */
	private MBeanServer remote(String serverName) throws Exception {
		synchronized (remotes) {
			MBeanServer remote = (MBeanServer) remotes.get(serverName);
			if (remote == null) {
				Element other = element("Server", serverName);
				if (other == null) {
					throw new NameNotFoundException("No server " + serverName + " in domain " + domainName);
				}
				Environment env = new Environment();
				env.setProviderUrl("t3://" + host(other) + ":" + other.getAttribute("ListenPort"));
				env.setSecurityPrincipal(user);
				env.setSecurityCredentials(password);
				remote = ((MBeanHome) env.getInitialContext().lookup("weblogic.management.home.localhome")).getMBeanServer();
				remotes.put(serverName, remote);
			}
			return remote;
		}
	}

	/** Drops the connection to a server that did not answer; the next call connects anew. */
	private void forget(String serverName) {
		synchronized (remotes) {
			remotes.remove(serverName);
		}
	}

	/** Serves a call of a JMX client on the MBean server, on this server's weblogic.admin execute queue. */
	public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
		Request request = new Request(new Callable() {
			public Object call() throws Exception {
				return dispatch(method, args);
			}
		});
		adminQueue.execute(request);
		try {
			return request.get();
		} catch (ExecutionException e) {
			throw e.getCause();
		}
	}

	/** Runs a call on this server's MBeans, or on the server the MBean's Location names. */
	private Object dispatch(Method method, Object[] args) throws Exception {
		if (method.getName().equals("getClassLoaderFor")) {
			// the MBeans of every server of the domain are the stand-in's own
			return getClass().getClassLoader();
		}
		String location = args != null && args.length > 0 && args[0] instanceof ObjectName ? ((ObjectName) args[0]).getKeyProperty("Location") : null;
		boolean here = location == null || location.equals(name);
		Exception failure;
		try {
			return method.invoke(here ? mbeans : remote(location), args);
		} catch (InvocationTargetException e) {
			if (here || !(e.getCause() instanceof RemoteRuntimeException)) {
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw (Exception) e.getCause();
			}
			failure = e;
		} catch (javax.naming.NamingException e) {
			failure = e;
		}
		forget(location);
		throw (InstanceNotFoundException) new InstanceNotFoundException(args[0] + ": server " + location + " does not answer").initCause(failure);
	}

	/** A request waiting in, or served by, an execute queue. */
	private static class Request extends FutureTask {
		final long queued = System.currentTimeMillis();

		Request(Callable work) {
			super(work);
		}
	}

	/** A thread of an execute queue, as its ExecuteThreads attribute lists it. */
	static class ExecuteThreadImpl implements ExecuteThread, Serializable {
		final String name;

		ExecuteThreadImpl(String queueName, int index) {
			name = name(queueName, index);
		}

		static String name(String queueName, int index) {
			return "ExecuteThread: '" + index + "' for queue: '" + queueName + "'";
		}

		public String toString() {
			return name;
		}
	}

	/** What the work of this server changes beside the runtime MBeans of a servlet, web application, bean, JDBC pool or JMS destination. */
	private static class Part {
		MBeanImpl rt;
		/** A bean's runtime MBeans. */
		MBeanImpl pool, cache, lock, tx;
		/** A bean's Type: Stateless, Stateful, Entity or MessageDriven. */
		String kind;
		/** A servlet's web application and the bean it calls; a bean's JDBC pool and the destination it sends to or listens on; a destination's listener and JMS server. */
		Part webApp, bean, jdbc, destination, server;
		/** A web application's sessions (client -> last request), an entity's cached instances, a destination's messages (-> size); oldest first. */
		final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);
		/** An entity's instances in use. */
		final Set locked = new HashSet();
		/** An entity's cache size; a JDBC pool's CapacityIncrement. */
		int capacity;
	}
}
