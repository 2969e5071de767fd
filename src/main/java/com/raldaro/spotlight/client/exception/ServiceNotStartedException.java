package com.raldaro.spotlight.client.exception;

/**
 * A service could not be started.
 */
public class ServiceNotStartedException extends Exception
{
    public ServiceNotStartedException(String msg)
    {
        super(msg);
    }


    /**
     * The innermost cause of this exception, or null if it has none.
     */
    public Throwable getRootCause()
    {
        Throwable root = getCause();
        while (root != null && root.getCause() != null)
        {
            root = root.getCause();
        }
        return root;
    }
}
