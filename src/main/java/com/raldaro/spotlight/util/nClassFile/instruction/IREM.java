package com.raldaro.spotlight.util.nClassFile.instruction;

public class IREM extends Base
{
	public IREM()
	{
		init("irem", 0x70);
	}
}
