/*
 * Pool constant referring to an interface method, tagged InterfaceMethodref, built either from a
 * class, name and descriptor, or from a class and a signature string.
 */
package com.raldaro.spotlight.util.nClassFile.constant;

import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

public class InterfaceReferenceConstant extends ReferenceConstant implements Cloneable {
    InterfaceReferenceConstant() {
        super(TYPE_InterfaceMethodref);
    }

    public InterfaceReferenceConstant(String className, String name, String descriptor) {
        super(TYPE_InterfaceMethodref, className, name, descriptor);
    }

    /**
     * Takes the name and descriptor from the parsed signature after setting the class name.
     */
    public InterfaceReferenceConstant(String className, String signature) {
        super(TYPE_InterfaceMethodref);
        this.setClassName(className);
        Signature sig = new Signature(className, signature);
        Descriptor desc = sig.getDescriptor();
        this.setNameAndType(sig.getName(), desc.toString());
    }
}
