package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* This class implements the JVM &quot;land&quot; instruction.  The &quot;opcode&quot;
* for this class is 127 (0x7F).  This class has no attributes.
*/
public class LAND
	extends Base
{
	/**
	 * Opcode 0x7F; the instruction has no operands.
	 */
	public LAND()
	{
		init("land", I_land);
	}
}
