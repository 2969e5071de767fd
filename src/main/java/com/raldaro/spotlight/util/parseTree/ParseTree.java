package com.raldaro.spotlight.util.parseTree;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Properties;

public class ParseTree extends DefaultHandler 
{

	/*
	 * Constructors
	 */

	/**
	 * Constructs ParseTree
	 *
	 * @param context   The context which supplies the top level parse node.
	 * @param validate  Whether the XML document should be validated as being strictly valid or not.
	 * @param in        An input stream for the XML source document

	 * @exception SAXException Parsing errors
	 * @exception IOException  I/O failures
	 */
	public ParseTree( ParseTreeContext context, boolean validate, InputStream in )
		throws SAXException, IOException {  
		// Defaults: unknown elements are errors and character data is allowed.
		init( context, validate, in, false, true );
	}

	/**
	 * Constructs ParseTree
	 *
	 * @param context   The context which supplies the top level parse node.
	 * @param validate  Whether the XML document should be validated as being strictly valid.
	 * @param in        An input stream for the XML source document

	 * @param unknownElementsAllowed 	This controls whether unknown elements are considered an error, or are
	 *  simply ignored.  The top level parse node and all ParseNode routines still allow or do not allow
	 *  tags depending upon their definitions of childNode, but if no childNode routine is defined
	 *  (Which would typically cause an error) the tag is silently ignored rather than causing
	 *  an error.
	 *
	 * @exception SAXException Parsing errors
	 * @exception IOException  I/O failures
	 */
	public ParseTree( ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed )
		throws SAXException, IOException {  
		init( context, validate, in, unknownElementsAllowed, true );
	}


	/**
	 * Constructs ParseTree
	 *
	 * @param context   The context which supplies the top level parse node.
	 * @param validate  Whether the XML document should be validated as being strictly valid.
	 * @param in        An input stream for the XML source document

	 * @param unknownElementsAllowed 	This controls whether unknown elements are considered an error, or are
	 *  simply ignored.  The top level parse node and all ParseNode routines still allow or do not allow
	 *  tags depending upon their definitions of childNode, but if no childNode routine is defined
	 *  (Which would typically cause an error) the tag is silently ignored rather than causing
	 *  an error.
	 * @param charsAllowed Whether character data is allowed by default in elements.
	 *
	 * <p>
	 * @see ParseTreeContext#getTopLevelParseNode
	 * @see XMLReaderFactory#createXMLReader
	 * @see ContentHandler
	 * @see Attributes
	 *
	 * @exception SAXException Parsing errors
	 * @exception IOException  I/O failures
	 *
	 */
	public ParseTree( ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed,
		boolean charsAllowed )
		throws SAXException, IOException {  
		init( context, validate, in, unknownElementsAllowed, charsAllowed );
	}

	private void init( ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed,
		boolean charsAllowed )
		throws SAXException, IOException {  

		this.context = context;
		
		this.unknownElementsAllowed = unknownElementsAllowed;
		this.charsAllowed = charsAllowed;
		
		// Parsing runs entirely inside the constructor; by the time it returns the whole document
		// has been handled and all callbacks have fired.
		reader = createXMLReader( validate );
		reader.setContentHandler( this );
		reader.setErrorHandler( this );
		// The stream is passed as given and is not closed here.
		reader.parse( new InputSource( in ) );
	}


	public ParseTreeContext getContext() { return context; }

	public boolean areCharactersAllowed() { return charsAllowed; }

	/********************************************************************/
	/* Implementation of DefaultHandler interface.                      */
	/********************************************************************/

	/**
	 * <p>JavaBean get property method, which returns the Document Locator, if it exists</p>
	 *
	 * @return Locator
	 */
	public Locator getDocumentLocator() { return locator; }

	
	public String getProperty( String prop )
		{
			return properties.getProperty( prop );
		}

	public Object setProperty( String prop, String value )
		{
			return properties.setProperty( prop, value );
		}
	
	static class ParseTreeProperties extends Properties
		{
			private Properties defaults;

			public ParseTreeProperties()
				{
					// Lookups fall back to the system properties.
					super( System.getProperties() );
					defaults = System.getProperties();
				}
			
			public ParseTreeProperties( Properties defaults )
				{
					super( System.getProperties() );

					this.defaults = new Properties( System.getProperties() );
					this.defaults.putAll( defaults );
					super.defaults = this.defaults;
				}

			public Object setProperty( String key, String value )
				{
					Object result = null;
					// Any key already present in the defaults, including every system property,
					// cannot be set; the attempt is reported on stderr and null is returned.
					if ( defaults.getProperty( key ) != null )
					{
						System.err.println( "Cannot override default property: " + key );
					}
					else
					{
						result = super.setProperty( key, value );

					}
					return result;

				}
			
			public String getProperty( String key )
				{
					String value = super.getProperty(key);
					// Values holding "${" are expanded on every read, so references follow later
					// changes.
					if ( value != null && value.indexOf( "${" ) != -1 )
					{
						value = resolveString( value );
					}
					return value;
				}
			
