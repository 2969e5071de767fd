package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;

/**
 * A FlexibleRef built with 0, used for start offsets.
 */
class PreRef extends FlexibleRef {
    
    PreRef(Instruction target) {
        super(target, 0);
    } // PreRef(Instruction target)
    
    PreRef(int offset) {
        super(offset, 0);
    } // PreRef(int offset)
    
} // PreRef
