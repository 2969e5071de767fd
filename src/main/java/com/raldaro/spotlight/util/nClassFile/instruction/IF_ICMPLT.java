package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * Compare two ints and branch if destination is less than source.
 */
public class IF_ICMPLT extends IfBase
{
	/**
	 * The target is left unset until load() and resolveReferences() set it from the class file.
	 */
	IF_ICMPLT()
	{
		init("if_icmplt", I_if_icmplt);
	}

	/**
	 * Constructor can take an Instruction reference.
	 */
	public IF_ICMPLT(Instruction target)
	{
		init("if_icmplt", I_if_icmplt);
		this.setReferee(target);
	}
}
