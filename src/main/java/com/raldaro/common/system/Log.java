package com.raldaro.common.system;

/**
 * This is an interface for log objects
 *
 */
public interface Log {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    // types of messages (in order of importance)
    public static final int ERROR_MESSAGE    = 400;
    /**
     * Higher values are more important, so a threshold can be tested with a comparison.
     * STD_OUT_MESSAGE and STD_ERR_MESSAGE fall below DEBUG_MESSAGE.
     */
    public static final int WARNING_MESSAGE  = 300;
    public static final int INFO_MESSAGE     = 200;
    public static final int DEBUG_MESSAGE    = 100;
    // types of messages that are not logged to the regular logfile
    public static final int STD_OUT_MESSAGE = 50;
    public static final int STD_ERR_MESSAGE = 40;

    /**
     * Write a message and fault to the log.
     * @param pTypeOfMessage - type of message
     * @param pThrowable - fault to output
     * @param pMessage - text to output
     */
    public abstract void log(int pTypeOfMessage, Throwable pThrowable, String pMessage);

    /**
     * Write a message to the log.
     * @param pTypeOfMessage - type of message
     * @param pMessage - text to output
     */
    public abstract void log(int pTypeOfMessage, String pMessage);

}
