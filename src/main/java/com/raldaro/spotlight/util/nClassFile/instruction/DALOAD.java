/*
 * Models the operand-free daload instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DALOAD extends Base
{
    public DALOAD() {
        init("daload", I_daload);
    }
}
