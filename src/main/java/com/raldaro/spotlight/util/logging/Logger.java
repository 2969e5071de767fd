package com.raldaro.spotlight.util.logging;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A specialized form of Logger that uses the log4j API.
 */
public class Logger {

    private static final String DEFAULT_BASE_FILENAME = "spotlight";

    Category logcat;

    /**
     * Trace all methods as fine.
     */
    private final static Level entryExitLevel = Level.FINE;

    /**
     * Used to extract stack trace strings.
     */
    private static StringWriter stackTraceWriter = new StringWriter();
    private static PrintWriter stackTracePrinter = new PrintWriter(
            stackTraceWriter);

    /**
     * Used to indicate that configuration has been completed.
     * 
     * The Logger Class is responsible to configure and hold the configuration
     * state
     */
    private static boolean configured = false;

    private static Category dumpCategory = Category.getRoot();
    private static Category seriousDetailCategory = Category.getRoot();

    /**
     * The shortened name of the logger, used by the
     * <code>
     * dump()
     * </code> methods. Only the last two elements of the category name are
     * kept.
     */
    private String shortName;

    /**
     * Configuration runs once per class on the first construction, under the Logger.class lock.
     * userMsg is not used.
     */
    protected Logger(String loggerClass, String userMsg) {
        synchronized (Logger.class) {
            if (!configured) {
                configure();
            }
        }

        this.logcat = Category.getInstance(loggerClass);
    }

    /**
     * Creates a Specialized Spotlight Logger
     * 
     * @param loggingClass
     *            is the name of the class to be written to the log
     * 
     * @return the logger
     */
    public static Logger getLogger(String loggingClass) {
        return new Logger(loggingClass, null);
    }

    /**
     * @param userMsg
     *            is printed to the trace file
     */

