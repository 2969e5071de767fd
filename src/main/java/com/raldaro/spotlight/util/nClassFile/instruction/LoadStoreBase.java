/*
 * Models every local-variable load and store instruction with one class holding an operation (load
 * or store), a type code (int, long, float, double, reference) and a Slot. load decodes an opcode
 * byte into these three, and getOpcode and getMnemonic rebuild it from them. save, isize and
 * toHexString each pick the same encoding from the slot number: a one-byte folded form for slots
 * 0–3, opcode plus byte index for 4–255, and a 0xc4 prefix with a two-byte index above 255.
 * assignTo must run before save or isize, which throw otherwise.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A common class for all local variable load & store instructions.
 */
class LoadStoreBase extends Base implements Cloneable {

    /**
     * Indexed by op; getMnemonic joins a types letter with one of these words, e.g. "i" + "load".
     */
    private static final String [] ops = { "load", "store" };
    /** Operation instruction */
    public static final int OP_LOAD  = 0;
    /** Operation instruction */
    public static final int OP_STORE = 1;

    /**
     * Order matches the TYPE_ values and the opcode arithmetic in getOpcode and load, so
     * reordering either breaks encoding.
     */
    private static final char [] types = { 'i', 'l', 'f', 'd', 'a' };
    /** Type-specific instruction */
    public static final int TYPE_INT    = 0;
    /** Type-specific instruction */
    public static final int TYPE_LONG   = 1;
    /** Type-specific instruction */
    public static final int TYPE_FLOAT  = 2;
    /** Type-specific instruction */
    public static final int TYPE_DOUBLE = 3;
    /** Type-specific instruction for references */
    public static final int TYPE_REF    = 4;

    private Slot slot;

    private int op;

    private int type;

    LoadStoreBase () {
        // Empty
    }

    /**
     * Constructs a load/store instruction.
     */
    LoadStoreBase (final Slot slot, final int op, final int type) {
        this.slot = slot;
        this.op   = op;
        this.type = type;
        // Long and double values take two local slots, so their slot is flagged wide.
        if (type == TYPE_LONG || type == TYPE_DOUBLE) {
            slot.setWide(true);
        }
    }

    /**
     * Returns the slot this instruction loads or stores.
     */
    public Slot getSlot () {
        return slot;
    }

    /**
     * Sets the slot this instruction loads or stores.
     */
    public void setSlot (final Slot slot) {
        this.slot = slot;
        // A new slot given to a long or double instruction is flagged wide just as in the
        // constructor.
        if (type == TYPE_LONG || type == TYPE_DOUBLE) {
            slot.setWide(true);
        }
    }

    public String getMnemonic () {
        int slotNo = slot.slotNumber;
        // Before assignment, a slot that is not fixed counts as 0, so the folded mnemonic is
        // shown.
        if (!isAssigned() && !slot.isFixed) {
            slotNo = 0;
        }
        final StringBuffer sb = new StringBuffer()
            .append(types[type])
            .append(ops[op]);
        // Example: TYPE_FLOAT, OP_STORE, slot 2 gives "fstore_2"; slots 4–255 get no suffix, and
        // slots above 255 get "_w".
        if (slotNo < 4) {
            sb.append('_').append(slotNo).toString();
        }
        else if (slotNo > 255) {
            sb.append("_w");
        }
        return sb.toString();
    }

    public int getOpcode () {
        int slotNo = slot.slotNumber;
        if (!isAssigned() && !slot.isFixed) {
            slotNo = 0;
        }
        if (slotNo < 4) {
            // Folded opcodes come four per type: dload_2 is 0x1a + 3*4 + 2 = 0x28, astore_3 is
            // 0x3b + 4*4 + 3 = 0x4e.
            return (op == OP_LOAD ? 0x1a : 0x3b) + (type * 4) + slotNo;
        }
        // Indexed form is one opcode per type, e.g. lload is 0x15 + 1 = 0x16; save reuses it after
        // the 0xc4 prefix for wide slots.
        return (op == OP_LOAD ? 0x15 : 0x36) + type;
    }

