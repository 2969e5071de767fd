/*
 * Operand-less pop2 instruction, set up through init with name and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * POP2 instruction
 */
public class POP2 extends Base {
    public POP2 () {
        init("pop2", I_pop2);
    }
}
