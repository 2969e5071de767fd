/*
 * Models the operand-free athrow instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ATHROW extends Base
{
    public ATHROW() {
        init("athrow", I_athrow);
    }
}
