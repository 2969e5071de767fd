/*
 * Holds a widget's name, rule name, type and metric list, all set once in the constructor.
 */
package com.raldaro.spotlight.ui.datapump;

import java.util.ArrayList;

public class WidgetDescriptor {

	private String name;
	private String ruleName;
	private String pdoType;
	private ArrayList metrics;

	public WidgetDescriptor(String name, String rule, String type, ArrayList metrics) {
		this.name = name;
		this.ruleName = rule;
		this.pdoType = type;
		// Shallow clone: later edits to the caller's list are not seen here, but the elements are
		// shared, and a null list throws NullPointerException.
		this.metrics = (ArrayList) metrics.clone();
	}

	public String getName() {
		return this.name;
	}

	public String getRuleName() {
		return this.ruleName;
	}

	public String getPdoType() {
		return this.pdoType;
	}

	/**
	 * Returns the internal copy itself, so changes made by callers alter this descriptor.
	 */
	public ArrayList getMetrics() {
		return this.metrics;
	}

}
