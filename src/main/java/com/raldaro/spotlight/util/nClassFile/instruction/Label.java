/*
 * Stands in for an instruction not yet chosen. Referents that attach before setTarget are kept on
 * the label itself, and once a target is set, every referent operation is forwarded to it.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Instruction;

public class Label
   extends Base
{
   void assignTo(SegmentImpl segment)
   {
      throw new IllegalStateException("Cannot assign a Label to a Segment");
   }

   public void setTarget(Instruction ins)
   {
      // The target is set before the loop so that when a referent's setReferee unregisters from
      // its old target, as JSR's does, that removeReferent call on this label is forwarded to ins;
      // the array being looped over stays unchanged and is then dropped as a whole.
      target = (Base) ins;
      if (referents != null)
      {
         int count = referents.length;
         for (int i = 0; i < count; i++)
            referents[i].setReferee(ins);
         referents = null;
      }
   }

   public void addReferent(Referent ref)
   {
      if (target == null)
         super.addReferent(ref);
      else
         target.addReferent(ref);
   }

   public boolean removeReferent(Referent ref)
   {
      if (target == null)
         return super.removeReferent(ref);
      else
         return target.removeReferent(ref);
   }

   public Referent[] getReferents()
   {
      if (target == null)
         return super.getReferents();
      else
         return target.getReferents();
   }

   void setReferents(Referent[] referents)
   {
      if (target == null)
         super.setReferents(referents);
      else
         target.setReferents(referents);
   }

   public Referent[][] getReferentsByAffinity()
   {
      if (target == null)
         return super.getReferentsByAffinity();
      else
         return target.getReferentsByAffinity();
   }

   private Base target;
}
