/*
 * Models the operand-free freturn instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FRETURN extends Base
{
    public FRETURN() {
        init("freturn", I_freturn);
    }
}
