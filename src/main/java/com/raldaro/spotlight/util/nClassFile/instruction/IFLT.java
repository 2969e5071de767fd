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
		init("iflt", 0x9b);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFLT(Instruction target)
	{
		init("iflt", 0x9b);
		this.setReferee(target);
	}
}
