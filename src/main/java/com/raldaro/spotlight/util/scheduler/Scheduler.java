package com.raldaro.spotlight.util.scheduler;

import com.raldaro.spotlight.util.logging.Logger;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Central scheduler in charge of issuing jobs at the right time and
 * distributing them to a pool of one or more worker threads.
 * A job already waiting to be added is not added a second time.
 * It is designed to handle two functions; scheduling future or deferred work
 * and deferring or buffering work until some future state or time.
 */

public final class Scheduler implements Runnable{
  /**
   * Created lazily; getInstance is synchronized so only one scheduler is built.
   */
  private static Scheduler self;

  protected static final String SCHEDULER = "Scheduler";
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.1 $";
  protected static final long MAX_WAIT = 1000L;

  protected boolean alive;

  /** Maximum time to wait between checks for work */
  protected long maxWait;
  /** The thread pool used by the scheduler */
  protected ThreadPool workHouse;
  /** List of jobs */
  protected LinkedList jobsList;
  /** Holding list for new or re-scheduled jobs */
  protected List addList;
  /** Locking object notified when the job lists change */
  protected Object waiter;
  protected Logger log = Logger.getLogger((schedulerClass == null? schedulerClass = classForName("com.raldaro.spotlight.util.scheduler.Scheduler") : schedulerClass).getName());
  protected long jobsRun;
  public static SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss-SSS a zzz");

  /**
   * Use your own thread pool.
   */
  private Scheduler(ThreadPool threadPool){
    if (threadPool == null){
      String msg = getMessage("nullThreadPool", getClass().getName());
      throw new IllegalArgumentException(msg);
    }
    workHouse   = threadPool;
    jobsList    = new LinkedList();
    // New and rescheduled jobs wait here until the scheduler thread moves them into jobsList, so
    // callers never block on the sorted list.
    addList     = new ArrayList(23);
    waiter      = new Object();
    maxWait     = MAX_WAIT;
    jobsRun     = 0L;
  }

  /**
   * Allocate a standard kind of scheduler.
   */
  private Scheduler() throws Exception{
    this(new ThreadPool("Scheduler"));
    start();
  }

  /**
   * Used to get the singleton instance of the scheduler
   *
   * @return the singleton scheduler
   */
  public static synchronized Scheduler getInstance() throws Exception{
    if (self == null){
      self = new Scheduler();
    }
    return self;
  }

  /**
   * Adds a job to the scheduler.
   *
   * @param job the job to be added to the job processing queue -
   *            this will be deferred to the next polling cycle
   *            if the scheduler is busy - may not be null
   * @exception IllegalArgumentException if the job is null
   * @see Schedule#nextTime
   */
  public void addJob(Job job){
    if (job == null)
      throw new IllegalArgumentException(getMessage("nullJob", null));

    synchronized (addList){
      // Duplicates are dropped only from the pending list; a job already in jobsList is not
      // checked.
      if (addList.contains(job))
        return;

      // Add to event list - wait for scheduler to process
      addList.add(job);
    }
    // Wakes the scheduler thread if it is waiting with nothing to run.
    synchronized (waiter){
      waiter.notify();
    }
  }

  /**
   * Adds a vector of jobs to the scheduler
   *
   * @param jobs a collection of jobs to add
   */
  public void addJob(Vector jobs){
    if (jobs == null)
      return;

    synchronized (addList){
      try{
        Iterator it = jobs.iterator();
        Object o;
        while (it.hasNext()){
          o = it.next();
          // Non-Job elements are skipped silently and duplicates are not checked here.
          if (o instanceof Job)
            addList.add(o);
        }
      }
      catch (RuntimeException re){
        // catch runtime exceptions...
        log.severe("Error adding job to job list.", re);
      }
    }
    synchronized (waiter){
      waiter.notify();
    }
  }

  /**
   * Stops the scheduler and each of the internal jobs.
   */
  public void cease(){
    // Clearing alive first makes the run loop exit when waiter.notify below wakes it.
    alive = false;
    if (log.isInfoEnabled())
      log.info("Stopping job scheduler");

    if (workHouse.isAlive())
      workHouse.cease();

    synchronized (addList){
      try{
        Iterator it = addList.iterator();
        Job job;
        while (it.hasNext()){
          job = (Job)it.next();
          job.cease();
        }
      }
      catch (RuntimeException re){
        // catch runtime exceptions...
        log.severe("Error removing jobs from job list.", re);
      }
      addList.clear();
    }

    synchronized (jobsList){
      try{
        Iterator it = jobsList.iterator();
        Job job;
        while (it.hasNext()){
          job = (Job)it.next();
          job.cease();
        }
      }
      catch (RuntimeException re){
        // catch runtime exceptions...
        log.severe("Error removing jobs from job list.", re);
      }

      jobsList.clear();
    }
    synchronized (waiter){
      waiter.notify();
    }
  }

