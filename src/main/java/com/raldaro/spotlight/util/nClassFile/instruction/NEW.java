package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * NEW instruction.
 */
public class NEW extends ClassInstructionBase implements Cloneable {

    NEW () {
        // The class name is supplied by ClassInstructionBase when loading or binding.
        super("new", I_new);
    }

    /**
     * Construct a NEW instruction referencing the class
     * specified by className.
     */
    public NEW (final String className) {
        super(className, "new", I_new);
    }
}
