package com.raldaro.spotlight.collector.runtime.weblogic.parser;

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

/**
 * Class used in parsing weblogic xml files.
 */
public class ParseTree extends DefaultHandler {

    /**
	 * Class defining the gamut of available substitution properties.
	 * This includes all Java system properties, as well as runtime properties.
	 */
	static class ParseTreeProperties extends Properties {

		/**
		 * Holds the keys that setProperty refuses to overwrite; every system property is in it,
		 * and the second constructor adds the caller's defaults too.
		 */
		private Properties defaults;

		public ParseTreeProperties() {
			super(System.getProperties());
			defaults = System.getProperties();
		}

		public ParseTreeProperties(Properties defaults) {
			super(System.getProperties());

			// A fresh Properties backed by the system properties, so putAll adds the caller's
			// defaults without changing the system properties themselves.
			this.defaults = new Properties(System.getProperties());

			this.defaults.putAll(defaults);
			super.defaults = this.defaults;
		}

		public Object setProperty(String key, String value) {
			Object result = null;

			// Looked up through defaults.getProperty, which also sees system properties, so no
			// system property name can be set here; the refused call returns null.
			if(defaults.getProperty(key) != null) {
				// cannot override default property.
				System.err.println("Cannot override default property: " + key);
			} else {
				result = super.setProperty(key, value);
			}

			return result;
		}

		public String getProperty(String key) {
			String value = super.getProperty(key);

			// Expansion happens on every read, so a stored value may reference other properties
			// and picks up whatever they hold at lookup time.
			if(value != null && value.indexOf("${") != -1) {
				// The property requires substitution.
				value = resolveString(value);
			}

			return value;
		}

		/**
		 * Expands the first "${...}" and recurses on the whole result, so later and newly produced
		 * references are expanded too. For "a${x}b" with x=1 the result is "a1b". A value that
		 * expands back to itself does not terminate.
		 */
		public String resolveString(String s) {
			int index;

			if( (index = s.indexOf("${")) == -1) {
				return s;
			}

			// Depth counts nested braces so "${a${b}}" takes "a${b}" as the token. Without a
			// closing brace the token runs to the end of the text.
			int depth = 1;
			String first = s.substring(0, index);
			int i = index + 2;

			for(i = index + 2; i < s.length(); i++) {
				if(s.charAt(i) == '}') {
					depth--;

					if(depth == 0) {
						break;
					}
				} else if(s.charAt(i) == '{') {
					depth++;
				}
			}

			String token = s.substring(index + 2, i);
			String last = i < s.length() ? s.substring(i + 1) : "";

			return resolveString(first + resolveVar(token.trim()) + last);
		}

		/**
		 * Splits "key:m" where m is one of dDfFpPu and applies that path modifier to the key's
		 * value; a ':' followed by any other character stays part of the key.
		 */
		private String resolveVar(String s) {
			String validMods = "dDfFpPu";
			int modIndex = 0;
			String key;
			String val;

			while( (modIndex = s.indexOf(':', modIndex)) != -1) {
				// The length check keeps charAt in range when ':' is the last character.
				if(s.length() > (modIndex + 1) && validMods.indexOf(s.charAt(modIndex+1)) != -1) {
					break;
				}

				modIndex++;
			}

			if(modIndex != -1) {
				key = s.substring(0, modIndex).trim();
			} else {
				key = s;
			}

			// This lookup may itself expand nested references through getProperty.
			val = getProperty(key);

			// An unknown key resolves to itself, after expansion, instead of null, so "${nokey}"
			// becomes "nokey".
			if(val == null) {
				val = resolveString(key);
			}

			// Only apply a modifier when one was actually given after ':'.
			switch(modIndex != -1 ? s.charAt(modIndex + 1) : '\0') {
				case 'd':
					// Use full path excluding file/folder.
				{
					File f = new File(val);
					// The absolute form gives a single-segment name such as "foo" a parent; the
					// same holds for 'D'.
					val = f.getAbsoluteFile().getParentFile().getAbsolutePath();
				}

				break;
				case 'f':
					// Use file/folder name only.
				{
					File f = new File(val);
					val = f.getName();
				}

				break;
				case 'p':
					// Use full path including file/folder.
				{
					File f = new File(val);
					val = f.getAbsolutePath();
				}

				break;
				case 'D':
					// Use full path excluding file/folder and use forward slashes.
				{
					File f = new File(val);
					val = f.getAbsoluteFile().getParentFile().getAbsolutePath().replace('\\', '/');
				}

				break;
				case 'F':
					// Use file/folder name only and use forward slashes.
				{
					File f = new File(val);
					val = f.getName().replace('\\', '/');
				}

				break;
				case 'P':
					// Use full path including file/folder and use forward slashes.
				{
					File f = new File(val);
					val = f.getAbsolutePath().replace('\\', '/');
				}

				break;
				case 'u':
					// Use a file URL of the full path with forward slashes.
				{
					File f = new File(val);
					val = "file://" + f.getAbsolutePath().replace('\\', '/');
				}

				break;
			}

			return val;
		}
	}

