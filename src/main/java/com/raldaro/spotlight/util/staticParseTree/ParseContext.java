/*
 * Receives SAX events and drives a stack of frames, each bound to one NodeDefn, so the static
 * definition tree decides what each element may contain. Each start tag is looked up among the top
 * frame's child definitions, pushed, and given processAttributes while its attributes are held.
 * Each end tag calls processEnd, pops, and hands the result to the parent through childResult and
 * processChildCompletion. Undefined elements are either rejected or, when allowed, skipped as a
 * whole subtree by a depth counter.
 */
package com.raldaro.spotlight.util.staticParseTree;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.LinkedList;

public class ParseContext extends DefaultHandler implements ParseState {

  private StaticParseTree parseTree;
  private Object globalContext;
  private boolean unknownElementsAllowed;
  private boolean pcdataAllowed;

  private Locator locator;
  /**
   * Holds the current start tag's attributes only while startElement dispatches, so the attribute
   * getters work only from processAttributes and throw otherwise.
   */
  private Attributes amap;
  private String namespaceURI;
  /**
   * Nesting depth inside a skipped unknown element; while it is non-zero, every event is ignored.
   * For <a><x><y/></x></a> with x unknown: start x gives 1, start y 2, end y 1, end x 0, so the
   * end of a is processed again.
   */
  private int unknownTagDepth;

  /**
   *  Construct a ParseContext object based on the given StaticParseTree
   *
   *@param  parseTree  StaticParseTree
   */
  ParseContext(StaticParseTree parseTree) {
    this.parseTree = parseTree;
    // Both flags are copied once, so they apply to every parse run through this context.
    unknownElementsAllowed = parseTree.allowsUnknownElements();
    pcdataAllowed = parseTree.allowsPCDATA();
  }

