/*
 * Models the operand-free fastore instruction, written as one opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class FASTORE extends Base
{
    public FASTORE() {
        init("fastore", I_fastore);
    }
}
