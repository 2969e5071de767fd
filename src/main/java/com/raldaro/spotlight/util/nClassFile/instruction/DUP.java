/*
 * Models the operand-free dup instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP extends Base
{
    public DUP() {
        init("dup", I_dup);
    }
}
