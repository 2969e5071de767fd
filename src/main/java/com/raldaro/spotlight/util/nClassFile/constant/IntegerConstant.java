/*
 * Integer constant held as a boxed Integer and read and written as a 4-byte signed int.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerConstant extends Constant implements Cloneable {
    /**
     * The value stays null until load reads it from the stream.
     */
    IntegerConstant() {
        super(TYPE_Integer);
    }

    public IntegerConstant(Integer value) {
        this();
        this.value = value;
    }

    public IntegerConstant(int value) {
        this();
        this.value = new Integer(value);
    }

    void load(DataInputStream in) throws IOException {
        this.value = new Integer(in.readInt());
    }

    void save(DataOutputStream out) throws IOException {
        out.writeInt(((Integer)this.value).intValue());
    }
}
