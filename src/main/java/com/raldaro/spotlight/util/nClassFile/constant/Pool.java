/*
 * Holds a class-file constant pool as an array indexed by pool index, plus one singly linked chain
 * per tag threaded through each constant's next field. load reads all entries and then binds them.
 * addConstant searches the tag's chain for an equal entry before appending and binding, and sort
 * reorders the array and renumbers entries. load, addConstant and sort bump modification, which
 * the iterators check to fail fast.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

public class Pool implements Cloneable {
	/**
	 * Slot 0 is never used, and the length equals the count written to the stream, so entries 1 to
	 * 4 give length 5. A constant whose slots() is 2 leaves the following slot null.
	 */
	private Constant [] constants;
	private int count;
	
	/**
	 * The head of each tag's chain, indexed by tag. Both load and addConstant prepend, so the
	 * newest constant comes first.
	 */
	private Constant [] typeChains = new Constant[13];
	
	private volatile int modification;
	
	/**
	 * This table is indexed by the tag byte read from the stream. loadConstant instantiates the
	 * class at that index through its no-argument constructor.
	 */
	private static Class [] cClasses = {
		//dummy
		null,
		
		// CONSTANT_UTF8 
		Utf8Constant.class,
		
		// dummy
		null, 
		
		// CONSTANT_INTEGER
		IntegerConstant.class, 
		
		// CONSTANT_FLOAT
		FloatConstant.class,
		
		// CONSTANT_LONG
		LongConstant.class,
		
		// CONSTANT_DOUBLE
		DoubleConstant.class,
		
		// CONSTANT_CLASS
		ClassConstant.class,
		
		// CONSTANT_STRING
		StringConstant.class,
		
		// CONSTANT_FIELD_REFERENCE = 9 
		FieldReferenceConstant.class,
		
		// CONSTANT_METHOD_REFERENCE = 10
		MethodReferenceConstant.class,
		
		// CONSTANT_INTERFACE_REFERENCE = 11
		InterfaceReferenceConstant.class,
		
		// CONSTANT_NAME_AND_TYPE = 12
		NatConstant.class
	};
	
	
	public void dump() {
		if (constants == null) {
			return;
		}
		
		for (int i = 1; i < constants.length; i++) {
			Constant c = constants[i];
			
			if (c == null) {
                continue;
            }
			
			System.out.println(new StringBuffer().append(i).append("  ").append(Constant.CONSTANT_TYPE[c.getConstantType()]).append(" ").append(c.getValue()).toString());
		}
	}

	public void load(DataInputStream in) throws IOException {
		int count = in.readUnsignedShort();
		constants = new Constant[count];
		
		// Starts at 1 because entry 0 is unused and steps by each constant's slot count, so a
		// two-slot entry at 5 puts the next one at 7.
		for (int nextIndex = 1; nextIndex < count; ) {
			int type = in.readUnsignedByte();
			Constant c = loadConstant(in, type);
			constants[nextIndex] = c;
			
			int clen = c.slots();
			
			c.next = typeChains[type];
			typeChains[type] = c;

			nextIndex += clen;
		}
		// Bind to the pool.
		for (int i = 1; i < count; i++) {
			Constant c = constants[i];
			if (c != null) {
				c.bind(this, i);
			}
		}

		modification++;
	}
	
	public void save(DataOutputStream out) throws IOException {
		int count = (constants == null) ? 0 : constants.length;
		
		// Writes the array length, which is the entry count plus one, matching the count load
		// reads back.
		out.writeShort(count);
		
		
		for (int i = 1; i < count; i++) {
			Constant c = constants[i];
			// Null slots, such as the second slot of a two-slot entry, produce no output.
			if (c == null) {
                continue;
            }
			out.writeByte((byte) c.getConstantType());
			constants[i].save(out);
		}
		
		out.flush();
	}
	
	public int size() {
		return (constants == null) ? 0 : constants.length;
	}
	
	public Constant getConstant(int index) {
		// There is no range check: index 0 gives null, and an index past the end throws
		// ArrayIndexOutOfBoundsException.
		return constants[index];
	}
	
	public Constant getConstant(Constant c) {
		// Searches only the chain for c's tag using equals and adds nothing.
		Constant chain = typeChains[c.getConstantType()];
		while (chain != null) {
			if (chain.equals(c)) {
				return chain;
			}
			chain = chain.next;
		}
		return null;
	}
	
	public Constant addConstant(Constant c) {
		int type = c.getConstantType();
		
		Constant chain = typeChains[type];
		while (chain != null) {
			// If an equal constant is already pooled it is returned and c is neither placed nor
			// bound, so callers must use the returned object.
			if (chain.equals(c)) {
				return chain;
			}
			chain = chain.next;
		}
		
		int nextIndex = 0;
		if (constants == null) {
			// Example: length 5 plus a one-slot constant gives length 6 with c at 5. A two-slot
			// constant gives length 7 and leaves 6 null.
			constants = new Constant[c.slots() + 1];
			nextIndex = 1;
		} else {
			nextIndex = constants.length;
			Constant [] nca = new Constant[nextIndex + c.slots()];
			System.arraycopy(constants, 0, nca, 0, nextIndex);
			constants = nca;
		}
		
		// c is stored and linked before bind, so entries that bind adds for it are appended after
		// it, and a nested add of an equal constant returns c.
		constants[nextIndex] = c;
		
		// Link the constant into its type chain.
		c.next = typeChains[type];
		typeChains[type] = c;
		
		// Bind the constant.
		c.bind(this, nextIndex);
		modification++;
		return c;
	}
	
	void setConstants(Constant [] ca) {
		this.constants = ca;
	}
	
    public void sort(Comparator cmp) {
    	TreeSet t;
		// Uses cmp, or the constants' natural order when cmp is null. Entries the ordering treats
		// as equal collapse into one.
		if (cmp != null)
			t = new TreeSet(cmp);
		else
			t = new TreeSet();

		for (int i = 1; i < constants.length; i++) {
			Constant c = constants[i];
			if (c == null) {
                continue;
            }
			
			t.add(c);
		}

		Constant [] nc = new Constant[constants.length];
		int index = 1;
		// Lays out the survivors from index 1 in sorted order, advancing by each one's slot count.
		for (Iterator it = t.iterator(); it.hasNext();) {
			Constant c = (Constant) it.next();
			nc[index] = c;
			c.setPoolIndex(index);
			index += c.slots();
		}
		for (int i = 1; i < constants.length; i++) {
			if (constants[i] != null) {
				// Every original entry, including dropped duplicates, takes the index of the
				// surviving set element equal to it. A constant still pointing at a dropped
				// duplicate therefore saves the survivor's index.
				constants[i].setPoolIndex(((Constant) t.tailSet(constants[i]).first()).getPoolIndex());
			}
		}
		constants = new Constant[index];
		System.arraycopy(nc, 0, constants, 0, index);

		modification++;
	}
    
    public Iterator constants() {
		return new _Iterator(0);
	}

	public Iterator utf8Constants() {
		return new _Iterator(Constant.TYPE_Utf8);
	}

	public Iterator intConstants() {
		return new _Iterator(Constant.TYPE_Integer);
	}

	public Iterator floatConstants() {
		return new _Iterator(Constant.TYPE_Float);
	}

	public Iterator longConstants() {
		return new _Iterator(Constant.TYPE_Long);
	}

	public Iterator doubleConstants() {
		return new _Iterator(Constant.TYPE_Double);
	}

	public Iterator classConstants() {
		return new _Iterator(Constant.TYPE_Class);
	}

	public Iterator stringConstants() {
		return new _Iterator(Constant.TYPE_String);
	}

	public Iterator fieldReferenceConstants() {
		return new _Iterator(Constant.TYPE_Fieldref);
	}

	public Iterator methodReferenceConstants() {
		return new _Iterator(Constant.TYPE_Methodref);
	}

	public Iterator interfaceReferenceConstants() {
		return new _Iterator(Constant.TYPE_InterfaceMethodref);
	}

	public Iterator nameAndTypeConstants() {
		return new _Iterator(Constant.TYPE_NameAndType);
	}

	
	/**
	 * Reads only the body, because load has already consumed the tag byte.
	 */
	private static Constant loadConstant(DataInputStream in, int type) throws IOException {
		Constant result = null;
		try {
			result = (Constant) cClasses[type].newInstance();
			result.load(in);
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		} 
		return result;
	}
	
    /**
     * With tag 0 the iterator walks the array from index 1 by slot count; any other tag follows
     * that tag's chain, newest first.
     */
    private class _Iterator implements Iterator {
		private int currentMod = modification;
		private int itype;
		private Constant lastReturned;
		private Constant next;
        
        private _Iterator(int itype) {
			this.itype = itype;
            this.next = typeChains[itype];
		}
		public boolean hasNext() {
			populateNext();
			return next != null;
		}
        
		public Object next() {
			populateNext();
			if (next == null) {
				throw new NoSuchElementException();
			}
			lastReturned = next;
			next = null;
			return lastReturned;
		}
        
		public void remove() {
			throw new UnsupportedOperationException();
		}
		
		private void populateNext() {
			// load, addConstant and sort all bump modification, so any of them after the iterator
			// was created makes it throw.
			if (currentMod != modification) {
				throw new ConcurrentModificationException();
			}
			if (next != null) {
				return;
			}
			
			if (itype == 0) {
                if (lastReturned == null) {
					if (constants == null || constants.length <= 1) {
						return;
					}
					next = constants[1];
				} else {
					// Example: after a two-slot entry at 5 the next index is 7. If that slot is
					// null, next stays null and iteration ends.
					int nextIndex = lastReturned.getPoolIndex() + lastReturned.slots();
					if (nextIndex >= constants.length) {
						return;
					}
					next = constants[nextIndex];
				}
			} else if (lastReturned != null) {
				// A typed walk gets its first element from the constructor and then follows each
				// constant's next link.
				next = lastReturned.next;
			}
		}
	}
}
