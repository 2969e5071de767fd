/*
 * Refers to an instruction, given directly or as a bytecode offset, with FlexibleRef's
 * AFFINITY_POST; the local variable table uses it for range ends.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;

class PostRef extends FlexibleRef {
    
    PostRef(Instruction target) {
        super(target, AFFINITY_POST);
    } // PostRef(Instruction target)
    
    PostRef(int offset) {
        super(offset, AFFINITY_POST);
    } // PostRef(int offset)
    
} // PostRef
