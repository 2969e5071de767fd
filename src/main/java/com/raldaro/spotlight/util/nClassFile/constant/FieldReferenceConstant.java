/*
 * Pool constant referring to a field, built either from a class, name and descriptor, or from a
 * class and a signature string.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

public class FieldReferenceConstant extends ReferenceConstant implements Cloneable {
    FieldReferenceConstant() {
        super(TYPE_Fieldref);
    }

    public FieldReferenceConstant(String className, String name, String descriptor) {
        super(TYPE_Fieldref, className, name, descriptor);
    }

    /**
     * Parses the signature with Signature and, after setting the class, stores its name and
     * descriptor as the name-and-type part.
     */
    public FieldReferenceConstant(String className, String signature) {
        super(TYPE_Fieldref);
        this.setClassName(className);
        Signature sig = new Signature(className, signature);
        Descriptor desc = sig.getDescriptor();
        this.setNameAndType(sig.getName(), desc.toString());
    }
}
