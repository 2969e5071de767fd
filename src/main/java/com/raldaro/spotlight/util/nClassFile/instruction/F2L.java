/*
 * Models the operand-free f2l conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class F2L extends Base
{
    public F2L() {
        init("f2l", I_f2l);
    }
}
