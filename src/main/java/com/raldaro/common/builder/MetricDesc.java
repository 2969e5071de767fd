package com.raldaro.common.builder;

import java.util.Enumeration;
import java.util.Vector;

/**
* Describes a metric as a list of property descriptors.
*/
public class MetricDesc {

	/**
	 * List of metric properties to be monitored.
	 */
	protected Vector properties = new Vector();

	/**
	 * Constructor
	 */
	public MetricDesc() {
	}

	/**
	 * Add an metric property to the list of properties to be monitored
	 */
	public void addProperty(PropertyDescriptor pd) {
		// Properties keep insertion order and duplicates are allowed.
		properties.add(pd);
	}

	/**
	 * Return the list of metric properties
	 */
	public Enumeration getProperties() {
		// The enumeration reads the live Vector.
		return properties.elements();
	}
}
