/*
 * Builds a domain, server and execute-queue pdo chain in the shared WeblogicSystemModel, feeds the
 * server and queue providers from maps, and runs the alerts after each computed poll. The first
 * test loads the shipped rules file and checks the states the rules give as the queue's idle
 * threads and the server state change. The other two parse inline rules: one checks that a rule
 * still runs when its dependency's class cannot be built, the other that a parameter value with an
 * unclosed ${ is read. removePdos undoes createPdos after each test, and each test uses its own
 * domain name.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.manager.weblogic.WLPollData;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.ExecuteQueuePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.WeblogicSystemModel;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.xerces.dom.DocumentImpl;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The shipped rules (wl/config/rules.xml) over a domain, a server and its default execute queue:
 * the server's state rule, the execute queue's thread-usage thresholds and the cascade of both up
 * to the domain.
 */
public class AlertRulesTest {

	/** A provider answering from a map that the test changes between polls. */
	static class MapProvider extends HashMap implements Provider {
		public Object getAttribute(String name) {
			return get(name);
		}
	}

	private WeblogicSystemModel model;
	private DomainPdo domain;
	private ServerPdo server;
	private ExecuteQueuePdo queue;
	private AlertMgr alerts;
	/**
	 * Incremented on each poll and passed to compute as the poll's epoch.
	 */
	private long epoch;

	/** Takes the pdos out of the model that all tests share. */
	@After
	public void removePdos() {
		// Children are removed bottom-up, the reverse of the order createPdos added them, before
		// the domain leaves the model.
		server.removeChild(queue);
		domain.removeChild(server);
		model.removeDomain(domain);
	}

	private void createPdos(String domainName) {
		// Set before getModel is called, because the model returned is cast to
		// WeblogicSystemModel.
		System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
		model = (WeblogicSystemModel) SystemModelFactory.getModel();
		domain = new DomainPdo(model, null, domainName);
		model.addDomain(domain);
		server = new ServerPdo(model, domain, "s1");
		domain.addChild(server);
		queue = new ExecuteQueuePdo(model, server, "weblogic.kernel.Default");
		server.addChild(queue);
	}

	private void poll() {
		WLPollData pd = new WLPollData(server, System.currentTimeMillis());
		// The domain computes the poll and the model is notified before runAlerts, so the rules
		// see this poll's values.
		domain.compute(pd, ++epoch);
		model.domainAttributesComputed(pd);
		alerts.runAlerts();
	}

	private int state(String rule, Pdo pdo) {
		// Looks up the rule's result by the pdo's full name and returns its numeric state.
		return alerts.getValue(rule, ((Pdo) pdo).getFullName()).value;
	}

	@Test
	public void serverStateAndQueueUsageCascadeToTheDomain() throws Exception {
		createPdos("rulesDomain");
		MapProvider serverProxy = new MapProvider();
		server.addProvider("serverProxy", serverProxy);
		MapProvider queueProxy = new MapProvider();
		queue.addProvider("executeQueueProxy", queueProxy);

		alerts = new AlertMgr(NameMap.getInstance());
		AlertDefnParser.processRules(alerts,
				new FileInputStream(System.getProperty("quest.spotlight.root") + "/wl/config/rules.xml"));

		serverProxy.put("name", "s1");
		serverProxy.put("serverState", "RUNNING");
		queueProxy.put("name", "weblogic.kernel.Default");
		queueProxy.put("totalThreads", new Integer(20));
		queueProxy.put("idleThreads", new Integer(10));
		queueProxy.put("requestsServiced", new Integer(7));
		queueProxy.put("requestsPending", new Integer(0));
		poll();
		// With 10 of 20 threads idle the queue is 50% busy, and all three levels give state 1.
		assertEquals(1, state("executeQueue", queue));
		assertEquals(1, state("server", server));
		assertEquals(1, state("domain", domain));

		// 19 of 20 threads busy: 95% is above the 90% threshold
		queueProxy.put("idleThreads", new Integer(1));
		poll();
		// The queue's state 4 cascades up to the server and the domain.
		assertEquals(4, state("executeQueue", queue));
		assertEquals(4, state("server", server));
		assertEquals(4, state("domain", domain));

		// a server that is not running is critical, and so is its domain
		serverProxy.put("serverState", "UNKNOWN");
		// Idle threads go back to 10, so the 5 below comes from the server state alone and not
		// from the queue.
		queueProxy.put("idleThreads", new Integer(10));
		poll();
		assertEquals(5, state("server", server));
		assertEquals(5, state("domain", domain));
	}

	@Test
	public void aDependencyThatCannotBeBuiltIsLeftOut() throws Exception {
		createPdos("brokenDependencyDomain");
		alerts = new AlertMgr(NameMap.getInstance());
		// The dependency names java.lang.Object as its class; rule d must still run, and the
		// expected 4 matches its value parameter.
		AlertDefnParser.processRules(alerts, new ByteArrayInputStream(("<rules><rule rule-name=\"d\" match=\"|domainPdo:brokenDependencyDomain\""
			+ " class=\"com.raldaro.spotlight.model.sm.alert.impl.TestAlert\"><parameters><parameter name=\"value\" value=\"4\"/></parameters>"
			+ "<dependencies><dependency rule-name=\"s\" class=\"java.lang.Object\"/></dependencies></rule>"
			+ "<rule rule-name=\"s\" match=\"|domainPdo:*|serverPdo:*\"/></rules>").getBytes()));
		alerts.runAlerts();
		assertEquals(4, state("d", domain));
		// toXML must also handle the left-out dependency; the test only needs it not to throw.
		alerts.getAlertDefn("d").toXML(new DocumentImpl());
	}

	@Test
	public void aParameterWithAnUnclosedVariableMarkerIsRead() throws Exception {
		createPdos("unclosedMarkerDomain");
		alerts = new AlertMgr(NameMap.getInstance());
		// The note value ends in an unclosed ${; parsing must still succeed, and u must give the 4
		// from its value parameter.
		AlertDefnParser.processRules(alerts, new ByteArrayInputStream(("<rules><rule rule-name=\"u\" match=\"|domainPdo:unclosedMarkerDomain\""
			+ " class=\"com.raldaro.spotlight.model.sm.alert.impl.TestAlert\"><parameters><parameter name=\"value\" value=\"4\"/>"
			+ "<parameter name=\"note\" value=\"costs ${\"/></parameters></rule></rules>").getBytes()));
		alerts.runAlerts();
		assertEquals(4, state("u", domain));
	}
}
