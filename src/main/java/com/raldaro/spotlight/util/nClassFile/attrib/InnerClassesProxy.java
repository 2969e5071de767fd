/*
 * Keeps the table of an InnerClasses attribute as an array of entries, each holding pool
 * references for the inner class, the outer class and the simple name, plus access flags. load
 * reads a two-byte count and then that many entries, and save writes them back in the same order.
 * size reports the byte length that Attrib writes as the attribute's length. Adding entries and
 * removing them through an iterator both copy the array and bump a modification counter, which
 * every iterator call checks. Entries built from names add constants to the pool, while loaded
 * entries look them up by index, where index 0 means absent.
 */
package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.InnerClassesEntry;
import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This proxy fixes up the inner classes list and attributes
 * for a class.
 */

public class InnerClassesProxy extends AttribProxy {

    /**
     * Null means no table yet: count gives 0, entries gives the empty iterator, toString gives
     * null and save throws IllegalStateException.
     */
    private Entry[] entries;
    /**
     * Bumped by addEntry, load and iterator removes; each _Iterator compares its own copy against
     * it on every call.
     */
    private volatile int modification;

    /**
     * Returns the number of elements in the table.
     *
     * @return the number of elements in the table.
     */
    public int count() {
        if (entries == null) return 0;

        return entries.length;
    }

    /**
     * Appends a new class entry to the attribute.
     *
     * @param innerClassName the name of the inner class
     * @param outerClassName the name of the outer class
     * @param name           the simple name of the inner class
     * @param accessFlags    the access flags of the class
     * @return always true
     */
    public boolean addEntry(String innerClassName, String outerClassName,
                            String name, int accessFlags) {
        // Each new entry goes at the end of a copy one longer, so insertion order is kept; an
        // entry with the same names as an existing one is added again, not merged.
        int count;

        if (entries == null) {
            entries = new Entry[1];
            entries[0] = new Entry(pool, innerClassName, outerClassName, name, accessFlags);

        } else {
            count = entries.length;
            Entry[] na = new Entry[count + 1];
            System.arraycopy(entries, 0, na, 0, count);
            entries = na;
            entries[count] = new Entry(pool, innerClassName, outerClassName, name, accessFlags);
        }
        // Open iterators see this change and throw ConcurrentModificationException on their next
        // call.
        modification++;
        return true;
    }

    /**
     * Returns the original access flags for a nested class.
     *
     * @param classIndex the constant pool index of the class in question
     * @return the original access flags for the class, or -1 if the class
     * entry cannot be found
     */
    public int getOrigAccessFlags(int classIndex) {
        if (entries == null) return -1;

        int count = entries.length;
        for (int i = 0; i < count; i++) {
            Entry e = entries[i];
            // An entry with no inner class, from index 0 on load or a null name when added, can
            // never match and is skipped.
            if (e.innerClass == null) continue;

            // The first entry whose inner class sits at the given pool index wins, so later
            // entries with the same index are never seen.
            if (e.innerClass.getPoolIndex() == classIndex) return e.accessFlags;
        }
        return -1;
    }


    /**
     * Returns the original access flags for a nested class.
     *
     * @param className the name of the inner class
     * @return the original access flags for the class, or -1 if the class
     * entry cannot be found
     */

    public int getOrigAccessFlags(String className) {
        if (entries == null) return -1;
        // The name is turned into a pool index via the pool's matching class constant, and the
        // search is left to the index overload.
        ClassConstant cc = (ClassConstant) pool.getConstant(new ClassConstant(className));
        int index = cc.getPoolIndex();
        return getOrigAccessFlags(index);
    }

    /**
     * {@inheritDoc}
     */
    public void load(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();

        entries = new Entry[count];
        for (int i = 0; i < count; i++) {
            entries[i] = new Entry(in, pool);
        }
        // Loading replaces the whole table, so any iterator opened before it fails on its next
        // call.
        modification++;
    }

