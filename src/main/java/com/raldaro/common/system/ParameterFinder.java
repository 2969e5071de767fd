package com.raldaro.common.system;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *    ParameterFinder
 *
 *    System parameters are any text strings to be read at runtime and used
 *    to determine aspects of program functionality.
 *
 *    The ParameterSource is an interface which is managed by the
 *    ParameterFinder. It defines a single method, <code>getParameter</code>,
 *    which takes as input a String containing the name of the parameter
 *    and returns the string (or <code>null</code>) if that parameter is
 *    not found. ParameterFinder keeps a list of parameter sources and
 *    asks them in the order in which they were added.
 *
 *    Parameters which can (optionally) be indexed will usually appear
 *    with an index on the end of the parameter name.  For example,
 *    a line like <i>parameter.3:blah</i> is read by the
 *    <code>getParameter("parameter.3")</code> method. The method
 *    <code>getParameterVector("parameter")</code> is provided to
 *    make it easier to scan through the indexed parameters.
 *
 *    For external storage of parameters use:<br/>
 *    config.files&nbsp;&nbsp;- a comma separated list of parameter files
 *                              which are read by
 *                              <code>loadParameterFiles</code>.<br/>
 *
 *    Modifiable parameter sources can be asked to reload their
 *    parameters at any time using <code>reloadParameters</code>.
 */
public class ParameterFinder implements ParameterSource
{
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $" +
    "  on  " +
    "$Date: 2004/06/15 20:25:02 $";

  /**
   * ParameterFinder class constructor
   */
  public ParameterFinder()
  {
  }

  /**
   * Adds another ParameterSource to the source list.
   */
  public void addParameterSource (ParameterSource pParameterSource)
  {
    parameterSources.addElement(pParameterSource);
  }

  /**
   * Removes a previously-added ParameterSource from the source list.
   */
  public void removeParameterSource (ParameterSource pParameterSource)
  {
    parameterSources.removeElement(pParameterSource);
  }

  /**
   * Reads the &quot;config.files&quot; parameter, a comma separated list
   * of file names, and adds a ParameterFileReader for each named file
   * to the source list. Each loaded file is logged to the system log.
   * If the parameter is not defined, nothing is loaded.
   */
  public void loadParameterFiles()
  throws CatalogEntryMissingException, 
    FileNotFoundException,
    IOException,
    NullArgumentException
  {
    // The Log class is resolved once and cached in the static logClass field; the catalog lookup
    // happens before config.files is read, so a missing "system.log" entry throws even when no
    // files are named.
    Log fLog = (Log) Catalog.lookup("system.log", 
        logClass != null ? logClass 
            : (logClass = classForName("com.raldaro.common.system.Log")));

    String lFileNameString = getParameter("config.files");
    if (lFileNameString != null) {

      // Tokens are not trimmed, so "a.cfg, b.cfg" yields a second file name with a leading space.
      StringTokenizer lFileNameTokenizer = new StringTokenizer(lFileNameString, ",");
      while (lFileNameTokenizer.hasMoreTokens()) {
        String lFileName = lFileNameTokenizer.nextToken();
        ParameterFileReader lParameterFileReader = new ParameterFileReader(lFileName);
        // Files are appended after every existing source, so values they define only win where no
        // earlier source defines the same name; later files rank below earlier ones.
        this.addParameterSource(lParameterFileReader);
        // A reader whose constructor throws is never added, and files already read before it stay
        // in the list.
        fLog.log(Log.INFO_MESSAGE, "Parameter file " + lFileName + " loaded");
      }
    }
  }

  /**
   * Fetch the value of a named parameter, or return <code>null</code> if 
   * that parameter has not been defined. Only the first parameter with
   * the specified name is returned - if the same parameter description
   * appears in more than one source, the later ones are simply ignored.
   * This behavior can be used to create global and local override
   * parameters, by judicious use of the order in which the parameter
   * sources are checked (most specific first, global last etc).
   */
  public String getParameter(String pName)
  {
    // Sources are asked in insertion order and the first non-null answer wins, so add the most
    // specific sources first.
    for (Enumeration e = parameterSources.elements(); e.hasMoreElements(); ) {
      ParameterSource lParameterSource = (ParameterSource) e.nextElement();
      String lParameterValue = lParameterSource.getParameter(pName);
      if (lParameterValue != null)
        return lParameterValue;
    }
    return null;
  }

