package com.raldaro.j2ee.weblogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raldaro.spotlight.discovery.TestDomain;

import org.junit.Test;

/**
 * The WebLogic utilities as code running in a managed server of the sample domain (the stand-in server
 * started last in this JVM) uses them: its server, domain and MBean server, and the admin server's home.
 */
public class UtilsTest {

	@Test
	public void resolvesTheManagedServerItRunsInAndTheDomainThroughTheAdminServer() throws Exception {
		TestDomain domain = new TestDomain();
		domain.start(TestDomain.ADMIN);
		domain.start(TestDomain.MANAGED);
		try {
			Utils utils = new Utils();
			assertEquals(TestDomain.MANAGED, utils.getServerName());
			assertEquals(TestDomain.DOMAIN, utils.getDomainName());
			assertFalse(utils.isAdminServer());
			assertEquals(TestDomain.MANAGED, utils.getMBeanServer().getAttribute(utils.getServer(), "Name"));
			assertEquals(domain.getManagedPort(), utils.getServerMBean().getListenPort());
			assertEquals(TestDomain.DOMAIN, utils.getAdminMBeanHome().getActiveDomain().getName());
		} finally {
			domain.stopAll();
		}
	}
}
