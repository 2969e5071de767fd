/*
 * Starts the admin and managed servers of a TestDomain once for the whole class, then drives
 * T3Discovery.establishConnection against their ports. One test connects through the admin port
 * and checks the domain, admin server name, cluster and the two connections it reports. Another
 * connects to the managed port, passing the managed server's name, the admin address and the
 * domain itself, and checks that the result is not the admin server. The last two expect
 * AuthenticationException for a wrong password and CommunicationException for a port that nothing
 * listens on.
 */
package com.raldaro.spotlight.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Discovery of the sample domain through its admin server, and the connection to a managed server, against
 * the stand-in servers; a wrong password and a closed port fail as the collector tells them apart.
 */
public class T3DiscoveryTest {
	/**
	 * Shared by every test: the servers started in startDomain keep running until stopDomain, so
	 * each test connects to the same two servers.
	 */
	private static TestDomain domain;

	@BeforeClass
	public static void startDomain() throws Exception {
		domain = new TestDomain();
		domain.start(TestDomain.ADMIN);
		domain.start(TestDomain.MANAGED);
	}

	@AfterClass
	public static void stopDomain() throws Exception {
		// stopAll stops each server that start put in the map, then empties the map.
		domain.stopAll();
	}

	@Test
	public void findsTheServersOfTheDomainThroughTheAdminServer() throws Exception {
		T3Discovery discovery = new T3Discovery();
		discovery.establishConnection("localhost", domain.getAdminPort(), TestDomain.USER, TestDomain.PASSWORD, true, false, false);
		assertEquals(TestDomain.DOMAIN, discovery.getDomain());
		assertEquals(TestDomain.ADMIN, discovery.getAdminServerName());
		assertEquals("cluster1", discovery.getClusterName());
		// The test expects the admin server at index 0 and the managed server at index 1; the
		// casts are needed because getConnections hands back untyped elements.
		assertEquals(2, discovery.getConnections().size());
		ConnectionInfo admin = (ConnectionInfo) discovery.getConnections().get(0);
		ConnectionInfo managed = (ConnectionInfo) discovery.getConnections().get(1);
		// Joining name, address and port into one string shows all three in a failure message, for
		// example "admin localhost 54321".
		assertEquals(TestDomain.ADMIN + " localhost " + domain.getAdminPort(), admin.getServerName() + " " + admin.getListenAddr() + " " + admin.getPort());
		assertEquals(TestDomain.MANAGED + " localhost " + domain.getManagedPort(), managed.getServerName() + " " + managed.getListenAddr() + " " + managed.getPort());
		assertEquals("cluster1", managed.getCluster());
	}

	@Test
	public void connectsToAManagedServerAsNoAdminServer() throws Exception {
		T3Discovery discovery = new T3Discovery();
		// Unlike the admin case, the server name, admin host, admin port and domain are passed in
		// here rather than found through discovery.
		discovery.establishConnection("localhost", domain.getManagedPort(), TestDomain.USER, TestDomain.PASSWORD, TestDomain.MANAGED, "localhost",
			domain.getAdminPort(), TestDomain.DOMAIN, false, false);
		assertFalse(discovery.isAdmin());
		assertEquals("t3://localhost:" + domain.getManagedPort(), discovery.getConnectionUrl());
	}

	@Test(expected = AuthenticationException.class)
	public void aWrongPasswordFailsTheLogin() throws Exception {
		new T3Discovery().establishConnection("localhost", domain.getAdminPort(), TestDomain.USER, "wrong", true, false, false);
	}

	@Test(expected = CommunicationException.class)
	public void aClosedPortFailsTheConnection() throws Exception {
		// freePort binds port 0, closes the socket and returns the port it got, so nothing listens
		// there when the connection is tried.
		new T3Discovery().establishConnection("localhost", TestDomain.freePort(), TestDomain.USER, TestDomain.PASSWORD, true, false, false);
	}
}
