/*
 * Bytecode instruction i2f, which converts an int on the stack to float.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2F extends Base
{
	public I2F()
	{
		init("i2f", I_i2f);
	}
}
