package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lsub&quot; instruction.  The &quot;opcode&quot;
* for this class is 101 (0x65).  This class has no attributes.
*/
public class LSUB
	extends Base
{
	public LSUB()
	{
		init("lsub", I_lsub);
	}
}
