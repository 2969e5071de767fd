package com.raldaro.spotlight.util.scheduler;

/** An execution environment for queueing and executing <code>Runnable</code> jobs.
 *  A <code>ThreadPool</code> contains a set of <code>PooledThread</code> objects to executing assigned tasks.
 *  Jobs are assigned to a thread that is not busy executing another job.
 *  The pool size will be determined by the parameters supplied to the constructor.  Jobs are assigned to
 *  each available thread in a circular manner.
 */
public  class ThreadPool extends ThreadGroup
{
    // PROTECTED CONSTANTS
    //
    protected static String THREADPOOL = "ThreadPool";  // Default ThreadPool name
    protected static int POOL_SIZE = 10;				// Default max ThreadPool size
    protected static int MIN_WAITINTERVAL = 1000;       // Default minimum runnable wait time in milliseconds for a <code>Runnable</code> to become available

    // PROTECTED
    //
    // Processing wait interval.
    protected int waitInterval;

    // The minimum # of worker threads for the pool.
    protected int min;

    // The maximum # of worker threads for the pool.
    protected int max;

    // The current # of worker threads for the pool.
    protected int count;

    // The thread pool is maintained in the workers array.
    protected PooledThread[] workers;

    /** The index of the last used thread in the pool.  This is used to assign new jobs
     *  such that all threads in a pool get an equal chance at doing some work.
     */
    protected int prev;

    /** A pool is killed (stopped) by setting alive=false.
     */
    protected volatile boolean alive = false;

    /**
     * Construct a <code>ThreadPool</code> with the provided parameters
     */
    public ThreadPool(String name, int min, int max, int waitInterval)
    {
        super(name) ;
        this.min = (min > 0)? min : 1 ;
        this.max = (this.min > max)? this.min : max ;
        // count starts from the clamped this.min, so at least one thread is started.
        this.count = this.min ;
        // Intervals at or below MIN_WAITINTERVAL are raised to it, so every wait is at least 1000
        // ms.
        this.waitInterval = (waitInterval > MIN_WAITINTERVAL)?
                             waitInterval : MIN_WAITINTERVAL ;
        // The array is sized to the clamped max once; nextIdle fills the slots from count up to
        // max and never grows the array.
        this.workers = new PooledThread[this.max] ;
        // Start the minimum number of pool threads.
        for (int i = 0; i < count; ++i)
        {
			workers[i] = new PooledThread(this, name + "_" + i) ;
            workers[i].start() ;
        } // for(i<count)

        // alive is set only after the minimum threads have started; run() loops only while alive
        // is true.
        this.alive = true ;
        // -1 makes the first search in nextIdle begin at slot 0.
        this.prev = -1 ;
    }

    /**
     * Construct a <code>ThreadPool</code> with the provided parameters and the
     * minimum wait interval.
     */
    public ThreadPool(String name, int min, int max)
    {
        this(name, min, max, MIN_WAITINTERVAL) ;
    } /* ThreadPool(String, int, int) */

    /**
     * Construct a <code>ThreadPool</code> with min=min.
     */
    public ThreadPool(int min, int max)
    {
        this(THREADPOOL, min, max, MIN_WAITINTERVAL) ;
    } /* ThreadPool(int, int) */


    /**
     * Construct a <code>ThreadPool</code> with min=1.
     */
    public ThreadPool(int max)
    {
        this(THREADPOOL, 1, max, MIN_WAITINTERVAL) ;
    } /* ThreadPool(int) */

    /**
     * Construct a <code>ThreadPool</code> with the provided parameters.
     */
    public ThreadPool(String name, int max)
    {
        this(name, 1, max, MIN_WAITINTERVAL) ;
    } /* ThreadPool(String, int) */


    /**
     * Construct a <code>ThreadPool</code> with the provided parameters.
     */
    public ThreadPool(String name)
    {
        this(name, 1, POOL_SIZE, MIN_WAITINTERVAL) ;
    } /* ThreadPool(String) */


    /**
     * Constructs a <code>ThreadPool</code> with min=1 and max=POOL_SIZE.
     * The minimum waitInterval is set to 1 second.
     * @see #MIN_WAITINTERVAL
     */
    public ThreadPool()
    {
        this(THREADPOOL, 1, POOL_SIZE, MIN_WAITINTERVAL) ;
    }

    /**
    * Stop the pool and all of its threads.
    */
    public synchronized void cease()
    {
        this.alive = false ;

        // Cease all pooled threads
        for (int i = 0; i < workers.length; i++)
        {
            if (workers[i] != null  &&  workers[i].isAlive())
                workers[i].cease() ;
        } /* for */
    } /* cease */



    /* Check the pool state
     */
    public boolean isAlive()
    {
        return this.alive;
    }

