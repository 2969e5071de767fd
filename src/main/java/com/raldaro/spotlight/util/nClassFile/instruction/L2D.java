package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;l2d&quot; instruction.  The &quot;opcode&quot;
* for this class is 138 (0x8A).  This class has no attributes.
*/
public class L2D
	extends Base
{
	/**
	 * Opcode 0x8A; the instruction has no operands.
	 */
	public L2D()
	{
		init("l2d", I_l2d);
	}
}
