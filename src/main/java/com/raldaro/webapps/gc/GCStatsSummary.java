package com.raldaro.webapps.gc;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A GCSummary Bean containing the relevant data from all the garbage
 * collector observations according a data sample.
 *
 */
public class GCStatsSummary implements Serializable {
   public final static String SOURCE_VERSION =" $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";
   
   
   /** The number of observations of each type.
    * Array of bins, each position contains the number of observations
    * that fits in that category. The last bin (arrayLength-1) holds 
    * the number of observations with values greater than the highest
    * threshold.
    */
   private int[] binObs;
   
   /**
    * Average elapsed time between observations, per bin.
    */
   private float[] period;

   
   /**
    * Thresholds for the bins.
    * Notice that there is one more bin (the last one), which contains
    * the number of observations that are greater than the last threshold
    */
   private long[] thresholds;
   
   /** The median of released memory in all observations*/
   private long medianReleasedMemory;
   
   /** The timestamp when the summary was requested */
   private long requestTimestamp = System.currentTimeMillis();

   
   /**
    * Constructs a GCStatsSummary Bean from a list of observations.
    *@param observations A List of GCStats
    *@param thresholds An array containing the thresholds that will end
    * up creating the histogram of observations.
    * Every position contains the lower than or equal than bound bin.
    */
   public GCStatsSummary(List observations, long[] thresholds) {
        // There is one bin per threshold plus an overflow bin. For example, 3 thresholds give 4
        // bins. A null thresholds array throws here.
        int bins = thresholds.length + 1;
        binObs = new int[bins];
        period = new float[ bins ];
        
        // The array is kept by reference, not copied. Later changes by the caller show up in the
        // bins and in getThresholds.
        this.thresholds = thresholds;
        process(observations);
    } 
    
    
    /**
     * Computes the data for binning intervals, occurence of observations
     * per bin and average time between observations per bin.
     */
    private void process(List observations) {
        // With no observations, every bin stays 0, every period stays 0, and the median stays 0.
        if (observations==null || observations.isEmpty()) return;
        
        // This sorts the caller's list in place, which changes its order for the caller as well.
        Collections.sort(observations,new GCStatsComparator());
        // For an even size, the upper of the two middle elements is taken. For example, size 4
        // gives index 2.
        int half = observations.size()/2;
        GCStats s = (GCStats) observations.get(half);
        medianReleasedMemory = s.getReleasedHeap();
  
        int binIndex = 0;

        Iterator i = observations.iterator();
        while (i.hasNext()) {
            GCStats obs = (GCStats)i.next();
            int position = determineThreshold(obs.getReleasedHeap());
            binObs[position]++;
            // Elapsed times are summed here and turned into averages in the loop below.
            period[position]+=(float)obs.getElapsedTime();
        }
        
        // Empty bins keep a period of 0 instead of the NaN that 0/0 would give as a float.
        for (int k=0;k<=thresholds.length; k++) {
            if (binObs[k]!=0)
                period[k] = period[k] / binObs[k];
        }
    }
    
    /**
     * Returns the median of released memory (in bytes) for all the samples.
     */
    public long getMedianReleasedMemory() {return medianReleasedMemory;}
    
    /**
     * Returns a histogram of observations per bin.
     */
    public int[] getBinObs() { return binObs; }
    
    /**
     * Returns the number of observations at a specified bin.
     */
    public int getBinObs(int index) {return binObs[index];}
    
    /**
     * Returns the number of bins, which is the same as the number of thresholds
     * plus one.
     */
    public int getNumberOfBins() {return binObs.length;}
        
    /**
     * Returns the average period between garbage collection observations
     * in each bin.
     */
    public float[] getPeriod() {return period;}
    
    /**
     * Returns the average period between garbage collection observations for
     * the specified bin.
     */
    public float getPeriod(int index) { return period[index]; }
    
    /** 
     * Returns the timestamp of the request as the summary is always requested
     * to the garbage collector.
     */
    public long getRequestTimestamp() {return requestTimestamp;}
  
    /**
     * Returns the thresholds for the histograms or bins.
     */
    public long[] getThresholds() {return thresholds;}

    /**
     * Determines in which bin histogram a value should be categorized.
     */
    private int determineThreshold (long value) {

        for (int ii=0; ii<thresholds.length;ii++) {
            // A value equal to a threshold falls in that threshold's bin, and thresholds are
            // assumed ascending. With {1024000, 5120000, 10240000}, 223,218 goes to bin 0.
            if (value<=thresholds[ii])
                return ii;
        }
        // Values above the last threshold go to the extra bin. For example, 200,499,418 lands in
        // bin 3.
        return thresholds.length;
    }
    

    /** 
     * Utility main for debugging purposes.
     */
    public static void main( String args[] ){
        GCStats st = new GCStats( 11233567, 11456785, 22200234, 22200234, System.currentTimeMillis(), System.currentTimeMillis() - 29789 );
        Vector v = new Vector();
        v.add(st);

        try { Thread.sleep(1500); } 
        catch (Exception ex) {}

        st = new GCStats( 11257567, 211756985, 222200234, 222200234, System.currentTimeMillis(), System.currentTimeMillis() - 39789 );

        v.add(st);
        
        long[] tr = new long[3];
        tr[0]=1024000;
        tr[1]=5120000;
        tr[2]=10240000;
        
        // The released heaps are 223,218 and 200,499,418, so they fall in bins 0 and 3. The median
        // is index 1 of the sorted list, which is 200,499,418.
        GCStatsSummary summary = new GCStatsSummary( v, tr );

        
    }
}
