package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Single-byte instruction with no operands; the opcode value is the JVM caload opcode.
 */
public class CALOAD extends Base
{
    public CALOAD() {
        init("caload", I_caload);
    }
}
