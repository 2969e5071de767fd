/*
 * Bytecode instruction i2l, which widens an int on the stack to long.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2L extends Base
{
	public I2L()
	{
		init("i2l", I_i2l);
	}
}
