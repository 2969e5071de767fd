/*
 * Builds an astore on a local slot; LoadStoreBase gets the store operation and reference type, and
 * an int becomes a new Slot.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ASTORE extends LoadStoreBase
{
    ASTORE() {
    }

    public ASTORE(Slot slot) {
        super(slot, OP_STORE, TYPE_REF);
    }

    public ASTORE(int slotno) {
        this(new Slot(slotno));
    }
}
