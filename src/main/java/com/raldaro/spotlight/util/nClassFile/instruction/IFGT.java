package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is greater than 0
 */
public class IFGT extends IfBase
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFGT()
	{
		init("ifgt", 0x9d);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFGT(Instruction target)
	{
		init("ifgt", 0x9d);
		this.setReferee(target);
	}
}
