package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lshr&quot; instruction.  The &quot;opcode&quot;
* for this class is 123 (0x7B).  This class has no attributes.
*/
public class LSHR
	extends Base
{
	public LSHR()
	{
		init("lshr", I_lshr);
	}
}
