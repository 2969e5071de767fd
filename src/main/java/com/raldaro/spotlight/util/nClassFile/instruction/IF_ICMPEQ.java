package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if they are equal.
 */
public class IF_ICMPEQ extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ICMPEQ()
	{
		init("if_icmpeq", I_if_icmpeq);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPEQ(Instruction target)
	{
		init("if_icmpeq", I_if_icmpeq);
		this.setReferee(target);
	}
}
