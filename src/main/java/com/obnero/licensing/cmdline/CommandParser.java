/*
 * Parses a command line made of global options, one command name, then that command's options and
 * arguments, and prints a usage text built from the same definitions. A name-to-command map
 * rebuilt by rehash finds the command. parse writes each parsed value into the matching Option or
 * Argument and returns the command's index, so callers read the results from those objects
 * afterwards. Those objects are shared with the caller and are not reset between calls.
 */
package com.obnero.licensing.cmdline;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CommandParser
{
    public static final int NO_COMMAND = -1;

    protected String program;
    protected Option[] options;
    protected Command[] commands;

    /**
     * Maps command name to Command and is built by rehash; it does not follow later setName calls,
     * so rehash must run again after a command is renamed.
     */
    protected HashMap map = new HashMap();
    
    public CommandParser (String program, Option[] options, Command[] commands)
    {
        // Only null is rejected here; an empty options array is accepted.
        if (options == null)
        {
            throw new IllegalArgumentException ("At least one global option must be specified ('help')");
        }
        if (commands == null)
        {
            throw new IllegalArgumentException ("At least one command must be specified");
        }

        this.program = program;
        this.options = options;
        this.commands = commands;

        rehash();
    }

    public void rehash()
    {
        map.clear();
        for (int i = 0; i < commands.length; i++)
        {
            Command cmd = commands[i];

            String name = cmd.getName();
            // A duplicate name throws after the earlier commands have already been put in the map
            // and given their index.
            if (map.containsKey(name))
            {
                throw new IllegalArgumentException ("Duplicated command name: " + name);
            }
            cmd.index = i;
            map.put(name, cmd);
        }
    }
    
    public String getProgram ()
    {
        return (program);
    }

    public void setProgram (String program)
    {
        this.program = program;
    }

    public int getOptionCount()
    {
        return (options.length);
    }

    public Option getOption (int idx)
    {
        return (options[idx]);
    }

    public int getCommandCount()
    {
        return (commands.length);
    }

    public Command getCommand (int idx)
    {
        return (commands[idx]);
    }

    /**
     * Applies the first option whose matches accepts arg, taking the text after the first '=' as
     * the value. For a Boolean option "--debug" gives TRUE, "--debug=FALSE" gives FALSE since case
     * is ignored, and "--debug=yes" throws INVALID_VALUE. A null list, as for a command with no
     * options, or no matching option throws INVALID_OPTION.
     */
    private static void parseOption (Option[] options, String arg) throws CommandParseException
    {
        if (options == null)
        {
            throw new CommandParseException ("Invalid option", CommandParseException.INVALID_OPTION,
                                             arg);
        }
        for (int i = 0; i < options.length; i++)
        {
            Option opt = options[i];
            if (opt.matches(arg))
            {
                int index = arg.indexOf('=');
                String value = (index == -1 ? null : arg.substring(index + 1));
                
                Class type = opt.getType();
                if (type == Boolean.class)
                {
                    if (value != null && !"true".equalsIgnoreCase(value) &&
                        !"false".equalsIgnoreCase(value))
                    {
                        throw new CommandParseException ("Invalid option value",
                            CommandParseException.INVALID_VALUE, value);
                    }
                    // Argument is --opt or --opt=true or --opt=false
                    // If no value is set, then default to true
                    opt.setValue(value == null ? Boolean.TRUE : new Boolean(value));
                }
                return;
            }
        }
        throw new CommandParseException ("Invalid option", CommandParseException.INVALID_OPTION, arg);
    }
    
    /**
     * Returns the index of the parsed command, or NO_COMMAND when only global options were given.
     * An empty argument string is not treated as an option.
     */
    public int parse (String[] args) throws CommandParseException
    {
        // i walks args, while idx counts the declared arguments filled so far, so after the loop
        // it points at the first unfilled one.
        int i = 0;
        int idx = 0;

        // Process global options
        while (i < args.length && args[i].startsWith("-"))
        {
            // Each leading word that starts with '-' is a global option; the first word that does
            // not is taken as the command name.
            parseOption (options, args[i++]);
        }

        // No command given
        if (i == args.length)
        {
            return (NO_COMMAND);
        }

        // Identify command
        Command cmd = (Command)map.get(args[i++]);
        // A disabled command is reported the same way as a name that is not in the map.
        if (cmd == null || !cmd.isEnabled())
        {
            throw new CommandParseException ("Invalid command", CommandParseException.INVALID_COMMAND, 
                                             args[i - 1]);
        }

        // Process command options and arguments
        Argument arg;
        while (i < args.length)
        {
            String value = args[i++];
            // Command options may appear anywhere after the command name, mixed with arguments; a
            // word starting with '-' is never taken as an argument value.
            if (value.startsWith("-"))
            {
                parseOption (cmd.getOptions(), value);
            }
            else if (cmd.getArguments() == null || cmd.getArgumentCount() == 0)
            {
                throw new CommandParseException ("Invalid argument", CommandParseException.INVALID_ARGUMENT,
                    value);
            }
            else
            {
                if (idx < cmd.getArgumentCount())
                {
                    arg = cmd.getArgument(idx++);
                    if (arg.isList())
                    {
                        // Command's constructor keeps a list argument last, so this word starts a
                        // new list that replaces any earlier value, and later surplus words are
                        // appended below. The capacity is the number of words left.
                        ArrayList list = new ArrayList(args.length - i);
                        list.add(value);
                        arg.setValue(list);
                    }
                    else
                    {
                        arg.setValue(value);
                    }
                }
                else 
                {
                    // Every declared argument is filled, so a surplus word goes to the last
                    // argument only when it is a list. With <name> <files> ..., "add a b c" gives
                    // name=a and files=[b, c].
                    arg = cmd.getArgument(cmd.getArgumentCount() - 1);
                    if (arg.isList())
                    {
                        arg.listValue().add(value);
                    }
                    else
                    {
                        throw new CommandParseException ("Invalid argument", CommandParseException.INVALID_ARGUMENT,
                            value);
                    }
                }
            }
        }
        
        // All arguments processed.  If the next unfilled argument is not optional,
        // a required argument is missing.  This is an error
        if ((idx < cmd.getArgumentCount()) && !cmd.getArgument(idx).isOptional())
        {
            // Optional arguments all follow the required ones, so checking the first unfilled one
            // is enough. The null value leaves the message without a suffix.
            throw new CommandParseException ("Invalid number of arguments", CommandParseException.INVALID_ARGUMENT, null);
        }

        return (cmd.index);
    }

    /**
     * Prints the global option descriptions without indent, then for each enabled command a
     * synopsis line of its name, every option in brackets and every argument, then its description
     * and the indented option and argument descriptions.
     */
    public void printUsage (PrintStream out)
    {
        out.print ("Usage: ");
        out.print (program);
        out.println (" <global_options> <command> <command_args>");
        
        out.println ("Valid global options:");
        out.println();
        for (int i = 0; i < options.length; i++)
        {
            options[i].printDescription (out, false);
        }
        
        out.println();
        out.println ("Valid commands:");

        for (int c = 0; c < commands.length; c++)
        {
            Command cmd = commands[c];
            if (!cmd.isEnabled())
            {
                continue;
            }

            out.println();

            out.print (cmd.getName());
            
            for (int i = 0; i < cmd.getOptionCount(); i++)
            {
                cmd.getOption(i).print(out);
            }

            for (int i = 0; i < cmd.getArgumentCount(); i++)
            {
                cmd.getArgument(i).print(out);
            }
            out.println();
            out.println (cmd.getDescription());

            for (int i = 0; i < cmd.getOptionCount(); i++)
            {
                cmd.getOption(i).printDescription(out, true);
            }

            for (int i = 0; i < cmd.getArgumentCount(); i++)
            {
                cmd.getArgument(i).printDescription(out);
            }
        }
    }
}
