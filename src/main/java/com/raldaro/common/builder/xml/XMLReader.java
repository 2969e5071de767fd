package com.raldaro.common.builder.xml;

import com.raldaro.common.utils.text.Logger;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;

/**
 * Reads a GUI definition file into a DOM document. The file is not validated, but its DTD is
 * read, so attributes it declares as ID can be found with Document.getElementById. Warnings and
 * errors go to the logger; a fatal error ends the parse.
 */
public class XMLReader {

    private Logger logger;

    public XMLReader(Logger logger) {
        this.logger = logger;
    }

    public Document parse(String file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
                logger.log(Logger.TERSE, e);
            }
            public void error(SAXParseException e) {
                logger.log(Logger.EXCEPTIONS, e);
            }
            public void fatalError(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        return builder.parse(new File(file));
    }
}
