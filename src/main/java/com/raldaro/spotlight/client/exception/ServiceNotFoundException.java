package com.raldaro.spotlight.client.exception;

/**
 * The service was not found in the service manager
 */
public class ServiceNotFoundException extends Exception
{
    public ServiceNotFoundException()
    {
    }


    public ServiceNotFoundException(String msg)
    {
        super(msg);
    }
}
