/* Stand-in for the tracing class of the old JMX reference implementation (not in the JDK), written from what this project's callers need; not the real thing. */
package com.sun.management.jmx;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Turns on the tracing of the JDK's JMX classes, whose loggers are named "javax.management...". */
public class Trace {
	/** Held so that the logger, and the level set on it, are not collected. */
	private static Logger logger;

	/**
	 * If the system property com.sun.jmx.trace.level holds a java.util.logging level (e.g. FINER),
	 * logs the JMX classes at that level to the console, or to the file named by
	 * com.sun.jmx.trace.file. Done once; later calls change nothing.
	 */
	public static synchronized void parseTraceProperties() throws IOException {
		String levelName = System.getProperty("com.sun.jmx.trace.level");
		if (levelName == null || logger != null) {
			return;
		}
		Level level = Level.parse(levelName);
		String file = System.getProperty("com.sun.jmx.trace.file");
		Handler handler = file == null ? (Handler) new ConsoleHandler() : new FileHandler(file);
		handler.setLevel(level);
		logger = Logger.getLogger("javax.management");
		logger.setLevel(level);
		logger.addHandler(handler);
	}
}
