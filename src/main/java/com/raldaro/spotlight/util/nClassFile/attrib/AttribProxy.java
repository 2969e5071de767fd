package com.raldaro.spotlight.util.nClassFile.attrib;

import com.raldaro.spotlight.util.nClassFile.constant.Pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is implemented to help fix up the attribute contents aspects
 * of an attribute object.
 */

public abstract class AttribProxy implements Cloneable {

    /**
     * The attribute this proxy stands in for, together with the pool used to resolve and add
     * constants.
     */
    protected Attrib parent;
    protected Pool pool;

    /**
     * Initializes the proxy with its parent arrangement.
     *
     * @param parent the parent attribute
     * @param pool   the attribute's parent's constant class pool
     */
    public void init(Attrib parent, Pool pool) {
        this.parent = parent;
        this.pool = pool;
    }

    /**
     * Reads in the proxy's specific data from a byte stream.
     *
     * @param in the stream to read from
     * @throws IOException pass thru to stream methods
     */
    public abstract void load(DataInputStream in) throws IOException;

    /**
     * Writes out the proxy's specific data to a byte stream.
     *
     * @param out the stream to write out to
     * @throws IOException pass thru to stream methods
     */
    public abstract void save(DataOutputStream out) throws IOException;

    /**
     * Returns the size of the attribute content (not including the
     * leading 6 bytes).
     *
     * @return the size of the attribute content
     */
    public abstract int size();
}
