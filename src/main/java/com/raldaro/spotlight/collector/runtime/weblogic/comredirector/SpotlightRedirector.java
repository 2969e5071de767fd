package com.raldaro.spotlight.collector.runtime.weblogic.comredirector;

import java.io.IOException;

import javax.management.MalformedObjectNameException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;
import weblogic.management.WebLogicObjectName;

/**
 * Servlet that registers a ComRedirectorMBean with the WebLogic admin
 * MBean server when it is created.
 */
public class SpotlightRedirector extends HttpServlet {
	
	MBeanHome home;
	Context ctx;
	RemoteMBeanServer homeServer;

	public SpotlightRedirector() {

		//
		// Register the redirector MBean with the admin MBean server.
		//
		try {
			Environment env = new Environment();
			ctx = env.getInitialContext();
			home = (MBeanHome)ctx.lookup ("weblogic.management.adminhome");

			homeServer = home.getMBeanServer();

			WebLogicObjectName mbo = new WebLogicObjectName("QuestSoftwareComRedirector",
				"QuestSoftwareInternal",
				"QuestSoftware");
	
			ComRedirectorMBean redir = new ComRedirectorMBean();

			// Unregister any existing MBean of that name before registering with WebLogic.
			try {
				homeServer.unregisterMBean(mbo);
			} catch (Exception e) {
			}
			
			try {
				homeServer.registerMBean(redir, mbo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (NamingException ne) {
			ne.printStackTrace();
		} catch (MalformedObjectNameException mone) {
			mone.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init() throws ServletException {
		super.init();
	}
	
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	}
}
