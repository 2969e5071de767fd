package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Conditional branch. This class takes care of all the memory and reference management issues.
 * <p>
 * When a branch instruction is loaded, the destination offset is read and later resolved to
 * the target instruction. When created from scratch, the target instruction is passed to the
 * constructor.
 */
class IfBase extends Base implements Referent, Cloneable
{
	protected Base targetInstruction;
	protected int targetOffset;

	IfBase()
	{
	}

	/** Constructor can take an Instruction reference. */
	IfBase(Instruction target)
	{
		setReferee(target);
	}

	/**
	 * Get the target instruction object. This may be null if the target has not been resolved.
	 */
	public Instruction getTarget()
	{
		return this.targetInstruction;
	}

	/**
	 * Set or reset the branch target.
	 */
	public void setTarget(Instruction target)
	{
		this.setReferee(target);
	}

	/**
	 * Loads the extra word and sets the target. The value must eventually be resolved.
	 */
	int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException
	{
		this.offset = offset;
		// The 16-bit offset is signed and is relative to this instruction's offset. It is resolved
		// later by resolveReferences().
		this.targetOffset = in.readShort();
		return 2;
	}

	/**
	 * Writes the opcode and the branch offset. Either targetInstruction is non-null or it is
	 * null and the targetOffset directly contains the correct data.
	 */
	void save(DataOutputStream out) throws IOException
	{
		if (!isAssigned())
			throw new IllegalStateException("Cannot save unassigned instruction");

		// The opcode is written as given. Conditional branches have no wide form, so the offset
		// must fit in a signed short.
		out.writeByte(this.opcode);
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;

		out.writeShort(this.targetOffset);
	}

	/**
	 * Returns the save size of the instruction.
	 */
	public int isize()
	{
		// One opcode byte plus a two-byte offset, always.
		return 3;
	}

	/**
	 * Resolves the branch target from the stored offset, unless it is already resolved.
	 */
	void resolveReferences()
	{
		if (!isAssigned())
			throw new IllegalStateException("Cannot resolve unassigned instruction");
		if (this.targetInstruction != null)
			return;
		// The second argument to findOffset is passed as true. The resulting target registers this
		// instruction as a referent.
		this.setReferee(segment.findOffset(this.offset + this.targetOffset, true));
	}

	void unresolveReferences()
	{
		if (this.targetInstruction != null)
			this.targetInstruction.removeReferent(this);
		this.targetInstruction = null;
	}

	/**
	 * Clone this instruction. The copy's targetInstruction is set to null.
	 */
	public Object clone()
	{
		// The offset is refreshed before copying because the copy keeps only targetOffset.
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;
		IfBase copy = (IfBase) super.clone();
		copy.targetInstruction = null;
		return copy;
	}

	/**
	 * Nicely formatted version of the branch instruction
	 */
	public String toInstructionString()
	{
		int dest = 0;

		// When the target is unresolved, 0 is printed as the destination.
		if (this.targetInstruction != null)
			dest = this.targetInstruction.getOffset();

		return (new StringBuffer()).append(getMnemonic()).append(" ").append(dest).toString();
	}

	/**
	 * Returns the hex dump for this instruction
	 */
	public String toHexString()
	{
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;
		return Base._toHex(new int[] { this.opcode, this.targetOffset },
				new int[] { 1, 2 });
	}

	public int getAffinity()
	{
		return AFFINITY_PRE;
	}

	public Instruction getReferee()
	{
		return this.targetInstruction;
	}

	/**
	 * The old target drops this referent before the new one records it, so no target lists a stale
	 * branch.
	 */
	public void setReferee(Instruction instr)
	{
		if (this.targetInstruction != null)
			this.targetInstruction.removeReferent(this);
		this.targetInstruction = (Base) instr;
		if (instr != null)
			instr.addReferent(this);
	}
}
