package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;l2i&quot; instruction.  The &quot;opcode&quot;
* for this class is 136 (0x88).  This class has no attributes.
*/
public class L2I
	extends Base
{
	/**
	 * Opcode 0x88; the instruction has no operands.
	 */
	public L2I()
	{
		init("l2i", I_l2i);
	}
}
