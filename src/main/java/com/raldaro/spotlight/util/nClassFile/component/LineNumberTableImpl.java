/*
 * Holds a method's line number table as an array of entries, each pairing a start instruction
 * reference with a source line number. Entries come either from load, which reads a count and then
 * raw offsets from the stream, or from addEntry with instruction objects. assignTo then resolves
 * each start against a code segment and drops any entry that fails. save writes the count and each
 * entry back, and size gives the matching byte length. A modification counter, shared with the
 * iterator that entries returns, lets that iterator detect changes made outside it.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.LineNumberTable;
import com.raldaro.spotlight.util.nClassFile.LineNumberTableEntry;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribProxy;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implementation of the LineNumberTable interface.
 */
public class LineNumberTableImpl extends AttribProxy implements LineNumberTable {
    
    /**
     * Returns 0 while no table has been loaded or built, since entries stays null until then.
     */
    public int count() {
        if (null == this.entries)
            return 0;
        return this.entries.length;
    } // count()
    
    /**
     * Grows the array by exactly one slot per call by copying the old entries, so n additions copy
     * O(n²) elements in total; it returns true on every call.
     */
    public boolean addEntry(Instruction start, int lineNumber) {
        if (null == this.entries) {
            this.entries = new _Entry[1];
            this.entries[0] = new _Entry(start, lineNumber);
        } else {
            int count = this.entries.length;
            _Entry[] newEntries = new _Entry[count + 1];
            System.arraycopy(this.entries, 0, newEntries, 0, count);
            this.entries = newEntries;
            this.entries[count] = new _Entry(start, lineNumber);
        }
        // Bumping the counter invalidates any iterator opened before this addition.
        this.modification++;
        return true;
    } // addEntry(Instruction, int)
    
    /**
     * Replaces any existing entries; each entry reads its own start offset and line number, and
     * the offset stays unresolved until assignTo.
     */
    public void load(DataInputStream in) throws IOException {
        // The count is an unsigned 16-bit value from 0 to 65535; a count of 0 leaves an empty but
        // non-null array.
        int count = in.readUnsignedShort();
        this.entries = new _Entry[count];
        for (int i = 0; i < count; i++)
            this.entries[i] = new _Entry(in);
        this.modification++;
    } // load(DataInputStream)
    
    public void save(DataOutputStream out) throws IOException {
        // A table that was never loaded and never given an entry has nothing to write, so saving
        // it is refused.
        if (null == this.entries)
            throw new IllegalStateException("Table not set");
        int count = this.entries.length;
        // writeShort keeps only the low 16 bits, matching the unsigned count that load reads.
        out.writeShort(count);
        for (int i = 0; i < count; i++)
            this.entries[i].save(out);
    } // save(DataOutputStream)
    
    public int size() {
        // Two bytes for the count plus four per entry (a 2-byte start offset and a 2-byte line
        // number); for example, 3 entries give 2 + 12 = 14.
        int res = 2;
        if (null != this.entries)
            res += this.entries.length * 4;
        return res;
    } // size()
    
    public String toString() {
        // Returns null, not "{}", for a table with no array yet.
        if (null == this.entries)
            return null;
        StringBuffer res = new StringBuffer();
        res.append('{');
        for (int i = 0; i < this.entries.length; i++) {
            if (i != 0)
                res.append(", ");
            res.append(this.entries[i]);
        } // for each entry
        res.append('}');
        return res.toString();
    } // toString()
    
    /**
     * Marks the table assigned even when it has no entries, then keeps, in their original order,
     * only the entries whose start resolves within the segment.
     */
    public void assignTo(SegmentImpl segment) {
        setAssigned(true);
        if (null != this.entries) {
            int count = this.entries.length;
            int actual = 0;
            _Entry[] newEntries = new _Entry[count];
            for (int i = 0; i < count; i++)
                if (this.entries[i].assignTo(segment))
                    newEntries[actual++] = this.entries[i];
            // Did we need to shuffle things around?
            if (actual == count)
                //If not, just replace entries with newEntries:
                this.entries = newEntries;
            else {
                //If so, then only take the "actual" number of entries, not all:
                this.entries = new _Entry[actual];
                // For example, 5 entries of which 2 fail give actual = 3, and the first 3 slots of
                // newEntries are copied into a 3-element array.
                System.arraycopy(newEntries, 0, this.entries, 0, actual);
                // The counter changes only when entries were dropped, so open iterators stay valid
                // after an assignment that kept every entry.
                this.modification++;
            } // if shuffled
        } // if any entries
    } // assignTo(SegmentImpl)
    
