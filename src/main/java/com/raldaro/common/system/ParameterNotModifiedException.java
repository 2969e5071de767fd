package com.raldaro.common.system;

/**
 *    ParameterNotModifiedException is the exception raised when
 *    a parameter cannot be set because no modifiable parameter
 *    source is available.
 *
 */
public class ParameterNotModifiedException extends Exception
{
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $" +
    "  on  " +
    "$Date: 2004/06/15 20:25:02 $";

  /**
   * The message names the parameter that could not be set.
   */
  public ParameterNotModifiedException (String pMessage)
  {
    super (pMessage);
  }
}
