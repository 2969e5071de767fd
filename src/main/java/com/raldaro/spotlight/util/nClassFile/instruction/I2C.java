/*
 * Bytecode instruction i2c, which narrows an int on the stack to char.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2C extends Base
{
	public I2C()
	{
		init("i2c", I_i2c);
	}
}
