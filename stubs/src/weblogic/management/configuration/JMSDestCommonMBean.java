/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

/** Configuration shared by JMS queues and topics. */
public interface JMSDestCommonMBean extends WebLogicMBean {
}
