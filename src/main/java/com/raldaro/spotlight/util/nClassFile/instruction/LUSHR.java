package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lushr&quot; instruction.  The &quot;opcode&quot;
* for this class is 125 (0x7D).  This class has no attributes.
*/
public class LUSHR
	extends Base
{
	public LUSHR()
	{
		init("lushr", I_lushr);
	}
}
