/*
 * Bytecode instruction isub, which subtracts the top two ints on the stack.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ISUB extends Base
{
	public ISUB()
	{
		init("isub", I_isub);
	}
}
