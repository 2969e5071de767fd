package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lmul&quot; instruction.  The &quot;opcode&quot;
* for this class is 105 (0x69).  This class has no attributes.
*/
public class LMUL
	extends Base
{
	/**
	 * Opcode 0x69; the instruction has no operands.
	 */
	public LMUL()
	{
		init("lmul", I_lmul);
	}
}
