package com.obnero.licensing;

import com.obnero.licensing.util.Debug;
import com.obnero.licensing.util.Platform;
import com.obnero.licensing.util.PropertyUtils;
import com.obnero.licensing.util.StringIterator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A LicenseProperties class has methods for reading license properties in various sources and for
 * validating the properties.
 */
public final class LicenseProperties {
  /**
   * Status codes returned by validateOperatingSystem, validateHost and validateHostInfo; 1 to 4
   * are outcomes of a check, 11 and up mean the check could not be made.
   */
  public static final int VALID = 1;
  public static final int HOSTNAME_INVALID = 2;
  public static final int NUMBER_CPU_EXCEEDED = 3;
  public static final int OS_INVALID = 4;
  public static final int NULL_PARAMETER = 11;
  public static final int HOSTS_PROPERTY_NOT_FOUND = 12;
  public static final int GETLOCALHOST_FAILED = 13;
  public static final int OS_PROPERTY_NOT_FOUND = 14;
  public static final int UNABLE_TO_IDENTIFY_OS = 15;
  // Special files extension: all license files will end up with this name
  private static final String EXTENSION = ".license";
  // separates the host name from the CPU count in a host entry
  private static final char COLON_SEPARATOR = ':';
  /**
   * Raw map of property names to String values; its sorted name+value pairs, minus the signature
   * entry, are what the signature covers.
   */
  private HashMap properties;
  private boolean fValid = false;
  /**
   * Set by the first validate(); from then on every loading or setting method throws
   * IllegalStateException, so the signed contents cannot change after a result is cached.
   */
  private boolean everValidated = false;
  private String errorMessage = null;

  /** Creates an empty LicenseProperties. */
  public LicenseProperties() {
    properties = new HashMap();
  }

  /**
   * This method takes a string and converts it to a filename ending in .license. If the filename
   * has an extension, it is replaced by .license; otherwise .license is appended.
   */
  public static String getStandardFilename(String filename) {

    // A name that already ends in .license is returned as is; otherwise only the text after the
    // last dot is replaced, e.g. "app.tar" becomes "app.license" and "app" becomes "app.license".
    String retStr = filename;
    if (!filename.endsWith(EXTENSION)) {
      // The last dot anywhere in the string counts, so a dot in a directory name with no extension
      // in the file name itself is replaced too.
      int idx = filename.lastIndexOf(".");
      if (idx == -1) {
        retStr = new StringBuffer().append(filename).append(EXTENSION).toString();
      } else {
        retStr =
            new StringBuffer()
                .append(filename.substring(0, idx))
                .append(EXTENSION)
                .toString(); // .exe, .tar, etc.
      }
    }

    return retStr;
  }

  /**
   * Replaces all current properties with the stream contents and validates them at once, so a
   * successful load also makes the instance read-only.
   */
  private synchronized void load(InputStream isr) throws IOException, InvalidLicenseException {

    if (everValidated) {
      throw new IllegalStateException("The license can not be loaded: it was already validated");
    }

    // Clearing first means a failed or partial read never mixes old and new properties.
    this.properties.clear();
    if (Platform.isAscii()) {
      PropertyUtils.loadFromReader(properties, new InputStreamReader(isr, "8859_1"));
    } else {
      // not ascii, byte-read the stream in for non-ascii-character encoding
      // first handle as 8859_1, if license version does not exist, redo in
      // platform_default_encoding.
      byte[] bytes = loadStream(isr);
      PropertyUtils.loadFromReader(properties, new InputStreamReader(new ByteArrayInputStream(bytes), "8859_1"));
      // The licensing version key serves as the marker of a correct decode; without it the same
      // bytes are parsed again in the platform default encoding.
      if (!properties.containsKey(LicensingConstants.TEXT_LICENSING_VERSION)) {
        properties.clear();
        PropertyUtils.loadFromReader(properties, new InputStreamReader(new ByteArrayInputStream(bytes)));
      }
    }

    // Validation runs even when it fails, so everValidated is set and the instance cannot be
    // reloaded after a rejected license.
    if (!validate()) {
      throw new InvalidLicenseException(errorMessage);
    }
  }

  /**
   * Load the license in this application from an InputStream. The InputStream is encoded in
   * 8859_1.
   *
   * @param inputstream The input stream from which to load the license.
   * @exception IOException An I/O error occurred while loading the passed in inputstream.
   * @exception InvalidLicenseException The license could not be loaded.
   */
  public void loadFromStream(InputStream inputstream) throws IOException, InvalidLicenseException {
    load(inputstream);
  }

