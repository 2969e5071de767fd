/*
 * Holds a method's local variable table, where each entry ties a slot to a bytecode range (start
 * inclusive, end exclusive) and to a name and descriptor kept as constant-pool strings. Entries
 * are either read by load as raw offsets and pool indexes, or added as instructions and plain
 * strings. assignTo resolves the offsets against a code segment and registers each slot with it,
 * while bind resolves the strings against a pool. save needs the strings bound, and the slot
 * lookups need the segment from assignTo. A modification counter lets iterators detect changes
 * made outside them.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.LocalVariableTableEntry;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribProxy;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.instruction.OpCode;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;
import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implementation of the LocalVariableTable interface.
 */
public class LocalVariableTableImpl extends AttribProxy implements LocalVariableTable, OpCode {
    
    /**
     * Returns 0 until load or addEntry creates the array.
     */
    public int count() {
        if (null == this.entries)
            return 0;
        return this.entries.length;
    } // count()
    
    /**
     * Appends one entry by copying the array into one a slot longer; the name and descriptor stay
     * plain strings until bind adds them to the pool.
     */
    public boolean addEntry(Instruction start, Instruction end, Slot slot, String name, String descriptor) {
        if (null == this.entries) {
            this.entries = new _Entry[1];
            this.entries[0] = new _Entry(start, end, slot, name, descriptor);
        } else {
            int count = this.entries.length;
            _Entry[] newEntries = new _Entry[count + 1];
            System.arraycopy(this.entries, 0, newEntries, 0, count);
            this.entries = newEntries;
            this.entries[count] = new _Entry(start, end, slot, name, descriptor);
        }
        // Invalidates iterators opened before this addition.
        this.modification++;
        return true;
    } // addEntry(Instruction, Instruction, Slot, String, String)
    
    /**
     * Finds the name and descriptor of the variable held in a slot at a bytecode offset; returns
     * null when the table is unassigned or has no array, or when no entry covers the pair.
     */
    public String[] mapSlotForOffset(int slot, int offset) {
        if (!this.isAssigned() || null == this.entries)
            return null;
        // The segment is set only by assignTo, which is why the assigned check above must come
        // first.
        Instruction ins = this.segment.findOffset(offset);
        int opcode = ins.getOpcode();
        // Store instructions (istore .. astore_3) take effect after the instruction:
        if (opcode >= I_istore && opcode <= I_astore_3)
            offset += ins.isize();
        boolean result = false;
        // The first entry in array order whose slot matches and whose range covers the offset
        // wins. For example, an istore_1 at offset 10 that is one byte long is looked up at 11, so
        // it matches a variable whose range starts at 11.
        int count = this.entries.length;
        for (int i = 0; i < count; i++)
            if (this.entries[i].contains(slot, offset))
                return this.entries[i].getNameAndType();
        return null;
    } // mapSlotForOffset(int, int)
    
    /**
     * Same lookup as mapSlotForOffset, but starting from an instruction, so no search of the
     * segment is needed; a negative slot number yields null at once.
     */
    public String[] mapSlotForInstruction(int slot, Instruction instruction) {
        if (!this.isAssigned() || null == this.entries || slot < 0)
            return null;
        int offset = instruction.getOffset();
        int opcode = instruction.getOpcode();
        // Store instructions (istore .. astore_3) take effect after the instruction:
        if (opcode >= I_istore && opcode <= I_astore_3)
            offset += instruction.isize();
        boolean result = false;
        int count = this.entries.length;
        // Returns the first entry matching the slot and the adjusted offset, or null if none does.
        for (int i = 0; i < count; i++)
            if (this.entries[i].contains(slot, offset))
                return this.entries[i].getNameAndType();
        return null;
    } // mapSlotForInstruction(int, Instruction)
    
    /**
     * Replaces any existing entries; the offsets and pool indexes read here stay unresolved until
     * assignTo and bind.
     */
    public void load(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        this.entries = new _Entry[count];
        for (int i = 0; i < count; i++)
            this.entries[i] = new _Entry(in);
        this.modification++;
    } // load(DataInputStream)
    
    /**
     * Entries write their name and descriptor as pool indexes, so bind must run before saving;
     * otherwise the first entry throws IllegalStateException partway through writing.
     */
    public void save(DataOutputStream out) throws IOException {
        if (null == this.entries)
            throw new IllegalStateException("Table not set");
        int count = this.entries.length;
        // Only the low 16 bits of the count are written, matching the unsigned count that load
        // reads.
        out.writeShort(count);
        for (int i = 0; i < count; i++)
            this.entries[i].save(out);
    } // save(DataOutputStream)
    
    public int size() {
        // Two bytes for the count plus ten per entry, made of five 2-byte fields (start, length,
        // name index, descriptor index and slot); for example, 3 entries give 32.
        int res = 2;
        if (null != this.entries)
            res += this.entries.length * 10;
        return res;
    } // size()
    
