/*
 * Models the operand-free drem instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DREM extends Base
{
    public DREM() {
        init("drem", I_drem);
    }
}
