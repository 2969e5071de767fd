/*
 * Bytecode instruction ishr, which shifts an int right, keeping its sign.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ISHR extends Base
{
	public ISHR()
	{
		init("ishr", I_ishr);
	}
}
