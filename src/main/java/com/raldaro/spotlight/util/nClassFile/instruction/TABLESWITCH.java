/*
 * Models the tableswitch branch instruction: a low..high case range, a default target and one
 * target per case, each held in a Ref. A Ref is either a raw offset delta read from bytecode or a
 * link to a target Instruction. load reads the padded operands as deltas, and resolveReferences
 * turns those deltas into Instructions of the segment. save and toHexString write the deltas back,
 * recomputed from the targets' current offsets when resolved, so moved instructions still branch
 * correctly. Padding and size both depend on this instruction's offset.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A multi-way branch based on a contiguous block of
 * integer case values. Note that with this implementation you <b>must</b>
 * have contiguous case values (though they need not
 * be contiguous in actual practice, i.e. you can specify <code>low=</code>
 * 100 with <code>high=</code> 200 but only define some values
 * within that range).
 */

public class TABLESWITCH extends Base implements Cloneable {

    /**
     * Branch taken when the switch value lies outside low..high.
     */
    private Ref defaultTarget;
    private int low;
    private int high;
    /**
     * refs[i] holds the target for case value low + i, so once built or loaded its length is high
     * - low + 1.
     */
    private Ref[] refs;

    /**
     * Leaves every target null; load fills them from the byte stream.
     */
    TABLESWITCH() {
        // This constructor is used for loading
        init(OPCODE.name, OPCODE.value);
    }

    /**
     * Constructor used for creation.
     * @param defaultTarget instruction to branch to by default,
     * when no match is found.
     * @param low the lowest case value to match
     * @param high the hightest case value to match
     * @param targets instructions or labels to branch to for each
     * case value. The location corresponding to case <code>low</code>
     * goes into <code>target[0]</code>, <code>low+1</code> into
     * <code>target[1]</code>, etc.
     */
    public TABLESWITCH(Instruction defaultTarget, int low, int high, Instruction[] targets) {
        // A range of 100..102 needs exactly three targets; any other array length is rejected
        // before any field is set.
        int count = targets.length;
        if (high - low + 1 != count) {
            throw new IllegalArgumentException("mismatch between low and high, and targets");
        }

        // Each Ref registers itself with its target instruction, so targets know they are branched
        // to.
        this.defaultTarget = new Ref(defaultTarget);
        this.low = low;
        this.high = high;
        refs = new Ref[count];
        for (int i = 0; i < count; i++) {
            refs[i] = new Ref(targets[i]);
        }

        init(OPCODE.name, OPCODE.value);
    }

    public Instruction getDefaultTarget() {
        return defaultTarget.getReferee();
    }

    public void setDefaultTarget(Instruction target) {
        defaultTarget.setReferee(target);
    }

    public void setTargetFor(int val, Instruction target) {
        if (val < low || val > high) {
            throw new IllegalArgumentException("Value must be between " + low + " and " + high + " inclusive.");
        }
        // Turns the case value into an array index: with low 100, case 102 updates refs[2].
        val -= low;
        refs[val].setReferee(target);
    }

    int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException {
        this.offset = offset;
        // Operands must start at a multiple of four, one byte after the opcode. At offset 5, pad =
        // 3 - 1 = 2, so the default delta begins at byte 8; at offset 3 no padding is needed.
        int pad = 3 - offset % 4;
        for (int i = 0; i < pad; i++) {
            in.readByte();
        }

        // Targets are read as raw deltas from this instruction's start and stay unresolved until
        // resolveReferences.
        defaultTarget = new Ref(in.readInt());
        low = in.readInt();
        high = in.readInt();
        int count = high - low + 1;
        refs = new Ref[count];
        for (int j = 0; j < count; j++) {
            refs[j] = new Ref(in.readInt());
        }

        // Counts only the bytes read here (padding, default, low, high and four per case), not the
        // opcode byte.
        return pad + 12 + count * 4;
    }

    void save(DataOutputStream out) throws IOException {
        if (!isAssigned()) {
            throw new IllegalStateException("Cannot save unassigned instruction");
        }
        out.writeByte(OPCODE.value);
        // Same padding rule as load, so the layout depends on the offset this instruction has when
        // saved.
        int pad = 3 - offset % 4;
        for (int i = 0; i < pad; i++) {
            out.writeByte(0);
        }
        // Ref.save writes a delta recomputed from the target's current offset when the target is
        // resolved.
        defaultTarget.save(out);
        out.writeInt(low);
        out.writeInt(high);
        int count = refs.length;
        for (int j = 0; j < count; j++) {
            refs[j].save(out);
        }
    }

    public int isize() {
        // Equals one opcode byte plus load's count, since 4 - offset % 4 is 1 + pad. At offset 5
        // with three cases: 3 + 12 + 12 = 27 bytes.
        return 4 - offset % 4 + 12 + refs.length * 4;
    }

    void resolveReferences() {
        if (!isAssigned()) {
            throw new IllegalStateException("Cannot resolve unassigned instruction");
        }
        // Each delta is looked up in the segment; the boolean results are not checked here, so a
        // delta with no instruction at its offset simply stays unresolved.
        defaultTarget.resolveReference(segment);
        int count = refs.length;
        for (int i = 0; i < count; i++) {
            refs[i].resolveReference(segment);
        }
    }

