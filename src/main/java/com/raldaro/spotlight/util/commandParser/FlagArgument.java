/*
 * Switch without parameters: it is always optional, becomes present when its token is consumed,
 * and refuses to be set while a conflicting argument is already present.
 */
package com.raldaro.spotlight.util.commandParser;

public class FlagArgument extends CmdArgument
{

	private boolean bIsPresent;

	public FlagArgument(Command aCommand, String aName, boolean aHidden)
	{
		super(aCommand, aName, null, true, aHidden);
	}

	public FlagArgument(Command aCommand, String aName)
	{
		super(aCommand, aName, null, true, false);
	}

	public boolean isPresent()
	{
		return bIsPresent;
	}

	/**
	 * Only arguments consumed earlier count as present, so a conflict is reported by whichever of
	 * the pair appears second. Repeating the same flag just sets it again.
	 */
	private void markAsPresent() throws ParseException
	{
		// Check for conflicts
                if (conflicts != null)
                        for (int i = 0; i < conflicts.size(); i++)
                        {
                                CmdArgument arg = (CmdArgument) conflicts.get(i);
                                if (arg.isPresent())
                                        throw new ParseException(command.getSuite(), "conflictPresent", "Argument -{0} conflicts with -{1}", new Object[]
                                        { localName, arg.getName() });

                        }
		bIsPresent = true;
	}

	/**
	 * Flags never accept parameters, so this always throws.
	 */
	void addParameter(String aValue)
	{
		throw new ParseException(command.getSuite(), "noParametersAllowed",
				"Attempted to add a parameter to flag -{0}",
				new Object[]
				{ localName });
	}

	public Object[] getParameters()
	{
		return null;
	}

	void validate()
	{
	}


	/**
	 * Consumes no further tokens; the switch token alone marks the flag.
	 */
	void consume(ParseState aParseState) throws ParseException
	{
		markAsPresent();
	}

	public String toString()
	{
		return "-" + localName;
	}
}
