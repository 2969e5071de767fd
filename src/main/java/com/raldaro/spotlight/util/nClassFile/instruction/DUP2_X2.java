/*
 * Models the operand-free dup2_x2 instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP2_X2 extends Base
{
    public DUP2_X2() {
        init("dup2_x2", I_dup2_x2);
    }
}
