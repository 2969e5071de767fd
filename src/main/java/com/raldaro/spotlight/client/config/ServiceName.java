/*
 * Fixed set of service identifiers. The private constructor allows only the four shared constants
 * as instances, and each one's toString returns the display string it wraps.
 */
package com.raldaro.spotlight.client.config;

/**
 * Represents the name of a service.
 */
public class ServiceName
{
    private String serviceName;


    public static final ServiceName INSTRUMENT_AGENT = new ServiceName("MBeanServerService");
    public static final ServiceName METRICS_COLLECTOR = new ServiceName("Metrics Collector");
    public static final ServiceName MODEL_SERVICE = new ServiceName("Performance Data Model Service");
    public static final ServiceName UI_SERVICE = new ServiceName("UI Service");


    private ServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }


    public String toString()
    {
        return serviceName;
    }
}
