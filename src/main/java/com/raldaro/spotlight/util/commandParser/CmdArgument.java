/*
 * Base class for a named command-line switch that belongs to a Command. It holds the localized
 * name and description, the optional and hidden flags, and a symmetric set of mutually exclusive
 * arguments. Subclasses define how tokens are consumed, stored and validated. Command drives them
 * in this order: consume during the parse, then validate once every token is read.
 */
package com.raldaro.spotlight.util.commandParser;

import java.util.ArrayList;

public abstract class CmdArgument
{

	protected Command command;
	protected String name;
	protected String localName;

	protected String localDescription;

	protected ArrayList conflicts;
	protected boolean bOptional;
	protected boolean bHidden;

	public CmdArgument(Command aCommand, String aName, String aDescription,
			boolean isOptional, boolean isHidden)
	{
		command = aCommand;
		name = aName;
		bOptional = isOptional;
		bHidden = isHidden;

		// Localized lookups use keys "<name>.name" and "<name>.description", resolved through the
		// owning command, with the given values as defaults.
		localName = getResource("name", aName);
		localDescription = getResource("description", aDescription);
	}

        /**
         * Keeps conflicts symmetric. a.addConflict(b) records b, then calls b.addConflict(a),
         * which records a and calls a.addConflict(b) again. That last call finds b already listed
         * and stops the recursion.
         */
        public void addConflict(CmdArgument anArgument)
        {
                if (conflicts == null)
                        conflicts = new ArrayList();
                else if (conflicts.indexOf(anArgument) != -1)
                        return;

                conflicts.add(anArgument);

                anArgument.addConflict(this);
        }

	public String getName()
	{
		return localName;
	}

	public String getDescription()
	{
		return localDescription;
	}

	public boolean isOptional()
	{
		return bOptional;
	}

	public abstract boolean isPresent();

	boolean isHidden()
	{
		return bHidden;
	}

	boolean conflictsWith(CmdArgument anArgument)
	{
                if (conflicts == null)
                        return false;
                return conflicts.indexOf(anArgument) != -1;
	}

	/**
	 * True when any conflicting argument was supplied. Required arguments use this to excuse their
	 * own absence.
	 */
	boolean conflictSet()
	{
		if (conflicts == null)
			return false;
                for (int i = 0; i < conflicts.size(); i++)
                {
                        CmdArgument arg = (CmdArgument) conflicts.get(i);
                        if (arg.isPresent())
                                return true;
                }
                return false;
	}
	
	/**
	 * Returns null rather than an empty array when no conflicts were ever added.
	 */
	Object[] getConflicts()
	{
		if (conflicts == null)
			return null;
		return conflicts.toArray();
	}

	abstract void addParameter(String aValue);

	public abstract Object[] getParameters();

	abstract void validate();

	abstract void consume(ParseState aParseState);

	String getResource(String aResourceType, String aDefaultValue)
	{
		return command.getResource(name + "." + aResourceType, aDefaultValue);
	}

	Command getCommand()
	{
		return command;
	}

}
