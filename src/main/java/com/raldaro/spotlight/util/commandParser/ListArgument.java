/*
 * Switch that collects one or more parameters, optionally converted by a Validator, and rejects
 * values when a conflicting argument is already present. It is required unless marked optional or
 * excused by a present conflicting argument.
 */
package com.raldaro.spotlight.util.commandParser;

import java.util.ArrayList;

public class ListArgument extends CmdArgument
{

	protected ArrayList parameters = new ArrayList();
	protected Validator validator;


	public ListArgument(Command aCommand, String aName, String aDescription,
			boolean aOptional, boolean aHidden)
	{
		super(aCommand, aName, aDescription, aOptional, aHidden);
	}

	public ListArgument(Command aCommand, String aName, String aDescription,
			boolean aOptional)
	{
		super(aCommand, aName, aDescription, aOptional, false);
	}

	public ListArgument(Command aCommand, String aName, String aDescription)
	{
		super(aCommand, aName, aDescription, false, false);
	}

	public void setValidator(Validator aValidator)
	{
		validator = aValidator;
	}

	/**
	 * The conflict check runs for every parameter. Converted values are stored in the validator's
	 * type, for example a File from FileValidator.
	 */
	protected void addParameter(String aValue)
	{
		// Check for conflict
                if (conflicts != null)
                        for (int i = 0; i < conflicts.size(); i++)
                        {
                                CmdArgument arg = (CmdArgument) conflicts.get(i);
                                if (arg.isPresent())
                                        throw new ParseException(command.getSuite(), "conflictPresent", "Argument -{0} conflicts with -{1}", new Object[]
                                        { localName, arg.getName() });

                        }

		if (validator != null)
			parameters.add(validator.getValue(aValue));
		else
			parameters.add(aValue);
	}

	public boolean isPresent()
	{
		return parameters.size() > 0;
	}

	public Object[] getParameters()
	{
		return parameters.toArray();
	}

	/**
	 * Valid only when every stored parameter is a String; a validator that yields another type
	 * makes toArray throw ArrayStoreException.
	 */
	public String[] getStringParameters()
	{
		String result[] = new String[parameters.size()];
		return (String[]) parameters.toArray(result);
	}

	/**
	 * A required list with no parameters is accepted only when a conflicting argument was given
	 * instead.
	 */
	void validate() throws ParseException
	{
		if (!bOptional && parameters.size() == 0 && !conflictSet())
			throw new ParseException(command.getSuite(), "tooFewParameters",
					"Argument -{0} requires one or more parameters",
					new Object[]
					{ localName });
	}

	/**
	 * Example: with "-in a b -out", once a switch has been seen, "-in" takes "a" and "b", and
	 * backup leaves "-out" for the next argument. A switch directly after "-in" is pushed back and
	 * reported as noParameters.
	 */
	void consume(ParseState aParseState) throws ParseException
	{
		// The first parameter must directly follow the switch
		String token = aParseState.next();
		if (token != null && token.startsWith("-"))
		{
			aParseState.backup();
			token = null;
		}
		if (token == null)
			throw new ParseException(command.getSuite(), "noParameters",
					"Argument -{0} specified without a parameter",
					new Object[]
					{ localName });

		addParameter(token);

		// Once a switch has been seen, further parameters are taken up to the next switch
		if (aParseState.seenSwitch())
		{
			while ((token = aParseState.next()) != null)
			{
				if (!token.startsWith("-"))
					addParameter(token);
				else
				{
					aParseState.backup();
					return;
				}
			}
		}
	}

	/**
	 * A validator supplies its own placeholder, such as "<true,false>"; otherwise the localized
	 * description is shown as "<description>...".
	 */
	public String toString()
	{
		String description;
		if (validator != null)
			description = validator.getDescription(localDescription);
		else
			description = "<" + localDescription + ">...";
		return "-" + localName + " " + description;
	}
}
