/*
 * Operand-less nop instruction, set up through init with name and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * NOP instruction
 */
public class NOP extends Base {
    public NOP () {
        init("nop", I_nop);
    }
}
