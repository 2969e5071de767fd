package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is not 0
 */
public class IFNE extends IfBase implements Cloneable
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFNE()
	{
		init("ifne", I_ifne);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFNE(Instruction target)
	{
		init("ifne", I_ifne);
		this.setReferee(target);
	}
}
