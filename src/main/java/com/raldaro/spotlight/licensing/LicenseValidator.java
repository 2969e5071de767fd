package com.raldaro.spotlight.licensing;

import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;

import java.io.File;
import java.util.Iterator;
import java.util.StringTokenizer;

public class LicenseValidator
{
	/**
	 * Database path is home/data/licenses/spotlight.license.
	 */
	public static final String LICENSE_DIR = "data" + File.separator + "licenses";
	public static final String LICENSE_DB = "spotlight.license";
  //LICENSE PROPERTY CONSTANTS - For obtaining properties using private methods here. THESE MUST BE EXACTLY EQUAL
  //TO THE ACTUAL LICENSE FIELDS, OR THE LICENSE WILL ALWAYS BE INVALID.
  private static final String SPOTLIGHT_APPSERVER = "appServer";
  private static final String SPOTLIGHT_EDITION = "edition";
  //VALUE CONSTANTS - For interpreting values of the differing properties
  public static final String VALUE_TYPE_EVAL = "evaluation";
  public static final String VALUE_TYPE_PURCHASE = "purchase";
  public static final String VALUE_TYPE_FREE = "free";
  //VERSION CONSTANTS
  public static final short LICENSE_VERSION_TOKEN_COUNT = 2; //Number of leading version tokens compared
  public static final String Spotlight_VERSION_TOKEN_DELIM = ".";
  public static final String[] Spotlight_VERSION = { "1", "0", "0" };
  public static final String Spotlight_MAJOR_VERSION = Spotlight_VERSION[0];
  public static final String Spotlight_MINOR_VERSION = Spotlight_VERSION[1];
  public static final String Spotlight_MICRO_VERSION = Spotlight_VERSION[2];
  public static final String Spotlight_VERSION_PRINTABLE =
        Spotlight_MAJOR_VERSION + Spotlight_VERSION_TOKEN_DELIM +
        Spotlight_MINOR_VERSION + Spotlight_VERSION_TOKEN_DELIM +
        Spotlight_MICRO_VERSION;
  //PRIVATE FIELDS
  private LicenseProperties licensePropsUsed = null;
  private String productName;
  private String productEdition;
  private String productAppServer;
  private String[] productVersion;
  private String productVersionPrintable;
  private String osName;
  private boolean checkOS;
  private String home;
  private boolean manageHeartBeat = true;
  private boolean logEvents = true;
  private boolean isEngine = false;
  /**
   * Static flags shared by all validator instances. Each call to validateLicenseFiles resets them.
   */
  private static boolean enableWebLogic = false;
  private static boolean enableWebSphere = false;
  /**
  * This constructor will be used for node-locked licenses.
  * @param productName   The name of the product.
  * @param productEdition   The edition of the product.
  * @param productAppServer  The Application Server (e.g. WebLogic, WebSphere, etc).
  * @param home   The root dir.
  */
  public LicenseValidator(String productName, String productEdition,
                          String productAppServer, String home)
  {
    this.productName = productName;
    this.productEdition = productEdition;
    this.productAppServer = productAppServer;
    // Shares the static version array rather than taking a copy.
    this.productVersion = Spotlight_VERSION;
    this.productVersionPrintable = Spotlight_VERSION_PRINTABLE;
    this.osName = null;
    // OS checking is switched off and osName is null, so the OS branch in validation never runs
    // for this constructor.
    this.checkOS = false;
    this.home = home;
  }
  /**
  * This method, which must be invoked, checks for the license for the product
  * in the product database.
  * @return   true if valid license found.
  */
  public boolean checkForValidProduct()
  {
    //Check for node locked license only!->
    if ( !checkForNodeLockedLicense() )
    {
      return false;
    }
    return true;
  }
  /**
  *
  * @return   The valid license properties found, or empty properties if none were stored.
  */
  public LicenseProperties getLicensePropertiesUsed()
  {
    if ( licensePropsUsed == null )
    {
      licensePropsUsed = new LicenseProperties();
    }
    return licensePropsUsed;
  }
  /**
  * Gets a specified property from the license properties used.
  * @param propName   The name of the property to fetch.
  * @return   The property value retrieved.
  */
  public String getLicenseProperty(String propName)
  {
    if ( licensePropsUsed == null )
    {
      licensePropsUsed = new LicenseProperties();
    }
    return licensePropsUsed.getProperty(propName);
  }
  /**
  * Handles storing of licenses
  */
  private void setLicensePropertiesUsed(LicenseProperties props)
  {
    this.licensePropsUsed = props;
  }
  /**
  * Queries database for a node locked license.
  *
  * @return   true if a valid license found.
  */
  private boolean checkForNodeLockedLicense()
  {
    try
    {
      LicenseProperties theProps = null;
      Licenses db = queryLicenseDB();
      theProps = validateLicenseFiles(db);
      // Only reached on success, so a failed check leaves earlier properties in place.
      setLicensePropertiesUsed(theProps);
    }
    catch ( InvalidLicenseException e )
    {
      return false;
    }
    return true;
  }
  public String getLicenseDBPath()
  {
    return this.home + File.separator + LICENSE_DIR + File.separator + LICENSE_DB;
  }

