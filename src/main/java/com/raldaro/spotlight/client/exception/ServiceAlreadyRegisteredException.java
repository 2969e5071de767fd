package com.raldaro.spotlight.client.exception;

/**
 * Thrown when a client who is not permitted to register an already registered
 * service attempts to perform this action
 */
public class ServiceAlreadyRegisteredException extends Exception
{
    public ServiceAlreadyRegisteredException()
    {
    }


    public ServiceAlreadyRegisteredException(String msg)
    {
        super(msg);
    }
}
