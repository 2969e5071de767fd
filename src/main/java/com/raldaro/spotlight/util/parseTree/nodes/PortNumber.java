/*
 * Reads the integer value attribute of a port element and, when the element ends, hands it to the
 * parent node, which must implement PortNumberObserver. A parent that refuses the number with
 * IllegalStateException, or is not an observer, becomes a SAXParseException at the current
 * document location.
 */
package com.raldaro.spotlight.util.parseTree.nodes;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import com.raldaro.spotlight.util.parseTree.EzParseNode;
import com.raldaro.spotlight.util.parseTree.ParseNode;

public class
    PortNumber
    extends EzParseNode{
  public static EzParseNode.TagInfo TAG_INFO = new EzParseNode.TagInfo(
      "port",
      PortNumber.portNumberClass == null? PortNumber.portNumberClass = classForName(
          "com.raldaro.spotlight.util.parseTree.nodes.PortNumber") : PortNumber.portNumberClass);

  private int port;

  public void
  extractAttributes() throws SAXException{
    port = getIntegerAttribute("value");
  }

  public void
  onElementEnd() throws SAXException{
    ParseNode parent = getParent();
    if (parent instanceof PortNumberObserver){
      try{
        ( (PortNumberObserver) parent).addPortNumber(port);
      }
      catch (IllegalStateException exception){
        String msg = exception.getMessage();
        // A null or blank message falls back to the one-port default text.
        if (msg == null || msg.trim().length() == 0)
          msg = "Only one port element is allowed in this context.";

        throw new SAXParseException(msg, parseTree.getDocumentLocator());
          }
    }else{
      throw new SAXParseException("Parent element does not accept a port element (does not implement PortNumberObserver)", parseTree.getDocumentLocator());
          }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception) {
      // Turns a failed lookup into an Error rather than a checked exception.
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
  static Class portNumberClass;
}
