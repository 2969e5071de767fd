/*
 * Builds a dload on a local slot, passing load operation and double type to LoadStoreBase.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DLOAD extends LoadStoreBase
{
    DLOAD() {
    }

    public DLOAD(Slot slot) {
        super(slot, OP_LOAD, TYPE_DOUBLE);
    }

    public DLOAD(int slotno) {
        this(new Slot(slotno));
    }
}
