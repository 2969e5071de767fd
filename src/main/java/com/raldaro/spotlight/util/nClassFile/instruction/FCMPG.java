/*
 * Models the operand-free fcmpg instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FCMPG extends Base
{
    public FCMPG() {
        init("fcmpg", I_fcmpg);
    }
}
