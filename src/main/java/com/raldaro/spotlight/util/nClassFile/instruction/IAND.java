/*
 * Bytecode instruction iand, which takes the bitwise AND of two ints.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IAND extends Base
{
	public IAND()
	{
		init("iand", I_iand);
	}
}
