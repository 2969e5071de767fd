/*
 * Tests what a WLDomainProxy tells listeners when a domain update removes a service. The proxy is
 * first given a domain whose service holds a JMS source with one connection factory and a JTA
 * config. A Recorder then joins the proxy's service and its JMS service, and the proxy is given
 * the same domain without a service. The recorded events must be exactly the removals, in order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import static org.junit.Assert.assertEquals;

import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.ConnectionFactory;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Domain;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JMSService;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.JTAServiceConfig;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The events a domain proxy sends when a parsed domain update drops a part of the domain.
 */
public class WLDomainProxyTest {

	/** Records the name of every service and JMS event it hears, in order. */
	static class Recorder implements ServiceListener, JmsListener {
		/**
		 * Names are appended in arrival order, so the test can compare the list to an exact
		 * sequence.
		 */
		final List events = new ArrayList();
		public void jcaSourceAdded(CollectorChangeEvent e) { events.add("jcaSourceAdded"); }
		public void jcaSourceRemoved(CollectorChangeEvent e) { events.add("jcaSourceRemoved"); }
		public void jdbcSourceAdded(CollectorChangeEvent e) { events.add("jdbcSourceAdded"); }
		public void jdbcSourceRemoved(CollectorChangeEvent e) { events.add("jdbcSourceRemoved"); }
		public void jmsSourceAdded(CollectorChangeEvent e) { events.add("jmsSourceAdded"); }
		public void jmsSourceRemoved(CollectorChangeEvent e) { events.add("jmsSourceRemoved"); }
		public void joltSourceAdded(CollectorChangeEvent e) { events.add("joltSourceAdded"); }
		public void joltSourceRemoved(CollectorChangeEvent e) { events.add("joltSourceRemoved"); }
		public void jtaSourceAdded(CollectorChangeEvent e) { events.add("jtaSourceAdded"); }
		public void jtaSourceRemoved(CollectorChangeEvent e) { events.add("jtaSourceRemoved"); }
		public void mailSourceAdded(CollectorChangeEvent e) { events.add("mailSourceAdded"); }
		public void mailSourceRemoved(CollectorChangeEvent e) { events.add("mailSourceRemoved"); }
		public void jmsServerAdded(CollectorChangeEvent e) { events.add("jmsServerAdded"); }
		public void jmsServerRemoved(CollectorChangeEvent e) { events.add("jmsServerRemoved"); }
		public void connectionFactoryAdded(CollectorChangeEvent e) { events.add("connectionFactoryAdded"); }
		public void connectionFactoryRemoved(CollectorChangeEvent e) { events.add("connectionFactoryRemoved"); }
	}

	/**
	 * The domain is named "d" both times. A null service leaves the domain without one.
	 */
	private static Domain domain(Service s) {
		Domain d = new Domain();
		d.setName("d");
		if (s != null) {
			d.setService(s);
		}
		return d;
	}

	@Test
	public void aServiceThatDisappearsReportsTheRemovalOfItsChildren() {
		// The service has only a JMS source and a JTA config, so events for JCA, JDBC, Jolt or
		// mail sources mean a wrong removal.
		Service s = new Service();
		JMSService jms = new JMSService();
		ConnectionFactory cf = new ConnectionFactory();
		cf.setName("cf1");
		jms.addConnectionFactory(cf);
		s.setJmsSource(jms);
		s.setJtaService(new JTAServiceConfig());
		WLDomainProxy proxy = new WLDomainProxy();
		proxy.setDomain(domain(s));
		Recorder r = new Recorder();
		// Listeners join after the first setDomain, so events from building the initial tree are
		// not recorded.
		proxy.getService().addServiceListener(r);
		// The JMS listener sits on the proxy's JMS service, the one that reports connection
		// factory changes.
		proxy.getService().getJMSService().addJmsListener(r);

		proxy.setDomain(domain(null));

		// The connection factory's removal is reported, and the removed JTA service is not added again.
		assertEquals(Arrays.asList(new String[] { "jmsSourceRemoved", "jtaSourceRemoved", "connectionFactoryRemoved" }), r.events);
	}
}
