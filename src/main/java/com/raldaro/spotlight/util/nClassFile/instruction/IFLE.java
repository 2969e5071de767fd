package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is less than or equal to 0
 */
public class IFLE extends IfBase
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFLE()
	{
		init("ifle", I_ifle);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFLE(Instruction target)
	{
		init("ifle", I_ifle);
		this.setReferee(target);
	}
}
