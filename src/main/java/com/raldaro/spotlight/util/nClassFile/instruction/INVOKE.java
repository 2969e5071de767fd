package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Method invocation instruction (INVOKEVIRTUAL, INVOKESPECIAL, INVOKESTATIC, INVOKEINTERFACE).
 * The invocation type is stored as the reference type and is checked to be one of the INVOKE_
 * constants.
 */
public class INVOKE extends ReferenceInstructionBase implements Cloneable
{
	INVOKE()
	{
	}

	/**
	 * Simple constructor
	 * 
	 * @param className The name of the target of the instruction
	 * @param name The name of the method to invoke
	 * @param argumentList The arguments and return value in descriptor format
	 * @param invocationType One of INVOKE_SPECIAL, INVOKE_VIRTUAL, INVOKE_STATIC, INVOKE_INTERFACE
	 */
	public INVOKE(String className, String name, String argumentList, int invocationType)
	{
		// The type is checked after the superclass has already stored it. An invalid value throws,
		// so no instance is produced.
		super(className, name, argumentList, invocationType);
		// This relies on the constants being contiguous, from 4 for virtual through 7 for
		// interface.
		if (!(invocationType >= INVOKE_VIRTUAL && invocationType <= INVOKE_INTERFACE))
			throw new IllegalArgumentException("Invalid invocation type: " + invocationType);
	}

	/**
	 * Constructor taking signature in method string format.
	 * 
	 * @param className The name of the target of the instruction
	 * @param signature The full signature of the method
	 * @param invocationType One of INVOKE_SPECIAL, INVOKE_VIRTUAL, INVOKE_STATIC, INVOKE_INTERFACE
	 */
	public INVOKE(String className, String signature, int invocationType)
	{
		// This applies the same range check as the other constructor, after the superclass has
		// parsed the signature.
		super(className, signature, invocationType);
		if (!(invocationType >= INVOKE_VIRTUAL && invocationType <= INVOKE_INTERFACE))
			throw new IllegalArgumentException("Invalid invocation type: " + invocationType);
	}

	/**
	 * Get the INVOKE type. Will be one of INVOKE_VIRTUAL, INVOKE_SPECIAL, INVOKE_STATIC or
	 * INVOKE_INTERFACE
	 */
	public int getInvokeType()
	{
		return getReferenceType();
	}

	/**
	 * Set the type to one of INVOKE_VIRTUAL, INVOKE_SPECIAL, INVOKE_STATIC or INVOKE_INTERFACE
	 */
	public void setInvokeType(int invokeType)
	{
		// The type is validated before it is stored, so a rejected value leaves the current type
		// unchanged.
		if (!(invokeType >= INVOKE_VIRTUAL && invokeType <= INVOKE_INTERFACE))
			throw new IllegalArgumentException("Invalid invocation type: " + invokeType);
		setReferenceType(invokeType);
	}

	/**
	 * Invoke a virtual method.
	 */
	public static final int INVOKE_VIRTUAL = 4;
	/**
	 * Invoke a special method (private or super call).
	 */
	public static final int INVOKE_SPECIAL = 5;
	/**
	 * Invoke a static member.
	 */
	public static final int INVOKE_STATIC = 6;
	/**
	 * Invoke an interface member.
	 */
	public static final int INVOKE_INTERFACE = 7;
}
