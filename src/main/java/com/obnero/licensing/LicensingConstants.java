/*
 * Property keys and fixed values that the licensing code looks up in license properties, plus the
 * licensing version in string and numeric form.
 */
package com.obnero.licensing;

public class LicensingConstants {

  /** Licensing version as a string */
  public static final String LICENSING_VERSION_STRING = "3.1";
  public static final double LICENSING_VERSION_DOUBLE = 3.1;

  /** Text from the license file */
  public static final String TEXT_UNLIMITED = "(unlimited)";

  /**
   * validateOperatingSystem treats any OS value containing this text, after lowercasing, as valid
   * on every platform.
   */
  public static final String TEXT_ANY = "(any)";
  public static final String TEXT_NEVER = "(never)";
  public static final String TEXT_UNKNOWN = "(unknown)";
  /**
   * OS names are lowercase because validateOperatingSystem lowercases the licensed value before
   * comparing it to Platform.getOSName().
   */
  public static final String TEXT_WINDOWS_NT = "windows nt";
  public static final String TEXT_WINDOWS_2000 = "windows 2000";
  public static final String TEXT_SOLARIS = "solaris";
  public static final String TEXT_SUNOS = "sunos";
  public static final String TEXT_LINUX = "linux";
  public static final String TEXT_AIX = "aix";
  public static final String TEXT_HPUX = "hp-ux";
  public static final String TEXT_HOSTS = "hosts";
  public static final String TEXT_EXPIRY_DATE = "expiry";
  /**
   * validate fails a license that lacks this key, and Licenses uses its value as the map key.
   */
  public static final String TEXT_SERIAL_NUMBER = "serial_number";
  public static final String TEXT_OPERATING_SYSTEM = "os";
  public static final String TEXT_EVALUATION = "eval";
  public static final String TEXT_LICENSE_VERSION = "license_version";
  /**
   * validate treats any key containing this text as the signature, leaving it out of the signed
   * data and verifying against its value.
   */
  public static final String TEXT_SIGNATURE = "obnero.license.signature";

  /** keyword in terms of licensing version */
  public static final String TEXT_LICENSING_VERSION = "obnero.license.version";

  public static final String TEXT_MAXIMUM_USERS = "maximum_users";
  public static final String TEXT_PRIMARY_HOST = "server.primary.host";
  public static final String TEXT_BACKUP_HOST = "server.backup.host";
  /**
   * validate also fails a license that lacks this key.
   */
  public static final String TEXT_PRODUCT = "product";
  public static final String TEXT_PRODUCTS = "products";
  public static final String TEXT_POLICY = "policy";
  public static final String TEXT_SOURCE_CODE = "source.code";

  /** keyword for the lease length */
  public static final String TEXT_LEASE_LENGTH = "lease_length";

  public static final String TEXT_TYPE = "type";

  public static final String TEXT_OEM = "oem";

  public static final String TEXT_ARCHITECTURE = "architecture";

  /** CPU count check attribute flag */
  public static final String KEY_ENABLE_NUM_CPUS = "obnero.req.cpu_count";
}
