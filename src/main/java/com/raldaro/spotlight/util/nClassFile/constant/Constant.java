/*
 * Base type for entries of a class-file constant pool, holding the type tag, a value, the owning
 * pool and a pool index; subclasses read and write their own bytes in load and save. A constant
 * starts free and becomes bound when bind gives it an index, and clone returns a free copy.
 * Sorting ranks constants by type first, then by value.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Constant implements Cloneable, Comparable {
    protected static final int STATE_FREE = 0;
    protected static final int STATE_BOUND = 1;
    protected int type;
    protected Object value;
    protected int state;
    protected Pool pool;
    protected int pindex;
    /**
     * Package-private link to another constant; clone clears it so a copy starts unlinked.
     */
    Constant next;

    Constant(int type) {
        this.type = type;
    }

    abstract void load(DataInputStream in) throws IOException;

    abstract void save(DataOutputStream out) throws IOException;

    public int getConstantType() {
        return this.type;
    }

    public int getPoolIndex() {
        // Unbound constants report -1 instead of a stale index.
        return this.state != STATE_BOUND ? -1 : this.pindex;
    }

    void setPoolIndex(int pindex) {
        this.pindex = pindex;
    }

    /**
     * Number of pool slots taken; long and double constants override this to return 2.
     */
    public int slots() {
        return 1;
    }

    public Constant[] getReferencedConstants() {
        return null;
    }

    /**
     * An index of -1 only attaches the pool, leaving the constant free, and is ignored once bound.
     * Any other index binds the constant there, and binding an already bound constant throws.
     */
    void bind(Pool pool, int pindex) {
        if (pindex == -1) {
            if (this.state == STATE_BOUND) {
                return;
            }

            this.pool = pool;
        } else {
            if (this.state == STATE_BOUND) {
                throw new IllegalStateException("Constant already bound");
            }

            this.pindex = pindex;
            this.state = STATE_BOUND;
            this.pool = pool;
        }

    }

    void checkBound() {
        if (this.state != STATE_BOUND) {
            throw new IllegalStateException("Constant not bound");
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            if (o.getClass() != this.getClass()) {
                return false;
            }
            Constant c = (Constant) o;
            // Requires the same runtime class and equal values, e.g. two IntegerConstants holding
            // 5.
            return this.getValue().equals(c.getValue());

        }
    }

    public String toString() {
        return this.pindex + " " + CONSTANT_TYPE[this.type] + ' ' + this.getValue();
    }

    public String toRawString() {
        return this.pindex + " " + CONSTANT_TYPE[this.type] + ' ' + this.getValue();
    }

    public Object clone() {
        try {
            Constant result = (Constant) super.clone();
            // The copy is free, unlinked and at index 0, ready to be bound into a pool.
            result.state = STATE_FREE;
            result.next = null;
            result.pindex = 0;
            return result;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public Object getValue() {
        return this.value;
    }

    public int compareTo(Object o) {
        Constant c = (Constant) o;
        // Type rank decides first: a Class constant (tag 7, rank 1) against a Utf8 constant (tag
        // 1, rank 7) gives 1 - 7 = -6, so the Class constant sorts before it; ties fall to
        // _compareTo.
        int result = this.nativeSortOrder[this.type] - this.nativeSortOrder[c.type];
        if (result == 0) {
            result = this._compareTo(c);
        }

        return result;
    }

    // sort rank of each constant type, indexed by type tag
    private int[] nativeSortOrder = new int[]{-1, 7, -1, 8, 9, 10, 11, 1, 6, 2, 3, 4, 5};
    /**
     * Tags follow the constant pool tag numbers of the class-file format.
     */
    public static final int TYPE_Utf8 = 1;
    public static final int TYPE_Integer = 3;
    public static final int TYPE_Float = 4;
    public static final int TYPE_Long = 5;
    public static final int TYPE_Double = 6;
    public static final int TYPE_Class = 7;
    public static final int TYPE_String = 8;
    public static final int TYPE_Fieldref = 9;
    public static final int TYPE_Methodref = 10;
    public static final int TYPE_InterfaceMethodref = 11;
    public static final int TYPE_NameAndType = 12;

    protected int _compareTo(Constant c) {
        // Default value comparison; both values must be mutually Comparable, such as two Integers.
        return ((Comparable) this.getValue()).compareTo((Comparable) c.getValue());
    }

    /**
     * Display names indexed by tag; slots 0 and 2 have no tag and stay null.
     */
    public static final String[] CONSTANT_TYPE = new String[]{null, "UTF8", null, "Integer", "Float", "Long", "Double", "Class", "String", "Fieldref", "Methodref", "InterfaceMethodref", "NameAndType"};
}
