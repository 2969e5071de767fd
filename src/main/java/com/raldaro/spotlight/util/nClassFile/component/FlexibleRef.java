/*
 * Points at a code position either as a live Instruction or, until it is resolved, as a raw byte
 * offset, and writes that position as a 16-bit value. setReferee keeps the instructions' referent
 * lists in step by removing this object from the old target and adding it to the new one.
 * resolveReference looks the offset up in a segment, and unresolveReference drops the link. A
 * clone keeps only the current offset and the affinity, so the copy must be resolved again before
 * it points at an instruction.
 */
package com.raldaro.spotlight.util.nClassFile.component;

import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.instruction.Referent;
import com.raldaro.spotlight.util.nClassFile.instruction.SegmentImpl;

import java.io.DataOutputStream;
import java.io.IOException;

class FlexibleRef
   implements Referent, Cloneable
{
   protected Instruction  targetInstruction;
   protected int            targetOffset;
   protected int            affinity;

   private FlexibleRef() {
   }

   FlexibleRef(Instruction target,
                      int affinity) {
      setReferee(target);
      this.affinity = affinity;
   }
   FlexibleRef(int target,
               int affinity) {
      targetOffset = target;
      this.affinity = affinity;
   }
   public Object clone() {
      FlexibleRef result = new FlexibleRef();
      result.affinity = this.affinity;
      if(targetInstruction != null)
         result.targetOffset = targetInstruction.getOffset();
      else
         result.targetOffset = this.targetOffset;
      return result;
   }
   int getOffset() {
      return targetInstruction != null ?
         targetInstruction.getOffset() :
         targetOffset;
   }
   public int getAffinity() {
      return affinity;
   }
   public Instruction getReferee() {
      return targetInstruction;
   }
   public void setReferee(Instruction ins) {
      if(targetInstruction != null) {
         targetInstruction.removeReferent(this);
      }
      targetInstruction = ins;
      if(ins != null)
         ins.addReferent(this);
   }
   /**
    * A reference that is already resolved returns true without a lookup; if no instruction sits at
    * the stored offset, it returns false and stays unresolved.
    */
   boolean resolveReference(SegmentImpl segment) {
      if(targetInstruction != null) return true;
      Instruction ins = segment.findOffset(targetOffset);
      if(ins == null) return false;
      setReferee(ins);
      return true;
   }
   void unresolveReference() {
      if(targetInstruction != null) {
         targetInstruction.removeReferent(this);
      }
      targetInstruction = null;
   }
   void save(DataOutputStream out)
      throws IOException
   {
      int off = targetInstruction!=null?targetInstruction.getOffset():
         targetOffset;
      out.writeShort(off);
   }
}
