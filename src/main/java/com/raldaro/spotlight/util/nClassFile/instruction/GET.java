package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Field read; reference type 0 means static and 2 means instance, and isStatic and setStatic rely
 * on that mapping.
 */
public class GET extends ReferenceInstructionBase implements Cloneable
{
    GET() {
    }

    public GET(String className, String name, String type, boolean isStatic) {
        super(className, name, type, isStatic ? 0 : 2);
    }

    public GET(String className, String signature, boolean isStatic) {
        super(className, signature, isStatic ? 0 : 2);
    }

    /**
     * Any reference type other than 0 counts as non-static.
     */
    public boolean isStatic() {
        return referenceType == 0;
    }

    public void setStatic(boolean isStatic) {
        setReferenceType(isStatic ? 0 : 2);
    }
}
