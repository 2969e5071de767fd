package com.raldaro.spotlight.util.nClassFile.instruction;

public class INEG extends Base
{
	public INEG()
	{
		init("ineg", 0x74);
	}
}
