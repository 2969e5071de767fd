package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IINC instruction. This instruction is unusual in that it can be normal or wide by itself.
 * It is wide if it has an increment value greater than (or less than) 0x7f, or if it refers to
 * a slot index greater than 255.
 * <p>
 * Slots are allocated for this instruction when assigned to a segment.
 * <p>
 * An instruction with an increment value >127 can be created but will be saved as a wide
 * instruction.
 */
public class IINC extends Base implements Cloneable
{
	/**
	 * The slot value for the IINC
	 */
	private Slot slot;

	/**
	 * The increment amount
	 */
	private int increment;

	/**
	 * This is used for loading. The slot and increment are filled in by load().
	 */
	IINC()
	{
		init("iinc", I_iinc);
	}

	/**
	 * Construct IINC targeting a particular slot with the given increment.
	 * 
	 * @param slot The slot to increment
	 * @param increment The amount to increment by
	 */
	public IINC(int slot, int increment)
	{
		this(new Slot(slot), increment);
	}

	/**
	 * Construct IINC targeting a particular slot with the given increment.
	 * 
	 * @param slot A Slot object
	 * @param increment The amount of the increment
	 */
	public IINC(Slot slot, int increment)
	{
		// The slot is only replaced by the segment's shared Slot once assignTo() runs.
		this.slot = slot;
		this.setIncrement(increment);
		init("iinc", I_iinc);
	}

	public String getMnemonic()
	{
		// This checks only the slot. A large increment also makes the saved form wide, but the
		// mnemonic stays "iinc".
		if (this.slot.slotNumber > 0xff)
			return "iinc_w";
		return "iinc";
	}

	/**
	 * Get IINC increment value.
	 */
	public int getIncrement()
	{
		return this.increment;
	}

	/**
	 * Set the IINC slot increment. This value may cause the instruction to get wide on rewrite.
	 */
	public void setIncrement(int increment)
	{
		// The accepted range is -32767 to 32767, so -32768 is rejected even though a wide form can
		// hold it.
		if (increment < -0x7fff || increment > 0x7fff)
			throw new IllegalArgumentException("IINC increment must be between -0x7fff and 0x7fff");
		this.increment = increment;
	}

	/**
	 * Implementation of method to load from the ClassFile
	 * 
	 * @param offset The offset in the segment
	 */
	int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException
	{
		// Setup private state
		this.offset = offset;
		int result = 0;
		// The wide form holds an unsigned 16-bit slot and a signed 16-bit increment. The narrow
		// form holds an unsigned byte and a signed byte.
		if (isWide)
		{
			this.slot = new Slot(in.readUnsignedShort());
			this.increment = in.readShort();
			result = 4;
		}
		else
		{
			this.slot = new Slot(in.readUnsignedByte());
			this.increment = in.readByte();
			result = 2;
		}
		return result;
	}

	/**
	 * The instruction can be saved as wide or regular depending on the slot index and the
	 * increment amount.
	 * 
	 * @return Returns true if the instruction is saved as a wide instruction.
	 */
	private boolean isWide()
	{
		// For example, increment 200 or slot 300 needs the six-byte wide form, while increment -5
		// in slot 3 fits in three bytes.
		return (this.increment < -127 || this.increment > 127 || this.slot.slotNumber > 0xff);
	}

	/**
	 * Save the new slot value in the class file.
	 * 
	 * @param out The data output stream to save to.
	 */
	void save(DataOutputStream out) throws IOException
	{
		if (!isAssigned())
			throw new IllegalStateException("Instruction not assigned to a Segment");
		if (isWide())
		{
			out.writeByte(0xc4); // WIDE
			out.writeByte(0x84); // IINC
			out.writeShort(this.slot.slotNumber);
			out.writeShort(this.increment);
		}
		else
		{
			out.writeByte(0x84); // IINC
			out.writeByte(this.slot.slotNumber);
			out.writeByte(this.increment);
		}
	}

	/**
	 * The ISIZE method must return the load+save size of the instruction as it would be saved..
	 */
	public int isize()
	{
		// This checks assignment for consistency with save(), since the slot is only final after
		// assignTo().
		if (!isAssigned())
			throw new IllegalStateException("Instruction not assigned to a Segment");
		if (isWide())
		{
			return 6;
		}
		else
			return 3;
	}

	/**
	 * The slot is swapped for the instance held by the segment's slot manager, so that slot
	 * renumbering reaches this instruction.
	 */
	void assignTo(SegmentImpl segment)
	{
		super.assignTo(segment);
		this.slot = segment.getSlotManager().addSlot(this.slot);
	}

	/**
	 * Nicely formatted version of the IINC instruction
	 */
	public String toInstructionString()
	{
		return (new StringBuffer()).append(getMnemonic()).append(" #").append(this.slot.slotNumber)
				.append(" #").append(this.increment).toString();
	}

	/**
	 * Returns the hex dump for this instruction
	 */
	public String toHexString()
	{
		if (isWide())
		{
			return Base._toHex(
					new int[] { 196, 132, this.slot.slotNumber, this.increment },
					new int[] { 1, 1, 2, 2 });
		}
		else
		{
			return Base._toHex(new int[] { 0x84, this.slot.slotNumber, this.increment }, new int[] {
					1, 1, 1 });
		}
	}

	public String getInstructionComment()
	{
		if (isAssigned())
		{
			// This returns null when the segment has no local variable table or the slot has no
			// mapping at this instruction.
			LocalVariableTable lvt = this.segment.getLocalVariableTable(false);
			if (lvt != null)
			{
				String[] info = lvt.mapSlotForInstruction(this.slot.slotNumber, this);
				if (info != null)
				{
					// info[1] is passed as a descriptor and info[0] as the name, giving text like
					// "int i += 1".
					return (new StringBuffer()).append(new Descriptor(info[1]).getSignature(null,
							info[0])).append(" += ").append(this.increment).toString();
				}
			}
		}
		return null;
	}
}
