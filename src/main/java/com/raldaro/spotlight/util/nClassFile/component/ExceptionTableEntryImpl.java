/*
 * Models one exception-table entry of a method: a protected range, a handler position and the
 * caught class. Each position is a Ref holding either a raw bytecode offset, as after load, or a
 * live Instruction, as after assignTo or construction from instructions, so offsets follow
 * instructions while code is edited. The caught type is kept as a Hint (pool index or class name)
 * while unbound and as a ClassConstant after bind attaches a pool. unbind turns it back into a
 * name. A null type or a zero index marks a catch-all entry, and save writes the four unsigned
 * shorts in class-file order.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ExceptionTableEntry;
import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.instruction.Referent;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionTableEntryImpl implements ExceptionTableEntry, Cloneable, Comparable {
    private SegmentImpl segment;
    private Pool pool;
    private Ref start;
    private Ref end;
    private Ref handler;
    private ClassConstant constant;
    private Hint hint;
    /**
     * When true, neither a constant nor a hint is kept, and the saved catch type is 0.
     */
    private boolean catchAll;

    /**
     * The end Ref uses post affinity and adjustOffset: it holds the last instruction inside the
     * range, while its offset is reported just past that instruction.
     */
    ExceptionTableEntryImpl(Instruction start, Instruction end, Instruction handler, String type) {
        this.start = new Ref(start, Referent.AFFINITY_PRE, false);
        this.end = new Ref(end, Referent.AFFINITY_POST, true);
        this.handler = new Ref(
                handler, 
                Referent.AFFINITY_PRE,
                false);
        if (type == null)
            catchAll = true;
        else
            hint = new Hint(type);
    }

    ExceptionTableEntryImpl(DataInputStream in) throws IOException {
        load(in);
    }

    private ExceptionTableEntryImpl() { }

    public Instruction getStart() {
        return start.getReferee();
    }

    public int getStartOffset() {
        return start.getOffset();
    }

    public Instruction getEnd() {
        return end.getReferee();
    }

    public int getEndOffset() {
        return end.getOffset();
    }

    public Instruction getHandler() {
        return handler.getReferee();
    }

    public int getHandlerOffset() {
        return handler.getOffset();
    }

    /**
     * A snapshot of the entry's instructions, exception name and offsets taken at construction;
     * later edits to the entry do not update it.
     */
    public static class Entry {
        public Instruction start;
        public Instruction end;
        public Instruction handler;
        public String exception;
        public int startOffset;
        public int endOffset;
        public int handlerOffset;

        private Entry(ExceptionTableEntryImpl ent) {
            Instruction[] refs = ent.getReferences();
            int[] offs = ent.getOffsets();
            this.start = refs[0];
            this.end = refs[1];
            this.handler = refs[2];
            this.exception = ent.getException();
            this.startOffset = offs[0];
            this.endOffset = offs[1];
            this.handlerOffset = offs[2];
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer().append(start.getOffset()).append(" ").append(
                end.getOffset()).append(
                " ").append(
                        handler.getOffset()).append(" ");
        if (catchAll)
            sb.append("<Any>");
        else if (constant != null)
            sb.append(constant.getClassName());
        else
            sb.append(hint.name);
        return sb.toString();
    }

    public Instruction[] getReferences() {
        return new Instruction[] {start.getReferee(), end.getReferee(), handler.getReferee()};
    }

    public int[] getOffsets() {
        return new int[] {start.getOffset(), end.getOffset(), handler.getOffset()};
    }

    public ClassConstant getExceptionConstant() {
        return constant;
    }

    /**
     * Returns null for catch-all. Returns "???" when there is no constant and no named hint, for
     * example a loaded entry before bind, whose hint holds only an index.
     */
    public String getException() {
        if (catchAll)
            return null;
        if (constant == null) {
            if (hint == null || hint.name == null)
                return "???";
            else
                return hint.name;
        } else
            return constant.getClassName();
    }

    /**
     * For a hint created from a name and not yet bound, this returns the hint's index of -1.
     */
    int getExceptionConstantIndex() {
        if (catchAll)
            return 0;
        if (constant != null)
            return constant.getPoolIndex();
        else
            return hint.index;
    }

    /**
     * The clone carries the type as a name or hint, never the constant, and has no pool or
     * segment, so it must be bound and assigned again. Its Refs copy current offsets rather than
     * instructions; for example, an end at instruction offset 10 with size 3 becomes raw offset
     * 13.
     */
    public Object clone() {
        ExceptionTableEntryImpl e = new ExceptionTableEntryImpl();
        if (catchAll)
            e.catchAll = true;
        else if (constant != null)
            e.hint = new Hint(constant.getClassName());
        else
            e.hint = new Hint(hint);
        e.start = new Ref(start);
        e.end = new Ref(end);
        e.handler = new Ref(handler);
        return e;
    }

    /**
     * Reads start, end, handler and catch type as four unsigned shorts and reports the 8 bytes
     * consumed.
     */
    int load(DataInputStream in) throws IOException {
        start = new Ref(in.readUnsignedShort(), Referent.AFFINITY_PRE, false);
        end = new Ref(in.readUnsignedShort(), Referent.AFFINITY_POST, true);
        handler = new Ref(in.readUnsignedShort(), Referent.AFFINITY_PRE, false);
        // a catch type index of 0 means the handler catches everything
        int exc = in.readUnsignedShort();
        if (exc == 0)
            catchAll = true;
        else
            hint = new Hint(exc);
        return 8;
    }

    /**
     * Writes 0 as the catch type for catch-all entries, matching what load treats as catch-all.
     */
    void save(DataOutputStream out) throws IOException {
        start.save(out);
        end.save(out);
        handler.save(out);
        if (catchAll)
            out.writeShort(0);
        else if (constant != null)
            out.writeShort(constant.getPoolIndex());
        else
            out.writeShort(hint.index);
    }

    /**
     * Converts raw offsets into instructions of the given segment; a Ref that already points at an
     * instruction is left as is.
     */
    void assignTo(SegmentImpl segment) {
        this.segment = segment;
        start.resolveReference(segment);
        end.resolveReference(segment);
        handler.resolveReference(segment);
    }

    void unassign() {
        start.unresolveReference();
        end.unresolveReference();
        handler.unresolveReference();
        segment = null;
    }

    /**
     * Turns the hint into a ClassConstant: a named hint adds a new ClassConstant to the pool and
     * keeps the constant returned, while an indexed hint looks the constant up. The hint is then
     * discarded. Without a hint, an unbound typed entry throws IllegalStateException.
     */
    void bind(Pool pool) {
        if (isBound() || catchAll)
            return;
        this.pool = pool;
        if (hint != null) {
            if (hint.name != null)
                constant = (ClassConstant)pool.addConstant(new ClassConstant(hint.name));
            else
                constant = (ClassConstant)pool.getConstant(hint.index);
            hint = null;
        } else {
            throw new IllegalStateException("Cannot bind instruction");
        }
    }

    /**
     * Replaces the constant with its class name, so the entry can later be bound to another pool.
     * The old index is not kept, because set(String) resets it to -1.
     */
    void unbind() {
        if (!isBound() || catchAll)
            return;
        if (constant != null) {
            if (hint == null)
                hint = new Hint();
            hint.set(constant.getClassName());
            constant = null;
        }
        pool = null;
    }

    private boolean isBound() {
        return pool != null;
    }

    private boolean isAssigned() {
        return segment != null;
    }

    /**
     * Orders entries by start offset, then by end offset; on an identical range a catch-all sorts
     * after a typed handler. Two typed entries on the same range compare as 0.
     */
    public int compareTo(Object o) {
        ExceptionTableEntryImpl ent = (ExceptionTableEntryImpl)o;
        int result = start.getOffset() - ent.start.getOffset();
        if (result == 0) {
            result = end.getOffset() - ent.end.getOffset();
            if (result == 0) {
                // catch-all handlers sort after typed handlers on the same range
                if (catchAll && ent.catchAll)
                    return 0;
                else if (catchAll)
                    return 1;
                else if (ent.catchAll)
                    return -1;
            }
        }
        return result;
    }

    /**
     * Example: this 0–20 and that 5–10 nest, giving true. This 0–10 and that 5–20 give 20 <= 10
     * false and 5 >= 10 false, so the result is false. With equal starts neither branch runs and
     * the result stays true.
     */
    boolean mutuallyValidWith(ExceptionTableEntryImpl entry) {
        int thisStartOffset = start.getOffset();
        int thisEndOffset = end.getOffset();
        int thatStartOffset = entry.start.getOffset();
        int thatEndOffset = entry.end.getOffset();
        boolean result = true;
        // ranges must either nest or not overlap at all
        if (thisStartOffset < thatStartOffset)
            result = thatEndOffset <= thisEndOffset || thatStartOffset >= thisEndOffset;
        else if (thatStartOffset < thisStartOffset)
            result = thisEndOffset <= thatEndOffset || thisStartOffset >= thatEndOffset;
        return result;
    }

    /**
     * A Referent that registers itself with its target instruction, so the instruction holds a
     * record of the references to it.
     */
    private static class Ref implements Referent {
        private int affinity;
        private Instruction targetInstruction;
        private int targetOffset;
        private boolean adjustOffset;

        Ref(Instruction target, int affinity, boolean adjustOffset) {
            setReferee(target);
            this.affinity = affinity;
            this.adjustOffset = adjustOffset;
        }

        Ref(int target, int affinity, boolean adjustOffset) {
            targetOffset = target;
            this.affinity = affinity;
            this.adjustOffset = adjustOffset;
        }

        /**
         * Snapshots the source's current offset, including the end adjustment, instead of sharing
         * its instruction.
         */
        Ref(Ref ref) {
            affinity = ref.affinity;
            adjustOffset = ref.adjustOffset;
            if (ref.targetInstruction != null) {
                Instruction target = ref.targetInstruction;
                targetOffset = target.getOffset();
                if (adjustOffset)
                    targetOffset += target.isize();
            } else {
                targetOffset = ref.targetOffset;
            }
        }

        int getOffset() {
            int result;
            if (targetInstruction != null) {
                result = targetInstruction.getOffset();
                // an exclusive end offset points just past the referenced instruction
                if (adjustOffset)
                    result += targetInstruction.isize();
            } else {
                result = targetOffset;
            }
            return result;
        }

        public int getAffinity() {
            return affinity;
        }

        public Instruction getReferee() {
            return targetInstruction;
        }

        /**
         * Unregisters from the previous instruction before registering with the new one, so an
         * instruction never keeps a stale referent.
         */
        public void setReferee(Instruction ins) {
            if (targetInstruction != null)
                targetInstruction.removeReferent(this);
            targetInstruction = ins;
            if (ins != null)
                ins.addReferent(this);
        }

        /**
         * For an end Ref, findOffset locates the instruction at the exclusive end offset and
         * previous() steps back to the last one inside the range. Example: end 13 finds the
         * instruction at 13, and the one at 10 with size 3 is held, so getOffset gives back 13.
         */
        void resolveReference(SegmentImpl segment) {
            if (targetInstruction != null)
                return;
            Instruction ins = segment.findOffset(targetOffset, true);
            if (adjustOffset) {
                ins = ins.previous();
            }
            setReferee(ins);
        }

        /**
         * targetOffset is not refreshed here, so getOffset afterwards returns whatever raw offset
         * was last stored in this Ref.
         */
        void unresolveReference() {
            if (targetInstruction != null)
                targetInstruction.removeReferent(this);
            targetInstruction = null;
        }

        /**
         * writeShort keeps only the low 16 bits of the offset, the width the table format allows.
         */
        void save(DataOutputStream out) throws IOException {
            int off;
            if (targetInstruction != null) {
                off = targetInstruction.getOffset();
                if (adjustOffset)
                    off += targetInstruction.isize();
            } else {
                off = targetOffset;
            }
            out.writeShort(off);
        }
    }

    /**
     * Holds either a pool index with a null name, or a class name with index -1, for a type not
     * yet bound to a pool.
     */
    private static class Hint {
        int index;
        String name;

        Hint() { }

        Hint(int index) {
            this.index = index;
        }

        Hint(String name) {
            this.name = name;
            this.index = -1;
        }

        Hint(Hint h) {
            this.index = h.index;
            this.name = h.name;
        }

        void set(int index) {
            this.index = index;
            this.name = null;
        }

        void set(String name) {
            this.index = -1;
            this.name = name;
        }

        void clear() {
            this.name = null;
            this.index = -1;
        }
    }
}
