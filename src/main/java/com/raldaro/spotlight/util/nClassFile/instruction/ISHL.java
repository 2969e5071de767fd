/*
 * Bytecode instruction ishl, which shifts an int left by a count.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ISHL extends Base
{
	public ISHL()
	{
		init("ishl", I_ishl);
	}
}
