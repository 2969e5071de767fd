/*
 * Models anewarray with a class operand held by ClassInstructionBase; the no-argument form needs
 * load to supply an index before bind.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ANEWARRAY extends ClassInstructionBase implements Cloneable
{
    ANEWARRAY() {
        super("anewarray", I_anewarray);
    }

    public ANEWARRAY(String classname) {
        super(classname, "anewarray", I_anewarray);
    }
}
