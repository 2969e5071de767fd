/*
 * Holds a class's fields as AccessibleField objects in the contents array inherited from
 * AccessibleList, and reads and writes them as an unsigned 16-bit count followed by each field's
 * own data. Every add overload ends in one that refuses a name and descriptor pair already present
 * and otherwise builds the field against this list's class file and constant pool. The
 * signature-based overloads first split a signature into a name and a descriptor and reject method
 * signatures. Lookups and removal go through the inherited _find, _findFirst and _remove helpers.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.FieldRep;
import com.raldaro.spotlight.util.nClassFile.FieldSet;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;
import com.raldaro.spotlight.util.nClassFile.descriptor.Signature;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FieldList extends AccessibleList implements FieldSet {
   public FieldList(ClassFile classFile,
                    Pool pool) {
      super(classFile,pool);
   }

   /**
    * Loads the Field set from the data stream, provided the DataInputStream
    * is at the appropriate offset.
    */
   public void load(DataInputStream in)
      throws IOException
   {
      int count = in.readUnsignedShort();
      // Replaces any earlier contents; a zero count gives a zero-length array, not null.
      contents = new Accessible[count];
      for(int i=0;i<count;i++) {
         Accessible a = new AccessibleField(classFile,pool);
         a.load(in);
         contents[i] = a;
      }
   }

   /**
    * Null contents write a count of 0, and the stream is flushed either way.
    */
   public void save(DataOutputStream out)
      throws IOException
   {
      if(contents != null) {
         int count = contents.length;
         out.writeShort(count);
         for(int i=0;i<count;i++)
            contents[i].save(out);
      } else {
         out.writeShort(0);
      }
      out.flush();
   }

   public FieldRep find(String name) {
      // Matches on name alone and returns the first match.
      return (AccessibleField)_findFirst(name);
   }

   public FieldRep find(String name,
                        String descriptor) {
      return (AccessibleField)_find(name,descriptor);
   }

   public FieldRep add(String name,
                       String descriptor,
                       int accessFlags) {
      // Adds a field with no constant value that is not marked synthetic.
      return (AccessibleField)add(name,descriptor,accessFlags,null,false);
   }
   public FieldRep add(String name,
                       String descriptor,
                       int accessFlags,
                       boolean synthetic) {
      return (AccessibleField)add(name,descriptor,accessFlags,null,synthetic);
   }
   public FieldRep add(String name,
                       String descriptor,
                       int accessFlags,
                       Object constantValue) {
      return (AccessibleField)add(name,descriptor,accessFlags,constantValue,false);
   }
   public FieldRep add(String name,
                       String descriptor,
                       int accessFlags,
                       Object constantValue,
                       boolean synthetic) {
      // A duplicate returns null and leaves the list untouched; callers must check for null, since
      // no exception is thrown.
      if(_find(name,descriptor) != null) return null; //already exists

      AccessibleField acc =
         new AccessibleField(classFile,pool,name,descriptor,
                             accessFlags,constantValue,synthetic);
      _add(acc);
      return acc;
   }
   public FieldRep add(String signature,
                       int accessFlags) {
      return (AccessibleField)add(signature,accessFlags,null,false);
   }
   public FieldRep add(String signature,
                       int accessFlags,
                       boolean synthetic) {
      return (AccessibleField)add(signature,accessFlags,null,synthetic);
   }
   public FieldRep add(String signature,
                       int accessFlags,
                       Object constantValue) {
      return (AccessibleField)add(signature,accessFlags,constantValue,false);
   }
   public FieldRep add(String signature,
                       int accessFlags,
                       Object constantValue,
                       boolean synthetic) {
      // The signature is parsed in the context of this class's name; a method descriptor throws
      // IllegalArgumentException. Otherwise the name and descriptor text go to the
      // name-and-descriptor add, so a duplicate also yields null here.
      Signature sig = new Signature(classFile.getClassName(),signature);
      Descriptor desc = sig.getDescriptor();
      if(desc.isMethod())
         throw new IllegalArgumentException
            ("Not a field signature");
      return add(sig.getName(),desc.toString(),
                 accessFlags,constantValue,synthetic);
   }
   public boolean remove(FieldRep field) {
      // The cast throws ClassCastException for any FieldRep that is not an AccessibleField.
      return _remove((AccessibleField)field);
   }
   public FieldRep[] toArray() {
      // Each call returns a new array, and an empty one rather than null when there is nothing to
      // return.
      if(contents == null) return new FieldRep[0];
      FieldRep[] result = new FieldRep[contents.length];
      int count = contents.length;
      for(int i=0;i<count;i++)
         result[i] = (AccessibleField)contents[i];
      return result;
   }
}
