/*
 * Bytecode instruction ior, which takes the bitwise OR of two ints.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IOR extends Base
{
	public IOR()
	{
		init("ior", I_ior);
	}
}
