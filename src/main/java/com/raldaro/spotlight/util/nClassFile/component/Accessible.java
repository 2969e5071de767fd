/*
 * Holds the shared state of a class-file member: access flags, name and descriptor as UTF-8 pool
 * constants, and an attribute map, all tied to an owning ClassFile and Pool. A member is either
 * built from strings, which adds constants to the pool, or filled by load. Load reads a u2 access
 * mask, a u2 name index, a u2 descriptor index and then the attributes, and save writes the same
 * layout back. Subclasses supply the mask of permitted access bits. The Deprecated and Synthetic
 * markers are modelled as the presence of attributes with those names.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.AttributeRep;
import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribMap;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

public abstract class Accessible {
    protected static final String DEPRECATED = "Deprecated";
    protected static final String SYNTHETIC = "Synthetic";
    
    protected ClassFile classFile;
    protected Pool pool;
    protected int accessFlags;
    protected Utf8Constant name, descriptor;
    protected AttribMap attributes;

    
    /**
     * Leaves name, descriptor and attributes null, so load must run before any getter, save,
     * toString or attribute call.
     */
    Accessible(ClassFile classFile, Pool pool) {
        this.classFile = classFile;
        this.pool = pool;
    }

    Accessible(ClassFile classFile, Pool pool, String name, String descriptor, int accessFlags) {
        this.classFile = classFile;
        this.pool = pool;
        // Name and descriptor are kept as the constants addConstant returns, so they carry the
        // pool index that save writes.
        this.name = (Utf8Constant) pool.addConstant(new Utf8Constant(name));
        this.descriptor = (Utf8Constant) pool.addConstant(new Utf8Constant(descriptor));
        this.accessFlags = accessFlags;
        this.attributes = new AttribMap(pool);
    }
    
    public String getName() {
        return name.getString();
    }
    
    public void setName(String name) {
        this.name = (Utf8Constant) pool.addConstant(new Utf8Constant(name));
    }
    
    public String getDescriptor() {
        return this.descriptor.getString();
    }
    
    public void setDescriptor(String descriptor) {
        this.descriptor = (Utf8Constant) pool.addConstant(new Utf8Constant(descriptor));
    }
    
    public String getSignature() {
        // Builds a readable signature by giving the parsed descriptor the owning class name and
        // this member's name.
        return new Descriptor(this.descriptor.getString()).getSignature(classFile.getClassName(), this.name.getString());
    }
    
    public void setSignature(String signature) {
        // Parses the signature against the owning class name, then replaces the name and then the
        // descriptor with the parsed parts.
        Signature sig = new Signature(classFile.getClassName(), signature);
        Descriptor desc = sig.getDescriptor();
        this.setName(sig.getName());
        this.setDescriptor(desc.toString());
    }
    
    public int getAccessFlags() {
        return accessFlags;
    }
    
    public void setAccessFlags(int flags) {
        // Rejects any bit outside the subclass mask; e.g. mask 0x0007 and flags 0x0009 give 0x0009
        // & ~0x0007 = 0x0008, which is nonzero, so it throws and the old flags stay.
        int allowedFlags = getAllowedAccess();
        if ((flags & ~allowedFlags) != 0) {
            throw new IllegalArgumentException("Invalid access speficied: " + flags);
        }
        this.accessFlags = flags;
    }
    
    public Utf8Constant getNameConstant() {
        return name;
    }

    public Utf8Constant getTypeConstant() {
        return descriptor;
    }

    
    public void load(DataInputStream in) throws IOException {
        accessFlags = in.readUnsignedShort();
        int ndx = in.readUnsignedShort();
        // The cast throws ClassCastException if the index refers to a constant that is not UTF-8.
        name = (Utf8Constant) pool.getConstant(ndx);
        ndx = in.readUnsignedShort();
        descriptor = (Utf8Constant) pool.getConstant(ndx);
        attributes = new AttribMap(pool);
        attributes.load(in);
    }

    public void save(DataOutputStream out) throws IOException {
        out.writeShort(accessFlags);
        // writeShort keeps only the low 16 bits, matching the u2 fields that load reads.
        out.writeShort(name.getPoolIndex());
        out.writeShort(descriptor.getPoolIndex());
        attributes.save(out);
        out.flush();
    }
    
    protected abstract int getAllowedAccess();


    public boolean equals(Object o) {
        if ((o == null) || !(o instanceof Accessible)) {
            return false;
        }
        Accessible acc = (Accessible) o;
        // Compares the constant objects by reference, not their strings, so two members are equal
        // only when they hold the very same name and descriptor constants.
        return (this.name == acc.name) && (acc.descriptor == this.descriptor);
    }

    public String toString() {
        String className = classFile.getClassName();
        Access acc = new Access(accessFlags);
        return "" + acc + new Descriptor(descriptor.getString()).getSignature(className, name.getString());
    }
    
    public boolean isAttributePresent(String name) {
        return (attributes.getAttrib(name) != null);
    }
    
    public AttributeRep getAttribute(String name) {
        return this.attributes.getAttrib(name);
    }
    
    public void newAttribute(String name) {
        this.attributes.newAttrib(name);
    }
    
    public void newAttribute(String name, byte[] contents) {
        this.attributes.newAttrib(name, contents);
    }
    
    public void ensureAttribute(String name) {
        this.attributes.ensureAttrib(name);
    }
    
    public boolean removeAttribute(String name) {
        return this.attributes.removeAttrib(name);
    }
    
    public void clearAttributes() {
        this.attributes.clear();
    }
    
    public Iterator attributes() {
        return this.attributes.iterator();
    }
    
    public boolean isDeprecated() {
        // Deprecated means only that an attribute with that name is present; its contents are not
        // examined.
        return (attributes.getAttrib(DEPRECATED) != null);
    }
    
    public void setDeprecated(boolean value) {
        // True goes through ensureAttrib and false through removeAttrib, so the flag is set or
        // cleared without a separate presence check here.
        if (value) {
            attributes.ensureAttrib(DEPRECATED);
        } else {
            attributes.removeAttrib(DEPRECATED);
        }
    }

    public boolean isSynthetic() {
        return (attributes.getAttrib(SYNTHETIC) != null);
    }
    
    public void setSynthetic(boolean value) {
        if (value) {
            attributes.ensureAttrib(SYNTHETIC);
        } else {
            attributes.removeAttrib(SYNTHETIC);
        }
    }
}
