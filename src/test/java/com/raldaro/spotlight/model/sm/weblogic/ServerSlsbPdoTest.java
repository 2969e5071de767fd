package com.raldaro.spotlight.model.sm.weblogic;

import static org.junit.Assert.assertEquals;

import com.raldaro.spotlight.model.sm.SystemModelFactory;

import org.junit.Test;

/**
 * Links of a stateless session bean node on one server.
 */
public class ServerSlsbPdoTest {

	@Test
	public void aBeanOnAClusteredServerLinksToItsClusterNode() {
		ServerSlsbPdo bean = new ServerSlsbPdo(SystemModelFactory.getModel(), null, "bean");
		// Any pdo stands in for the cluster-level node here.
		ServerSlsbPdo cluster = new ServerSlsbPdo(SystemModelFactory.getModel(), null, "bean");

		bean.addRelative("clusterSlsbPdo", cluster);

		assertEquals(1, bean.getRelatives("clusterSlsbPdo").size());
	}
}
