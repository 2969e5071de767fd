package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* <p>This class implements the JVM <em>lload</em> instruction.</p>
* <p>This instruction loads the contents of the specified slot on to the stack.</p>
*/
public class LLOAD
	extends LoadStoreBase
{
	LLOAD()
	{
	}

	public LLOAD(Slot slot)
	{
		// The two numeric arguments are codes read by LoadStoreBase; LSTORE passes 0x01 as the
		// first one.
		super(slot, OP_LOAD, TYPE_LONG);
	}

	public LLOAD(int slotNo)
	{
		this(new Slot(slotNo));
	}
}
