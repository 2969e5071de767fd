/*
 * Parses an XML application descriptor (application, module and security-role elements) into a
 * tree of plain data objects. A tree of NodeDefn subclasses mirrors the element nesting. It is
 * built once when the class loads. Each definition creates its data object from the element's id
 * attribute when the element opens. Leaf definitions store the element's text when it closes, and
 * container definitions attach each finished child by its tag. Every parser instance wraps the
 * shared definition tree in its own StaticParseTree, and each parse call supplies a fresh result
 * map.
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements DescriptorParser. The returned map is keyed by top-level element tag.
 */
public class Application_1_3Parser implements DescriptorParser {

	/**
	 * Root of the definition tree, shared by all instances. It has no initializer here. The static
	 * block at the end of the class assigns it during class initialization, so it is set before
	 * any constructor can read it.
	 */
	private static NodeDefn parseTreeRoot;
	/**
	 * Each instance gets its own StaticParseTree over the same shared definition root.
	 */
	private StaticParseTree parseTree;
	
	public Application_1_3Parser() throws SAXException {
		// The only work in the constructor, so the declared SAXException can only come from
		// building this tree around the root.
		parseTree = new StaticParseTree( parseTreeRoot );
	}

	public Map parse( InputStream in ) 
		throws SAXException, IOException {
		// A new map per call keeps the results of separate parses apart. The capacity of 1 fits
		// the single child, application, registered under _TopNodeDefn.
		Map result = new HashMap( 1 );
		parseTree.parse( in, result );
		return( result );
	}
	/**
	 * Same steps as the stream overload, for input that is already characters.
	 */
	public Map parse( Reader in ) 
		throws SAXException, IOException {
		Map result = new HashMap( 1 );
		parseTree.parse( in, result );
		return( result );
	}
	
