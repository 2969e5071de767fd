package com.raldaro.spotlight.util.nClassFile.instruction;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A marker instruction that occupies no bytes and writes nothing.
 */

class _ENDMARKER extends Base {

    void save(DataOutputStream out) throws IOException {}
    public int isize() { return 0; }
}
