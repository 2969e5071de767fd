package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * The ISTORE instruction.
 */
public class ISTORE extends LoadStoreBase
{
	/**
	 * This is used for loading. The slot is filled in from the class file.
	 */
	ISTORE()
	{
	}

	/**
	 * Create instruction targeting a passed slot.
	 */
	public ISTORE(Slot slot)
	{
		// The 1 marks a store, compared with 0 in ILOAD. The 0 selects the int type.
		super(slot, OP_STORE, TYPE_INT);
	}

	/**
	 * Create instruction targeting a particular logical slot. Remember that double and long take
	 * two logical slots.
	 */
	public ISTORE(int slotNo)
	{
		this(new Slot(slotNo));
	}
}
