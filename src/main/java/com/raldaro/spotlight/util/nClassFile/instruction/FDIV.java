/*
 * Models the operand-free fdiv instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FDIV extends Base
{
    public FDIV() {
        init("fdiv", I_fdiv);
    }
}
