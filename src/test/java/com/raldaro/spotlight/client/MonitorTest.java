/*
 * Runs the monitor's JMX agent, collector and model in this JVM against a sample WebLogic domain
 * of an admin and a managed server. startMonitor writes a config file, builds the services from
 * one ConfigurationManager, starts it, then registers a Recorder and a connection to the admin
 * server. The tests wait on two kinds of asynchronous results: collector events, which Recorder
 * appends to the shared events list, and rule states in AlertMgr. Each wait fails after TIMEOUT
 * milliseconds. All tests share one domain, so a test that stops the managed server starts it
 * again.
 */
package com.raldaro.spotlight.client;

import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorServiceListener;
import com.raldaro.spotlight.discovery.TestDomain;
import com.raldaro.spotlight.model.ModelService;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.model.sm.alert.AlertTable;
import com.raldaro.spotlight.model.sm.alert.AlertValue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The monitor as client.Spotlight assembles it (JMX agent with its HTML adaptor, collector, model; no
 * window), configured as ROOT/config/config.xml configures it but on a free port and with a one-second
 * poll, connected to the sample domain's stand-in servers.
 */
public class MonitorTest {
	/**
	 * ROOT locates the rules file and alert messages that the model reads.
	 */
	private static final String ROOT = System.getProperty("quest.spotlight.root");
	/**
	 * The model name of the managed server, built as domain then server.
	 */
	private static final Name MANAGED = new Name("|domainPdo:" + TestDomain.DOMAIN + "|serverPdo:" + TestDomain.MANAGED);
	private static final long TIMEOUT = 30000;

	private static TestDomain domain;
	private static ConfigurationManager config;
	private static PerformanceMetricsCollectorService collector;
	/**
	 * A port chosen up front, because the config file is written before anything binds it.
	 */
	private static int htmlPort = TestDomain.freePort();
	/**
	 * Recorder appends from collector threads and await reads on the test thread, so both go
	 * through the list's monitor.
	 */
	private static final List events = new ArrayList();

	/** Records what the collector tells its listeners. */
	static class Recorder implements PerformanceMetricsCollectorServiceListener {
		public void domainAdded(CollectorChangeEvent event) {
			record("domainAdded");
		}

		public void serverPollCompleted(CollectorChangeEvent event) {
			record("polled " + event.getUserData("serverName"));
		}

		public void loginException(Exception e) {
			record(e);
		}

		/**
		 * Config warnings and localhost config notices are not recorded, so no await can see them.
		 */
		public void configWarningException(Exception e) {
		}

		public void configException(Exception e) {
			record(e);
		}

		public void weblogicLocalhostConfigException(Vector serverNames) {
		}
	}

	static void record(Object event) {
		synchronized (events) {
			events.add(event);
			// notifyAll wakes an await blocked in wait so it can rescan the list.
			events.notifyAll();
		}
	}

	/** Waits until the listeners have heard of an event equal to, or an exception of, what. */
	static void await(Object what) throws InterruptedException {
		// await checks the deadline on each pass. The 500 ms wait bound makes the check run even
		// if no event arrives.
		long end = System.currentTimeMillis() + TIMEOUT;
		synchronized (events) {
			while (!heard(what)) {
				assertTrue("no " + what + " in " + events, System.currentTimeMillis() < end);
				events.wait(500);
			}
		}
	}

	private static boolean heard(Object what) {
		for (int i = 0; i < events.size(); i++) {
			Object e = events.get(i);
			// Strings match by equality. Exceptions are awaited by class, because each failure
			// arrives as a new instance.
			if (what.equals(e) || what instanceof Class && ((Class) what).isInstance(e)) {
				return true;
			}
		}
		return false;
	}

