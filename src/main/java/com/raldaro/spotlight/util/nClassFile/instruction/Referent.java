package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
	* An object that refers to an instruction (its referee), with an affinity
	* telling whether it applies before or after that instruction.
	*/
public interface Referent { 

	/**
	 * AFFINITY_PRE means before the referee and AFFINITY_POST means after it.
	 */
	public final static int AFFINITY_PRE = 0,
					AFFINITY_POST = 1;

 	/**
	 * Set the Instruction this Referent is pointing to
	 * @param referee the instruction this Referent is supposed to be, or null
	 */
	public void setReferee(Instruction referee);
	
	/**
	 * Get an Instruction this Referent is pointing to
	 * @return the instruction this Referent is pointing to, or null
	 */
	public Instruction getReferee();
	
	
	/**
	 * Returns the affinity of this referent.
	 * @see #AFFINITY_PRE
	 * @see #AFFINITY_POST
	 **/
	public int getAffinity();
}
