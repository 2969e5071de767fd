/*
 * Bytecode instruction idiv, which divides two ints on the stack.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IDIV extends Base
{
	public IDIV()
	{
		init("idiv", I_idiv);
	}
}
