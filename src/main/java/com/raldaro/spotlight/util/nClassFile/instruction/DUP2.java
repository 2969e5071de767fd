/*
 * Models the operand-free dup2 instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DUP2 extends Base
{
    public DUP2() {
        init("dup2", I_dup2);
    }
}
