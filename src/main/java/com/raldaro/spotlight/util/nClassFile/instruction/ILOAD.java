package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * The ILOAD instruction.
 */
public class ILOAD extends LoadStoreBase
{
	/**
	 * This is used for loading. The slot is filled in from the class file.
	 */
	ILOAD()
	{
	}

	/**
	 * Create instruction targeting a passed slot.
	 */
	public ILOAD(Slot slot)
	{
		// The two integer arguments distinguish load from store and pick the int type in
		// LoadStoreBase. ISTORE passes 1 where this passes 0.
		super(slot, OP_LOAD, TYPE_INT);
	}

	/**
	 * Create instruction targeting a particular logical slot. Remember that double and long take
	 * two logical slots.
	 */
	public ILOAD(int slotNo)
	{
		this(new Slot(slotNo));
	}
}
