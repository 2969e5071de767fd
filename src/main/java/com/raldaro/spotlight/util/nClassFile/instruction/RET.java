package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Returns from a sub-routine */
public class RET extends Base implements Cloneable {
    // the local variable slot number
    private Slot slot;
    /**
     * This field is never read or written here.
     */
    private int increment;

    RET() {
        // 0251 is octal for 169, the ret opcode.
        init("ret", I_ret);
    }

    /**
     * Creates a new RET operation.
     *
     * @param slot the local variable slot to return from
     */
    public RET(int slot) {
        this(new Slot(slot));
        init("ret", I_ret);
    }

    /**
     * Creates a new RET operation.
     *
     * @param slot the symbolic reference to the local variable slot to return from
     */
    public RET(Slot slot) {
        this.slot = slot;
        init("ret", I_ret);
    }

    /**
     * Returns the appropriate *ret* mnemonic.
     *
     * This will be ret_w if the slot number is greater than 255, or the standard <code>ret</code>
     * otherwise.
     */
    public String getMnemonic() {
        // Over 255 the slot no longer fits in a byte, so save emits the wide prefix.
        if (slot.slotNumber > 255)
            return "ret_w";
        return "ret";
    }

    int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException {
        this.offset = offset;
        int result = 0;

        // isWide means a wide prefix came before this opcode, so the operand is a two-byte slot.
        if (isWide) {
            slot = new Slot(in.readUnsignedShort());
            result = 2;
        }
        else {
            slot = new Slot(in.readUnsignedByte());
            result = 1;
        }

        return result;
    }

    private boolean isWide() {
        return slot.slotNumber > 255;
    }

    void save(DataOutputStream out) throws IOException {
        if (!isAssigned())
            throw new IllegalStateException("Instruction not assigned to a Segment");

        if (slot.slotNumber > 255) {
            // Byte 196 is the wide prefix; the opcode and a two-byte slot follow it.
            out.writeByte(196); // wide
            out.writeByte(0251);
            out.writeShort(slot.slotNumber);
        }
        else {
            out.writeByte(0251);
            out.writeByte(slot.slotNumber);
        }
    }

    public int isize() {
        if (!isAssigned())
            throw new IllegalStateException("Instruction not assigned to a Segment");

        // The wide form has 4 bytes (wide, ret and a two-byte slot); the plain form has 2.
        if (slot.slotNumber > 255)
            return 4;
        else return 2;
    }

    void assignTo(SegmentImpl segment) {
        super.assignTo(segment);
        // The segment's slot manager may give back a different Slot, which replaces the one passed
        // in.
        slot = segment.getSlotManager().addSlot(slot);
    }

    public String toInstructionString() {
        return getMnemonic() + " #" + slot.slotNumber;
    }

    public String toHexString() {
        if (isWide())
            return _toHex(new int[] {
                196, 0251, slot.slotNumber
            },
            new int[] {
                1, 1, 2
            })
            ;
        else return _toHex(new int[] {
            0251, slot.slotNumber
        },
        new int[] {
            1, 1
        })
        ;
    }

    public String getInstructionComment() {
        if (isAssigned()) {
            // Passing false to getLocalVariableTable may return null, in which case there is no
            // comment.
            LocalVariableTable lvt = segment.getLocalVariableTable(false);
            if (lvt != null) {
                String[] info = lvt.mapSlotForInstruction(slot.slotNumber, this);
                if (info != null)
                    return new Descriptor(info[1]).getSignature(null, info[0]).toString();
            }
        }
        return null;
    }
}
