/*
 * Models the operand-free aastore instruction, encoded as its opcode byte alone.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class AASTORE extends Base
{
    public AASTORE() {
        init("aastore", I_aastore);
    }
}
