/*
 * Holds the exception-handler table of a code segment as an array kept sorted by each entry's
 * compareTo, and reads and writes it in class-file form: an unsigned 16-bit count, then 8 bytes
 * per entry. Each entry is attached to the owning segment with assignTo and, once a constant pool
 * is bound, to that pool as well; load, addEntry, assignTo and bind pass these on to every entry,
 * and the iterator's remove detaches the entry it drops. load, addEntry and iterator removal each
 * bump a modification counter, which live iterators check so they can throw
 * ConcurrentModificationException. A null array stands for an empty table throughout.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.ExceptionTable;
import com.raldaro.spotlight.util.nClassFile.ExceptionTableEntry;
import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ExceptionTableImpl implements ExceptionTable, Cloneable {
   private SegmentImpl        segment;
   /**
    * Null means empty; load and addEntry never leave a zero-length array, but removing the last
    * entry through the iterator does.
    */
   private ExceptionTableEntryImpl[] entries;
   private Pool    pool;
   /**
    * Each _Iterator copies this at creation and compares it on every step.
    */
   private volatile int modification;
   /**
    * The segment may be null, as in clone; entries added later get this segment through assignTo.
    */
   public ExceptionTableImpl(SegmentImpl segment) {
      this.segment = segment;
   }
   public void addEntry(Instruction start,
                        Instruction end,
                        Instruction handler,
                        String exception) {
      addEntry(new ExceptionTableEntryImpl(start,end,handler,exception));
   }
   public String toString() {
      if(entries == null) return "";
      StringBuffer sb = new StringBuffer();
      StringBuffer justifier = new StringBuffer("      ");
      sb.append("Exception Table:\n");
      sb.append("   from     to target type\n");
      for(int i=0;i<entries.length;i++) {
         ExceptionTableEntryImpl ent = entries[i];
         int offsets[] = ent.getOffsets();
         for(int j=0;j<offsets.length;j++) {
            sb.append(' ');
            justifier.setLength(6);
            justifier.append(offsets[j]);
            sb.append(justifier.substring(justifier.length()-6));            
         }
         String catchType = ent.getException();
         if(catchType != null)
            sb.append(' ').append(catchType);
         else sb.append(" <Any>");
         sb.append('\n');
      }
      return sb.toString();
   }


   /**
    * The copy starts detached: its segment is null and its pool unset, and each entry is cloned on
    * its own, so the caller must attach the copy with assignTo and bind.
    */
   public Object clone() {
      ExceptionTableImpl et = new ExceptionTableImpl(null);

      if(entries != null) {
         int count = entries.length;
         et.entries = new ExceptionTableEntryImpl[count];
         for(int i=0;i<count;i++) {
            et.entries[i] =
               (ExceptionTableEntryImpl)entries[i].clone();    
         }
         return et;
      }
      return et;
   }

   public void assignTo(SegmentImpl segment) {
      this.segment = segment;
      if(entries != null) {
         int count = entries.length;
         for(int i=0;i<count;i++)
            entries[i].assignTo(segment);
      }
   }

   public void bind(Pool pool) {
      this.pool = pool;
      if(entries != null) {
         int count = entries.length;
         for(int i=0;i<count;i++)
            entries[i].bind(pool);
      }
   }

   public void unbind() {
      this.pool = null;
      if(entries != null) {
         int count = entries.length;
         for(int i=0;i<count;i++)
            entries[i].unbind();
      }
   }

   /**
    * Replaces the whole table and returns the bytes consumed, 2 for the count plus 8 per entry, so
    * 3 entries give 26. The pool check is made once, before the loop, so each new entry is bound
    * only if this table is bound.
    */
   public int load(DataInputStream in)
      throws IOException
   {
      boolean bound = pool != null;
      int count = in.readUnsignedShort();

      // A zero count clears any earlier entries, so the table matches what was read.
      if(count == 0) {
         entries = null;
      } else {
         entries = new ExceptionTableEntryImpl[count];
         for(int i=0;i<count;i++) {
            ExceptionTableEntryImpl entry =
               new ExceptionTableEntryImpl(in);
            entries[i] = entry;
            entry.assignTo(segment);
            if(bound) entry.bind(pool);
         }
      }
      modification++;
      return 2 + (count * 8);
   }

   /**
    * A null table writes a count of 0, which load reads back as null.
    */
   public void save(DataOutputStream out)
      throws IOException
   {
      if(entries != null) {
         int count = entries.length;
         out.writeShort(count);
         for(int i=0;i<count;i++)
            entries[i].save(out);
      } else out.writeShort(0);
   }

   /**
    * Agrees with load's return value; for example, 2 entries give 2 + 16 = 18.
    */
   public int size() {
      if(entries == null) return 2;
      else
         return 2+entries.length*8;
   }

   /**
    * A linear scan finds the first index whose entry is not less than the new one, and the new
    * entry is placed there. For example, with [a,b,c], an entry greater than a and b but not c
    * gives i=2; it is checked against b and becomes [a,b,new,c]. An entry placed first is not
    * checked, and a rejected entry leaves the table unchanged.
    */
   public void addEntry(ExceptionTableEntryImpl entry) {
      if(entries == null) {
         entries = new ExceptionTableEntryImpl[] {entry};
      } else {
         int count = entries.length;
         // find the insertion point that keeps the entries ordered
         int i;
         for(i=0;i<count &&
                    (entry.compareTo(entries[i])>0);
             i++);
         if(i == 0) { // beginning of list
            ExceptionTableEntryImpl[] na =
                  new ExceptionTableEntryImpl[count+1];
               System.arraycopy(entries,0,na,1,count);
               na[0] = entry;
               entries = na;
         } else {
            //reject an entry that conflicts with the entry in front of it
            if(entry.mutuallyValidWith(entries[i-1]) == false)
               throw new IllegalArgumentException
                  ("Attempted to add an entry inconsistent with other entries");
            //insert at point i so 'less' entries stay in front
            ExceptionTableEntryImpl[] na =
               new ExceptionTableEntryImpl[count+1];
            System.arraycopy(entries,0,na,0,i);
            System.arraycopy(entries,i,na,i+1,count-i);
            na[i] = entry;
            entries = na;
         }
      }
      // The entry is attached only after insertion, so a rejected entry is never assigned or
      // bound.
      entry.assignTo(segment);
      if(pool != null) entry.bind(pool);
      modification++;
   }

   /**
    * Returns the internal array itself, or null when the table is empty.
    */
   public ExceptionTableEntry[] toArray() {
      return entries;
   }

   /**
    * Prints each entry's three referenced instructions and then their offsets to standard output.
    */
   public void dump() {
      if(entries == null) return;
      for(int i=0;i<entries.length;i++) {
         ExceptionTableEntryImpl ent = entries[i];
         Instruction refs[] = ent.getReferences();
         System.out.println(refs[0]+" "+
                            refs[1]+" "+
                            refs[2]);
         System.out.println(refs[0].getOffset()+" "+
                            refs[1].getOffset()+" "+
                            refs[2].getOffset());
      }
   }

   /**
    * An empty table shares one stateless iterator instead of creating a new one.
    */
   public Iterator entries() {
      if(entries == null) return emptyIterator;
      return new _Iterator();
   }

   /**
    * next holds the index of the element waiting to be returned, or -1; lastReturned is the index
    * handed out last, or -1 before the first call.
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
         return entries[lastReturned];
      }

      public void remove() {
         //we change 'entries' directly we need to check for concurrent writes.
         if(!removable) throw new IllegalStateException();
         // Runs the concurrency check before the array is rebuilt; any index it fills into next is
         // cleared below.
         populateNext();
         // Builds an array one shorter, without the removed slot, and unbinds and unassigns the
         // dropped entry so it no longer points at this segment or pool.
         ExceptionTableEntryImpl toRemove = entries[lastReturned];
         int count = entries.length;
         ExceptionTableEntryImpl[] na =
            new ExceptionTableEntryImpl[count-1];
         System.arraycopy(entries,0,na,0,lastReturned);
         System.arraycopy(entries,lastReturned+1,na,lastReturned,count-lastReturned-1);
         entries = na;
         toRemove.unbind();
         toRemove.unassign();
         // the following element has shifted into the removed slot
         lastReturned--;
         next = -1;
         removable = false;
         // Bumping both counters keeps this iterator valid after its own change, while every other
         // live iterator becomes stale.
         modification++;         
         currentMod++;
      }

      /**
       * Computes the next index lazily from lastReturned. For example, after removing index 1 of
       * 3, lastReturned is 0, so the next index is 1, which now holds the old third entry.
       */
      private void populateNext() {
         if(currentMod != modification)
            throw new ConcurrentModificationException();
         if(next != -1) return;
         next = lastReturned+1;
         if(next >= entries.length) next = -1;
      }
   }

   private static Iterator emptyIterator = new _EmptyIterator();
   private static class _EmptyIterator implements Iterator {
      public boolean hasNext() {return false;}
      public Object next() {throw new NoSuchElementException();}
      public void remove() {throw new IllegalStateException();}
   }   

}
