/*
 * Models a class-file constant that names a class through a separate UTF-8 constant. Until bind
 * runs, the name sits in a Hint, either as a caller's string or as the raw index read by load.
 * bind resolves it to a Utf8Constant in the pool, and later reads, renames and save go through
 * that constant.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public  class ClassConstant extends Constant implements Cloneable {

    /**
     * Unbound state: nameIndex 0 tells bind to create a UTF-8 constant from className, and any
     * other value is looked up in the pool.
     */
    private static class Hint {
        String className;
        int nameIndex;

        String getClassName() {
            if (className == null) {
                return "<unbound class: index=" + nameIndex + '>';
            } else {
                return className;
            }
        }
    }

    private Utf8Constant nameConstant;
    private ClassConstant.Hint hint = new ClassConstant.Hint();

    ClassConstant() {
        super(TYPE_Class);
    }

    public ClassConstant(String className) {
        super(TYPE_Class);
        // Stored in internal form: "java.lang.String" becomes "java/lang/String".
        hint.className = className.replace('.', '/');
    }

    public String getClassName() {
        if (state == STATE_BOUND) {
            return nameConstant.getString();
        } else {
            return hint.getClassName();
        }
    }

    public void setClassName(String name) {
        name = name.replace('.', '/');
        if (state == STATE_BOUND) {
            // Once bound, renaming adds a pool UTF-8 constant instead of editing the old one.
            nameConstant = (Utf8Constant)pool.addConstant(new Utf8Constant(name));
        } else {
            hint.className = name;
            // Clearing the index makes bind use className rather than a stale index.
            hint.nameIndex = 0;
        }
    }

    public Constant[] getReferencedConstants() {
        return new Constant[]{nameConstant};
    }

    void load(DataInputStream in) throws IOException {
        hint.nameIndex = in.readUnsignedShort();
    }

    void save(DataOutputStream out) throws IOException {
        checkBound();
        out.writeShort(nameConstant.getPoolIndex());
    }

    void bind(Pool pool, int pindex) {
        super.bind(pool, pindex);
        if (hint.nameIndex == 0) {
            nameConstant = (Utf8Constant)pool.addConstant(new Utf8Constant(hint.className));
        } else {
            nameConstant = (Utf8Constant)pool.getConstant(hint.nameIndex);
        }
    }

    /**
     * Equality depends only on the class name, not on pool positions.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof ClassConstant) {
            ClassConstant cc = (ClassConstant)o;
            return getClassName().equals(cc.getClassName());
        } else {
            return false;
        }
    }

    public Object clone() {
        ClassConstant result = (ClassConstant)super.clone();
        // the shallow copy shares the hint; give the clone its own
        result.hint = new ClassConstant.Hint();
        result.hint.nameIndex = 0;
        // The copy keeps just the name string and drops the name constant, so binding it into
        // another pool creates its own UTF-8 entry there.
        if (state == STATE_BOUND) {
            result.hint.className = nameConstant.getString();
            result.nameConstant = null;
        } else {
            // A constant that was loaded but never bound knows only an index into its own pool.
            if (hint.className == null) {
                throw new IllegalStateException("unbound class constant");
            }
            result.hint.className = hint.className;
        }
        return result;
    }

    protected int _compareTo(Constant c) {
        ClassConstant cc = (ClassConstant)c;
        return getClassName().compareTo(cc.getClassName());
    }

    public Object getValue() {
        int nameIndex;
        if (state == STATE_BOUND) {
            nameIndex = nameConstant.getPoolIndex();
        } else {
            nameIndex = hint.nameIndex;
        }
        // The index is the name constant's pool index when bound, else the loaded index, which is
        // 0 for a constant built from a name.
        return new ClassConstant.Value(getClassName(), nameIndex);
    }

    public String toRawString() {
        return pindex + " " + CONSTANT_TYPE[type] + ' ' + hint.nameIndex;
    }

    public static class Value {

        public final String className;
        public final int nameIndex;

        Value(String className, int nameIndex) {
            this.className = className;
            this.nameIndex = nameIndex;
        }

        public String toString() {
            // For example "java/lang/String" with index 12 prints "java.lang.String 12".
            return className.replace('/', '.') + " " + nameIndex;
        }
    }
}
