/*
 * Models the operand-free dcmpg instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DCMPG extends Base
{
    public DCMPG() {
        init("dcmpg", I_dcmpg);
    }
}
