package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;l2f&quot; instruction.  The &quot;opcode&quot;
* for this class is 137 (0x89).  This class has no attributes.
*/
public class L2F
	extends Base
{
	/**
	 * Opcode 0x89; the instruction has no operands.
	 */
	public L2F()
	{
		init("l2f", I_l2f);
	}
}
