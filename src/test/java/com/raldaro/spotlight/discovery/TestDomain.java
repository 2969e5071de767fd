package com.raldaro.spotlight.discovery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import weblogic.Server;

/**
 * The sample WebLogic domain (ROOT/stubs/domain/config.xml) for tests: a copy with free listen ports in a
 * temporary folder, whose servers run in this JVM as the stand-in weblogic.Server runs them.
 */
public class TestDomain {
	public static final String DOMAIN = "sampledomain";
	public static final String ADMIN = "admin";
	public static final String MANAGED = "managed1";
	public static final String USER = "weblogic";
	public static final String PASSWORD = "weblogic";

	private final File config;
	private final int adminPort = freePort();
	private final int managedPort = freePort();
	private final Map servers = new HashMap();

	public TestDomain() throws IOException {
		File sample = new File(System.getProperty("quest.spotlight.root"), "stubs/domain/config.xml");
		byte[] text = new byte[(int) sample.length()];
		FileInputStream in = new FileInputStream(sample);
		try {
			in.read(text);
		} finally {
			in.close();
		}
		config = File.createTempFile("config", ".xml");
		config.deleteOnExit();
		FileOutputStream out = new FileOutputStream(config);
		try {
			out.write(new String(text, "UTF-8").replaceAll("7001", "" + adminPort).replaceAll("7011", "" + managedPort).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** A port nothing listens on. */
	public static int freePort() {
		try {
			ServerSocket socket = new ServerSocket(0);
			socket.close();
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public int getAdminPort() {
		return adminPort;
	}

	public int getManagedPort() {
		return managedPort;
	}

	/** Starts a server of the domain: ADMIN or MANAGED. */
	public void start(String server) throws Exception {
		servers.put(server, new Server(config, server));
	}

	public void stop(String server) throws Exception {
		((Server) servers.remove(server)).stop();
	}

	public void stopAll() throws Exception {
		for (Iterator i = servers.values().iterator(); i.hasNext();) {
			((Server) i.next()).stop();
		}
		servers.clear();
	}
}
