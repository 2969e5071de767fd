/*
 * Models the operand-free f2i conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class F2I extends Base
{
    public F2I() {
        init("f2i", I_f2i);
    }
}
