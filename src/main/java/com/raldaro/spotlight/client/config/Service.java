package com.raldaro.spotlight.client.config;

import com.raldaro.spotlight.client.exception.ServiceNotStartedException;
import com.raldaro.spotlight.client.exception.ServiceNotStoppedException;

/**
 * Services are started by ConfigurationManager.start in registration order and stopped in reverse
 * order.
 */
public interface Service {

    public ServiceName getServiceName();

    /**
     * Called for a service to start itself. After this method returns, the
     * service must be in a started state.
     */
    public void start() throws ServiceNotStartedException;

    /**
     * Called for a service to stop itself. After this method returns, the
     * service must be in a stopped state.
     */
    public void stop() throws ServiceNotStoppedException;
}
