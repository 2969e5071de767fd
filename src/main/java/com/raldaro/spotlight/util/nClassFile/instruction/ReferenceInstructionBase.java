package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.constant.FieldReferenceConstant;
import com.raldaro.spotlight.util.nClassFile.constant.MethodReferenceConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.ReferenceConstant;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
	* Base class for GET, PUT and INVOKE. 
	*
	* All of these classes are somewhat alike in that they refer to
	* constants that are field or method references. This class provides a common
	* place for dealing with them.
	*/
public class ReferenceInstructionBase extends Base implements Cloneable
{
	/**
	 * The values follow opcode order: getOpcode adds them to 0262 (178, getstatic), so 7 gives 185
	 * (invokeinterface).
	 */
	public static final int GET_STATIC = 0;
	public static final int PUT_STATIC = 1;
	public static final int GET_FIELD = 2;
	public static final int PUT_FIELD = 3;
	public static final int INVOKE_VIRTUAL = 4;
	public static final int INVOKE_SPECIAL = 5;
	public static final int INVOKE_STATIC = 6;
	public static final int INVOKE_INTERFACE = 7;

	/**
	 * The array is indexed by referenceType, so its order must match the constants above.
	 */
	public static final String[] referenceTypeNames = {
		"getstatic",
		"putstatic",
		"getfield",
		"putfield",
		"invokevirtual",
		"invokespecial",
		"invokestatic",
		"invokeinterface"
	};

	/** 
	 * the opcode as a number between 0 and 7
	 */
	protected int referenceType;

	/**
	 * the constant this references (valid when bound)
	 */
	private ReferenceConstant constant;
	
	/**
	 * hint data (valid when unbound)
	 */
	private Hint hint;
	
	/**
	 * is this a method call?
	 */
	private boolean isMethod;
		
	// package-private so subclasses in this package can create
	ReferenceInstructionBase() {
	}
	
	// create a invocation from a full description
	ReferenceInstructionBase(String className, String name, String type, int referenceType)
	{
		hint = new Hint(className, name, type);
		this.referenceType = referenceType;
		// Every type from INVOKE_VIRTUAL upward is an invoke, so it refers to a method constant.
		if(referenceType >= INVOKE_VIRTUAL) isMethod = true;
	}
	
	// create an instruction from a Signature
	ReferenceInstructionBase(String className, String signature, int referenceType)
	{
		Signature sig = new Signature(className, signature);
		Descriptor desc = sig.getDescriptor();
		this.referenceType = referenceType;
		if(referenceType >= INVOKE_VIRTUAL) {
			isMethod = true;
			// The signature kind has to match the reference type, or bind would create the wrong
			// kind of constant.
			if(!desc.isMethod()) throw new IllegalArgumentException("Not a method signature");
		}
		else {
			if(desc.isMethod()) throw new IllegalArgumentException("Not a field signature");
		}

		hint = new Hint(className, sig.getName(), desc.toString());
	}

	/**
	 * Return the type of reference: getfield, putfield, getstatic, putstatic, or one of the invoke family
	 * @see #GET_STATIC
	 * @see #PUT_STATIC
	 * @see #GET_FIELD
	 * @see #PUT_FIELD
	 * @see #INVOKE_VIRTUAL
	 * @see #INVOKE_SPECIAL
	 * @see #INVOKE_STATIC
	 * @see #INVOKE_INTERFACE
	 */
	int getReferenceType() {
		return referenceType;
	}
	
	/**
	 * set the type of reference
	 * @see #GET_STATIC
	 * @see #PUT_STATIC
	 * @see #GET_FIELD
	 * @see #PUT_FIELD
	 * @see #INVOKE_VIRTUAL
	 * @see #INVOKE_SPECIAL
	 * @see #INVOKE_STATIC
	 * @see #INVOKE_INTERFACE
	 */
	void setReferenceType(int referenceType) {
		this.referenceType = referenceType;
	}
	
	/**
	 * Get the class name of the referenced field or method
	 */
	public String getClassName() {
		if(isBound())
			return constant.getClassName();
		if(hint != null && hint.className != null)
			return hint.className;
		throw new IllegalStateException("Unbound instruction");
	}

	/**
	 * Get the name of the referenced field or method
	 */
	public String getName() {
		if(isBound())
			return constant.getName();
		if(hint != null && hint.name != null)
			return hint.name;
		throw new IllegalStateException("Unbound instruction");
	}

	/**
	 * Get the type descriptor of the referenced field or method
	 */
	public String getType() {
		if(isBound())
			return constant.getType();
		if(hint != null && hint.descriptor != null)
			return hint.descriptor;
		throw new IllegalStateException("Unbound instruction");
	}
	
	/**
	 * @return the underlying FieldReferenceConstant or MethodReferenceConstant 
	 * that this instruction is pointing to, or null if the instruction is not bound.
	 */
	public ReferenceConstant getReferenceConstant() {
		return constant;
	}
	
	/**
	 * Sets the stored signature
	 * @param className the new class name
	 * @param name the new name
	 * @param type the new type descriptor
	 */
	public void setSignature(String className, String name, String type) {
		// While bound, the new reference goes straight into the pool; otherwise it replaces the
		// hint and waits for bind.
		if(isBound()) {
			if(isMethod)
				constant = (ReferenceConstant)pool.addConstant(new MethodReferenceConstant(className, name, type));
			else
				constant = (ReferenceConstant)pool.addConstant(new FieldReferenceConstant(className, name, type));
		} else {
			if(hint == null)
				hint = new Hint();

			hint.set(className, name, type);
		} 
	}

