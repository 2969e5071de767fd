package com.raldaro.spotlight.util.staticParseTree;

import org.xml.sax.SAXException;

/**
 * Definition node of a fixed XML grammar; subclasses override the process hooks, and children are
 * matched by tag name ignoring case.
 */
public class NodeDefn implements Cloneable {
  private String tagName;
  private NodeDefn[] children;

  public NodeDefn(String tagName) {
    this.tagName = tagName;
  }

  public NodeDefn(String tagName, NodeDefn[] children) {
    this.tagName = tagName;
    this.children = children;
  }

  public final String getTagName() {
    return tagName;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Methods to manipulate the tree structure of the definition
  ///////////////////////////////////////////////////////////////////////////

  /**
   *  Get the child node that matches the given tag
   *
   *@param  tag  Tag name, matched ignoring case
   *@return      The matching child, or null
   */
  public final NodeDefn getChildDefn(String tag) {
    if (children == null) {
      return null;
    }
    // The search runs from the last child backwards, so when addChildren has introduced
    // duplicates, the most recently added one wins.
    for (int i = children.length - 1; i >= 0; i--) {
      NodeDefn node = children[i];
      if (node.getTagName().equalsIgnoreCase(tag)) {
        return node;
      }
    }
    return null;
  }

  /**
   *  Add another child node to this node
   *
   *@param  child  The child definition to add
   */
  public final void addChild(NodeDefn child) {
    String tag = child.getTagName();
    // Duplicate tags are rejected here, but addChildren does no such check.
    NodeDefn defn = getChildDefn(tag);
    if (defn != null) {
      throw new IllegalArgumentException("Duplicate tag '" + child.getTagName() + "' for node " + tagName);
    }

    if (children == null) {
      children = new NodeDefn[]{child};
    } else {
      int len = children.length;
      // The array grows by exactly one per add, so building n children copies O(n^2) elements in
      // total.
      NodeDefn[] na = new NodeDefn[len + 1];
      System.arraycopy(children, 0, na, 0, len);
      na[len] = child;
      children = na;
    }
  }

  /**
   *  Add a set of children
   *
   *@param  add  Children NodeDefns
   */
  public final void addChildren(NodeDefn[] add) {
    if (add == null) {
      return;
    }

    if (children == null) {
      // The array is cloned so that later additions never write into the caller's array; the
      // NodeDefn elements themselves are shared.
      children = (NodeDefn[]) add.clone();
      return;
    }

    int len1 = children.length;
    int len2 = add.length;
    // Example: 2 existing children plus 3 added gives a 5-slot array, with the old children first.
    NodeDefn[] na = new NodeDefn[len1 + len2];
    System.arraycopy(children, 0, na, 0, len1);
    System.arraycopy(add, 0, na, len1, len2);
    children = na;
  }

  /**
   *  Method to clone the definition tree
   *
   *@return                     Object
   *@exception  CloneNotSupportedException  Thrown when clone() failed
   */
  public Object clone()
       throws CloneNotSupportedException {
    // super.clone copies the children reference, so the array is replaced and each child cloned
    // recursively to keep the copy independent.
    NodeDefn node = (NodeDefn) super.clone();

    if (children != null) {
      int len = children.length;
      node.children = new NodeDefn[len];
      for (int i = 0; i < len; i++) {
        node.children[i] = (NodeDefn) children[i].clone();
      }
    }

    return node;
  }

  ///////////////////////////////////////////////////////////////////////////
  // The methods that need to be overridden to perform the processing
  ///////////////////////////////////////////////////////////////////////////

  /**
   *  Return true to allow PCDATA characters between child tags
   *
   *@return    false
   */
  public boolean allowPCDATA() {
    return false;
  }

  /**
   *  Postprocess the attributes as the tag is expanded.
   *
   *@param  context            Current parse state
   *@exception  SAXException  On a processing error
   */
  public void processAttributes(ParseState context)
      throws SAXException {
  }

  /**
   *  Called when the tag ends; the returned value is handed to the parent
   *  node.
   *
   *@param  context            Current parse state
   *@return                    Result passed to the parent node
   *@exception  SAXException  On a processing error
   */
  public Object processEnd(ParseState context)
      throws SAXException {
    return null;
  }

  /**
   *  Method called when a child completes and returns a value to instruct the
   *  parent node on what to do.
   *
   *@param  context          Current parse state
   *@param  name             Tag name of the completed child
   *@param  result    The return value from the child
   *@exception  SAXException  On a processing error
   */
  public void processChildCompletion(ParseState context, String name, Object result)
      throws SAXException {
  }
}
