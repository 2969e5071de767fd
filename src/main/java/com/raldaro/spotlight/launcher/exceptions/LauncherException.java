/*
 * Checked exception carrying a message; LauncherHttpSocket wraps host and I/O failure messages in
 * it.
 */
package com.raldaro.spotlight.launcher.exceptions;

public class LauncherException  extends Exception
{
	public LauncherException( String aMessage )
	{
		super( aMessage );
	}
}
