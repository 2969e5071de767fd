/*
 * Bridges the common text Logger interface onto the spotlight Logger for one category. levelToInt
 * and intToLevel translate between the interface's int levels (NONE, EXCEPTIONS, TERSE, VERBOSE,
 * ALL) and spotlight Level values, whose toInt codes are the constants below. Several spotlight
 * levels collapse onto one interface level, so a level read back may differ from the one set.
 */
package com.raldaro.spotlight.ui.logging;

import com.raldaro.common.utils.text.Logger;
import com.raldaro.spotlight.util.logging.Level;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LoggerAdapter implements Logger {

	private com.raldaro.spotlight.util.logging.Logger logger;

	/**
	 * Codes matched against Level.toInt() in levelToInt, from least verbose (8000) to most verbose
	 * (1000).
	 */
	private static final int FATAL_INT = 8000;
	private static final int SEVERE_INT = 7000;
	private static final int WARNING_INT = 6000;
	private static final int INFO_INT = 5000;
	private static final int CONFIG_INT = 4000;
	private static final int FINE_INT = 3000;
	private static final int FINER_INT = 2000;
	private static final int FINEST_INT = 1000;

	public LoggerAdapter(String cat) {
		logger = com.raldaro.spotlight.util.logging.Logger.getLogger(cat);
	}

	public int getLevel() {
		return levelToInt(logger.getLevel());
	}

	public void setLevel(int level) {
		logger.setLevel(intToLevel(level));
	}

	public boolean isTracing() {
		return logger.isFinestEnabled();
	}

	/**
	 * Turning tracing off lowers the level only while finest is enabled; otherwise the current
	 * level is kept.
	 */
	public void setTracing(boolean enableTracing) {
		// 4 maps to the finest level
		if (enableTracing) {
			setLevel(ALL);
		} else if (isTracing()) {
			// 3 is the most verbose level below finest
			setLevel(VERBOSE);
		}
	}

	public void log(int level, Object message) {

		// message must not be null, since toString is called on it.
		logger.log(intToLevel(level), message.toString());
	}

	public void log(int level, Exception e) {
		// The full stack trace is rendered to text and sent through the Object overload at the
		// same level.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		log(level, sw.toString());

	}

	private int levelToInt(Level level) {
		int result;
		// Example: FINER has code 2000 and gives VERBOSE, so setLevel(VERBOSE) stores FINE and
		// getLevel returns VERBOSE again; a code not listed gives NONE.
		switch (level.toInt()) {
			case FINEST_INT:
				result = ALL;
				break;
			case FINER_INT:
			case FINE_INT:
				result = VERBOSE;
				break;
			case CONFIG_INT:
			case INFO_INT:
				result = TERSE;
				break;
			case WARNING_INT:
			case SEVERE_INT:
			case FATAL_INT:
				result = EXCEPTIONS;
				break;
			default:
				result = NONE;
		}
		return result;
	}

	private Level intToLevel(int intLevel) {
		Level result = null;
		switch (intLevel) {
			case EXCEPTIONS:
				result = Level.SEVERE;
				break;
			case TERSE:
				result = Level.INFO;
				break;
			case VERBOSE:
				result = Level.FINE;
				break;
			case ALL:
				result = Level.FINEST;
				break;
			// Any value other than the four handled above, including unknown ints, maps to FATAL.
			default:
				result = Level.FATAL;
		}
		return result;
	}
}
