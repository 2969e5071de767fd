package com.raldaro.spotlight.client.exception;

/**
 *  We were unable to either connect to or get an
 *  <code>MBeanServerConnection</code>
 *
 */
public class MBeanServerConnectionException extends Exception
{
    public MBeanServerConnectionException()
    {
    }


    public MBeanServerConnectionException(String msg)
    {
        super(msg);
    }
}