  /**
   * Fetch the value of a named parameter. If that parameter does not 
   * appear in the parameter source list, the specified default value
   * is returned.
   */
  public String getParameter(String pName, String pDefaultValue)
  {
    // Same first-non-null search as getParameter(String); the default is returned only when every
    // source returns null.
    for (Enumeration e = parameterSources.elements(); e.hasMoreElements(); ) {
      ParameterSource lParameterSource = (ParameterSource) e.nextElement();
      String lParameterValue = lParameterSource.getParameter(pName);
      if (lParameterValue != null)
        return lParameterValue;
    }
    return pDefaultValue;
  }

  /** 
   * Sets a named parameter to the specified value in the first
   * modifiable parameter source.
   *
   * @param pName the name of the parameter
   * @param pValue the new value of the parameter
   *
   * @exception IOException if there is an error writing a value.
   * @exception ParameterNotModifiedException when there are no 
   * modifiable (writable) parameter sources defined for ParameterFinder.
   */
   public void setParameter(String pName, String pValue)
  throws 
    IOException,  
    ParameterNotModifiedException
  {
    // Only the first modifiable source in list order receives the write; later modifiable sources
    // keep their old values.
    for (Enumeration e = parameterSources.elements(); e.hasMoreElements(); ) {
      ParameterSource lParameterSource = (ParameterSource) e.nextElement();
      if (lParameterSource instanceof ModifiableParameterSource) {
        ((ModifiableParameterSource) lParameterSource).setParameter(pName, pValue);
        return;
      }
    }
    // Reached on an empty list as well as when every source is read-only.
    throw new ParameterNotModifiedException("Parameter "+pName+" cannot be modified");
  }

  /**
   * Fetch the value of a named parameter. If that parameter does not
   * appear in the parameter source list, a ParameterMissingException
   * is raised.
   */
  public String getMandatoryParameter(String pName) 
  throws ParameterMissingException
  {
    // An empty string counts as present; only null is treated as missing.
    String lParameterValue = getParameter(pName);
    if (lParameterValue == null)
      throw new ParameterMissingException("parameter "+pName+" not found");
    return lParameterValue;
  }

  /** 
   * Gets all indexed parameters from the parameter sources. Parameter
   * indices normally start at 0. However, a special case is provided
   * for when the parameter in question is <b>not</b> indexed; in this
   * case, the unindexed parameter is taken as number 1.
   * Regardless of whether the indexing starts at zero or one, the
   * vector which is returned is itself zero-indexed.
   * @param pName the named parameter which is indexed
   * @returns a Vector containing all of the specified parameter
   * strings which were read out.
   */
  public Vector getParameterVector(String pName)
  {
    Vector lParameterVector = new Vector();
    int lParameterNumber = 0;
    // Indexing is tried from 0 first, so a defined name.0 hides the plain unindexed name entirely.
    String lParameterValue = getParameter(pName + "." + lParameterNumber);
    // If there is no pName.0, the plain pName is used as element 1
    // and the scan continues with pName.2, pName.3, ...

    if (lParameterValue == null) {
      lParameterValue = getParameter(pName);
      // Starting at 1 means the loop next asks for name.2; for "p" with p, p.2 and p.3 defined the
      // result is [p, p.2, p.3].
      lParameterNumber = 1;
    }

    // The scan stops at the first gap: with name.0, name.1 and name.3 defined, only two elements
    // are returned.
    while (lParameterValue != null) {
      lParameterVector.addElement(lParameterValue);
      lParameterNumber++;
      lParameterValue = getParameter(pName + "." + lParameterNumber);
    }

    return lParameterVector;
  }

  /** 
   * Gets all indexed parameters from the parameter sources. This is like 
   * <code>getParameterVector</code> but will raise an exception if no
   * parameters are found.
   */
  public Vector getMandatoryParameterVector(String pName) 
  throws ParameterMissingException
  {
    Vector lParameterVector = getParameterVector(pName);
    // An empty vector means neither name.0 nor the plain name was found.
    if (lParameterVector.size() == 0) 
      throw new ParameterMissingException("parameter "+pName+" not found");
    return lParameterVector;
  }

  /**
   * Causes each modifiable parameter source in the list to reload
   * itself. This will not cause sources to be added or removed from
   * the list. Read-only parameter sources are ignored.
   */
  public void reloadParameters()
  throws IOException
  {
    // Read-only sources are skipped and the list itself is not changed; an IOException from one
    // source stops the reload of every source after it.
    for (Enumeration e = parameterSources.elements(); e.hasMoreElements(); )
    {
      ParameterSource lParameterSource = (ParameterSource) e.nextElement();
      if (lParameterSource instanceof ModifiableParameterSource) 
        ((ModifiableParameterSource)lParameterSource).reloadParameters();
    }
  }
  /**
   * Finds a named parameter and converts its value to an integer. If that
   * parameter does not appear, a ParameterMissingException is thrown; if
   * the parameter can be found, and contains a valid integer, that value
   * is returned. If the parameter exists but the value is <b>not</b> a 
   * decimal integer then a NumberFormatException is thrown.
   * @param pName name of the parameter whose integer value is desired
   * @return the integer value of the named parameter.
   */
  public int getIntParameter(String pName) throws 
    NumberFormatException, 
    ParameterMissingException
  {
      // Integer.parseInt accepts an optional sign and rejects surrounding whitespace, so " 5"
      // throws NumberFormatException.
      return Integer.parseInt(getMandatoryParameter(pName)); 
  }

