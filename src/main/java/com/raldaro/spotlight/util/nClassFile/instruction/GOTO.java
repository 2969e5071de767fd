/*
 * Models an unconditional jump that can be read from bytecode and written back to it. Loading
 * stores only the raw relative offset, and resolveReferences later turns it into a target
 * instruction through the segment. setReferee keeps the target's referent list in step with the
 * targetInstruction field. Before saving, sizing, naming or dumping, the offset is recomputed from
 * the target's current offset, so the choice of short or wide form follows the target if it moves.
 * Offsets from -0x7fff to 0x7fff use the 3-byte goto form, and any other offset uses the 5-byte
 * goto_w form.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An unconditional jump instruction (not subroutine).
 * 
 */
public class GOTO extends Base implements Referent, Cloneable
{
	/** The jump target, if we have resolved it */
	protected Base targetInstruction;

	/** The target in branch offset form */
	protected int targetOffset;

	GOTO()
	{
	}

	/**
	 * Constructor taking the target instruction
	 */
	public GOTO(Instruction target)
	{
		setReferee(target);
	}

	/**
	 * Return the target instruction for this GOTO
	 */
	public Instruction getTarget()
	{
		return this.targetInstruction;
	}

	/**
	 * Set the target instruction
	 */
	public void setTarget(Instruction target)
	{
		this.setReferee(target);
	}

	/**
	 * Returns the number of operand bytes read, not counting the opcode: 2 for opcode 0xa7, and 4
	 * for any other opcode, which is read as the wide form.
	 */
	int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException
	{
		// Setup private state
		this.offset = offset;

		if (opcode == 0xa7) // GOTO
		{
			this.targetOffset = in.readShort();
			return 2;
		}
		else
		// GOTO_W
		{
			this.targetOffset = in.readInt();
			return 4;
		}
	}

	void save(DataOutputStream out) throws IOException
	{
		if (!isAssigned())
			throw new IllegalStateException("Cannot save unassigned instruction");
		// A resolved target takes priority over the loaded offset. For example, this jump at 10
		// with its target at 40000 gives 39990, which is above 0x7fff, so goto_w is written.
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;
		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
		{
			out.writeByte(0xc8); // GOTO_W
			out.writeInt(this.targetOffset);
		}
		else
		{
			out.writeByte(0xa7); // GOTO
			out.writeShort(this.targetOffset);
		}
	}

	/**
	 * Size includes the opcode byte, so it must agree with what save writes for the same offset:
	 * 1+4 for the wide form, 1+2 otherwise.
	 */
	public int isize()
	{
		if (this.targetInstruction != null)
			targetOffset = this.targetInstruction.getOffset() - this.offset;
		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
			return 5;
		return 3;
	}

	public String getMnemonic()
	{
		if (this.targetInstruction != null)
			targetOffset = this.targetInstruction.getOffset() - this.offset;
		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
			return "goto_w";
		return "goto";
	}

	public int getOpcode()
	{
		if (this.targetInstruction != null)
			targetOffset = this.targetInstruction.getOffset() - this.offset;
		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
			return 0xc8; // GOTO_W
		return 0xa7; // GOTO
	}

	void resolveReferences()
	{
		if (!isAssigned())
			throw new IllegalStateException("Cannot resolve unassigned instruction");
		if (this.targetInstruction != null)
			return;
		// The target is looked up by absolute offset. A jump at 10 with a stored offset of -4
		// resolves to the instruction at 6.
		this.setReferee(segment.findOffset(this.offset + this.targetOffset, true));
	}

	void unresolveReferences()
	{
		if (this.targetInstruction != null)
			this.targetInstruction.removeReferent(this);
		this.targetInstruction = null;
	}

	/**
	 * Clone this instruction.
	 */
	public Object clone()
	{
		// The offset is refreshed first so the copy keeps the same relative jump. The copy's
		// target is cleared so it is not registered with the original's target, and it must be
		// resolved again.
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;
		GOTO copy = (GOTO) super.clone();
		copy.targetInstruction = null;
		return copy;
	}

	/**
	 * Nicely formatted version of the GOTO instruction
	 */
	public String toInstructionString()
	{
		// Prints the absolute target offset, or 0 when unresolved. The mnemonic here comes from
		// the stored offset without recomputing it.
		int dest = 0;

		if (this.targetInstruction != null)
			dest = this.targetInstruction.getOffset();

		String mnemonic = null;

		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
			mnemonic = "goto_w";
		else
			mnemonic = "goto";

		return (new StringBuffer()).append(mnemonic).append(" ").append(dest).toString();
	}

	/**
	 * Returns the hex dump for this instruction
	 */
	public String toHexString()
	{
		if (this.targetInstruction != null)
			this.targetOffset = this.targetInstruction.getOffset() - this.offset;
		int code = 0;
		int len = 0;
		if (this.targetOffset < -0x7fff || this.targetOffset > 0x7fff)
		{
			code = 200;
			len = 4;
		}
		else
		{
			code = 167;
			len = 2;
		}
		return Base._toHex(new int[] { code, this.targetOffset }, new int[] { 1, len });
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
	 * The jump is removed from the old target's referents before it is added to the new target's,
	 * and passing null just detaches it. The cast means any target passed in must be a Base.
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