    // Hands the job to the first available thread; returns false if none is available.
    protected synchronized boolean nextIdle(Runnable job)
        throws Exception
    {
        // Ordering: the scan starts just after prev and wraps to 0..prev, so busy threads are
        // skipped round-robin. With count=4 and prev=2, the slots are checked in the order 3, 0,
        // 1, 2.
        int i = -1;

        // Find the next non-busy thread starting with the
        // worker just after the previous one.
        for (i = prev+1; i < count; i++)
        {
            if (workers[i].isIdle())
                break;
        }
        // If we didn't find any then wrap around to the
        // beginning of the array rather than expanding the array.
        if (i >= count)
        {
            for (i = 0; i <= prev; i++)
            {
                if (workers[i].isIdle())
                    break;
            }
        }

        // i can be count here after both scans fail, so the bounds check must come before the
        // array access.
        if (i < count  && workers[i].isIdle())
            prev = i;
        else
        {
            // A new thread is started only when every existing one is busy and the pool is below
            // max; the new slot becomes prev.
            if (count < max)
            {
                prev = count;
                workers[prev] = new PooledThread(this, this.getName()+"_"+prev) ;
                workers[prev].start() ;
                count++;
            } /* if */
            else // Pool fully allocated...wait for an available thread to run it.
                prev = -1;
        } /* else */


        // Prev being valid tells us if we were able
        // to find an idle thread.
        if (prev >= 0)
        {
            // This hands the job to the chosen worker while the pool lock is held, so two callers
            // cannot pick the same idle thread.
            workers[prev].run(job);
            return true;
        }
        return false;
    } /* nextIdle */

    /* Assign Runnable job to a thread from the pool. While no thread is available,
    * waits with a doubling sleep interval until one is, the pool is stopped or the
    * calling thread is interrupted.
    */
    public void run(Runnable job)
    {
        // Backoff doubles on each failed attempt. With waitInterval=1000 the sleeps are 1000,
        // 2000, 4000 ms, and so on; the interval has no cap, so a long wait could overflow the
        // int.
        int sleepTime = waitInterval;
        boolean firstWait = true ;

        // After cease() the loop ends and the job is dropped silently without running.
        while (alive)
        {
            try
            {
                if (nextIdle(job))
                {
                    synchronized (this) { runs++ ; }
                    return;
                }
                else
                {
                    if (firstWait)
                    {
                        // waits counts jobs that waited, not sleeps; a job that sleeps several
                        // times adds 1.
                        synchronized (this) { waits++ ; }
                        firstWait = false ;
                    }
                    try
                    {
                        Thread.currentThread().sleep(sleepTime);
                    }
                    catch(InterruptedException ie)
                    {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // The planned sleep is added after each completed sleep.
                    synchronized (this) { totalWait += sleepTime ; }
                    sleepTime *= 2;
                }
            }
            catch(Exception e)
            {
                // An exception from nextIdle is passed on to the caller.
                throw new RuntimeException(e);
            }
        }
    }


    /* Accessors
    */
    public int getCount() { return this.count ;}
    public int getMax() { return this.max ;}
    public int getMin() { return this.min ;}
    public int getWait() { return this.waitInterval ;}


    /* Return the fully qualified name and attributes of the current instance.
    */
    public String toString()
    {
        return super.toString() + "(" + toString(0) + ")" ;
    } /* toString() */


    protected String toString(int depth)
    {
        // Print out the configuration.
        if (depth == 0)
            return "min=" + min + "," +
                   "max=" + max + "," +
                   "count=" + count + "," +
                   "running=" + countRunning() + "," +
                   "runs=" + runs + "," +
                   "wait=" + waitInterval + "," +
                   "waits=" + waits + "," +
                   "totalwait=" + totalWait;
        else
            return "" ;

    } /* toString(int) */


    /**
     * These counters are updated under the pool lock in run().
     */
    protected long totalWait = 0 ;
    protected long waits = 0 ;
    protected long runs = 0 ;

    /* How many threads are executing the assigned job
    */
    public int countRunning()
    {
        int rslt = 0 ;
        // Only the first count slots are filled, so looping past count would hit null entries.
        for (int i = 0; i < this.count; ++i)
        {
            if (! workers[i].isIdle())
                ++rslt ;
        } /* for(count) */

        return (rslt) ;
    } /* countRunning() */

    // Accessor routines for counters

    public long getRuns()
    { return this.runs ;
    } /* getRuns() */

    /* Total time in milliseconds spent waiting for an available thread
    */
    public long getTotalWait()
    { return this.totalWait ;
    } /* getTotalWait() */


    /* Number of jobs that had to wait for an available thread
    */
    public long getWaits()
    { return this.waits ;
    } /* getWaits() */


} /* ThreadPool */
