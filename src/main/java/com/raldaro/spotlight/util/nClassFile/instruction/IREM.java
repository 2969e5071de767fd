/*
 * Bytecode instruction irem, which takes the int remainder of two ints.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IREM extends Base
{
	public IREM()
	{
		init("irem", I_irem);
	}
}
