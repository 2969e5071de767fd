/*
 * Bytecode instruction ireturn, which returns an int from the current method.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IRETURN extends Base
{
	public IRETURN()
	{
		init("ireturn", I_ireturn);
	}
}
