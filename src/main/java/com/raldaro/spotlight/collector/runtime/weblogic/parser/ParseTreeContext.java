package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import org.xml.sax.SAXException;

/**
 * Simple interface for a parsing strategy.
 */
public interface ParseTreeContext {

    /**
     * The primary factory method for a parse strategy.
     *
     * @param parseTree the parent parse tree object.
     * @return the top level parsing node.
     * @throws SAXException in case of problems with the parsing strategy.
     */
    ParseNode getTopLevelParseNode(ParseTree parseTree) throws SAXException;
}
