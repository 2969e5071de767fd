/*
 * Models the operand-free baload instruction, written as a single opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class BALOAD extends Base
{
    public BALOAD() {
        init("baload", I_baload);
    }
}
