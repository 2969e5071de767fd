/*
 * Models the operand-free d2i conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class D2I extends Base
{
    public D2I() {
        init("d2i", I_d2i);
    }
}
