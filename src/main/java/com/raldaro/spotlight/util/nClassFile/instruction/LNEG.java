package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;lneg&quot; instruction.  The &quot;opcode&quot;
* for this class is 117 (0x75).  This class has no attributes.
*/
public class LNEG
	extends Base
{
	/**
	 * Opcode 0x75; the instruction has no operands.
	 */
	public LNEG()
	{
		init("lneg", I_lneg);
	}
}
