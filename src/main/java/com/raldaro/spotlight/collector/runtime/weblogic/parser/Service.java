/*
 * Holds one configuration object for each of six services (JDBC, JCA, JMS, Jolt, mail and JTA) so
 * they can be attached one by one and read back through matching getters. Any getter returns null
 * until its setter has received a non-null value.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

public class Service {
	private JDBCService jdbcService;
	private JCAService jcaService;
	private JMSService jmsService;
	private JoltService joltService;
	private MailService mailService;
	private JTAServiceConfig jtaService;
	/**
	 * Each setter drops a null argument instead of storing it, so once a service is set it can be
	 * replaced but never cleared back to null.
	 */
	public void setJdbcSource(JDBCService js) {
		if (js != null){jdbcService = js;}
	}

	public void setJCASource(JCAService js) {
		if (js != null){jcaService = js;}
	}
	
	public void setJmsSource(JMSService js) {
		if (js != null){jmsService = js;}
	}
	
	public void setJtaService(JTAServiceConfig jsc) {
		if (jsc != null){jtaService = jsc;}
	}
	
	public void setMailService(MailService ms) {
		if (ms != null){mailService = ms;}
	}
	
	public void setJoltService(JoltService js) {
		if (js != null){joltService = js;}
	}
	
	public JCAService getJCAService() {
		return jcaService;
	}
	
	public JDBCService getJdbcService() {
		return jdbcService;
	}
	
	public JMSService getJmsService() {
		return jmsService;
	}
	
	public JTAServiceConfig getJtaService() {
		return jtaService;
	}
	
	public MailService getMailService() {
		return mailService;
	}
	
	public JoltService getJoltService(){
		return joltService;
	}
}