    int load (final DataInputStream in, final int offset, final int opcode, final boolean isWide) throws IOException {
        this.offset = offset;
        int result = 0;
        int occ = opcode;
        // Only loads 0x15–0x2d and stores 0x36–0x4e are accepted; any other opcode throws.
        if (opcode >= 0x15 && opcode <= 0x2d) {
            op = OP_LOAD;
            occ -= 0x15;
        }
        else if (opcode >= 0x36 && opcode <= 0x4e) {
            op = OP_STORE;
            occ -= 0x36;
        }
        else {
            throw new IllegalArgumentException("Invalid opcode for store: "+opcode);
        }
        int slotNo;
        // occ 0–4 is an indexed opcode whose offset equals the type; the return value counts
        // operand bytes read, 1 or 2 when isWide.
        if (occ < 5) {
            // Non-folded: slot index follows the opcode
            type = (occ);
            if (isWide) {
                slotNo = in.readUnsignedShort();
                result = 2;
            } else {
                slotNo = in.readUnsignedByte();
                result = 1;
            }
        }
        else {
            // Folded example: opcode 0x29 gives occ 20, then 15, so type 15/4 = 3 (double) and
            // slot 15%4 = 3, i.e. dload_3; result stays 0.
            occ -= 5;
            type = (occ / 4);
            slotNo = (occ % 4);
        }
        // Any slot held before is replaced by a fresh one built from the decoded number.
        slot = new Slot(slotNo);
        if (type == TYPE_LONG || type == TYPE_DOUBLE) {
            slot.setWide(true);
        }
        return result;
    }

    void save (final DataOutputStream out) throws IOException {
        if (!isAssigned()) {
            throw new IllegalStateException("Instruction not assigned to a Segment");
        }
        final int slotNo = slot.slotNumber;
        // This branching must match isize and toHexString, or computed offsets and the bytes
        // written will disagree.
        if (slotNo >= 4) {
            if (slotNo > 255) {
                // Wide form
                out.writeByte(0xc4);
                out.writeByte(getOpcode());
                out.writeShort(slotNo);
            }
            else {
                // Non-folded
                out.writeByte(getOpcode());
                out.writeByte(slotNo);
            }
        }
        else {
            // Folded
            out.writeByte(getOpcode());
        }
    }

    public int isize () {
        if (!isAssigned()) {
            throw new IllegalStateException("Instruction not assigned to a Segment");
        }
        // Sizes: 1 for folded, 2 for opcode plus byte index, 4 for prefix, opcode and two-byte
        // index.
        int result = 1;
        final int slotNo = slot.slotNumber;
        if (slotNo >= 4) {
            if (slotNo > 255) {
                // Wide form
                result = 4;
            }
            else {
                // Non-folded
                result = 2;
            }
        }
        return result;
    }

    void assignTo (final SegmentImpl segment) {
        super.assignTo(segment);
        // The slot returned by the segment's slot manager replaces this instruction's own, and its
        // number then drives encoding.
        slot = segment.getSlotManager().addSlot(slot);
    }

    public String toInstructionString () {
        final int slotNo = slot.slotNumber;
        // Slots 4 and up show their number as "#n" after the mnemonic.
        if (slotNo >= 4) {
            // Non-folded
            return new StringBuffer().append(getMnemonic()).append(" #").append(slot.slotNumber).toString();
        }
        return getMnemonic();
    }

    public String toHexString () {
        final int slotNo = slot.slotNumber;
        if (slotNo >= 4) {
            if (slotNo > 255) {
                // Wide form
                return Base._toHex(
                    new int[] { 0xc4 , getOpcode()  , slotNo },
                    new int[] { 1    , 1            , 2 });
            }
            else {
                // Non-folded
                return Base._toHex(
                    new int[] { getOpcode(), slotNo },
                    new int[] { 1          , 1 });
            }
        }
        return Base._toHex(getOpcode(), 1);
    }

    public String getInstructionComment () {
        if (isAssigned()) {
            final LocalVariableTable lvt = segment.getLocalVariableTable(false);
            if (lvt != null) {
                // info[1] is parsed as a descriptor and info[0] passed to getSignature; a missing
                // table or null info gives a null comment.
                final String [] info = lvt.mapSlotForInstruction(slot.slotNumber, this);
                if (info != null) {
                    return new Descriptor(info[1]).getSignature(null, info[0]).toString();
                }
            }
        }
        return null;
    }
}