  /**
  * Opens the license database under the home directory.
  * @return   the license database.
  * @throws InvalidLicenseException if the database cannot be read.
  */
  public Licenses queryLicenseDB() throws InvalidLicenseException
  {
    String licenseDBPath = getLicenseDBPath();
    File licenseDatabase = new File(licenseDBPath);
    // A missing file only logs an error here; the Licenses constructor decides whether that is
    // fatal.
    if ( !licenseDatabase.exists() )
    {
      addErrorMessage(SpotlightLicensingResource.getString("licDBNotFound"));
    }
    Licenses licenseDB = null;
    try
    {
      licenseDB = new Licenses(licenseDatabase);
    }
    catch ( Exception e )
    {
      addErrorMessage(SpotlightLicensingResource.getMessage(
            "licDBError", licenseDatabase.getPath()));
      addErrorMessage(SpotlightLicensingResource.getMessage(
            "licDBErrorMsg", e.getMessage()));
      addErrorMessage(SpotlightLicensingResource.getString("licDBErrorTip"));
      throw new InvalidLicenseException();
    }
    return licenseDB;
  }
  /**
  * Reads all license files in the specified database; if a valid one is found,
  * then returns that. If there are several valid licenses (which shouldn't happen),
  * then returns the last one found.
  * @param licenseDB  The license database for the product.
  * @return   The valid license properties.
  */
  public LicenseProperties validateLicenseFiles(Licenses licenseDB)
        throws InvalidLicenseException
  {
    boolean validLicenseFound = false;
    LicenseProperties currentLicense = null;
    LicenseProperties validLicense = null;
    //Reset enablement flags
    enableWebLogic = false;
    enableWebSphere = false;
    Iterator licenseDBIter = licenseDB.iterator();
    // Every license is validated, so invalid ones add errors even when a valid one exists. The
    // last valid license wins.
    while ( licenseDBIter.hasNext() )
    {
      currentLicense = (LicenseProperties)licenseDBIter.next();
      //Cycle through this product's license file and validate all properties;
      //if all valid, set validLicenseFound to true.
      if ( validateLicenseProperties(currentLicense) )
      {
        validLicenseFound = true;
        validLicense = currentLicense;
      }
    }
    //If none found, throw exception;
    if ( !validLicenseFound )
    {
      throw new InvalidLicenseException();
    }

    return validLicense;
  }
  /**
  * Checks all license properties.
  * @param props   The properties for this product's license(s).
  * @return   boolean true if license is valid.
  */
  private boolean validateLicenseProperties(LicenseProperties props)
  {
    // The serial number, or a placeholder, prefixes each error message for this license.
    String errMsg = props.getSerialNumber();
    if ( errMsg == null )
    {
      errMsg = SpotlightLicensingResource.getString("licSerNoMissing");
    }
    errMsg += ": ";
    if ( !props.isValid() )
    {
      errMsg += SpotlightLicensingResource.getString("licInvalid");
      addErrorMessage(errMsg);
      return false;
    }
    String buffer = props.getProduct();
    if ( buffer != null )
    {
      //Now check for presence of product name in product field of this license
      if ( buffer.indexOf(this.productName) == -1 )
      {
        errMsg += SpotlightLicensingResource.getString("licInvalidProduct");
        addErrorMessage(errMsg);
        return false;
      }
      //Now check that osname is present, and corresponds
      //to the configured operating system name
      if ( checkOS )
      {
        buffer = props.getProperty("os");
        String mappedOsName = mapOsName(this.osName);
        // mapOsName is called before the null check and would throw on a null osName. Reaching
        // here requires checkOS to be true.
        if ( ( buffer == null ) || ( this.osName == null )
              || ( buffer.compareToIgnoreCase(mappedOsName) != 0 ) )
        {
          errMsg += SpotlightLicensingResource.getString("licInvalidOS");
          addErrorMessage(errMsg);
          return false;
        }
      }
      //Next, check that license version is at least LICENSE_VERSION_TOKEN_COUNT tokens,
      //and that the leading tokens match the current product's version.
      buffer = props.getProperty("license_version");
      if ( buffer != null )
      {
        // Example: license_version "1.0.3" gives tokens 1, 0, 3. The first two are checked against
        // the product version {"1","0"}.
        StringTokenizer strTok = new StringTokenizer(buffer, Spotlight_VERSION_TOKEN_DELIM);
        if ( strTok.countTokens() < LICENSE_VERSION_TOKEN_COUNT )
        {
          errMsg += SpotlightLicensingResource.getString("licInvalidVersion");
          addErrorMessage(errMsg);
          return false;
        }
        for ( short i = 0; i < LICENSE_VERSION_TOKEN_COUNT; i++ )
        {
          if ( ( this.productVersion[i] ).equals(strTok.nextToken()) == false )
          {
            errMsg += SpotlightLicensingResource.getString("licInvalidVersion");
            addErrorMessage(errMsg);
            return false;
          }
        }
      }
      else
      {
        errMsg += SpotlightLicensingResource.getString("licInvalidVersion");
        addErrorMessage(errMsg);
        return false;
      }
      //Now check to see if expiry date has passed
      if ( props.isDateExpired("expiry") )
      {
        errMsg += SpotlightLicensingResource.getString("licExpired");
        addErrorMessage(errMsg);
        return false;
      }
      //Now check that license is an eval, free or purchased copy;
      //eval and free ones need an expiry date, then check
      //that it belongs to this product's edition
      buffer = props.getType();
      if ( buffer != null )
      {
        // Eval and free types are matched case-insensitively but purchase only in exact case. For
        // example, "Purchase" is rejected as an invalid type.
        if ( buffer.toLowerCase().equals(VALUE_TYPE_EVAL) )
        {
          String expDate = props.getProperty("expiry");
          if ( expDate == null )
          {
            errMsg += SpotlightLicensingResource.getString("licExpiryMissing");
            addErrorMessage(errMsg);
            return false;
          }
        }
        else if ( buffer.toLowerCase().equals(VALUE_TYPE_FREE) )
        {
          String expDate = props.getProperty("expiry");
          if ( expDate == null )
          {
            errMsg += SpotlightLicensingResource.getString("licExpiryMissing");
            addErrorMessage(errMsg);
            return false;
          }
        }
        else if ( !buffer.equals(VALUE_TYPE_PURCHASE) )
        {
          //Neither purchase, evaluation nor free
          errMsg += SpotlightLicensingResource.getString("licTypeInvalid");
          addErrorMessage(errMsg);
          return false;
        }
        //Now check edition match
        buffer = props.getProperty(SPOTLIGHT_EDITION);
        if ( buffer != null )
        {
          //Check right edition;
          if ( !buffer.equals(this.productEdition) )
          {
            errMsg += SpotlightLicensingResource.getString("licIncorrectEdition");
            addErrorMessage(errMsg);
            return false;
          }
          //Check for appServer match against this server type
          buffer = props.getProperty(SPOTLIGHT_APPSERVER);
          if ( buffer != null )
          {
            //Enable appserver profiles before the remaining checks.
            enableAppserverProfiles(buffer);
            //If wildcard value, above accepted.
            if ( this.productAppServer.equals("any_appserver")
                  || ( buffer.equals(this.productAppServer) ) )
            {
              //Check this host is licensed
              if ( props.validateHost("hosts") != 1 )
              {
                errMsg += SpotlightLicensingResource.getString("licInvalidNode");
                addErrorMessage(errMsg);
                return false;
              }
            }
            else
            {
              errMsg += SpotlightLicensingResource.getString("licIncorrectAppServer");
              addErrorMessage(errMsg);
              return false;
            }
          }
          else
          {
            errMsg += SpotlightLicensingResource.getString("licIncorrectAppServer");
            addErrorMessage(errMsg);
            return false;
          }
        }
        else
        {
          errMsg += SpotlightLicensingResource.getString("licIncorrectEdition");
          addErrorMessage(errMsg);
          return false;
        }
      }
      else
      {
        errMsg += SpotlightLicensingResource.getString("licTypeMissing");
        addErrorMessage(errMsg);
        return false;
      }
    }
    else
    {
      errMsg += SpotlightLicensingResource.getString("licInvalidProduct");
      addErrorMessage(errMsg);
      return false;
    }
    return true;
  }
  /**
   * Only the exact lowercase values are recognised; any other value enables nothing.
   */
  private void enableAppserverProfiles(String appserver)
  {
    if ( appserver.equals("weblogic") )
    {
      enableWebLogic = true;
    }
    else if ( appserver.equals("websphere") )
    {
      enableWebSphere = true;
    }
  }
  public static boolean isWebLogicEnabled()
  {
    return enableWebLogic;
  }
  public static boolean isWebSphereEnabled()
  {
    return enableWebSphere;
  }
  
