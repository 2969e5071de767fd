package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;ladd&quot; instruction.  The &quot;opcode&quot;
* for this class is 97 (0x61).  This class has no attributes.
*/
public class LADD
	extends Base
{
	/**
	 * Opcode 0x61; the instruction has no operands.
	 */
	public LADD()
	{
		init("ladd", I_ladd);
	}
}
