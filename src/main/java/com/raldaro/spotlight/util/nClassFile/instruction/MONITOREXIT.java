/*
 * Operand-less monitorexit instruction, set up through init with name and opcode.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class MONITOREXIT extends Base {
    public MONITOREXIT () {
        init("monitorexit", I_monitorexit);
    }
}
