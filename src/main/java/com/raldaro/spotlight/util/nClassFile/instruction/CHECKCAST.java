package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Three-byte instruction whose operand is a class constant pool index.
 */
public class CHECKCAST extends ClassInstructionBase implements Cloneable
{
    CHECKCAST() {
        super("checkcast", 192);
    }

    public CHECKCAST(String classname) {
        super(classname, "checkcast", 192);
    }
}
