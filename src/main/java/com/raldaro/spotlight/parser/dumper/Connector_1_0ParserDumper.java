/*
 * Prints a tree of data objects from Connector_1_0Parser to standard output as an indented text
 * outline, one static method per data type. Each method prints its type name at the indent it was
 * given. It then prints the id attribute and either the element's PCDATA text or its child
 * elements, all one level deeper, calling the child type's own dump method. Children that return
 * null are skipped, and array-valued children are printed element by element. No state is kept
 * between calls, and each block of output ends with a blank line.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.Connector_1_0Parser.*;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance, and any
 * method can be called directly on a subtree.
 */
public class Connector_1_0ParserDumper
{

  /**
   * Prints an authentication mechanism's id, then its description, mechanism type and credential
   * interface in that fixed order, with each child printed only when present. data must be
   * non-null, because getId is called on it before anything else.
   */
  public static void dumpAuthenticationMechanism( AuthenticationMechanismData data, String indent )
  {
    System.out.print( indent );
    // Java strings are immutable, so this rebinds only the local parameter and the caller's indent
    // is unchanged. For example, a caller passing "" gets the header at column 0, the id line at 4
    // spaces, and a nested DescriptionData header at 4 with its own id at 8.
    indent += "    ";
    System.out.println( "AuthenticationMechanismData:" );
    // The deeper indent is printed before the attribute line, so the id reads as belonging under
    // the header printed just above it.
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    // An absent optional child produces no output at all, not even its header, so a missing
    // element and an empty one can be told apart in the dump.
    if ( data.getDescription( ) != null ) 
    {
      dumpDescription( data.getDescription( ), indent );
    }
    if ( data.getAuthenticationMechanismType( ) != null ) 
    {
      dumpAuthenticationMechanismType( data.getAuthenticationMechanismType( ), indent );
    }
    if ( data.getCredentialInterface( ) != null ) 
    {
      dumpCredentialInterface( data.getCredentialInterface( ), indent );
    }
    // Every nested dump also prints its own trailing blank line, so a block whose last child was
    // printed ends with two consecutive blank lines.
    System.out.println( );
  }
  /**
   * Leaf form shared by most methods below: a header, then the id and the PCDATA text at one level
   * deeper, with no children to visit.
   */
  public static void dumpAuthenticationMechanismType( AuthenticationMechanismTypeData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "AuthenticationMechanismTypeData:" );
    System.out.print( indent );
    // String concatenation turns a null id into the text "null" rather than throwing, and the same
    // holds for the PCDATA line below.
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Visits description, name, type and value in that order. Each is optional and each is printed
   * through the matching leaf method at the deeper indent.
   */
  public static void dumpConfigProperty( ConfigPropertyData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConfigPropertyData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    if ( data.getDescription( ) != null ) 
    {
      dumpDescription( data.getDescription( ), indent );
    }
    if ( data.getConfigPropertyName( ) != null ) 
    {
      dumpConfigPropertyName( data.getConfigPropertyName( ), indent );
    }
    if ( data.getConfigPropertyType( ) != null ) 
    {
      dumpConfigPropertyType( data.getConfigPropertyType( ), indent );
    }
    if ( data.getConfigPropertyValue( ) != null ) 
    {
      dumpConfigPropertyValue( data.getConfigPropertyValue( ), indent );
    }
    System.out.println( );
  }
  /**
   * Leaf printer for a config property name, reached from dumpConfigProperty.
   */
  public static void dumpConfigPropertyName( ConfigPropertyNameData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConfigPropertyNameData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  public static void dumpConfigPropertyType( ConfigPropertyTypeData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConfigPropertyTypeData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for a config property value. A null PCDATA still prints its line as "PCDATA:
   * null".
   */
  public static void dumpConfigPropertyValue( ConfigPropertyValueData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConfigPropertyValueData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * The five leaf methods from here through dumpConnectionfactoryInterface are reached only from
   * dumpResourceadapter, going by the calls shown here.
   */
  public static void dumpConnectionImplClass( ConnectionImplClassData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConnectionImplClassData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  public static void dumpConnectionInterface( ConnectionInterfaceData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConnectionInterfaceData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  public static void dumpConnectionfactoryImplClass( ConnectionfactoryImplClassData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConnectionfactoryImplClassData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  public static void dumpConnectionfactoryInterface( ConnectionfactoryInterfaceData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConnectionfactoryInterfaceData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Widest parent: up to nine optional children, printed in the order of the if-blocks below.
   * Reordering these blocks changes the order of the output lines but nothing else.
   */
  public static void dumpConnector( ConnectorData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ConnectorData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    // Each child is fetched twice, once for the null test and once for the call, so both calls
    // must return the same object for the printed value to match the test.
    if ( data.getDisplayName( ) != null ) 
    {
      dumpDisplayName( data.getDisplayName( ), indent );
    }
    if ( data.getDescription( ) != null ) 
    {
      dumpDescription( data.getDescription( ), indent );
    }
    if ( data.getIcon( ) != null ) 
    {
      dumpIcon( data.getIcon( ), indent );
    }
    if ( data.getVendorName( ) != null ) 
    {
      dumpVendorName( data.getVendorName( ), indent );
    }
    if ( data.getSpecVersion( ) != null ) 
    {
      dumpSpecVersion( data.getSpecVersion( ), indent );
    }
    if ( data.getEisType( ) != null ) 
    {
      dumpEisType( data.getEisType( ), indent );
    }
    if ( data.getVersion( ) != null ) 
    {
      dumpVersion( data.getVersion( ), indent );
    }
    if ( data.getLicense( ) != null ) 
    {
      dumpLicense( data.getLicense( ), indent );
    }
    // The resource adapter is printed last, and it carries the deepest subtree, including the
    // repeated config, authentication and permission entries.
    if ( data.getResourceadapter( ) != null ) 
    {
      dumpResourceadapter( data.getResourceadapter( ), indent );
    }
    System.out.println( );
  }
  /**
   * Leaf printer reached from dumpAuthenticationMechanism.
   */
  public static void dumpCredentialInterface( CredentialInterfaceData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "CredentialInterfaceData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Shared by four parents (connector, config property, authentication mechanism, license and
   * security permission), so its output always appears at the indent of whichever parent called
   * it.
   */
  public static void dumpDescription( DescriptionData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "DescriptionData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  public static void dumpDisplayName( DisplayNameData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "DisplayNameData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for the EIS type, called from dumpConnector.
   */
  public static void dumpEisType( EisTypeData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "EisTypeData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Prints the small icon before the large icon. Either may be absent, in which case only the
   * header and id of the icon are shown.
   */
  public static void dumpIcon( IconData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "IconData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    if ( data.getSmallIcon( ) != null ) 
    {
      dumpSmallIcon( data.getSmallIcon( ), indent );
    }
    if ( data.getLargeIcon( ) != null ) 
    {
      dumpLargeIcon( data.getLargeIcon( ), indent );
    }
    System.out.println( );
  }
  public static void dumpLargeIcon( LargeIconData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "LargeIconData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Prints an optional description and then the license-required flag. The flag is shown as raw
   * PCDATA text and is not interpreted.
   */
  public static void dumpLicense( LicenseData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "LicenseData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    if ( data.getDescription( ) != null ) 
    {
      dumpDescription( data.getDescription( ), indent );
    }
    if ( data.getLicenseRequired( ) != null ) 
    {
      dumpLicenseRequired( data.getLicenseRequired( ), indent );
    }
    System.out.println( );
  }
  public static void dumpLicenseRequired( LicenseRequiredData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "LicenseRequiredData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for the managed connection factory class, the first child dumpResourceadapter
   * visits.
   */
  public static void dumpManagedconnectionfactoryClass( ManagedconnectionfactoryClassData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ManagedconnectionfactoryClassData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for reauthentication support. The value is printed exactly as parsed, with no
   * conversion to a boolean.
   */
  public static void dumpReauthenticationSupport( ReauthenticationSupportData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ReauthenticationSupportData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Prints seven optional single children in fixed order, then three repeated children. Each
   * array's elements are printed in index order, all at the same deeper indent.
   */
  public static void dumpResourceadapter( ResourceadapterData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "ResourceadapterData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    if ( data.getManagedconnectionfactoryClass( ) != null ) 
    {
      dumpManagedconnectionfactoryClass( data.getManagedconnectionfactoryClass( ), indent );
    }
    if ( data.getConnectionfactoryInterface( ) != null ) 
    {
      dumpConnectionfactoryInterface( data.getConnectionfactoryInterface( ), indent );
    }
    if ( data.getConnectionfactoryImplClass( ) != null ) 
    {
      dumpConnectionfactoryImplClass( data.getConnectionfactoryImplClass( ), indent );
    }
    if ( data.getConnectionInterface( ) != null ) 
    {
      dumpConnectionInterface( data.getConnectionInterface( ), indent );
    }
    if ( data.getConnectionImplClass( ) != null ) 
    {
      dumpConnectionImplClass( data.getConnectionImplClass( ), indent );
    }
    if ( data.getTransactionSupport( ) != null ) 
    {
      dumpTransactionSupport( data.getTransactionSupport( ), indent );
    }
    if ( data.getReauthenticationSupport( ) != null ) 
    {
      dumpReauthenticationSupport( data.getReauthenticationSupport( ), indent );
    }
    // getConfigPropertyArray must return a non-null array and every element must be non-null,
    // since only the elements' getters are called. An empty array prints nothing for this child.
    ConfigPropertyData[] configProperty = data.getConfigPropertyArray( );
    for ( int i=0; i<configProperty.length; i++ ) { 
    dumpConfigProperty( configProperty[i], indent );
    }
    // Authentication mechanisms come after all config properties, so entries of different types
    // never interleave in the output.
    AuthenticationMechanismData[] authenticationMechanism = data.getAuthenticationMechanismArray( );
    for ( int i=0; i<authenticationMechanism.length; i++ ) { 
    dumpAuthenticationMechanism( authenticationMechanism[i], indent );
    }
    // Security permissions are printed last. Each element goes through dumpSecurityPermission,
    // which may nest a description and a spec one level deeper still.
    SecurityPermissionData[] securityPermission = data.getSecurityPermissionArray( );
    for ( int i=0; i<securityPermission.length; i++ ) { 
    dumpSecurityPermission( securityPermission[i], indent );
    }
    System.out.println( );
  }
  /**
   * Prints an optional description, then the permission spec, both one level below this header.
   */
  public static void dumpSecurityPermission( SecurityPermissionData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "SecurityPermissionData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    if ( data.getDescription( ) != null ) 
    {
      dumpDescription( data.getDescription( ), indent );
    }
    if ( data.getSecurityPermissionSpec( ) != null ) 
    {
      dumpSecurityPermissionSpec( data.getSecurityPermissionSpec( ), indent );
    }
    System.out.println( );
  }
  /**
   * Leaf printer for the permission spec. The spec text is echoed as-is on the PCDATA line.
   */
  public static void dumpSecurityPermissionSpec( SecurityPermissionSpecData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "SecurityPermissionSpecData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer reached only through dumpIcon.
   */
  public static void dumpSmallIcon( SmallIconData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "SmallIconData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for the spec version, called from dumpConnector after the vendor name.
   */
  public static void dumpSpecVersion( SpecVersionData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "SpecVersionData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for transaction support, visited by dumpResourceadapter after the connection
   * implementation class.
   */
  public static void dumpTransactionSupport( TransactionSupportData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "TransactionSupportData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for the vendor name. With a top-level indent of "", its id and PCDATA lines start
   * at 8 spaces, because dumpConnector already added 4.
   */
  public static void dumpVendorName( VendorNameData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "VendorNameData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  /**
   * Leaf printer for the version element, printed by dumpConnector between the EIS type and the
   * license.
   */
  public static void dumpVersion( VersionData data, String indent )
  {
    System.out.print( indent );
    indent += "    ";
    System.out.println( "VersionData:" );
    System.out.print( indent );
    System.out.println( "Attribute id = " + data.getId( ) );
    System.out.print( indent );
    System.out.println( "PCDATA: " + data.getPCDATA( ) );
    System.out.println( );
  }
  }