  /**
   *  Store a pointer to an object which will be available to all nodes.
   *  This must be done by StaticParseTree because the parse starts there
   *  before we get a callback to this method.
   *
   *@param  global  Global context object
   */
  public void setGlobalContext(Object global) {
    globalContext = global;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Methods for the ContentHandler interface implementation
  ///////////////////////////////////////////////////////////////////////////

  public void setDocumentLocator(Locator locator) {
    this.locator = locator;
  }

  public void startDocument()
      throws SAXException {
    // Clearing the stack lets the same context serve repeated parses. The root definition's frame
    // does not stand for the document element: that element is looked up among the root
    // definition's children.
    clearStack();
    push(parseTree.getRoot());
    unknownTagDepth = 0;
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes amap)
      throws SAXException {
    this.amap = amap;
    this.namespaceURI = namespaceURI;
    tos.onStartElement(localName);
    this.amap = null;
  }

  public void endElement(String namespaceURI, String lName, String qName)
      throws SAXException {
    tos.onEndElement();
  }

  public void characters(char ch[], int start, int length)
      throws SAXException {
    tos.onCharacters(ch, start, length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Implement the ParseState interface for the definition objects.
  ///////////////////////////////////////////////////////////////////////////

  public Object getGlobalContext() {
    return globalContext;
  }

  public Object getParentContext() {
    // Reads the frame below the top. From processAttributes or processEnd this is the enclosing
    // element, but from processChildCompletion the top is already the parent, so this gives the
    // grandparent.
    return second().context;
  }

  public Object getContext() {
    return tos.context;
  }

  public void setContext(Object context) {
    tos.context = context;
  }

  public Object getChildResults() {
    // Each completed child overwrites this, so only the most recent child's result is kept.
    return tos.childResult;
  }

  public String getCharacters() {
    return tos.getCharacters();
  }

  public String getStringAttribute(String name)
      throws SAXException {
    if (amap == null) {
      throw new SAXException("Attributes not available");
    }
    // Lookup uses the element's namespace URI first, then the empty namespace for an unqualified
    // attribute.
    String sval = amap.getValue(namespaceURI, name);
    if (sval == null) {
      sval = amap.getValue("", name);
    }
    if (sval == null) {
      throw new SAXParseException("\"" + name + "\" attribute required", locator);
    }
    return sval;
  }

  public String getStringAttribute(String name, String defValue)
      throws SAXException {
    if (amap == null) {
      throw new SAXException("Attributes not available");
    }
    String sval = amap.getValue(namespaceURI, name);
    if (sval == null) {
      sval = amap.getValue("", name);
    }
    if (sval == null) {
      // When the attribute is absent in both namespaces the result is defValue, which may be null;
      // the typed getters below pass null to detect absence.
      sval = defValue;
    }
    return sval;
  }

  public int getIntegerAttribute(String name)
      throws SAXException {
    // A missing attribute already throws the required-attribute error here; a present but
    // non-numeric value, such as "12a", gets the invalid-value error instead.
    String sval = getStringAttribute(name);
    try {
      return Integer.parseInt(sval);
    } catch (NumberFormatException e) {
      throw new SAXParseException("Invalid value for attribute \"" + name + "\": " + sval, locator);
    }
  }

  public int getIntegerAttribute(String name, int defValue)
      throws SAXException {
    String sval = getStringAttribute(name, null);
    if (sval == null) {
      return defValue;
    }
    try {
      return Integer.parseInt(sval);
    } catch (NumberFormatException e) {
      throw new SAXParseException("Invalid value for attribute \"" + name + "\": " + sval, locator);
    }
  }

  public long getLongAttribute(String name)
      throws SAXException {
    String sval = getStringAttribute(name);
    try {
      return Long.parseLong(sval);
    } catch (NumberFormatException e) {
      throw new SAXParseException("Invalid value for attribute \"" + name + "\": " + sval, locator);
    }
  }

  public long getLongAttribute(String name, long defValue)
      throws SAXException {
    String sval = getStringAttribute(name, null);
    if (sval == null) {
      return defValue;
    }
    try {
      return Long.parseLong(sval);
    } catch (NumberFormatException e) {
      throw new SAXParseException("Invalid value for attribute \"" + name + "\": " + sval, locator);
    }
  }

  public boolean getBooleanAttribute(String name)
      throws SAXException {
    String sval = getStringAttribute(name);
    // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" give false
    // without an error.
    return Boolean.valueOf(sval).booleanValue();
  }

  public boolean getBooleanAttribute(String name, boolean defValue)
      throws SAXException {
    String sval = getStringAttribute(name, null);
    if (sval == null) {
      return defValue;
    }
    return Boolean.valueOf(sval).booleanValue();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Methods for handling the stack of definition objects.
  ///////////////////////////////////////////////////////////////////////////

  private class Frame {
    // Definition for current tag
    NodeDefn node;
    // Context object maintained by definition for current tag
    Object context;
    // Context object returned by children
    Object childResult;
    // PCDATA characters
    StringBuffer sb;
    // Set true to allow characters
    boolean pcdataAllowed;

    Frame(NodeDefn node) {
      this.node = node;
      pcdataAllowed = ParseContext.this.pcdataAllowed || node.allowPCDATA();
    }

    void onCharacters(char ch[], int start, int length)
        throws SAXException {
      if (unknownTagDepth != 0) {
        return;
      }
      // Whitespace between child tags is tolerated; the first non-whitespace character aborts the
      // parse.
      if (!pcdataAllowed) {
        // Not allowed to have data at this point.  Check to see if white space
        // and ignore if so, else throw an exception
        for (int i = start; i < start + length; i++) {
          if (!Character.isWhitespace(ch[i])) {
            throw new SAXParseException("Character data not allowed in element: <" + node.getTagName() + "> '" + ch[i] + "'", locator);
          }
        }
        return;
      }
      // Created lazily, so getCharacters returns null rather than an empty string when no text
      // arrived.
      if (sb == null) {
        sb = new StringBuffer();
      }
      sb.append(ch, start, length);
    }

    void onStartElement(String localName)
        throws SAXException {
      if (unknownTagDepth != 0) {
        unknownTagDepth++;
        return;
      }
      // The tag match ignores case, and the search runs from the end of the child array, so among
      // same-named children the last one wins.
      NodeDefn cnode = node.getChildDefn(localName);
      if (cnode == null) {
        // An undefined tag is fatal unless unknown elements are allowed, in which case its whole
        // subtree is skipped.
        if (!unknownElementsAllowed) {
          throw new SAXParseException("Unexpected tag: <" + localName + ">", locator);
        }
        unknownTagDepth++;
        return;
      }
      // Pushing first makes the new element's frame the top, so getContext and setContext inside
      // processAttributes act on the new element.
      push(cnode);
      cnode.processAttributes(ParseContext.this);
    }

    void onEndElement()
        throws SAXException {
      if (unknownTagDepth != 0) {
        unknownTagDepth--;
        return;
      }
      // processEnd runs while the finishing frame is still on top; after the pop, tos is the
      // parent, which receives the result in childResult and through processChildCompletion. Here
      // node still means the finished element, because this method runs on its frame.
      Object result = node.processEnd(ParseContext.this);
      pop();
      tos.childResult = result;
      tos.node.processChildCompletion(ParseContext.this, node.getTagName(), result);
    }

    String getCharacters() {
      if (sb == null) {
        return null;
      }
      return sb.toString();
    }
  }

  private LinkedList stack;
  private Frame tos;

  {
    stack = new LinkedList();
  }

  private void clearStack() {
    stack.clear();
  }

  private void push(NodeDefn n) {
    Frame f = new Frame(n);
    stack.addFirst(f);
    tos = f;
  }

  private Frame pop() {
    stack.removeFirst();
    return (tos = (Frame) stack.getFirst());
  }

  private Frame second() {
    if (stack.size() < 2) {
      return null;
    }
    return (Frame) stack.get(1);
  }
}
