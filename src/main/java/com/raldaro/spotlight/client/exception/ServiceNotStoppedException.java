package com.raldaro.spotlight.client.exception;

/**
 * The client attempted to do something that required a certain service to be
 * stopped.
 */
public class ServiceNotStoppedException extends Exception
{
    public ServiceNotStoppedException()
    {
    }


    public ServiceNotStoppedException(String msg)
    {
        super(msg);
    }
}
