package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.Pdo;

import java.sql.Time;

/**
 * Keeps track of how long it takes to poll one server.
 */
public class WLPollData implements PollData {
  private Pdo server;
  private long time;

  /**
   * Construct a new PollData from a given Pdo with a given calculated time.
   * 
   * @param server the Pdo that was polled
   * @param time the calculated poll time in milliseconds
   */
  public WLPollData(Pdo server, long time) {
    this.server = server;
    this.time = time;
  }
  
  /**
   * Gets the server that was polled. 
   * 
   * @return the polled Pdo server
   */
  public Pdo getPolledServer() {
    return server;
  }
  
  /** 
   * Gets the calculated polled time. 
   * 
   * @return time the calculated poll time in milliseconds
   */
  public long getTime() {
    return time;
  }

  
  public boolean performCalculation() {
    return true;
  }
  
  /**
   * Formats the poll time as a java.sql.Time, so a duration in milliseconds is shown as a time of
   * day in the default time zone. For example, 1500 ms prints as 00:00:01 only in UTC.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Pdo: ");
    sb.append(server.getName().toString());
    sb.append(" Median poll time: ");
    sb.append(new Time(time).toString());
    return sb.toString();
  }
}
