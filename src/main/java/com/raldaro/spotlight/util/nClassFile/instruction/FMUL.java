/*
 * Models the operand-free fmul instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FMUL extends Base
{
    public FMUL() {
        init("fmul", I_fmul);
    }
}
