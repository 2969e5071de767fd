/*
 * Bytecode instruction iastore, which stores an int into an array element.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IASTORE extends Base
{
	public IASTORE()
	{
		init("iastore", I_iastore);
	}
}
