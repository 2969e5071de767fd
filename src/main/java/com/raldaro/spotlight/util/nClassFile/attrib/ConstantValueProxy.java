package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.Constant;
import com.raldaro.spotlight.util.nClassFile.constant.DoubleConstant;
import com.raldaro.spotlight.util.nClassFile.constant.FloatConstant;
import com.raldaro.spotlight.util.nClassFile.constant.IntegerConstant;
import com.raldaro.spotlight.util.nClassFile.constant.LongConstant;
import com.raldaro.spotlight.util.nClassFile.constant.StringConstant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This proxy handles in fixing up the attribute of the name
 * ConstantValue on a field attribute.  It will make sure the
 * appropriate objects are loaded into the constant pool, and
 * converted to and from wrapper objects.<br>
 * The wrapper objects and the value type must match up:<br>
 * <ul>
 * <li>String for string values</li>
 * <li>Integer for int, short, char, byte, boolean values</li>
 * <li>Long, Float, and Double for long, float, and double</li>
 * </ul>
 * In other words, the values must have a one to one relationship
 * to a constant value.
 */


public class ConstantValueProxy extends AttribProxy {

    /**
     * The constant is null until load or setValue, and save refuses to run while it is still null.
     */
    private Constant valueConstant;

    /**
     * Returns the object value of the constant.
     *
     * @return the object value of the constant.
     */
    public Object getValue() {
        return valueConstant.getValue();
    }

    /**
     * Sets the object value of the constant.  Values of other
     * types are ignored.
     *
     * @param value the new value
     */
    public void setValue(Object value) {
        // Each wrapper maps to exactly one constant kind. Short, Character, Byte and Boolean fall
        // through unchanged and must be passed as Integer.
        if (value instanceof Integer) {
            // addConstant may return an existing equal entry, so the returned instance is kept,
            // not the new one.
            this.valueConstant = (IntegerConstant) pool.addConstant(new IntegerConstant(((Integer) value).intValue()));
        } else if (value instanceof String) {
            this.valueConstant = (StringConstant) pool.addConstant(new StringConstant((String) value));
        } else if (value instanceof Long) {
            this.valueConstant = (LongConstant) pool.addConstant(new LongConstant(((Long) value).longValue()));
        } else if (value instanceof Float) {
            this.valueConstant = (FloatConstant) pool.addConstant(new FloatConstant(((Float) value).floatValue()));
        } else if (value instanceof Double) {
            this.valueConstant = (DoubleConstant) pool.addConstant(new DoubleConstant(((Double) value).doubleValue()));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void load(DataInputStream in) throws IOException {
        // The body is a single 2-byte pool index; the entry's type is not checked here.
        this.valueConstant = pool.getConstant(in.readUnsignedShort());
    }

    /**
     * {@inheritDoc}
     */
    public void save(DataOutputStream out) throws IOException {
        if (this.valueConstant == null)
            throw new IllegalStateException("Value not set in ConstantValueProxy");

        out.writeShort(this.valueConstant.getPoolIndex());

    }

    /**
     * Returns the constant that holds the value.
     *
     * @return the constant holding the value
     */
    public Constant getConstant() {
        return this.valueConstant;
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        // The body is always one 2-byte pool index.
        return 2;
    }


}
