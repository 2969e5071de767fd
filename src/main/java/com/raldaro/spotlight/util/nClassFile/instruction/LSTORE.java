package com.raldaro.spotlight.util.nClassFile.instruction;

/**
* <p>This class implements the JVM <em>lstore</em> instruction.</p>
* <p>This instruction stores the contents of the stack in to the specified slot.</p>
*/
public class LSTORE
	extends LoadStoreBase
{
	LSTORE()
	{
	}

	public LSTORE(Slot slot)
	{
		super(slot, OP_STORE, TYPE_LONG);
	}

	public LSTORE(int slotNo)
	{
		this(new Slot(slotNo));
	}
}