    void unresolveReferences() {
        // Unlinks every target and removes this switch's Refs from their referent lists.
        defaultTarget.unresolveReference();
        int count = refs.length;
        for (int i = 0; i < count; i++) {
            refs[i].unresolveReference();
        }
    }

    public Object clone() {
        // super.clone shares the Ref objects, so fresh ones are built with ts.new to bind them to
        // the copy; they carry deltas only and are not registered with any target until the copy
        // is resolved.
        TABLESWITCH ts = (TABLESWITCH)super.clone();
        ts.defaultTarget = ts.new Ref(defaultTarget.getOffsetDelta());
        int count = refs.length;
        ts.refs = new Ref[count];
        for (int i = 0; i < count; i++) {
            ts.refs[i] = ts.new Ref(refs[i].getOffsetDelta());
        }
        return ts;
    }

    /**
     * Repesents an individual target repsented as a branching offset. Note
     * that the offset delta stored is the delta with respect to the <b>start</b>
     * of the instruction.
     */
    private class Ref implements Referent, Cloneable {
        /**
         * Non-null once resolved; deltas are then derived from the two instructions' offsets.
         */
        protected Instruction targetInstruction;
        /**
         * Delta from the start of the enclosing instruction, used while unresolved.
         */
        protected int targetDelta;

        private Ref() {}

        Ref(Instruction target) {
            setReferee(target);
        }

        Ref(int delta) {
            targetDelta = delta;
        }

        public Object clone() {
            Ref result = new Ref();
            if (targetInstruction != null) {
                result.targetDelta = targetInstruction.getOffset() - getOffset();
            } else {
                result.targetDelta = targetDelta;
            }
            return result;
        }

        int getOffsetDelta() {
            // With a target at 40 and this switch at 10 the delta is 30, whatever was read
            // originally.
            return targetInstruction != null ? targetInstruction.getOffset() - getOffset() : targetDelta;
        }

        public int getAffinity() {
            return AFFINITY_PRE;
        }

        public Instruction getReferee() {
            return targetInstruction;
        }

        /**
         * Moves the registration from the old target to the new one so each target's referent list
         * stays accurate; null just unlinks.
         */
        public void setReferee(Instruction instr) {
            if (targetInstruction != null) {
                targetInstruction.removeReferent(this);
            }
            targetInstruction = instr;
            if (instr != null) {
                instr.addReferent(this);
            }
        }

        boolean resolveReference(SegmentImpl segment) {
            if (targetInstruction != null) {
                return true;
            }
            // Deltas are relative to the switch's own offset, not to the byte after its operands.
            Instruction ins = segment.findOffset(getOffset() + targetDelta);
            if (ins == null) {
                return false;
            }

            setReferee(ins);
            return true;
        }

        void unresolveReference() {
            if (targetInstruction != null) {
                targetInstruction.removeReferent(this);
            }
            targetInstruction = null;
        }

        void save(DataOutputStream out) throws IOException {
            out.writeInt(getOffsetDelta());
        }
    }

    /**
     * Yields the case targets in order from low to high; the default target is not included, and
     * unresolved entries come out as null.
     */
    public Iterator targets() {
        return new _Iterator();
    }

    private class _Iterator implements Iterator {

        /**
         * -1 means not yet computed; populateNext fills it lazily so repeated hasNext calls do not
         * skip entries.
         */
        private int next = -1;
        private int lastReturned = -1;

        public boolean hasNext() {
            populateNext();
            return next != -1;
        }

        public Object next() {
            populateNext();
            if (next == -1) {
                throw new NoSuchElementException();
            }
            lastReturned = next;
            next = -1;
            return refs[lastReturned].getReferee();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void populateNext() {
            if (next != -1) {
                return;
            }
            next = lastReturned + 1;
            // With an empty table the first call already yields -1.
            if (next >= refs.length) {
                next = -1;
            }
        }

    }

    public String toInstructionString() {
        return OPCODE.name;
    }

    public String toHexString() {
        StringBuffer sb = new StringBuffer(_toHex(OPCODE.value, 1));
        // Follows save's byte layout, so padding and values match what would be written at this
        // offset.
        int pad = 3 - offset % 4;
        for (int i = 0; i < pad; i++) {
            sb.append("00");
        }
        sb.append(_toHex(defaultTarget.getOffsetDelta(),4)).append(_toHex(low, 4)).append(_toHex(high, 4));
        int count = refs.length;
        for (int j = 0; j < count; j++) {
            sb.append(_toHex(refs[j].getOffsetDelta(), 4));
        }
        return sb.toString();
    }

    public String getInstructionComment() {
        StringBuffer sb = new StringBuffer();

        // Adds this offset to each delta to show absolute targets: at offset 10, a delta of 20
        // prints as 30.
        sb.append("{{default=").append(defaultTarget.getOffsetDelta() + offset).append(" min=").append(low).append(" max=").append(high).append("} {");
        int count = refs.length;
        for (int j = 0; j < count; j++) {
            if (j != 0) {
                sb.append(", ");
            }
            sb.append(refs[j].getOffsetDelta() + offset);
        }
        sb.append("}}");
        return sb.toString();
    }

    private static class OPCODE {
        private static final int value;
        private static final String name = "tableswitch";
        static {
                value = I_tableswitch;
        }
    }

}
