/*
 * Bytecode instruction iadd, which adds the top two ints on the stack.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IADD extends Base
{
	public IADD()
	{
		init("iadd", I_iadd);
	}
}
