/*
 * Models the operand-free arraylength instruction, written as a single opcode byte.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class ARRAYLENGTH extends Base
{
    public ARRAYLENGTH() {
        init("arraylength", I_arraylength);
    }
}
