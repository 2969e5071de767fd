package com.raldaro.spotlight.util.staticParseTree;

import org.xml.sax.SAXException;

public interface ParseState {

  /**
   *  Get the global context object for all nodes.
   *
   *@return    Object value
   */
  Object getGlobalContext();

  /**
   *  Return the context of the parent node
   *
   *@return          Parent context
   */
  Object getParentContext();

  /**
   *  Get the context of this node
   *
   *@return          this node's context
   */
  Object getContext();

  /**
   *  Set the context for this node, which child nodes see as their parent
   *  context.
   *
   *@param  context  This node's context
   */
  void setContext(Object context);

  /**
   *  Get the child result set for the current node.  This is a fancy way to
   *  get the result data for a direct child without having to write a specific
   *  overridden method to receive the value returned by that child's processEnd
   *  method.  This data is of course only available after the child completes
   *  and before the parent completes.
   *
   * @return   Result of the most recently completed child
   */
  Object getChildResults();

  /**
   * Returns the accumulated PCDATA of the current element, or null if none was received.
   */
  String getCharacters();

  /**
   * Variants without a default throw SAXParseException when the attribute is absent; the defaulted
   * variants throw only on an unparseable number.
   */
  String getStringAttribute(String name)
        throws SAXException;

  String getStringAttribute(String name, String defValue)
        throws SAXException;

  int getIntegerAttribute(String name)
        throws SAXException;

  int getIntegerAttribute(String name, int defValue)
        throws SAXException;

  long getLongAttribute(String name)
        throws SAXException;

  long getLongAttribute(String name, long defValue)
        throws SAXException;

  boolean getBooleanAttribute(String name)
        throws SAXException;

  boolean getBooleanAttribute(String name, boolean defValue)
        throws SAXException;

}
