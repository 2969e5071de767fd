/*
 * Models the operand-free fneg instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FNEG extends Base
{
    public FNEG() {
        init("fneg", I_fneg);
    }
}
