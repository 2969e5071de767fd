/*
 * Models the operand-free faload instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FALOAD extends Base
{
    public FALOAD() {
        init("faload", I_faload);
    }
}
