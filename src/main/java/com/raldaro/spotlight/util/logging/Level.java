package com.raldaro.spotlight.util.logging;

/**
 * The Spotlight log levels, as log4j levels. They run in steps of 1000 from FINEST (1000) to
 * FATAL (8000), all below the log4j levels, so a category set to one of them also passes every
 * log4j level.
 */
public class Level extends org.apache.log4j.Level {

    static final long serialVersionUID = 1L;

    public static final Level FINEST = new Level(1000, "FINEST", 7);
    public static final Level FINER = new Level(2000, "FINER", 7);
    public static final Level FINE = new Level(3000, "FINE", 7);
    public static final Level CONFIG = new Level(4000, "CONFIG", 6);
    public static final Level INFO = new Level(5000, "INFO", 6);
    public static final Level WARNING = new Level(6000, "WARNING", 4);
    public static final Level SEVERE = new Level(7000, "SEVERE", 3);
    public static final Level FATAL = new Level(8000, "FATAL", 0);

    protected Level(int level, String name, int syslogEquivalent) {
        super(level, name, syslogEquivalent);
    }
}
