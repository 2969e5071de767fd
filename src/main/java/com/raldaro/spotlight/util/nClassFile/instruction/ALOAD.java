/*
 * Builds an aload on a local slot, passing load operation and reference type to LoadStoreBase.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ALOAD extends LoadStoreBase
{
    ALOAD() {
    }

    public ALOAD(Slot slot) {
        super(slot, OP_LOAD, TYPE_REF);
    }

    public ALOAD(int slotno) {
        this(new Slot(slotno));
    }
}
