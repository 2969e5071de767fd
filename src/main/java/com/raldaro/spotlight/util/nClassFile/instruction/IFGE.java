package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is greater than or equal to 0
 */
public class IFGE extends IfBase
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFGE()
	{
		init("ifge", I_ifge);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFGE(Instruction target)
	{
		init("ifge", I_ifge);
		this.setReferee(target);
	}
}
