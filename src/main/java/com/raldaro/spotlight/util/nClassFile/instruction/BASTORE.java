/*
 * Models the operand-free bastore instruction by setting its mnemonic and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class BASTORE extends Base
{
    public BASTORE() {
        init("bastore", I_bastore);
    }
}
