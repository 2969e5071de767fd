package com.raldaro.spotlight.util.nClassFile.component;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A ClassFile header: the magic number and the class file version.
 */

public class Header {
   /**
    * Defaults apply until load() or setVersion() replaces them.
    */
   private static final int   MAGIC_NUMBER = 0xcafebabe;
   private static final short MAJOR_VERSION = (short)45;
   private static final short MINOR_VERSION = (short)3;

   private int[] version; //major,minor
   public Header() {
      version = new int[2];
      version[0] = MAJOR_VERSION;
      version[1] = MINOR_VERSION;
   }

   public void load(DataInputStream in)
      throws IOException
   {
      int mgc = in.readInt();
      if(mgc != MAGIC_NUMBER)
         throw new ClassFormatError("Invalid magic number: "+mgc);

      // The stream holds minor before major, while the array keeps major at index 0.
      version[1] = in.readUnsignedShort();
      version[0] = in.readUnsignedShort();
   }

   public void save(DataOutputStream out)
      throws IOException
   {
      out.writeInt(MAGIC_NUMBER);
      out.writeShort(version[1]);
      out.writeShort(version[0]);
      out.flush();
   }

   public int[] getVersion() {
      try {
         return (int[])version.clone();
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

    /**
     * Copies the first two values, so the argument needs at least two elements and later changes
     * to it have no effect.
     */
    public void setVersion(int[] version) {
      this.version[0] = version[0];
      this.version[1] = version[1];
   }

   /** Needed so checked exceptions
    * can be rethrown from a {@link Throwable} generic.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked Throwable leave without being declared or wrapped.
      throw (T)thrown; // cast thrown to type of T, which is inferred from surrounding expecations
   }
}
