/*
 * Operand-less monitorenter instruction, set up through init with name and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class MONITORENTER extends Base {
    public MONITORENTER () {
        init("monitorenter", I_monitorenter);
    }
}