			public String resolveString( String text )
				{
					int i;
					
					///// Search for "${" character:
					if ( ( i = text.indexOf( "${" ) ) == -1 )
					{
						return text;
					}

					///// Found one, now find the corresponding '}'
					int depth = 1;
					// Worked example: for "a${x}b" first is "a", the token is "x" and last is "b".
					String first = text.substring(0,i);
					i += 2;
					// Braces nest, so "${a${b}}" takes "a${b}" as the token; an unclosed "${" runs
					// to the end of the text.
					for ( ; i < text.length(); i++ )
					{
						if ( text.charAt(i) == '}' )
						{
							depth--;
							if ( depth == 0 )
							{
								break;
							}
						}
						else if ( text.charAt(i) == '{' )
						{
							depth++;
						}
					}

					String token = text.substring( text.indexOf( "${" ) + 2, i );
					String last = i < text.length() ? text.substring( i+1 ) : "";

					// The result is expanded again, so values that themselves hold "${" are
					// resolved too; a value that refers back to itself never ends and overflows
					// the stack.
					return resolveString( first + resolveVar( token.trim() ) + last );
				}

			private String resolveVar( String text )
				{
					int i;
					String validMods = "dDfFpPu";

					///// Find colons with valid modifiers:
					i = 0;
					// Only a colon followed by one of "dDfFpPu" marks a modifier, so keys like
					// "c:" paths keep other colons. Example: "dir:p" gives key "dir" and modifier
					// 'p'.
					while ( ( i = text.indexOf( ':', i ) ) != -1 )
					{
						if ( text.length() > i + 1 )
						{
							if ( validMods.indexOf( text.charAt( i+1 ) ) != -1 )
							{
								break;
							}
						}
						i++;
					}

					String key, val;
					if ( i != -1 )
					{
						key = text.substring( 0, i ).trim();
					}
					else
					{
						key = text;
					}

					/////////////////////////////////
					///// RESOLVE VARIABLE VALUE  ///
					///////////////////////////
					if ( ( val = getProperty( key ) ) == null )
					{
						// An unknown key resolves to its own text, after expanding any "${" it
						// holds.
						val = resolveString( key );
					}

					
					/////////////////////////////////
					///// PROCESS MODIFIERS      ///
					///////////////////////////

					File f;
					// Only the character right after the colon counts; anything after it is
					// ignored.
					switch ( i != -1 ? text.charAt( i+1 ) : '\0' )
					{
						case 'd': ///// directory, no trailing path separator
							f = new File( val );
							// The absolute form gives a single-segment name such as "foo" a parent.
							val = f.getAbsoluteFile().getParentFile().getAbsolutePath();
							break;

						case 'D': ///// directory, no trailing path separator, forward slashes
							f = new File( val );
							val = f.getAbsoluteFile().getParentFile().getAbsolutePath().replace( '\\', '/' );
							break;

						case 'p': ///// full file path
							f = new File( val );
							val = f.getAbsolutePath();
							break;

						case 'P': ///// full file path, forward slashes
							f = new File( val );
							val = f.getAbsolutePath().replace( '\\', '/' );
							break;

						case 'u': ///// file URL
							f = new File( val );
							val = "file://" + f.getAbsolutePath().replace( '\\', '/' );
							break;

						case 'f': ///// filename without directory
							f = new File( val );
							val = f.getName();
							break;

						case 'F': ///// filename without directory, forward slashes
							f = new File( val );
							val = f.getName().replace( '\\', '/' );
							break;
					}
					
					return val;
				}
			
		}

