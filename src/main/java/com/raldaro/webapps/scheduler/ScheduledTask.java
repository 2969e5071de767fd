package com.raldaro.webapps.scheduler;

import java.util.Date;

/*
| This encapsulates an object that gets scheduled using the Scheduler class.
| It is used as an internal "table" class.
|
 */
public class ScheduledTask implements Cloneable {

  public static final String SOURCE_VERSION = " $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";


  private String taskName;
  private Schedulable obj;
  private Date startDate;
  private long interval, timesRun;
  private int identifier;
  private Task tTask;


  /**
   * The start date is stored as given and the constructor does not check it for null. Only a null
   * Schedulable is rejected here.
   */
  public ScheduledTask(String taskName, Schedulable obj, Date startDate, long interval)
    throws Exception
  {
    if(obj == null) {
      throw new Exception("Received a null Schedulable Object.");
    }

    this.obj = obj;
    this.taskName = taskName;
    this.startDate = startDate;
    // The interval is stored as given. Scheduler passes it straight to Timer.schedule, which only
    // accepts values greater than zero.
    this.interval = interval;
  }


  /*
  | @return The String that is the name of the scheduled task.
   */
  public String getTaskName() {
    return taskName;
  }


  /*
  | Return the java.util.TimerTask that wraps around the Schedulable object.
  | This allows us the option to cancel it's execution.
  |
  | @return The Task for this Scheduled Object.
   */
  public Task getTimerTask() {
    return tTask;
  }


  /*
  | Gets the Schedulable object (the wrapped class).
  |
  | @return The Scheduable object for this.
   */
  public Schedulable getSchedulableObject() {
    return obj;
  }


  /*
  | Gets the task's start date.
  |
  | @return A Date object representing the time this task was scheduled to
  |         first execute.
   */
  public Date getStartDate() {
    return startDate;
  }


  /*
  | Returns the execution interval for the task.  The returned value is in
  | milliseconds.
  |
  | @return The time (in milliseconds) between executions of the task.
   */
  public long getInterval() {
    return interval;
  }


  /*
   | Each ScheduledTask also have a identifier value.
   |
   | @return The task's identifier.
   */
  public int getTaskIdentifier() {
    return identifier;
  }


  /*
  | Set the integer value of this scheduled task's identity value.
  |
  | @param id The scheduled task's identifier.
   */
  public void setTaskIdentifier(int id) {
    identifier = id;
  }


  /*
  | Increment the Scheduled Tasks run counter.  We always update
  | prior to the performAction call in the Task instance.
   */
  public void incrementTimesRun() {
    // This runs on the timer thread with no synchronization, so readers on other threads may see a
    // stale count.
    timesRun++;
  }


  /*
  | Return the total number of times the Scheduled Task has run execute.
  |
  | @return The number of times this has run.
   */
  public long getTimesRun() {
    return timesRun;
  }


  /*
  | The Task to store for a run.  This is the way to cancel a scheduled task
  | in the Scheduler.remove(...) method.
  |
  | @param  t  The Task.
   */
  public void setTimerTask(Task t) {
    tTask = t;
  }


  /*
  | Set the Task's run counter.  This is mainly used when we clone and object
  | onto another ScheduledTask and if we want to keep track of increments.
  |
  | @param  times  The number of times this has run.
   */
  public void setTimesRun(long times) {
    timesRun = times;
  }


  /*
  | Clones this object.
  |
  | @return The copy, or null if there is a problem creating a ScheduledTask
  |         instance.
   */
  public Object clone() {
    ScheduledTask st;

    try {
      // This can only throw when the Schedulable is null, and the constructor already refused a
      // null one. In practice the null return is not reached.
      st = new ScheduledTask(getTaskName(), getSchedulableObject(), getStartDate(), getInterval());
      st.setTaskIdentifier(getTaskIdentifier());
      st.setTimesRun(getTimesRun());
      // The copy keeps the identifier and run count as of the moment of cloning. Later increments
      // on the original are not reflected in it.
      st.setTimerTask(getTimerTask());
    }
    catch(Exception exc) {
      exc.printStackTrace();
      return null;
    }

    return st;
  }

}
