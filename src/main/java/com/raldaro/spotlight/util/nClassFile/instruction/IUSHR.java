/*
 * Bytecode instruction iushr, which shifts an int right, filling with zeros.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IUSHR extends Base
{
	public IUSHR()
	{
		init("iushr", I_iushr);
	}
}