  /** 
   * Finds a named parameter and converts its value to an integer. If that
   * parameter does not appear, the specified default value is returned.
   * If the parameter exists but does not contain a valid integer, a
   * NumberFormatException is thrown.
   * @param pName name of the parameter whose integer value is desired
   * @return the integer value of the named parameter.
   */
  public int getIntParameter(String pName, int pDefaultValue) throws NumberFormatException
  {
    try {
      // Only a missing parameter falls back to the default; a present but malformed value still
      // throws NumberFormatException.
      return Integer.parseInt(getMandatoryParameter(pName)); 
    } catch (ParameterMissingException lParameterMissingException) {
      return pDefaultValue;
    }
  }

  /** 
   * Finds a named parameter and converts its value to a boolean. If that
   * parameter does not appear, a ParameterMissingException is thrown.
   * If the parameter exists and contains any of these values (ignoring
   * case), the result is "true": "yes", "true", ".t.", "1". Otherwise
   * the result is "false".
   * @param pName name of the parameter whose Boolean value is desired
   * @return the Boolean value of the named parameter.
   */
  public boolean getBooleanParameter(String pName) throws ParameterMissingException
  {
    // Lowercasing makes "TRUE", "Yes" and ".T." true; anything else, including "on" or an empty
    // string, is false.
    String lValue = getMandatoryParameter(pName).toLowerCase();
    return lValue.equals(".t.")
    || lValue.equals("true")
    || lValue.equals("yes")
    || lValue.equals("1");
  }

  /** 
   * Finds a named parameter and converts its value to a boolean. If that
   * parameter does not appear, the specified default value is returned.
   * If the parameter exists and contains any of these values (ignoring
   * case), the result is "true": "yes", "true", ".t.", "1". Otherwise
   * the result is "false".
   * @param pName name of the parameter whose Boolean value is desired
   * @return the Boolean value of the named parameter.
   */
  public boolean getBooleanParameter(String pName, boolean pDefaultValue)
  {
    try {
      // Only absence yields the default; a present value that is not one of the true words returns
      // false, not the default.
      return getBooleanParameter(pName);
    } catch (ParameterMissingException lParameterMissingException) {
      return pDefaultValue;
    }
  }

  /** 
   * Finds a named parameter and converts its value to a long integer. If 
   * that parameter does not appear, a ParameterMissingException is thrown;
   * if the parameter can be found, and contains a valid integer, that value
   * is returned. If the parameter exists but the value is <b>not</b> a 
   * decimal integer then a NumberFormatException is thrown.
   * @param pName name of the parameter whose long integer value is desired
   * @return the long integer value of the named parameter.
   */
  public long getLongParameter(String pName) throws NumberFormatException, ParameterMissingException
  {
      // Same parsing rules as getIntParameter, but values beyond the int range, such as
      // 3000000000, parse successfully.
      return Long.parseLong(getMandatoryParameter(pName)); 
  }

  /** 
   * Finds a named parameter and converts its value to a long integer. If 
   * that parameter does not appear, the specified default value is
   * returned. If the parameter exists but does not contain a valid integer,
   * a NumberFormatException is thrown.
   * @param pName name of the parameter whose long integer value is desired
   * @return the long integer value of the named parameter.
   */
  public long getLongParameter(String pName, long pDefaultValue) throws NumberFormatException
  {
    try {
      // A malformed value still throws NumberFormatException; only absence yields the default.
      return Long.parseLong(getMandatoryParameter(pName)); 
    } catch (ParameterMissingException lParameterMissingException) {
      return pDefaultValue;
    }
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
   * need no catch block.
   */
  static Class classForName(String fTypeName)
  {
    try {
      return Class.forName(fTypeName);
    } catch (ClassNotFoundException lClassNotFound) {
      throw new NoClassDefFoundError(lClassNotFound.getMessage());
    }
  }

  /**
   * Holds sources in lookup order; Vector methods are synchronized, but each finder loop walks an
   * Enumeration that does not guard against sources being added or removed meanwhile.
   */
  private Vector parameterSources = new Vector();
  /**
   * Lazily filled by loadParameterFiles and shared by all instances.
   */
  static Class logClass;
}
