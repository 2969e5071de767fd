/*
 * Models the operand-free dastore instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DASTORE extends Base
{
    public DASTORE() {
        init("dastore", I_dastore);
    }
}
