/* Stand-in for the WebLogic application-server API, written from what this project's callers need; not the real thing. */
package weblogic.management.descriptors.toplevel;

import weblogic.management.descriptors.ejb11.EJBJarMBean;

/** The deployment descriptors of an EJB module. */
public interface EJBDescriptorMBean {
	EJBJarMBean getEJBJarMBean();
}
