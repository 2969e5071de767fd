/*
 * Keeps a class's methods as an array of AccessibleMethod objects, relying on AccessibleList for
 * the search, add and remove helpers used here. load reads a 16-bit count and lets each new
 * method, created with the list's class file and pool, read itself from the stream. save writes
 * the count (0 for an empty list) and then each method in order. The typed find, add and remove
 * methods cast between the inherited Accessible results and MethodRep.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.MethodRep;
import com.raldaro.spotlight.util.nClassFile.MethodSet;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implementation of the MethodSet interface.
 */
public class MethodList extends AccessibleList implements MethodSet {
    
    /**
     * Replaces any existing contents; methods are read one after another, each consuming its own
     * bytes from the stream.
     */
    public void load(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        this.contents = new Accessible[count];
        for (int i = 0; i < count; i++) {
            Accessible accessible = new AccessibleMethod(this.classFile, this.pool);
            accessible.load(in);
            this.contents[i] = accessible;
        } // for each content
    } // load(DataInputStream)
    
    /**
     * An empty list still writes a zero count so that the layout stays readable by load; the
     * stream is flushed afterwards.
     */
    public void save(DataOutputStream out) throws IOException {
        if (null != this.contents) {
            int count = this.contents.length;
            out.writeShort(count);
            for (int i = 0; i < count; i++)
                this.contents[i].save(out);
        } else
            out.writeShort(0);
        out.flush();
    } // save(DataOutputStream)
    
    public MethodRep findFirst(String name) {
        return (AccessibleMethod) _findFirst(name);
    } // findFirst(String)
    
    public MethodRep findNext(MethodRep method) {
        return (AccessibleMethod) _findNext((Accessible) method);
    } // findNext(MethodRep)
    
    public MethodRep find(String name, String descriptor) {
        return (AccessibleMethod) _find(name, descriptor);
    } // find(String, String)
    
    public MethodRep find(String signature) {
        return (AccessibleMethod) _find(signature);
    } // find(String)
    
    /**
     * Returns null instead of adding a duplicate when a method with this name and descriptor
     * already exists.
     */
    public MethodRep add(String name, String descriptor, int accessFlags) {
        if (null != this._find(name, descriptor))
            return null;
        AccessibleMethod m = new AccessibleMethod(this.classFile, this.pool, name, descriptor, accessFlags);
        this._add(m);
        return m;
    } // add(String, String, int)
    
    /**
     * Parses the signature with this class's name, rejects anything that is not a method
     * descriptor, and delegates to add with the parsed name and descriptor.
     */
    public MethodRep add(String signature, int accessFlags) {
        Signature sig = new Signature(this.classFile.getClassName(), signature);
        Descriptor desc = sig.getDescriptor();
        if (!desc.isMethod())
            throw new IllegalArgumentException("Not a method signature");
        return this.add(sig.getName(), desc.toString(), accessFlags);
    } // add(String, int)
    
    public boolean remove(MethodRep method) {
        return this._remove((AccessibleMethod) method);
    } // remove(MethodRep)
    
    /**
     * Returns an empty array rather than null for a list with no contents, and a fresh array
     * otherwise.
     */
    public MethodRep[] toArray() {
        if (null == this.contents)
            return new MethodRep[0];
        MethodRep[] result = new MethodRep[this.contents.length];
        int count = this.contents.length;
        for (int i = 0; i < count; i++)
            result[i] = (AccessibleMethod) this.contents[i];
        return result;
    } // toArray()
    
    public MethodList(ClassFile classFile, Pool pool) {
        super(classFile, pool);
    } // MethodList(ClassFile, Pool)
    
} // MethodList
