package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lshl&quot; instruction.  The &quot;opcode&quot;
* for this class is 121 (0x79).  This class has no attributes.
*/
public class LSHL
	extends Base
{
	public LSHL()
	{
		init("lshl", I_lshl);
	}
}
