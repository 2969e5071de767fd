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
		init("ifgt", I_ifgt);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFGT(Instruction target)
	{
		init("ifgt", I_ifgt);
		this.setReferee(target);
	}
}
