package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack object is non-null.
 */
public class IFNONNULL extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IFNONNULL()
	{
		init("ifnonnull", I_ifnonnull);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFNONNULL(Instruction target)
	{
		init("ifnonnull", I_ifnonnull);
		this.setReferee(target);
	}
}
