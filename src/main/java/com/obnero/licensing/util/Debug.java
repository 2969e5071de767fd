package com.obnero.licensing.util;

import java.io.PrintStream;

/**
 * Debug simplifies printing debug information. Messages are printed
 * using a tag name and level, which are compared to enable/disable printing;
 * messages are sent to System.err by default.
 * 
 * 
 */
public final class Debug
{
    /**
     * <code>enabled</code> if true then print statements are enabled.
     */
    protected static boolean enabled=false;

    /**
     * <code>tags</code> The list of tags to be printed.
     */
    protected static String[] tags=null;

    /**
     * <code>level</code> The maximum level <code>println()</code>s and <code>print()</code>s print.
     */
    protected static int level=Integer.MAX_VALUE;

    /**
     * <code>stream</code> The <code>PrintStream</code> to write output to. Defaults to
     * <code>System.err</code>.
     */
    protected static PrintStream stream=System.err;

    /**
     * Sets the enabled status of debugging.  If <code>true</code>, then debug output will appear
     * on the debug output stream.
     * 
     * @param enabled <code>boolean</code> to enable (<code>true</code>) or disable (<code>false</code>)
     * debugging output.
     * @see #isEnabled
     */
    public static void setEnabled(boolean enabled)
    {
        // The flag is static, so one setting applies to every caller in the JVM.
        Debug.enabled=enabled;
    }

    /**
     * Returns the enabled status of debugging.  If <code>true</code>, then debug output will appear
     * on the debug output (default: System.err).
     *
     * @return <code>true</code> if debugging is enabled, <code>false</code>
     * if debugging is disabled.
     * @see #setEnabled(boolean)
     */
    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets the PrintStream used for debugging output.
     *
     * @param stream <code>PrintStream</code> which now becomes the stream to write debug output.
     * @see #getPrintStream
     */
    public static void setPrintStream(PrintStream stream)
    {
        Debug.stream=stream;
    }

    /**
     * Gets the PrintStream used for debugging output.
     *
     * @return the current <code>PrintStream</code> for the debugging output.
     * @see #setPrintStream
     */
    public static PrintStream getPrintStream()
    {
        return stream;
    }

    /**
     * Sets the maximum level printed out for print and println methods.
     *
     * @param level int, only messages at this level or lower are printed.
     * @see #getLevel()
     * @see #println
     */
    public static void setLevel(int level)
    {
        Debug.level=level;
    }

    /**
     * Gets the maximum level printed out for print and println methods.
     *
     * @return <code>int</code> the maximum level printed out.
     * @see #setLevel
     */
    public static int getLevel()
    {
        return level;
    }

    /**
     * Sets which <code>String</code> tags are printable. The tag <code>"*"</code> matches
     * every tag. If <code>tags</code> is <code>null</code>, only messages without a tag are printed.
     * 
     * @param tags <code>String[]</code> list of tags that may be printed.
     * @see #setEnabled(boolean)
     */
    public static void setTags(String[] tags)
    {
        Debug.tags=tags;
    }

    /**
     * Define a single tag to be output.  If <code>tag</code> is not null then only that tag may be
     * output.  If <code>tag</code> is <code>null</code> then only messages without a tag are printed.
     *
     * @param tag <code>String</code> identifying the log string to be output.
     * @see #println
     */
    public static void setTag(String tag)
    {
        if (tag==null)
            setTags(null);
        else
            setTags(new String[]{tag});
    }

    /**
     * Returns the <code>String</code> array of tags (filters).
     *
     * @return <code>String</code> array of current tags (filters), may be <code>null</code>.
     */
    public static String[] getTags()
    {
        return tags;
    }

    /**
     * Asserts whether the argument param_boolean is true, when debugging is enabled.
     *
     * @param param_boolean The assertion
     * @throws AssertionException If debugging is enabled and the assertion evaluates to <code>false</code>
     */
    public static final void assertThat(boolean param_boolean)
    {
        // Nothing is checked while debugging is disabled, so the condition must not be relied on
        // for control flow.
        if (enabled && (!param_boolean))
            throw new AssertionException();
    }

    /**
     * Asserts whether the argument param_boolean is true, when debugging is enabled,
     * using the given message if it is false.
     *
     * @param param_boolean The assertion
     * @param  param_string message of the thrown exception.
     * @throws AssertionException If debugging is enabled and the assertion evaluates to <code>false</code>
     */
    public static final void assertThat(boolean param_boolean, String param_string)
    {
        if (enabled && !param_boolean)
            throw new AssertionException(param_string);
    }

    /**
     * Print a stack trace of the current position to the debug stream,
     * regardless of the enabled status.
     *
     * @see #setPrintStream
     */
    public static void printStackTrace()
    {
        try
        {
            // Throwing and catching is only a way to capture the current stack; the exception type
            // has no meaning and nothing leaves this method.
            throw new NullPointerException("Forced Stack Trace");
        }
        catch (NullPointerException e)
        {
            // Prints even when debugging is disabled; a null stream throws NullPointerException
            // here.
            e.printStackTrace(stream);
        }
    }

