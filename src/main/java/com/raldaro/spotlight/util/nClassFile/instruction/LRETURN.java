package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lreturn&quot; instruction.  The &quot;opcode&quot;
* for this class is 173 (0xAD).  This class has no attributes.
*/
public class LRETURN
	extends Base
{
	public LRETURN()
	{
		init("lreturn", I_lreturn);
	}
}
