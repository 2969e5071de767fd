package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two references and branch if they are not equal.
 */
public class IF_ACMPNE extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ACMPNE()
	{
		init("if_acmpne", I_if_acmpne);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ACMPNE(Instruction target)
	{
		init("if_acmpne", I_if_acmpne);
		this.setReferee(target);
	}
}
