/*
 * Builds an fstore on a local slot; LoadStoreBase gets the store operation and float type, and an
 * int becomes a new Slot.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FSTORE extends LoadStoreBase
{
    FSTORE() {
    }

    public FSTORE(Slot slot) {
        super(slot, OP_STORE, TYPE_FLOAT);
    }

    public FSTORE(int slotno) {
        this(new Slot(slotno));
    }
}
