/*
 * Connects once, reads every attribute of every MBean the agent reports, and builds one scrolling
 * two-column table per MBean before showing the frame. Values are a snapshot taken at start-up and
 * are not read again. Host, port and optional credentials come from CommandLineArgParser.
 */
package com.raldaro.spotlight.tools.beanViewer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Window showing the attributes of every MBean of a JMX agent, a tab per MBean, each attribute's
 * description as the tooltip of its row; the agent is reached over the JMX RMI connector at
 * -Host/-Port.
 */
public class BeanViewer {

  public static void main(String[] args) throws Exception {
    CommandLineArgParser parser = new CommandLineArgParser();
    parser.setDefault("host", "localhost");
    // With no arguments the viewer connects to localhost:7001.
    parser.setDefault("port", new Integer(7001));
    parser.parseCommandLineArgs(args);

    HashMap env = new HashMap();
    // Credentials go into the connection environment only when a username is given.
    if (parser.getValue("username") != null) {
      env.put(JMXConnector.CREDENTIALS, new String[] {(String)parser.getValue("username"), (String)parser.getValue("password")});
    }
    JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + parser.getValue("host") + ":" + parser.getValue("port") + "/jmxrmi");
    MBeanServerConnection server = JMXConnectorFactory.connect(url, env).getMBeanServerConnection();

    JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    // queryNames with two nulls returns every registered name, and the TreeSet sorts them so the
    // tabs come in a stable order.
    for (Iterator it = new TreeSet(server.queryNames(null, null)).iterator(); it.hasNext();) {
      ObjectName name = (ObjectName)it.next();
      MBeanAttributeInfo[] attrs = server.getMBeanInfo(name).getAttributes();
      Object[][] data = new Object[attrs.length][];
      String[] desc = new String[attrs.length];
      for (int i = 0; i < attrs.length; i++) {
        Object value;
        // An attribute whose read fails shows the exception text as its value, so one bad
        // attribute does not stop the whole viewer.
        try {
          value = server.getAttribute(name, attrs[i].getName());
        }
        catch (Exception e) {
          value = e.toString();
        }
        data[i] = new Object[] {attrs[i].getName(), value};
        // Kept index-aligned with data, so row i gets the description of attribute i.
        desc[i] = attrs[i].getDescription();
      }
      tabs.addTab(name.toString(), new JScrollPane(new MyJTable(data, new Object[] {"Attribute", "Value"}, desc)));
    }

    JFrame frame = new JFrame("BeanViewer " + url);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(tabs);
    frame.setSize(900, 600);
    frame.setVisible(true);
  }
}
