package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.Pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Handles a map of the attributes.
 */

public class AttribMap {

    private Pool pool;
    private Attrib[] attributes;
    /**
     * Bumped on every add or remove so that live iterators can detect changes and fail fast.
     */
    private volatile int modification;

    /**
     * Creates an empty attribute map.
     *
     * @param pool the parent class's constant pool
     */
    public AttribMap(Pool pool) {
        this.pool = pool;
    }

    /**
     * Finds an attribute with an exact match.
     *
     * @param name the name of the attribute to look for
     * @return the attribute with the exact name match; or null if
     * one cannot be found.
     */
    public Attrib getAttrib(String name) {
        // A null array means no attributes; it is the state after construction and after clear.
        if (attributes == null) return null;

        int count = attributes.length;
        for (int i = 0; i < count; i++) {
            // Names are compared exactly and case-sensitively; the first match wins.
            if (name.equals(attributes[i].getName())) return attributes[i];
        }
        return null;
    }

    /**
     * Creates a new attribute by a given name.
     *
     * @param name the name of the new attribute
     * @return the newly created attribute object
     * @throws IllegalArgumentException if the attribute already exists
     */
    public Attrib newAttrib(String name) {
        return newAttrib(name, null);
    }


    /**
     * Creates a new attribute by a given name and contents.<br>
     * This method is mostly meant for copying the attribute data
     * between different objects.
     *
     * @param name     the name of the new attribute
     * @param contents the byte array that forms the attribute's
     *                 contents.
     * @return the newly created attribute object
     * @throws IllegalArgumentException if the attribute already exists
     */
    public Attrib newAttrib(String name, byte[] contents) {
        Attrib a = getAttrib(name);
        // Names are kept unique, so creating a duplicate is refused rather than shadowing the
        // existing one.
        if (a != null) throw new IllegalArgumentException("Attribute " + name + " already exists");

        return addAttrib(name, contents);
    }

    /**
     * Ensures that a given attribute exists.  If it does not,
     * it is created.
     *
     * @param name the name of the attribute
     * @return the existing or newly created attribute object.
     */
    public Attrib ensureAttrib(String name) {
        Attrib a = getAttrib(name);
        if (a != null) return a;

        return addAttrib(name, null);
    }

    private Attrib addAttrib(String name, byte[] contents) {
        Attrib a = new Attrib(pool, name, contents);

        if (attributes == null) {
            attributes = new Attrib[1];
            attributes[0] = a;
        } else {
            int sz = attributes.length;

            Attrib[] na = new Attrib[sz + 1];
            // New attributes go at the front, shifting the others up one, so they are saved before
            // the loaded ones.
            System.arraycopy(attributes, 0, na, 1, sz);
            na[0] = a;
            attributes = na;
        }
        modification++;
        return a;
    }

    /**
     * Removes an attribute.
     *
     * @param name the name of the attribute to be deleted
     * @return true if the attribute was removed.
     */
    public boolean removeAttrib(String name) {
        if (attributes == null) return false;

        int count = attributes.length;

        for (int i = 0; i < count; i++) {
            if (name.equals(attributes[i].getName())) {
                // A new array one shorter is built, so removing the last entry leaves an empty
                // array, not null.
                Attrib[] na = new Attrib[count - 1];
                System.arraycopy(attributes, 0, na, 0, i);
                System.arraycopy(attributes, i + 1, na, i, count - i - 1);
                attributes = na;
                modification++;
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all the attributes from the attribute map.
     */
    public void clear() {
        // The modification count is bumped here, so iterators that are already open see a
        // concurrent change.
        attributes = null;
        modification++;
    }

    /**
     * Loads an attribute map from a stream.  This method will load
     * all the attributes for the field or class.  Each attribute
     * will be loaded as a byte correct object.
     *
     * @param in the input stream.
     * @throws IOException pass thru from input stream.
     */
    public void load(DataInputStream in) throws IOException {
        // The count is an unsigned 16-bit value, 0 to 65535, and replaces any attributes already
        // held.
        int count = in.readUnsignedShort();

        attributes = new Attrib[count];
        for (int i = 0; i < count; i++) {
            attributes[i] = new Attrib(pool);
            attributes[i].load(in);
        }
    }

    /**
     * Saves an attribute map to a stream.  This method will save
     * all the attributes for the field or class.
     *
     * @param out the output stream.
     * @throws IOException pass thru from output stream.
     */
    public void save(DataOutputStream out) throws IOException {
        if (attributes != null) {
            int sz = attributes.length;

            // writeShort keeps only the low 16 bits, so more than 65535 attributes would be saved
            // with a wrong count.
            out.writeShort(sz);
            for (int i = 0; i < sz; i++) attributes[i].save(out);
        } else
            out.writeShort(0);
        out.flush();
    }

    /**
     * Returns the size of the attributes in the attribute map
     * section (including the leading 2 bytes).
     *
     * @return the size of the map section.
     */
    public int size() {
        // The 2 bytes hold the attribute count; each attribute then adds its own 6-byte header and
        // body.
        int result = 2;

        if (attributes != null) {
            int sz = attributes.length;

            for (int i = 0; i < sz; i++) {
                result += attributes[i].size();
            }
            return result;
        }

        return result;
    }

    /**
     * Returns an iterator over this attribute map.
     *
     * @return an iterator over the attributes
     */
    public Iterator iterator() {
        // One shared stateless iterator serves every empty map.
        if (attributes == null) return emptyIterator;

        return new _Iterator();
    }

    private class _Iterator implements Iterator {
        private int currentMod;
        private int next;
        private int lastReturned;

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
            next = -1;
            return attributes[lastReturned];
        }

        public void remove() {
            if (lastReturned == -1) throw new IllegalStateException();

            // This checks for concurrent modification before the array is rebuilt.
            populateNext();
            int count = attributes.length;
            Attrib[] na = new Attrib[count - 1];
            System.arraycopy(attributes, 0, na, 0, lastReturned);
            System.arraycopy(attributes, lastReturned + 1, na, lastReturned, count - lastReturned - 1);
            attributes = na;
            modification++;
            // The iterator's own count moves in step, so its own removal is not reported as
            // concurrent.
            currentMod++;
            lastReturned--;
            next = -1;
        }

        /**
         * next is -1 when no position has been computed; the next index is always one past the
         * last one returned.
         */
        private void populateNext() {
            if (currentMod != modification) throw new ConcurrentModificationException();

            if (next != -1) return;
            // lastReturned is moved back one after a remove, so after removing index i iteration
            // resumes at i, the element that moved down into it.
            next = lastReturned + 1;
            if (next >= attributes.length) next = -1;
        }
    }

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

}
