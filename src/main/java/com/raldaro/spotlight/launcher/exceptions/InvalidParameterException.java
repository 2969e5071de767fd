/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.raldaro.spotlight.launcher.exceptions;

public class InvalidParameterException extends Exception
{
	public InvalidParameterException( String aMessage )
	{
		super( aMessage );
	}
}
