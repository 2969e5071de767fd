/*
 * Models the operand-free dneg instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DNEG extends Base
{
    public DNEG() {
        init("dneg", I_dneg);
    }
}
