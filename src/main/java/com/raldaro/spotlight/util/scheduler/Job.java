package com.raldaro.spotlight.util.scheduler;

/**
 * Superinterface for all schedulable work units that require eternal
 * or regular polling by the scheduler.
 * A job is serviced by a thread that implements the Runnable interface.
 * When a job is initialized it is considered alive and should not
 * run until it is scheduled.
 * All scheduled jobs can be terminated by calling the cease() method
 */

public interface Job extends Schedule, Runnable{

  /**
   * Notify the thread that it should cease processing regular jobs as
   * soon as possible.
   */
  public void cease();

  /**
   * Used to check if the thread is still processing regular jobs.
   * @return true if the job is still actively processing jobs - false otherwise
   */
  public boolean isAlive();

  /**
   * Markes the job as being alive and able to process jobs.
   */
  public void setAlive();

  /**
   * While running, the scheduler's nextJob skips this job.
   */
  public boolean isRunning();

  /**
   * Notify the thread that it should only process a single job and then cease.
   * @return true if the job should cease after one iteration - false otherwise
   */
  public boolean isOnceOff();
}
