/*
 * Base for instructions whose operand is a two-byte constant-pool index of a class, as ANEWARRAY
 * and CHECKCAST use. Until bound, the class is held in a Hint: either a name given by a
 * constructor or setClassName, or a raw pool index read by load. bind turns the hint into a
 * ClassConstant, adding one by name or looking the index up, and drops the hint; unbind turns the
 * constant back into a name hint. save, getClassName and the string methods read whichever form
 * the current bound state holds.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ClassInstructionBase extends Base implements Cloneable
{

    /**
     * set and clear keep at most one of name and index meaningful, with -1 meaning no index.
     */
    private static class Hint
    {

        int index;

        String name;

        Hint() {
        }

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

    private ClassConstant constant;

    private Hint hint;

    ClassInstructionBase(String mnemonic, int opcode) {
        init(mnemonic, opcode);
    }

    ClassInstructionBase(String classname, String mnemonic, int opcode) {
        hint = new Hint(classname);
        init(mnemonic, opcode);
    }

    /**
     * An unbound instruction holding only an index, as after load, throws here because the name
     * needs the pool.
     */
    public String getClassName() {
        if (isBound()) {
            return constant.getClassName();
        }
        if (hint == null || hint.name == null) {
            throw new IllegalStateException("Unbound instruction");
        }
        return hint.name;
    }

    /**
     * While bound, the constant is replaced by whatever pool.addConstant returns for the new name.
     */
    public void setClassName(String classname) {
        if (isBound()) {
            constant = (ClassConstant) pool.addConstant(new ClassConstant(classname));
        } else {
            if (hint == null) {
                hint = new Hint();
            }
            hint.set(classname);
        }
    }

    public ClassConstant getClassConstant() {
        return constant;
    }

    /**
     * Reads the unsigned two-byte pool index and reports 2 operand bytes, so opcode plus index
     * matches isize of 3.
     */
    int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException {
        this.offset = offset;
        hint = new Hint(in.readUnsignedShort());
        return 2;
    }

    void save(DataOutputStream out) throws IOException {
        // The pool index exists only after bind, so saving an unbound instruction throws.
        ensureBound();
        out.writeByte(opcode);
        out.writeShort(constant.getPoolIndex());
    }

    public int isize() {
        return 3;
    }

    /**
     * Gives the copy its own Hint so setClassName on one does not change the other.
     */
    public Object clone() {
        ClassInstructionBase n = (ClassInstructionBase) super.clone();
        if (hint != null) {
            n.hint = new Hint(hint);
        }
        return n;
    }

    /**
     * A second bind is ignored and keeps the first pool. With no hint, as after the no-argument
     * constructor without load, binding throws.
     */
    void bind(Pool pool) {
        if (isBound()) {
            return;
        }
        super.bind(pool);
        if (hint != null) {
            if (hint.name != null) {
                constant = (ClassConstant) pool.addConstant(new ClassConstant(hint.name));
            } else {
                constant = (ClassConstant) pool.getConstant(hint.index);
            }
            hint = null;
        } else {
            throw new IllegalStateException("Cannot bind instruction");
        }
    }

    /**
     * Keeps the class by name, so a later bind to another pool adds it there instead of reusing a
     * stale index.
     */
    void unbind() {
        if (constant != null) {
            if (hint == null) {
                hint = new Hint();
            }
            hint.set(constant.getClassName());
            constant = null;
        }
        super.unbind();
    }

    /**
     * An unbound name hint has index -1, so it prints as e.g. "checkcast #-1".
     */
    public String toInstructionString() {
        int index = 0;
        if (isBound()) {
            index = constant.getPoolIndex();
        } else {
            index = hint.index;
        }
        return (new StringBuffer()).append(mnemonic).append(" #").append(index).toString();
    }

    /**
     * Opcode byte 0x12 with index 5 gives "120005"; a name hint's index of -1 prints as "ffff".
     */
    public String toHexString() {
        int index = 0;
        if (isBound()) {
            index = constant.getPoolIndex();
        } else {
            index = hint.index;
        }
        return (new StringBuffer()).append(_toHex(opcode, 1)).append(_toHex(index, 2)).toString();
    }

    public String getInstructionComment() {
        return getClassName();
    }
}