	/** Waits until the managed server's rule has the state. */
	static void awaitServerState(int state) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		// The value stays null until the model has computed the managed server's rule, which
		// counts as not yet in state.
		AlertValue value = AlertMgr.getValueFor("server", MANAGED);
		while (value == null || value.value != state) {
			assertTrue("server rule of managed1 is " + value, System.currentTimeMillis() < end);
			Thread.sleep(200);
			value = AlertMgr.getValueFor("server", MANAGED);
		}
	}

	@BeforeClass
	public static void startMonitor() throws Exception {
		domain = new TestDomain();
		domain.start(TestDomain.ADMIN);
		domain.start(TestDomain.MANAGED);

		// The config sets an HTML connector on htmlPort with basic-auth credentials, a one-second
		// collector interval, and model files under ROOT.
		File file = File.createTempFile("config", ".xml");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write("<client><network><connector type=\"html\" user=\"admin\" password=\"secret\"><port value=\"" + htmlPort + "\"/></connector></network>"
			+ "<collector interval=\"1\"/><model rules-file=\"" + ROOT + "/wl/config/rules.xml\" alert-msg-file=\""
			+ ROOT + "/wl/config/alertmessages.properties\" compute-cycle=\"30000\"/></client>");
		out.close();

		// The property is set before any service is built from the configuration.
		System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
		config = new ConfigurationManager(file.getPath());
		// Each service takes the same ConfigurationManager before start is called. The collector
		// is taken from CollectorFactory only after start.
		new MBeanServerService(config);
		CollectorFactory.initInstance(config);
		new ModelService(config);
		config.start();
		collector = (PerformanceMetricsCollectorService) CollectorFactory.getInstance();
		collector.addPerformanceMetricsCollectorServiceListener(new Recorder());
		// Only the admin server's port is given. The tests still expect polls of both servers, so
		// the managed server is reached through the domain.
		collector.addConnection("localhost", "" + domain.getAdminPort(), TestDomain.USER, TestDomain.PASSWORD);
	}

	@AfterClass
	public static void stopMonitor() throws Exception {
		config.stop();
		domain.stopAll();
	}

	@Test
	public void collectsBothServersOfTheDomain() throws Exception {
		await("domainAdded");
		await("polled " + TestDomain.ADMIN);
		await("polled " + TestDomain.MANAGED);
	}

	@Test
	public void buildsThePdoTreeAndTurnsAStoppedServerCritical() throws Exception {
		// The managed server's rule is awaited at value 1, and the domain rule is then expected at
		// 1 as well.
		awaitServerState(1);
		assertTrue(NameMap.getInstance().containsKey(new Name(MANAGED + "|serverApplicationPdo:sampleApp"
			+ "|serverWebModulePdo:sampleWeb|serverServletPdo:/sample/home")));
		// The servlet's full name in NameMap shows the tree reaches from server through
		// application and web module to servlet.
		assertEquals(1, AlertMgr.getValueFor("domain", new Name("|domainPdo:" + TestDomain.DOMAIN)).value);

		domain.stop(TestDomain.MANAGED);
		try {
			// After the stop, both the server rule and the domain rule are expected at 5, and an
			// alert for the managed server must reach the alert log.
			awaitServerState(5);
			assertEquals(5, AlertMgr.getValueFor("domain", new Name("|domainPdo:" + TestDomain.DOMAIN)).value);
			long end = System.currentTimeMillis() + TIMEOUT;
			while (!logged("The server is not running")) {
				assertTrue("no alert in the log", System.currentTimeMillis() < end);
				Thread.sleep(200);
			}
		} finally {
			// The restart runs even when an assertion fails, because other tests in the class
			// share this domain.
			domain.start(TestDomain.MANAGED);
		}
	}

	private static boolean logged(String message) {
		AlertTable table = AlertMgr.getAlertTable();
		// Only the first count entries of the log array are scanned.
		for (int i = 0; i < table.count; i++) {
			if (message.equals(table.log[i].msg) && MANAGED.equals(table.log[i].name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theModelStatusPageShowsTheRuleLevels() throws Exception {
		awaitServerState(1);
		// The encoded path is the MBean "Spotlight:name=ModelStatus". The query calls
		// showRuleLevels with an Integer threshold of 0.
		URL url = new URL("http://localhost:" + htmlPort + "/InvokeAction//Spotlight%3Aname%3DModelStatus"
			+ "/action=showRuleLevels?action=showRuleLevels&threshold%2Bjava.lang.Integer=0");
		// A request without credentials is refused with 401.
		assertEquals(401, ((HttpURLConnection) url.openConnection()).getResponseCode());
		URLConnection connection = url.openConnection();
		// These are the user and password written into the connector's config.
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes("UTF-8")));
		InputStream in = connection.getInputStream();
		StringBuffer page = new StringBuffer();
		// Each byte is taken as one char, which is enough to search the page's markup for the rule
		// name.
		for (int c = in.read(); c != -1; c = in.read()) {
			page.append((char) c);
		}
		in.close();
		assertTrue(page.toString(), page.indexOf("<B>server</B>:<I>" + MANAGED + "</I>") >= 0);
	}

	@Test
	public void aWrongPasswordAndAClosedPortReachTheListeners() throws Exception {
		// A second connection with a bad password must bring an AuthenticationException to a
		// listener. A port with nothing listening must bring a CommunicationException.
		collector.addConnection("localhost", "" + domain.getAdminPort(), TestDomain.USER, "wrong");
		await(AuthenticationException.class);
		collector.addConnection("localhost", "" + TestDomain.freePort(), TestDomain.USER, TestDomain.PASSWORD);
		await(CommunicationException.class);
	}
}
