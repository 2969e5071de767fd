package com.raldaro.common.system;

/**
 * The TimeZoneUser interface is implemented by objects in need of
 * a callback when the system Time Zone preference has been modified.
 */
public interface TimeZoneUser
{
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $" +
    "  on  " +
    "$Date: 2004/06/15 20:25:02 $";

  /**
   * Called after the system time zone preference has been modified.
   */
  public void timeZoneChanged ();

}
