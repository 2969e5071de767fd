/*
 * Models the operand-free fadd instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FADD extends Base
{
    public FADD() {
        init("fadd", I_fadd);
    }
}
