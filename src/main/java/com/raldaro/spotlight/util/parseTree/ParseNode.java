package com.raldaro.spotlight.util.parseTree;

import org.xml.sax.SAXException;

import java.util.Properties;

/**
 * <p>This class provides functionality common to elements of the tree.</p>
 * <tt> This class does not know anything about handling particular XML tags.</tt></p>
 *
 * <p><b>Methods:</b></p>
 * <ul>
 * <li>init (optional method)</li>
 * <li>start the element (optional method)</li>
 * <li>get an (optional) child node, if applicable (optional method)</li>
 * <li>process a character data (optional method)</li>
 * <li>end the element (optional - but highly recommended so you can validate that
 *     the element occurred properly).</li>
 * </ul>
 *
 * <p>
 * @see ParseTree
 * @see ParseNode
 */
public class ParseNode 
{

	/*
	 * Constructors for ParseNode
	 */

	/**
	 * <p>Constructs ParseNode.</p>
	 * <tt>Always calls initialize.</tt>
	 *
	 * @param parseTree	The parse tree which encompasses this node.
	 * @param parent	This node's parent.
	 * @param attributes  The XML attributes associated with this element.
	 * @see initialize
	 */
	public ParseNode( ParseTree parseTree, ParseNode parent, Properties attributes ) throws SAXException
	{
		// initialize is virtual, so a subclass override runs here before the subclass's own field
		// initializers have run.
		initialize( parseTree, parent, attributes );
	}

	/**
	 * The default constructor. Use this when you plan to initialize using the initialize
	 * method.
	 */
	public ParseNode() 
	{ 
		parseTree  = null; 
		parent     = null; 
		attributes = null; 
		context    = null;
	}

	/**
	 * <p>To be called immediately after the ParseNode is constructed.
	 *
	 * @param parseTree	The parse tree which encompasses this node.
	 * @param parent	This node's parent.
	 * @param attributes  The XML attributes associated with this element.
	 */

	public void initialize( ParseTree parseTree, ParseNode parent, Properties attributes ) throws SAXException
	{
		this.parseTree  = parseTree;
		this.parent     = parent;
		this.attributes = attributes;
		// Requires a non-null parseTree; a null tree throws NullPointerException here.
		this.context    = parseTree.getContext();
	}


	public ParseNode getParent() { return parent; }


	/**
	 * True when the collected text holds anything other than space, tab, CR or LF; an empty buffer
	 * gives false.
	 */
	boolean containsCharacters() 
	{
		for ( int i = 0; i < chars.length(); i++ ) 
		{
			char c = chars.charAt( i );
			if ( c != ' ' && c != '\r' && c != '\n' && c != '\t' ) 
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Obtain a child ParseNode of this ParseNode which will handle the
	 * SAX Content Handler's startElement call for the given tag.  The tag names should
	 * have been converted to lowercase prior to calling this.<BR> If this routine
	 * returns <b>null</b> then an error will occur, unless unknown elements are allowed.
	 * Basically, this routine finds the child associated with this particular tag,
	 * constructs that child and returns a new ParseNode object or derived class.
	 * This routine by default does nothing, and returns a <b>null</b> reference.
	 * Override this routine and return the appropriately constructed ParseNode (or derived class)
	 * to over-ride this behavior.
	 *
	 * @param localname	The lowercase tag name.
	 * @param attributes 	The XML attributes for this tag.
	 * @see ParseNode
	 * @return ParseNode
	 */
	public ParseNode getChildNode( String localname, Properties attributes ) throws SAXException 
	{
		return null;
	}

	/**
	 * Returns true if character data via <code>onCharacters</code> is allowed.  If this
	 * node class does not allow character data, spaces, returns, tabs, and newlines are
	 * silently accepted (ignored), but if there is anything else, an error is returned.<br/>
	 * <br/>
	 * By default, this routine returns the value parseTree.areCharactersAllowed(), otherwise
	 * it returns the boolean value you override it with.
	 * @return whether character data is allowed
	 */
	public boolean areCharactersAllowed() 
	{
		return parseTree.areCharactersAllowed();
	}

	/**
	 * Called when the end tag of this element has been reached.  Throw an
	 * exception here if the element turned out to be invalid.
	 */
	public void onElementEnd() throws SAXException {}

	/**
	 * Called when the element starts, before its attributes are extracted.
	 * Throw an exception here if the element is invalid.
	 */
	public void onElementBegin() throws SAXException {}

 /**
  * A routine to handle characters.  If this routine is not used in some way,
  * the character data will either be ignored, or will generate an error.  If 
  * you do not wish to process the character data, a routine can be overridden with 
  * a simple {/} so that the character data is ignored.<br/>
  * 
  * @param ch The characters to append
  * @param start index to begin appending.
  * @param length number of characters to append.
  */
	public void onCharacters( char[] ch, int start, int length ) 
	{
		// Text may arrive in several pieces per element, so it is appended rather than replaced.
		chars.append(ch, start, length);
	}


	/*
	 * Protected member data.
	 */

	protected ParseTree   parseTree;
	protected ParseTreeContext context;
	protected ParseNode   parent;
	protected Properties  attributes;
	/**
	 * Each node keeps its own buffer, so text inside nested elements goes to the child nodes, not
	 * here.
	 */
	protected StringBuffer chars = new StringBuffer(); // The character data added after startElement, and before endElement.

} // END class ParseNode
