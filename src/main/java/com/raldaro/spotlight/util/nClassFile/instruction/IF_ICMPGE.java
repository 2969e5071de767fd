package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if destination is greater than or equal to source.
 */
public class IF_ICMPGE extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file
	 * later.
	 */
	IF_ICMPGE()
	{
		init("if_icmpge", I_if_icmpge);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPGE(Instruction target)
	{
		init("if_icmpge", I_if_icmpge);
		this.setReferee(target);
	}
}
