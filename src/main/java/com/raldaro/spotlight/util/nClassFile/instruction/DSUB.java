/*
 * Models the operand-free dsub instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DSUB extends Base
{
    public DSUB() {
        init("dsub", I_dsub);
    }
}
