package com.raldaro.common.system;

/** 
 * This interface is implemented by objects which can provide parameter
 * strings. The only required operation is <code>getParameter</code>, 
 * which is used to retrieve a value associated with a named parameter.
 *
 */
public interface ParameterSource
{
  /**
   * Implementations must return null, not an empty string, for undefined names, since
   * ParameterFinder moves on to the next source only on null.
   */
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $" +
    "  on  " +
    "$Date: 2004/06/15 20:25:02 $";

  /**
   * Fetches the value associated with the parameter name pName. If the 
   * specified name is not defined, this function returns <code>null</code>.
   */
  public String getParameter (String pName);
}
