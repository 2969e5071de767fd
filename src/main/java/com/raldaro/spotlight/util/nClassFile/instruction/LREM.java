package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lrem&quot; instruction.  The &quot;opcode&quot;
* for this class is 113 (0x71).  This class has no attributes.
*/
public class LREM
	extends Base
{
	public LREM()
	{
		init("lrem", I_lrem);
	}
}
