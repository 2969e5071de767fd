/*
 * Pool constant referring to a class method, built either from a class, name and descriptor, or
 * from a class and a signature string.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

public class MethodReferenceConstant extends ReferenceConstant implements Cloneable {
    MethodReferenceConstant() {
        super(TYPE_Methodref);
    }

    public MethodReferenceConstant(String className, String name, String descriptor) {
        super(TYPE_Methodref, className, name, descriptor);
    }

    /**
     * The name and descriptor come from the signature parsed by Signature and are set after the
     * class name.
     */
    public MethodReferenceConstant(String className, String signature) {
        super(TYPE_Methodref);
        this.setClassName(className);
        Signature sig = new Signature(className, signature);
        Descriptor desc = sig.getDescriptor();
        this.setNameAndType(sig.getName(), desc.toString());
    }
}
