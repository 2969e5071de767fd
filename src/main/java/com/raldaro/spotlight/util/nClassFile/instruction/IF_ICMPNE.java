package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if they are not equal.
 */
public class IF_ICMPNE extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ICMPNE()
	{
		init("if_icmpne", I_if_icmpne);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPNE(Instruction target)
	{
		init("if_icmpne", I_if_icmpne);
		this.setReferee(target);
	}
}
