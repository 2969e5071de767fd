/*
 * Models the operand-free dreturn instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class DRETURN extends Base
{
    public DRETURN() {
        init("dreturn", I_dreturn);
    }
}
