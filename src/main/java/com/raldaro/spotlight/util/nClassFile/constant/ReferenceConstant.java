/*
 * Models a reference entry as a class constant plus a name-and-type constant, with the same
 * two-phase life as NatConstant. Until bind, indices or strings sit in a private Hint; after bind,
 * the entry holds references to pooled objects. bind resolves each part by index lookup or by
 * adding a ClassConstant or NatConstant built from the hint strings, and that NatConstant's own
 * bind adds its UTF-8 entries. The caller chooses the tag through the constructors.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ReferenceConstant extends Constant implements Cloneable {
	/**
	 * A zero index means the strings are authoritative. A single NAT index covers both name and
	 * descriptor, so both of their placeholders show natIndex.
	 */
	private static class Hint {
		int classIndex;
		int natIndex;
		
		String className;
		String name;
		String descriptor;
		
		String getClassName() {
			if (className == null) {
				return "<unbound reference class constant: index=" + classIndex + ">";
			} else {
				return className;
			}
		}

		String getName() {
			if (name == null) {
				return "<unbound reference NAT constant: index=" + natIndex + ">";
			} else {
				return name;
			}
		}

		String getType() {
			if (descriptor == null) {
				return "<unbound reference NAT constant: index=" + natIndex + ">";
			} else {
				return descriptor;
			}
		}
	}
	
	
	private ClassConstant classConstant;
	private NatConstant natConstant;
	
	private Hint hint = new Hint();

	ReferenceConstant(int type) {
		super(type);
	}
	
	ReferenceConstant(int type, String className, String name, String descriptor) {
		super(type);
		
		// Stores names with slashes, so java.lang.String is kept as java/lang/String.
		this.hint.className = className.replace('.', '/');
		this.hint.name = name;
		this.hint.descriptor = descriptor;
	}
	
	
	public NatConstant getNatConstant() {
		// These accessors go through checkBound, unlike the string getters, which fall back to the
		// hint.
		checkBound();
		return natConstant;
	}
		
	public ClassConstant getClassConstant() {
		checkBound();
		return classConstant;
	}
	
	public Constant [] getReferencedConstants() {
		// Both elements are null until bind sets them.
		return new Constant [] { classConstant, natConstant};
	}
	
	public String getClassName() {
		if (state == STATE_BOUND) {
			return classConstant.getClassName();
		} else {
			return hint.getClassName();
		}
	}
	
	public void setClassName(String name) {
		name = name.replace('.', '/');
		if (state == STATE_BOUND) {
			// When bound, the class is replaced by a pool entry found or added for the new name;
			// setClassName converts dots the way the constructor does.
			classConstant = (ClassConstant) pool.addConstant(new ClassConstant(name));
		} else {
			hint.className = name;
			hint.classIndex = 0;
		}
	}
	
	
	public String getName() {
		if (state == STATE_BOUND) {
			return natConstant.getName();
		} else {
			return hint.getName();
		}
	}
	
	public String getType() {
		if (state == STATE_BOUND) {
			return natConstant.getType();
		} else {
			return hint.getType();
		}
	}
	
	public void setNameAndType(String name, String descriptor) {
		if (state == STATE_BOUND) {
			// The new NatConstant is unbound. addConstant returns an existing equal entry, or
			// binds this one, which adds its UTF-8 strings.
			natConstant = (NatConstant) pool.addConstant(new NatConstant(name, descriptor));
		} else {
			hint.name = name;
			hint.descriptor = descriptor;
			// Zeroing natIndex makes bind build a NatConstant from these strings instead of
			// looking up the loaded index.
			hint.natIndex = 0;
		}
	}
	
	public void setReference(String className, String name, String descriptor) {
		setClassName(className);
		setNameAndType(name, descriptor);
	}

	
	void load(DataInputStream in) throws IOException {
		hint.classIndex = in.readUnsignedShort();
		hint.natIndex = in.readUnsignedShort();
	}

	void save(DataOutputStream out) throws IOException {
		checkBound();
		out.writeShort(classConstant.getPoolIndex());
		out.writeShort(natConstant.getPoolIndex());
	}
	
	void bind(Pool pool, int pindex) {
		super.bind(pool, pindex);
		
		if (hint.classIndex == 0) {
			classConstant = (ClassConstant) pool.addConstant(new ClassConstant(hint.className));
		} else {
			// The cast assumes the loaded index names a class entry; any other entry type throws
			// ClassCastException.
			classConstant = (ClassConstant) pool.getConstant(hint.classIndex);
		}
		
		if (hint.natIndex == 0) {
			// Adding a NatConstant binds it, and that binding adds its name and descriptor entries
			// as well. One bind can therefore append several pool entries.
			natConstant = (NatConstant) pool.addConstant(new NatConstant(hint.name, hint.descriptor));
		} else {
			natConstant = (NatConstant) pool.getConstant(hint.natIndex);
		}
	}
	
	public boolean equals(Object o) {
		if (o == null || !(o instanceof ReferenceConstant)) {
			return false;
		}
		ReferenceConstant c = (ReferenceConstant) o;
		// Compares class name, name and descriptor strings, so equal references in different pools
		// or states match.
		return getClassName().equals(c.getClassName())
			&& getName().equals(c.getName())
			&& getType().equals(c.getType());
	}
	
	public Object clone() {
		// The copy carries strings with zero indices and null references, so binding it into a
		// pool resolves everything again there.
		ReferenceConstant result = (ReferenceConstant) super.clone();
		
		// The clone needs its own hint; the shallow copy shares this one.
		result.hint = new Hint();
		result.hint.classIndex = 0;
		result.hint.natIndex = 0;
		if (state == STATE_BOUND) {
			result.hint.className = classConstant.getClassName();
			result.hint.name = natConstant.getName();
			result.hint.descriptor = natConstant.getType();
			
			result.classConstant = null;
			result.natConstant = null;
		} else {
			// Each string is checked before copying, so a constant read from a stream but not yet
			// bound can't be cloned.
			if (hint.className == null) {
				throw new IllegalStateException("unbound class constant");
			}
			result.hint.className = hint.className;
			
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
	
	public String toRawString() {
		// Shows the hint indices, which stay zero for constants made from strings.
		return new StringBuffer()
			.append(pindex).append(' ')
			.append(CONSTANT_TYPE[type]).append(' ')
			.append(hint.classIndex).append(' ')
			.append(hint.natIndex)
			.toString();
	}
	
	/**
	 * Holds a snapshot taken when getValue is called; its className keeps slashes.
	 */
	public class Value {
		public int classIndex;
		public int natIndex;
		public String className;
		public String name;
		public String descriptor;
		
		Value() {
			if (state == STATE_BOUND) {
				classIndex = classConstant.getPoolIndex();
				natIndex = natConstant.getPoolIndex();
				
				className = classConstant.getClassName();
				name = natConstant.getName();
				descriptor = natConstant.getType();
				
			} else {
				classIndex = hint.classIndex;
				natIndex = hint.natIndex;
				
				className = hint.getClassName();
				name = hint.getName();
				descriptor = hint.getType();
			}
		}
		
		public String toString() {
			Descriptor d = new Descriptor(descriptor);
			// Only the bracketed prefix converts slashes back to dots, giving for example
			// [java.lang.String].
			return new StringBuffer()
						.append('[').append(className.replace('/', '.')).append("] ")
						.append(d.getSignature(className, name))
						.toString();
		}
	}
	
	/**
	 * Orders by class name, then name, then descriptor, so ("A","x","I") < ("A","y","I") <
	 * ("B","a","I").
	 */
	protected int _compareTo(Constant c) {
		ReferenceConstant rc = (ReferenceConstant) c;
		int result = getClassName().compareTo(rc.getClassName());
		if (result == 0) {
			result = getName().compareTo(rc.getName());
			if (result == 0) {
				result = getType().compareTo(rc.getType());
			}
		}
		return result;
	}
}