	/**
	 * Supplies the top-level node on each startDocument.
	 */
	private ParseTreeContext context;
	private boolean unknownElementsAllowed;
	private boolean charsAllowed;

	private XMLReader reader;
	private Locator locator;

	/**
	 * Holds one entry per open element plus the document node at the bottom, with null entries for
	 * unrecognized subtrees, so endElement can always pop exactly one.
	 */
	private LinkedList stack;
	private ParseTreeProperties properties;

	/**
	 * Initialize this parse tree.
	 * @param context The parsing strategy context.
	 * @param validate determines if the parse tree will perform validation.
	 * @param in the stream to parse.
	 * @exception SAXException raised if there is a parsing exception.
	 * @exception IOException raised if the stream cannot be read properly.
	 */
	public ParseTree(ParseTreeContext context, boolean validate, InputStream in)
		throws SAXException, IOException {
		init(context, validate, in, false, true);
	}

	/**
	 * Initialize this parse tree.
	 *
	 * @param context The parsing strategy context.
	 * @param validate determines if the parse tree will perform validation.
	 * @param in the stream to parse.
	 * @param unknownElementsAllowed determines if unrecognized elements should be allowed.
	 * @exception SAXException raised if there is a parsing exception.
	 * @exception IOException raised if the stream cannot be read properly.
	 */
	public ParseTree(ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed)
		throws SAXException, IOException {
		init(context, validate, in, unknownElementsAllowed, true);
	}

	/**
	 * Initialize this parse tree.
	 *
	 * @param context The parsing strategy context.
	 * @param validate determines if the parse tree will perform validation.
	 * @param in the stream to parse.
	 * @param unknownElementsAllowed determines if unrecognized elements should be allowed.
	 * @param charsAllowed flag to indicate whether or not characters should be allowed
	 * @exception SAXException raised if there is a parsing exception.
	 * @exception IOException raised if the stream cannot be read properly.
	 */
	public ParseTree(ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed, boolean charsAllowed)
		throws SAXException, IOException {
		init(context, validate, in, unknownElementsAllowed, charsAllowed);
	}

	/**
	 * Intialize this parse tree.
	 * @param context The parsing strategy context.
	 * @param validate determines if the parse tree will perform validation.
	 * @param in the stream to parse.
	 * @param unknownElementsAllowed determines if unrecognized elements should be allowed.
	 * @param charsAllowed flag to indicate whether or not characters should be allowed
	 * @exception SAXException raised if there is a parsing exception.
	 * @exception IOException raised if the stream cannot be read properly.
	 */
	private void init(ParseTreeContext context, boolean validate, InputStream in, boolean unknownElementsAllowed, boolean charsAllowed) throws SAXException, IOException {
		this.context = context;
		// Each tree gets its own property set, so values set on one tree are not seen by another.
		this.properties = new ParseTreeProperties();
		this.stack = new LinkedList();

		this.unknownElementsAllowed = unknownElementsAllowed;
		this.charsAllowed = charsAllowed;

		reader = createXMLReader(validate);
		reader.setContentHandler(this);
		reader.setErrorHandler(this);
		// Parsing runs inside the constructor, so by the time the constructor returns every node
		// callback has already fired.
		reader.parse(new InputSource(in));
	}

	/**
	 * Get the context for this parse tree.
	 * @return the parsing context.
	 */
	public ParseTreeContext getContext() {
		return context;
	}

	/**
	 * Retrieve the state of whether or not this Parser should allow characters
	 * @return boolean which determines whether or not characters should be allowed
	 */
	public boolean areCharactersAllowed() {
		return charsAllowed;
	}

	/**
	 * Get the document locator for this parse tree.
	 * @return the document locator.
	 */
	public Locator getDocumentLocator() {
		return locator;
	}

	/**
	 * Get a property from the internal parse tree property handler.
	 * @param prop the property to retrieve.
	 */
	public String getProperty(String prop) {
		return properties.getProperty(prop);
	}

	/**
	 * Set a property in the internal parse tree property handler.
	 * @param prop the property name.
	 * @param value the property value.
	 */
	public Object setProperty(String prop, String value) {
		return properties.setProperty(prop, value);
	}

