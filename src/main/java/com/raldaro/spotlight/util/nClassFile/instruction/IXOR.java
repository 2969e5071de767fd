/*
 * Bytecode instruction ixor, which takes the bitwise XOR of two ints.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IXOR extends Base
{
	public IXOR()
	{
		init("ixor", I_ixor);
	}
}