  /**
   * Inserts the job into the scheduled job list, ordered by next start time,
   * and marks it as alive.
   *
   * @param job a scheduled job
   */
  protected void insertJob(Job job){
    long jtime = job.nextTime();
    Job next;
    synchronized (jobsList){
      ListIterator it = jobsList.listIterator();
      while (it.hasNext()){
        next = (Job)it.next();
        // Inserting before the first job with an equal or later time keeps jobsList sorted by
        // nextTime, ties in arrival order.
        if (jtime <= next.nextTime()){
          it.previous();
          it.add(job);
          job.setAlive();
          return;
        }
      }
      jobsList.addLast(job);
      job.setAlive();
    }
  }

  /**
   * Inserts the scheduled jobs into the correct position in the scheduled
   * job list.
   *
   * @param c a collection of scheduled jobs
   */
  protected void insertJobs(Collection c){
    Job job;
    // The source collection is locked first, then jobsList; jobs no longer alive are dropped and
    // the collection is cleared.
    synchronized (c){
      synchronized (jobsList){
        for (Iterator it = c.iterator(); it.hasNext();){
          job = (Job)it.next();
          if (job.isAlive())
            insertJob(job);
        }
      }
      c.clear();
    }
  }

  public boolean removeJob(Job job){
    try{
      // The job is only ceased, not removed; nextJob later drops jobs that are not alive from
      // jobsList.
      boolean found;
      synchronized (addList){
        synchronized (jobsList){
          found = jobsList.contains(job) || addList.contains(job);
        }
      }
      if (found){
        job.cease();
        return true;
      }
    }
    catch (Exception e){
      log.severe("Error removing job: " + job.toString(), e);
    }
    return false;
  }

  /**
   * Rescheduling the job after a previous run cycle without adding it
   * again.
   *
   * @param job a job scheduled with this scheduler
   */
  public void reschedule(Job job){
    if (job == null)
      throw new IllegalArgumentException(getMessage("nullJob", null));

    // Work will be rescheduled in run() if necessary
    synchronized (jobsList){
      // Moves the job from the run list to the end of the holding list so run() reinserts it by
      // its new nextTime.
      jobsList.remove(job);
    }
    // Move the job to the end of the holding list
    synchronized (addList){
      addList.remove(job);
      addList.add(job);
    }
    synchronized (waiter){
      waiter.notify();
    }
  }

  public void run(){
    Job job;
    long nextWait;
    try{
      while (alive){
        // check for or add in the jobs that are waiting to go into the list
        if (!addList.isEmpty()){

          insertJobs(addList);
        }

        // if there is nothing in the list, just wait; nobody will
        // notify unless something is changed.
        if (jobsList.isEmpty()){
          indefiniteWait();
          continue;
        }

        // check and wait for the next job
        job = nextJob();
        // nextJob can return null when every live job is running; the loop then waits maxWait and
        // checks again.
        if (job == null)
          nextWait = maxWait;
        else
          nextWait = job.nextTime() - System.currentTimeMillis();

        // A job whose time has come is taken out of the list before dispatch and reinserted
        // afterward only if still alive and nextTime is not negative.
        if (nextWait <= 0L){
          synchronized (jobsList){
            jobsList.remove(job);
          }

          workHouse.run(job);
          // The run time is recorded at dispatch, not when the pooled thread finishes.
          job.setRunTime(System.currentTimeMillis());
          // Cease it if only one time through
          if (job.isOnceOff()){
            job.cease();
            removeJob(job);
          }
          if (job.isAlive() && job.nextTime() >= 0L){
            // Job run time has been reset to the next run time
            insertJob(job);
          }

          jobsRun++;
          continue;
        }
        nextWait = checkWaitTime(nextWait);
        timedWait(nextWait);
      }
    }
    catch (Exception e){
      log.severe("Error running jobs inside the scheduler.", e);
    }
    finally{
      // Any exception ends the loop, and the scheduler is then marked dead.
      alive = false;
    }
  }

  /**
   * Sleep until some other process lets the scheduler know something
   * has changed - use an expensive indefinite sleep.
   */
  protected void indefiniteWait(){
    synchronized (waiter){
      // A cease that already ran must not leave this thread waiting forever.
      // Jobs added before this lock was taken must not be left waiting either.
      if (!alive || !addList.isEmpty())
        return;

      try{
        waiter.wait();
      }
      catch (InterruptedException ie){}
    }
  }

  /**
   * Sleep for the exact time necessary to deploy the first scheduled job.
   */
  protected void timedWait(long wait){
    synchronized (waiter){
      try{
        waiter.wait(wait);
      }
      catch (InterruptedException ie){}
    }
  }

