package com.raldaro.spotlight.util.nClassFile.instruction;

public class DSTORE extends LoadStoreBase
{
    DSTORE() {
    }

    /**
     * Arguments 1 and 3 are passed to LoadStoreBase; DLOAD differs only in the first value.
     */
    public DSTORE(Slot slot) {
        super(slot, 1, 3);
    }

    public DSTORE(int slotno) {
        this(new Slot(slotno));
    }
}
