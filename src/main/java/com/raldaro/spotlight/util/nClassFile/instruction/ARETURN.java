/*
 * Models the operand-free areturn instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ARETURN extends Base
{
    public ARETURN() {
        init("areturn", I_areturn);
    }
}
