/*
 * Models the operand-free dup_x1 instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP_X1 extends Base
{
    public DUP_X1() {
        init("dup_x1", I_dup_x1);
    }
}
