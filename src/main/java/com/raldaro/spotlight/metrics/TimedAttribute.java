/*
 * Pairs a value with a long timestamp, read through two getters.
 */
package com.raldaro.spotlight.metrics;

public interface TimedAttribute {
	public long getTime();
	public Object getValue();
}
