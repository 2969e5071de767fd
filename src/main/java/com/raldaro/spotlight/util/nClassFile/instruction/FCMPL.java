/*
 * Models the operand-free fcmpl instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FCMPL extends Base
{
    public FCMPL() {
        init("fcmpl", I_fcmpl);
    }
}
