/*
 * Models the operand-free d2l conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class D2L extends Base
{
    public D2L() {
        init("d2l", I_d2l);
    }
}
