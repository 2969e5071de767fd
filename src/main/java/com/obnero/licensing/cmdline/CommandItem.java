package com.obnero.licensing.cmdline;

import java.util.List;

/**
 * Named, described item of a command line (an option or an argument) holding the value parsed
 * for it: a Boolean for options, a String or a List of Strings for arguments, null when not given.
 */
public abstract class CommandItem
{
    protected String name;
    protected String description;
    protected Object value;

    public CommandItem (String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public void setValue (Object value)
    {
        this.value = value;
    }

    public String stringValue ()
    {
        return ((String)value);
    }

    public List listValue ()
    {
        return ((List)value);
    }

    /**
     * False when no value was given.
     */
    public boolean booleanValue ()
    {
        return (value != null && ((Boolean)value).booleanValue());
    }
}
