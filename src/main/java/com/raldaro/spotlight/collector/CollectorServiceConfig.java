package com.raldaro.spotlight.collector;

import com.raldaro.spotlight.client.config.ServiceConfig;

public interface CollectorServiceConfig extends ServiceConfig {
    /**
     * Get the root parse node class which knows how to parse this config
     */
    Class getRootParseNodeClass();
}
