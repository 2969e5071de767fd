/*
 * Bytecode instruction i2s, which narrows an int on the stack to short.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2S extends Base
{
	public I2S()
	{
		init("i2s", I_i2s);
	}
}
