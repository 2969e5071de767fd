package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *	Aid with the construction of the local variable table.
 */
public class LocalVariableTableProxy extends AttribProxy
{
	/**
	 *	Number of entries in the local variable table.
	 */
	public int count()
	{
		// A table that was never loaded and never given an entry counts as zero entries.
		if (entries == null) return 0;
		return entries.length;		
	}

	/**
	 *	Add an entry to the table.
	 */
	public boolean addEntry(int startPC,int length,int slot,String name,String descriptor)
	{
		if (entries == null) {
			entries = new Entry[1];
			// The name and descriptor strings are added to the constant pool here, so the entry
			// holds pool constants and not raw strings.
			entries[0] = new Entry(pool,startPC,length,slot,name,descriptor);
		}
		else {
			// Refused when an existing entry already covers startPC in the same slot, so
			// overlapping ranges in one slot are also rejected.
			if (getEntry(startPC,slot) != null) return false;
			int count = entries.length;
			Entry[] newEntries = new Entry[count + 1]; 
			System.arraycopy(entries,0,newEntries,0,count);
			entries = newEntries;
			entries[count] = new Entry(pool,startPC,length,slot,name,descriptor);
		}
		modification++;
		return true;
	}

	/**
	 *	Remove the entry from the local variable table if it matches at the given startPC and slot.
	 *	@param  start The startPC to remove the entry for.
	 *	@param  slot The slot to remove the entry for.
	 *	@return True if the entry is removed, false if it was not present and could not be removed.
	 */
	public boolean removeEntry(int start,int slot)
	{
		if (entries == null) return false;
		int count = entries.length;
		for (int i=0;i<count;i++) {
			Entry e = entries[i];
			// Removal needs an exact start pc match, unlike getEntry, which matches any offset
			// inside the range.
			if (start == e.startPC && slot == e.slot) {
				Entry[] newEntries = new Entry[count - 1];
				System.arraycopy(entries,0,newEntries,0,i);
				System.arraycopy(entries,i + 1,newEntries,i,count - i - 1);
				entries = newEntries;
				modification++;
				return true;
			}
		}
		return false;		
	}

	/**
	 *	Return the entry for the given offset and slot.
	 *	@param  offset The byte code index the entry is valid for.
	 *	@param  slot The slot to get the entry for.
	 *	@return The entry if found, null if not found.
	 */
	public Entry getEntry(int offset,final int slot)
	{
		if (entries == null) return null;
		int count = entries.length;
		for (int i=0;i<count;i++) {
			// The first entry in table order whose range covers the offset in this slot wins.
			if (entries[i].contains(offset) && entries[i].slot == slot) return entries[i];
		}
		return null;		
	}

	public void load(DataInputStream in) throws IOException
	{
		int count = in.readUnsignedShort();
		// The table is replaced, not merged, and the pool must already be loaded so the name and
		// descriptor indexes can be resolved.
		entries = new Entry[count];
		for (int i=0;i<count;i++) entries[i] = new Entry(in,pool);
		modification++;
	}

	public void save(DataOutputStream out) throws IOException
	{
		if (entries == null) throw new IllegalStateException("Table not set in Local Variable Proxy");
		int count = entries.length;
		out.writeShort(count);
		for (int i=0;i<count;i++) entries[i].save(out);
	}

	public int size()
	{
		int res = 2;
		// Two bytes for the count plus ten per entry, five 16-bit fields each; two entries give 2
		// + 20 = 22.
		if (entries != null) res += (entries.length * 10); 
		return res;
	}

