/*
 * Bytecode instruction i2d, which converts an int on the stack to double.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2D extends Base
{
	public I2D()
	{
		init("i2d", I_i2d);
	}
}
