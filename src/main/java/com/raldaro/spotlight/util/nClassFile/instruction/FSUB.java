/*
 * Models the operand-free fsub instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FSUB extends Base
{
    public FSUB() {
        init("fsub", I_fsub);
    }
}