  /**
   * The wait time between checking for something to do should not be
   * less than 10 millis and shall not be too long - 1 second by default.
   */
  protected long checkWaitTime(long wait){
    // Wait at least 10 millis and at most maxWait
    return wait > 10L? (wait > maxWait? maxWait : wait) : 10L;
  }

  /**
   * Retrieves the next runnable Job or null if none are available.
   */
  protected Job nextJob(){
    synchronized (jobsList){
      Job job;
      for (Iterator it = jobsList.iterator(); it.hasNext();){
        job = (Job)it.next();
        if (job == null)
          continue;

        if (job.isAlive()){
          // Alive jobs still running are skipped so one job is never dispatched twice at once.
          if (!job.isRunning())
            return job;
        }
        else
          it.remove();
      }
    }
    return null;
  }

  /**
   * Starts the scheduler in its thread pool.
   *
   * @exception Exception if the thread pool is not alive
   */
  public void start() throws Exception{
    if (!workHouse.isAlive())
      throw new Exception(getMessage("ThreadPoolDead", this));

    if (!alive){
      // The scheduler loop runs on a thread from its own pool, so that pool needs at least one
      // thread free for jobs.
      alive = true;
      workHouse.run(this);
    }
  }

  /**
   * @return how many nodes are waiting to be added to the runlist.
   */
  public long getAddSize(){
    return addList.size();
  }

  /**
   * This scheduler is alive if it is running or checking to run jobs.
   *
   * @return true if the scheduler is running - false otherwise
   */
  public boolean isAlive(){
    return alive;
  }

  public long getJobsRun(){
    return jobsRun;
  }

  /**
   * Used to get the logger.
   *
   * @return the logger
   */
  public Logger getLogger(){
    return log;
  }

  public long getMaxWait(){
    return maxWait;
  }

  public void setMaxWait(long maxWait){
    this.maxWait = maxWait;
  }

  public long getSize(){
    return jobsList.size();
  }

  public String toString(){
    return getClass().getName() + "(" + toString(0) + ")";
  }

  /**
   * Used to get an information String about this Scheduler
   *
   * @param mode the mode to print the stats with
   *             <br/> 0 - a higher level of information
   *             <br/> 1 - a lower level of information - this is not currently supported
   *             <br/> 2 - a very low level of information - this is not currently supported
   *
   * @return the information String
   */
  protected String toString(int mode){
    switch (mode){
      // pretty detailed info for logging with trace status
      case 0:
        return
            "alive=" + alive + "," +
            "pool="  + workHouse.isAlive() + "," +
            "maxwait=" + maxWait + "," +
            "size="  + jobsList.size() + "," +
            "addsize=" + addList.size() + "," +
            "jobsRun=" + jobsRun;
      case 1:
        break;
      case 2:
        break;
    }
    return "";
  }

  /**
   * Used to dump this object for remote debugging information.
   *
   * @param out a PrintStream to send the state info to
   *
   */
  public void dump(PrintStream out){
    try{
      out.println("Scheduler");
      out.println(SOURCE_VERSION);
      out.println(toString(0));
      out.println(workHouse);
      out.println();

      out.println("Input list:");
      synchronized (addList){
        Job job;
        for (Iterator it = addList.iterator(); it.hasNext();){
          try{
            job = (Job)it.next();
            // Lines show nextTime as a date, its milliseconds part, then the job.
            out.println(df.format(new Date(job.nextTime())) + " " +
                               job.nextTime() % 1000 + " " +
                               job);
          }
          catch (Exception e){
            e.printStackTrace(out);
          }
        }
		
      }
      out.println("Run list:");
      synchronized (jobsList){
        Job job;
        for (Iterator it = jobsList.iterator(); it.hasNext();){
          try{
            job = (Job)it.next();
            out.println(df.format(new Date(job.nextTime())) + " " +
                               job.nextTime() % 1000 + " " +
                               job);
          }
          catch (Exception e){
            e.printStackTrace(out);
          }
        }
      }
    }
    catch (Exception e){
      e.printStackTrace(out);
    }
  }

  /**
   * Used to get an externalized string
   *
   * @param key the key used to lookup a parameterized string
   * @param param the parameter to substitute into the string
   *
   * @return the formatted string
   */
  protected String getMessage(String key, Object param){
    Object [] o = { param };
    return getMessage(key, o);
  }

  /**
   * No message catalogue ships with the scheduler, so the key is the message and the parameters
   * follow it, for example "ThreadPoolDead" and the scheduler.
   */
  protected String getMessage(String key, Object [] params){
    StringBuffer sb = new StringBuffer(key);
    for (int i = 0; params != null && i < params.length; i++){
      sb.append(' ').append(params[i]);
    }
    return sb.toString();
  }

	static  Class classForName(String className) {
		try {
			return  Class.forName(className);
		}
		catch ( ClassNotFoundException exception) {
			throw new NoClassDefFoundError( exception.getMessage());
		}
	}
	static  Class schedulerClass;
}
