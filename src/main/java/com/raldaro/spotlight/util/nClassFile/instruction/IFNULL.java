package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack object is null
 */
public class IFNULL extends IfBase
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFNULL()
	{
		init("ifnull", I_ifnull);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFNULL(Instruction target)
	{
		init("ifnull", I_ifnull);
		this.setReferee(target);
	}
}
