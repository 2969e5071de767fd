/*
 * Long constant held as a boxed Long and read and written as 8 bytes.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LongConstant extends Constant implements Cloneable {
    LongConstant() {
        super(TYPE_Long);
    }

    public LongConstant(Long l) {
        this();
        this.value = l;
    }

    public LongConstant(long l) {
        this();
        this.value = new Long(l);
    }

    void load(DataInputStream in) throws IOException {
        this.value = new Long(in.readLong());
    }

    void save(DataOutputStream out) throws IOException {
        out.writeLong(((Long)this.value).longValue());
    }

    /**
     * Takes two pool slots, so the index right after it is left empty.
     */
    public int slots() {
        return 2;
    }
}
