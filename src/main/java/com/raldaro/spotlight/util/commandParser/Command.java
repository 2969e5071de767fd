/*
 * Describes one command of a suite: its ordered arguments, parsing of the argument array, and a
 * generated usage line. parse first scans every token for the help switch, then lets the parse
 * state hand each token run to the matching argument's consume, and finally validates all
 * arguments. findArgument resolves abbreviated switch names, preferring exact matches and then
 * visible over hidden arguments. addHelp must have run before parse, since parse uses helpFlag
 * unchecked.
 */
package com.raldaro.spotlight.util.commandParser;

import java.util.ArrayList;

public abstract class Command
{
        /**
         * Flag whose name falls back from a command-level resource to a suite-level
         * "helpswitch.name" and finally to a package resource defaulting to "help".
         */
        private static class HelpFlag extends FlagArgument
        {
                HelpFlag(Command aCommand)
                {
                        super(aCommand, "helpswitch", false);
                        // Reference equality holds only when the earlier lookup handed back the
                        // same default string object. In that case no localized name was found,
                        // and the next fallback is tried.
                        if (localName == name)
                        {
                                localName = aCommand.getSuite().getResourceString(null, "helpswitch.name", name);

                                if (localName == name)
                                        localName = aCommand.getSuite().getPackageResourceString("helpswitch.name", "help");
                        }
                }

                /**
                 * Accepts "-help" exactly, or an abbreviation such as "-he" only if findArgument
                 * resolves it uniquely to this flag. An ambiguous or unknown abbreviation yields
                 * false instead of an error.
                 */
                boolean matchesHelp(String aValue)
                {
                        if (!aValue.startsWith("-"))
                                return false;
                        aValue = aValue.substring(1);
                        if (localName.equals(aValue))
                                return true;

                        if (!localName.startsWith(aValue))
                                return false;

                        try
                        {
                                CmdArgument arg = command.findArgument(aValue);
                                if (arg == this)
                                        return true;
                        } catch (ParseException pe)
                        {
                                // The partial match failed. Ignore this and return false.
                        }

                        return false;
                }
        }

        /**
         * Arguments in insertion order, which fixes both the order of validation and the usage
         * text.
         */
        private ArrayList arguments = new ArrayList();

        private Suite suite;
        protected String name;
        protected String localName;
        protected String localDescription;

        protected HelpFlag helpFlag;

        /**
         * With a null name, the command is unnamed: name and local fields stay null, resources are
         * looked up without a prefix, and parse does not skip a leading token.
         */
        public Command(Suite aSuite, String aName, String aDescription)
        {
                suite = aSuite;
                if (aName != null)
                {
                        name = aName;
                        localName = getResource("name", aName);
                        localDescription = getResource("description", aDescription);
                }
        }

        public String getName()
        {
                return localName;
        }

        public String getDescription()
        {
                return localDescription;
        }

        public final void add(CmdArgument anArgument)
        {
                arguments.add(anArgument);
        }

        /**
         * Help is checked over all tokens before anything else, so "-help" anywhere wins even when
         * other tokens would fail to parse.
         */
        final void parse(String someArguments[]) throws ParseException, HelpInformation
        {
                // Special check for -help
                for (int i = 0; i < someArguments.length; i++)
                {
                        if (helpFlag.matchesHelp(someArguments[i]))
                                throw new HelpInformation(toString());
                }

                ParseState ps = new ParseState(this, arguments, someArguments);

                // For a named command, the first token is the command name itself and carries no
                // argument.
                if (name != null)
                        // Skip the switch name
                        ps.next();

                CmdArgument arg;
                while ((arg = ps.getArgument()) != null)
                        arg.consume(ps);

                // Validation waits until every token is consumed, so required-argument checks can
                // see which conflicting arguments turned up later.
                for (int i = 0; i < arguments.size(); i++)
                {
                        CmdArgument a = (CmdArgument) arguments.get(i);
                        a.validate();
                }
        }