    /**
     * Prints nothing at all, not even the header, when there is no array.
     */
    public void dump(PrintStream out) {
        if (null == this.entries)
            return;
        out.println("Line Number Table:");
        out.println(" offset source");
        for (int i = 0; i < this.entries.length; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append(this.entries[i].getStartOffset());
            // Left-pads to a 7-character column: an offset of 12 has length 2, so 5 spaces go in
            // front; a value of 7 or more digits gets no padding.
            for (int j = 7 - sb.length(); j-- > 0;)
                sb.insert(0, ' ');
            out.print(sb.toString());
            sb.setLength(0);
            sb.append(this.entries[i].getLineNumber());
            // The line number gets the same 7-wide right alignment and ends the row.
            for (int j = 7 - sb.length(); j-- > 0;)
                sb.insert(0, ' ');
            out.println(sb.toString());
        } // for each entry
    } // dump(PrintStream)
    
    /**
     * The assigned flag is the STATE_ASSIGNED bit of state; setAssigned changes only that bit and
     * leaves the others as they are.
     */
    private boolean isAssigned() {
        return 0 != (this.state & STATE_ASSIGNED);
    } // isAssigned()
    
    private void setAssigned(boolean val) {
        if (val)
            this.state |= STATE_ASSIGNED;
        else
            this.state &= ~STATE_ASSIGNED;
    } // setAssigned(boolean)
    
    private void ensureAssigned() {
        if (0 == (this.state & STATE_ASSIGNED))
            throw new IllegalStateException("Table not assigned");
    } // ensureAssigned()
    
    /**
     * With no array yet, the one shared empty iterator is handed out instead of a new _Iterator.
     */
    public Iterator entries() {
        if (null == this.entries)
            return emptyIterator;
        return new _Iterator();
    } // entries()
    
    //Deletegate iterator for if we don't have any entries:
    private static class _EmptyIterator implements Iterator {
        
        public boolean hasNext() {
            return false;
        } // hasNext()
        
        public Object next() {
            throw new NoSuchElementException();
        } // next()
        
        public void remove() {
            // Nothing is ever returned, so there is nothing to remove.
            throw new IllegalStateException();
        } // remove()
        
    } // _EmptyIterator
    //Here's the overall Iterator for the contents:
    private class _Iterator implements Iterator {
        
        /**
         * Looks ahead by filling next, so calling this repeatedly without next() does not advance.
         */
        public boolean hasNext() {
            populateNext();
            return this.next != -1;
        } // hasNext()
        
        /**
         * Recording lastReturned and clearing next makes the following populateNext step to
         * lastReturned + 1.
         */
        public Object next() {
            populateNext();
            if (this.next == -1)
                throw new NoSuchElementException();
            this.lastReturned = this.next;
            this.next = -1;
            return LineNumberTableImpl.this.entries[this.lastReturned];
        } // next()
        
        /**
         * Removal needs a preceding next() and is allowed once per returned element, because
         * lastReturned is reset to -1 below.
         */
        public void remove() {
            if (this.lastReturned == -1)
                throw new IllegalStateException();
            int count = LineNumberTableImpl.this.entries.length;
            // Builds a copy one element shorter: entries before lastReturned keep their index and
            // those after it shift down one. For example, removing index 1 of 4 copies index 0,
            // then indexes 2 and 3 into 1 and 2.
            _Entry[] newEntries = new _Entry[count - 1];
            System.arraycopy(LineNumberTableImpl.this.entries, 0, newEntries, 0, this.lastReturned);
            System.arraycopy(LineNumberTableImpl.this.entries, this.lastReturned + 1, newEntries, this.lastReturned, count - this.lastReturned - 1);
            LineNumberTableImpl.this.entries = newEntries;
            // After the last element is removed nothing follows, so the iterator is marked
            // exhausted; otherwise the element that slid into lastReturned's index becomes next.
            if (this.lastReturned == count - 1) {
                this.next = -1;
                this.exhausted = true;
            } else
                this.next = this.lastReturned;
            this.lastReturned = -1;
            // Both counters move together, so this iterator stays valid while any other open
            // iterator fails its next check.
            LineNumberTableImpl.this.modification++;
            this.currentMod++;
        } // remove()
        
