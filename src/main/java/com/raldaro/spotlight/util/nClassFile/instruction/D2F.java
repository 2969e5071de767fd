/*
 * Models the operand-free d2f conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class D2F extends Base
{
    public D2F() {
        init("d2f", I_d2f);
    }
}
