package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two references and branch if they are equal.
 */
public class IF_ACMPEQ extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ACMPEQ()
	{
		init("if_acmpeq", I_if_acmpeq);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ACMPEQ(Instruction target)
	{
		init("if_acmpeq", I_if_acmpeq);
		this.setReferee(target);
	}
}
