/*
 * Unchecked exception that Command.parse throws to carry the usage text when a help switch is
 * seen.
 */
package com.raldaro.spotlight.util.commandParser;

public class HelpInformation extends RuntimeException
{
	HelpInformation(String anExecutionCommand)
	{
		super(anExecutionCommand);
	}
}
