/*
 * Field-read instruction whose static or instance form is the reference type GET_STATIC or
 * GET_FIELD handed to ReferenceInstructionBase.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

public class GET extends ReferenceInstructionBase implements Cloneable
{
    GET() {
    }

    public GET(String className, String name, String type, boolean isStatic) {
        super(className, name, type, isStatic ? GET_STATIC : GET_FIELD);
    }

    public GET(String className, String signature, boolean isStatic) {
        super(className, signature, isStatic ? GET_STATIC : GET_FIELD);
    }

    /**
     * Static exactly when the stored reference type is GET_STATIC; setStatic switches it through
     * setReferenceType.
     */
    public boolean isStatic() {
        return referenceType == GET_STATIC;
    }

    public void setStatic(boolean isStatic) {
        setReferenceType(isStatic ? GET_STATIC : GET_FIELD);
    }
}
