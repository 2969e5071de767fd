package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lastore&quot; instruction.  The &quot;opcode&quot;
* for this class is 80 (0x50).  This class has no attributes.
*/
public class LASTORE
	extends Base
{
	/**
	 * Opcode 0x50; the instruction has no operands.
	 */
	public LASTORE()
	{
		init("lastore", I_lastore);
	}
}
