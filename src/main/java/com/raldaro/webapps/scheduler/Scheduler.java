package com.raldaro.webapps.scheduler;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

/*
| A singleton scheduler that runs Schedulable objects at fixed intervals
| using a java.util.Timer.
|
 */
public class Scheduler {

  public static final String SOURCE_VERSION = " $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";


  /**
   * Intervals are in milliseconds. For example, ONE_HOUR = 60 * 60 * 1000 = 3,600,000.
   */
  public static final long ONE_SECOND = 1000;
  public static final long ONE_MINUTE = 60 * 1000;
  public static final long ONE_HOUR = 60 * 60 * 1000;
  public static final long ONE_DAY = 24 * 60 * 60 * 1000;
  /**
   * The arithmetic is done in int before being widened to long. 7 * 24 * 60 * 60 * 1000 =
   * 604,800,000 still fits in an int.
   */
  public static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;

  private static Scheduler scheduler = null;     // singleton

  private long creationTime;
  private Object lock;
  private Hashtable tasks;
  private Timer localTimer;
  private int taskIdCounter = 0;


  /*
  | Since this is a singleton, the constructor is private.  Creates an instance
  | of Scheduler.
   */
  private Scheduler() throws Exception {
    // a daemon, so that it keeps no program alive
    localTimer = new Timer(true);
    // The lock that guards the tasks table and the id counter.
    lock = new Object();
    tasks = new Hashtable();
    // Set when the singleton is first created and never changed afterwards.
    creationTime = System.currentTimeMillis();
  }


  /*
  | Gets the creation date/time for the Scheduler.
  |
  | @return a long value representing the creation time stamp.
   */
  public long getCreationTime() {
    return creationTime;
  }


  /*
  | Get the scheduled tasks currently in the scheduler.
  |
  | @return The ScheduledTasks that are held in the scheduler.
   */
  public ScheduledTask[] getScheduledTasks() {
    ScheduledTask sts[], st;
    Enumeration enumeration;
    int counter, howMany;

    sts = null;
    synchronized(lock) {
      howMany = tasks.size();
      sts = new ScheduledTask[howMany];
      enumeration = tasks.elements();
      counter = 0;
      while(enumeration.hasMoreElements()) {
        st = (ScheduledTask)enumeration.nextElement();
        // Cloning copies the run count as it stands at this moment.
        sts[counter] = (ScheduledTask)st.clone();
        counter++;
      }
    }

    return sts;
  }


  /*
  | Since this is a singleton and the constructor is private, we provide a
  | static method to retrieve an instance of this Scheduler.
  |
  | @return The singleton instance of this Scheduler.
  | @Exception  If there is a problem creating the Scheduler.
   */
  public static synchronized Scheduler getInstance() throws Exception {
    // This lazy initialization is synchronized, so only one Scheduler with its own Timer is
    // created.
    if(scheduler == null)
      scheduler = new Scheduler();
    return scheduler;
  }


  /*
  | Schedule an event in the server.  The event starts immediately.
  |
  | @param  taskName A name identifying the task.
  | @param  obj A Schedulable object implementing the Schedulable interface
  |         which will be notified when the period has passed.
  | @param  interval The number of milliseconds between executions of the
  |         object implementing the Schedulable interface.
  |
  | @return The identifier for the scheduled task.  This identifier number can
  |         be used to cancel the task.
  | @Exception  When a java Exception occurs.
   */
  public int schedule(String taskName, Schedulable obj, long interval) throws Exception {
    // The start date is the current time, so the first run is due immediately.
    return schedule(taskName, obj, new Date(), interval);
  }


