/*
 * Double constant held as a boxed Double and read and written as 8 bytes.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DoubleConstant extends Constant implements Cloneable {
    DoubleConstant() {
        super(TYPE_Double);
    }

    public DoubleConstant(Double d) {
        this();
        this.value = d;
    }

    public DoubleConstant(double d) {
        this();
        this.value = new Double(d);
    }

    void load(DataInputStream in) throws IOException {
        this.value = new Double(in.readDouble());
    }

    void save(DataOutputStream out) throws IOException {
        out.writeDouble(((Double)this.value).doubleValue());
    }

    /**
     * Two slots, so ConstantGC leaves the index after it empty when renumbering.
     */
    public int slots() {
        return 2;
    }
}
