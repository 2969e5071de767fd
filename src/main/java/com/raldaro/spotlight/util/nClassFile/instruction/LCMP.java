package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lcmp&quot; instruction.  The &quot;opcode&quot;
* for this class is 148 (0x94).  This class has no attributes.
*/
public class LCMP
	extends Base
{
	/**
	 * Opcode 0x94; the instruction has no operands.
	 */
	public LCMP()
	{
		init("lcmp", I_lcmp);
	}
}
