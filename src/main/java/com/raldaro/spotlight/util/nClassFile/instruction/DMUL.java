/*
 * Models the operand-free dmul instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DMUL extends Base
{
    public DMUL() {
        init("dmul", I_dmul);
    }
}
