/*
 * Configures a SAX reader with one ParseContext as content handler and itself as error handler,
 * then runs parses that feed the reader's events through the NodeDefn tree. Because warning, error
 * and fatalError all rethrow, any parser diagnostic, even a warning, ends the parse with that
 * exception. The same reader and context are reused for every parse call.
 */
package com.raldaro.spotlight.util.staticParseTree;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class StaticParseTree implements ErrorHandler {

  private XMLReader reader;
  private NodeDefn topNode;
  private boolean unknownElementsAllowed;
  private boolean pcdataAllowed;

  private ParseContext parseContext;

  public StaticParseTree(NodeDefn root)
              throws SAXException {
    this(root, false, false, false);
  }

  public StaticParseTree(NodeDefn root, boolean validate, boolean allowUnknownElements, boolean allowPCDATA)
              throws SAXException {
    this.topNode = root;
    unknownElementsAllowed = allowUnknownElements;
    pcdataAllowed = allowPCDATA;

    // The reader must exist before the handlers are registered; ParseContext reads the
    // unknown-element and PCDATA flags, so those fields are set first.
    reader = createXMLReader(validate);
    reader.setErrorHandler(this);

    parseContext = new ParseContext(this);
    reader.setContentHandler(parseContext);
  }

  public NodeDefn getRoot() {
    return topNode;
  }

  public boolean allowsPCDATA() {
    return pcdataAllowed;
  }

  public boolean allowsUnknownElements() {
    return unknownElementsAllowed;
  }

  public void parse(InputStream in, Object global)
              throws SAXException, IOException {
    // Set before parsing because node callbacks can ask for the global context as soon as parsing
    // begins.
    parseContext.setGlobalContext(global);
    reader.parse(new InputSource(in));
  }

  public void parse(Reader in, Object global)
              throws SAXException, IOException {
    parseContext.setGlobalContext(global);
    reader.parse(new InputSource(in));
  }

  public void warning(SAXParseException e)
              throws SAXException {
    throw e;
  }

  public void error(SAXParseException e)
              throws SAXException {
    throw e;
  }

  public void fatalError(SAXParseException e)
              throws SAXException {
    throw e;
  }

   private static String defaultXMLReader = "org.apache.xerces.parsers.SAXParser";
  private static XMLReader createXMLReader(boolean validation)
              throws SAXException {
    XMLReader reader;
    // Without the org.xml.sax.driver property the default parser class named above is loaded by
    // name; otherwise the factory picks the class from that property.
    if (System.getProperty("org.xml.sax.driver") == null) {
      reader = XMLReaderFactory.createXMLReader(defaultXMLReader);
    } else {
      reader = XMLReaderFactory.createXMLReader();
    }
    if (reader != null) {
        // Turning validation on also loads the external DTD and allows external parameter
        // entities; external general entities are never resolved.
        reader.setFeature("http://xml.org/sax/features/validation", validation);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", validation);
        // Do not resolve external entities; the external DTD is only needed when validating
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", validation);
    }
    return reader;
  }
}
