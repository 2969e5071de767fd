/*
 * Models the operand-free ddiv instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DDIV extends Base
{
    public DDIV() {
        init("ddiv", I_ddiv);
    }
}
