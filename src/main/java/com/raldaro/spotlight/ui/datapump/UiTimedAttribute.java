/*
 * Adapts a model sm.TimedAttribute to the metrics TimedAttribute interface, reading its time and
 * value fields on every call so later changes show through.
 */
package com.raldaro.spotlight.ui.datapump;

import com.raldaro.spotlight.metrics.TimedAttribute;

public class UiTimedAttribute implements TimedAttribute {
	private com.raldaro.spotlight.model.sm.TimedAttribute ta;

	public UiTimedAttribute(com.raldaro.spotlight.model.sm.TimedAttribute ta) {
		this.ta = ta;
	}

	public long getTime() {
		return ta.time;
	}

	public Object getValue() {
		return ta.value;
	}
}
