/*
 * Float constant held as a boxed Float and read and written as 4 bytes.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FloatConstant extends Constant implements Cloneable {
    /**
     * The value stays null until load fills it.
     */
    FloatConstant() {
        super(TYPE_Float);
    }

    public FloatConstant(Float f) {
        this();
        this.value = f;
    }

    public FloatConstant(float f) {
        this();
        this.value = new Float(f);
    }

    void load(DataInputStream in) throws IOException {
        this.value = new Float(in.readFloat());
    }

    void save(DataOutputStream out) throws IOException {
        out.writeFloat(((Float)this.value).floatValue());
    }
}
