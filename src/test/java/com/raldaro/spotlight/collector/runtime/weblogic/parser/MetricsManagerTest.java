/*
 * Tests MetricsManager in admin-only mode against a sample domain started once for the class. A
 * managed server's manager is built from ConnectionInfo and a collector Connection reaching only
 * the admin server. Its reads must go through the admin URL and the redirector MBean deployed
 * there. A direct invoke on that MBean checks the answer for an unknown server. A manager pointed
 * at a dead admin port checks that the connect failure is kept instead of thrown.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.discovery.ConnectionInfo;
import com.raldaro.spotlight.discovery.TestDomain;

import java.lang.reflect.Constructor;

import javax.management.MBeanServer;
import javax.naming.CommunicationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Admin-only mode: the MetricsManager of a managed server reads it through the SpotlightRedirector that the
 * sample domain's admin server deploys (its ComRedirectorMBean), and the admin server alone.
 */
public class MetricsManagerTest {
	/**
	 * The redirector's getAttribute takes the target MBean's ObjectName, the attribute, the domain
	 * and the server, in that order.
	 */
	private static final String[] SIGNATURE = { "javax.management.ObjectName", "java.lang.String", "java.lang.String", "java.lang.String" };

	private static TestDomain domain;

	@BeforeClass
	public static void startDomain() throws Exception {
		domain = new TestDomain();
		domain.start(TestDomain.ADMIN);
		domain.start(TestDomain.MANAGED);
	}

	@AfterClass
	public static void stopDomain() throws Exception {
		domain.stopAll();
	}

	/** The collector's settings of a connection to the admin server at port, in admin-only mode. */
	private static PerformanceMetricsCollectorService.Connection adminOnly(int port) throws Exception {
		// The constructor is not accessible, so reflection opens it. Its first parameter is the
		// enclosing collector instance, followed by user, password, host, port and the two flags.
		Constructor c = PerformanceMetricsCollectorService.Connection.class.getDeclaredConstructor(new Class[] { PerformanceMetricsCollectorService.class,
			String.class, String.class, String.class, String.class, boolean.class, boolean.class });
		c.setAccessible(true);
		return (PerformanceMetricsCollectorService.Connection) c.newInstance(new Object[] { new PerformanceMetricsCollectorService(), TestDomain.USER,
			TestDomain.PASSWORD, "localhost", "" + port, Boolean.FALSE, Boolean.TRUE });
	}

	private static MetricsManager managed(int adminPort) throws Exception {
		// The managed server is placed in cluster1 and given its own port, yet every call below
		// goes to the admin server.
		ConnectionInfo info = new ConnectionInfo("cluster1", TestDomain.DOMAIN, TestDomain.MANAGED, "localhost", domain.getManagedPort(), false);
		return new MetricsManager(info, adminOnly(adminPort), 60);
	}

	@Test
	public void readsAManagedServerThroughTheRedirectorOnTheAdminServer() throws Exception {
		MetricsManager mm = managed(domain.getAdminPort());
		// In admin-only mode the URL names the admin server's port, not the managed server's.
		assertEquals("t3://localhost:" + domain.getAdminPort(), mm.getUrlString());
		assertEquals("RUNNING", mm.getAttribute(new WebLogicObjectName(TestDomain.MANAGED, "ServerRuntime", TestDomain.DOMAIN, TestDomain.MANAGED), "State"));
		DeploymentMBean pool = (DeploymentMBean) mm.getMBean(mm.discovery.getMBeanHome(), new WebLogicObjectName("sampledomain:Location=managed1,Name=samplePool,Type=JDBCConnectionPoolConfig"));
		// The pool's targets resolve to the one cluster, cluster1.
		TargetMBean[] targets = mm.getTargets(pool);
		assertEquals(1, targets.length);
		assertEquals("cluster1", targets[0].getName());
	}

	@Test
	public void aRedirectorCallForAnUnknownServerAnswersNull() throws Exception {
		Environment env = new Environment();
		env.setProviderUrl("t3://localhost:" + domain.getAdminPort());
		env.setSecurityPrincipal(TestDomain.USER);
		env.setSecurityCredentials(TestDomain.PASSWORD);
		MBeanServer admin = ((MBeanHome) env.getInitialContext().lookup("weblogic.management.adminhome")).getMBeanServer();
		// Every part of the call names a server that does not exist in the domain.
		Object[] params = { new WebLogicObjectName("nosuch", "ServerRuntime", TestDomain.DOMAIN, "nosuch"), "State", TestDomain.DOMAIN, "nosuch" };
		// For an unknown server, the redirector answers null instead of throwing.
		assertNull(admin.invoke(new WebLogicObjectName("QuestSoftwareComRedirector", "QuestSoftwareInternal", "QuestSoftware"), "getAttribute", params, SIGNATURE));
	}

	@Test
	public void aFailedFirstConnectToTheAdminServerIsKeptForThePolls() throws Exception {
		// Nothing listens on a fresh port, so the constructor's first connect fails. The manager
		// keeps the CommunicationException and the error flag for later polls rather than
		// throwing.
		MetricsManager mm = managed(TestDomain.freePort());
		assertTrue(mm.getLastRemoteException() instanceof CommunicationException);
		assertTrue(mm.getReceivedCommunicationErrors());
	}
}
