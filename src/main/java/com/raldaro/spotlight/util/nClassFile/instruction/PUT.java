package com.raldaro.spotlight.util.nClassFile.instruction;

/**
	* Represents the putfield and putstatic operations.
	*/
public class PUT extends ReferenceInstructionBase implements Cloneable
{
  PUT() {
  } 

  /**
		* Create a new PUT operation. 
		* @param className The class of the field.
		* @param name The name of the field.
		* @param descriptor The signature of the field, using the <a href="../descriptor/Descriptor.html">Descriptor</a> format.
		* @param isStatic True if it's a static field; false otherwise.
		* @see com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor
		*/
  public PUT(String className, String name, String descriptor, boolean isStatic) 
  {
    // The constructor stores only a name hint; the pool constant is made when the instruction is
    // bound.
    super(className, name, descriptor, isStatic ? PUT_STATIC : PUT_FIELD);
  } 

  /**
		* Create a new PUT operation. 
		* @param className The class of the field.
		* @param signature The signature of the field, using the <a href="../descriptor/Signature.html">Signature</a> format.
		* @param isStatic True if it's a static field; false otherwise.
		* @see com.raldaro.spotlight.util.nClassFile.descriptor.Signature
		*/
  public PUT(String className, String signature, boolean isStatic) 
  {
    super(className, signature, isStatic ? PUT_STATIC : PUT_FIELD);
  } 

  /**
		* Determine whether this reference corresponds to a putstatic instruction.
		* If false, it's a <code>putfield</code>.
		* @return true for a <code>putstatic</code>; false for a <code>putfield</code>
		*/
  public boolean isStatic() 
  {
    // Any type other than PUT_STATIC counts as putfield.
    return referenceType == PUT_STATIC;
  } 

  /**
		* Change the <code>putfield/putstatic</code> flag.
		* @param isStatic true for a <code>putstatic</code>; false for a <code>putfield</code>.
		*/
  public void setStatic(boolean isStatic) 
  {
    // Only the opcode changes; the field reference is kept.
    setReferenceType(isStatic ? PUT_STATIC : PUT_FIELD);
  } 
}
