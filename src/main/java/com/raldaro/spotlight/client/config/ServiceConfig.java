package com.raldaro.spotlight.client.config;

/**
 * Contains the configuration data for an associated {@link Service}.
 * Implementation of this interface should have helper methods that provide
 * access to the configuration data. This interface does not define any
 * behaviour.
 */
public interface ServiceConfig {
}