	/**
	 * Intialize the internal XML reader.
	 * @param validating Indicates whether or not this parser will perform validation.
	 */
	static private XMLReader createXMLReader(boolean validating) throws SAXException {
		XMLReader reader = null;

		// The bundled Xerces parser is used unless a SAX driver is named through the standard
		// system property.
		if(System.getProperty("org.xml.sax.driver") == null) {
			reader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
		} else {
			reader = XMLReaderFactory.createXMLReader();
		}

		if(reader != null) {
			reader.setFeature("http://xml.org/sax/features/validation", validating);
			// External entities are switched off so document content cannot pull in outside files.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Some drivers reject this Xerces-specific feature, so it is set without failing.
			setOptionalFeature(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", validating);
		}

		return reader;
	}

	/**
	 * Set a reader feature that not every SAX driver recognizes.
	 * @param reader the XML reader.
	 * @param name the feature name.
	 * @param value the feature value.
	 */
	static private void setOptionalFeature(XMLReader reader, String name, boolean value) {
		try {
			reader.setFeature(name, value);
		} catch(SAXException e) {
			// Feature not available for this driver.
		}
	}

	/**
	 * See javadoc for ContentHandler.setDocumentLocator
	 */
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	/**
	 * See javadoc for ContentHandler.startDocument
	 */
	public void startDocument() throws SAXException {
		// A new stack for each document so entries left over from a failed parse do not carry into
		// the next one.
		stack = new LinkedList();

		ParseNode topLevelParseNode = context.getTopLevelParseNode(this);

		// A null top node is accepted only when unknown elements are allowed; the whole document
		// is then skipped through null entries.
		if(unknownElementsAllowed == false && topLevelParseNode == null) {
			String message = "Could not obtain top level parse node.";

			throw new SAXParseException(message, locator);
		}

		stack.addFirst(topLevelParseNode);
	}

	/**
	 * See javadoc for ContentHandler.startElement
	 */
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) throws SAXException {
		Properties attrProps = new Properties();
		int attrCount = attributes.getLength();

		for(int i = 0; i < attrCount; i++) {
			// Attribute names are lower-cased and values have ${} references expanded before the
			// node sees them.
			attrProps.setProperty(attributes.getLocalName(i).toLowerCase(), properties.resolveString(attributes.getValue(i)));
		}

		// Tag matching ignores case, so node lookup must use lower-case names.
		localName = localName.toLowerCase();

		ParseNode top = (ParseNode)stack.getFirst();

		if(top != null) {
			// Look for a child element with the given tag.
			ParseNode child = top.getChildNode(localName, attrProps);

			if(unknownElementsAllowed == false && child == null) {
				throw new SAXParseException("Unexpected tag: <" + localName + ">", locator);
			}

			// Pushes null for an unknown child when this is allowed, so all of its descendants are
			// ignored as well.
			stack.addFirst(child);
		} else {
			stack.addFirst(null);    // Keep the stack size in sync.
		}
	}

	/**
	 * See javadoc for ContentHandler.endElement
	 */
	public void endElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		ParseNode top = (ParseNode)stack.removeFirst();

		if(top != null) {
			// Checked at element end, once all character chunks have arrived.
			if (top.containsCharacters() && !top.areCharactersAllowed()) {
				throw new SAXParseException("Character data not allowed in element: <" + localName + ">", locator);
			}
			top.onElementEnd();
		}
	}

	/**
	 * See javadoc for ContentHandler.characters
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		ParseNode top = (ParseNode)stack.getFirst();

		if(top != null) {
			top.onCharacters(ch, start, length);
		}
	}

	/**
	 * Handle warning errors.
	 * @param e the parse exception.
	 */
	public void warning(SAXParseException e) throws SAXException {
		logMsg("Warning: ", e);
		// Warnings abort the parse as well, so any validation warning makes construction fail.
		throw e;    // Throwing an exception halts parsing...
	}

	/**
	 * Error handler.
	 * @param e the parse exception.
	 */
	public void error(SAXParseException e) throws SAXException {
		logMsg("Error: ", e);
		throw e;    // Throwing an exception halts parsing...
	}

	/**
	 * Fatal error handler.
	 * @param e the parse exception.
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		logMsg("Fatal: ", e);
		throw e;    // Throwing an exception halts parsing...
	}

	/**
	 * Report a parse message to standard out.
	 * @param type the message type.
	 * @param exc the exception object.
	 */
	private void logMsg(String type, SAXParseException exc) {
		System.out.println(type + exc.getMessage());
		System.out.println("Line: " + exc.getLineNumber());
		System.out.println("Column: " + exc.getColumnNumber());
		if(exc.getPublicId() != null) {
			System.out.println("PublicId: " + exc.getPublicId());
		}

		if(exc.getSystemId() != null) {
			System.out.println("SystemId: " + exc.getSystemId());
		}
	}
}
