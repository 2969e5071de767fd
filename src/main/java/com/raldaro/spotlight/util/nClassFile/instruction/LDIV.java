package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;ldiv&quot; instruction.  The &quot;opcode&quot;
* for this class is 109 (0x6D).  This class has no attributes.
*/
public class LDIV
	extends Base
{
	/**
	 * Opcode 0x6D; the instruction has no operands.
	 */
	public LDIV()
	{
		init("ldiv", I_ldiv);
	}
}
