package com.raldaro.spotlight.util.nClassFile.instruction;

public class DLOAD extends LoadStoreBase
{
    DLOAD() {
    }

    /**
     * Arguments 0 and 3 are passed to LoadStoreBase; DSTORE differs only in the first value.
     */
    public DLOAD(Slot slot) {
        super(slot, 0, 3);
    }

    public DLOAD(int slotno) {
        this(new Slot(slotno));
    }
}
