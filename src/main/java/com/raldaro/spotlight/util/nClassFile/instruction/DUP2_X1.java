/*
 * Models the operand-free dup2_x1 instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP2_X1 extends Base
{
    public DUP2_X1() {
        init("dup2_x1", I_dup2_x1);
    }
}
