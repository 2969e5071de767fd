package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Three-byte instruction whose operand is a class constant pool index.
 */
public class CHECKCAST extends ClassInstructionBase implements Cloneable
{
    CHECKCAST() {
        super("checkcast", I_checkcast);
    }

    public CHECKCAST(String classname) {
        super(classname, "checkcast", I_checkcast);
    }
}