  /*
  | Cancel a scheduled task and remove it from the internal hashtable.  We
  | iterate through the hashtable looking for the instance of ScheduledTask
  | with the corresponding identifier.
  |
  | NOTE: This will not prevent a TimerTask from executing if it is currently
  |       running it's code.  Once a task is executing - we cannot easily
  |       terminate it.
  |
  | @param  taskId  The integer identifier of the scheduled task.
   */
  public void remove(int taskId) throws Exception {
    ScheduledTask st;
    Task task;
    Enumeration enumeration;
    String tName;

    // Matching is by identifier through a linear scan of every task. An unknown id removes nothing
    // and throws nothing.
    synchronized(lock) {
      enumeration = tasks.elements();
      while(enumeration.hasMoreElements()) {
        st = (ScheduledTask)enumeration.nextElement();
        if(st.getTaskIdentifier() == taskId) {
          tName = st.getTaskName();
          // Removing the entry while the enumeration is still running is permitted for a Hashtable
          // enumeration, which does not fail fast.
          tasks.remove(tName);
          //Cancels the TimerTask.  The Task is still running but it just
          //doesn't run again.
          task = st.getTimerTask();
          // cancel stops future runs only. A performAction call already in progress finishes.
          task.cancel();
        }
      }
    }
  }


  /*
  | Schedule an event in the server providing an object and data. The event
  | starts at the indicated Date.
  |
  | @param  taskName A name identifying the task.
  | @param  obj A Schedulable object implementing the Schedulable interface
  |         which will be notified when the period has passed.
  | @param  startTime The date on which the task should first execute.
  | @param  interval The number of milliseconds between executions of the
  |         object implementing the Schedulable interface.
  |
  | @return The identifier for the scheduled task.  This identifier number can
  |         be used to cancel the task.
  | @Exception  If there is a problem scheduling the task.
   */
  public int schedule(String taskName, Schedulable obj, Date startTime, long interval)
    throws Exception
  {
    ScheduledTask st;
    int id;
    Task toBeScheduled;

    // A duplicate name is rejected before anything is added. This lookup and the put below are
    // done together under lock.
    synchronized(lock) {
      st = (ScheduledTask)tasks.get(taskName);
      if(st != null) {
        throw new Exception("Scheduler.schedule - A task by the name: " + taskName + " has already been scheduled.");
      }

      st = new ScheduledTask(taskName, obj, startTime, interval);
      // The entry goes into the table before the timer is scheduled. If Timer.schedule throws, the
      // entry is taken out of the table again.
      tasks.put(taskName, st);
    }

    id = 0;
    synchronized(lock) {
      taskIdCounter++;
      // Ids start at 1 and are unique for the lifetime of this singleton, even after tasks are
      // removed.
      id = taskIdCounter;
    }
    st.setTaskIdentifier(id);

    toBeScheduled = new Task(st);
    st.setTimerTask(toBeScheduled);
    // This is fixed-delay scheduling, so delays push later runs back. It throws
    // IllegalArgumentException if interval <= 0, and IllegalStateException once stop() has run.
    try {
      localTimer.schedule(toBeScheduled, startTime, interval);
    } catch(RuntimeException e) {
      synchronized(lock) {
        tasks.remove(taskName);
      }
      throw e;
    }

    return id;
  }


  /*
  | Stop the scheduler.  This is used if you want to halt execution of
  | scheduled work.  This should be used with caution.  External processes
  | that require the Scheduler to continue service will quit.  This call will
  | return immediately.  It does not wait until the last event or events are
  | finished.
   */
  public void stop() {
    //Remove all tasks -- just go through the different ScheduledTask objects.
    ScheduledTask st;
    Task task;
    Enumeration enumeration;

    synchronized(lock) {
      enumeration = tasks.elements();
      while(enumeration.hasMoreElements()) {
        st = (ScheduledTask)enumeration.nextElement();
        task = st.getTimerTask();
        task.cancel();
      }
      tasks.clear();
      // After this, tasks and localTimer are null. Any further schedule, remove or
      // getScheduledTasks call on the singleton fails with a NullPointerException.
      tasks = null;
    }

    // Cancelling the Timer ends its background thread once any running task has finished.
    localTimer.cancel();
    localTimer = null;
  }

}
