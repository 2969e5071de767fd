/*
 * Reads an XML descriptor whose root element is connector and builds a tree of plain data objects
 * from it, which is returned inside a Map. A static tree of NodeDefn subclasses, rooted at
 * _TopNodeDefn, lists each element and the child elements it handles. Each parser instance wraps
 * that shared tree in its own StaticParseTree. During a parse, each element's Defn creates its
 * matching Data object in processAttributes and stores it with ps.setContext. Leaf Defns copy the
 * element's text into that object in processEnd, while composite Defns receive finished children
 * through processChildCompletion and attach them by tag name. The top node then puts the object it
 * receives into the Map given to parseTree.parse.
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements DescriptorParser for one element vocabulary. The two parse overloads differ only in
 * their source type, a byte stream or a character stream, and both hand a fresh result map to the
 * same StaticParseTree.
 */
public class Connector_1_0Parser implements DescriptorParser {
	/**
	 * Built once when the class loads and shared by every instance, because it is static. The Defn
	 * subclasses below declare no instance fields apart from their constant tag names, so
	 * everything built during a parse passes through the ParseState rather than through this tree.
	 */
	private static NodeDefn   parseTreeRoot = new _TopNodeDefn();
	/**
	 * Per-instance wrapper over the shared root. It is assigned in the constructor, so it is never
	 * null once construction has succeeded.
	 */
	private        StaticParseTree parseTree;
	
	
	/**
	 * A SAXException thrown while building the StaticParseTree propagates out of the constructor,
	 * so a caller gets a parser object only if its tree was built.
	 */
	public Connector_1_0Parser () throws SAXException
	{
		parseTree = new StaticParseTree(Connector_1_0Parser.parseTreeRoot);
	}

	/*
	 *  Return type: Map with the following fields;
     *      "connector": ConnectorData
	 */
	public Map parse (InputStream in) throws SAXException, java.io.IOException
	{
		// A new map on each call, so maps returned by earlier calls are never touched by later
		// parses. It is sized for the single entry that the top node adds for the root element.
		Map result = new HashMap(1);
		
		// The map goes in as the second argument. _TopNodeDefn.processChildCompletion casts
		// ps.getGlobalContext() to Map and puts into it, and that is how the root object reaches
		// this method. If reading or parsing throws, the exception propagates and no map is
		// returned.
		parseTree.parse(in, result);
		
		return result;
	}

	
	/*
	 *  Return type: Map with the following fields;
     *      "connector": ConnectorData
	 */
	public Map parse (Reader in) throws SAXException, java.io.IOException
	{
		// Same flow as the InputStream overload. A Reader supplies characters rather than bytes,
		// so the caller, not this method, has already chosen how the input was decoded.
		Map result = new HashMap(1);
		
		parseTree.parse(in, result);
		
		return result;
	}

////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: authentication-mechanism-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class AuthenticationMechanismData {
        /**
         * Value of the element's id attribute, as read in
         * AuthenticationMechanismDefn.processAttributes. It is assigned only in the constructor
         * and no setter exists, so it cannot change after creation.
         */
        private String id;
        /**
         * The three child fields are single-valued. Each stays null until its element is
         * delivered, and a repeated element replaces the earlier object instead of adding to it.
         */
        private DescriptionData description;
        private AuthenticationMechanismTypeData  authenticationMechanismType;
        private CredentialInterfaceData credentialInterface;
        
        /**
         * Private, so only code inside Connector_1_0Parser, meaning the Defn classes, can create
         * instances. Callers outside the class only receive these objects from a parse.
         */
        private AuthenticationMechanismData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public DescriptionData getDescription()
        {
           return description;
        }
        public AuthenticationMechanismTypeData getAuthenticationMechanismType()
        {
           return authenticationMechanismType;
        }
        public CredentialInterfaceData getCredentialInterface()
        {
           return credentialInterface;
        }