        // If next isn't populated, it finds the next one:
        private void populateNext() {
            // Fails fast when the table changed through anything other than this iterator's own
            // remove.
            if (this.currentMod != LineNumberTableImpl.this.modification)
                throw new ConcurrentModificationException();
            // A pending look-ahead or an exhausted iterator needs no search.
            if (this.next != -1 || this.exhausted)
                return;
            // Entries are visited in array order, one after the last returned; at the start, -1 +
            // 1 gives index 0.
            this.next = this.lastReturned + 1;
            if (this.next >= LineNumberTableImpl.this.entries.length)
                this.next = -1;
        } // populateNext()
        
        /**
         * Snapshot of the table's counter taken when the iterator was created.
         */
        private int currentMod = LineNumberTableImpl.this.modification;
        
        /**
         * -1 means no look-ahead is pending.
         */
        private int next = -1;
        
        private int lastReturned = -1;
        
        /**
         * Set only by remove, when the final element is removed.
         */
        private boolean exhausted = false;
        
    } // _Iterator
    
    /**
     * One stateless instance serves every table that has no array.
     */
    static Iterator emptyIterator = new _EmptyIterator();
    
    /**
     * One row of the table: a PreRef to the first instruction of a source line, plus that line
     * number.
     */
    private static class _Entry implements Cloneable, LineNumberTableEntry {
        
        /**
         * Delegates to the PreRef; getStartOffset below gives the numeric offset instead.
         */
        public Instruction getStart() {
            return this.start.getReferee();
        } // getStart()
        
        public int getStartOffset() {
            return this.start.getOffset();
        } // getStartOffset()
        
        public int getLineNumber() {
            return this.lineNumber;
        } // getLineNumber()
        
        /**
         * The start reference writes itself first, and the line number follows as a 2-byte value.
         */
        public void save(DataOutputStream out) throws IOException {
            this.start.save(out);
            out.writeShort(this.lineNumber);
        } // save(DataOutputStream)
        
        /**
         * Reports whether the start could be resolved against the segment; the table drops the
         * entry when it could not.
         */
        boolean assignTo(SegmentImpl segment) {
            return this.start.resolveReference(segment);
        } // assignTo(SegmentImpl)
        
        public String toString() {
            StringBuffer res = new StringBuffer();
            res.append("{startPC=");
            res.append(this.start.getOffset());
            res.append(" lineNumber=");
            res.append(this.lineNumber);
            res.append('}');
            return res.toString();
        } // toString()
        
        private PreRef start;
        private int lineNumber;
        
        /**
         * Wraps a known instruction, as addEntry supplies it.
         */
        _Entry(Instruction start, int lineNumber) {
            this.start = new PreRef(start);
            this.lineNumber = lineNumber;
        } // _Entry(Instruction, int)
        
        /**
         * Reads the start offset and then the line number as two unsigned 16-bit values, the order
         * that load expects.
         */
        _Entry(DataInputStream in) throws IOException {
            this.start = new PreRef(in.readUnsignedShort());
            this.lineNumber = in.readUnsignedShort();
        } // _Entry(DataInputStream)
        
    } // _Entry
    
    /**
     * Null until load or addEntry runs; count, save, size, toString, dump and entries each treat
     * null as no table.
     */
    private _Entry[] entries;
    
    //Incremented every time there is a change.  The iterators track this, so 
    //if the value changes while the Iterator is operating, we know that
    //the iteration is no longer valid:
    private volatile int modification;
    
    /**
     * Bit set of STATE_ flags; only STATE_ASSIGNED is used here.
     */
    private int state;
    
    private static final int STATE_ASSIGNED = 1;
    
}// LineNumberTableImpl