	public String toString()
	{
		// An unset table prints as null rather than as an empty pair of braces.
		if (entries == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append('{');
		for (int i=0;i<entries.length;i++) {
			if (i != 0) sb.append(", ");
			sb.append(entries[i]);
		}
		sb.append('}');
		return sb.toString();		
	}

 	/**
 	 *	Return an iterator for the entries in this local variable
 	 *	table.
 	 *	<P>
 	 *	May be safely modified by remove() operations on the iterator.
 	 */
 	public Iterator entries()
 	{
 		// With no table there is nothing to walk, so one shared iterator that is always empty
 		// serves every such call.
 		if (entries == null) return emptyIterator;
 		return new _Iterator();
 	}

 	private class _Iterator implements Iterator
 	{
 		/**
 		 *	The modification level we expect the proxy to be at.
 		 */
 		private int currentMod = modification;
 		
 		private int next = -1;			// Index of next element to return -1 if nothing there.
 		private int lastReturned = -1;	// Index of the last returned element. -1 if reset;

 		public boolean hasNext() {populateNext();return next != -1;}

 		public Object next()
 		{
 			populateNext();
 			if (next == -1) throw new NoSuchElementException();
 			lastReturned = next;
 			next = -1;
 			return entries[lastReturned]; 			
 		}

 		public void remove()
 		{
 			if (lastReturned == -1) throw new IllegalStateException();
 			// Checks the modification level before the array is rebuilt, so a stale iterator fails
 			// without touching the table.
 			populateNext();
	 		// Remove the element at lastReturned.
			int count = entries.length;
			Entry[] newEntries = new Entry[count - 1];
			System.arraycopy(entries,0,newEntries,0,lastReturned);
			System.arraycopy(entries,lastReturned + 1,newEntries,lastReturned,count - lastReturned - 1);
			entries = newEntries;
			modification++;
			// Moving the expected level along with the proxy's own level keeps this iterator valid
			// after its own removal.
			currentMod++;
			// Step back so the element shifted into this slot is returned next.
			next = -1;
			// After removing index 2 lastReturned becomes 1, so the next call returns the entry
			// that moved into index 2.
			lastReturned--;
 		}

 		/**
 		 *	First validate we can iterate then get the
 		 *	next element to return.
 		 */
 		private void populateNext()
 		{
 			if (currentMod != modification) throw new ConcurrentModificationException();
 			if (next != -1) return;	// Already found the next one.
 			next = lastReturned + 1;
 			if (next >= entries.length) next = -1;		// Finished
 		}
 	}

 	private static Iterator emptyIterator = new _EmptyIterator();

 	private static class _EmptyIterator implements Iterator
 	{
 		public boolean hasNext(){return false;}
 		public Object next(){throw new NoSuchElementException();}
 		public void remove(){throw new IllegalStateException();}
 	}


	/**
	 *	Representation of an individual entry in the local variable table.
	 */
	public static class Entry implements Cloneable
	{
		/**
		 *	The byte code index the entry is valid for.
		 */
		public int startPC;
		
		/**
		 *	The number of bytes this entry is valid for from {@link #startPC}.
		 */
		public int length;
		
		/**
		 *	The slot for the variable described by this entry.
		 */
		public int slot;
		
		/**
		 *	The name of the variable.
		 */
		public Utf8Constant name;
		
		/**
		 *	The type descriptor for the type of the variable.
		 */
		public Utf8Constant descriptor;

		Entry(Pool pool,int startPC,int length,int slot,String name,String descriptor)
		{
			this.startPC = startPC;
			this.length = length;
			this.slot = slot;
			this.name = (Utf8Constant)pool.addConstant(new Utf8Constant(name));
			this.descriptor = (Utf8Constant)pool.addConstant(new Utf8Constant(descriptor));
		}

		Entry(DataInputStream in,Pool pool) throws IOException
		{
			startPC = in.readUnsignedShort();
			length = in.readUnsignedShort();
			// The fields are read in class-file order: start pc, length, name index, descriptor
			// index, slot; save writes them in the same order.
			int index = in.readUnsignedShort();
			name = (Utf8Constant)pool.getConstant(index);
			index = in.readUnsignedShort();
			descriptor = (Utf8Constant)pool.getConstant(index);
			slot = in.readUnsignedShort();
		}

		/**
		 *	Does this entry contain the given byte code index?
		 */
		public boolean contains(int offset) {return offset >= startPC && offset < startPC + length;} 

		public void save(DataOutputStream out) throws IOException
		{
			out.writeShort(startPC);
			out.writeShort(length);
			// The pool index is taken at save time, so it follows the constant wherever the pool
			// has placed it.
			out.writeShort(name.getPoolIndex());
			out.writeShort(descriptor.getPoolIndex());
			out.writeShort(slot);
		}

		public boolean equals(Object o)
		{
			if (o == null || !(o instanceof Entry)) return false;
			Entry e = (Entry)o;
			// Name and descriptor are compared by pool index, not by string content.
			return startPC == e.startPC && length == e.length && name.getPoolIndex() == e.name.getPoolIndex()
					&& descriptor.getPoolIndex() == e.descriptor.getPoolIndex() && slot == e.slot;
		}

		public String toString()
		{
			return new StringBuffer()
				.append("{startPC=").append(startPC)
				.append(" length=").append(length)
				.append(" slot=").append(slot)
				.append(" signature=").append(new Descriptor(descriptor.getString()).getSignature(null,name.getString()))
				.append('}')
				.toString();
		}				
	}

	/**
	 *	The entries defined in the local variable table.
	 */
	private Entry[] entries;

	/**
	 *	The modification level of this proxy.  Each
	 *	change to the proxy will increase this value.
	 *	This triggers concurrent modification exceptions
	 *	for outstanding iterators.
	 */
	private int modification;
}