        /**
         * Package-private, and called from AuthenticationMechanismDefn.processChildCompletion.
         * Despite the add prefix these methods overwrite, so when two description children arrive,
         * the one delivered last is kept.
         */
        void addDescription(DescriptionData b)
        {
            description = b;
        }
        void addAuthenticationMechanismType(AuthenticationMechanismTypeData b)
        {
            authenticationMechanismType = b;
        }
        void addCredentialInterface(CredentialInterfaceData b)
        {
            credentialInterface = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: authentication-mechanism-type-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class AuthenticationMechanismTypeData {
        /**
         * The id comes from the element's id attribute. pcdata is filled from ps.getCharacters()
         * when the element ends.
         */
        private String id;
        private String pcdata;
        
        private AuthenticationMechanismTypeData (String id)
        {
            this.id = id;
        }
        
        /**
         * Returns null until setPCDATA runs in AuthenticationMechanismTypeDefn.processEnd. After a
         * parse it returns exactly what ps.getCharacters gave, because this class applies no
         * trimming or conversion.
         */
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        /**
         * Called once per element, from the matching Defn's processEnd, after all of the element's
         * text has been seen.
         */
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: config-property-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConfigPropertyData {
        /**
         * Fixed at construction from the id attribute that ConfigPropertyDefn reads.
         */
        private String id;
        private DescriptionData description;
        /**
         * Name, type and value are three separate leaf objects, each holding raw text. Nothing
         * here converts the value according to the type, so a caller that needs a typed value must
         * read the type string and do the conversion itself.
         */
        private ConfigPropertyNameData        configPropertyName;
        private ConfigPropertyTypeData        configPropertyType;
        private ConfigPropertyValueData        configPropertyValue;
        
        /**
         * Reachable only from inside the enclosing class. In the shown code only
         * ConfigPropertyDefn.processAttributes calls it.
         */
        private ConfigPropertyData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public DescriptionData getDescription()
        {
           return description;
        }
        public ConfigPropertyNameData getConfigPropertyName()
        {
           return configPropertyName;
        }
        public ConfigPropertyTypeData getConfigPropertyType()
        {
           return configPropertyType;
        }
        public ConfigPropertyValueData getConfigPropertyValue()
        {
           return configPropertyValue;
        }

        /**
         * Each of these setters replaces the field. For example, a config-property with two
         * config-property-value children keeps only the object delivered second, and the first is
         * dropped without any error.
         */
        void addDescription(DescriptionData b)
        {
            description = b;
        }
        void addConfigPropertyName(ConfigPropertyNameData b)
        {
            configPropertyName = b;
        }
        void addConfigPropertyType(ConfigPropertyTypeData b)
        {
            configPropertyType = b;
        }
        void addConfigPropertyValue(ConfigPropertyValueData b)
        {
            configPropertyValue = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: config-property-name-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConfigPropertyNameData {
        private String id;
        private String pcdata;
        
        /**
         * Like the other leaf Data classes, it holds just the id attribute and the element text.
         * Both fields stay null if the attribute or the text is absent, depending on what
         * ParseState returns.
         */
        private ConfigPropertyNameData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        /**
         * Set from ConfigPropertyNameDefn.processEnd, so the value is ready once the
         * config-property-name element has closed.
         */
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: config-property-type-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConfigPropertyTypeData {
        private String id;
        private String pcdata;
        
        /**
         * Created in ConfigPropertyTypeDefn.processAttributes with whatever ps.getStringAttribute
         * returned for "id". null is passed there as the second argument.
         */
        private ConfigPropertyTypeData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: config-property-value-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConfigPropertyValueData {
        private String id;
        private String pcdata;
        
        /**
         * One instance per config-property-value element. The owning ConfigPropertyData keeps only
         * the latest one.
         */
        private ConfigPropertyValueData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: connection-impl-class-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConnectionImplClassData {
        private String id;
        private String pcdata;
        
        /**
         * Holds the text of a connection-impl-class element. Any whitespace inside the element
         * stays as ps.getCharacters delivered it.
         */
        private ConnectionImplClassData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: connection-interface-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConnectionInterfaceData {
        private String id;
        private String pcdata;
        
        /**
         * Filled by ConnectionInterfaceDefn. Its text is stored as-is, with no check that it names
         * a loadable type.
         */
        private ConnectionInterfaceData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: connectionfactory-impl-class-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConnectionfactoryImplClassData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for connectionfactory-impl-class. It is attached to ResourceadapterData
         * through addConnectionfactoryImplClass.
         */
        private ConnectionfactoryImplClassData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: connectionfactory-interface-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConnectionfactoryInterfaceData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for connectionfactory-interface. A repeated element replaces the earlier one
         * in the owning ResourceadapterData.
         */
        private ConnectionfactoryInterfaceData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: connector-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ConnectorData {
        /**
         * The root object that the top node places in the result map. Its id comes from the
         * connector element's own id attribute.
         */
        private String id;
        /**
         * Each of the nine child fields is single-valued and stays null when its element is
         * absent, so callers must null-check each getter.
         */
        private DisplayNameData displayName;
        private DescriptionData description;
        private IconData icon;
        private VendorNameData vendorName;
        private SpecVersionData specVersion;
        private EisTypeData eisType;
        private VersionData version;
        private LicenseData license;
        /**
         * Holds the whole resourceadapter subtree, including its repeatable config-property,
         * authentication-mechanism and security-permission arrays.
         */
        private ResourceadapterData        resourceadapter;
        
        /**
         * Private. ConnectorDefn.processAttributes is the only shown caller, and it runs when the
         * connector start tag is read.
         */
        private ConnectorData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public DisplayNameData getDisplayName()
        {
           return displayName;
        }
        public DescriptionData getDescription()
        {
           return description;
        }
        public IconData getIcon()
        {
           return icon;
        }
        public VendorNameData getVendorName()
        {
           return vendorName;
        }
        public SpecVersionData getSpecVersion()
        {
           return specVersion;
        }
        public EisTypeData getEisType()
        {
           return eisType;
        }
        public VersionData getVersion()
        {
           return version;
        }
        public LicenseData getLicense()
        {
           return license;
        }
        public ResourceadapterData getResourceadapter()
        {
           return resourceadapter;
        }

        /**
         * All nine setters overwrite. For example, two version elements leave only the second
         * VersionData here.
         */
        void addDisplayName(DisplayNameData b)
        {
            displayName = b;
        }
        void addDescription(DescriptionData b)
        {
            description = b;
        }
        void addIcon(IconData b)
        {
            icon = b;
        }
        void addVendorName(VendorNameData b)
        {
            vendorName = b;
        }
        void addSpecVersion(SpecVersionData b)
        {
            specVersion = b;
        }
        void addEisType(EisTypeData b)
        {
            eisType = b;
        }
        void addVersion(VersionData b)
        {
            version = b;
        }
        void addLicense(LicenseData b)
        {
            license = b;
        }
        void addResourceadapter(ResourceadapterData b)
        {
            resourceadapter = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: credential-interface-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class CredentialInterfaceData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for credential-interface, and a child of authentication-mechanism. Only the
         * text and the id attribute are kept.
         */
        private CredentialInterfaceData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: description-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class DescriptionData {
        private String id;
        private String pcdata;
        
        /**
         * One shared type for every description element. Five parents (connector,
         * authentication-mechanism, config-property, license and security-permission) each keep at
         * most one DescriptionData.
         */
        private DescriptionData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        /**
         * Called from DescriptionDefn.processEnd no matter which parent element encloses the
         * description.
         */
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: display-name-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class DisplayNameData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for display-name, which only ConnectorDefn accepts as a child.
         */
        private DisplayNameData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: eis-type-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class EisTypeData {
        private String id;
        private String pcdata;
        
        /**
         * Holds the eis-type text exactly as read.
         */
        private EisTypeData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: icon-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class IconData {
        /**
         * Composite node with two optional leaf children. Either or both may be null after a
         * parse.
         */
        private String id;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        
        private IconData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public SmallIconData getSmallIcon()
        {
           return smallIcon;
        }
        public LargeIconData getLargeIcon()
        {
           return largeIcon;
        }

        /**
         * Setters called from IconDefn.processChildCompletion. A second small-icon replaces the
         * first.
         */
        void addSmallIcon(SmallIconData b)
        {
            smallIcon = b;
        }
        void addLargeIcon(LargeIconData b)
        {
            largeIcon = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: large-icon-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class LargeIconData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for large-icon. Only the element's text is kept, and nothing here opens or
         * checks the referenced content.
         */
        private LargeIconData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: license-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class LicenseData {
        /**
         * Composite node for license, holding a description and a license-required leaf.
         */
        private String id;
        private DescriptionData description;
        private LicenseRequiredData    licenseRequired;
        
        private LicenseData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public DescriptionData getDescription()
        {
           return description;
        }
        public LicenseRequiredData getLicenseRequired()
        {
           return licenseRequired;
        }

        void addDescription(DescriptionData b)
        {
            description = b;
        }
        /**
         * Overwrites on a repeat, like the other single-valued setters.
         */
        void addLicenseRequired(LicenseRequiredData b)
        {
            licenseRequired = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: license-required-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class LicenseRequiredData {
        private String id;
        private String pcdata;
        
        /**
         * The text is stored as a String, and nothing converts it to a boolean or any other type.
         */
        private LicenseRequiredData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: managedconnectionfactory-class-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ManagedconnectionfactoryClassData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for managedconnectionfactory-class, attached by ResourceadapterDefn.
         */
        private ManagedconnectionfactoryClassData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: reauthentication-support-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ReauthenticationSupportData {
        private String id;
        private String pcdata;
        
        /**
         * The reauthentication-support text is kept raw, with no parsing into a flag.
         */
        private ReauthenticationSupportData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: resourceadapter-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class ResourceadapterData {
        /**
         * The first seven fields are single-valued slots that are replaced on a repeat. The three
         * arrays below grow with each repeated element instead.
         */
        private String id;
        private ManagedconnectionfactoryClassData managedconnectionfactoryClass;
        private ConnectionfactoryInterfaceData connectionfactoryInterface;
        private ConnectionfactoryImplClassData connectionfactoryImplClass;
        private ConnectionInterfaceData connectionInterface;
        private ConnectionImplClassData connectionImplClass;
        private TransactionSupportData transactionSupport;
        private ReauthenticationSupportData reauthenticationSupport;
        
        /**
         * Each array stays null until its first add. The getters hide that null by returning an
         * empty array, so callers can loop over them without a null check.
         */
        private ConfigPropertyData[]    configProperty;
        private AuthenticationMechanismData[]    authenticationMechanism;
        private SecurityPermissionData[]    securityPermission;
        
        /**
         * Created in ResourceadapterDefn.processAttributes when the resourceadapter start tag is
         * read.
         */
        private ResourceadapterData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public ManagedconnectionfactoryClassData getManagedconnectionfactoryClass()
        {
           return managedconnectionfactoryClass;
        }
        public ConnectionfactoryInterfaceData getConnectionfactoryInterface()
        {
           return connectionfactoryInterface;
        }
        public ConnectionfactoryImplClassData getConnectionfactoryImplClass()
        {
           return connectionfactoryImplClass;
        }
        public ConnectionInterfaceData getConnectionInterface()
        {
           return connectionInterface;
        }
        public ConnectionImplClassData getConnectionImplClass()
        {
           return connectionImplClass;
        }
        public TransactionSupportData getTransactionSupport()
        {
           return transactionSupport;
        }
        public ReauthenticationSupportData getReauthenticationSupport()
        {
           return reauthenticationSupport;
        }
        /**
         * Returns a new zero-length array on each call when nothing was added. Otherwise it
         * returns the stored array itself, not a copy, so a change a caller makes to its elements
         * is seen by every later caller.
         */
        public ConfigPropertyData[] getConfigPropertyArray()
        {
            if(configProperty == null) return new ConfigPropertyData[0];
            return configProperty;
        }
        public AuthenticationMechanismData[] getAuthenticationMechanismArray()
        {
            // Same rule as getConfigPropertyArray: an empty array when nothing was added,
            // otherwise the stored array itself.
            if(authenticationMechanism == null) return new AuthenticationMechanismData[0];
            return authenticationMechanism;
        }
        public SecurityPermissionData[] getSecurityPermissionArray()
        {
            if(securityPermission == null) return new SecurityPermissionData[0];
            return securityPermission;
        }

        /**
         * The single-valued setters overwrite, so for duplicates the last element delivered wins.
         */
        void addManagedconnectionfactoryClass(ManagedconnectionfactoryClassData b)
        {
            managedconnectionfactoryClass = b;
        }
        void addConnectionfactoryInterface(ConnectionfactoryInterfaceData b)
        {
            connectionfactoryInterface = b;
        }
        void addConnectionfactoryImplClass(ConnectionfactoryImplClassData b)
        {
            connectionfactoryImplClass = b;
        }
        void addConnectionInterface(ConnectionInterfaceData b)
        {
            connectionInterface = b;
        }
        void addConnectionImplClass(ConnectionImplClassData b)
        {
            connectionImplClass = b;
        }
        void addTransactionSupport(TransactionSupportData b)
        {
            transactionSupport = b;
        }
        void addReauthenticationSupport(ReauthenticationSupportData b)
        {
            reauthenticationSupport = b;
        }
        
        void addConfigProperty(ConfigPropertyData b)
        {
            // null means none have been added yet. The first add builds a one-element array, so
            // the getter never hands out a stored zero-length array.
            if(configProperty == null)
            {
                configProperty = new ConfigPropertyData[] {b};
            }
            else
            {
                // Grows by exactly one slot per add and keeps document order. With 2 stored, count
                // is 2, na has length 3, indices 0 and 1 are copied, and b is placed at index 2.
                final int count = configProperty.length;
                ConfigPropertyData[] na = new ConfigPropertyData[count+1];
                System.arraycopy(configProperty, 0, na, 0, count);
                na[count] = b;
                // The field is switched to the new array only after it is fully filled, so the old
                // array, which a caller may hold from an earlier getter call, is left as it was.
                configProperty = na;
            }
        }
        void addAuthenticationMechanism(AuthenticationMechanismData b)
        {
            // Same null-first, grow-by-one pattern as addConfigProperty. The third
            // authentication-mechanism, for example, produces an array of length 3 with the new
            // element at index 2.
            if(authenticationMechanism == null)
            {
                authenticationMechanism = new AuthenticationMechanismData[] {b};
            }
            else
            {
                final int count = authenticationMechanism.length;
                AuthenticationMechanismData[] na = new AuthenticationMechanismData[count+1];
                System.arraycopy(authenticationMechanism, 0, na, 0, count);
                na[count] = b;
                authenticationMechanism = na;
            }
        }
        void addSecurityPermission(SecurityPermissionData b)
        {
            // The third repeatable list, built the same way. Earlier elements keep their
            // positions, and each add places the new element at index length-1.
            if(securityPermission == null)
            {
                securityPermission = new SecurityPermissionData[] {b};
            }
            else
            {
                final int count = securityPermission.length;
                SecurityPermissionData[] na = new SecurityPermissionData[count+1];
                System.arraycopy(securityPermission, 0, na, 0, count);
                na[count] = b;
                securityPermission = na;
            }
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: security-permission-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class SecurityPermissionData {
        /**
         * Composite node for security-permission, with a description and a
         * security-permission-spec leaf.
         */
        private String id;
        private DescriptionData description;
        private SecurityPermissionSpecData securityPermissionSpec;
        
        private SecurityPermissionData (String id)
        {
            this.id = id;
        }
        
        public String getId()
        {
            return id;
        }
        
        public DescriptionData getDescription()
        {
           return description;
        }
        public SecurityPermissionSpecData getSecurityPermissionSpec()
        {
           return securityPermissionSpec;
        }

        void addDescription(DescriptionData b)
        {
            description = b;
        }
        /**
         * Overwrites, so only the last security-permission-spec inside one security-permission is
         * kept.
         */
        void addSecurityPermissionSpec(SecurityPermissionSpecData b)
        {
            securityPermissionSpec = b;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: security-permission-spec-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class SecurityPermissionSpecData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for security-permission-spec. The text is stored unparsed, whatever it
         * contains.
         */
        private SecurityPermissionSpecData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: small-icon-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class SmallIconData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for small-icon, set through IconData.addSmallIcon.
         */
        private SmallIconData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: spec-version-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class SpecVersionData {
        private String id;
        private String pcdata;
        
        /**
         * Holds the spec-version text as a String, and nothing compares it against any expected
         * value.
         */
        private SpecVersionData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: transaction-support-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class TransactionSupportData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for transaction-support. Its text is kept raw rather than mapped to any
         * enumeration.
         */
        private TransactionSupportData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: vendor-name-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class VendorNameData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for vendor-name, which only ConnectorDefn accepts.
         */
        private VendorNameData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of type: version-data
//
////////////////////////////////////////////////////////////////////////////////
    public static class VersionData {
        private String id;
        private String pcdata;
        
        /**
         * Leaf value for version. It is distinct from SpecVersionData, and ConnectorData stores
         * the two in separate fields.
         */
        private VersionData (String id)
        {
            this.id = id;
        }
        
        public String getPCDATA()
        {
            return pcdata;
        }
        
        public String getId()
        {
            return id;
        }
        
        void setPCDATA(String s)
        {
            pcdata = s;
        }
            
    }

    /**
     * Root of the definition tree. Its only registered child is ConnectorDefn, so connector is the
     * one element handled at the top.
     */
    public static class _TopNodeDefn extends NodeDefn {
        public _TopNodeDefn()
        {
            // Passes null as the tag name, unlike every other Defn in this class, which passes its
            // own tagname constant.
            super(null);

            addChild(new ConnectorDefn());
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // The cast expects the global context to be a Map. Both parse overloads supply a
            // HashMap.
            Map m = (Map)ps.getGlobalContext();

            // Keyed by the child's tag, so the root object is filed under the tag it arrived with.
            // A second top-level child with the same tag would replace the first entry.
            m.put(childTag, childValue);
        }
    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'authentication-mechanism'
//
////////////////////////////////////////////////////////////////////////////////

    public static class AuthenticationMechanismDefn extends NodeDefn {
        /**
         * The element name passed to super. processChildCompletion in the parent compares childTag
         * against string literals that must equal these tagname constants.
         */
        public static final String tagname = "authentication-mechanism";

        public AuthenticationMechanismDefn()
        {
            super(tagname);

            // Lists the child elements this node handles. A child added here without a matching
            // branch in processChildCompletion would still be parsed, but its value would be
            // dropped.
            addChild(new DescriptionDefn());
            addChild(new AuthenticationMechanismTypeDefn());
            addChild(new CredentialInterfaceDefn());
        }

        /**
         * Runs when the start tag is read. It creates the data object before any child can
         * complete, because children need it.
         */
        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            AuthenticationMechanismData data = new AuthenticationMechanismData(ps.getStringAttribute("id", null));

            // The object set here is what processChildCompletion and processEnd read back with
            // ps.getContext, so this must run first for this element.
            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // This cast holds only if the context is the object that processAttributes set for
            // this same element.
            AuthenticationMechanismData data = (AuthenticationMechanismData)ps.getContext();

            // Compared with string literals rather than the child classes' tagname constants, so
            // the two must stay identical. A tag that matches no branch falls through every test
            // and is ignored.
            if(childTag.equals("description"))
            {
                data.addDescription((DescriptionData) childValue);
            }
            else if(childTag.equals("authentication-mechanism-type"))
            {
                data.addAuthenticationMechanismType((AuthenticationMechanismTypeData) childValue);
            }
            else if(childTag.equals("credential-interface"))
            {
                data.addCredentialInterface((CredentialInterfaceData) childValue);
            }

        }

        /**
         * A composite element keeps no text of its own. It returns the object that
         * processChildCompletion filled, unchanged.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'authentication-mechanism-type'
//
////////////////////////////////////////////////////////////////////////////////

    public static class AuthenticationMechanismTypeDefn extends NodeDefn {
        public static final String tagname = "authentication-mechanism-type";

        public AuthenticationMechanismTypeDefn()
        {
            // A leaf definition: it registers no children, so it handles only text content.
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            AuthenticationMechanismTypeData data = new AuthenticationMechanismTypeData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        public Object processEnd(ParseState ps)
        {
            // Reads the element's text once, at the end tag, then returns the same object that
            // processAttributes created.
            AuthenticationMechanismTypeData data = (AuthenticationMechanismTypeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        /**
         * Returns true only on leaf Defns. Composite Defns such as AuthenticationMechanismDefn do
         * not override this method.
         */
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'config-property'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConfigPropertyDefn extends NodeDefn {
        public static final String tagname = "config-property";

        public ConfigPropertyDefn()
        {
            super(tagname);

            // Four children, each matched by a literal in processChildCompletion. The
            // DescriptionDefn here is a separate instance from the ones under other parents.
            addChild(new DescriptionDefn());
            addChild(new ConfigPropertyNameDefn());
            addChild(new ConfigPropertyTypeDefn());
            addChild(new ConfigPropertyValueDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConfigPropertyData data = new ConfigPropertyData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // Gets the ConfigPropertyData that processAttributes stored for this config-property
            // element.
            ConfigPropertyData data = (ConfigPropertyData)ps.getContext();

            // Walks the chain in order. For a config-property-type child, the first two tests fail
            // and the third calls addConfigPropertyType.
            if(childTag.equals("description"))
            {
                data.addDescription((DescriptionData) childValue);
            }
            else if(childTag.equals("config-property-name"))
            {
                data.addConfigPropertyName((ConfigPropertyNameData) childValue);
            }
            else if(childTag.equals("config-property-type"))
            {
                data.addConfigPropertyType((ConfigPropertyTypeData) childValue);
            }
            else if(childTag.equals("config-property-value"))
            {
                data.addConfigPropertyValue((ConfigPropertyValueData) childValue);
            }

        }

        /**
         * Returns the assembled ConfigPropertyData, which ResourceadapterDefn appends through
         * addConfigProperty.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'config-property-name'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConfigPropertyNameDefn extends NodeDefn {
        public static final String tagname = "config-property-name";

        public ConfigPropertyNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConfigPropertyNameData data = new ConfigPropertyNameData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Copies the element text into the name object at the end tag.
         */
        public Object processEnd(ParseState ps)
        {
            ConfigPropertyNameData data = (ConfigPropertyNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'config-property-type'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConfigPropertyTypeDefn extends NodeDefn {
        public static final String tagname = "config-property-type";

        public ConfigPropertyTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConfigPropertyTypeData data = new ConfigPropertyTypeData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the type text. Nothing checks that it agrees with the value text.
         */
        public Object processEnd(ParseState ps)
        {
            ConfigPropertyTypeData data = (ConfigPropertyTypeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'config-property-value'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConfigPropertyValueDefn extends NodeDefn {
        public static final String tagname = "config-property-value";

        public ConfigPropertyValueDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConfigPropertyValueData data = new ConfigPropertyValueData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the value text as-is. An empty element yields whatever ps.getCharacters returns
         * for no characters.
         */
        public Object processEnd(ParseState ps)
        {
            ConfigPropertyValueData data = (ConfigPropertyValueData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'connection-impl-class'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConnectionImplClassDefn extends NodeDefn {
        public static final String tagname = "connection-impl-class";

        public ConnectionImplClassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConnectionImplClassData data = new ConnectionImplClassData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Leaf end handler for connection-impl-class. The text becomes pcdata and the same object
         * is returned.
         */
        public Object processEnd(ParseState ps)
        {
            ConnectionImplClassData data = (ConnectionImplClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'connection-interface'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConnectionInterfaceDefn extends NodeDefn {
        public static final String tagname = "connection-interface";

        public ConnectionInterfaceDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConnectionInterfaceData data = new ConnectionInterfaceData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Leaf end handler for connection-interface. It follows the same copy-then-return steps as
         * every leaf Defn here.
         */
        public Object processEnd(ParseState ps)
        {
            ConnectionInterfaceData data = (ConnectionInterfaceData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'connectionfactory-impl-class'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConnectionfactoryImplClassDefn extends NodeDefn {
        public static final String tagname = "connectionfactory-impl-class";

        public ConnectionfactoryImplClassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConnectionfactoryImplClassData data = new ConnectionfactoryImplClassData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the connectionfactory-impl-class text before handing the object back.
         */
        public Object processEnd(ParseState ps)
        {
            ConnectionfactoryImplClassData data = (ConnectionfactoryImplClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'connectionfactory-interface'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConnectionfactoryInterfaceDefn extends NodeDefn {
        public static final String tagname = "connectionfactory-interface";

        public ConnectionfactoryInterfaceDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConnectionfactoryInterfaceData data = new ConnectionfactoryInterfaceData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the connectionfactory-interface text before handing the object back.
         */
        public Object processEnd(ParseState ps)
        {
            ConnectionfactoryInterfaceData data = (ConnectionfactoryInterfaceData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'connector'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ConnectorDefn extends NodeDefn {
        public static final String tagname = "connector";

        public ConnectorDefn()
        {
            super(tagname);

            // Nine children, matching the nine branches in processChildCompletion. Only
            // resourceadapter, icon and license bring their own children.
            addChild(new DisplayNameDefn());
            addChild(new DescriptionDefn());
            addChild(new IconDefn());
            addChild(new VendorNameDefn());
            addChild(new SpecVersionDefn());
            addChild(new EisTypeDefn());
            addChild(new VersionDefn());
            addChild(new LicenseDefn());
            addChild(new ResourceadapterDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ConnectorData data = new ConnectorData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            ConnectorData data = (ConnectorData)ps.getContext();

            // For a display-name child, childTag is "display-name", so the first test matches and
            // the DisplayNameData is stored. An unrecognised tag falls through all nine tests and
            // is dropped.
            if(childTag.equals("display-name"))
            {
                data.addDisplayName((DisplayNameData) childValue);
            }
            else if(childTag.equals("description"))
            {
                data.addDescription((DescriptionData) childValue);
            }
            else if(childTag.equals("icon"))
            {
                data.addIcon((IconData) childValue);
            }
            else if(childTag.equals("vendor-name"))
            {
                data.addVendorName((VendorNameData) childValue);
            }
            else if(childTag.equals("spec-version"))
            {
                data.addSpecVersion((SpecVersionData) childValue);
            }
            else if(childTag.equals("eis-type"))
            {
                data.addEisType((EisTypeData) childValue);
            }
            else if(childTag.equals("version"))
            {
                data.addVersion((VersionData) childValue);
            }
            else if(childTag.equals("license"))
            {
                data.addLicense((LicenseData) childValue);
            }
            else if(childTag.equals("resourceadapter"))
            {
                data.addResourceadapter((ResourceadapterData) childValue);
            }

        }

        /**
         * The ConnectorData returned here is what the top node stores in the result map.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'credential-interface'
//
////////////////////////////////////////////////////////////////////////////////

    public static class CredentialInterfaceDefn extends NodeDefn {
        public static final String tagname = "credential-interface";

        public CredentialInterfaceDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            CredentialInterfaceData data = new CredentialInterfaceData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the credential-interface text, then returns the object that
         * AuthenticationMechanismDefn receives.
         */
        public Object processEnd(ParseState ps)
        {
            CredentialInterfaceData data = (CredentialInterfaceData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'description'
//
////////////////////////////////////////////////////////////////////////////////

    public static class DescriptionDefn extends NodeDefn {
        /**
         * A separate DescriptionDefn instance is created for each of five parents. All of them are
         * built once, when the static root is created.
         */
        public static final String tagname = "description";

        public DescriptionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            DescriptionData data = new DescriptionData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * The same end handler serves every parent, because each parent decides where the returned
         * DescriptionData is attached.
         */
        public Object processEnd(ParseState ps)
        {
            DescriptionData data = (DescriptionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'display-name'
//
////////////////////////////////////////////////////////////////////////////////

    public static class DisplayNameDefn extends NodeDefn {
        public static final String tagname = "display-name";

        public DisplayNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the display-name text for ConnectorDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            DisplayNameData data = (DisplayNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'eis-type'
//
////////////////////////////////////////////////////////////////////////////////

    public static class EisTypeDefn extends NodeDefn {
        public static final String tagname = "eis-type";

        public EisTypeDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            EisTypeData data = new EisTypeData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the eis-type text for ConnectorDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            EisTypeData data = (EisTypeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'icon'
//
////////////////////////////////////////////////////////////////////////////////

    public static class IconDefn extends NodeDefn {
        public static final String tagname = "icon";

        public IconDefn()
        {
            super(tagname);

            // Small before large, matching the two branches below.
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            IconData data = new IconData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            IconData data = (IconData)ps.getContext();

            // Unknown tags inside icon are ignored, and a repeated small-icon or large-icon
            // overwrites the earlier one.
            if(childTag.equals("small-icon"))
            {
                data.addSmallIcon((SmallIconData) childValue);
            }
            else if(childTag.equals("large-icon"))
            {
                data.addLargeIcon((LargeIconData) childValue);
            }

        }

        /**
         * Returns the IconData with zero, one or both icons set.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'large-icon'
//
////////////////////////////////////////////////////////////////////////////////

    public static class LargeIconDefn extends NodeDefn {
        public static final String tagname = "large-icon";

        public LargeIconDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            LargeIconData data = new LargeIconData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the large-icon text before returning the object.
         */
        public Object processEnd(ParseState ps)
        {
            LargeIconData data = (LargeIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'license'
//
////////////////////////////////////////////////////////////////////////////////

    public static class LicenseDefn extends NodeDefn {
        public static final String tagname = "license";

        public LicenseDefn()
        {
            super(tagname);

            // Registers description and license-required. processChildCompletion tests for these
            // two literals.
            addChild(new DescriptionDefn());
            addChild(new LicenseRequiredDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            LicenseData data = new LicenseData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            LicenseData data = (LicenseData)ps.getContext();

            // For a license-required child, the description test fails and the second branch calls
            // addLicenseRequired.
            if(childTag.equals("description"))
            {
                data.addDescription((DescriptionData) childValue);
            }
            else if(childTag.equals("license-required"))
            {
                data.addLicenseRequired((LicenseRequiredData) childValue);
            }

        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'license-required'
//
////////////////////////////////////////////////////////////////////////////////

    public static class LicenseRequiredDefn extends NodeDefn {
        public static final String tagname = "license-required";

        public LicenseRequiredDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            LicenseRequiredData data = new LicenseRequiredData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * The license-required text is stored as a String and not interpreted.
         */
        public Object processEnd(ParseState ps)
        {
            LicenseRequiredData data = (LicenseRequiredData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'managedconnectionfactory-class'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ManagedconnectionfactoryClassDefn extends NodeDefn {
        public static final String tagname = "managedconnectionfactory-class";

        public ManagedconnectionfactoryClassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ManagedconnectionfactoryClassData data = new ManagedconnectionfactoryClassData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the managedconnectionfactory-class text for ResourceadapterDefn.
         */
        public Object processEnd(ParseState ps)
        {
            ManagedconnectionfactoryClassData data = (ManagedconnectionfactoryClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'reauthentication-support'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ReauthenticationSupportDefn extends NodeDefn {
        public static final String tagname = "reauthentication-support";

        public ReauthenticationSupportDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ReauthenticationSupportData data = new ReauthenticationSupportData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the reauthentication-support text for ResourceadapterDefn.
         */
        public Object processEnd(ParseState ps)
        {
            ReauthenticationSupportData data = (ReauthenticationSupportData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'resourceadapter'
//
////////////////////////////////////////////////////////////////////////////////

    public static class ResourceadapterDefn extends NodeDefn {
        public static final String tagname = "resourceadapter";

        public ResourceadapterDefn()
        {
            super(tagname);

            // Ten children: the first seven fill single-valued fields, and the last three append
            // to arrays in ResourceadapterData.
            addChild(new ManagedconnectionfactoryClassDefn());
            addChild(new ConnectionfactoryInterfaceDefn());
            addChild(new ConnectionfactoryImplClassDefn());
            addChild(new ConnectionInterfaceDefn());
            addChild(new ConnectionImplClassDefn());
            addChild(new TransactionSupportDefn());
            addChild(new ReauthenticationSupportDefn());
            addChild(new ConfigPropertyDefn());
            addChild(new AuthenticationMechanismDefn());
            addChild(new SecurityPermissionDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            ResourceadapterData data = new ResourceadapterData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // Gets the ResourceadapterData that processAttributes created for this element.
            ResourceadapterData data = (ResourceadapterData)ps.getContext();

            // The first seven branches overwrite and the last three append. For example, three
            // config-property children in a row leave an array of length 3 in document order.
            if(childTag.equals("managedconnectionfactory-class"))
            {
                data.addManagedconnectionfactoryClass((ManagedconnectionfactoryClassData) childValue);
            }
            else if(childTag.equals("connectionfactory-interface"))
            {
                data.addConnectionfactoryInterface((ConnectionfactoryInterfaceData) childValue);
            }
            else if(childTag.equals("connectionfactory-impl-class"))
            {
                data.addConnectionfactoryImplClass((ConnectionfactoryImplClassData) childValue);
            }
            else if(childTag.equals("connection-interface"))
            {
                data.addConnectionInterface((ConnectionInterfaceData) childValue);
            }
            else if(childTag.equals("connection-impl-class"))
            {
                data.addConnectionImplClass((ConnectionImplClassData) childValue);
            }
            else if(childTag.equals("transaction-support"))
            {
                data.addTransactionSupport((TransactionSupportData) childValue);
            }
            else if(childTag.equals("reauthentication-support"))
            {
                data.addReauthenticationSupport((ReauthenticationSupportData) childValue);
            }
            else if(childTag.equals("config-property"))
            {
                data.addConfigProperty((ConfigPropertyData) childValue);
            }
            else if(childTag.equals("authentication-mechanism"))
            {
                data.addAuthenticationMechanism((AuthenticationMechanismData) childValue);
            }
            else if(childTag.equals("security-permission"))
            {
                data.addSecurityPermission((SecurityPermissionData) childValue);
            }

        }

        /**
         * Returns the ResourceadapterData, which ConnectorDefn attaches through
         * addResourceadapter.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'security-permission'
//
////////////////////////////////////////////////////////////////////////////////

    public static class SecurityPermissionDefn extends NodeDefn {
        public static final String tagname = "security-permission";

        public SecurityPermissionDefn()
        {
            super(tagname);

            // Registers description and security-permission-spec. These are the two tags that
            // processChildCompletion checks.
            addChild(new DescriptionDefn());
            addChild(new SecurityPermissionSpecDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            SecurityPermissionData data = new SecurityPermissionData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            SecurityPermissionData data = (SecurityPermissionData)ps.getContext();

            // A description is stored through addDescription, a security-permission-spec through
            // addSecurityPermissionSpec, and any other tag is ignored.
            if(childTag.equals("description"))
            {
                data.addDescription((DescriptionData) childValue);
            }
            else if(childTag.equals("security-permission-spec"))
            {
                data.addSecurityPermissionSpec((SecurityPermissionSpecData) childValue);
            }

        }

        /**
         * The result is appended, not overwritten, by ResourceadapterDefn through
         * addSecurityPermission.
         */
        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'security-permission-spec'
//
////////////////////////////////////////////////////////////////////////////////

    public static class SecurityPermissionSpecDefn extends NodeDefn {
        public static final String tagname = "security-permission-spec";

        public SecurityPermissionSpecDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            SecurityPermissionSpecData data = new SecurityPermissionSpecData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the security-permission-spec text exactly as ps.getCharacters supplied it.
         */
        public Object processEnd(ParseState ps)
        {
            SecurityPermissionSpecData data = (SecurityPermissionSpecData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'small-icon'
//
////////////////////////////////////////////////////////////////////////////////

    public static class SmallIconDefn extends NodeDefn {
        public static final String tagname = "small-icon";

        public SmallIconDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            SmallIconData data = new SmallIconData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the small-icon text for IconDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            SmallIconData data = (SmallIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'spec-version'
//
////////////////////////////////////////////////////////////////////////////////

    public static class SpecVersionDefn extends NodeDefn {
        public static final String tagname = "spec-version";

        public SpecVersionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            SpecVersionData data = new SpecVersionData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the spec-version text for ConnectorDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            SpecVersionData data = (SpecVersionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'transaction-support'
//
////////////////////////////////////////////////////////////////////////////////

    public static class TransactionSupportDefn extends NodeDefn {
        public static final String tagname = "transaction-support";

        public TransactionSupportDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            TransactionSupportData data = new TransactionSupportData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the transaction-support text for ResourceadapterDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            TransactionSupportData data = (TransactionSupportData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'vendor-name'
//
////////////////////////////////////////////////////////////////////////////////

    public static class VendorNameDefn extends NodeDefn {
        public static final String tagname = "vendor-name";

        public VendorNameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            VendorNameData data = new VendorNameData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the vendor-name text for ConnectorDefn to attach.
         */
        public Object processEnd(ParseState ps)
        {
            VendorNameData data = (VendorNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        public boolean allowPCDATA()
        {
            return true;
        }

    }
////////////////////////////////////////////////////////////////////////////////
//
//	Definition of 'version'
//
////////////////////////////////////////////////////////////////////////////////

    public static class VersionDefn extends NodeDefn {
        public static final String tagname = "version";

        public VersionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // Initialize the context // 
            VersionData data = new VersionData(ps.getStringAttribute("id", null));

            ps.setContext(data);
        }


        /**
         * Stores the version text. ConnectorDefn attaches it through addVersion, and a repeated
         * version element replaces the earlier one.
         */
        public Object processEnd(ParseState ps)
        {
            VersionData data = (VersionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());

            return ps.getContext();
        }
        
        /**
         * Leaf Defn, so it returns true like every other text-only definition in this class.
         */
        public boolean allowPCDATA()
        {
            return true;
        }

    }

}