  /**
   * Load the license properties from the class path. The file is loaded using the resource methods
   * of Class.
   *
   * @param name The class path resource to find.
   * @exception IOException An I/O error occurred while loading the stream.
   * @exception InvalidLicenseException The license could not be loaded.
   */
  public void loadFromClasspath(String name) throws IOException, InvalidLicenseException {
    // getResourceAsStream returns null for a missing resource, and load is then handed null.
    InputStream stream = getClass().getResourceAsStream(name);
    // The stream is not closed if load throws, here and in the other load methods.
    load(stream);
    stream.close();
  }

  /**
   * Read the license properties from a URL. The name is assumed to be the name of a URL that can be
   * understood by <code>URL</code>.
   *
   * @param url The URL that points to the license.
   * @exception IOException An I/O error occurred while loading the stream.
   * @exception InvalidLicenseException The license could not be loaded.
   */
  public void loadFromURL(URL url) throws IOException, InvalidLicenseException {
    InputStream stream = url.openStream();
    load(stream);
    stream.close();
  }

  /**
   * Read the license properties from a file on disk. The file is loaded using a File
   * InputStreamReader in that InputStream.
   *
   * @param inputFile The inputfile from which to load the license.
   * @exception IOException An I/O error occurred while loading the <code>inputFile</code>.
   * @exception InvalidLicenseException The license could not be loaded.
   */
  public void loadFromFile(File inputFile) throws IOException, InvalidLicenseException {
    FileInputStream stream = new FileInputStream(inputFile);
    load(stream);
    stream.close();
  }

  /**
   * Set the license properties from a Map for validation.
   *
   * @param properties A Map of license properties.
   */
  public synchronized void loadFromMap(Map properties) {

    if (everValidated) {
      throw new IllegalStateException("The license can not be loaded: it was already validated");
    }

    this.properties.clear();
    this.properties.putAll(properties);
  }

  /**
   * This method writes the contents of the license to an OutputStream.
   *
   * @param out a stream to write the license to
   * @exception IOException An error occurred when writing to the output stream.
   */
  public void store(OutputStream out) throws IOException {
    // OutputStreamWriter uses the platform default encoding here, while loading reads 8859_1
    // first.
    PropertyUtils.writeToWriter(properties, new OutputStreamWriter(out));
  }

  /**
   * This method writes the contents of the license to a Writer.
   *
   * @param out a Writer to which to write the license
   * @exception IOException An error occurred when writing to the output stream.
   */
  public void store(Writer out) throws IOException {
    PropertyUtils.writeToWriter(properties, out);
  }

  /**
   * add a license property. This is not permitted once the properties have been validated.
   *
   * @param key the property key.
   * @param value the property value.
   */
  public void setProperty(String key, String value) {
    if (everValidated) {
      throw new IllegalStateException("The license can not be changed: it was already validated");
    }

    properties.put(key, value);
  }

  /**
   * Determine if the license is valid. The license is validated the first time this method is
   * called, later calls return the stored result.
   */
  public boolean isValid() {
    // The first call freezes the license; later calls return the stored result even if validation
    // failed.
    if (!everValidated) {
      validate();
    }
    return fValid;
  }

  /**
   * This method returns the error message (if any) produced by the most recent validation.
   *
   * @return error message from validation. It is empty if the license was valid and null if the
   *     license has not been validated yet.
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Return the number of properties in this representation.
   *
   * @return the number of property entries.
   */
  public int size() {
    return properties.size();
  }

  /**
   * Return an Enumeration over all the property keys.
   *
   * @return an Enumeration of property names
   */
  public Enumeration keys() {
    return Collections.enumeration(properties.keySet());
  }

  /**
   * Return an iterator over all the properties. The Iterator is unmodifiable.
   *
   * @return an Iterator of property entries
   */
  public Iterator getProperties() {
    // The wrapper blocks remove through the iterator and setValue on its entries.
    return Collections.unmodifiableMap(properties).entrySet().iterator();
  }

  /**
   * Return if this representation contains <code>key</code>.
   *
   * @param key the property key to check if present.
   * @return true if this key maps to a value in this representation.
   */
  public boolean containsKey(String key) {
    return properties.containsKey(key);
  }

  /**
   * Returns the value of the specified <code>key</code>.
   *
   * @param key the property key to retrieve.
   * @return the value assigned the key property.
   */
  public String getProperty(String key) {
    return (String) properties.get(key);
  }

  public String getProduct() {
    return (String) properties.get(LicensingConstants.TEXT_PRODUCT);
  }

  public String getSerialNumber() {
    return (String) properties.get(LicensingConstants.TEXT_SERIAL_NUMBER);
  }

