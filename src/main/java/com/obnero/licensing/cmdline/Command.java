/*
 * Holds one command's name, help text, option and argument definitions and an enabled flag, and
 * checks at construction that the argument list has a legal shape. CommandParser reads these
 * definitions, stores parsed values into the Option and Argument objects, and records the
 * command's position in index. release clears those values again.
 */
package com.obnero.licensing.cmdline;

public class Command
{
    protected String name;
    protected String description;
    protected Option[] options;
    protected Argument[] arguments;
    /**
     * Disabled commands are rejected by CommandParser.parse exactly like unknown names and are
     * left out of printUsage.
     */
    protected boolean enabled;

    /**
     * Position in the parser's commands array, written by CommandParser.rehash and returned by
     * parse; it stays 0 until a parser has indexed this command.
     */
    protected int index;

    public Command (String name, String description)
    {
        this(name, description, null, null, true);
    }

    public Command (String name, String description, Option[] options, Argument[] arguments)
    {
        this(name, description, options, arguments, true);
    }

    public Command (String name, String description, Option[] options, Argument[] arguments,
                    boolean enabled)
    {
        this.name = name;
        this.description = description;
        this.options = options;
        // The array reference is kept as given, and the shape check below runs only here, so later
        // setOptional or setList calls on these arguments are never checked again.
        this.arguments = arguments;
        this.enabled = enabled;

        // Make sure that arguments are declared in the proper order:
        // ONLY the last argument can be a list and all arguments that
        // follow an optional argument must be optional arguments also
        if (arguments != null)
        {
            // Set once any optional argument is seen, after which a required one is an error. For
            // example <a> [<b>] <c> throws, <a> <b> ... passes and <a> ... <b> throws.
            boolean optionalFound = false;
            for (int i = 0; i < arguments.length; i++)
            {
                Argument arg = arguments[i];

                // Only last argument is allowed to be a list...
                if (arg.isList() && (i < arguments.length - 1))
                {
                    throw new IllegalArgumentException ("Only the last argument can be a list");
                }

                // Arguments following an optional one must be optional
                if (arg.isOptional())
                {
                    optionalFound = true;
                }
                else if (optionalFound)
                {
                    throw new IllegalArgumentException("Arguments following an optional argument" +
                                                           " must be optional");
                }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public int getOptionCount()
    {
        // A null options array counts as zero options, but getOption and getOptions make no such
        // allowance, so check the count first.
        return (options == null ? 0 : options.length);
    }

    public Option getOption (int idx)
    {
        return (options[idx]);
    }

    public Option[] getOptions()
    {
        return (options);
    }

    public int getArgumentCount()
    {
        return (arguments == null ? 0 : arguments.length);
    }

    public Argument getArgument (int idx)
    {
        return (arguments[idx]);
    }

    public Argument[] getArguments()
    {
        return (arguments);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled (boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Sets every option and argument value back to null. CommandParser.parse never clears values
     * itself, so a value from an earlier parse survives in any option or argument the next parse
     * does not set.
     */
    public void release()
    {
        for (int i = 0; i < getOptionCount(); i++)
        {
            options[i].setValue(null);
        }
        for (int i = 0; i < getArgumentCount(); i++)
        {
            arguments[i].setValue(null);
        }
    }
}
