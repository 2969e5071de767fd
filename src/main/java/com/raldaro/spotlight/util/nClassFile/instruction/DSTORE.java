/*
 * Builds a dstore on a local slot; LoadStoreBase gets the store operation and double type, and an
 * int becomes a new Slot.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DSTORE extends LoadStoreBase
{
    DSTORE() {
    }

    public DSTORE(Slot slot) {
        super(slot, OP_STORE, TYPE_DOUBLE);
    }

    public DSTORE(int slotno) {
        this(new Slot(slotno));
    }
}