  public String getMaximumUsers() {
    return (String) properties.get(LicensingConstants.TEXT_MAXIMUM_USERS);
  }

  public String getType() {
    return (String) properties.get(LicensingConstants.TEXT_TYPE);
  }

  public String getOs() {
    return (String) properties.get(LicensingConstants.TEXT_OPERATING_SYSTEM);
  }

  /**
   * Method: containsProduct() Description: This method checks if a given key (based on name and
   * version) is contained in the license.
   *
   * @param name java.lang.String Name of product to check for. Example: "Elf" or
   *     "foo.Product.module".
   * @param version java.lang.String Version of product to check for. Example: "(any)" "4.0" "5.1"
   *     "6.0_EAP"
   * @return boolean True -- license contains key formed by name + version. False -- license does
   *     not contain key formed by name + version.
   */
  boolean containsProduct(String name, String version) {
    // product.version key combination to search for
    String keyCombo = getProductString(name, version);
    if (keyCombo == null) {
      return false;
    }

    // for each key
    Iterator keys = properties.keySet().iterator();
    while (keys.hasNext()) {
      // Substring match: "foo.5" also matches a key such as "foo.5.2.hosts" or "xfoo.5", so a
      // product name need not begin the key.
      if (((String) keys.next()).indexOf(keyCombo) != -1) {
        return true;
      }
    }

    // Didn't find the key
    return false;
  }

  /**
   * Blank or whitespace-only values count as absent, so a key set to "" is not treated as an
   * evaluation copy.
   */
  private String getExpiryDateString(String key) {
    if (key == null) {
      return null;
    }

    String expiryDateStr = (String) properties.get(key);
    if (expiryDateStr != null) {
      expiryDateStr = expiryDateStr.trim();
      if (expiryDateStr.length() == 0) {
        expiryDateStr = null;
      }
    }

    return expiryDateStr;
  }

  /**
   * This return a boolean to indicate if this was set up as an evaluation copy for a specific
   * product.
   *
   * @param key property key for a specific product
   */
  public boolean isEvalCopy(String key) {
    return (getExpiryDateString(key) != null);
  }

  /**
   * This method returns true if the "eval" date in the license has expired. If there is not an eval
   * date, then false is returned because the date can not be expired.
   *
   * @param key property key for a specific product
   */
  public boolean isDateExpired(String key) {

    // isn't set an "eval" copy. so can't have "expiry" date.
    if (getExpiryDateString(key) == null) {
      return false;
    }

    // The untrimmed value is parsed here although the null check used the trimmed one.
    long expiryTime = PropertyUtils.parseShortDate((String) properties.get(key));
    // A parse result of zero or less counts as expired, so an unreadable date never extends the
    // evaluation period.
    return (expiryTime <= 0 || expiryTime <= System.currentTimeMillis());
  }

  /**
   * Validate the operating system for run time environment of this applet/application. Returns one
   * of the status codes defined in this class.
   *
   * @param key property key for a specific product
   */
  public int validateOperatingSystem(String key) {
    if (key == null) {
      return NULL_PARAMETER;
    }

    String licensedOperatingSystem = (String) properties.get(key);
    if (licensedOperatingSystem == null) {
      Debug.println(
          "LicenseProperties",
          "validateOperatingSystem(): Unable to get OS from license properties file.");
      return OS_PROPERTY_NOT_FOUND;
    }

    // Lower-cased so that Platform.getOSName() values can be compared with equals; "(any)"
    // anywhere in the list accepts every OS.
    licensedOperatingSystem = licensedOperatingSystem.toLowerCase();

    // Check if "(any)" is contained in the line.
    if (licensedOperatingSystem.indexOf(LicensingConstants.TEXT_ANY, 0) >= 0) {
      return VALID;
    }

    String actualOperatingSystem = Platform.getOSName();
    if (actualOperatingSystem == null) {
      return UNABLE_TO_IDENTIFY_OS;
    }

    Debug.println(
        "LicenseProperties",
        new StringBuffer()
            .append("validateOperatingSystem(): actualOS = ")
            .append(actualOperatingSystem)
            .toString());

    StringIterator stringIterator = new StringIterator(licensedOperatingSystem);
    String tempOS;

    // Process the licensed operating systems in properties
    while (stringIterator.hasNext()) {
      tempOS = (String) stringIterator.next();
      Debug.println(
          "LicenseProperties",
          new StringBuffer()
              .append("validateOperatingSystem(): licensed OS = ")
              .append(tempOS)
              .toString());

      // Case sensitive check (strings should already have been converted to
      // lower case).
      if (tempOS.equals(actualOperatingSystem)) {
        return VALID;
      }
    }

    return OS_INVALID;
  }

