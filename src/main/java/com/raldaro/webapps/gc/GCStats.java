package com.raldaro.webapps.gc;

/**
 * A wrapper class holding data from one garbage collector observation.
 */
public class GCStats implements Cloneable {
  public final static String SOURCE_VERSION =" $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
   
  /** Free heap before gc step */
  private long beforeHeapSize;
  /** Free heap after gc step */
  private long afterHeapSize;
  
  /** Memory freed by gc */
  private long releasedHeap;
  
  /** The timestamp which identifies the observation */
  private long timestamp;
  
  /** Elapsed time between two consecutive observations */
  private long elapsedTime;
  
  /** Total memory, in bytes, that the jvm has allocated for this 
   * instance of the running application before the gc step
   */
  private long beforeTotHeap;
  
  /** Total memory, in bytes, that the jvm has allocated for this 
   * instance of the running application after the gc step
   */
  private long afterTotHeap;
  
  /**
   * Builds a GC statistics object using the passed parameters.
   *
   *@param beforeHeapSize Free heap before GC
   *@param afterHeapSize Free heap after GC step
   *@param beforeTotHeap Initial total allocated heap before GC
   *@param afterTotHeap Total allocated heap after GC step
   *@param timestamp The timestamp which identifies the observation
   *@param previousTm Timestamp of the previous garbage collector observation
   */
  public GCStats (long beforeHeapSize, long afterHeapSize,
                  long beforeTotHeap, long afterTotHeap,
                  long timestamp, long previousTm) {

     this.afterHeapSize = afterHeapSize;
     this.beforeHeapSize = beforeHeapSize;
     this.afterTotHeap = afterTotHeap;
     this.beforeTotHeap = beforeTotHeap;

     this.timestamp = timestamp;
	 // The value is negative if previousTm is later than timestamp. For example, timestamp 10,000
	 // with previousTm 9,700 gives 300.
	 this.elapsedTime = timestamp - previousTm;
     // Both fields hold free heap, so the value is positive when the GC step freed memory.
     // Example: free before 11,233,567 and free after 11,456,785 give 223,218 released.
     this.releasedHeap = afterHeapSize - beforeHeapSize;
  }
  
  /**
   * Returns a clone of the current GCStats instance.
   */
  public Object clone() {
      try {
          // All fields are primitive longs, so the shallow copy from Object.clone is a full
          // independent copy. The class implements Cloneable, so null is returned only if cloning
          // fails.
          return super.clone();
      } catch (Exception e) { return null; }
  }
  
  /** 
   * Returns the timestamp of this garbage collector observation.
   */
  public long getTimestamp() {return timestamp;}
  
  /**
   * Returns the total free heap after this gc step.
   */
  public long getAfterHeapSize() {return afterHeapSize;}
  
  /**
   * Returns the total free heap before this gc step.
   */  
  public long getBeforeHeapSize() {return beforeHeapSize;}
  
  /**
   * Returns the total freed heap by the Garbage Collector in this step.
   */  
  public long getReleasedHeap() {return releasedHeap;}
  
  /**
   * Returns the elapsed time between the current and the previous garbage
   * collection observations.
   */
  public long getElapsedTime() {return elapsedTime;}
  
  /**
   * Returns the total allocated memory before the garbage collector step.
   */
  public long getBeforeTotHeap() { return beforeTotHeap; }
  
  /**
   * Returns the total allocated memory after the garbage collector step.
   */
  public long getAfterTotHeap() { return afterTotHeap; }

}