  private java.util.List errorMsgList = null;
  
  public java.util.List getErrorMessages()
  {
    if ( errorMsgList == null )
    {
      errorMsgList = new java.util.ArrayList();
    }
    return errorMsgList;
  }

  public boolean hasErrorMessage()
  {
    return ( ( errorMsgList != null ) && ( errorMsgList.size() > 0 ) );
  }

  public void clearErrorMessages()
  {
    if ( errorMsgList == null )
    {
      errorMsgList = new java.util.ArrayList();
    }
    else
    {
      errorMsgList.clear();
    }
  }
  /**
   * Messages are joined in list order, each followed by a newline; an empty list gives "".
   */
  public String getFullErrorMessage()
  {
    if ( errorMsgList == null )
    {
      errorMsgList = new java.util.ArrayList();
    }
    StringBuffer msg = new StringBuffer();
    for ( int i = 0; i < errorMsgList.size(); i++ )
    {
      msg.append(errorMsgList.get(i));
      msg.append('\n');
    }

    return msg.toString();
  }
  private void prependErrorMessage(String msg)
  {
    if ( errorMsgList == null )
    {
      errorMsgList = new java.util.ArrayList();
    }
    errorMsgList.add(0, msg);
  }
  private void addErrorMessage(String msg)
  {
    if ( errorMsgList == null )
    {
      errorMsgList = new java.util.ArrayList();
    }
    errorMsgList.add(msg);
  }
  //Static utility methods
  public static String mapOsName(String osName)
  {
    String mappedName = osName.toLowerCase();
    if ( mappedName.indexOf("windows") != -1 )
    {
      mappedName = "windows";
    }
    else if ( mappedName.indexOf("sunos") != -1 )
    {
      mappedName = "solaris";
    }
    else if ( mappedName.indexOf("hp-ux") != -1 )
    {
      mappedName = "hpux";
    }
    else if ( mappedName.indexOf("z/os") != -1 )
    {
      mappedName = "os/390";
    }
    return mappedName;
  }
}