    public String toString() {
        // Returns null, not "{}", when no array exists.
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
     * Stores the segment for the slot lookups and marks the table assigned even when it is empty.
     * It then keeps, in order, only the entries whose start and end both resolve.
     */
    public void assignTo(SegmentImpl segment) {
        this.segment = segment;
        this.setAssigned(true);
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
                // For example, 4 entries with one failing give actual = 3 and a 3-element array
                // built from the front of newEntries.
                System.arraycopy(newEntries, 0, this.entries, 0, actual);
                // The counter changes only when entries were dropped.
                this.modification++;
            } // if shuffled
        } // if any entries
    } // assignTo(SegmentImpl)
    
    /**
     * Marks the table bound and resolves every entry's name and descriptor in the pool. Strings
     * read by load are looked up by index, and strings given to addEntry are added as new
     * constants.
     */
    public void bind(Pool pool) {
        this.setBound(true);
        this.pool = pool;
        if (null != this.entries) {
            int count = this.entries.length;
            for (int i = 0; i < count; i++)
                this.entries[i].bind(pool);
        } // if any entries
    } // bind(Pool)
    /**
     * Prints nothing when there is no array. Otherwise it prints one row per entry, with start,
     * length and slot right-aligned in 7-character columns and the variable's signature last.
     */
    public void dump(PrintStream out) {
        if (null == this.entries)
            return;
        out.println("Local Variable Table:");
        out.println("  start length   slot description");
        for (int i = 0; i < this.entries.length; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append(this.entries[i].getStartOffset());
            // Inserts 7 minus the length spaces in front, so a start of 4 gets 6 spaces.
            for (int j = 7 - sb.length(); j-- > 0;)
                sb.insert(0, ' ');
            out.print(sb.toString());
            sb.setLength(0);
            sb.append(this.entries[i].getLength());
            for (int j = 7 - sb.length(); j-- > 0;)
                sb.insert(0, ' ');
            out.print(sb.toString());
            sb.setLength(0);
            sb.append(this.entries[i].getSlotNumber());
            for (int j = 7 - sb.length(); j-- > 0;)
                sb.insert(0, ' ');
            // A single space separates the slot column from the signature.
            sb.append(' ');
            out.print(sb.toString());
            // The signature is formed from the entry's descriptor and name strings.
            out.println(new Descriptor(this.entries[i].getType()).getSignature(null, this.entries[i].getName()));
        } // for each entry
    } // dump(PrintStream)
    
    /**
     * Flags are bits of state, STATE_ASSIGNED being 1 and STATE_BOUND 2; each setter changes only
     * its own bit.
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
    
    private boolean isBound() {
        return 0 != (this.state & STATE_BOUND);
    } // isBound()
    
    private void setBound(boolean val) {
        if (val)
            this.state |= STATE_BOUND;
        else
            this.state &= ~STATE_BOUND;
    } // setBound(boolean)
    
    private void ensureBound() {
        if (0 == (this.state & STATE_BOUND))
            throw new IllegalStateException("Table not bound");
    } // ensureBound()
    
    /**
     * Passes only when state is exactly both flags together, the value 3.
     */
    private void ensureAssignedAndBound() {
        if (this.state != (STATE_ASSIGNED | STATE_BOUND))
            throw new IllegalStateException("Table not assigned or bound");
    } // ensureAssignedAndBound()
    
    /**
     * With no array yet, the shared empty iterator is returned.
     */
    public Iterator entries() {
        if (null == this.entries)
            return emptyIterator;
        return new _Iterator();
    } // entries()
    
    /**
     * Delegate iterator for if we don't have any entries:
     */
    private static class _EmptyIterator implements Iterator {
        
        public boolean hasNext() {
            return false;
        } // hasNext()
        
        public Object next() {
            throw new NoSuchElementException();
        } // next()
        
        public void remove() {
            throw new IllegalStateException();
        } // remove()
        
    } // _EmptyIterator
    
    /**
     * Here's the overall Iterator for the contents:
     */
    private class _Iterator implements Iterator {
        
        /**
         * Besides needing a pending look-ahead, next must still lie inside the array; this covers
         * the index that remove leaves after deleting the last element.
         */
        public boolean hasNext() {
            populateNext();
            return this.next != -1 && this.next < LocalVariableTableImpl.this.entries.length;
        } // hasNext()
        
        /**
         * Recording lastReturned and clearing next makes the following populateNext step to the
         * next index.
         */
        public Object next() {
            populateNext();
            if (this.next == -1 || this.next >= LocalVariableTableImpl.this.entries.length)
                throw new NoSuchElementException();
            this.lastReturned = this.next;
            this.next = -1;
            return LocalVariableTableImpl.this.entries[this.lastReturned];
        } // next()
        
        /**
         * Needs a preceding next() and works once per returned element, since lastReturned is
         * reset to -1.
         */
        public void remove() {
            if (this.lastReturned == -1)
                throw new IllegalStateException();
            int count = LocalVariableTableImpl.this.entries.length;
            // Copies every element except the removed one, shifting later ones down by one index.
            _Entry[] newEntries = new _Entry[count - 1];
            System.arraycopy(LocalVariableTableImpl.this.entries, 0, newEntries, 0, this.lastReturned);
            System.arraycopy(LocalVariableTableImpl.this.entries, this.lastReturned + 1, newEntries, this.lastReturned, count - this.lastReturned - 1);
            LocalVariableTableImpl.this.entries = newEntries;
            // When the last of count elements is removed, next becomes count - 1, which equals the
            // new length, so hasNext reports false. For example, removing index 2 of 3 leaves next
            // = 2 against a length of 2. Otherwise the element that slid into the removed index
            // comes next.
            if (this.lastReturned == count - 1)
                this.next = count - 1;
            else
                this.next = this.lastReturned;
            this.lastReturned = -1;
            // Moving both counters keeps this iterator valid, while other open iterators will
            // fail.
            LocalVariableTableImpl.this.modification++;
            this.currentMod++;
        } // remove()
        
        /*
         * If next isn't populated, it finds the next one:
         */
        private void populateNext() {
            // Fails fast if the table changed other than through this iterator's remove.
            if (this.currentMod != LocalVariableTableImpl.this.modification)
                throw new ConcurrentModificationException();
            if (this.next != -1)
                return;
            // Steps to the element after the last returned, starting at index 0 because
            // lastReturned begins at -1; -1 marks the end.
            this.next = this.lastReturned + 1;
            if (this.next >= LocalVariableTableImpl.this.entries.length)
                this.next = -1;
        } // populateNext()
        
        /**
         * Counter value seen when the iterator was created.
         */
        private int currentMod = LocalVariableTableImpl.this.modification;
        
        private int next = -1;
        
        private int lastReturned = -1;
        
    } // _Iterator
    
    /**
     * One stateless instance shared by every table that has no array.
     */
    static Iterator emptyIterator = new _EmptyIterator();
    
    /**
     * A string destined for the constant pool, held either as a literal value or as a pool index
     * until bind turns it into a Utf8Constant.
     */
    private static class CPString {
        
        CPString(String val) {
            this.val = val;
        } // CPString(String val)
        
        CPString(int index) {
            this.index = index;
        } // CPString(int index)
        
        Utf8Constant getConstant() {
            return this.constant;
        } // getConstant()
        
        /**
         * An index of 0 marks a literal string, which is added to the pool; any other index is
         * looked up in it.
         */
        void bind(Pool pool) {
            if (this.index == 0)
                this.constant = (Utf8Constant) pool.addConstant(new Utf8Constant(this.val));
            else
                this.constant = (Utf8Constant) pool.getConstant(this.index);
        } // bind(Pool)
        
        /**
         * Reverses bind by keeping the constant's text as a literal and clearing the index, so a
         * later bind adds the text again; does nothing if the string is unbound.
         */
        void unbind() {
            if (null == this.constant)
                return;
            this.index = 0;
            this.val = this.constant.getString();
            this.constant = null;
        } // unbind()
        
        /**
         * Writes the bound constant's pool index as 2 bytes; an unbound string cannot be written.
         */
        void save(DataOutputStream out) throws IOException {
            if (null == this.constant)
                throw new IllegalStateException("Attempting to save unbound String");
            out.writeShort(this.constant.getPoolIndex());
        } // save(DataOutputStream)
        
        /**
         * Prefers the bound constant's text, then the literal, and for a still unbound index falls
         * back to Constant followed by the index, e.g. Constant7.
         */
        public String toString() {
            if (null != this.constant)
                return this.constant.getString();
            if (null != this.val)
                return this.val;
            return new StringBuffer().append("Constant").append(this.index).toString();
        } // toString()
        
        private Utf8Constant constant;
        
        private int index;
        
        private String val;
        
    } // CPString
    
    /**
     * One variable's live range: a PreRef start, a PostRef end, its slot, and its name and
     * descriptor strings.
     */
    public static class _Entry implements Cloneable, LocalVariableTableEntry {
        
        public Instruction getStart() {
            return this.start.getReferee();
        } // getStart()
        
        public int getStartOffset() {
            return this.start.getOffset();
        } // getStartOffset()
        
        public Instruction getEnd() {
            return this.end.getReferee();
        } // getEnd()
        
        /**
         * Derived from the two references; for example, start 4 and end 24 give 20.
         */
        public int getLength() {
            return this.end.getOffset() - this.start.getOffset();
        } // getLength()
        
        public Slot getSlot() {
            return this.slot;
        } // getSlot()
        
        public int getSlotNumber() {
            return this.slot.getSlot();
        } // getSlotNumber()
        
        public String getName() {
            return this.name.toString();
        } // getName()
        
        public String getType() {
            return this.descriptor.toString();
        } // getType()
        
        /**
         * Returns a fresh two-element array with the name first and the descriptor second, the
         * form the table's slot lookups hand out.
         */
        public String[] getNameAndType() {
            return new String[] {this.name.toString(), this.descriptor.toString()};
        } // getNameAndType()
        
        public Utf8Constant getNameConstant() {
            return this.name.getConstant();
        } // getNameConstant()
        
        public Utf8Constant getTypeConstant() {
            return this.descriptor.getConstant();
        } // getTypeConstant()
        
        /**
         * Writes the fields in class-file order: start, then the length computed as end minus
         * start, then the name and descriptor pool indexes, then the slot number.
         */
        public void save(DataOutputStream out) throws IOException {
            this.start.save(out);
            out.writeShort(this.end.getOffset() - this.start.getOffset());
            this.name.save(out);
            this.descriptor.save(out);
            out.writeShort(this.slot.getSlot());
        } // save(DataOutputStream)
        
        /**
         * Resolves start, then end. If the end fails, the start is unresolved again, so a rejected
         * entry keeps neither reference resolved. On success, the slot is replaced by the Slot the
         * segment returns from addSlot.
         */
        boolean assignTo(SegmentImpl segment) {
            if (!this.start.resolveReference(segment))
                return false;
            if (!this.end.resolveReference(segment)) {
                this.start.unresolveReference();
                return false;
            }
            this.slot = segment.addSlot(this.slot);
            return true;
        } // assignTo(SegmentImpl)
        
        /**
         * Resolves the name and descriptor in the pool.
         */
        void bind(Pool pool) {
            this.name.bind(pool);
            this.descriptor.bind(pool);
        } // bind(Pool)
        
        public boolean contains(int slot, int offset) {
            // The start is inclusive and the end is exclusive, so an offset equal to the end offset
            // lies outside the range.
            return this.slot.getSlot() == slot && offset >= this.start.getOffset() && offset < this.end.getOffset();
        } // contains(int, int)
        
        /**
         * Uses the instruction's own offset, without the store-instruction adjustment that the
         * table's lookups apply.
         */
        public boolean contains(int slot, Instruction ins) {
            return this.contains(slot, ins.getOffset());
        } // contains(int, Instruction)
        
        public String toString() {
            StringBuffer res = new StringBuffer();
            res.append("{startPC=");
            res.append(this.start.getOffset());
            res.append(" length=");
            res.append(this.end.getOffset() - this.start.getOffset());
            res.append(" slot=");
            res.append(this.slot.getSlot());
            res.append(" signature=");
            res.append(new Descriptor(this.descriptor.toString()).getSignature(null, this.name.toString()));
            res.append('}');
            return res.toString();
        } // toString()
        
        private PreRef start;
        
        private PostRef end;
        
        private Slot slot;
        
        private CPString name;
        
        private CPString descriptor;
        
        _Entry(Instruction start, Instruction end, Slot slot, String name, String descriptor) {
            this.start = new PreRef(start);
            this.end = new PostRef(end);
            this.slot = slot;
            this.name = new CPString(name);
            this.descriptor = new CPString(descriptor);
        } // _Entry(Instruction, Instruction, Slot, String, String)
        
        /**
         * Reads five unsigned 16-bit fields in class-file order. The stored length becomes an
         * absolute end offset; for example, start 4 with length 20 gives end 24.
         */
        _Entry(DataInputStream in) throws IOException {
            int startOffset = in.readUnsignedShort();
            this.start = new PreRef(startOffset);
            int endOffset = in.readUnsignedShort() + startOffset;
            this.end = new PostRef(endOffset);
            this.name = new CPString(in.readUnsignedShort());
            this.descriptor = new CPString(in.readUnsignedShort());
            this.slot = new Slot(in.readUnsignedShort());
        } // _Entry(DataInputStream)
        
    } // _Entry
    
    /**
     * Null until load or addEntry runs; the readers treat null as no table.
     */
    private _Entry[] entries;
    
    //Incremented every time there is a change.  The Iterator tracks this, so 
    //if the value changes while the iterator is operating, we know that
    //the iteration is no longer valid:
    private volatile int modification;
    
    /**
     * Set by assignTo; the offset-based lookup searches it for the instruction at an offset.
     */
    private SegmentImpl segment;
    
    /**
     * Bit set of STATE_ASSIGNED and STATE_BOUND.
     */
    private int state;
    
    private static final int STATE_ASSIGNED = 1;
    
    private static final int STATE_BOUND = 2;
    
} // LocalVariableTableImpl
