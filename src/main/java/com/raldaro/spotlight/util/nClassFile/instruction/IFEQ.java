package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Branch if the top stack int is 0
 */
public class IFEQ extends IfBase implements Cloneable
{
	/**
	 * The target is left unset; load() and resolveReferences() supply it later.
	 */
	IFEQ()
	{
		init("ifeq", I_ifeq);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IFEQ(Instruction target)
	{
		init("ifeq", I_ifeq);
		this.setReferee(target);
	}
}
