/*
 * Models the operand-free f2d conversion instruction by setting mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class F2D extends Base
{
    public F2D() {
        init("f2d", I_f2d);
    }
}
