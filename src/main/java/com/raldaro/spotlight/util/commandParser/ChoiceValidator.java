/*
 * Restricts a parameter to a fixed set of localized option names and accepts either an exact name
 * or an unambiguous prefix of one.
 */
package com.raldaro.spotlight.util.commandParser;

public class ChoiceValidator extends Validator
{

	private String options[];

	public ChoiceValidator(CmdArgument anArgument, String someOptions[])
	{
		super(anArgument);
		// Each option is shown under its localized name, taken from the resource
		// "choice.<option>.name" of the owning argument. These localized names are what users must
		// type and what getValue returns.
		options = new String[someOptions.length];
		for (int i = 0; i < someOptions.length; i++)
			options[i] = anArgument.getResource("choice." + someOptions[i]
					+ ".name", someOptions[i]);
	}

	public Object getValue(String aValue) throws ParseException
	{
		String matched = null;

		// Checking exact matches over all options first lets an option that is a prefix of another
		// resolve. For example, with {"in", "inside"}, the input "in" returns "in".
		for (int i = 0; i < options.length; i++)
			if (options[i].equals(aValue))
				return aValue;

		// Prefix resolution: with {"start", "stop"}, "sta" returns "start", while "st" matches
		// both and throws ambiguousChoice.
		for (int i = 0; i < options.length; i++)
		{
			// Exact match -- return it immediately
			if (options[i].equals(aValue))
				return aValue;
			if (!options[i].startsWith(aValue))
				continue;
			if (matched != null)
				throw new ParseException(arg.getCommand().getSuite(),
						"ambiguousChoice", "value {0} ambiguous: {1} or {2}",
						new Object[]
						{ aValue, matched, options[i] });
			matched = options[i];
		}

		if (matched == null)
			throw new ParseException(arg.getCommand().getSuite(),
					"invalidChoice", "value {0} is invalid; must be one of {1}",
					new Object[]
					{ aValue, getDescription("") });
		return matched;
	}

	public String getDescription(String aDescription)
	{
		// Expects at least one option. The output looks like "start | stop".
		String result = options[0];
		for (int i = 1; i < options.length; i++)
			result += " | " + options[i];

		return result;
	}
}
