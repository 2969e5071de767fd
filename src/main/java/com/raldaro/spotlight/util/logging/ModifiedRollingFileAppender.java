package com.raldaro.spotlight.util.logging;

import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;

/**
 * The rolling file appender of the trace and user logs. Logger sets its backup count and
 * maximum size after building it; rolling itself is log4j's.
 */
public class ModifiedRollingFileAppender extends RollingFileAppender {

    public ModifiedRollingFileAppender(Layout layout, String filename, boolean append)
            throws IOException {
        super(layout, filename, append);
    }
}