        /**
         * Adds the help flag only once, however often this is called.
         */
        void addHelp()
        {
                if (helpFlag == null)
                {
                        helpFlag = new HelpFlag(this);
                        add(helpFlag);
                }
        }

        Suite getSuite()
        {
                return suite;
        }

        /**
         * Example: with visible "verbose" and hidden "version", "-ver" returns verbose in either
         * list order. A visible candidate ignores a later hidden match, and a hidden candidate is
         * replaced by a visible one. Two visible or two hidden prefix matches throw
         * ambiguousArgument.
         */
        CmdArgument findArgument(String aName)
        {
                CmdArgument candidate = null;

                // First scan for an exact match.
                for (int i = 0; i < arguments.size(); i++)
                {
                        CmdArgument arg = (CmdArgument) arguments.get(i);

                        if (arg.getName().equals(aName))
                                return arg;
                }
                // Then save the best match available so we can return it, as no exact match exists
                for (int i = 0; i < arguments.size(); i++)
                {
                        CmdArgument arg = (CmdArgument) arguments.get(i);

                        if (arg.getName().startsWith(aName))
                        {
                                if (candidate == null)
                                        // Save this guy
                                        candidate = arg;
                                else if (candidate.isHidden())
                                {
                                        // A visible argument replaces a hidden candidate; two hidden
                                        // prefix matches are ambiguous.
                                        if (arg.isHidden())
                                                throw new ParseException(suite, "ambiguousArgument", "-{0} ambiguous: -{1} or -{2}",
                                                                new Object[]
                                                                { aName, candidate.getName(), arg.getName() });
                                        candidate = arg;
                                } else if (!arg.isHidden())
                                        // Ambiguous match. Both candidate and arg are not hidden.
                                        throw new ParseException(suite, "ambiguousArgument", "-{0} ambiguous: -{1} or -{2}",
                                                        new Object[]
                                                        { aName, candidate.getName(), arg.getName() });
                        }
                }

                if (candidate == null)
                        throw new ParseException(suite, "unknownArgument", "Unknown argument: -{0}",
                                        new Object[]
                                        { aName });
                return candidate;
        }

        /**
         * Named commands prefix resource keys with their name, for example "run.description".
         */
        String getResource(String aResourceType, String aDefaultValue)
        {
                return suite.getResourceString(this, name == null ? aResourceType : name + "." + aResourceType,
                                aDefaultValue);
        }

        public abstract void dispatch();

        public final String toString()
        {
                StringBuffer sb = new StringBuffer();
                String exeCommand = suite.getExecutionCommand();
                if (exeCommand == null)
                {
                        // Use the java interpreter
                        sb.append("java ");
                        sb.append(suite.getClass().getName());
                } else
                        sb.append(exeCommand);
                if (localName != null)
                        sb.append(" ").append(localName);

                sb.append(' ');

                // Works on a copy because conflict partners are removed from the work list as they
                // are printed, so each group appears once without altering the command's own list.
                ArrayList args = (ArrayList) arguments.clone();

                while (args.size() != 0)
                {
                        CmdArgument arg = (CmdArgument) args.remove(0);
                        boolean bInList = false;
                        boolean bInOptional = false;
                        if (arg.isHidden())
                                continue;

                        if (arg.isOptional())
                        {
                                sb.append("[");
                                bInOptional = true;
                        }

                        Object conflicts[] = arg.getConflicts();
                        if (conflicts != null && conflicts.length != 0)
                        {
                                if (!bInOptional)
                                        sb.append("{");
                                bInList = true;
                        }

                        sb.append(arg);
                        if (bInList)
                        {
                                for (int i = 0; i < conflicts.length; i++)
                                {
                                        sb.append(" | ").append(conflicts[i]);
                                        args.remove(conflicts[i]);
                                }
                                if (!bInOptional)
                                        sb.append("}");
                        }
                        if (bInOptional)
                                sb.append(']');
                        sb.append(' ');

                }
                return sb.toString();
        }
}
