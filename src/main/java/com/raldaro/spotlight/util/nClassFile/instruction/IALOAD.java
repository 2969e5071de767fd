/*
 * Bytecode instruction iaload, which loads an int from an array element.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class IALOAD extends Base
{
	public IALOAD()
	{
		init("iaload", I_iaload);
	}
}
