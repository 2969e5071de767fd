package com.raldaro.spotlight.client.config;

/**
 * Represents parse node that associates a parsed subset of a configuration file
 * with a {@link ServiceConfig}.
 */
public interface ServiceConfigParseNode {
   /**
    * Assigns a {@link ServiceConfig} to this <code>ServiceConfigParseNode</code> instance.
    * @param serviceConfig the <code>ServiceConfig</code> to be associated with this <code>ServiceConfigParseNode</code> instance.
    */
   public void setServiceConfig(ServiceConfig serviceConfig);
}
