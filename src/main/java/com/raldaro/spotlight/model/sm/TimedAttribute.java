package com.raldaro.spotlight.model.sm;

/**
 * A small object tha hold an object value and the time it was
 * clocked in
 */
public class TimedAttribute{
  /**
   * Both fields are final, so a TimedAttribute cannot be changed after it is built; time is passed
   * in by the caller, in the caller's units.
   */
  public final long time;
  public final Object value;

  public TimedAttribute(Object value, long time){
    this.time  = time;
    this.value  = value;
  }
}
