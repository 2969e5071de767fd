package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if destination is smaller than or equal to source.
 */
public class IF_ICMPLE extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file
	 * later.
	 */
	IF_ICMPLE()
	{
		init("if_icmple", I_if_icmple);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPLE(Instruction target)
	{
		init("if_icmple", I_if_icmple);
		this.setReferee(target);
	}
}
