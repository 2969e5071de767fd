package com.obnero.licensing.util;

/**
 * Encoders and decoders.
 *
 */
public class Codecs
{
    /**
     * Utility class: only static methods present so disable the default constructor.
     */
    private Codecs()
    {
    }

    /**
     * Base64 encoding table (standard alphabet).
     */
    private static byte[] Base64EncMap ={
            (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F',
            (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L',
            (byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R',
            (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X',
            (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d',
            (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j',
            (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
            (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v',
            (byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1',
            (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7',
            (byte)'8', (byte)'9', (byte)'+', (byte)'/'};

    /**
     * Decode table used by the Base64 decoder that is a simple inverse of the
     * {@link #Base64EncMap}.
     */
    private static byte[] Base64DecMap =new byte[128];
    /**
     * Built once at class load; entries for bytes outside the alphabet stay 0, the same value as
     * 'A', so invalid characters decode silently instead of failing.
     */
    static
    {
        for (int i=0; i<Base64EncMap.length; i++)
            Base64DecMap[Base64EncMap[i]]=(byte)i;
    }

    /**
     *  A Base64 encoder.
     *  <p>
     *  The standard Base64 alphabet is used (not the filename-safe variant),
     *  and the output is padded with '='.
     *  <p>
     *  <b>Test Vectors</b>
     *  <table ALIGN=LEFT BORDER=1> 
     *  <tr><td><b>in hex</b></td><td><b>Base64 encoded</b></td></tr> 
     *  <tr><td>01 00 00 00 00 00 00 00 e0 64 0d a1</td><td>AQAAAAAAAADgZA2h</td></tr>
     *  <tr><td>01 00 00 00 00 00 00 00 d8 97 75 c6</td><td>AQAAAAAAAADYl3XG</td></tr>
     *  <tr><td>01 00 00 00 00 00 00 00 50 81 b5 c7</td><td>AQAAAAAAAABQgbXH</td></tr>
     *  <tr><td>01 00 00 00 00 00 00 00 6f 4f eb b8</td><td>AQAAAAAAAABvT+u4</td></tr>
     *  <tr><td>01 00 00 00 00 00 00 00  9a ed ff ac</td><td>AQAAAAAAAACa7f+s</td></tr>
     *  </table>
     *
     *  @param in the byte array to encode
     *  @return a byte array of Base64 characters, or <code>null</code> if <code>in</code> is null
     */
    public static final byte[] base64Encode(byte[] in)
    {
        if (in==null)
            return null;

        // Every started group of 3 input bytes yields 4 output characters, e.g. 4 bytes give
        // (4+2)/3*4 = 8 characters, the last two being padding.
        byte[] out=new byte[(int)((in.length+2)/3)*4];
        int i=0;
        int index=0;
        // Loops only while a full 3-byte group remains; the 0, 1 or 2 leftover bytes are handled
        // below.
        while(i< in.length -2)
        {
            // The masks remove the sign extension Java applies to negative bytes, so every index
            // stays in 0..63.
            out[index++]=Base64EncMap[in[i] >>> 2&0x3F];
            out[index++]=Base64EncMap[(in[i+1] >>> 4&0x0F)|(in[i]<<4&0x3F)];
            out[index++]=Base64EncMap[(in[i+2] >>> 6&0x03)|(in[i+1]<<2&0x3F)];
            out[index++]=Base64EncMap[in[i+2]&0x3F];
            i+=3;
        }
        // Leftover bytes are encoded as if zero-padded to a full group; padding then fills the
        // rest of the 4-character block.
        if (i<in.length)
        {
            out[index++]=Base64EncMap[in[i]>>>2&0x3F];
            if (i<in.length-1)
            {
                // two trailing bytes remain
                out[index++]=Base64EncMap[(in[i+1]>>>4&0x0F)|(in[i]<<4&0x3F)];
                out[index++]=Base64EncMap[in[i+1]<<2&0x3F];
            }
            else // one trailing byte remains
                out[index++]=Base64EncMap[in[i]<<4&0x3F];
        }
        // Pads the last block with '=': two for one trailing byte, one for two trailing bytes,
        // none when the length is a multiple of 3.
        while(index<out.length)
            out[index++]='=';
        return out;
    }

    /**
     *  A Base64 decoder.
     *  <p>
     *  The standard Base64 alphabet is used (not the filename-safe variant).
     *  Note that the input array is overwritten with the decoded 6-bit values.
     *  <p>
     *  <b>Test Vectors</b>
     *  <table ALIGN=LEFT BORDER=1> 
     *  <tr><td><b>Base64 encoded</b></td><td><b>in hex</b></td></tr> 
     *  <tr><td>AQAAAAAAAADgZA2h</td><td>01 00 00 00 00 00 00 00 e0 64 0d a1</td></tr>
     *  <tr><td>AQAAAAAAAADYl3XG</td><td>01 00 00 00 00 00 00 00 d8 97 75 c6</td></tr>
     *  <tr><td>AQAAAAAAAABQgbXH</td><td>01 00 00 00 00 00 00 00 50 81 b5 c7</td></tr>
     *  <tr><td>AQAAAAAAAABvT+u4</td><td>01 00 00 00 00 00 00 00 6f 4f eb b8</td></tr>
     *  <tr><td>AQAAAAAAAACa7f+s</td><td>01 00 00 00 00 00 00 00  9a ed ff ac</td></tr>
     *  </table>
     *
     *  @param in a byte array of B64 characters
     *  @return a byte array of the decoded data, or <code>null</code> if <code>in</code> is null
     */
    public static final byte[] base64Decode(byte[] in)
    {
        if (in==null)
            return null;

        // An empty array makes this index -1 and throws ArrayIndexOutOfBoundsException; input is
        // expected to be a whole number of 4-character blocks.
        int len=in.length;
        while(in[len-1]=='=')
            len--;

        // Each 4-character block holds 3 bytes, less one per '=': for 16 characters with no
        // padding, 16-4 = 12 bytes; for "QQ==" it is 2-1 = 1.
        byte[] out=new byte[len-in.length/4];

        // Overwrites the caller's array with 6-bit values, so the same array cannot be decoded
        // twice. A non-ASCII byte is negative and throws ArrayIndexOutOfBoundsException.
        for (int i=0; i<in.length; i++)
            in[i]=Base64DecMap[in[i]];

        int idx=0;
        int i=0;
        // Decodes full 3-byte groups; the 1 or 2 bytes of a padded final block are handled after
        // the loop.
        while(idx<out.length-2)
        {
            out[idx]=(byte)(in[i]<<2&0xFF|in[i+1]>>>4&0x03);
            out[idx+1]=(byte)(in[i+1]<<4&0xFF|in[i+2]>>>2&0x0F);
            out[idx+2]=(byte)(in[i+2]<<6&0xFF|in[i+3]&0x3F);
            i+=4;
            idx+=3;
        }
        if (idx<out.length)
            out[idx]=(byte)(in[i]<<2&0xFF|in[i+1]>>>4&0x03);
        // Incremented unconditionally so the second check tests the next slot; with a single
        // remaining byte it skips the second write.
        idx++;
        if (idx<out.length)
            out[idx]=(byte)(in[i+1]<<4&0xFF|in[i+2]>>>2&0x0F);
        return out;
    }
}
