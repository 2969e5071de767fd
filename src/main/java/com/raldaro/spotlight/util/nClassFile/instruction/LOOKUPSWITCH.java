/*
 * Represents a lookupswitch instruction as a default branch plus an array of match/target pairs.
 * Each branch is held in a Ref that stores a byte delta from the switch's own offset until
 * resolveReferences links it to an instruction in the segment. load reads the padded operand
 * layout, save and toHexString write it back, and isize computes its length, all with the same
 * padding rule. addPair keeps pairs sorted by match, and pairs() returns an iterator that can
 * remove them; the modification counter lets iterators detect changes made outside themselves.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class LOOKUPSWITCH
   extends Base
   implements Cloneable
{
   LOOKUPSWITCH()
   {
      init("lookupswitch", I_lookupswitch);
   }

   public LOOKUPSWITCH(Instruction defaultTarget, int[] matches, Instruction[] targets)
   {
      // Pairs are kept in the order given here; this constructor does not sort them or merge
      // duplicate matches the way addPair does.
      int count = matches.length;
      if (targets.length != count)
         throw new IllegalArgumentException("Arrays must be same length");
      this.defaultTarget = new Ref(defaultTarget);
      elements = new Pair[count];
      for (int i = 0; i < count; i++)
         elements[i] = new Pair(matches[i], targets[i]);
      init("lookupswitch", I_lookupswitch);
   }

   public Instruction getDefaultTarget()
   {
      return defaultTarget.getReferee();
   }

   public void setDefaultTarget(Instruction target)
   {
      defaultTarget.setReferee(target);
   }

   /**
    * Inserts while keeping elements ascending by match, and the scan stops at the first larger
    * match: adding 5 to matches 1,4,9 stops at i=2 and gives 1,4,5,9. An existing match only gets
    * its target replaced and returns the previous target, without touching the array or the
    * modification counter; a new pair returns null.
    */
   public Instruction addPair(int match, Instruction target)
   {
      int count = elements.length;
      if (count == 0)
      {
         elements = new Pair[] {new Pair(match, target)};
         modification++;
         return null;
      }
      int i;
      for (i = 0; i < count; i++)
      {
         Pair comp = elements[i];
         if (match < comp.match)
            break;
         if (match == comp.match)
         {
            Instruction ret = comp.getTarget();
            comp.setTarget(target);
            return ret;
         }
      }
      // A new array is built rather than modifying the old one, with the tail shifted right by one
      // slot.
      Pair[] na = new Pair[count + 1];
      System.arraycopy(elements, 0, na, 0, i);
      System.arraycopy(elements, i, na, i + 1, count - i);
      na[i] = new Pair(match, target);
      elements = na;
      // Bumping the counter makes any open iterator throw ConcurrentModificationException on its
      // next call.
      modification++;
      return null;
   }

   //============================================================================================

   private Ref defaultTarget;
   private Pair[] elements;
   /**
    * Counts structural changes to elements; each iterator compares it against its own snapshot.
    */
   private volatile int modification;

   int load(DataInputStream in, int offset, int opcode, boolean isWide)
      throws IOException
   {
      this.offset = offset;
      // Padding after the opcode byte brings the operands to a 4-byte boundary: an opcode at
      // offset 5 gives pad 2, so the default delta starts at 8, while offset 7 gives pad 0.
      int pad = 3 - (offset % 4);
      for (int i = 0; i < pad; i++)
         in.readByte();
      defaultTarget = new Ref(in.readInt());
      int count = in.readInt();
      elements = new Pair[count];
      for (int i = 0; i < count; i++)
      {
         elements[i] = new Pair(in);
      }
      // Operand bytes after the opcode are the padding, then 8 for the default and count, then 8
      // per pair.
      return pad + 8 + count * 8;
   }

   void save(DataOutputStream out)
      throws IOException
   {
      if (!isAssigned())
         throw new IllegalStateException("Cannot save unassigned instruction");
      out.writeByte(0xAB);
      int pad = 3 - (offset % 4);
      for (int i = 0; i < pad; i++)
         out.writeByte(0);
      defaultTarget.save(out);
      int count = elements.length;
      out.writeInt(count);
      for (int i = 0; i < count; i++)
         elements[i].save(out);
   }

   public int isize()
   {
      // Same layout as load plus the opcode byte; offset 0 with two pairs gives 1+3+8+16 = 28.
      return 1 + 3 - (offset % 4) + 8 + elements.length * 8;
   }

   void resolveReferences()
   {
      if (!isAssigned())
         throw new IllegalStateException("Cannot resolve unassigned instruction");
      // Each Ref looks for its target at the switch offset plus its delta; a delta that lands on
      // no instruction leaves that Ref unlinked.
      defaultTarget.resolveReference(segment);
      int count = elements.length;
      for (int i = 0; i < count; i++)
         elements[i].resolveReference(segment);
   }

   void unresolveReferences()
   {
      defaultTarget.unresolveReference();
      int count = elements.length;
      for (int i = 0; i < count; i++)
         elements[i].unresolveReference();
   }

   /**
    * The copy gets new Refs created through the copy itself, so their deltas are measured from the
    * copy's offset; they carry the current deltas but are not linked or registered with any target
    * until resolved.
    */
   public Object clone()
   {
      LOOKUPSWITCH ls = (LOOKUPSWITCH) super.clone();
      ls.defaultTarget = ls.new Ref(defaultTarget.getOffsetDelta());
      int count = elements.length;
      ls.elements = new Pair[count];
      for (int i = 0; i < count; i++)
      {
         Pair el = ls.new Pair();
         el.match = elements[i].match;
         el.target = ls.new Ref(elements[i].getOffsetDelta());
         ls.elements[i] = el;
      }
      return ls;
   }

   public class Pair
      implements Cloneable
   {
      private Pair()
      {
      }

      Pair(int match, Instruction target)
      {
         this.match = match;
         this.target = new Ref(target);
      }

      Pair(DataInputStream in)
         throws IOException
      {
         match = in.readInt();
         target = new Ref(in.readInt());
      }

      public int getMatch()
      {
         return match;
      }

      public int getOffsetDelta()
      {
         return target.getOffsetDelta();
      }

      public Instruction getTarget()
      {
         return target.getReferee();
      }

      public void setTarget(Instruction target)
      {
         this.target.setReferee(target);
      }

      int match;
      Ref target;

      public Object clone()
      {
         Pair el = new Pair();
         el.match = match;
         el.target = (Ref) target.clone();
         return el;
      }

      void save(DataOutputStream out)
         throws IOException
      {
         out.writeInt(match);
         target.save(out);
      }

      boolean resolveReference(SegmentImpl segment)
      {
         return target.resolveReference(segment);
      }

      void unresolveReference()
      {
         target.unresolveReference();
      }
   }

   /**
    * Acts as a referent on the switch's behalf so a target can track each branch separately;
    * getOffset() here is the enclosing switch's offset, which makes every delta relative to the
    * opcode position.
    */
   private class Ref
      implements Referent, Cloneable
   {
      private Ref()
      {
      }

      Ref(Instruction target)
      {
         setReferee(target);
      }

      Ref(int delta)
      {
         targetDelta = delta;
      }

      public Object clone()
      {
         Ref result = new Ref();
         // Freezes the current distance to the linked target into the copy's delta and leaves the
         // copy unlinked.
         if (targetInstruction != null)
            result.targetDelta = targetInstruction.getOffset() - getOffset();
         else
            result.targetDelta = targetDelta;
         return result;
      }

      int getOffsetDelta()
      {
         return (targetInstruction != null) ?
            targetInstruction.getOffset() - getOffset() :
            targetDelta;
      }

      //============================================================================================
      // Referent

      public int getAffinity()
      {
         return AFFINITY_PRE;
      }

      public Instruction getReferee()
      {
         return targetInstruction;
      }

      public void setReferee(Instruction instr)
      {
         if (targetInstruction != null)
            targetInstruction.removeReferent(this);
         targetInstruction = instr;
         if (instr != null)
            instr.addReferent(this);
      }

      protected Instruction targetInstruction;
      protected int targetDelta;

      boolean resolveReference(SegmentImpl segment)
      {
         if (targetInstruction != null)
            return true;
         Instruction ins = segment.findOffset(getOffset() + targetDelta);
         if (ins == null)
            return false;
         setReferee(ins);
         return true;
      }

      void unresolveReference()
      {
         if (targetInstruction != null)
            targetInstruction.removeReferent(this);
         targetInstruction = null;
      }

      void save(DataOutputStream out)
         throws IOException
      {
         out.writeInt(getOffsetDelta());
      }
   }

   public Iterator pairs()
   {
      return new _Iterator();
   }

   /**
    * Walks elements by index: position is the next index to try, next caches the index found by
    * populateNext (or -1), and lastReturned is the index remove() acts on.
    */
   private class _Iterator
      implements Iterator
   {
      public boolean hasNext()
      {
         populateNext();
         return next != -1;
      }

      public Object next()
      {
         populateNext();
         if (next == -1)
            throw new NoSuchElementException();
         lastReturned = next;
         position = next + 1;
         next = -1;
         return elements[lastReturned];
      }

      public void remove()
      {
         if (lastReturned == -1)
            throw new IllegalStateException();
         int count = elements.length;
         // The removed pair is unregistered first so its target no longer lists it as a referent.
         elements[lastReturned].unresolveReference();
         Pair[] na = new Pair[count - 1];
         System.arraycopy(elements, 0, na, 0, lastReturned);
         System.arraycopy(elements, lastReturned + 1, na, lastReturned, count - lastReturned - 1);
         elements = na;
         // After compaction the following pair has slid into lastReturned, so that index is
         // visited next; with a,b,c and b just returned, removal leaves a,c and next() returns c.
         if (lastReturned == count - 1)
            next = -1;
         else                             // decrement pointer since array compacted
            next = lastReturned;
         position = lastReturned;
         lastReturned = -1;

         // Both counters advance together, so this iterator stays valid while any other open
         // iterator fails on its next call.
         modification++;
         currentMod++;                    // this loop knows about remove
      }

      private void populateNext()
      {
         // Any change not made through this iterator, such as addPair inserting a pair, is
         // reported here on the next hasNext or next call.
         if (currentMod != modification)
            throw new ConcurrentModificationException();
         if (next != -1)
            return;

         next = position;
         if (next >= elements.length)
            next = -1;
      }

      private int currentMod = modification;
      private int next = -1;
      private int lastReturned = -1;
      // index of the next element to visit
      private int position = 0;
   }

   //============================================================================================
   // Output

   public String toInstructionString()
   {
      return "lookupswitch";
   }

   public String toHexString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(_toHex(0xAB, 1));
      int pad = 3 - (offset % 4);
      for (int i = 0; i < pad; i++)
         sb.append("00");
      // The count field follows the default, as in save(), so this hex string matches the saved
      // bytes.
      sb.append(_toHex(defaultTarget.getOffsetDelta(), 4));
      int count = elements.length;
      sb.append(_toHex(count, 4));
      for (int i = 0; i < count; i++)
         sb.append(_toHex(elements[i].match, 4)).append(_toHex(elements[i].getOffsetDelta(), 4));
      return sb.toString();
   }

   public String getInstructionComment()
   {
      StringBuffer sb = new StringBuffer("{");
      // Targets are shown as absolute offsets by adding the switch's offset back to each delta.
      sb.append("{default=").append(defaultTarget.getOffsetDelta() + offset)
         .append("} {");
      int count = elements.length;
      for (int i = 0; i < count; i++)
      {
         if (i != 0)
            sb.append(", ");
         sb.append('{').append(elements[i].match).append(':')
            .append(elements[i].getOffsetDelta() + offset).append('}');
      }
      sb.append("}}");
      return sb.toString();
   }
}
