package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lxor&quot; instruction.  The &quot;opcode&quot;
* for this class is 131 (0x83).  This class has no attributes.
*/
public class LXOR
	extends Base
{
	public LXOR()
	{
		init("lxor", I_lxor);
	}
}
