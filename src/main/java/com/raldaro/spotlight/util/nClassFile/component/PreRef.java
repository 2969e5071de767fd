/*
 * Refers to an instruction, given directly or as a bytecode offset, with FlexibleRef's
 * AFFINITY_PRE; both tables use it for entry starts.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;

class PreRef extends FlexibleRef {
    
    PreRef(Instruction target) {
        super(target, AFFINITY_PRE);
    } // PreRef(Instruction target)
    
    PreRef(int offset) {
        super(offset, AFFINITY_PRE);
    } // PreRef(int offset)
    
} // PreRef
