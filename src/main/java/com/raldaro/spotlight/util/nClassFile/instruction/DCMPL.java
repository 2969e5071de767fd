/*
 * Models the operand-free dcmpl instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DCMPL extends Base
{
    public DCMPL() {
        init("dcmpl", I_dcmpl);
    }
}