	private static XMLReader createXMLReader( boolean validate )
		throws SAXException {

		XMLReader reader;
		// Unless a SAX driver is named by system property, the bundled Xerces parser is used.
		if ( System.getProperty( "org.xml.sax.driver" ) == null ) {
			reader = XMLReaderFactory.createXMLReader( "org.apache.xerces.parsers.SAXParser" );
		}
		else {
			reader = XMLReaderFactory.createXMLReader();
		}

		// Get the error reporting right ...

		if ( reader != null ) {

			// Validation and loading of the external DTD go together; with validate false the DTD
			// is not fetched.
			reader.setFeature( "http://xml.org/sax/features/validation", validate ); 
			reader.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", validate );
			// Do not expand external general entities
			reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );

		}
		return reader;
	}


	/**
	 * The SAX Content Handler's setDocumentLocator call.  This routine
	 * sets the Document Locator.<br>
	 *
	 * @param locator  The document location
	 */
	public void setDocumentLocator( Locator locator ) 
	{ 
		this.locator = locator; 
	}

	/**
	 * The SAX Content Handler's startDocument call.  This routine
	 * initializes the stack and pushes the top level parse node onto it.  If there is
	 * no top level parse node and unknown elements are not allowed, then an exception is thrown.
	 */
	public void startDocument() throws SAXException 
	{
		stack = new LinkedList();
		// The top-level node may be null when unknown elements are allowed; it is then pushed as
		// null and the whole document is skipped.
		ParseNode topLevelParseNode = context.getTopLevelParseNode( this );
		if ( !unknownElementsAllowed && topLevelParseNode == null ) 
		{
			String message = "Could not obtain top level parse node.";

			///// a stack problem error has occurred:
			throw new SAXParseException( message, locator );
		}
		stack.addFirst( topLevelParseNode );
	}

	/**
	 * The SAX Content Handler's startElement call. If there is no handler
	 * available for this startElement call, an exception is thrown.<br/><br/>
	 *
	 * Otherwise, the child returned by the top of the stack is allocated with
	 * a call to getChildNode, and then this is pushed onto the stack.
	 *
	 * @param nameSpaceURI The namespace for the tag.
	 * @param localname    The localname for this tag.
	 * @param qualName   The qualified name of the tag.
	 * @param attributes  The SAX attributes structure.
	 * <p>
	 * @see ParseNode        
	 * @see getChildNode
	 */
	public void startElement( String namespaceURI, String localName, String qualifiedName, Attributes attributes )
		throws SAXException {  

		ParseNode child;

		// Attribute names are lower-cased and their values have "${...}" references expanded
		// before the node sees them.
		Properties attrProps = new Properties();
		int attrCount = attributes.getLength();
		for( int i = 0; i < attrCount; ++i )
		{
				attrProps.setProperty( 
					attributes.getLocalName( i ).toLowerCase(), 
					properties.resolveString( attributes.getValue( i ) )
				);
		}
		// Lower-cased so getChildNode can match tags without regard to case.
		localName = localName.toLowerCase();

		ParseNode top = (ParseNode) stack.getFirst();
		// A null on top means an ignored subtree; a null is pushed so the matching endElement
		// still pops one entry.
		if ( top != null ) 
		{
			child = top.getChildNode( localName, attrProps );
			if ( !unknownElementsAllowed && child == null )
			{
				throw new SAXParseException( "Unexpected tag: <"+localName+">",
					locator );
			}
			// With unknown elements allowed the child may be null, which marks its subtree as
			// ignored.
			stack.addFirst( child );
		}
		else {
			stack.addFirst( null );
		}
	}

	/**
	 * <p>The SAX Content Handler's endElement call.  This function asks the top node to successfully end
	 * its personal flavor of header element. If there is no personal flavor of header element, nothing
	 * else is called or done.</p>
	 *
	 * <p> Upon successful completion, another step rises up to the top of the stack
	 * and processing continues.</p>
	 *
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @see ParseNode
	 */

	public void endElement( String namespaceURI, String localName, String qName )
		throws SAXException {  

		// Every startElement pushes exactly one entry, so this pop keeps the stack in step even
		// for ignored elements.
		ParseNode top = (ParseNode) stack.removeFirst();
		if ( top != null ) {

			//// Reject non-whitespace character data if the node does not allow it.
			if ( top.containsCharacters() && !top.areCharactersAllowed() )
			{
				throw new SAXParseException( 
					"Character data not allowed in element: <" + localName + ">",
					locator );
			}

			top.onElementEnd();
		}
	}


	/**
	 * <p>The SAX Content Handler's characters call is handled here.</p>
	 *
	 * <p>Content Handler</p>
	 *
	 * @param ch
	 * @param start
	 * @param length
	 */

	public void characters( char[] ch, int start, int length )
		throws SAXException {

		ParseNode top = (ParseNode) stack.getFirst();
		// Text inside ignored elements is dropped.
		if ( top != null ) {

			top.onCharacters( ch, start, length );
		}
	}

	/********************************************************************/
	/* Implementation of ErrorHandler interface.                        */
	/********************************************************************/

	/**
	 * <p>The SAX ErrorHandler's warning call rethrows the exception to the caller.</p>
	 *
	 * @param exc A SAXParseException
	 * <p>
	 * @see ErrorHandler
	 * @see SAXParseException
	 *
	 * @exception SAXParseException
	 */

	public void warning( SAXParseException exc )
		throws SAXException {  
		// Warnings are treated as fatal too: any parser warning stops the parse.
		throw exc;
	  }  

	/** 
	 * <p>The SAX ErrorHandler's error call rethrows the exception to the caller.</p>
	 *
	 * @param exc A SAXParseException
	 * <p>
	 * @see ErrorHandler
	 * @see SAXParseException
	 *
	 * @exception SAXParseException
	 */

	public void error( SAXParseException exc )
		throws SAXException {  
		throw exc;
	}  

	/**
	 * The SAX ErrorHandler's fatalError call rethrows the exception to the caller.</p>
	 *
	 * @param exc A SAXParseException
	 * @see ErrorHandler
	 * @see SAXParseException
	 * @exception SAXParseException
	 */

	public void fatalError( SAXParseException exc )
		throws SAXException {  
		
		throw exc;
	}

	/*
	 * Private data members.
	 */

		private ParseTreeContext context;
		/**
		 * Created per tree, backed by the system properties as read at that time.
		 */
		private ParseTreeProperties properties = new ParseTreeProperties();
		private XMLReader reader;
		private Locator   locator;  // The last document location
		private LinkedList stack = new LinkedList(); // The stack of ParseNode objects as the XML arguments are parsed.

		private boolean unknownElementsAllowed;

		private boolean charsAllowed;

} // END class ParseTree
