/*
 * Renders an access-flag word as modifier text by walking the bits from 0x1 upward and printing
 * the name at the same index in one of three tables: members, classes or interfaces. In class mode
 * the interface bit picks the table and a kind word is appended. The text is cached until setFlags
 * changes the flags.
 */
package com.raldaro.spotlight.util.nClassFile.util;

/**
 * Provdes basic utilities pertaining to access flags.
 */

public class Access implements AccessFlags {

    private int flags;
    private String[] flagNames;
    private boolean forClass;
    private String type;
    private String cachedString;

    public Access(int flags) {
        this(flags, false);
    }

    public Access(int flags, boolean forClass) {
        this.forClass = forClass;
        // Member names by default; setFlags replaces them only in class mode.
        flagNames = mfFlagNames;
        setFlags(flags);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
        cachedString = null;
        if (forClass) {
            if ((flags & ACC_INTERFACE) != 0) {
                flagNames = interfaceFlagNames;
                type = "interface ";
            } else {
                flagNames = classFlagNames;
                type = "class ";
            }
        }
    }

    public boolean superBitSet() {
        return forClass && (flags & ACC_SUPER) != 0;
    }

    public String toString() {
        if (cachedString != null) {
            return cachedString;
        }
        StringBuffer sb = new StringBuffer(64);
        int i = 0;
        // Bit 1 << i maps to name i, so flags 0x19 (1, 8, 16) give "public static final ". Index 9
        // is null and bits from 0x1000 up fall outside the twelve names, so neither ever prints.
        for (int bit = 1; i < mfFlagNames.length; bit <<= 1, i++) {
            if ((bit & flags) != 0 && flagNames[i] != null) {
                sb.append(flagNames[i]);
            }
        }
        // Only set in class mode, so a public class prints as "public class ".
        if (type != null) {
            sb.append(type);
        }
        cachedString = sb.toString();
        return cachedString;
    }

    private static final String[] mfFlagNames = {
        "public ", "private ", "protected ", "static ", "final ", "synchronized ", "volatile ",
        "transient ", "native ", null, "abstract ", "strict "
    };

    private static String[] classFlagNames;
    private static String[] interfaceFlagNames;

    static {

        classFlagNames = (String[])mfFlagNames.clone();
        // Class and interface text omit bit 0x20; interface text also omits the abstract bit
        // 0x400.
        classFlagNames[5] = null;
        interfaceFlagNames = (String[])classFlagNames.clone();
        interfaceFlagNames[10] = null;
    }

    public static void main(String args[]) {
        try {
            int in = Integer.parseInt(args[0], 16);

            // Any second argument switches to class mode; the first is parsed as hex.
            System.out.println(new Access(in, args.length != 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int CLASS_ALLOWED = ACC_PUBLIC | ACC_FINAL | ACC_SUPER | ACC_INTERFACE | ACC_ABSTRACT;
    /**
     * SerialVersionUID masks field and method flags with these two before hashing them.
     */
    public static final int FIELD_ALLOWED = ACC_PUBLIC | ACC_PRIVATE | ACC_PROTECTED | ACC_STATIC | ACC_FINAL | ACC_VOLATILE | ACC_TRANSIENT;
    public static final int METHOD_ALLOWED = ACC_PUBLIC | ACC_PRIVATE | ACC_PROTECTED | ACC_STATIC | ACC_FINAL | ACC_SYNCHRONIZED | ACC_NATIVE | ACC_ABSTRACT | ACC_STRICT;

}
