/*
 * Models the operand-free dup_x2 instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP_X2 extends Base
{
    public DUP_X2() {
        init("dup_x2", I_dup_x2);
    }
}
