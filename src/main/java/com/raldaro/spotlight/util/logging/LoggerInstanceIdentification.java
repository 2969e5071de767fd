package com.raldaro.spotlight.util.logging;

/**
 * An object that names itself in log records: Logger shows this ID for it instead of its
 * toString.
 */
public interface LoggerInstanceIdentification {

    String getLoggerInstanceID();
}
