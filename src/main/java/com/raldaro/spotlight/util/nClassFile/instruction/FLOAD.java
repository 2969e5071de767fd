/*
 * Builds an fload on a local slot, passing load operation and float type to LoadStoreBase.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FLOAD extends LoadStoreBase
{
    FLOAD() {
    }

    public FLOAD(Slot slot) {
        super(slot, OP_LOAD, TYPE_FLOAT);
    }

    public FLOAD(int slotno) {
        this(new Slot(slotno));
    }
}
