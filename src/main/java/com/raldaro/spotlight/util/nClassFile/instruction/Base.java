/*
 * Shared behaviour for bytecode instructions: each holds a mnemonic and opcode set by init, sits
 * in a doubly linked list through _prev and _next, and tracks two flags in state, bound to a
 * constant Pool and assigned to a SegmentImpl. Subclasses with operands override load, save and
 * isize so the bytes read, written and counted agree, and override bind and unbind to resolve pool
 * entries. clone yields a detached copy with links, flags and referents cleared. Referents sit in
 * an array rebuilt one slot larger or smaller on each add or remove, and can be split into pre and
 * post groups by affinity.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Base implements Instruction, OpCode, Cloneable
{

        /**
         * Raw list links; next() filters _ENDMARKER out of what callers see, while
         * getNextInstruction does not.
         */
        Base _prev;

        Base _next;

    /**
     * Kept null rather than empty by addReferent and removeReferent once no referents remain.
     */
    protected Referent[] referents;

    protected Pool pool;

    protected SegmentImpl segment;

    protected String mnemonic;

    protected int opcode;

    /**
     * Byte offset of the opcode within the code, set by load or setOffset.
     */
    protected int offset;

    /**
     * Bit set holding STATE_ASSIGNED and STATE_BOUND; clone resets it to 0.
     */
    protected int state;

    protected static final int STATE_ASSIGNED = 0x0001;

    protected static final int STATE_BOUND = 0x0002;

    Base() {
    }

    protected void init(String mnemonic, int opcode) {
        this.mnemonic = mnemonic;
        this.opcode = opcode;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public int getOpcode() {
        return opcode;
    }

    public int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    public int isize() {
        return 1;
    }

    public Instruction previous() {
        return _prev;
    }

    public Instruction next() {
        // Returns null when this node or the following one is an _ENDMARKER, so a walk over next()
        // stops before reaching one.
        if (this instanceof _ENDMARKER || _next instanceof _ENDMARKER) {
            return null;
        }
        return _next;
    }

    /**
     * Returns how many operand bytes were consumed after the opcode; none here, while
     * ClassInstructionBase returns 2.
     */
    int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException {
        this.offset = offset;
        return 0;
    }

    /**
     * Writes only the opcode byte, matching the size of 1 that isize reports.
     */
    void save(DataOutputStream out) throws IOException {
        out.writeByte(opcode);
    }

    /**
     * Subclasses call this before resolving their constants, so the pool is in place when they
     * look entries up.
     */
    void bind(Pool pool) {
        this.pool = pool;
        state |= STATE_BOUND;
    }

    void unbind() {
        pool = null;
        state &= ~STATE_BOUND;
    }

    protected boolean isBound() {
        return (state & STATE_BOUND) != 0;
    }

    /**
     * Flips only the flag; unlike bind and unbind the pool field is left as it is.
     */
    protected void setBound(boolean val) {
        if (val) {
            state |= STATE_BOUND;
        } else {
            state &= ~STATE_BOUND;
        }
    }

    protected void ensureBound() {
        if ((state & STATE_BOUND) == 0) {
            throw new IllegalStateException("Instruction not bound");
        }
    }

    /**
     * Records the owning segment and sets the flag that ensureAssigned checks.
     */
    void assignTo(SegmentImpl segment) {
        this.segment = segment;
        state |= STATE_ASSIGNED;
    }

    protected boolean isAssigned() {
        return (state & STATE_ASSIGNED) != 0;
    }

    /**
     * Flips only the flag and leaves the segment field unchanged.
     */
    protected void setAssigned(boolean val) {
        if (val) {
            state |= STATE_ASSIGNED;
        } else {
            state &= ~STATE_ASSIGNED;
        }
    }

    protected void ensureAssigned() {
        if ((state & STATE_ASSIGNED) == 0) {
            throw new IllegalStateException("Instruction not assigned");
        }
    }

    /**
     * Empty hooks here; instructions without cross references need nothing resolved.
     */
    void resolveReferences() {
    }

    void unresolveReferences() {
    }

    /**
     * unbind runs through dynamic dispatch on the copy, so a subclass can turn resolved pool
     * entries back into unbound form before pool is cleared. Base implements Cloneable, so
     * super.clone succeeds and the null path is not reached.
     */
    public Object clone() {
        Base result = null;
        try {
            result = (Base) super.clone();
            result.unbind();
            result.offset = 0;
            result.state = 0;
            result.pool = null;
            result.segment = null;
            result.referents = null;
            result._prev = null;
            result._next = null;
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    /**
     * Unlike next(), returns the raw link even when it is an _ENDMARKER.
     */
    Base getNextInstruction() {
        return _next;
    }

    Base getPreviousInstruction() {
        return _prev;
    }

    public String toInstructionString() {
        return getMnemonic();
    }

    public String toHexString() {
        return _toHex(getOpcode(), 1);
    }

    public String getInstructionComment() {
        return null;
    }

    /**
     * Pads with eight zeros and keeps the last size*2 hex digits: val 0x32 with size 1 gives "32",
     * 0x1234 with size 1 gives "34", and -1 with size 2 gives "ffff".
     */
    protected static String _toHex(int val, int size) {
        StringBuffer sb = (new StringBuffer()).append("00000000").append(Integer.toHexString(val));
        return sb.substring(sb.length() - size * 2).toString();
    }

    /**
     * vals and sizes are parallel; sizes must be at least as long as vals.
     */
    protected static String _toHex(int[] vals, int[] sizes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < vals.length; i++) {
            sb.append(_toHex(vals[i], sizes[i]));
        }
        return sb.toString();
    }

    /**
     * Each add copies into an array one longer, keeping insertion order; the same referent may be
     * added twice.
     */
    public void addReferent(Referent ref) {
        if (referents == null) {
            referents = new Referent[1];
            referents[0] = ref;
        } else {
            int count = referents.length;
            Referent[] na = new Referent[count + 1];
            System.arraycopy(referents, 0, na, 0, count);
            na[count] = ref;
            referents = na;
        }
    }

    /**
     * Matches by identity and removes only the first hit; for [a, b, c] removing b finds i = 1 and
     * builds [a, c]. Removing the last one sets the array back to null.
     */
    public boolean removeReferent(Referent ref) {
        if (referents == null) {
            return false;
        }
        int count = referents.length;
        int i;
        for (i = 0; i < count && referents[i] != ref; i++);

        if (i == count) {
            return false;
        } else if (count == 1) {
            referents = null;
        } else {
            Referent[] na = new Referent[count - 1];
            System.arraycopy(referents, 0, na, 0, i);
            System.arraycopy(referents, i + 1, na, i, count - 1 - i);
            referents = na;
        }
        return true;
    }

    /**
     * Hands back the internal array itself, not a copy.
     */
    public Referent[] getReferents() {
        return referents;
    }

    void setReferents(Referent[] referents) {
        this.referents = referents;
    }

    /**
     * Returns {pre, post}, with null for an empty group and the internal array itself when every
     * referent falls in one group. Anything not AFFINITY_PRE counts as post; for affinities [PRE,
     * POST, PRE] total is 2 and the result is {[r0, r2], [r1]}.
     */
    public Referent[][] getReferentsByAffinity() {
        if (referents == null) {
            return new Referent[][] { null, null };
        }
        int total = 0;
        int count = referents.length;
        for (int i = 0; i < count; i++) {
            if (referents[i].getAffinity() == Referent.AFFINITY_PRE) {
                total++;
            }
        }
        if (total == 0) {
            return new Referent[][] { null, referents };
        }
        if (total == count) {
            return new Referent[][] { referents, null };
        }
        Referent[] preResult = new Referent[total];
        Referent[] postResult = new Referent[count - total];
        int pre = 0;
        int post = 0;
        for (int i = 0; i < count; i++) {
            if (referents[i].getAffinity() == Referent.AFFINITY_PRE) {
                preResult[pre++] = referents[i];
            } else {
                postResult[post++] = referents[i];
            }
        }
        return new Referent[][] { preResult, postResult };
    }
}
