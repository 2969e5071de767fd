package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a constant UTF-8 string.
 *
 */
public class Utf8Constant extends Constant implements Cloneable {

    public Utf8Constant() {
        // Tag 1 marks a UTF-8 constant.
        super(TYPE_Utf8);
    }

    /**
     * Constructs a UTF-8 constant with the given value.
     */
    public Utf8Constant(String s) {
        this();
        this.value = s;
    }

    /**
     * Returns the string value of this constant.
     */
    public String getString() {
    	return (String) value;
    }

    //##########################
    //## Save/Load operations ##
    //##########################

    void load(DataInputStream in) throws IOException {
        // readUTF and writeUTF use the modified UTF-8 format with a two-byte length prefix, which
        // matches the class-file encoding.
        value = in.readUTF();
    }

    void save(DataOutputStream out) throws IOException {
        out.writeUTF((String) value);
    }

}
