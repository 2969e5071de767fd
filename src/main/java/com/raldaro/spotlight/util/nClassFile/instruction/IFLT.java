package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is less than 0
 */
public class IFLT extends IfBase
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFLT()
	{
		init("iflt", I_iflt);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFLT(Instruction target)
	{
		init("iflt", I_iflt);
		this.setReferee(target);
	}
}
