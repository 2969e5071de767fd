/*
 * Wraps the target stream in a private counter, so getOffset reports as a long how many bytes have
 * passed through the DataOutputStream methods.
 */
package com.raldaro.spotlight.util.nClassFile.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that maintains a current offset.
 */

public class OffsetDataOutputStream extends DataOutputStream {

    private CountingOutputStream cos;

    public OffsetDataOutputStream(OutputStream os) {
        super(new CountingOutputStream(os));
        // out is the inherited field holding the stream given to super, so the cast recovers the
        // counter, which could not be stored before super ran.
        cos = (CountingOutputStream)out;
    }

    public long getOffset() {
        return cos.getOffset();
    }

    private static class CountingOutputStream extends OutputStream {

        private OutputStream delegate;
        private long offset;

        public CountingOutputStream(OutputStream os) {
            delegate = os;
        }

        public long getOffset() {
            return offset;
        }

        public void write(int b) throws IOException {
            delegate.write(b);
            // Counted after the delegate returns, so a write that throws adds nothing.
            ++offset;
        }

        public void write(byte[] b) throws IOException {
            delegate.write(b);
            offset += b.length;
        }

        public void write(byte[] b, int off, int len) throws IOException {
            delegate.write(b, off, len);
            offset += len;
        }

        public void flush() throws IOException {
            delegate.flush();
        }

        public void close() throws IOException {
            delegate.close();
        }
    }
}
