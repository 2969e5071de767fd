package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * The instance of operator.
 */
public class INSTANCEOF extends ClassInstructionBase implements Cloneable
{
	/**
	 * This is used for loading. The class name comes from the class file.
	 */
	INSTANCEOF()
	{
		super("instanceof", I_instanceof);
	}

	/** Constructor takes a class name */
	public INSTANCEOF(String className)
	{
		super(className, "instanceof", I_instanceof);
	}
}
