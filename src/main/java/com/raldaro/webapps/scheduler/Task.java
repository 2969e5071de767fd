package com.raldaro.webapps.scheduler;

import java.util.TimerTask;

/*
| This class acts as a proxy for the real Object that we're calling.  It is,
| basically, a wrapper class for the Schedulable class.
|
 */
public class Task extends TimerTask {

  private ScheduledTask st;


  public Task(ScheduledTask st) {
    this.st = st;
  }


  /**
   * The counter is bumped before performAction runs, so a run that throws is still counted.
   */
  public void run() {

    //We've started the run so increment the counter.
    st.incrementTimesRun();

    //Now actually run the code.
    try {
      st.getSchedulableObject().performAction();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }
}
