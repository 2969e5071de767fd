package com.raldaro.webapps.scheduler;

/*
| By implementing the Schedulable interface, a Scheduler can execute an
| action of your choice at a specified interval.  The method
| Scheduler.schedule(String taskName, Schedulable obj, Date start,
| long interval) is passed the object that implements this interface as well
| as other data.  When it is time for the scheduled event to execute its
| performAction method is executed.
|
 */
public interface Schedulable {

  public static final String SOURCE_VERSION = " $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";


  /**
   * Called on the Timer's background thread, so it runs concurrently with any caller-side code
   * that touches the same state.
   */
  public void performAction();

}
