/*
 * Represents a name-and-type pool entry as a pair of UTF-8 constants, held as strings or stream
 * indices in a private Hint until bind ties it to a Pool. bind resolves each part in one of two
 * ways: a nonzero index is looked up, and a zero index adds or reuses a Utf8Constant built from
 * the hint string. Once bound, the getters read the Utf8Constant objects, the setters swap them
 * for pooled entries, and save writes their current pool indices.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NatConstant extends Constant implements Cloneable {
	/**
	 * The index fields come from load. They are zero when the entry was built or changed from
	 * strings, and zero tells bind to add a UTF-8 entry instead of looking one up.
	 */
	private static class Hint {
		int nameIndex;
		int typeIndex;
		
		String name;
		String descriptor;
		
		String getName() {
			if (name == null) {
				// A constant read from a stream but not yet bound has indices and no strings, so
				// its name shows as a placeholder carrying the raw index.
				return "<unbound UTF8 constant: index=" + nameIndex + ">";
			} else {
				return name;
			}
		}

		String getType() {
			if (descriptor == null) {
				return "<unbound UTF8 constant: index=" + typeIndex + ">";
			} else {
				return descriptor;
			}
		}
	}
	
	
	private Utf8Constant nameConstant;
	private Utf8Constant typeConstant;

	private Hint hint = new Hint();

	NatConstant() {
		super(TYPE_NameAndType);
	}
	
	public NatConstant(String name, String type) {
		this();

		hint.name = name;
		hint.descriptor = type;
	}
		
	public String getName() {
		if (state == STATE_BOUND) {
			return nameConstant.getString();
		} else {
			return hint.getName();
		}
	}
	
	public void setName(String name) {
		if (state == STATE_BOUND) {
			// Asks the pool for an equal or new entry rather than changing the current
			// Utf8Constant, which addConstant may have handed to other constants too.
			nameConstant = (Utf8Constant) pool.addConstant(new Utf8Constant(name));
		} else {
			hint.name = name;
			// Clearing the index makes a later bind add this string instead of looking up the
			// index read from the stream.
			hint.nameIndex = 0;
		}
	}
	
	public String getType() {
		if (state == STATE_BOUND) {
			return typeConstant.getString();
		} else {
			return hint.getType();
		}
	}
	
	public void setType(String descriptor) {
		if (state == STATE_BOUND) {
			typeConstant = (Utf8Constant) pool.addConstant(new Utf8Constant(descriptor));
		} else {
			hint.descriptor = descriptor;
			hint.typeIndex = 0;
		}
	}
	
	public void setNameAndType(String name, String type) {
		setName(name);
		setType(type);
	}
	
	void load(DataInputStream in) throws IOException {
		hint.nameIndex = in.readUnsignedShort();
		hint.typeIndex = in.readUnsignedShort();
	}
	
	void save(DataOutputStream out) throws IOException {
		checkBound();
		out.writeShort(nameConstant.getPoolIndex());
		out.writeShort(typeConstant.getPoolIndex());
	}
	
	void bind(Pool pool, int pindex) {
		super.bind(pool, pindex);
		
		if (hint.nameIndex == 0) {
			nameConstant = (Utf8Constant) pool.addConstant(new Utf8Constant(hint.name));
		} else {
			// The cast assumes the loaded index names a UTF-8 entry; any other entry type fails
			// here with ClassCastException.
			nameConstant = (Utf8Constant) pool.getConstant(hint.nameIndex);
		}

		if (hint.typeIndex == 0) {
			typeConstant = (Utf8Constant) pool.addConstant(new Utf8Constant(hint.descriptor));
		} else {
			typeConstant = (Utf8Constant) pool.getConstant(hint.typeIndex);
		}
	}
	
	public boolean equals(Object o) {
		if (o == null || !(o instanceof NatConstant)) {
			return false;
		}
		NatConstant c = (NatConstant) o;
		// Equality is by strings, not pool identity, so a bound and an unbound constant with the
		// same name and descriptor are equal. Pool.addConstant relies on this to reuse entries.
		return getName().equals(c.getName())
			&& getType().equals(c.getType());
	}
	
	public Object clone() {
		// The copy gets the strings, zero indices and null references, so binding it into a pool
		// adds or reuses UTF-8 entries there.
		NatConstant result = (NatConstant) super.clone();
		
		// The clone needs its own hint; the shallow copy shares this one.
		result.hint = new Hint();
		result.hint.nameIndex = 0;
		result.hint.typeIndex = 0;
		if (state == STATE_BOUND) {
			result.hint.name = nameConstant.getString();
			result.nameConstant = null;
			
			result.hint.descriptor = typeConstant.getString();
			result.typeConstant = null;
		} else {
			// A constant read from a stream but not yet bound has no strings to copy, so cloning
			// it is refused.
			if (hint.name == null) {
				throw new IllegalStateException("unbound nat constant");
			}
			result.hint.name = hint.name;
			
			if (hint.descriptor == null) {
				throw new IllegalStateException("unbound nat constant");
			}
			result.hint.descriptor = hint.descriptor;
		}
		return result;
	}
	
	public Object getValue() {
		return new Value();
	}
	
	public Constant [] getReferencedConstants() {
		return new Constant [] { nameConstant, typeConstant};
	}
	
	public String toRawString() {
		// Shows the hint indices, which bind never updates and which stay zero for constants made
		// from strings.
		return new StringBuffer()
			.append(pindex).append(' ')
			.append(CONSTANT_TYPE[type]).append(' ')
			.append(hint.nameIndex).append(' ')
			.append(hint.typeIndex)
			.toString();
	}
	
	/**
	 * Holds a snapshot of indices and strings taken when getValue is called; later setter calls
	 * don't change it.
	 */
	public class Value {
		public int nameIndex;
		public int typeIndex;
		public String name;
		public String descriptor;
		
		Value() {
			if (state == STATE_BOUND) {
				nameIndex = nameConstant.getPoolIndex();
				typeIndex = typeConstant.getPoolIndex();
				
				name = nameConstant.getString();
				descriptor = typeConstant.getString();
				
            } else {
            	nameIndex = hint.nameIndex;
            	typeIndex = hint.typeIndex;
            	
            	name = hint.getName();
            	descriptor = hint.getType();
            }
        }
		
		public String toString() {
			Descriptor d = new Descriptor(descriptor);
			return new StringBuffer().append(d.getSignature(name)).toString();
		}
	}
	
	/**
	 * Orders by name, then descriptor, for example ("a","I") < ("a","J") < ("b","I").
	 */
	protected int _compareTo(Constant c) {
		NatConstant nc = (NatConstant) c;
		int result = getName().compareTo(nc.getName());
		if (result == 0) {
			result = getType().compareTo(nc.getType());
		}
		return result;
	}
}