    public void dump(String userMsg) {
        // keep only the last two elements of the category name
        if (this.shortName == null) {
            // Only the last two dot-separated parts of the category name are kept. For example,
            // "a.b.c.D" becomes "c.D". A name with a single dot or none is kept whole.
            this.shortName = this.logcat.getName();

            // position before the class name
            int index = this.shortName.lastIndexOf('.');
            // index > 0 skips a name whose only dot is the first character.
            if (index > 0) {
                // position before the innermost package name
                index = this.shortName.lastIndexOf('.', index - 1);
                if (index != -1) {
                    this.shortName = this.shortName.substring(index + 1);
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append('(');
        sb.append(this.shortName);
        sb.append(") ");
        sb.append(userMsg);
        // Dump records are written at FINE through the shared dump category, not this logger's
        // category, so this logger's own level has no effect on them.
        dumpCategory.log(Level.FINE, sb.toString());
    }

    /**
     * @param instance
     *            is the instance to be recorded in the log
     * @param userMsg
     *            is printed to the trace file
     */
    public void dump(Object instance, String userMsg) {
        dump(concat(formatInstance(instance), userMsg));
    }

    /**
     * 
     * @param userMsg
     *            is printed to the trace file
     * @param thrown
     *            is the exception to be logged
     */
    public void dump(String userMsg, Throwable thrown) {
        dump(concat(userMsg, formatThrowable(thrown)));
    }

    /**
     * 
     * @param instance
     *            is the instance to be recorded in the log
     * @param msg
     *            is printed to the trace file
     * @param thrown
     *            is the exception to be logged
     */
    public void dump(Object instance, String msg, Throwable thrown) {
        dump(concat(formatInstance(instance), msg, formatThrowable(thrown)));
    }

    public void dump(String sourceClass, String sourceMethod, String userMsg) {
        dump(concat(formatLocation(sourceClass, sourceMethod), userMsg));
    }

    public void dump(Object instance, String sourceClass, String sourceMethod,
            String userMsg) {
        dump(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), userMsg));
    }

    public void config(String userMsg) {
        log(Level.CONFIG, userMsg);
    }

    public void config(Object instance, String userMsg) {
        config(concat(formatInstance(instance), userMsg));
    }

    public void config(String userMsg, Object[] params) {
        config(concat(userMsg, formatParams(params)));
    }

    public void config(Object instance, String userMsg, Object[] params) {
        config(concat(formatInstance(instance), userMsg, formatParams(params)));
    }

    public void config(String sourceClass, String sourceMethod, String userMsg) {
        config(concat(formatLocation(sourceClass, sourceMethod), userMsg));
    }

    public void config(Object instance, String sourceClass,
            String sourceMethod, String userMsg) {
        config(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), userMsg));
    }

    public void entering(String sourceClass, String srcMeth) {
        entering(sourceClass, srcMeth, (Object[]) null);
    }

    public void entering(Object instance, String sourceClass, String srcMeth) {
        entering(instance, sourceClass, srcMeth, (Object[]) null);
    }

    public void entering(String sourceClass, String sourceMethod,
            Object[] params) {
        StringBuffer sb = new StringBuffer("> ");
        sb.append(formatLocation(sourceClass, sourceMethod, params));

        log(entryExitLevel, sb.toString());
    }

    public void entering(Object instance, String sourceClass,
            String sourceMethod, Object[] params) {
        StringBuffer sb = new StringBuffer("> ").append(
                formatInstance(instance)).append(':').append(
                formatLocation(sourceClass, sourceMethod, params));

        log(entryExitLevel, sb.toString());
    }

    public void exiting(String sourceClass, String sourceMethod) {
        exiting(sourceClass, sourceMethod, (Object[]) null);
    }

    public void exiting(Object instance, String sourceClass, String sourceMethod) {
        exiting(instance, sourceClass, sourceMethod, (Object[]) null);
    }

    public void exiting(String sourceClass, String sourceMethod, Object result) {
        StringBuffer sb = new StringBuffer("< ");

        if (result == null) {
            sb.append(formatLocation(sourceClass, sourceMethod));
        } else if (result.getClass().isArray()) {
            String resultString = "";

            // Array elements are run together without any separator. For example, {1,2} prints as
            // "{12}". A primitive array's elements are boxed by Array.get.
            for (int i = 0; i < Array.getLength(result); i++) {
                Object resultElement = Array.get(result, i);
                resultString = resultString
                        + (resultElement == null ? "null" : resultElement
                                .toString());
            }

            sb.append(formatLocation(sourceClass, sourceMethod));
            sb.append(" result= {");
            sb.append(resultString);
            sb.append('}');

        } else {
            sb.append(formatLocation(sourceClass, sourceMethod));
            sb.append(" result=");
            sb.append(result.toString());
        }

        log(entryExitLevel, sb.toString());
    }

    public void exiting(Object instance, String sourceClass,
            String sourceMethod, Object result) {
        StringBuffer sb = new StringBuffer("< ");

        if (result == null) {
            sb
                    .append(formatInstance(instance))
                    .append(':')
                    .append(formatLocation(sourceClass, sourceMethod));

        } else if (result.getClass().isArray()) {
            String resultString = "";

            for (int i = 0; i < Array.getLength(result); i++) {
                Object resultElement = Array.get(result, i);
                resultString = resultString
                        + (resultElement == null ? "null" : resultElement
                                .toString());
            }

            sb
                    .append(formatInstance(instance))
                    .append(':')
                    .append(formatLocation(sourceClass, sourceMethod))
                    .append(" result= {").append(resultString)
                    .append('}');
        } else {
            sb
                    .append(formatInstance(instance))
                    .append(':')
                    .append(formatLocation(sourceClass, sourceMethod))
                    .append(" result=").append(result.toString());
        }

        log(entryExitLevel, sb.toString());
    }

    public void fine(String userMsg) {
        log(Level.FINE, userMsg);
    }

    public void fine(Object instance, String userMsg) {
        fine(concat(formatInstance(instance), userMsg));
    }

    public void fine(String userMsg, Object[] params) {
        fine(concat(userMsg, formatParams(params)));
    }

    public void fine(Object instance, String userMsg, Object[] params) {
        fine(concat(formatInstance(instance), userMsg, formatParams(params)));
    }

    public void fine(String userMsg, Throwable thrown) {
        fine(concat(userMsg, formatThrowable(thrown)));
    }

    public void fine(Object instance, String userMsg, Throwable thrown) {
        fine(concat(formatInstance(instance), userMsg, formatThrowable(thrown)));
    }

    public void fine(String sourceClass, String sourceMethod, String userMsg) {
        fine(concat(formatLocation(sourceClass, sourceMethod), userMsg));
    }

    public void fine(Object instance, String sourceClass,
            String sourceMethod, String msg) {
        fine(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), msg));
    }

    public void fine(String sourceClass, String sourceMethod, String msg,
            Object[] params) {
        fine(concat(formatLocation(sourceClass, sourceMethod, params), msg));
    }

    public void fine(Object instance, String sourceClass,
            String sourceMethod, String msg, Object[] params) {
        fine(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod, params), msg));
    }

    public void finer(String msg) {
        log(Level.FINER, msg);
    }

    public void finer(Object instance, String msg) {
        finer(concat(formatInstance(instance), msg));
    }

    public void finer(String msg, Object[] params) {
        finer(concat(msg, formatParams(params)));
    }

    public void finer(String msg, Throwable thrown) {
        finer(concat(msg, formatThrowable(thrown)));
    }

    public void finer(Object instance, String msg, Throwable thrown) {
        finer(concat(formatInstance(instance), msg, formatThrowable(thrown)));
    }

    public void finer(Object instance, String msg, Object[] params) {
        finer(concat(formatInstance(instance), msg, formatParams(params)));
    }

    public void finer(String sourceClass, String sourceMethod, String msg) {
        finer(concat(formatLocation(sourceClass, sourceMethod), msg));
    }

    public void finer(Object instance, String sourceClass,
            String sourceMethod, String msg) {
        finer(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), msg));
    }

    public void finer(String sourceClass, String sourceMethod, String msg,
            Object[] params) {
        finer(concat(formatLocation(sourceClass, sourceMethod, params), msg));
    }

    public void finer(Object instance, String sourceClass,
            String sourceMethod, String msg, Object[] params) {
        finer(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod, params), msg));
    }

    public void finest(String msg) {
        log(Level.FINEST, msg);
    }

    public void finest(Object instance, String msg) {
        finest(concat(formatInstance(instance), msg));
    }

    public void finest(String msg, Object[] params) {
        finest(concat(msg, formatParams(params)));
    }

    public void finest(String msg, Throwable thrown) {
        finest(concat(msg, formatThrowable(thrown)));
    }

    public void finest(Object instance, String msg, Throwable thrown) {
        finest(concat(formatInstance(instance), msg, formatThrowable(thrown)));
    }

    public void finest(Object instance, String msg, Object[] params) {
        finest(concat(formatInstance(instance), msg, formatParams(params)));
    }

    public void finest(String sourceClass, String sourceMethod, String msg) {
        finest(concat(formatLocation(sourceClass, sourceMethod), msg));
    }

    public void finest(Object instance, String sourceClass,
            String sourceMethod, String msg) {
        finest(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), msg));
    }

    public void finest(String sourceClass, String sourceMethod, String msg,
            Object[] params) {
        finest(concat(formatLocation(sourceClass, sourceMethod, params), msg));
    }

    public void finest(Object instance, String sourceClass,
            String sourceMethod, String msg, Object[] params) {
        finest(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod, params), msg));
    }

    protected String formatParams(Object[] params) {
        return formatParams(params, false);
    }

    /**
     * format parameters of an array.
     * 
     * @param params
     *            an array of parameters to format
     * @param nested
     *            set to true if this array was inside another array
     * 
     * @return a string representation of the parameter array
     */
    protected String formatParams(Object[] params, boolean nested) {
        StringBuffer argStr = new StringBuffer();

        if (params == null) {
            // A null array prints as "()" at the top level or "{}" when nested. For example, {1,
            // null, new String[]{"a"}} gives "(1, null, java.lang.String{a})".
            return nested ? "{}" : "()";
        }

        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                if (i == 0) {
                    argStr.append("null");
                } else {
                    argStr.append(", ").append("null");
                }
            } else {
                // Arrays are recursed into. A primitive array's elements are boxed by Array.get.
                Class paramElemClass = params[i].getClass().getComponentType();

                // if array, call recursively
                if (paramElemClass != null) {
                    if (i == 0) {
                        argStr.append(paramElemClass.getName()).append(
                                formatParams(toObjectArray(params[i]), true));
                    } else {
                        argStr.append(", ").append(paramElemClass.getName())
                                .append(
                                        formatParams(toObjectArray(params[i]),
                                                true));
                    }
                } else {
                    if (i == 0) {
                        argStr.append(params[i].toString());
                    } else {
                        argStr.append(", ").append(params[i].toString());
                    }
                }
            }
        }

        // Top-level lists are wrapped in parentheses and nested arrays in braces, which tells the
        // two apart in the output.
        return nested ? "{" + argStr.toString() + "}" : "(" + argStr.toString()
                + ")";
    }

    private static Object[] toObjectArray(Object array) {
        if (array instanceof Object[]) {
            return (Object[]) array;
        }
        Object[] elements = new Object[Array.getLength(array)];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = Array.get(array, i);
        }
        return elements;
    }

    protected String formatLocation(String sourceClass, String sourceMethod) {
        // A null sourceClass throws NullPointerException in the StringBuffer constructor.
        StringBuffer sb = new StringBuffer(sourceClass);

        sb.append('.');
        sb.append(sourceMethod);
        sb.append("()");

        return sb.toString();
    }

    protected String formatLocation(String sourceClass, String sourceMethod,
            Object[] params) {
        StringBuffer sb = new StringBuffer(sourceClass);

        sb.append('.');
        sb.append(sourceMethod);
        sb.append(formatParams(params, false));

        return sb.toString();
    }

    protected String formatThrowable(Throwable t) {
        StringBuffer sb = new StringBuffer();

        // The writer is a shared static buffer, so it is locked and cleared after each use so
        // traces from concurrent threads do not mix. A null throwable throws NullPointerException
        // here.
        synchronized (stackTraceWriter) {
            t.printStackTrace(stackTracePrinter);
            sb.append("Exception: ");
            sb.append(t.toString()).append(' ');
            sb.append(stackTraceWriter.toString());
            // Resetting the length empties the buffer for the next caller without allocating a new
            // writer.
            stackTraceWriter.getBuffer().setLength(0);
        }

        return sb.toString();
    }

    /**
     * format the instance for logging.
     * 
     * @param instance
     *            the object that identifies itself
     * @return formatted String ready for logging
     */
    protected String formatInstance(Object instance) {
        StringBuffer sb = new StringBuffer();

        sb.append('[');

        // An object that supplies its own logger ID is shown by that ID, anything else by
        // toString. A null instance prints as "[null]".
        if (instance != null && instance instanceof LoggerInstanceIdentification) {
            sb.append(((LoggerInstanceIdentification) instance)
                    .getLoggerInstanceID());
        } else {
            sb.append(instance);
        }

        sb.append(']');
        return sb.toString();
    }

    protected String concat(String msg, String text) {
        // Parts are joined with ':'. A null first part throws NullPointerException, because the
        // StringBuffer constructor does not accept null.
        StringBuffer sb = new StringBuffer(msg);

        sb.append(':');
        sb.append(text);
        return sb.toString();
    }

    protected String concat(String msg, String text1, String text2) {
        return new StringBuffer(msg).append(':').append(text1).append(':')
                .append(text2).toString();
    }

    protected String concat(String msg, String text1, String text2, String text3) {
        return new StringBuffer(msg).append(':').append(text1).append(':')
                .append(text2).append(':').append(text3).toString();
    }

    /**
     * @return the log debug level of the logger
     * 
     * This may be null
     */
    public Level getLevel() {
        try {
            // log4j may return a plain Priority that is not this Level type. In that case a
            // warning is logged and null is returned.
            return (Level) logcat.getChainedPriority();
        } catch (ClassCastException cce) {
            log(Level.WARNING, "Invalid Priority Level was specified: "
                    + logcat.getChainedPriority().toString());
            return null;
        }
    }

    /**
     * Write an <INFO> level record to the trace file, CONFIG records are also
     * written to the user file
     * 
     * @param msg
     *            is the message to be added to the log
     */
    public void info(String msg) {
        log(Level.INFO, msg);
    }

    /**
     * Write an <INFO> level record to the trace file, CONFIG records are also
     * written to the user file
     * 
     * @param instance
     *            is an object that identifies itself
     * @param msg
     *            is the message to be added to the log
     */
    public void info(Object instance, String msg) {
        info(concat(formatInstance(instance), msg));
    }

    public void info(String msg, Object[] params) {
        info(concat(msg, formatParams(params)));
    }

    public void info(Object instance, String msg, Object[] params) {
        info(concat(formatInstance(instance), msg, formatParams(params)));
    }

    public void info(String sourceClass, String sourceMethod, String msg) {
        info(concat(formatLocation(sourceClass, sourceMethod), msg));
    }

    public void info(Object instance, String sourceClass,
            String sourceMethod, String msg) {
        info(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), msg));
    }

    public void info(String sourceClass, String sourceMethod, String msg,
            Object[] params) {
        info(concat(formatLocation(sourceClass, sourceMethod, params), msg));
    }

    public void info(Object instance, String sourceClass,
            String sourceMethod, String msg, Object[] params) {
        info(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod, params), msg));
    }

    public void info(String sourceClass, String sourceMethod, String msg,
            Throwable thrown) {
        info(concat(concat(formatLocation(sourceClass, sourceMethod), msg),
                formatThrowable(thrown)));
    }

    public void info(Object instance, String sourceClass,
            String sourceMethod, String msg, Throwable thrown) {
        info(concat(formatInstance(instance), formatLocation(sourceClass,
                sourceMethod), msg, formatThrowable(thrown)));
    }

    public void info(String msg, Throwable thrown) {
        info(concat(msg, formatThrowable(thrown)));
    }

    public void info(Object instance, String msg, Throwable thrown) {
        info(concat(formatInstance(instance), msg, formatThrowable(thrown)));
    }

    public boolean isDebugEnabled() {
        return isFineEnabled();
    }

    public boolean isEntryExitEnabled() {
        return logcat.isEnabledFor(entryExitLevel);
    }

    public boolean isFineEnabled() {
        return logcat.isEnabledFor(Level.FINE);
    }

    public boolean isFinerEnabled() {
        return logcat.isEnabledFor(Level.FINER);
    }

    public boolean isFinestEnabled() {
        return logcat.isEnabledFor(Level.FINEST);
    }

    public boolean isInfoEnabled() {
        return logcat.isEnabledFor(Level.INFO);
    }

    public boolean isConfigEnabled() {
        return logcat.isEnabledFor(Level.CONFIG);
    }

    /**
     * Take a log4 compatible log level and check if this is enabled.
     * 
     * @param level
     *            the log4 level to check for
     * @return true if the level is enabled.
     */
    public boolean isLoggable(Level level) {
        return logcat.isEnabledFor(level);
    }

    /**
     * Log a message at the given log4 log level. A FATAL message terminates
     * the process.
     * 
     * @param level
     *            the log level 
     * @param userMsg
     *            the String to log. Newline is included whether included in
     *            message or not.
     */
    public void log(Level level, String userMsg) {
        // Every public logging method eventually goes through here, so any FATAL record ends the
        // JVM with exit status 1 after it is written.
        logcat.log(level, userMsg);
        if (level.equals(Level.FATAL))
            System.exit(1);
    }

    public void log(Level level, String msg, Object[] params) {
        // Unlike the other overloads, the parameter list comes before the message here.
        log(level, concat(formatParams(params), msg));
    }

    public void log(Level level, String sourceClass, String sourceMethod,
            String userMsg) {
        log(level, concat(formatLocation(sourceClass, sourceMethod), userMsg));
    }

    public void log(Level level, String sourceClass, String sourceMethod,
            String userMsg, Object[] params) {
        log(level, concat(formatLocation(sourceClass, sourceMethod, params),
                userMsg));
    }

    public void log(Level level, String sourceClass, String sourceMethod,
            String userMsg, Throwable thrown) {
        log(level, concat(concat(formatLocation(sourceClass, sourceMethod),
                userMsg), formatThrowable(thrown)));
    }

    public void log(Level level, String userMsg, Throwable thrown) {
        log(level, concat(userMsg, formatThrowable(thrown)));
    }

    /**
     * @param level
     *            to use in the log
     * 
     * Sets the logging mode to the mode specified
     */
    public void setLevel(Level level) {
        this.logcat.setPriority(level);
    }

    /**
     * 
     * @param userMsg
     *            the message to add to the log
     * @param detailedMsg
     *            the detailed message to be added to the trace file
     * 
     * Writes a <FATAL> level record to the trace file and logs the given user
     * record to the user file. This record is recorded regardless of the logger
     * mode;
     */
    public void fatal(String userMsg, String detailedMsg) {
        // The detailed text is written to the detail category first, because the fatal call that
        // follows exits the process.
        seriousDetailCategory.log(Level.FATAL, detailedMsg);
        fatal(userMsg);
    }

    public void fatal(Object instance, String userMsg, String detailedMsg) {
        seriousDetailCategory.log(Level.FATAL, concat(formatInstance(instance),
                detailedMsg));
        fatal(concat(formatInstance(instance), userMsg));
    }

    /**
     * Writes a <FATAL> level record to the trace file and logs the given user
     * record to the user file. This record is recorded regardless of the logger
     * mode
     * 
     * @param userMsg
     *            is the message to be added to the user log and trace log.
     */
    public void fatal(String userMsg) {
        log(Level.FATAL, userMsg);
    }

    public void fatal(Object instance, String userMsg) {
        log(Level.FATAL, concat(formatInstance(instance), userMsg));
    }

    public void fatal(String userMsg, Throwable thrown) {
        fatal(userMsg, formatThrowable(thrown));
    }

    public void fatal(Object instance, String userMsg, Throwable thrown) {
        fatal(userMsg, concat(formatInstance(instance),
                formatThrowable(thrown)));
    }

    /**
     * @param userMsg
     *            is the message to add to the log
     * 
     * Writes a <SEVERE> level record to the trace file and logs the given user
     * record to the user file. This record is recorded regardless of the logger
     * mode
     */
    public void severe(String userMsg) {
        log(Level.SEVERE, userMsg);
    }

    public void severe(Object instance, String userMsg) {
        log(Level.SEVERE, concat(formatInstance(instance), userMsg));
    }

    public void severe(String userMsg, Object[] params) {
        severe(concat(userMsg, formatParams(params)));
    }

    public void severe(Object instance, String userMsg, Object[] params) {
        // Unlike info and fine, the user message comes before the instance here.
        severe(concat(userMsg, concat(formatInstance(instance),
                formatParams(params))));
    }

    public void severe(String userMsg, Throwable thrown) {
        severe(concat(userMsg, formatThrowable(thrown)));
    }

    public void severe(Object instance, String userMsg, Throwable thrown) {
        severe(concat(userMsg, concat(formatInstance(instance),
                formatThrowable(thrown))));
    }

    /**
     * 
     * @param userMsg
     *            the user message to be added to the user log.
     * @param detailedMsg
     *            the detailed message to add to the trace file
     * 
     * Writes a <SEVERE> level record to the trace file and logs the given user
     * record to the user file. The log records are recorded regardless of the
     * logger mode.
     */
    public void severe(String userMsg, String detailedMsg) {
        // The detail record is written before the user record, so in the trace file it comes
        // first.
        seriousDetailCategory.log(Level.SEVERE, detailedMsg);
        severe(userMsg);
    }

    public void severe(Object instance, String userMsg, String detailedMsg) {
        seriousDetailCategory.log(Level.SEVERE, concat(formatInstance(instance),
                detailedMsg));
        severe(concat(formatInstance(instance), userMsg));
    }

    public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
        // Thrown exceptions are traced at FINE, the same level as entry and exit.
        fine(sourceClass, sourceMethod, formatThrowable(thrown));
    }

    public void throwing(Object instance, String sourceClass,
            String sourceMethod, Throwable thrown) {
        fine(instance, sourceClass, sourceMethod, formatThrowable(thrown));
    }

    /**
     * @param userMsg
     *            is the message to be written to the user log
     * 
     * Writes a <WARNING> level record to the trace file and logs the given user
     * record to the user file. The log records are recorded regardless of the
     * logger mode
     */
    public void warning(String userMsg) {
        log(Level.WARNING, userMsg);
    }

    public void warning(Object instance, String userMsg) {
        log(Level.WARNING, concat(formatInstance(instance), userMsg));
    }

    public void warning(String userMsg, Object[] params) {
        warning(concat(userMsg, formatParams(params)));
    }

    public void warning(Object instance, String userMsg, Object[] params) {
        warning(concat(userMsg, concat(formatInstance(instance),
                formatParams(params))));
    }

    public void warning(String userMsg, Throwable thrown) {
        warning(concat(userMsg, formatThrowable(thrown)));
    }

    public void warning(Object instance, String userMsg, Throwable thrown) {
        warning(concat(formatInstance(instance), userMsg,
                formatThrowable(thrown)));
    }

    /**
     * 
     * @param userMsg
     *            the user message to be written to the user log
     * @param detailedMsg
     *            the detailed message to be written to the trace file
     * 
     * Writes a <WARNING> level record to the trace file and logs the given user
     * record to the user file. The log records are recorded regardless of the
     * logger mode
     */
    public void warning(String userMsg, String detailedMsg) {
        seriousDetailCategory.log(Level.WARNING, detailedMsg);
        warning(userMsg);
    }

    public void warning(Object instance, String userMsg, String detailedMsg) {
        seriousDetailCategory.log(Level.WARNING, concat(
                formatInstance(instance), detailedMsg));
        warning(concat(formatInstance(instance), userMsg));
    }

    /**
     * The configured flag is set on every exit path, so a failed setup is never retried. The
     * method is also synchronized on Logger.class, the same lock the constructor holds.
     */
    private static synchronized void configure() {
        // get the Root Category for other categories to inherit the configuration
        // information from
        Category rootCategory = Category.getRoot();

        // bypass that disables the file logging altogether
        if (System.getProperty("quest.spotlight.disable.log4j") != null) {
            // With the bypass property set, only the NullAppender is attached at SEVERE. No file
            // is opened and logDir stays null, so getLogFileLocation returns an empty string.
            rootCategory.setPriority(Level.SEVERE);
            rootCategory.addAppender(new NullAppender());
            rootCategory.setAdditivity(true);

            configured = true;

            return;
        }

        // get a generic list that will be used by the various categories
        List rootAppenders = new ArrayList(3);
        List detailAppenders = new ArrayList(1);
        List dumpAppenders = new ArrayList(1);

        ConsoleAppender consoleAppender = createConsoleAppender(
                ConsoleAppender.SYSTEM_OUT, "%-d{ISO8601} %-6p %m%n");
        rootAppenders.add(consoleAppender);

        // configure the root category with the console appender first
        Logger.setupCategory(rootCategory, Level.CONFIG, rootAppenders, true);

        // check to see if the Log directory exists if it does not, try to 
        // create it.
        logDir = new File(System.getProperty("quest.spotlight.root")
                + File.separator + "logs");

        // If the directory cannot be made, configuration stops with only the console appender
        // attached, and configured is still set so no retry is attempted. The property is read
        // as-is; if it is unset, the path begins with the text "null".
        if (!logDir.exists() && !logDir.mkdir()) {
            // the Directory does not exist and unable to create it, log an
            // error.
            String message = "Unable to create log directory: " + logDir
                    + " Check \"quest.spotlight.root\" System property";
            rootCategory.log(Level.SEVERE, message);
            configured = true;

            return;
        }

        // create the log files in the logs directory
        FileAppender userAppender = null;
        FileAppender traceAppender = null;
        FileAppender dumpAppender = null;

        // set the base name of the generated log files
        String baseFileName = System.getProperty("quest.spotlight.log.basefilename");
        // An empty property is treated the same as a missing one. For example, with no property
        // the files become spotlight.log and spotlight-trace.log.
        if ((baseFileName == null || baseFileName.length() == 0)) {
            String msg = "\"quest.spotlight.log.basefilename\" System property not found, Using default log file names";
            baseFileName = Logger.DEFAULT_BASE_FILENAME;
            rootCategory.log(Level.CONFIG, msg);
        }

        // generate the trace and log file names
        String traceFileName = baseFileName + "-trace.log";
        String logFileName = baseFileName + ".log";

        File traceFile = new File(logDir, traceFileName);
        File userFile = new File(logDir, logFileName);

        // The trace file will be the complete log
        try {
            traceAppender = Logger.createFileAppender("TRACE", traceFile,
                    "%-d{ISO8601} %-6p [%t] (%c{2}) %m%n", true, true);
            rootAppenders.add(traceAppender);
            detailAppenders.add(traceAppender);
        } catch (IOException exception) {
            String message = "I/O Exception creating TRACE log appender for'"
                    + traceFileName + "' file";
            rootCategory.log(Level.SEVERE, message);
        }

        // This file will be a rolling user log
        try {
            userAppender = Logger.createFileAppender("USER", userFile,
                    "%-d{ISO8601} %-6p %m%n", true, true);
            // The user file gets CONFIG and above, while the trace file gets everything the root
            // category's CONFIG priority lets through.
            userAppender.setThreshold(Level.CONFIG);
            rootAppenders.add(userAppender);
        } catch (IOException exception) {
            String message = "I/O Exception creating USER log appender for '"
                    + logFileName + "' file";
            rootCategory.log(Level.SEVERE, message);
        }

        // setup the dump category     
        // This is the dump raw data
        // When the TRACE appender is open, dump records go through it so that only one
        // appender holds the trace file.
        if (traceAppender != null) {
            dumpAppenders.add(traceAppender);
        } else try {
            // The DUMP appender writes to the trace file without rolling; it uses a shorter
            // layout with no thread or level.
            dumpAppender = Logger.createFileAppender("DUMP", traceFile,
                    "%-d{ISO8601} %c{2} %m%n", true, false);
            dumpAppender.setThreshold(Level.FINE);
            dumpAppenders.add(dumpAppender);
        } catch (IOException exception) {
            String message = "I/O Exception creating DUMP log appender ";
            rootCategory.log(Level.SEVERE, message);
        }

        // The console appender is raised to FATAL only after the file appenders are attempted.
        // Until this point, setup messages at CONFIG and above reach standard output. After it,
        // the console shows only FATAL records.
        consoleAppender.setThreshold(Level.FATAL);
        // This adds the appenders to the root a second time. The console appender was already
        // added at the first setupCategory call, so this depends on log4j ignoring an appender
        // instance that is already attached.
        Logger.setupCategory(rootCategory, Level.CONFIG, rootAppenders, true);

        // The detail category is not additive, so its records go only to the trace appender. If
        // that appender failed to open, the list is empty and detailed messages are dropped
        // silently.
        seriousDetailCategory = Category.getInstance("LAMINAR_DETAIL");
        Logger.setupCategory(seriousDetailCategory, Level.WARNING, detailAppenders,
                false);

        // The dump category is not additive, so dump() output reaches only the trace file and
        // never the user log or the console.
        dumpCategory = Category.getInstance("LAMINAR_DUMP");
        Logger.setupCategory(dumpCategory, Level.FINE, dumpAppenders, false);

        configured = true;
    }

    /**
     * Create a file appender, either a ModifiedRollingFileAppender or a plain
     * FileAppender
     * 
     * @param appenderName
     *            the name of the appender
     * @param logFile
     *            the log file that the appender will log to
     * @param layoutString
     *            the format pattern of record
     * @param append
     *            true if the new records should append to the log file
     * @param rolling
     *            if true then the log will be rotated when full
     * 
     * @return FileAppender
     */
    private static FileAppender createFileAppender(String appenderName,
            File logFile, String layoutString, boolean append, boolean rolling)
            throws IOException {
        Object appender;

        // Only the trace and user files roll. The backup count and maximum size come from system
        // properties.
        if ( rolling ) {
            appender = new ModifiedRollingFileAppender(new PatternLayout(
                    layoutString), logFile.getCanonicalPath(), append);

            // if modified rolling file appender, retrieve wanted max number of
            // backup files parameter
            String backupIndexValue = System.getProperty("quest.spotlight.log.backupindex");
            int maxIndex = 3;

            if (backupIndexValue != null) {
                try {
                    // An unparsable value keeps the default of 3 backups.
                    maxIndex = (new Integer(backupIndexValue)).intValue();
                } catch (NumberFormatException nfe) {
                    // do nothing, the default max number of backup files is
                    // assigned anyway
                }
            }

            ((ModifiedRollingFileAppender)appender).setMaxBackupIndex(maxIndex);

            // now, retrieve the maximum size of the log
            String maxSize = System.getProperty("quest.spotlight.log.maxsize", "5MB");
            ((ModifiedRollingFileAppender)appender).setMaxFileSize(maxSize);
        } else {
            appender = new FileAppender(new PatternLayout(layoutString), logFile
                    .getCanonicalPath(), append);
        }

        ((FileAppender)appender).setName(appenderName);
        // Both branches produce a FileAppender subclass, so this cast always succeeds.
        return (FileAppender)appender;
    }

    private static ConsoleAppender createConsoleAppender(String target,
            String layoutString) {
        ConsoleAppender appender = new ConsoleAppender(new PatternLayout(
                layoutString), target);

        return appender;
    }

    /**
     * Helper method that configures a Category.
     * 
     * @param category
     *            the Category to use.
     * @param priority
     *            the Log level
     * @param appenders
     *            the appenders to write the log to
     * @param additivity
     *            true if records should also go to the appenders of the parent
     *            Categories
     */
    private static void setupCategory(Category category, Level priority,
            List appenders, boolean additivity) {

        // Appenders are added to the category, not replacing the existing ones, so calling this
        // twice with the same list depends on log4j's handling of duplicate instances.
        category.setPriority(priority);

        for (Iterator i = appenders.iterator(); i.hasNext();) {
            category.addAppender((Appender)i.next());
        }

        category.setAdditivity(additivity);
    }

    /**
     * @return  The folder that contains the Spotlight Logs
     * 
     */
    public String getLogFileLocation() {
        // logDir stays null when configuration was bypassed, so an empty string is returned then.
        if (Logger.logDir == null)
            return new String("");

        return Logger.logDir.toString();
    }

    /**
     * Hold the Directory where the files will be written to
     */
    private static File logDir;

    /**
     * A Null Appender that does not write to anything.
     */
    private static class NullAppender extends AppenderSkeleton {
        /**
         * Events are discarded before any formatting, so no layout is needed.
         */
        public boolean requiresLayout() {
            return false;
        }

        public void close() {
        }

        /**
         * Discards the event.
         */
        protected void append(LoggingEvent ev) {
        }
    }
}
