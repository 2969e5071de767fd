package com.raldaro.spotlight.util.nClassFile.attrib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *	Methods for accessing the LineNumberTable attribute.
 */
public class LineNumberTableProxy extends AttribProxy
{
	/**
	 *	Number of entries in the line number table.
	 */
	public int count()
	{
		// A proxy that was never loaded and never given a mapping has no table at all, which
		// counts as zero entries.
		if (entries == null) return 0;
		return entries.length;		
	}

	/**
	 *	Add an entry to the table.
	 */
	public boolean addMapping(int startPC,int lineNumber)
	{
		if (entries == null) {
			entries = new Entry[1];
			entries[0] = new Entry(startPC,lineNumber);
		}
		else {
			// A start pc may appear only once, so a second mapping for the same pc is refused and
			// nothing changes.
			if (isPresent(startPC)) return false;
			int count = entries.length;
			Entry[] newEntries = new Entry[count + 1]; 
			System.arraycopy(entries,0,newEntries,0,count);
			entries = newEntries;
			entries[count] = new Entry(startPC,lineNumber);
		}
		// Bumping the level invalidates any open iterator, whose next call throws
		// ConcurrentModificationException.
		modification++;
		return true;
	}

	/**
	 *	Remove the entry from the line number table.
	 */
	public boolean removeMapping(int startPC)
	{
		if (entries == null) return false;
		int count = entries.length;
		// Only the first entry with this start pc is removed; the array shrinks by one and keeps
		// the order of the rest.
		for (int i=0;i<count;i++) {
			Entry e = entries[i];
			if (startPC == e.startPC) {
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
	 *	Is the given start pc present in the line number table?
	 */
	public boolean isPresent(int startPC)
	{
		if (entries == null) return false;
		int count = entries.length;
		for (int i=0;i<count;i++) {
			if (startPC == entries[i].startPC) return true;
		}
		return false;		
	}

	public void load(DataInputStream in) throws IOException
	{
		// The table is replaced, not merged, so earlier mappings are lost and open iterators
		// become invalid.
		int count = in.readUnsignedShort();
		entries = new Entry[count];
		for (int i=0;i<count;i++) entries[i] = new Entry(in);
		modification++;
	}

	public void save(DataOutputStream out) throws IOException
	{
		if (entries == null) throw new IllegalStateException("Table not set in Line Number Proxy");
		int count = entries.length;
		// The count goes out as an unsigned 16-bit value, matching what load reads back.
		out.writeShort(count);
		for (int i=0;i<count;i++) entries[i].save(out);
	}

	public int size()
	{
		// Two bytes for the count plus four per entry, two for the start pc and two for the line
		// number; three entries give 2 + 12 = 14.
		int res = 2;
		if (entries != null) res += (entries.length * 4); 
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
 	 *	Return an iterator for the entries in this line
 	 *	number table.  May be safely modified by remove()
 	 *	operations on the iterator.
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
			// After removing index 2 lastReturned becomes 1, so the next call returns index 2, the
			// entry that moved into the emptied slot.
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
 			// Returns the element after the last one returned; on a fresh iterator that is index
 			// 0.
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
	 *	Representation of an individual entry in the line number table.
	 */
	public static class Entry implements Cloneable
	{
		public int startPC;
		public int lineNumber;

		Entry(int startPC,int lineNumber)
		{
			this.startPC = startPC;
			this.lineNumber = lineNumber;
		}

		Entry(DataInputStream in) throws IOException
		{
			startPC = in.readUnsignedShort();
			lineNumber = in.readUnsignedShort();
		}

		public void save(DataOutputStream out) throws IOException
		{
			// Values are written as 16-bit shorts, so anything above 65535 keeps only its low 16
			// bits.
			out.writeShort(startPC);
			out.writeShort(lineNumber);
		}

		public boolean equals(Object o)
		{
			if (o == null || !(o instanceof Entry)) return false;
			Entry e = (Entry)o;
			return startPC == e.startPC && lineNumber == e.lineNumber;
		}

		public String toString()
		{
			return new StringBuffer()
				.append("{startPC=").append(startPC)
				.append(" lineNumber=").append(lineNumber)
				.append('}')
				.toString();
		}				
	}

	/**
	 *	The entries defined in the line number table.
	 */
	private Entry[] entries;

	/**
	 *	The modification level of this proxy.  Each
	 *	change to the proxy will increase this value.
	 *	This triggers concurrent modification exceptions
	 *	for outstanding iterators.
	 */
	private volatile int modification;
}
