/*
 * Supplies the root node that ParseTree puts on its stack when each document starts.
 */
package com.raldaro.spotlight.util.parseTree;

import org.xml.sax.SAXException;

public interface ParseTreeContext
{
	/**
	 * Returning null fails the parse unless unknown elements are allowed.
	 */
	ParseNode getTopLevelParseNode( ParseTree tree ) throws SAXException;
} // END interface ParseTreeContext
