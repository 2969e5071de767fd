package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;laload&quot; instruction.  The &quot;opcode&quot;
* for this class is 47 (0x2F).  This class has no attributes.
*/
public class LALOAD
	extends Base
{
	/**
	 * Opcode 0x2F; the instruction has no operands.
	 */
	public LALOAD()
	{
		init("laload", I_laload);
	}
}
