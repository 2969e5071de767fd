/*
 * Holds the class-level part of a class file after the version: the access flags, this class, the
 * superclass and the implemented interfaces, each class held as a ClassConstant from a shared
 * constant pool. load looks constants up by pool index and save writes their current pool indices,
 * so the pool must be loaded before load, and its indices must not change before save. The
 * building constructor and setAccessFlags reject flags outside Access.CLASS_ALLOWED. Interface
 * edits, load and the iterator's remove bump a modification counter, which live iterators check so
 * they can throw ConcurrentModificationException.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.constant.ClassConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implements the information in a class file header, save the file version.
 */
public class Info {
   private Pool pool;
   private int  accessFlags;
   private ClassConstant thisClass;
   private ClassConstant superClass;
   /**
    * Null only after the pool-only constructor and before load; every other path stores an array,
    * empty when there are no interfaces.
    */
   private ClassConstant interfaces[];
   /**
    * Changed only by load and the interface edits; the flag and class setters leave it alone.
    */
   private int modification;
   public Info(Pool pool) {
      this.pool = pool;
   }
   public Info(Pool pool,
               String className,
               String superClassName,
               String[] interfaceNames,
               int accessFlags) {
      this.pool = pool;
      // Each name goes through pool.addConstant, and the constant the pool returns is the one
      // kept.
      this.thisClass = (ClassConstant)pool.addConstant
         (new ClassConstant(className));
      if(superClassName == null) {
         superClassName = "java.lang.Object";
      }
      this.superClass = (ClassConstant)pool.addConstant
         (new ClassConstant(superClassName));
      if(interfaceNames != null) {
         int len = interfaceNames.length;
         interfaces = new ClassConstant[len];
         for(int i=0;i<len;i++)
            interfaces[i] = (ClassConstant)pool.addConstant
               (new ClassConstant(interfaceNames[i]));
      } else {
         interfaces = new ClassConstant[] {};                           // if no interfaces, then make the list empty
      }
      // The flags are checked only after the pool additions above, so a rejected value still
      // leaves those constants in the pool.
      if((accessFlags &~ Access.CLASS_ALLOWED) != 0)
         throw new IllegalArgumentException
            ("Invalid access speficied: "+accessFlags);
      this.accessFlags = accessFlags;
   }

   public void load(DataInputStream in)
      throws IOException
   {
      // Reads the fields in class-file order: flags, this-class index, superclass index, interface
      // count, then one index per interface. A pool entry that is not a ClassConstant fails the
      // cast.
      this.accessFlags = in.readUnsignedShort();
      int ndx = in.readUnsignedShort();
      this.thisClass = (ClassConstant)pool.getConstant(ndx);
      ndx = in.readUnsignedShort();
      this.superClass= (ClassConstant)pool.getConstant(ndx);
      int intfCount = in.readUnsignedShort();
      interfaces = new ClassConstant[intfCount];
      for(int i=0;i<intfCount;i++) {
         ndx = in.readUnsignedShort();
         interfaces[i] = (ClassConstant)pool.getConstant(ndx);
      }
      modification++;
   }

   public void save(DataOutputStream out)
      throws IOException
   {
      out.writeShort(accessFlags);
      out.writeShort(thisClass.getPoolIndex());
      out.writeShort(superClass.getPoolIndex());
      int len = interfaces.length;
      out.writeShort(len);
      for(int i=0;i<len;i++)
         out.writeShort(interfaces[i].getPoolIndex());
   }

   public int getAccessFlags() {
      return accessFlags;
   }

   public void setAccessFlags(int flags) {
      if ((flags &~ Access.CLASS_ALLOWED) != 0)
         throw new IllegalArgumentException("Invalid access speficied: "+flags);

      this.accessFlags = flags;
   }

   public ClassConstant getClassConstant() {
      return thisClass;
   }

   public void setClassConstant(ClassConstant cc) {
      this.thisClass = cc;
   }

   public ClassConstant getSuperClassConstant() {
      return superClass;
   }

   public void setSuperClassConstant(ClassConstant cc) {
      this.superClass = cc;
   }

   public int interfaceCount() {
      if(interfaces == null) return 0;
      return interfaces.length;
   }

   public ClassConstant[] getInterfaces() {
      return interfaces;
   }

   /** Return interface names as dotted class names. */
   public String[] getInterfaceNames() {
      int len = interfaces.length;
      String[] result = new String[len];
      for(int i=0;i<len;i++)
         result[i] = interfaces[i].getClassName().replace('/','.');
      return result;
   }

