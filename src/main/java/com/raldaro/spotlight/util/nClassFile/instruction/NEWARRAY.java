package com.raldaro.spotlight.util.nClassFile.instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represent a newarray instruction.
 */
public class NEWARRAY extends Base implements Cloneable {

    /** type of array to create */
    public static final int TYPE_BOOLEAN = 4;
    /** type of array to create */
    public static final int TYPE_CHAR    = 5;
    /** type of array to create */
    public static final int TYPE_FLOAT   = 6;
    /** type of array to create */
    public static final int TYPE_DOUBLE  = 7;
    /** type of array to create */
    public static final int TYPE_BYTE    = 8;
    /** type of array to create */
    public static final int TYPE_SHORT   = 9;
    /** type of array to create */
    public static final int TYPE_INT     = 10;
    /** type of array to create */
    public static final int TYPE_LONG    = 11;

    /**
     * Indexed by the TYPE_ values 4 to 11. Entries 0 to 3 are blanks, because newarray codes start
     * at 4.
     */
    public static final char [] typeName
            = { ' ',' ',' ',' ','Z','C','F','D','B','S','I','J' };

    private int type;

    NEWARRAY () {
        init("newarray", I_newarray);
    }

    /**
     * Create a newarray instruction for the given type.
     * @param type one of the TYPE_ constants
     */
    public NEWARRAY (final int type) {
        init("newarray", I_newarray);
        this.type = type;
    }

    /**
     * Returns the type of array to create.
     * @return one of the TYPE_ constants defined in this class
     */
    public int getType () {
        return type;
    }

    /**
     * Set the type of array to create.
     * @param type one of the TYPE_ constants defined in this class
     */
    public void setType (final int type) {
        // Only values from TYPE_BOOLEAN to TYPE_LONG are accepted here. The constructor and load
        // do not check the range.
        if (type < TYPE_BOOLEAN || type > TYPE_LONG) {
            throw new IllegalArgumentException("Invalid array type");
        }
        this.type = type;
    }

    /**
     * Returns the type of array to create.
     * @return character indicating the array element type.
     */
    public char getTypeAsChar () {
        // A type outside 0 to 11 makes this index out of range.
        return typeName[type];
    }

    /**
     * Set the type of array to create.
     * @param type the character type
     */
    public void setTypeAsChar (char type) {
        // These are the field descriptor letters for the primitive element types.
        switch (type) {
        case 'Z':
            this.type = TYPE_BOOLEAN;
            break;
        case 'C':
            this.type = TYPE_CHAR;
            break;
        case 'F':
            this.type = TYPE_FLOAT;
            break;
        case 'D':
            this.type = TYPE_DOUBLE;
            break;
        case 'B':
            this.type = TYPE_BYTE;
            break;
        case 'S':
            this.type = TYPE_SHORT;
            break;
        case 'I':
            this.type = TYPE_INT;
            break;
        case 'J':
            this.type = TYPE_LONG;
            break;
        default:
            throw new IllegalArgumentException("Invalid array type");
        }
    }

    int load (final DataInputStream in, final int offset, final int opcode, final boolean isWide) throws IOException {
        this.offset = offset;
        // The byte is stored unchecked, so an out-of-range code shows up later in getTypeAsChar.
        type = in.readUnsignedByte();
        return 1;
    }

    void save (final DataOutputStream out) throws IOException {
        out.writeByte(0xbc);
        out.writeByte(type);
    }

    public int isize () {
        // One opcode byte plus a one-byte type code.
        return 2;
    }
}