  /**
   * Validate the host for run time environment of this applet/application. Returns one of the
   * status codes defined in this class.
   *
   * @param key property key for a specific product
   */
  public int validateHost(String key) {
    if (key == null) {
      return NULL_PARAMETER;
    }

    String hosts = (String) properties.get(key);
    if (hosts == null) {
      return HOSTS_PROPERTY_NOT_FOUND;
    }

    StringIterator stringIterator = new StringIterator(hosts);
    // An empty host list leaves the code at 0, which matches none of the status constants.
    int errorCode = 0;
    // Process the hosts keys in properties
    while (stringIterator.hasNext()) {
      errorCode = validateHostInfo((String) stringIterator.next());
      // A host match with too few licensed CPUs stops the search too, so a later entry for the
      // same host cannot override it; other failures go on to the next entry and the last one's
      // code is returned.
      if (errorCode == VALID || errorCode == NUMBER_CPU_EXCEEDED) {
        break;
      }
    }
    return errorCode;
  }

  /**
   * Validate a single host entry against the local host. Returns one of the status codes defined
   * in this class.
   *
   * @param hostInfo a host entry of the form host or host:number
   */
  private int validateHostInfo(String hostInfo) {
    if (hostInfo == null) {
      return NULL_PARAMETER;
    }

    // Exact, case-sensitive comparison; "(UNLIMITED)" or the value with spaces around it is
    // treated as a host name.
    if (hostInfo.compareTo(LicensingConstants.TEXT_UNLIMITED) == 0) {
      return VALID;
    }

    String numberCPU = null;
    String nameLicensedHost = null;
    String nameLocalHost = null;

    // Format: host:number
    int index = hostInfo.lastIndexOf(COLON_SEPARATOR);
    // A colon at position 0 is not a separator, so ":4" is taken whole as a host name.
    if (index > 0) {
      nameLicensedHost = hostInfo.substring(0, index).trim().toLowerCase();
      numberCPU = hostInfo.substring(index + 1, hostInfo.length()).trim();
      Debug.println(
          "LicenseProperties",
          new StringBuffer()
              .append("validateHostInfo(): nameLicensedHost = ")
              .append(nameLicensedHost)
              .append(", numberCPU = ")
              .append(numberCPU)
              .toString());
    } else {
      nameLicensedHost = hostInfo.toLowerCase();
      Debug.println(
          "LicenseProperties",
          new StringBuffer()
              .append("validateHostInfo(): nameLicensedHost = ")
              .append(nameLicensedHost)
              .toString());
    }

    InetAddress[] localHost;
    // First get all addresses of the local host
    try {
      // The local address is resolved back through getAllByName to collect every address the host
      // has, so a licensed name resolving to any of them matches.
      nameLocalHost = (InetAddress.getLocalHost()).getHostAddress();
      localHost = InetAddress.getAllByName(nameLocalHost);
    } catch (UnknownHostException exc) {
      Debug.println(
          "LicenseProperties",
          new StringBuffer()
              .append("validateHostInfo(): UnknownHostException ")
              .append(exc.getMessage())
              .toString());
      return GETLOCALHOST_FAILED;
    }

    // Second in License properties
    InetAddress licensedHost;
    try {
      licensedHost = InetAddress.getByName(nameLicensedHost);
      if (licensedHost != null) {
        Debug.println(
            "LicenseProperties",
            new StringBuffer().append("licensedHost=").append(licensedHost.toString()).toString());
      } else {
        return HOSTNAME_INVALID;
      }
    } catch (UnknownHostException exc1) {
      return HOSTNAME_INVALID;
    }

    for (int i = 0; i < localHost.length; i++) {
      // InetAddress.equals compares addresses, not names, so an alias or numeric form of the local
      // host also matches.
      if (licensedHost.equals(localHost[i])) {
        // check if number of Processors matches or is less than the actual # of CPUs
        if (numberCPU != null) {
          try {
            if (isNumberProcessorsValid(Integer.parseInt(numberCPU))) {
              return VALID;
            } else {
              return NUMBER_CPU_EXCEEDED;
            }
          } catch (NumberFormatException exc2) {
            Debug.println(
                "LicenseProperties",
                new StringBuffer()
                    .append("CPU count parse error: ")
                    .append(numberCPU)
                    .toString());
            // A count that is not a number is reported as exceeded and stops validateHost from
            // trying later entries.
            return NUMBER_CPU_EXCEEDED;
          }
        }
        return VALID;
      }
    }

    return HOSTNAME_INVALID;
  }

