/*
 * Models the operand-free dadd instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DADD extends Base
{
    public DADD() {
        init("dadd", I_dadd);
    }
}
