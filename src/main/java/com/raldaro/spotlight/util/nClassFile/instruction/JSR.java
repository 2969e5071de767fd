/*
 * Models a jsr subroutine jump. Its target is held either as a signed byte delta from this
 * instruction's offset (targetOffset) or, once resolved, as a linked instruction that records this
 * jump as a referent. Before choosing between the 3-byte jsr form and the 5-byte jsr_w form, most
 * methods recompute the delta from the linked target's current offset.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JSR
   extends Base
   implements Referent, Cloneable
{
   JSR()
   {
   }

   public JSR(Instruction target)
   {
      setReferee(target);
   }

   public Instruction getTarget()
   {
      return targetInstruction;
   }

   public void setTarget(Instruction target)
   {
      setReferee(target);
   }

   //============================================================================================

   protected Base targetInstruction;
   protected int targetOffset;

   int load(DataInputStream in, int offset, int opcode, boolean isWide)
      throws IOException
   {
      // Deltas are relative to this offset, so it is recorded before the operand is read.
      this.offset = offset;
      // Opcode 0xA8 carries a 2-byte signed delta, and any other opcode is read with a 4-byte
      // delta; the return value counts operand bytes only, not the opcode byte.
      if (opcode == 0xA8)
      {
         targetOffset = in.readShort();
         return 2;
      }
      else
      {
         targetOffset = in.readInt();
         return 4;
      }
   }

   void save(DataOutputStream out)
      throws IOException
   {
      if (!isAssigned())
         throw new IllegalStateException("Cannot save unassigned instruction");
      // Refreshing the delta lets the encoding follow the target's current position: this jump at
      // offset 10 with its target at 40000 gives 39990, which is above 32767, so jsr_w with a
      // 4-byte operand is written.
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      if (targetOffset >= -32767 && targetOffset <= 32767)
      {
         out.writeByte(0xA8);
         out.writeShort(targetOffset);
      }
      else
      {
         out.writeByte(0xC9);
         out.writeInt(targetOffset);
      }
   }

   public int isize()
   {
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      if (targetOffset >= -32767 && targetOffset <= 32767)
         return 1 + 2;
      else
         return 1 + 4;
   }

   public String getMnemonic()
   {
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      if (targetOffset >= -32767 && targetOffset <= 32767)
         return "jsr";
      else
         return "jsr_w";
   }

   public int getOpcode()
   {
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      if (targetOffset >= -32767 && targetOffset <= 32767)
         return 0xA8;
      else
         return 0xC9;
   }

   void resolveReferences()
   {
      if (!isAssigned())
         throw new IllegalStateException("Cannot resolve unassigned instruction");
      if (targetInstruction != null)
         return;
      // Looks up the instruction at the absolute offset the stored delta points to; an already
      // linked target is left as it is.
      setReferee(segment.findOffset(offset + targetOffset, true));
   }

   void unresolveReferences()
   {
      if (targetInstruction != null)
         targetInstruction.removeReferent(this);
      targetInstruction = null;
   }

   public Object clone()
   {
      // The delta is refreshed before copying so the clone carries the current distance; the clone
      // starts unlinked and unregistered until it is resolved.
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      JSR copy = (JSR) super.clone();
      copy.targetInstruction = null;
      return copy;
   }

   //============================================================================================
   // Output

   public String toInstructionString()
   {
      // Prints the target's absolute offset, or 0 when unresolved; the mnemonic is chosen from the
      // stored delta without refreshing it.
      int dest = 0;
      if (targetInstruction != null)
         dest = targetInstruction.getOffset();
      String mn = null;
      if (targetOffset >= -32767 && targetOffset <= 32767)
         mn = "jsr";
      else
         mn = "jsr_w";
      return mn + " " + dest;
   }

   public String toHexString()
   {
      if (targetInstruction != null)
         targetOffset = targetInstruction.getOffset() - offset;
      int oc = 0;
      int len = 0;
      if (targetOffset >= -32767 && targetOffset <= 32767)
      {
         oc = 0xA8;
         len = 2;
      }
      else
      {
         oc = 0xC9;
         len = 4;
      }
      return _toHex(
         new int[] { oc, targetOffset },
         new int[] { 1, len });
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
      // Unregisters from the previous target before registering with the new one, so a retargeted
      // jump does not stay in its old target's referent list; a null target leaves the jump
      // unlinked.
      if (targetInstruction != null)
         targetInstruction.removeReferent(this);
      targetInstruction = (Base) instr;
      if (instr != null)
         instr.addReferent(this);
   }
}
