package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if destination is greater than source.
 */
public class IF_ICMPGT extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ICMPGT()
	{
		init("if_icmpgt", I_if_icmpgt);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPGT(Instruction target)
	{
		init("if_icmpgt", I_if_icmpgt);
		this.setReferee(target);
	}
}
