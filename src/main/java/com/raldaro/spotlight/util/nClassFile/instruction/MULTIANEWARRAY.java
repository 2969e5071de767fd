package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.CompactType;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a multianewarray instruction.
 */
public class MULTIANEWARRAY extends Base implements Cloneable {

    /**
     * Holds the array class before binding to a pool, either as a pool index read from bytes or as
     * a descriptor name. An index of -1 means the name is used.
     */
    private static class Hint {

        int index;
        String name;

        Hint () { /* empty */ }

        Hint (final int index) {
            this.index = index;
        }

        Hint (final String name) {
            this.name = name;
            this.index = -1;
        }

        Hint (final Hint h) {
            this.index = h.index;
            this.name  = h.name;
        }

        void set (final int index) {
            this.index = index;
            this.name = null;
        }

        void set (final String name) {
            this.index = -1;
            this.name = name;
        }

        void clear () {
            this.name = null;
            this.index = -1;
        }
    }

    private ClassConstant constant;

    private Hint hint;

    private int dimensions;

    MULTIANEWARRAY () {
        init("multianewarray", I_multianewarray);
    }

    /**
     * Creates a multianewarray instruction.
     * @param classDescriptor the array class descriptor
     * @param dimensions the number of dimensions to create.  This must
     *  be 1 or greater and not exceed the number of dimensions in the array class implied
     *  by the class descriptor
     * @exception IllegalArgumentException if the number of dimensions is invalid
     * for the specified array class
     */
    public MULTIANEWARRAY (final String classDescriptor, final int dimensions) {
        // The hint is set before validation, so a failed check still throws before the object is
        // returned.
        hint = new Hint(classDescriptor);
        init("multianewarray", I_multianewarray);
        // Only zero is checked here; a negative count passes this test and the depth check.
        if (dimensions == 0) {
            throw new IllegalArgumentException("dimensions must be >= 1");
        }
        // The depth is the number of leading '[' characters. For example, "[[I" has a depth of 2.
        final int descDims = computeDepth(classDescriptor);
        if (dimensions > descDims) {
            throw new IllegalArgumentException("dimensions must be <= the number of dimensions in the descriptor: "+descDims);
        }
        this.dimensions = dimensions;
    }

    private static int computeDepth (final String desc) {
        final int count = desc.length();
        int depth = 0;
        while (depth < count && desc.charAt(depth) == '[') {
            depth++;
        }
        return depth;
    }

    /**
     * Returns the descriptor for the array class.
     * @return the descriptor for the array class
     * @exception IllegalStateException this instruction has not been bound to
     * a pool and the array class has not been specified
     */
    public String getClassDescriptor () {
        // Once bound, the pool constant is authoritative and the hint has already been cleared.
        if (isBound()) {
            return constant.getClassName();
        }
        else if (hint != null && hint.name != null) {
            return hint.name;
        }
        else {
            throw new IllegalStateException("Unbound instruction");
        }
    }

    /**
     * Returns the signature of the array class.
     * @return the signature of the array class
     * @exception IllegalStateException this instruction has not been bound to
     * a pool and the array class has not been specified
     */
    public String getClassSignature () {
        return new Descriptor(getClassDescriptor()).getExpressionType().toString();
    }

    /**
     * Sets the class descriptor for the array class.
     * @param classDescriptor the array class to associated with the
     * array elements
     */
    public void setClassDescriptor (final String classDescriptor) {
        if (isBound()) {
            // While bound, the new descriptor is added to the pool at once rather than kept as a
            // hint.
            constant = (ClassConstant)pool.addConstant(new ClassConstant(classDescriptor));
        }
        else {
            if (hint == null) {
                hint = new Hint();
            }
            hint.set(classDescriptor);
        }
    }

    /**
     * Sets the signature of the array class.
     * @param signature the signature of the array class
     */
    public void setClassSignature (final String signature) {
        final CompactType ct = CompactType.getCompactTypeFor(signature);
        setClassDescriptor(ct.getDescriptor());
    }

    public int getDimensions () {
        return dimensions;
    }

    public void setDimensions () {
        dimensions = dimensions;
    }

    /**
     * The constant pool entry for the class constant referenced
     * by this instruction.  This is the class associated with the
     * array.
     */
    public ClassConstant getClassConstant () {
        return constant;
    }

    /**
     * Operands are a two-byte pool index and a one-byte dimension count. The index is resolved
     * only later, in bind.
     */
    int load (final DataInputStream in, final int offset, final int opcode, final boolean isWide) throws IOException {
        this.offset = offset;
        hint = new Hint(in.readUnsignedShort());
        dimensions = in.readUnsignedByte();
        // Three operand bytes follow the opcode.
        return 3;
    }

    void save (final DataOutputStream out) throws IOException {
        // A pool index is needed before writing, so the instruction must be bound first.
        ensureBound();
        out.writeByte(0xc5);
        out.writeShort(constant.getPoolIndex());
        out.writeByte(dimensions);
    }

    public int isize () {
        // One opcode byte, a two-byte index and a one-byte dimension count.
        return 4;
    }

    public Object clone () {
        final MULTIANEWARRAY n = (MULTIANEWARRAY)super.clone();
        if (hint != null) {
            // The hint is mutable, so the clone gets its own copy; otherwise binding one instance
            // would change the other.
            n.hint = new Hint(hint);
        }
        return n;
    }

    void bind (final Pool pool) {
        if (isBound()) {
            return;
        }
        super.bind(pool);
        // A name hint adds or finds the class in the pool, while an index hint looks up the
        // constant already loaded. Either way the hint is dropped after binding.
        if (hint != null) {
            if (hint.name != null) {
                constant = (ClassConstant)pool.addConstant(new ClassConstant(hint.name));
            }
            else {
                constant = (ClassConstant)pool.getConstant(hint.index);
            }
            hint = null;
        }
        else {
            throw new IllegalStateException("Cannot bind instruction");
        }
    }

    void unbind () {
        if (constant != null) {
            if (hint == null) {
                hint = new Hint();
            }
            // The class name is saved as a hint, so the instruction can be bound to another pool
            // later.
            hint.set(constant.getClassName());
            constant = null;
        }
        super.unbind();
    }
}
