package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This proxy helps handle some of the aspects of an exceptions
 * list.
 */


public class ExceptionsProxy extends AttribProxy {

    /**
     * The array is null until load or the first add; after that it may become empty through
     * remove.
     */
    private ClassConstant[] cons;

    /**
     * Returns the number of elements in the table.
     *
     * @return the number of elements in the table.
     */
    public int count() {
        if (cons == null) return 0;

        return cons.length;
    }

    /**
     * Returns a list of the exception names.
     *
     * @return a string list of exception names
     */
    public String[] toArray() {
        if (cons == null) return new String[0];

        int sz = cons.length;
        String[] result = new String[sz];

        for (int i = 0; i < sz; i++) {
            result[i] = cons[i].getClassName();
        }
        return result;
    }

    /**
     * Returns a list of ClassConstants corresponding to the
     * exceptions in the exception table.
     *
     * @return a list of ClassConstant pool entries
     */
    public Constant[] toConstantArray() {
        try {
            if (cons == null) return new Constant[0];

            // The clone is a new array, so callers cannot reorder or replace this proxy's entries.
            return (Constant[]) cons.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Adds an entry to the exception table.  Dots in the name are
     * converted to slashes.
     *
     * @param name the name of the exception in the table
     * @return true if the entry was added, false if it was already present.
     */
    public boolean add(String name) {
        // Names are stored in internal form with slashes, so "java.io.IOException" is stored as
        // "java/io/IOException".
        name = name.replace('.', '/');

        if (cons != null) {

            ClassConstant[] na;
            int sz = cons.length;
            for (int i = 0; i < sz; i++) {
                // A duplicate is rejected before the pool constant is created.
                if (name.equals(cons[i].getClassName())) return false;
            }
            na = new ClassConstant[sz + 1];
            System.arraycopy(cons, 0, na, 0, sz);
            // New entries are appended, so the declared order is kept.
            na[sz] = (ClassConstant) pool.addConstant(new ClassConstant(name));
            cons = na;

        } else {
            cons = new ClassConstant[1];
            cons[0] = (ClassConstant) pool.addConstant(new ClassConstant(name));
        }

        return true;
    }


    /**
     * Removes an entry based upon its name.
     *
     * @param name the name of the exception to be removed
     * @return whether the entry was removed
     */
    public boolean remove(String name) {
        if (cons == null) return false;

        name = name.replace('.', '/');

        int count = cons.length;
        for (int i = 0; i < count; i++) {
            if (name.equals(cons[i].getClassName())) {
                ClassConstant[] na = new ClassConstant[count - 1];
                System.arraycopy(cons, 0, na, 0, i);
                System.arraycopy(cons, i + 1, na, i, count - i - 1);
                cons = na;
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for the presence of an entry based upon its name.
     *
     * @param name the name of the exception
     * @return whether the entry was present
     */
    public boolean isPresent(String name) {
        if (cons == null) return false;

        name = name.replace('.', '/');

        int count = cons.length;
        for (int i = 0; i < count; i++) {
            if (name.equals(cons[i].getClassName())) return true;
        }
        return false;
    }


    /**
     * {@inheritDoc}
     */
    public void load(DataInputStream in) throws IOException {
        int count;
        int ndx;

        count = in.readUnsignedShort();

        cons = new ClassConstant[count];
        for (int i = 0; i < count; i++) {
            ndx = in.readUnsignedShort();
            cons[i] = (ClassConstant) pool.getConstant(ndx);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void save(DataOutputStream out) throws IOException {
        // A proxy that was never loaded or added to cannot be saved, but a table emptied by remove
        // is saved with a count of 0.
        if (cons == null)
            throw new IllegalStateException("Table not set in Exceptions Proxy");

        int count = cons.length;
        out.writeShort(count);
        for (int i = 0; i < count; i++) {
            out.writeShort(cons[i].getPoolIndex());
        }
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        if (cons == null) return 2;

        // The body is a 2-byte count plus 2 bytes per index, so 3 exceptions take 8 bytes.
        return 2 + (cons.length * 2);
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        if (cons == null) return null;

        StringBuffer sb = new StringBuffer();
        sb.append("throws ");

        int sz = cons.length;
        String[] result = new String[sz];

        for (int i = 0; i < sz; i++) {
            if (i != 0) sb.append(", ");
            // Names are shown in dotted form.
            sb.append(cons[i].getClassName().replace('/', '.'));
        }

        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
