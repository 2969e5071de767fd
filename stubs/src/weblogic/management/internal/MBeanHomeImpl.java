/* Stand-in for the WebLogic server, written from what this project's callers need; not the real thing. */
package weblogic.management.internal;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.DynamicMBean;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;

import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.rmi.extensions.RemoteRuntimeException;

/**
 * A client's MBeanHome: the MBeans of one server, reached through the JDK's JMX RMI connector on the
 * server's listen port. The MBeans it hands out are proxies of the weblogic.* interface each MBean names
 * as its class; their getters read attributes over the connection (ObjectNames come back as proxies) and
 * their other methods invoke operations. A failed connection surfaces as RemoteRuntimeException. An admin
 * home shows the domain as the admin server keeps it (Type=Domain, Server, ...) and the MBeans of all its
 * running servers; a local home the server's own copy (Type=DomainConfig, ServerConfig, ...). The homes a
 * server binds for the code it runs use its MBean server itself. Its MBeans travel by value, with the
 * home's address: where they arrive, they know their name and connect to the server they came from for the
 * rest.
 */
public class MBeanHomeImpl implements MBeanHome, InvocationHandler, Serializable {
	private final String host;
	private final int port;
	private final String user;
	private final String password;
	private final boolean admin;
	private transient MBeanServerConnection connection;
	/** The ServerRuntime MBean of the server connected to. */
	private ObjectName serverRuntime;
	private transient RemoteMBeanServer mbeanServer;

