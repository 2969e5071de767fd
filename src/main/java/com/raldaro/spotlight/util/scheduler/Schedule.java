package com.raldaro.spotlight.util.scheduler;

/**
 * Object that can be scheduled for execution at any time.
 *
 *
 */

public interface Schedule{
  /**
   * Gets the time this schedule was last run.
   *
   * @return this is an absolute time
   */
  public long getRunTime();

  /**
   * Determines the next time this job should run.
   *
   * @return the absolute time when next to run.
   */
  public long nextTime();

  /**
   * The scheduler calls this with the current time right after handing the job to the pool.
   */
  public void setRunTime(long runTime);
}
