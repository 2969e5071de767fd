package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Single-byte instruction with no operands; the opcode value is the JVM castore opcode.
 */
public class CASTORE extends Base
{
    public CASTORE() {
        init("castore", I_castore);
    }
}
