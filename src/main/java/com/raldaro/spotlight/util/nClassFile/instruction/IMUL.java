/*
 * Bytecode instruction imul, which multiplies the top two ints on the stack.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IMUL extends Base
{
	public IMUL()
	{
		init("imul", I_imul);
	}
}
