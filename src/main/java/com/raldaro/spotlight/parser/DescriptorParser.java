/*
 * Contract for parsers that read a descriptor from a byte stream or a character reader and return
 * a Map.
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;

public interface DescriptorParser {
	Map parse( InputStream in ) 
		throws SAXException, IOException;
		
	Map parse( Reader in ) 
		throws SAXException, IOException;
}