	/**
	 * Sets the stored signature
	 * @param className the new class name
	 * @param signature the new signature, in Signature format
	 */
	public void setSignature(String className, String signature) {
		Signature sig = new Signature(className, signature);
		Descriptor desc = sig.getDescriptor();
		// isMethod is fixed by the constructor or by load, so this check cannot change the
		// instruction's kind.
		if(isMethod) {
			if(!desc.isMethod()) throw new IllegalArgumentException("Not a method signature");
		}
		else {
			if(desc.isMethod()) throw new IllegalArgumentException("Not a field signature");
		}
		setSignature(className, sig.getName(), desc.toString());
	}
	
	public String getMnemonic() {
		return referenceTypeNames[referenceType];
	}
	
	public int getOpcode() {
		return 0262 + referenceType;
	}

	int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException
	{
		this.offset = offset;
		// Works the reverse of getOpcode: opcode 0262 (178) gives type 0.
		referenceType = opcode - 0262;
		if(referenceType >= INVOKE_VIRTUAL) isMethod = true;
		
		hint = new Hint(in.readUnsignedShort());
		int result = 2;
		
		if(referenceType == INVOKE_INTERFACE) {
			// The invokeinterface count and zero bytes are skipped, because save computes them
			// again from the descriptor.
			in.readShort();
			result += 2;
		}

		return result;
	}
	
	void save(DataOutputStream out) throws IOException
	{
		ensureBound();
		
		out.writeByte(0262 + referenceType);
		out.writeShort(constant.getPoolIndex());

		if(referenceType == INVOKE_INTERFACE) {
			Descriptor descriptor = new Descriptor(constant.getType());
			// The count is in words: 1 for the object reference plus the parameter words, where
			// long and double take two.
			out.writeByte(1 + descriptor.getParameterBlockSize()); // 1 = objectref
			out.writeByte(0);
		}
	}

	public int isize()
	{
		// invokeinterface has 2 extra bytes for the count and the zero byte.
		return referenceType == INVOKE_INTERFACE ? 5 : 3;
	}
	
	public Object clone()
	{
		ReferenceInstructionBase copy = (ReferenceInstructionBase)super.clone();
		if(hint != null)
			copy.hint = new Hint(hint);
		return copy;
	}
	
	void bind(Pool pool) {
		// Returning early keeps a second bind from throwing, because the hint is dropped after the
		// first one.
		if (isBound()) return; // already bound
		
		super.bind(pool);
		if(hint != null) {
			// A class name means the hint holds a symbolic reference; otherwise it holds only an
			// index read by load.
			if(hint.className != null) {
				if(isMethod)
					constant = (ReferenceConstant)pool.addConstant(new MethodReferenceConstant(hint.className, hint.name, hint.descriptor));
				else
					constant = (ReferenceConstant)pool.addConstant(new FieldReferenceConstant(hint.className, hint.name, hint.descriptor));
			}
			else
				constant = (ReferenceConstant)pool.getConstant(hint.index);

			hint = null;
		} else {
			// nothing to bind to
			throw new IllegalStateException("Cannot bind instruction");
		}
	}
	
	void unbind() {
		if(constant != null) {
			if(hint == null)
				hint = new Hint();
			// Keeps the symbolic reference, so the instruction can be bound to a different pool
			// later.
			hint.set(constant.getClassName(), constant.getName(), constant.getType());
			constant = null;
		}

		super.unbind();
	}
	
	public String toInstructionString() {
		int index = 0;
		if(isBound())
			index = constant.getPoolIndex();
		else
			index = hint.index;
		return getMnemonic() + " #" + index;
	}
	
	public String toHexString() {
		int index = 0;
		if(isBound())
			index = constant.getPoolIndex();
		else
			index = hint.index;

		StringBuffer sb = new StringBuffer(_toHex(0262 + referenceType, 1)).append(_toHex(index, 2));
		
		if(referenceType == INVOKE_INTERFACE) {
			// This reads constant directly, so for invokeinterface it needs a bound instruction.
			Descriptor descriptor = new Descriptor(constant.getType());
			sb.append(_toHex(1 + descriptor.getParameterBlockSize(), 1)).append("00");
		}
		return sb.toString();
	}
	
	public String getInstructionComment() {
		// The getters throw IllegalStateException if the instruction is neither bound nor holding
		// a symbolic hint.
		Descriptor descriptor = new Descriptor(getType());
		String className = getClassName();
		return "["+className+"] "+descriptor.getSignature(className, getName());
	}

		private static class Hint
	{
		int index;
		String className;
		String name;
		String descriptor;
		
		Hint() {
		}
		
		Hint(int index) {
			this.index = index;
		}
		
		Hint(String className, String name, String descriptor) {
			this.className = className;
			this.name = name;
			this.descriptor = descriptor;
			index = -1;
		}
		
		Hint(Hint source) {
			this.index = source.index;
			this.className = source.className;
			this.name = source.name;
			this.descriptor = source.descriptor;
		}
		
		void set(int index) {
			this.index = index;
			this.className = null;
			this.name = null;
			this.descriptor = null;
		}
		
		void set(String className, String name, String descriptor) {
			index = -1;
			this.className = className;
			this.name = name;
			this.descriptor = descriptor;
		}
		
		void clear() {
			className = null;
			name = null;
			descriptor = null;
			index = -1;
		}
	}

}
