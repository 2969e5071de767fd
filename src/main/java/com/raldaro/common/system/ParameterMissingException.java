package com.raldaro.common.system;

/**
 *    ParameterMissingException is the exception raised when trying to find
 *    a parameter which does not exist. getParameterVector does not raise
 *    this as an exception if no parameters can be found. 
 *
 */
public class ParameterMissingException extends Exception
{
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $" +
    "  on  " +
    "$Date: 2004/06/15 20:25:02 $";

  /**
   * The message names the parameter that was not found.
   */
  public ParameterMissingException (String pMessage)
  {
    super (pMessage);
  }
}
