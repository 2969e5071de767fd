/*
 * Keeps an ordered array of class-file members for one ClassFile and Pool, with lookups by name,
 * by name and descriptor, or by signature. Add and remove match by identity and copy into a new
 * array each time. A null array stands for a list that was never filled, and every change bumps a
 * modification counter. The iterator returned by contents compares that counter with its snapshot
 * to fail fast when the list changes outside it, and its own remove keeps both counters in step.
 * Subclasses supply load and save.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AccessibleList {
    
    protected ClassFile classFile;
    protected Pool pool;
    /**
     * Null until the first add or a subclass load; removing the last element leaves an empty array
     * rather than null.
     */
    protected Accessible[] contents;
    /**
     * Incremented on every structural change; iterators compare it with the value they saw when
     * created.
     */
    protected int modification;
    
    AccessibleList(ClassFile classFile, Pool pool) {
        this.classFile = classFile;
        this.pool = pool;        
    }
    
    public void dump() {
        if (contents == null) {
            return;
        }
        int count = contents.length;
        for (int i = 0; i < count; i++) {
            System.out.println(contents[i]);
        }
    }
    
    /**
     * Matches on name only and returns the first hit in array order, even when several members
     * share that name.
     */
    protected Accessible _findFirst(String name) {
        if (contents == null) {
            return null;
        }
        int count = contents.length;
        for (int i = 0; i< count; i++) {
            if (contents[i].getName().equals(name)) {
                return contents[i];
            }
        }
        return null;
    }
    
    /**
     * Finds start by reference, then searches the following slots for the same name; e.g. [a:foo,
     * b:bar, c:foo] gives c for a and null for c. If start is not in the list, the first loop runs
     * to the end and null results.
     */
    protected Accessible _findNext(Accessible start) {
        if (contents == null || start == null) {
            return null;
        }
        int count = contents.length;
        int i = 0;
        for (; i< count; i++) {
            if (contents[i] == start) {
                i++;
                break;
            }
        }
        String name = start.getName();
        for (; i< count; i++) {
            if (contents[i].getName().equals(name)) {
                return contents[i];
            }
        }
        return null;
    }
    
    protected Accessible _find(String name, String descriptor) {
        if (contents == null) {
            return null;
        }
        int count = contents.length;
        for (int i = 0; i< count; i++) {
            if (contents[i].getName().equals(name) && contents[i].getDescriptor().equals(descriptor)) {
                return contents[i];
            }
        }
        return null;
    }
    
    protected Accessible _find(String signature) {
        Signature sig = new Signature(classFile.getClassName(), signature);
        Descriptor desc = sig.getDescriptor();
        return _find(sig.getName(), desc.toString());
    }
    
    /**
     * Each add allocates a copy one slot longer, so n adds cost O(n²) copying; duplicates are not
     * checked.
     */
    protected void _add(Accessible acc) {
        if (contents == null) {
            contents = new Accessible[] { acc };
        } else {
            int count = contents.length;
            Accessible[] na = new Accessible[count + 1];
            System.arraycopy(contents, 0, na, 0, count);
            na[count] = acc;
            contents = na;
        }
        modification++;
    }
    
    /**
     * Removes only the first slot holding that exact object; e.g. with count 3 and i 1, slot 0 is
     * copied and then slot 2 moves into index 1.
     */
    protected boolean _remove(Accessible acc) {
        if (contents == null) {
            return false;
        }
        int count = contents.length;
        for (int i = 0; i< count; i++) {
            if (contents[i] == acc) {
                Accessible[] na = new Accessible[count - 1];
                System.arraycopy(contents, 0, na, 0, i);
                System.arraycopy(contents, i + 1, na, i, count - i - 1);
                contents = na;
                modification++;
                return true;
            }
        }
        return false;
    }
    
    public boolean isEmpty() {
        return contents == null || contents.length == 0;
    }
    
    public int size() {
        if (contents == null) {
            return 0;
        }
        return contents.length;
    }
    
    public abstract void load(DataInputStream in) throws IOException;
    public abstract void save(DataOutputStream out) throws IOException;
    
    /**
     * Returns the shared empty iterator while the array is null.
     */
    public Iterator contents() {
        if (contents == null) {
            return emptyIterator;
        }
        return new _Iterator();
    }

    private class _Iterator implements Iterator {
        
        /**
         * Snapshot of modification taken at creation; next and lastReturned use -1 to mean "not
         * yet computed" and "nothing returned".
         */
        private int currentMod;
        private int next;
        private int lastReturned;
        private boolean removed;
        
        {
            currentMod = modification;
            next = -1;
            lastReturned = -1;
        }
        
        public boolean hasNext() {
            // Computes the next index lazily, so repeated hasNext calls do not advance the
            // position.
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
            removed = false;
            return contents[lastReturned];
        }

        public void remove() {
            // Remove is allowed only once for each call to next.
            if (lastReturned == -1 || removed) {
                throw new IllegalStateException();
            }
            
            // Checks for outside changes before the array is rebuilt.
            populateNext();
            int count = contents.length;
            // E.g. with [A,B,C] after next returned B (lastReturned 1), the array becomes [A,C],
            // lastReturned drops to 0, and the next call yields C at index 1.
            Accessible[] na = new Accessible[count - 1];
            System.arraycopy(contents, 0, na, 0, lastReturned);
            System.arraycopy(contents, lastReturned + 1, na, lastReturned, count - lastReturned - 1);
            contents = na;
            
            // step back so the element shifted into the removed slot comes next
            lastReturned--;
            next = -1;
            removed = true;
            // Bumping both counters keeps this iterator valid, while other iterators over the same
            // list will throw on their next use.
            modification++;
            currentMod++;
        }

        private void populateNext() {
            if (currentMod != modification) {
                throw new ConcurrentModificationException();
            }
            if (next != -1) {
                return;
            }
            // Always resumes right after the last returned slot, so it reads the array live rather
            // than from a copy.
            next = lastReturned + 1;
            if (next >= contents.length) {
                next = -1;
            }
        }
    }
    
    /**
     * Stateless, so one instance is shared by every empty list.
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
}
