/*
 * Operand-less pop instruction, set up through init with name and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * POP instruction.
 */
public class POP extends Base {
    public POP () {
        init("pop", I_pop);
    }
}
