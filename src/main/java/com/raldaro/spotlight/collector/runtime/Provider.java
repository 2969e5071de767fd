/*
 * Gives access to named attributes of a collected object.
 */
package com.raldaro.spotlight.collector.runtime;

public interface Provider {
    public Object getAttribute(String attributeName) throws IllegalArgumentException;
}
