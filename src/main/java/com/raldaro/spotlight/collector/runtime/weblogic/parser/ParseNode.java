/*
 * Base node of a SAX-driven parse tree. Each node links to its parse tree, the tree's shared
 * context and its parent, keeps the element's attributes and an opaque handle, and accumulates
 * character data. Either the four-argument constructor, or the no-argument constructor followed by
 * initialize, must set it up before areCharactersAllowed is called, since that call dereferences
 * parseTree. getChildNode and the element begin and end hooks do nothing here.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import org.xml.sax.SAXException;

import java.util.Properties;

public class ParseNode
	{
	protected ParseTree           parseTree;
	protected ParseTreeContext    context;
	protected ParseNode           parent;
	protected Properties          attributes;
	protected StringBuffer        chars = new StringBuffer();
    protected Object              handle;
    
	public ParseNode(ParseTree parseTree, ParseNode parent, Properties attributes, Object handle) throws SAXException
		{
		initialize(parseTree, parent, attributes, handle);
		}

	public ParseNode()
		{
		this.parseTree = null;
		this.parent = null;
		this.attributes = null;
		this.handle = null;
		this.context = null;
		}
		
	public void initialize(ParseTree parseTree, ParseNode parent, Properties attributes, Object handle) throws SAXException
		{
		this.parseTree = parseTree;
		this.parent = parent;
		this.attributes = attributes;
		this.handle = handle;
		// The context is read from the tree at this point; a null parseTree makes this line throw
		// NullPointerException.
		this.context = parseTree.getContext();
		}
		
	public ParseNode getParent()
		{ return parent; }
	
	// true if the collected text holds anything besides whitespace
	boolean containsCharacters()
		{
		// Only space, CR, LF and tab count as whitespace; any other character, such as a form
		// feed, counts as content.
		for (int i = 0; i < chars.length(); i += 1)
			{
			char c = chars.charAt(i);
			if ((c != ' ') && (c != '\r') && (c != '\n') && (c != '\t'))
				return true;
			}

		return false;
		}

	public ParseNode getChildNode(String localName,  Properties attributes) throws SAXException
		{ return null; }

	public boolean areCharactersAllowed()
		{ return parseTree.areCharactersAllowed(); }

	/**
	 * Appends rather than replaces because SAX may deliver one element's text in several chunks.
	 */
	public void onCharacters(char[] ch, int start, int length)
		{ chars.append(ch, start, length); }

	public void onElementEnd() throws SAXException
	    {

	    }

	public void onElementBegin()  throws SAXException
	    {

	    }

    public Object getHandle()
    	{ return handle; }
	}
