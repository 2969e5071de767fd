/*
 * Models the operand-free aaload instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class AALOAD extends Base
{
    public AALOAD() {
        init("aaload", I_aaload);
    }
}