  /**
   * Returns true if the specified number of processors is valid.
   *
   * @param numberProc Number of processors
   * @return True or false is returned.
   */
  private static boolean isNumberProcessorsValid(int numberProc) {
    // The licensed count must be at least the machine's processor count, e.g. host:2 fails on a
    // 4-CPU machine.
    return (numberProc >= Platform.getNumberProcessors());
  }

  /**
   * Returns true if the license signature and required properties are valid. It also leaves the
   * error message in errorMessage
   */
  private boolean validate() {
    // Starts as false so that any exception, or a missing signature entry, leaves the license
    // invalid.
    fValid = false;
    StringBuffer errorString = new StringBuffer(256);

    try {
      // sort all property names and generate the signable block
      Iterator keys = properties.keySet().iterator();
      String[] propertyNames = new String[properties.size()];
      int i = 0;

      // Collect property names
      String signatureKey = null;
      while (keys.hasNext()) {
        String key = (String) keys.next();

        // the signature key is left out of the signed data
        if (key.indexOf(LicensingConstants.TEXT_SIGNATURE) == -1) {
          propertyNames[i] = key;
        } else {
          // The signature slot becomes "" so the array keeps its size; "" sorts first and is
          // skipped below, but it is still passed into the signed block.
          propertyNames[i] = "";
          signatureKey = key;
        }
        i++;
      }

      // sort them
      StringSort.sort(propertyNames);

      // concatenate name and value
      for (i = 0; i < propertyNames.length; i++) {
        if (!propertyNames[i].equals("")) {
          // Name and value are joined with no separator, e.g. "product" + "Elf" gives
          // "productElf".
          propertyNames[i] =
              new StringBuffer().append(propertyNames[i]).append(getProperty(propertyNames[i])).toString();
        }
      }

      // validate signature
      if (signatureKey != null) {
        fValid = ValidateSignature.validateSignature(propertyNames, getProperty(signatureKey));
      }
    } catch (RuntimeException e) {
      Debug.println(
          "LicenseProperties",
          new StringBuffer().append("validate(): RuntimeException caught -- ").append(e.getMessage()).toString());
    } catch (UnsupportedEncodingException e) {
      Debug.println(
          "LicenseProperties",
          new StringBuffer()
              .append("validate(): UnsupportedEncodingException caught -- ")
              .append(e.getMessage())
              .toString());
    }

    if (!fValid) {
      errorString.append("Invalid Digital Signature");
    }

    // Require the Serial No in the licence
    if (getProperty(LicensingConstants.TEXT_SERIAL_NUMBER) == null) {
      // Append a comma if something already in buffer.
      if (errorString.length() != 0) {
        // Each missing required property is added to the message, even when the signature already
        // failed.
        errorString.append(",");
      }
      errorString.append("Serial Number Property not specified");
      fValid = false;
    }

    // Require the Product Names in the licence
    if (getProperty(LicensingConstants.TEXT_PRODUCT) == null) {
      // Append a comma if something already in buffer.
      if (errorString.length() != 0) {
        errorString.append(",");
      }
      errorString.append("Product Property not specified");
      fValid = false;
    }

    errorMessage = errorString.toString();
    // Set whether or not the license passed, so later setProperty and load calls are refused in
    // both cases.
    everValidated = true;

    return fValid;
  }

  /**
   * Method: getProductString() Description: This method creates a string for a given product (based
   * on name and version) in the license.
   *
   * @param name java.lang.String Name of product to check for. Example: "Elf" or
   *     "foo.Product.module".
   * @param version java.lang.String Version of product to check for. Example: "(any)" "(unknown)"
   *     "4.0" "5.1" "6.0_EAP"
   * @return java.lang.String Product name and version in string form
   */
  private static String getProductString(String name, String version) {
    // Both null gives null; only one non-null gives that one; both give "name.version", e.g.
    // "foo.Product" and "5.2" give "foo.Product.5.2".
    String returnValue = null;

    if (name != null) {
      returnValue = name;

      if (version != null) {
        // appends the name and version to get a product in the form:
        // Name.Version (foo.Product.5.2)
        returnValue = new StringBuffer().append(returnValue).append(".").append(version).toString();
      }
    } else if (version != null) {
      returnValue = version;
    }

    return returnValue;
  }

  private static byte[] loadStream(InputStream in) throws IOException {

    // Reads to end of stream; the stream is left open for the caller.
    ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
    byte[] buffer = new byte[1024];
    int n;

    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }

    return out.toByteArray();
  }

  /**
   * Returns the license properties as a string.
   *
   * @return a string of the properties map
   */
  public String toString() {
    return properties.toString();
  }
}
