/* Stand-in for the WebLogic server, written from what this project's callers need; not the real thing. */
package weblogic.management.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.management.descriptors.WebDescriptorMBean;
import weblogic.management.descriptors.ejb11.EJBJarMBean;
import weblogic.management.descriptors.ejb20.EnterpriseBeansMBean;
import weblogic.management.descriptors.ejb20.EntityMBean;
import weblogic.management.descriptors.ejb20.MessageDrivenMBean;
import weblogic.management.descriptors.ejb20.SessionMBean;
import weblogic.management.descriptors.toplevel.EJBDescriptorMBean;

/**
 * The deployment descriptors of a web or EJB module, as the operations findOrCreateWebDescriptor and
 * findOrCreateEJBDescriptor hand them to clients, made from the module's EJB elements in config.xml
 * (Name, Type = Stateless, Stateful, Entity or MessageDriven, EJBClass, Home, Remote, LocalHome, Local).
 */
public class DescriptorImpl implements EJBDescriptorMBean, EJBJarMBean, EnterpriseBeansMBean, WebDescriptorMBean, Serializable {
	private final List beans = new ArrayList();

	public DescriptorImpl(Element module) {
		NodeList list = module.getElementsByTagName("EJB");
		for (int i = 0; i < list.getLength(); i++) {
			beans.add(new Bean((Element) list.item(i)));
		}
	}

	public EJBJarMBean getEJBJarMBean() {
		return this;
	}

	public weblogic.management.descriptors.ejb11.EnterpriseBeansMBean getEnterpriseBeans() {
		return this;
	}

	public weblogic.management.descriptors.ejb11.EntityMBean[] getEntities() {
		return (EntityMBean[]) beans("Entity").toArray(new EntityMBean[0]);
	}

	public weblogic.management.descriptors.ejb11.SessionMBean[] getSessions() {
		return (SessionMBean[]) beans("Stateless Stateful").toArray(new SessionMBean[0]);
	}

	public MessageDrivenMBean[] getMessageDrivens() {
		return (MessageDrivenMBean[]) beans("MessageDriven").toArray(new MessageDrivenMBean[0]);
	}

	/** The beans of the given types, separated by spaces. */
	private List beans(String types) {
		List list = new ArrayList();
		for (int i = 0; i < beans.size(); i++) {
			Bean bean = (Bean) beans.get(i);
			if ((" " + types + " ").indexOf(" " + bean.type + " ") >= 0) {
				list.add(bean);
			}
		}
		return list;
	}

	/** The descriptor of one bean; each list above holds only beans of its kind. */
	static class Bean implements EntityMBean, SessionMBean, MessageDrivenMBean, Serializable {
		final String name, type, ejbClass, home, remote, localHome, local;

		Bean(Element e) {
			name = e.getAttribute("Name");
			type = e.getAttribute("Type");
			ejbClass = e.getAttribute("EJBClass");
			home = value(e, "Home");
			remote = value(e, "Remote");
			localHome = value(e, "LocalHome");
			local = value(e, "Local");
		}

		/** null for an attribute config.xml leaves out. */
		private static String value(Element e, String attribute) {
			return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
		}

		public String getName() {
			return name;
		}

		public String getEJBName() {
			return name;
		}

		public String getEJBClass() {
			return ejbClass;
		}

		public String getHome() {
			return home;
		}

		public String getRemote() {
			return remote;
		}

		public String getLocalHome() {
			return localHome;
		}

		public String getLocal() {
			return local;
		}
	}
}
