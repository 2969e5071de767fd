/*
 * Starts a sample domain's admin server in this process, connects as a client through JNDI and
 * reads the garbage collection statistics MBean by its object name. The first case checks the
 * settings from the domain's env entries and polls until a collection has produced a summary. The
 * second case copies the domain config with a free port and no EnvEntry elements, starts a server
 * from that copy and expects the defaults.
 */
package com.raldaro.webapps.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raldaro.spotlight.discovery.TestDomain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

import weblogic.Server;
import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;

/**
 * The GC statistics MBean as the sample domain's startup class registers it in a stand-in server, with the
 * settings of its JNDI env entries, or the defaults without them; a client reads its statistics.
 */
public class GCCollectorFactoryTest {

	/** The admin server's MBean server, as a client sees it. */
	private static MBeanServer connect(int port) throws Exception {
		Environment env = new Environment();
		env.setProviderUrl("t3://localhost:" + port);
		env.setSecurityPrincipal(TestDomain.USER);
		env.setSecurityCredentials(TestDomain.PASSWORD);
		return ((MBeanHome) env.getInitialContext().lookup("weblogic.management.home.localhome")).getMBeanServer();
	}

	private static ObjectName gcMetrics() throws Exception {
		// Built from the domain and the admin server's name, so each case must start a server
		// named TestDomain.ADMIN.
		return new ObjectName(TestDomain.DOMAIN + ":Location=" + TestDomain.ADMIN + ",Name=GarbageCollectionRuntime,Type=GarbageCollectionRuntime");
	}

	@Test
	public void theStartupRegistersTheStatisticsWithTheEnvEntriesAndTheyGrowAsTheServerCollects() throws Exception {
		TestDomain domain = new TestDomain();
		domain.start(TestDomain.ADMIN);
		try {
			MBeanServer server = connect(domain.getAdminPort());
			ObjectName gc = gcMetrics();
			assertEquals(new Integer(1000), server.getAttribute(gc, "PollInterval"));
			assertEquals(new Integer(100), server.getAttribute(gc, "BufferSize"));
			assertEquals("102400,1024000,10240000", server.getAttribute(gc, "Thresholds"));

			GCStatsSummary summary = null;
			// The summary stays null until a collection has been seen; each pass asks for a
			// collection and waits 200 ms, giving up after 15 seconds.
			for (long end = System.currentTimeMillis() + 15000; summary == null && System.currentTimeMillis() < end;) {
				System.gc();
				Thread.sleep(200);
				summary = (GCStatsSummary) server.invoke(gc, "getGCStatsSummary", new Object[] { Boolean.FALSE }, new String[] { "java.lang.Boolean" });
			}
			assertNotNull("no collection observed", summary);
			assertEquals(4, summary.getNumberOfBins());
		} finally {
			domain.stopAll();
		}
	}

	@Test
	public void withoutEnvEntriesTheDefaultsApply() throws Exception {
		// The sample config is read whole as bytes from the root directory given by a system
		// property.
		RandomAccessFile sample = new RandomAccessFile(new File(System.getProperty("quest.spotlight.root"), "stubs/domain/config.xml"), "r");
		byte[] text = new byte[(int) sample.length()];
		sample.readFully(text);
		sample.close();
		int port = TestDomain.freePort();
		File config = File.createTempFile("config", ".xml");
		config.deleteOnExit();
		FileOutputStream out = new FileOutputStream(config);
		// Replaces every 7001 with the free port and strips each self-closing EnvEntry element, so
		// the startup class gets no settings; [^>]* stops at the first > so each element is
		// removed on its own.
		out.write(new String(text, "UTF-8").replaceAll("7001", "" + port).replaceAll("<EnvEntry [^>]*/>", "").getBytes("UTF-8"));
		out.close();
		Server admin = new Server(config, TestDomain.ADMIN);
		try {
			MBeanServer server = connect(port);
			ObjectName gc = gcMetrics();
			assertEquals(new Integer(Constants.DEFAULT_POLL_INTERVAL), server.getAttribute(gc, "PollInterval"));
			assertEquals(new Integer(Constants.DEFAULT_BUFFER_SIZE), server.getAttribute(gc, "BufferSize"));
			assertEquals(Constants.DEFAULT_THRESHOLDS, server.getAttribute(gc, "Thresholds"));
		} finally {
			admin.stop();
		}
	}
}
