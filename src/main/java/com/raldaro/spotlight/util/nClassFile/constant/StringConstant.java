/*
 * Models a constant-pool string entry that points at a separate UTF-8 entry. Before binding,
 * either the text or the UTF-8 index read by load is kept in a Hint. bind resolves that into a
 * Utf8Constant in the pool, and from then on reads and writes go through it. save needs the bound
 * reference, while clone drops it and keeps only the text.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a constant string.
 *
 */
public class StringConstant extends Constant implements Cloneable {

    /**
     * Holds the unresolved form: a UTF-8 pool index from load, or literal text; a utfIndex of 0
     * means the text is used.
     */
    private static class Hint {
        int utfIndex;

        String value;

        String getString() {
            if (value != null) {
            	return value;
            }
            else {
				// Reached after load but before bind, when only an index is known; index 12 yields
				// a placeholder naming 12 instead of null.
				return "<unbound string constant: index = " + utfIndex + ">";
            }
        }
    }

    private Utf8Constant utf8Constant;
    private Hint hint = new Hint();

    StringConstant() {
        super(TYPE_String);
    }

    /**
     * Constructs a new string constant.
     */
    public StringConstant(String s) {
        this();
        hint.value = s;
    }

    /**
     * Returns the string value of this constant.
     */
    public String getString() {
        if (state == STATE_BOUND) {
        	return utf8Constant.getString();
        }
        else {
        	return hint.getString();
        }
    }

    /**
     * Sets the string value of this constant.
     */
    public void setString(String val) {
        if (state == STATE_BOUND) {
            // The reference moves to a UTF-8 entry added for the new text; the previous entry is
            // not changed.
            utf8Constant = (Utf8Constant) pool.addConstant(new Utf8Constant(val));
        }
        else {
            hint.value = val;
            // Clearing the index makes bind use this text instead of an index left over from load.
            hint.utfIndex = 0;
        }
    }

    public Constant[] getReferencedConstants() {
        return new Constant[]{utf8Constant};
    }

    //##########################
    //## Save/Load operations ##
    //##########################

    void load(DataInputStream in) throws IOException {
        hint.utfIndex = in.readUnsignedShort();
    }

    void save(DataOutputStream out) throws IOException {
        checkBound();
        out.writeShort(utf8Constant.getPoolIndex());
    }

    //###################
    //## Misc. methods ##
    //###################

    void bind(Pool pool, int pindex) {
        super.bind(pool, pindex);
        // Index 0 means the text came from a constructor, setString or clone, so an entry is
        // added; otherwise the loaded index is looked up.
        if (hint.utfIndex == 0) {
            utf8Constant = (Utf8Constant) pool.addConstant(new Utf8Constant(hint.value));
        }
        else {
            utf8Constant = (Utf8Constant) pool.getConstant(hint.utfIndex);
        }
    }

    public Object getValue() {
    	return getString();
    }

    public boolean equals(Object o) {
        if (o == null || !(o instanceof StringConstant)) {
        	return false;
        }
        
        // Equality and ordering compare text, so a bound and an unbound constant with the same
        // text are equal.
        return getString().equals(((StringConstant) o).getString());
    }

    public String toRawString() {
        return pindex + " " + CONSTANT_TYPE[type] + " " + hint.utfIndex;
    }

    public Object clone() {
        StringConstant result = (StringConstant) super.clone();
        result.hint = new Hint();
        result.hint.utfIndex = 0;
        if (state == STATE_BOUND) {
            // The copy carries only text and index 0, so binding it adds its own UTF-8 entry.
            result.hint.value = utf8Constant.getString();
            result.utf8Constant = null;
        }
        else {
            if (hint.value == null) {
            	// A loaded but unbound constant has an index and no text to copy.
            	throw new IllegalStateException("unbound string constant");
            }
            
            result.hint.value = hint.value;
        }
        
        return result;
    }

    protected int _compareTo(Constant c) {
        StringConstant sc = (StringConstant) c;
        return getString().compareTo(sc.getString());
    }

}
