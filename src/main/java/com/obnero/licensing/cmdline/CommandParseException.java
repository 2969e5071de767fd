/*
 * Reports a command line that does not fit the declared options and commands, carrying one of the
 * four negative type codes and the offending word, which is appended to the message after ": "
 * when it is not null.
 */
package com.obnero.licensing.cmdline;

public class CommandParseException extends Exception
{
    public static final int INVALID_OPTION   = -1;
    public static final int INVALID_VALUE    = -2;
    public static final int INVALID_COMMAND  = -3;
    public static final int INVALID_ARGUMENT = -4;

    private final int type;
    private final String value;

    public CommandParseException (String msg, int type, String value)
    {
        super(msg + (value == null ? "" : ": " + value));
        this.type = type;
        this.value = value;
    }

    public int getType()
    {
        return (type);
    }

    public String getValue()
    {
        return (value);
    }
}
