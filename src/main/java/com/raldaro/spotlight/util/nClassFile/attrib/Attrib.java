package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.AttributeRep;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.Utf8Constant;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base representation of an attribute.  Attributes can have
 * different formats and thus, all this class really does is
 * returns some basic information.  A proxy will be needed to
 * modify complex aspects of the attribute.
 */

public class Attrib implements AttributeRep {

    /**
     * Constant pool that owns the name constant and any constants a proxy adds; it is handed to
     * the proxy on creation.
     */
    private Pool pool;
    private Utf8Constant name;
    private byte[] contents;
    /**
     * Once set, the proxy replaces the raw contents for size, save and toString, so later changes
     * to contents are not written out.
     */
    private AttribProxy proxy;

    /**
     * Creates an empty, uninitialized attribute.  This
     * method is typically used by higher level tools that
     * are reading class file information.
     *
     * @param pool the parent class's constant pool
     */
    public Attrib(Pool pool) {
        this.pool = pool;
    }

    /**
     * Creates an attribute object with a specific contents.  This method
     * is typically used by higher level tools.
     *
     * @param pool     the parent class's constant pool
     * @param name     the name of the new attribute.
     * @param contents the byte array that forms the attribute's
     *                 contents.
     */
    public Attrib(Pool pool, String name, byte[] contents) {
        this.pool = pool;
        // The name is stored as a pool constant so that save can write its pool index rather than
        // the string.
        this.name = (Utf8Constant) pool.addConstant(new Utf8Constant(name));
        // A null buffer becomes an empty array so that size, save and toString can read
        // contents.length without a null check.
        if (contents == null) contents = new byte[0];
        this.contents = contents;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return this.name.getString();
    }

    /**
     * Returns the attribute's byte contents.  This should not
     * be mangled.
     *
     * @return the attribute's byte contents.
     */
    public byte[] getContents() {
        return contents;
    }

    /**
     * Sets the attribute's byte contents.  A null buffer is
     * replaced by an empty one.
     *
     * @param contents the byte data.
     */
    public void setContents(byte[] contents) {
        if (contents == null) contents = new byte[0];
        this.contents = contents;
    }

    /**
     * Returns the attribute proxy if one has been set, or null
     * if one has not.
     *
     * @return the attribute proxy if one has been set, or null
     */
    public AttribProxy getProxy() {
        return proxy;
    }

    /**
     * Sets the attribute proxy.
     *
     * @param proxy the new attribute proxy
     */
    public void setProxy(AttribProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Attaches a proxy that helps modify the attribute's
     * structured information.
     *
     * @param proxyClass a specific proxy class type to set in the attribute
     * @return the proxy helper object
     * @throws IllegalAccessException if the proxy can not be instantiated
     * @throws InstantiationException if the class is abstract or no accessible
     *                                constructor can be found
     * @throws IOException            if there is a problem loading the attribute
     */
    public AttribProxy getProxy(Class proxyClass)
            throws IllegalAccessException, InstantiationException, IOException {
        // An existing proxy is returned even when proxyClass names a different type, so a second
        // call cannot swap the proxy.
        if (proxy != null) return proxy;

        AttribProxy p = (AttribProxy) proxyClass.newInstance();
        // init runs before load so the proxy has its pool when it resolves the indices it reads.
        p.init(this, pool);
        // Empty contents mean a newly created attribute, so there is nothing to parse and the
        // proxy starts in its unset state.
        if (contents.length != 0) {
            ByteArrayInputStream bin;
            DataInputStream din;

            bin = new ByteArrayInputStream(contents);
            din = new DataInputStream(bin);

            p.load(din);
            din.close();
        }
        this.proxy = p;
        return p;
    }

    /**
     * {@inheritDoc}
     */
    public void load(DataInputStream in) throws IOException {
        int ndx;

        ndx = in.readUnsignedShort();
        // The name index is resolved against the pool, so the pool must already be loaded before
        // attributes are read.
        name = (Utf8Constant) pool.getConstant(ndx);
        // The length is a signed int here; a value at or above 2^31 comes out negative and the
        // array allocation throws.
        int size = in.readInt();
        contents = new byte[size];
        in.readFully(contents);
    }

    /**
     * {@inheritDoc}
     */
    public void save(DataOutputStream out) throws IOException {
        out.writeShort(name.getPoolIndex());
        if (proxy != null) {
            // The length is written before the body, so the proxy's size must match exactly the
            // bytes its save produces.
            out.writeInt(proxy.size());
            proxy.save(out);
        } else {
            out.writeInt(contents.length);
            if (contents.length != 0) out.write(contents);
        }
        out.flush();
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        // Six header bytes: a 2-byte name index and a 4-byte length, so a 10-byte body gives 16.
        return 6 + (proxy == null ? contents.length : proxy.size());
    }

    /**
     * {@inheritDoc}
     */
    public Utf8Constant getNameConstant() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        int count;
        if (proxy != null) return proxy.toString();

        count = contents.length;
        StringBuffer sb = new StringBuffer();

        sb.append(this.getName()).append(" [").append(count).append("] ");
        for (int i = 0; i < count; i++) {
            int val;

            if (i != 0) sb.append(' ');
            // Masking with 0xFF prints bytes as 0 to ff; without it, negative bytes would show as
            // ffffffxx.
            val = contents[i] & 0xFF;
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

}
