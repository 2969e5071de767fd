package com.raldaro.webapps.gc;

import java.util.Comparator;

/**
 * GCStats Comparator.
 *      <p>
 *    Compares GCStats objects. Right now compares the released memory by two
 *    different gc observations.
 */
public final class GCStatsComparator implements Comparator {
   public final static String SOURCE_VERSION =" $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
  
  /** 
   * Compares two GCStats objects.
   *@return positive value if o1 releasedHeap is greater than o2 releasedHeap
   * 0 if the values are the same, negative values if smaller
   */
   public int compare(Object o1, Object o2){
        // Only the sign of the difference is kept, giving an ascending order by released heap.
        long x = (((GCStats)o1).getReleasedHeap() - ((GCStats)o2).getReleasedHeap());
        
        if (x>0) return 1;
        if (x<0) return -1;
        return 0;
   }
   
   /**
    * All instances are equal.
    */
   public boolean equals (Object obj) { return (obj instanceof GCStatsComparator);}
  
} // ends class
