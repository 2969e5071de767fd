package com.raldaro.spotlight.util.nClassFile.instruction;

public class IOR extends Base
{
	public IOR()
	{
		init("ior", 0x80);
	}
}
