/* Stand-in for the WebLogic server, written from what this project's callers need; not the real thing. */
package weblogic.management.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;

/**
 * An MBean of the stand-in server: a named set of attribute values (configuration read from config.xml,
 * ObjectNames of related MBeans, counters the server moves as it works) and operations with a result.
 * Subclasses compute live attributes in value(). Its methods lock the MBean, so a caller may lock it to
 * change several values at once.
 */
public class MBeanImpl implements DynamicMBean {
	private final String className;
	private final Map values = new TreeMap();
	private final Map operations = new HashMap();

	/** className: the weblogic.* interface clients see the MBean as. */
	public MBeanImpl(String className) {
		this.className = className;
	}

	public synchronized void set(String attribute, Object value) {
		values.put(attribute, value);
	}

	/** Sets attributes, separated by spaces, to value: 0 for counters, null for those value() computes. */
	public synchronized void declare(String attributes, Object value) {
		String[] names = attributes.split(" ");
		for (int i = 0; i < names.length; i++) {
			values.put(names[i], value);
		}
	}

	/** The numeric value of an attribute; 0 while unset. */
	public synchronized long get(String attribute) {
		Number n = (Number) values.get(attribute);
		return n == null ? 0 : n.longValue();
	}

	/** Adds to a counter and gives its new value. */
	public synchronized long add(String attribute, long delta) {
		long value = get(attribute) + delta;
		values.put(attribute, new Long(value));
		return value;
	}

	/** Adds to a current count and raises its high-water mark with it. */
	public synchronized void add(String current, String high, long delta) {
		high(high, add(current, delta));
	}

	/** Raises an attribute to value if it is lower. */
	public synchronized void high(String attribute, long value) {
		if (!values.containsKey(attribute) || value > get(attribute)) {
			values.put(attribute, new Long(value));
		}
	}

	/** Adds an operation without parameters that answers with result. */
	public synchronized void setOperation(String name, Object result) {
		operations.put(name, result);
	}

	/** The value of a declared attribute. */
	protected synchronized Object value(String attribute) {
		return values.get(attribute);
	}

	/** The result of a declared operation. */
	protected synchronized Object operation(String name) {
		return operations.get(name);
	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException {
		synchronized (this) {
			if (!values.containsKey(attribute)) {
				throw new AttributeNotFoundException(attribute);
			}
		}
		return value(attribute);
	}

	public AttributeList getAttributes(String[] attributes) {
		AttributeList list = new AttributeList();
		for (int i = 0; i < attributes.length; i++) {
			try {
				list.add(new Attribute(attributes[i], getAttribute(attributes[i])));
			} catch (AttributeNotFoundException e) {
				// left out of the list, as the JMX contract asks
			}
		}
		return list;
	}

	public void setAttribute(Attribute attribute) {
		set(attribute.getName(), attribute.getValue());
	}

	public AttributeList setAttributes(AttributeList attributes) {
		for (Iterator i = attributes.iterator(); i.hasNext();) {
			setAttribute((Attribute) i.next());
		}
		return attributes;
	}

	/** An operation declared with setOperation, or "is<Attribute>" for a boolean attribute (isAdminServer). */
	public Object invoke(String name, Object[] params, String[] signature) throws ReflectionException {
		synchronized (this) {
			if (operations.containsKey(name)) {
				return operation(name);
			}
		}
		if (name.startsWith("is")) {
			try {
				return getAttribute(name.substring(2));
			} catch (AttributeNotFoundException e) {
				// no such operation
			}
		}
		throw new ReflectionException(new NoSuchMethodException(name), name);
	}

	public synchronized MBeanInfo getMBeanInfo() {
		MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[values.size()];
		int n = 0;
		for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			String type = e.getValue() == null ? Object.class.getName() : e.getValue().getClass().getName();
			attributes[n++] = new MBeanAttributeInfo((String) e.getKey(), type, (String) e.getKey(), true, false, false);
		}
		MBeanOperationInfo[] ops = new MBeanOperationInfo[operations.size()];
		n = 0;
		for (Iterator i = operations.keySet().iterator(); i.hasNext();) {
			String name = (String) i.next();
			ops[n++] = new MBeanOperationInfo(name, name, new MBeanParameterInfo[0], Object.class.getName(), MBeanOperationInfo.INFO);
		}
		return new MBeanInfo(className, className, attributes, null, ops, null);
	}
}