    /**
     * {@inheritDoc}
     */
    public void save(DataOutputStream out) throws IOException {
        if (entries == null)
            throw new IllegalStateException("Table not set in Inner Classes Proxy");

        int count = entries.length;
        // The count goes out as two bytes, matching the unsigned short that load reads.
        out.writeShort(count);
        for (int i = 0; i < count; i++) {
            entries[i].save(out);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        int res = 2;

        if (entries != null) {
            // Each entry is four two-byte fields, so 8 bytes; three entries give 2 + 24 = 26,
            // without the 6-byte header that Attrib.size adds.
            res += (entries.length * 8);
        }

        return res;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        if (entries == null) return null;

        StringBuffer sb = new StringBuffer();
        sb.append('{');

        for (int i = 0; i < entries.length; i++) {
            if (i != 0) sb.append(", ");

            sb.append(entries[i]);
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns an iterator over the inner class entries.
     *
     * @return an iterator over the entries
     */
    public Iterator entries() {
        if (entries == null) return emptyIterator;

        return new _Iterator();
    }

    /**
     * next holds -1 until populateNext computes it; cursor is the index of the next candidate and
     * starts at 0 by default.
     */
    private class _Iterator implements Iterator {
        private int currentMod;
        private int next;
        private int lastReturned;
        private int cursor;

        private _Iterator() {
            currentMod = modification;
            next = -1;
            lastReturned = -1;
        }

        public boolean hasNext() {
            populateNext();
            return next != -1;
        }

        public Object next() {
            populateNext();
            if (next == -1) throw new NoSuchElementException();

            lastReturned = next;
            // The cursor moves past the entry just returned, so hasNext looks at the one after it.
            cursor = lastReturned + 1;
            next = -1;
            return entries[lastReturned];
        }

        public void remove() {
            if (lastReturned == -1) throw new IllegalStateException();

            // Runs the modification check before the array is changed, so a stale iterator throws
            // instead of removing.
            populateNext();
            int count = entries.length;
            // With 4 entries and lastReturned 1, index 0 is copied, then indexes 2 and 3 move to 1
            // and 2, leaving 3 entries.
            Entry[] na = new Entry[count - 1];
            System.arraycopy(entries, 0, na, 0, lastReturned);
            System.arraycopy(entries, lastReturned + 1, na, lastReturned, count - lastReturned - 1);
            entries = na;
            cursor = lastReturned;
            next = -1;
            // Clearing lastReturned stops a second remove without a next; the cursor keeps
            // iteration resuming at the shifted element.
            lastReturned = -1;
            // Both counters rise together, so this iterator stays valid while any other open
            // iterator on the proxy fails.
            modification++;
            currentMod++;
        }

        private void populateNext() {
            if (currentMod != modification) throw new ConcurrentModificationException();

            if (next != -1) return;
            // Past the end the candidate becomes -1, which hasNext reports as false and next turns
            // into NoSuchElementException.
            next = cursor;
            if (next >= entries.length) next = -1;
        }

    }

    /**
     * Shared by every proxy with no table; remove always throws because nothing was ever returned.
     */
    private static Iterator emptyIterator = new _EmptyIterator();

    private static class _EmptyIterator implements Iterator {
        public boolean hasNext() {
            return false;
        }

        public Object next() {
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new IllegalStateException();
        }
    }

    /**
     * One row of the table; its fields are public and can be changed directly without bumping the
     * proxy's counter.
     */
    public static class Entry implements InnerClassesEntry, Cloneable {

        public ClassConstant innerClass;
        public ClassConstant outerClass;
        public Utf8Constant name;
        public int accessFlags;

        Entry(Pool pool, String innerClassName, String outerClassName,
              String name, int accessFlags) {
            // A null name leaves its constant null, which save later writes as index 0.
            if (innerClassName != null) {
                this.innerClass = (ClassConstant) pool.addConstant(new ClassConstant(innerClassName));
            }
            if (outerClassName != null) {
                this.outerClass = (ClassConstant) pool.addConstant(new ClassConstant(outerClassName));
            }
            if (name != null) {
                this.name = (Utf8Constant) pool.addConstant(new Utf8Constant(name));
            }
            this.accessFlags = accessFlags;
        }

        Entry(DataInputStream in, Pool pool) throws IOException {
            int ndx;

            ndx = in.readUnsignedShort();
            // Index 0 marks a missing reference and leaves the field null rather than asking the
            // pool for entry 0.
            if (ndx != 0) {
                innerClass = (ClassConstant) pool.getConstant(ndx);
            }
            ndx = in.readUnsignedShort();
            if (ndx != 0) {
                outerClass = (ClassConstant) pool.getConstant(ndx);
            }
            ndx = in.readUnsignedShort();
            if (ndx != 0) {
                name = (Utf8Constant) pool.getConstant(ndx);
            }
            // The flags are read as an unsigned short, so the value lies between 0 and 65535.
            this.accessFlags = in.readUnsignedShort();
        }

        public void save(DataOutputStream out) throws IOException {
            if (innerClass == null) {
                out.writeShort(0);
            } else out.writeShort(innerClass.getPoolIndex());
            if (outerClass == null) {
                out.writeShort(0);
            } else out.writeShort(outerClass.getPoolIndex());
            if (name == null) {
                out.writeShort(0);
            } else out.writeShort(name.getPoolIndex());
            // writeShort keeps only the low 16 bits of the flags.
            out.writeShort(accessFlags);
        }

        /**
         * Two entries are equal when each constant is null in both or equal by the constant's own
         * equals, and the flags match.
         */
        public boolean equals(Object o) {
            if (o == null || !(o instanceof Entry)) return false;

            Entry e = (Entry) o;

            if (innerClass == null) {
                if (e.innerClass != null) return false;
            } else if (!innerClass.equals(e.innerClass)) return false;

            if (outerClass == null) {
                if (e.outerClass != null) return false;
            } else if (!outerClass.equals(e.outerClass)) return false;

            if (name == null) {
                if (e.name != null) return false;
            } else if (!name.equals(e.name)) return false;

            return accessFlags == e.accessFlags;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("{inner=");
            if (innerClass != null) {
                sb.append(innerClass.getClassName().replace('/', '.'));
            }
            sb.append(" outer=");
            if (outerClass != null) {
                sb.append(outerClass.getClassName().replace('/', '.'));
            }
            // getName supplies "<Anonymous>" when no name constant is held, and the flags are
            // formatted through Access.
            sb.append(" name=").append(getName()).append(' ').append(new Access(accessFlags)).append('}');
            return sb.toString();
        }

        /**
         * {@inheritDoc}
         */
        public String getInnerClassName() {
            if (innerClass == null) return null;

            // The slash form stored in the pool is shown dotted, so "a/b/C$D" becomes "a.b.C$D".
            return innerClass.getClassName().replace('/', '.');
        }

        /**
         * {@inheritDoc}
         */
        public String getOuterClassName() {
            if (outerClass == null) return null;

            return outerClass.getClassName().replace('/', '.');
        }

        /**
         * {@inheritDoc}
         */
        public String getName() {
            if (name == null) return "<Anonymous>";

            return name.getString();
        }

        /**
         * {@inheritDoc}
         */
        public int getAccessFlags() {
            return accessFlags;
        }
    }

}
