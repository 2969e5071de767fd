package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lor&quot; instruction.  The &quot;opcode&quot;
* for this class is 129 (0x81).  This class has no attributes.
*/
public class LOR
	extends Base
{
	public LOR()
	{
		init("lor", I_lor);
	}
}
