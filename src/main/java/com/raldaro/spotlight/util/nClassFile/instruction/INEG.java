/*
 * Bytecode instruction ineg, which negates the int on top of the stack.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class INEG extends Base
{
	public INEG()
	{
		init("ineg", I_ineg);
	}
}