	/** A home that connects to host:port on first use. */
	public MBeanHomeImpl(String host, int port, String user, String password, boolean admin) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.admin = admin;
	}

	/** The local home of a server at host:port for the code it runs: its MBean server, whose ServerRuntime MBean is serverRuntime. */
	public MBeanHomeImpl(MBeanServer server, ObjectName serverRuntime, String host, int port, String user, String password) {
		this(host, port, user, password, false);
		connection = server;
		this.serverRuntime = serverRuntime;
	}

	/** The admin home over the connection of a local home of the admin server. */
	public MBeanHomeImpl(MBeanHomeImpl local) {
		this(local.host, local.port, local.user, local.password, true);
		connection = local.connection;
		serverRuntime = local.serverRuntime;
	}

	/** Connects unless connected: wrong credentials give AuthenticationException, no server CommunicationException. */
	public synchronized void connect() throws NamingException {
		if (connection != null) {
			return;
		}
		NamingException failure;
		try {
			Map env = new HashMap();
			env.put(JMXConnector.CREDENTIALS, new String[] { user, password });
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi");
			MBeanServerConnection c = JMXConnectorFactory.connect(url, env).getMBeanServerConnection();
			serverRuntime = (ObjectName) c.queryNames(new ObjectName("*:Type=ServerRuntime,*"), null).iterator().next();
			connection = c;
			return;
		} catch (SecurityException e) {
			failure = new AuthenticationException(e.getMessage());
			failure.setRootCause(e);
		} catch (IOException e) {
			failure = new CommunicationException("No server at " + host + ":" + port);
			failure.setRootCause(e);
		} catch (MalformedObjectNameException e) {
			throw new IllegalStateException(e.toString());
		}
		throw failure;
	}

	/** The connection, made on first use. */
	private MBeanServerConnection connection() {
		try {
			connect();
		} catch (NamingException e) {
			throw new RemoteRuntimeException("Cannot connect to " + host + ":" + port, e);
		}
		return connection;
	}

	/** An attribute of the ServerRuntime MBean of the server connected to. */
	public Object getServerAttribute(String attribute) throws Exception {
		return connection().getAttribute(serverRuntime, attribute);
	}

	public String getDomainName() {
		connection();
		return serverRuntime.getDomain();
	}

	private String location() {
		return serverRuntime.getKeyProperty("Location");
	}

	public synchronized RemoteMBeanServer getMBeanServer() {
		if (mbeanServer == null) {
			mbeanServer = (RemoteMBeanServer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { RemoteMBeanServer.class }, this);
		}
		return mbeanServer;
	}

	/** Answers the calls on the MBean server of getMBeanServer(). */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		return call(method.getName(), method.getParameterTypes(), args);
	}

	/** Calls a method of the connection (of the MBean server, in the server); a server that does not answer gives RemoteRuntimeException. */
	private Object call(String name, Class[] types, Object[] args) throws Throwable {
		Method method;
		try {
			method = (connection() instanceof MBeanServer ? MBeanServer.class : MBeanServerConnection.class).getMethod(name, types);
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(name + " is not available to a client");
		}
		try {
			return method.invoke(connection(), args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof IOException) {
				throw new RemoteRuntimeException(host + ":" + port + " does not answer", e.getCause());
			}
			throw e.getCause();
		}
	}

	public WebLogicMBean getMBean(ObjectName name) throws InstanceNotFoundException {
		try {
			return proxy(connection().getObjectInstance(name));
		} catch (IOException e) {
			throw new RemoteRuntimeException(host + ":" + port + " does not answer", e);
		}
	}

	public WebLogicMBean getRuntimeMBean(String name, String type) throws InstanceNotFoundException {
		Set found = getMBeans(getDomainName() + ":Location=" + location() + ",Name=" + name + ",Type=" + type + ",*");
		if (found.isEmpty()) {
			throw new InstanceNotFoundException(type + " " + name + " is not on server " + location());
		}
		return (WebLogicMBean) found.iterator().next();
	}

	public DomainMBean getActiveDomain() {
		String domain = getDomainName();
		String name = admin ? domain + ":Name=" + domain + ",Type=Domain" : domain + ":Location=" + location() + ",Name=" + domain + ",Type=DomainConfig";
		return (DomainMBean) getMBeans(name).iterator().next();
	}

	/** An admin home's are those of every running server of the domain too, which the admin server relays. */
	public Set getAllMBeans(String domain) {
		Set mbeans = getMBeans(domain + ":*");
		if (admin) {
			for (Iterator i = getMBeans(domain + ":Type=Server,*").iterator(); i.hasNext();) {
				String server = ((WebLogicMBean) i.next()).getName();
				try {
					if (!server.equals(location())) {
						mbeans.addAll(getMBeans(domain + ":Location=" + server + ",*"));
					}
				} catch (RuntimeException e) {
					// the server does not run
				}
			}
		}
		return mbeans;
	}

	public Set getMBeansByType(String type) {
		return getMBeans(getDomainName() + ":Type=" + type + ",*");
	}

	/** The MBeans whose names match a pattern, as proxies. */
	private Set getMBeans(String pattern) {
		Set mbeans = new HashSet();
		try {
			Set found = connection().queryMBeans(new ObjectName(pattern), null);
			for (Iterator i = found.iterator(); i.hasNext();) {
				mbeans.add(proxy((ObjectInstance) i.next()));
			}
		} catch (IOException e) {
			throw new RemoteRuntimeException(host + ":" + port + " does not answer", e);
		} catch (MalformedObjectNameException e) {
			throw new IllegalArgumentException(e.toString());
		}
		return mbeans;
	}

	/** The proxy of an MBean as the weblogic.* interface it names, or as a WebLogicMBean (an MBean of other code, or unknown here). */
	private WebLogicMBean proxy(ObjectInstance instance) {
		Class type = WebLogicMBean.class;
		try {
			Class named = Class.forName(instance.getClassName());
			if (named.isInterface() && type.isAssignableFrom(named)) {
				type = named;
			}
		} catch (ClassNotFoundException e) {
			// seen as a WebLogicMBean
		}
		return (WebLogicMBean) proxy(type, instance.getObjectName());
	}

	private Object proxy(Class type, ObjectName name) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new MBeanHandler(name));
	}

	/** Answers the calls on the proxy of one MBean. */
	private class MBeanHandler implements InvocationHandler, Serializable {
		private final ObjectName name;

		MBeanHandler(ObjectName name) {
			this.name = name;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String m = method.getName();
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(name, args);
			}
			if (m.equals("getObjectName")) {
				return new WebLogicObjectName(name.toString());
			}
			if (m.equals("getName")) {
				return name.getKeyProperty("Name");
			}
			if (method.getDeclaringClass() == DynamicMBean.class) {
				// the same call on the connection, with the MBean's name first
				Class[] types = method.getParameterTypes();
				Class[] withName = new Class[types.length + 1];
				Object[] values = new Object[types.length + 1];
				withName[0] = ObjectName.class;
				values[0] = name;
				System.arraycopy(types, 0, withName, 1, types.length);
				System.arraycopy(args == null ? new Object[0] : args, 0, values, 1, types.length);
				return call(m, withName, values);
			}
			Object value;
			if (args == null && (m.startsWith("get") || m.startsWith("is"))) {
				value = call("getAttribute", new Class[] { ObjectName.class, String.class }, new Object[] { name, m.substring(m.startsWith("is") ? 2 : 3) });
			} else {
				Class[] types = method.getParameterTypes();
				String[] signature = new String[types.length];
				for (int i = 0; i < types.length; i++) {
					signature[i] = types[i].getName();
				}
				value = call("invoke", new Class[] { ObjectName.class, String.class, Object[].class, String[].class }, new Object[] { name, m, args, signature });
			}
			return typed(value, method.getReturnType());
		}
	}

	/** A value read from the server as the caller's return type: ObjectNames of MBeans become their proxies. */
	private Object typed(Object value, Class type) {
		if (value instanceof ObjectName && type.isInterface()) {
			return proxy(type, (ObjectName) value);
		}
		if (value instanceof ObjectName[] && type.isArray() && type.getComponentType().isInterface()) {
			ObjectName[] names = (ObjectName[]) value;
			Object array = Array.newInstance(type.getComponentType(), names.length);
			for (int i = 0; i < names.length; i++) {
				Array.set(array, i, proxy(type.getComponentType(), names[i]));
			}
			return array;
		}
		return value;
	}
}
