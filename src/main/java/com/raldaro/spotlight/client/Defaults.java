package com.raldaro.spotlight.client;

/**
 * Fixed defaults; MBeanServerService uses the HTML adaptor port when configuration gives none.
 */
public class Defaults {
    private Defaults() {}
    public static final int CONTROL_CENTER_HTML_ADAPTER_PORT = 8400;
    public static final int CONTROL_CENTER_RMI_ADAPTER_PORT = 12000;
    public static final String RMI_CONNECTOR_SERVICE_NAME = "RmiConnectorServer";
}
