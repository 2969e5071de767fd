/*
 * Models the operand-free frem instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FREM extends Base
{
    public FREM() {
        init("frem", I_frem);
    }
}