	/**  Container class for parsed XML data.
 	*/	
	public static class AltDdData {
		/**
		 * Value of the element's id attribute, or null when the definition got null back for it.
		 */
		private String id;
		private String pcdata;
		/**
		 * Private, so only the definition classes nested in this parser create instances.
		 */
		private AltDdData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Package-private. It is called from AltDdDefn.processEnd with the collected text of the
		 * element.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Container class for parsed XML data.
	 */
	public static class ApplicationData {
		private String id;
		private IconData icon;
		private DisplayNameData displayName;
		private DescriptionData description;
		/**
		 * Stays null until the first module element and then grows by one slot per module, in
		 * document order. The getter hides the null.
		 */
		private ModuleData[] module;
		private SecurityRoleData[] securityRole;
		private ApplicationData( String id ) {
			this.id = id;
		}
		public String getId() {
			return( id );
		}
		public IconData getIcon() {
			return( icon );
		}
		public DisplayNameData getDisplayName() {
			return( displayName );
		}
		public DescriptionData getDescription() {
			return( description );
		}
		public ModuleData[] getModuleArray() {
			// Never returns null. With no module element it returns a new empty array.
			return( ( module == null ) ? new ModuleData[0] : module );
		}
		public SecurityRoleData[] getSecurityRoleArray() {
			return( ( securityRole == null ) ? new SecurityRoleData[0] : securityRole );
		}
		/**
		 * Single-valued children. A repeated element calls the setter again and the last one wins.
		 */
		void addIcon( IconData data ) {icon = data;}
		void addDisplayName( DisplayNameData data ) {displayName = data;}
		void addDescription( DescriptionData data ) {description = data;}
		/**
		 * Copies into an array one longer and appends the new module. Example: with 2 modules,
		 * count is 2, a length-3 array receives indices 0 and 1, and data goes to index 2.
		 */
		void addModule( ModuleData data ) {
			if( module == null ) {
				module = new ModuleData[] { data };
			}
			else {
				int count = module.length;
				ModuleData[] na = new ModuleData[count+1];
				System.arraycopy( module, 0, na, 0, count );
				na[count] = data;
				module = na;
			}
		}
		/**
		 * Same growth as addModule. Roles keep document order, so the first security-role element
		 * is at index 0.
		 */
		void addSecurityRole( SecurityRoleData data ) {
			if( securityRole == null ) {
				securityRole = new SecurityRoleData[] { data };
			}
			else {
				int count = securityRole.length;
				SecurityRoleData[] na = new SecurityRoleData[count+1];
				System.arraycopy( securityRole, 0, na, 0, count );
				na[count] = data;
				securityRole = na;
			}
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class ConnectorData {
		/**
		 * Id attribute value, possibly null. The text arrives later through setPCDATA.
		 */
		private String id;
		private String pcdata;
		private ConnectorData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set once from ConnectorDefn.processEnd when the element closes.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class ContextRootData {
		private String id;
		private String pcdata;
		private ContextRootData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class DescriptionData {
		/**
		 * Instances come from DescriptionDefn, which is used under both application and
		 * security-role.
		 */
		private String id;
		private String pcdata;
		private DescriptionData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Receives whatever ps.getCharacters returned at the end of the description element.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class DisplayNameData {
		private String id;
		private String pcdata;
		private DisplayNameData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from DisplayNameDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class EjbData {
		private String id;
		private String pcdata;
		private EjbData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from EjbDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Container class for parsed XML data.
	 */
	public static class IconData {
		private String id;
		private SmallIconData smallIcon;
		private LargeIconData largeIcon;
		private IconData( String id ) {
			this.id = id;
		}
		public String getId() {
			return( id );
		}
		public SmallIconData getSmallIcon() {
			return( smallIcon );
		}
		public LargeIconData getLargeIcon() {
			return( largeIcon );
		}
		/**
		 * Each call replaces the field, so a second small-icon or large-icon element overwrites
		 * the first.
		 */
		void addSmallIcon( SmallIconData data ) {smallIcon = data;}
		void addLargeIcon( LargeIconData data ) {largeIcon = data;}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class JavaData {
		private String id;
		private String pcdata;
		private JavaData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from JavaDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class LargeIconData {
		private String id;
		private String pcdata;
		private LargeIconData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from LargeIconDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Container class for parsed XML data.
	 */
	public static class ModuleData {
		/**
		 * The five child slots are filled independently, and none of them clears or excludes
		 * another.
		 */
		private String id;
		private ConnectorData connector;
		private EjbData ejb;
		private JavaData java;
		private WebData web;
		private AltDdData altDd;
		private ModuleData( String id ) {
			this.id = id;
		}
		public String getId() {
			return( id );
		}
		public ConnectorData getConnector() {
			return( connector );
		}
		public EjbData getEjb() {
			return( ejb );
		}
		public JavaData getJava() {
			return( java );
		}
		public WebData getWeb() {
			return( web );
		}
		public AltDdData getAltDd() {
			return( altDd );
		}
		/**
		 * Each call replaces the field, so for a repeated child element the last occurrence is
		 * kept.
		 */
		void addConnector( ConnectorData data ) {connector = data;}
		void addEjb( EjbData data ) {ejb = data;}
		void addJava( JavaData data ) {java = data;}
		void addWeb( WebData data ) {web = data;}
		void addAltDd( AltDdData data ) {altDd = data;}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class RoleNameData {
		private String id;
		private String pcdata;
		private RoleNameData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from RoleNameDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Container class for parsed XML data.
	 */
	public static class SecurityRoleData {
		private String id;
		private DescriptionData description;
		private RoleNameData roleName;
		private SecurityRoleData( String id ) {
			this.id = id;
		}
		public String getId() {
			return( id );
		}
		public DescriptionData getDescription() {
			return( description );
		}
		public RoleNameData getRoleName() {
			return( roleName );
		}
		/**
		 * Each call replaces the field, so the last description or role-name inside one
		 * security-role wins.
		 */
		void addDescription( DescriptionData data ) {description = data;}
		void addRoleName( RoleNameData data ) {roleName = data;}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class SmallIconData {
		private String id;
		private String pcdata;
		private SmallIconData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from SmallIconDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Container class for parsed XML data.
	 */
	public static class WebData {
		private String id;
		private WebUriData webUri;
		private ContextRootData contextRoot;
		private WebData( String id ) {
			this.id = id;
		}
		public String getId() {
			return( id );
		}
		public WebUriData getWebUri() {
			return( webUri );
		}
		public ContextRootData getContextRoot() {
			return( contextRoot );
		}
		/**
		 * Each call replaces the field, so the last web-uri or context-root inside one web element
		 * is kept.
		 */
		void addWebUri( WebUriData data ) {webUri = data;}
		void addContextRoot( ContextRootData data ) {contextRoot = data;}
	}

	/**  Container class for parsed XML data.
 	*/	
	public static class WebUriData {
		private String id;
		private String pcdata;
		private WebUriData( String id ) {
			this.id = id;
		}
		public String getPCDATA() {
			return( pcdata );
		}
		public String getId() {
			return( id );
		}
		/**
		 * Set from WebUriDefn.processEnd with the element's collected text.
		 */
		void setPCDATA( String pcdata ) {
			this.pcdata = pcdata;
		}
	}

	/**
	 * Top of the definition tree, constructed with a null tag. It registers application as its
	 * only child.
	 */
	public static class _TopNodeDefn extends NodeDefn {
		public _TopNodeDefn() {
			super( null );
			addChild( new ApplicationDefn() );
		}
		
		/**
		 * Receives each finished top-level element. It stores childValue, the object the child's
		 * processEnd returned, in the global context, which it reads as a Map, under the element's
		 * tag. For example "application" maps to an ApplicationData. A repeated tag replaces the
		 * earlier entry.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {
			Map m = (Map)ps.getGlobalContext();
			m.put( childTag, childValue );
		}
	}
	
	public static class AltDdDefn extends NodeDefn {
		/**
		 * ModuleDefn.processChildCompletion compares against the literal "alt-dd" rather than this
		 * constant, so both must change together.
		 */
		public static final String tagname = "alt-dd";
		
		public AltDdDefn() {
			super( tagname );
		}
		
		/**
		 * Runs as the element opens. It makes the data object from the id attribute and sets it as
		 * the current context, which processEnd reads back.
		 */
		public void processAttributes( ParseState ps ) throws SAXException {
			AltDdData data = new AltDdData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * At element close, stores the collected text and returns the same object. The parent's
		 * processChildCompletion receives it as childValue.
		 */
		public Object processEnd( ParseState ps ) {
			AltDdData data = (AltDdData)ps.getContext();
			
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		/**
		 * Turning on character content lets ps.getCharacters supply this element's text.
		 */
		public boolean allowPCDATA() {return( true );}
	}

	public static class ApplicationDefn extends NodeDefn {
		public static final String tagname = "application";
		
		public ApplicationDefn() {
			// Registers the five child definitions. Their tagname values must match the literals
			// tested in processChildCompletion.
			super( tagname );
			addChild( new IconDefn() );
			addChild( new DisplayNameDefn() );
			addChild( new DescriptionDefn() );
			addChild( new ModuleDefn() );
			addChild( new SecurityRoleDefn() );
		}
		
		/**
		 * The context set here holds the object that each child completion below fills in.
		 */
		public void processAttributes( ParseState ps ) throws SAXException {
			ApplicationData data = new ApplicationData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * Dispatches each finished child by tag. Any other tag is ignored. Each cast relies on the
		 * definition registered for that tag returning its own data type.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {	
			ApplicationData data = (ApplicationData)ps.getContext();
			if( childTag.equals( "icon" ) ) {data.addIcon( (IconData)childValue );}
			else if( childTag.equals( "display-name" ) ) {data.addDisplayName( (DisplayNameData)childValue );}
			else if( childTag.equals( "description" ) ) {data.addDescription( (DescriptionData)childValue );}
			else if( childTag.equals( "module" ) ) {data.addModule( (ModuleData)childValue );}
			else if( childTag.equals( "security-role" ) ) {data.addSecurityRole( (SecurityRoleData)childValue );}
		}
	
		/**
		 * Returns the filled ApplicationData, which _TopNodeDefn stores under "application".
		 */
		public Object processEnd( ParseState ps ) {
			return( ps.getContext() );
		}
	}

	public static class ConnectorDefn extends NodeDefn {
		public static final String tagname = "connector";
		
		public ConnectorDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			// The id attribute, with null as the fallback argument, so getId may return null.
			ConnectorData data = new ConnectorData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			ConnectorData data = (ConnectorData)ps.getContext();
			
			// Text collected inside the element becomes the connector's value.
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class ContextRootDefn extends NodeDefn {
		public static final String tagname = "context-root";
		
		public ContextRootDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			// The context is this element's own data object, separate from the enclosing web's
			// context.
			ContextRootData data = new ContextRootData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			ContextRootData data = (ContextRootData)ps.getContext();
			
			// Stores the element text. The returned object goes to WebDefn under "context-root".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class DescriptionDefn extends NodeDefn {
		/**
		 * Both ApplicationDefn and SecurityRoleDefn construct their own DescriptionDefn, so the
		 * two placements do not share an instance.
		 */
		public static final String tagname = "description";
		
		public DescriptionDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			DescriptionData data = new DescriptionData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			DescriptionData data = (DescriptionData)ps.getContext();
			
			// The same DescriptionData type then goes to whichever parent, application or
			// security-role, enclosed the element.
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class DisplayNameDefn extends NodeDefn {
		public static final String tagname = "display-name";
		
		public DisplayNameDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			DisplayNameData data = new DisplayNameData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			DisplayNameData data = (DisplayNameData)ps.getContext();
			
			// The returned object goes to ApplicationDefn under "display-name".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class EjbDefn extends NodeDefn {
		public static final String tagname = "ejb";
		
		public EjbDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			EjbData data = new EjbData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			EjbData data = (EjbData)ps.getContext();
			
			// The returned object goes to ModuleDefn under "ejb".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class IconDefn extends NodeDefn {
		public static final String tagname = "icon";
		
		public IconDefn() {
			// The two children registered here must match the literals "small-icon" and
			// "large-icon" below.
			super( tagname );
			addChild( new SmallIconDefn() );
			addChild( new LargeIconDefn() );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			IconData data = new IconData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * Routes the two icon sizes to their own fields. Other tags are ignored.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {	
			IconData data = (IconData)ps.getContext();
			if( childTag.equals( "small-icon" ) ) {data.addSmallIcon( (SmallIconData)childValue );}
			else if( childTag.equals( "large-icon" ) ) {data.addLargeIcon( (LargeIconData)childValue );}
		}
	
		/**
		 * Container elements carry no text of their own. They return the object their children
		 * filled.
		 */
		public Object processEnd( ParseState ps ) {
			return( ps.getContext() );
		}
	}

	public static class JavaDefn extends NodeDefn {
		public static final String tagname = "java";
		
		public JavaDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			JavaData data = new JavaData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			JavaData data = (JavaData)ps.getContext();
			
			// The returned object goes to ModuleDefn under "java".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class LargeIconDefn extends NodeDefn {
		public static final String tagname = "large-icon";
		
		public LargeIconDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			LargeIconData data = new LargeIconData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			LargeIconData data = (LargeIconData)ps.getContext();
			
			// The returned object goes to IconDefn under "large-icon".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class ModuleDefn extends NodeDefn {
		public static final String tagname = "module";
		
		public ModuleDefn() {
			// Registers the five child definitions that ModuleData can hold. Their tags must match
			// the literals in processChildCompletion.
			super( tagname );
			addChild( new ConnectorDefn() );
			addChild( new EjbDefn() );
			addChild( new JavaDefn() );
			addChild( new WebDefn() );
			addChild( new AltDdDefn() );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			ModuleData data = new ModuleData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * Each recognized tag fills one ModuleData field. Unmatched tags are dropped without
		 * error.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {	
			ModuleData data = (ModuleData)ps.getContext();
			if( childTag.equals( "connector" ) ) {data.addConnector( (ConnectorData)childValue );}
			else if( childTag.equals( "ejb" ) ) {data.addEjb( (EjbData)childValue );}
			else if( childTag.equals( "java" ) ) {data.addJava( (JavaData)childValue );}
			else if( childTag.equals( "web" ) ) {data.addWeb( (WebData)childValue );}
			else if( childTag.equals( "alt-dd" ) ) {data.addAltDd( (AltDdData)childValue );}
		}
	
		/**
		 * The returned object becomes one more entry appended by ApplicationData.addModule.
		 */
		public Object processEnd( ParseState ps ) {
			return( ps.getContext() );
		}
	}

	public static class RoleNameDefn extends NodeDefn {
		public static final String tagname = "role-name";
		
		public RoleNameDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			RoleNameData data = new RoleNameData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			RoleNameData data = (RoleNameData)ps.getContext();
			
			// The returned object goes to SecurityRoleDefn under "role-name".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class SecurityRoleDefn extends NodeDefn {
		public static final String tagname = "security-role";
		
		public SecurityRoleDefn() {
			// Registers a fresh DescriptionDefn alongside role-name for descriptions nested in a
			// security role.
			super( tagname );
			addChild( new DescriptionDefn() );
			addChild( new RoleNameDefn() );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			SecurityRoleData data = new SecurityRoleData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * Fills the role being built. Tags other than description and role-name are ignored.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {	
			SecurityRoleData data = (SecurityRoleData)ps.getContext();
			if( childTag.equals( "description" ) ) {data.addDescription( (DescriptionData)childValue );}
			else if( childTag.equals( "role-name" ) ) {data.addRoleName( (RoleNameData)childValue );}
		}
	
		/**
		 * The returned object is appended to the application's security-role array.
		 */
		public Object processEnd( ParseState ps ) {
			return( ps.getContext() );
		}
	}

	public static class SmallIconDefn extends NodeDefn {
		public static final String tagname = "small-icon";
		
		public SmallIconDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			SmallIconData data = new SmallIconData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			SmallIconData data = (SmallIconData)ps.getContext();
			
			// The returned object goes to IconDefn under "small-icon".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	public static class WebDefn extends NodeDefn {
		public static final String tagname = "web";
		
		public WebDefn() {
			// Registers web-uri and context-root. Their tags must match the literals in
			// processChildCompletion.
			super( tagname );
			addChild( new WebUriDefn() );
			addChild( new ContextRootDefn() );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			WebData data = new WebData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		/**
		 * Attaches the URI and context root to the enclosing web entry. Other tags are ignored.
		 */
		public void processChildCompletion( ParseState ps, String childTag, Object childValue )
			throws SAXException {	
			WebData data = (WebData)ps.getContext();
			if( childTag.equals( "web-uri" ) ) {data.addWebUri( (WebUriData)childValue );}
			else if( childTag.equals( "context-root" ) ) {data.addContextRoot( (ContextRootData)childValue );}
		}
	
		/**
		 * The returned object goes to ModuleDefn under "web".
		 */
		public Object processEnd( ParseState ps ) {
			return( ps.getContext() );
		}
	}

	public static class WebUriDefn extends NodeDefn {
		public static final String tagname = "web-uri";
		
		public WebUriDefn() {
			super( tagname );
		}
		
		public void processAttributes( ParseState ps ) throws SAXException {
			WebUriData data = new WebUriData( ps.getStringAttribute( "id", null ) );
			ps.setContext( data );
		}
		
		public Object processEnd( ParseState ps ) {
			WebUriData data = (WebUriData)ps.getContext();
			
			// The returned object goes to WebDefn under "web-uri".
			data.setPCDATA( ps.getCharacters() );
			return( ps.getContext() );
		}
		
		public boolean allowPCDATA() {return( true );}
	}

	static {
		// Builds the whole definition tree once. Every constructor call then reuses this root.
		parseTreeRoot = new _TopNodeDefn();
	}
}
