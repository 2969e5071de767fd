/*
 * Bytecode instruction i2b, which narrows an int on the stack to byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class I2B extends Base
{
	public I2B()
	{
		init("i2b", I_i2b);
	}
}