   public void addInterface(ClassConstant cc) {
      // Duplicates are detected with ClassConstant.equals, and a new interface is appended at the
      // end.
      if(implementsInterface(cc)) return; // idempotent
      int len = interfaces.length;
      ClassConstant[] na = new ClassConstant[len+1];
      System.arraycopy(interfaces,0,na,0,len);
      na[len] = cc;
      interfaces = na;
      modification++;
   }

   public void addInterface(String intfName) {
      // Adds the name to the pool first, then delegates, so the stored constant belongs to the
      // pool.
      addInterface((ClassConstant)pool.addConstant(new ClassConstant(intfName)));
   }

   /** Remove an interface, returning true if it was removed, false otherwise */
   public boolean removeInterface(ClassConstant cc) {
      int len = interfaces.length;
      int i;
      // A linear search by equals stops at the first match; i equal to len means there was no
      // match.
      for(i=0;i<len && !interfaces[i].equals(cc);i++);
      if(i != len) { //interface exists
         ClassConstant[] na = new ClassConstant[len-1];
         System.arraycopy(interfaces,0,na,0,i); //copy start of array
         // For example, with len 3 and i=1, na[0] receives the old element 0 and na[1] the old
         // element 2.
         if(i != len-1) //not at end of array, must copy end of array
            System.arraycopy(interfaces,i+1,na,i,(len-i-1));
         interfaces = na;
         modification++;
         return true;
      }
      return false;
   }

   public boolean removeInterface(String intfName) {
      // Builds a ClassConstant that is not in the pool just for the equals comparison.
      return removeInterface(new ClassConstant(intfName));
   }
   public boolean implementsInterface(ClassConstant cc) {
      int len = interfaces.length;
      for(int i=0;i<len;i++) {
         if(interfaces[i].equals(cc))
            return true;
      }
      return false;
   }
   public boolean implementsInterface(String intfName) {
      return implementsInterface(new ClassConstant(intfName));
   }
   /**
    * Skips the extends clause when the superclass is java/lang/Object in slash form; for example,
    * a/B with that superclass and one interface x/Y ends as "a.B implements x.Y;".
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(new Access(accessFlags,true));
      sb.append(thisClass.getClassName().replace('/','.'));
      if(superClass.getClassName().equals("java/lang/Object") == false) {
         sb.append(" extends ").append
            (superClass.getClassName().replace('/','.'));
      }
      int len = interfaces.length;
      if(len != 0) {
         sb.append(" implements ");
         for(int i=0;i<len;i++) {
            if(i != 0) sb.append(", ");
            sb.append(interfaces[i].getClassName().replace('/','.'));
         }
      }
      sb.append(";");
      return sb.toString();
   }

   public Iterator interfaces() {
      // Null and empty lists share one stateless iterator.
      if(interfaces == null || interfaces.length == 0) return emptyIterator;
      return new _Iterator();
   }

   /**
    * Returns interface names in dotted form rather than ClassConstants, and uses the same lazy
    * index scheme as the removal logic below.
    */
   private class _Iterator implements Iterator {
      private       int  currentMod = modification;
      private       int  next = -1; // next returned element (if populated)
      private       int  lastReturned = -1; // last returned so remove works
      private       boolean removable = false; // whether remove() may be called

      public boolean hasNext() {
         populateNext();
         return next != -1;
      }

      public Object next() {
         populateNext();
         if(next == -1) throw new NoSuchElementException();
         lastReturned = next;
         next = -1;
         removable = true;
         return interfaces[lastReturned].getClassName().replace('/','.');
      }

      public void remove() {
         // we change 'interfaces' directly we need to check for concurrent writes.
         if(!removable) throw new IllegalStateException();
         populateNext();
         int count = interfaces.length;
         ClassConstant[] na =
            new ClassConstant[count-1];
         System.arraycopy(interfaces,0,na,0,lastReturned);
         System.arraycopy(interfaces,lastReturned+1,na,lastReturned,count-lastReturned-1);
         interfaces = na;
         // the following element has shifted into the removed slot
         lastReturned--;
         next = -1;
         removable = false;
         // Bumping both counters keeps this iterator valid while every other live iterator becomes
         // stale.
         modification++;
         currentMod++;
      }

      private void populateNext() {
         if(currentMod != modification)
            throw new ConcurrentModificationException();
         if(next != -1) return;
         next = lastReturned+1;
         if(next >= interfaces.length) next = -1;
      }
   }

   private static Iterator emptyIterator = new _EmptyIterator();
   private static class _EmptyIterator implements Iterator {
      public boolean hasNext() {return false;}
      public Object next() {throw new NoSuchElementException();}
      public void remove() {throw new IllegalStateException();}
   }
}
