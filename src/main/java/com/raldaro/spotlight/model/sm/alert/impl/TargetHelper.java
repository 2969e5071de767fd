package com.raldaro.spotlight.model.sm.alert.impl;

import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;

public class TargetHelper {

  private static Logger log = Logger.getLogger(TargetHelper.class.getName());
  /**
   * Uses the two relationships specified to check if this alert applies to this target.
   * Returns true if this alert applies to the specified target
   */
  public static boolean isTargetted(Pdo target, String[]relName, int parentLevel) {

    if (target != null) {
      // The walk starts at the target itself, so parentLevel 0 searches from the target and 1 from
      // its parent.
      Pdo ancestor = target;
      for (int i = 0; i < parentLevel; ++i) {
        ancestor = (Pdo)ancestor.getParent();
      }
      // Exactly two relationship names are required: the first leads from the ancestor to
      // intermediate nodes, the second from each of those back toward targets.
      if (relName.length != 2) {
        log.severe("TargettingAlert using wrong number of relationships");
        return false;
      }
      for (Iterator iter = ancestor.getRelatives(relName[0]).iterator(); iter.hasNext();) {
        Pdo nextPdo = (Pdo) iter.next();
        Collection col = nextPdo.getRelatives(relName[1]);
        // True as soon as any intermediate node lists the target; a null target always gives
        // false.
        if (col.contains(target)) {
          return true;
        }
      }
    }
    return false;
  }
}
