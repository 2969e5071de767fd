package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * NEW instruction.
 */
public class NEW extends ClassInstructionBase implements Cloneable {

    NEW () {
        // The class name is supplied by ClassInstructionBase when loading or binding.
        super("new", 0xbb);
    }

    /**
     * Construct a NEW instruction referencing the class
     * specified by className.
     */
    public NEW (final String className) {
        super(className, "new", 0xbb);
    }
}
