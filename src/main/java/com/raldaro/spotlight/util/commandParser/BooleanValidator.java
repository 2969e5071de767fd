/*
 * Parses a command-line parameter as a boolean, accepting only the exact lower-case words "true"
 * and "false" after trimming.
 */
package com.raldaro.spotlight.util.commandParser;

public class BooleanValidator extends Validator
{

	public BooleanValidator(CmdArgument anArgument)
	{
		super(anArgument);
	}

	public Object getValue(String aValue) throws ParseException
	{
		aValue = aValue.trim();
		int len = aValue.length();
		// The length test rejects anything that cannot be one of the two words before comparing.
		// Matching is case-sensitive, so "TRUE" passes the length test but still fails.
		if (len < 4 || len > 5)
			throw new ParseException(arg.getCommand().getSuite(),
					"malformedBoolean", "value {0} is an invalid boolean",
					new Object[]
					{ aValue });

		// Check for boolean value
		if ("true".equals(aValue))
			return Boolean.TRUE;
		if ("false".equals(aValue))
			return Boolean.FALSE;
		throw new ParseException(arg.getCommand().getSuite(),
				"malformedBoolean", "value {0} is an invalid boolean",
				new Object[]
				{ aValue });
	}

	public String getDescription(String aDescription)
	{
		return "<true,false>";
	}
}