    /**
     * Print a stack trace of the current position to the debug stream with the given
     * message, regardless of the enabled status.
     *
     * @param  tag message of the printed trace
     * @see #setPrintStream
     */
    public static void printStackTrace(String tag)
    {
        try
        {
            throw new NullPointerException(tag);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace(stream);
        }
    }

    /**
     * Print the stack trace of a throwable, the tag must be printable.
     *
     * @param tag tag to match the print condition
     * @param t Throwable to print
     * @see #isPrintableTag
     */
    public static void printStackTrace(String tag, Throwable t)
    {
        // The tag check already returns false when debugging is disabled, so nothing prints then.
        if (!isPrintableTag(tag))
            return;
        t.printStackTrace(stream);
    }

    /**
     * Print a debug message without line terminator if level and tag are printable.
     *
     * @param whichLevel int level that this message can be printed at.
     * @param tag tag of the message, may be <code>null</code>
     * @param output output string
     * @see #setEnabled
     * @see #setPrintStream
     * @see #setLevel
     */
    public static void print(int whichLevel, String tag, String output)
    {
        if (!isPrintableLevel(whichLevel)||!isPrintableTag(tag))
            return;
        // A null tag prints as the word "null" before the message.
        stream.print(tag+" "+output);
    }

    /**
     * Print a debug message without a tag at the given level.
     *
     * @param whichLevel int level that this message can be printed at.
     * @param output The message to be output
     * @see #print(int,String,String)
     */
    public static void print(int whichLevel, String output)
    {
        // A null tag always passes the tag filter, so untagged messages depend only on level and
        // the enabled flag.
        print(whichLevel, null, output);
    }

    /**
     * At level 0 print a debug message.
     *
     * @param tag tag of the message, may be <code>null</code>.
     * @param output The output to print to stream.
     * @see #print(int,String,String)
     */
    public static void print(String tag, String output)
    {
        print(0, tag, output);
    }

    /**
     * At level 0 print a debug message without a tag.
     *
     * @param output The output to print to stream.
     * @see #print(int,String,String)
     */
    public static void print(String output)
    {
        print(0, null, output);
    }

    /**
     * Print a debug message line if level and tag are printable.
     *
     * @param level int level that this message can be printed at.
     * @param tag tag of the message, may be <code>null</code>
     * @param output The String to be output.
     * @see #print(int,String,String)
     * @see #setTag
     * @see #isPrintableLevel
     */
    public static void println(int level, String tag, String output)
    {
        if (!isPrintableLevel(level)||!isPrintableTag(tag))
            return;
        // Unlike print, this joins tag and message with ": ".
        stream.println(tag+": "+output);
    }

    /**
     * Print a debug message line without a tag at the given level.
     *
     * @param level The level at which this message is displayed.
     * @param output The message to be output.
     * @see #println(int,String,String)
     */
    public static void println(int level, String output)
    {
        println(level, null, output);
    }

    /**
     * At level 0 print a debug message line.
     *
     * @param tag tag of the message, may be <code>null</code>
     * @param output The String to be output.
     * @see #println(int,String,String)
     */
    public static void println(String tag, String output)
    {
        println(0, tag, output);
    }

    /**
     * At level 0 print a debug message line without a tag.
     *
     * @param output The String output to print to stream.
     * @see #println(int,String,String)
     * @see #isPrintableTag
     */
    public static void println(String output)
    {
        println(0, null, output);
    }

    /**
     * Return true if debugging is enabled and the requested level is at most the set level.
     *
     * @see #setEnabled(boolean)
     * @param whichLevel  int indicating message level.
     * @return flag denoting whether statements at this level are printed.
     */
    protected static boolean isPrintableLevel(int whichLevel)
    {
        // The default level is Integer.MAX_VALUE, so every level prints until setLevel lowers it.
        return enabled&&whichLevel<=level;
    }

    /**
     * Return true if debugging is enabled and the tag is <code>null</code> or one of those
     * specified in {@link #setTags} (or <code>"*"</code> is specified).
     * 
     * @param tag String to make match the print condition
     * @return flag denoting whether statements with tag are allowed.
     */
    public static boolean isPrintableTag(String tag)
    {
        if (!enabled)
            return false;
        // Untagged messages always pass, even when tags is null or empty.
        if (tag==null)
            return true;
        // Null means no tag list, so every tagged message is refused.
        if (tags==null)
            return false;
        for (int i=0; i<tags.length; i++)
        {
            // Null entries are skipped for "*" and never equal a non-null tag, so they match
            // nothing.
            if ((tags[i]!=null&&tags[i].equals("*"))||tag.equals(tags[i]))
                return true;
        }
        return false;
    }
}
