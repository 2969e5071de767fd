/*
 * Maps hierarchical names to values by storing each key as a path of name elements in a tree of
 * nodes, with every node that currently holds a value also linked into an insertion-ordered list.
 * get, put and remove walk the tree one element at a time; iteration, hashCode, containsValue,
 * entry lookups and serialization walk the list instead. Wildcard queries come in two forms:
 * one-shot lookups that recurse through the tree, and registered matchers, obtained from
 * getNameMatch, that sit on a tree node and collect matching nodes as put inserts new keys. A
 * modification counter shared with the iterators makes them fail fast when the set of keys
 * changes.
 */
package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.util.wildcard.WildCardMatcher;
import com.raldaro.spotlight.util.wildcard.WildCardMatcherFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Map keyed by Name, stored as a tree of name elements, with support for
 * wildcard lookups.
 */

public class NameMap extends AbstractMap implements Map, Cloneable, Serializable
{
  // default root node
  private transient _Node root = new _Node();

  // number of values currently stored
  private transient int valueCount;

  // counter that increases whenever the map is modified
  private transient volatile int modification;

  // view (cached)
  private transient Set entrySet;

  // linked list - first
  private transient _Node llFirst;

  // linked list - last
  private transient _Node llLast;


  public void clear()
  {
    // Replacing the root drops every node, every value and every matcher attached to those nodes
    // in one step.
    this.root = new _Node();
    this.valueCount = 0;
    // Bumping the counter makes any open iterator throw on its next call instead of walking the
    // discarded list.
    this.modification++;
    // The list must be reset as well, or iteration and hashCode would still see the old nodes.
    llClear();
  }

  /**
   * The copy shares values, keys and name elements with this map, and its nodes carry no matchers.
   * Its entry list is rebuilt from its own copied nodes, in this map's insertion order.
   */
  public Object clone()
  {
    try
    {
      // The shallow copy still points at this map's list head and tail and cached view, so each is
      // replaced below.
      NameMap nm = (NameMap) super.clone();
      // Node clone copies the whole sibling and child chains recursively, so the copy gets its own
      // tree.
      nm.root = (_Node) root.clone();
      // The cached view is bound to this map, so the copy builds its own on first use.
      nm.entrySet = null;
      nm.llClear();
      for(_Node n = llFirst; n != null; n = n.llNext)
      {
        // Each node in this map's list is looked up by full name in the copied tree, which keeps
        // insertion order.
        nm.llAddLast(nm.findNode(n.fullName));
      }
      return nm;
    }
    catch(CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }

  /**
   * Returns the node at the end of the element path, or null as soon as one element has no child.
   */
  private _Node findNode(Name name)
  {
    _Node current = this.root;
    NameElement[] els = name.getNameElements();
    for(int i = 0; (i < els.length) && (current != null); i++)
    {
      current = current.findChild(els[i]);
    }
    return current;
  }

  public int hashCode()
  {
    int h = 0;
    for(_Node n = llFirst; n != null; n = n.llNext)
    {
      // Sums key hash XOR value hash over all stored entries, the same formula as Map.Entry, so
      // equal maps hash alike.
      h += n.fullName.hashCode() ^ n.value.hashCode();
    }
    return h;
  }

  public boolean containsKey(Object o)
  {
    if((o == null) || (!(o instanceof Name)))
    {
      return false;
    }
    else
    {
      // Null values are never stored, so a null result can only mean the key is absent.
      return (get(o) != null);
    }
  }

  public boolean containsValue(Object value)
  {
    // Linear scan of the insertion list, comparing each stored value with equals.
    return llFindByValue(value) != null;
  }

  public Set entrySet()
  {
    // Created lazily and reused; the view reads the map's live state, so one instance is enough.
    if(entrySet == null)
    {
      entrySet = new EntrySet(this);
    }
    return entrySet;
  }

  public Object get(Object key)
  {
    // Null keys are rejected with an exception here, whereas a non-Name key just yields null.
    if(key == null)
    {
      throw new IllegalArgumentException("Map does not support null keys");
    }
    else if(!(key instanceof Name))
    {
      return null;
    }
    else
    {
      Name name = (Name) key;
      _Node current = this.root;
      _Node child = null;
      NameElement[] els = name.getElements();
      int i;
      int count = els.length;
      // For key a|b the loop moves root to a to a|b; any missing child ends the lookup with null.
      for(i = 0; i < count; i++)
      {
        NameElement ne = els[i];
        child = current.findChild(ne);
        if(child == null)
        {
          return null;
        }
        current = child;
      }

      // Intermediate nodes that were only created as path steps, or whose value was removed, hold
      // null.
      return current.value;
    }
  }

  public boolean isEmpty()
  {
    return (this.valueCount == 0);
  }

  public Object put(Object key, Object value)
  {
    if(key == null)
    {
      throw new IllegalArgumentException("Map does not support null keys");
    }
    else if(!(key instanceof Name))
    {
      throw new IllegalArgumentException("Map only supports keys of type Name");
    }

    Name name = (Name) key;

    if(value == null)
    {
      // Null values are refused because a null value marks a node that holds no entry.
      throw new IllegalArgumentException("Map does not support null values");
    }
    else
    {
      // Try to find match
      boolean doCheck = true;
      // doCheck stays true while existing nodes are found; after the first new node its children
      // are empty, so searching them is skipped.
      _Node current = this.root;
      _Node child = null;
      ArrayList toUpdate = null;
      int i;
      NameElement[] els = name.getElements();
      int count = els.length;
      for(i = 0; i < count; i++)
      {
        NameElement ne = els[i];
        if((!doCheck) || ((child = current.findChild(ne)) == null))
        {
          // Each new node records its full name, built from the parent's full name plus this
          // element.
          child = new _Node(ne, new Name(current.fullName, ne));
          current.addChild(child);
          doCheck = false;
        }

        // Matchers sit on the node where their fixed prefix ends and are tested with the depth of
        // that node, e.g. a matcher on node a with pattern b*|c is tested at depth 1 and accepts
        // key a|bx|c.
        if(current.matchers != null)
        {
          Match[] matchers = current.matchers;
          int mcount = matchers.length;
          for(int m = 0; m < mcount; m++)
          {
            if(matchers[m].matches(name, i))
            {
              if(toUpdate == null)
              {
                toUpdate = new ArrayList();
              }
              toUpdate.add(matchers[m]);
            }
          }
        }

        current = child;
      }

      // Replacing an existing value changes neither the count nor the counter, so open iterators
      // stay valid.
      Object result = current.value;
      current.value = value;
      if(result == null)
      {
        this.modification++;
        this.valueCount++;

        // Only newly stored keys join the list, which keeps it in first-insertion order.
        llAddLast(current);

        // Matchers learn of the node only when it gains a value; a node that already held one is
        // already in their sets.
        if(toUpdate != null)
        {
          Iterator it = toUpdate.iterator();
          while(it.hasNext())
          {
            Match m = (Match) it.next();
            m.addNode(current);
          }
        }
      }
      return result;
    }
  }

  public void putAll(Map m)
  {
    Iterator it = m.entrySet().iterator();
    while(it.hasNext())
    {
      Map.Entry e = (Map.Entry) it.next();
      // Each entry goes through put, so null keys, null values and non-Name keys in the source map
      // throw.
      put(e.getKey(), e.getValue());
    }
  }

  public Object remove(Object key)
  {
    if(key == null)
    {
      throw new IllegalArgumentException("Map does not support null keys");
    }
    else if(!(key instanceof Name))
    {
      return null;
    }
    else
    {
      Name name = (Name) key;
      _Node current = this.root;
      _Node child = null;
      NameElement[] els = name.getElements();
      int i;
      int count = els.length;
      for(i = 0; i < count; i++)
      {
        NameElement ne = els[i];
        child = current.findChild(ne);
        if(child == null)
        {
          return null;
        }
        current = child;
      }

      Object result = current.value;
      if(result != null)
      {
        // The node stays in the tree and in any matcher sets; clearing its value is what marks it
        // empty.
        current.value = null;
        this.valueCount--;
        this.modification++;
        // Unlinking from the list keeps iteration, hashCode and serialization limited to nodes
        // that hold values.
        llRemove(current);
      }
      return result;
    }
  }

  public int size()
  {
    return valueCount;
  }

  /**
   * One tree node, also serving as the map entry; children form a singly linked chain via
   * siblingNext, and llNext/llPrev link nodes holding values in insertion order.
   */
  private static class _Node implements Map.Entry, Cloneable
  {
    final NameElement element;
    final Name fullName;
    _Node siblingNext;
    _Node children;
    _Node llNext;
    _Node llPrev;
    Object value;
    /**
     * Matchers registered at this node; null until the first one is added.
     */
    Match[] matchers;

    _Node()
    {
      this.element = null;
      this.fullName = new Name();
    }

    _Node(NameElement element, Name fullName)
    {
      this.element = element;
      this.fullName = fullName;
    }

    /**
     * Linear search of the child chain using the element's equals.
     */
    _Node findChild(NameElement element)
    {
      for(_Node node = children; node != null; node = node.siblingNext)
      {
        if(element.equals(node.element))
        {
          return node;
        }
      }

      return null;
    }

    /**
     * Prepends, so children are listed newest first, which is the order findChild, lookups and
     * dump see them in.
     */
    void addChild(_Node n)
    {
      n.siblingNext = children;
      children = n;
    }

    public boolean equals(Object o)
    {
      if((o == null) || (!(o instanceof _Node)))
      {
        return false;
      }
      else
      {
        _Node n = (_Node) o;

        boolean result = fullName.equals(n.fullName);

        // Entries are equal only when full names match and values are equal, with null matching
        // only null.
        if(result == true)
        {
          if(value == null)
          {
            result = (n.value == null);
          }
          else
          {
            result = value.equals(n.value);
          }
        }

        return result;
      }
    }

    public Object getKey()
    {
      return fullName;
    }

    public Object getValue()
    {
      return value;
    }

    public int hashCode()
    {
      // Only the full name feeds the hash, so nodes with the same name hash alike whatever their
      // values.
      return fullName.hashCode();
    }

    /**
     * Writes the value directly, leaving the value count, list and modification counter untouched.
     */
    public Object setValue(Object value)
    {
      Object prev = this.value;
      this.value = value;
      return prev;
    }

    /**
     * Returns an already registered equal matcher when there is one, so repeated requests for the
     * same pattern share one object; otherwise the array is grown by one.
     */
    Match addMatcher(Match matcher)
    {
      if(matchers != null)
      {
        int i;
        int count = matchers.length;
        for(i = 0; i < count; i++)
        {
          if(matchers[i].equals(matcher))
          {
            return matchers[i];
          }
        }

        Match[] na = new Match[count + 1];
        System.arraycopy(matchers, 0, na, 0, count);
        this.matchers = na;
        this.matchers[count] = matcher;
        return matcher;
      }
      else
      {
        this.matchers = new Match[]{matcher};
        return matcher;
      }
    }

    public Object clone()
    {
      // Element and full name are shared, not copied.
      _Node cl = new _Node(this.element, this.fullName);
      if(siblingNext != null)
      {
        cl.siblingNext = (_Node) siblingNext.clone();
      }
      if(children != null)
      {
        cl.children = (_Node) children.clone();
      }
      cl.value = this.value;
      // Matchers are not carried over; they hold node sets from the original tree.
      cl.matchers = null;

      return cl;
    }

    public String toString()
    {
      return new StringBuffer().append("Node: {").
        append("full=").append(this.fullName).
        append(" component=").append(this.element).
        append(" value=").append(this.value).
        append("}").
        toString();
    }
  }

  // Linked list - clear
  private void llClear()
  {
    llLast = llFirst = null;
  }

  // Linked list - remove
  private void llRemove(_Node n)
  {
    // A node with no predecessor is the head, so the head moves to its successor.
    if(n.llPrev != null)
    {
      n.llPrev.llNext = n.llNext;
    }
    else
    {
      this.llFirst = n.llNext;
    }

    // Likewise a node with no successor is the tail.
    if(n.llNext != null)
    {
      n.llNext.llPrev = n.llPrev;
    }
    else
    {
      this.llLast = n.llPrev;
    }

    // Clearing the links lets a later llAddLast relink the node from a clean state.
    n.llNext = null;
    n.llPrev = null;
  }

  // Linked list - addLast
  private void llAddLast(_Node n)
  {
    // Appends at the tail; an empty list gets the node as both head and tail.
    n.llNext = null;
    n.llPrev = this.llLast;
    if(this.llLast == null)
    {
      this.llLast = n;
      this.llFirst = n;
    }
    else
    {
      this.llLast.llNext = n;
      this.llLast = n;
    }
  }

  // Linked list - find
  private _Node llFind(Name name, Object value)
  {
    // Linear scan for a node with the given full name whose value equals the given one.
    _Node current = this.llFirst;
    while(current != null)
    {
      if(current.fullName.equals(name))
      {
        if(current.value == null)
        {
          if(value == null)
          {
            return current;
          }
        }
        else if(current.value.equals(value))
        {
          return current;
        }
      }
      current = current.llNext;
    }

    return null;
  }

  // Linked list - find by value
  private _Node llFindByValue(Object value)
  {
    _Node current = this.llFirst;
    while(current != null)
    {
      // Values in the list are never null, since put refuses nulls and removal unlinks the node.
      if(current.value.equals(value))
      {
        return current;
      }
      else
      {
        current = current.llNext;
      }
    }
    return null;
  }

  /**
   * Live entry view backed by the map; it reads the map's count and list directly and adds no
   * state of its own.
   */
  private static class EntrySet extends AbstractSet
  {
    private final NameMap map;

    private EntrySet(NameMap map)
    {
      this.map = map;
    }

    public boolean contains(Object o)
    {
      if(!(o instanceof Map.Entry))
      {
        return false;
      }

      Map.Entry entry = (Map.Entry) o;
      Object key = entry.getKey();
      if(!(key instanceof Name))
      {
        return false;
      }

      // Holds only if the key is stored and its value equals the entry's value.
      return (map.llFind((Name) key, entry.getValue()) != null);
    }

    public boolean isEmpty()
    {
      return (map.valueCount == 0);
    }

    public Iterator iterator()
    {
      if(map.valueCount == 0)
      {
        // Shared empty iterator avoids creating an iterator when nothing is stored.
        return map.emptyIterator;
      }
      else
      {
        return map.new NodeIterator();
      }
    }

    public boolean remove(Object o)
    {
      if(!(o instanceof Map.Entry))
      {
        return false;
      }

      Map.Entry entry = (Map.Entry) o;
      Object key = entry.getKey();
      if(!(key instanceof Name))
      {
        return false;
      }

      // The node is found by both key and value, so an entry with a different value is not
      // removed.
      _Node n = map.llFind((Name) key, entry.getValue());
      if(n != null)
      {
        if(n.value == null)
        {
          return false;
        }
        else
        {
          // Same steps as NameMap.remove: clear the value, decrement the count, bump the counter,
          // unlink.
          n.value = null;
          map.valueCount--;
          map.modification++;
          map.llRemove(n);
          return true;
        }
      }
      else
      {
        return false;
      }
    }

    public int size()
    {
      return map.valueCount;
    }

    public void clear()
    {
      map.clear();
    }
  } // class EntrySet

  /**
   * Walks the insertion list, snapshotting the modification counter when created and comparing it
   * on each call.
   */
  private class NodeIterator implements Iterator
  {
    private _Node returnNext;
    private _Node lastReturned;
    private int modCount;

    private NodeIterator()
    {
      this.returnNext = llFirst;
      this.modCount = modification;
    }

    public boolean hasNext()
    {
      if(returnNext == null)
      {
        return false;
      }
      else if(modCount != modification)
      {
        throw new ConcurrentModificationException();
      }
      else
      {
        // The null case was handled above, so reaching here always returns true.
        return (returnNext != null);
      }
    }

    public Object next()
    {
      if(returnNext == null)
      {
        throw new NoSuchElementException();
      }
      else if(modCount != modification)
      {
        throw new ConcurrentModificationException();
      }
      else
      {
        lastReturned = returnNext;
        // Advancing before returning lets remove unlink lastReturned without losing the walk
        // position.
        returnNext = returnNext.llNext;
        return lastReturned;
      }
    }

    public void remove()
    {
      if(modCount != modification)
      {
        throw new ConcurrentModificationException();
      }
      else if(lastReturned == null)
      {
        throw new IllegalStateException();
      }
      else
      {
        // A node already emptied through another path means the map changed behind the iterator.
        if(lastReturned.value == null)
        {
          throw new ConcurrentModificationException();
        }
        llRemove(lastReturned);
        lastReturned.value = null;
        valueCount--;
        modification++;
        // Advancing the iterator's own snapshot with the map's counter keeps its own removal from
        // tripping the check.
        modCount++;
        // Clearing lastReturned makes a second remove without next throw IllegalStateException.
        lastReturned = null;
      }
    }
  } // class NodeIterator

  /**
   * Initialized again in readObject, because transient fields are left null after deserialization.
   */
  private transient EmptyIterator emptyIterator = new EmptyIterator();

  private class EmptyIterator implements Iterator
  {
    public boolean hasNext()
    {
      return false;
    }

    public Object next()
    {
      throw new NoSuchElementException();
    }

    public void remove()
    {
      throw new IllegalStateException();
    }
  } // class EmptyIterator


  // ---------------------------------------------------------------------------
  // Our support for serialization.
  //
  // Instead of simply serializing the map as is, we read and write the contents
  // in the form of key-value pairs.
  // ---------------------------------------------------------------------------
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // Root must exist before put can run, since root is transient and arrives null.
    root = new _Node();
    // transient fields are not initialized on deserialization
    emptyIterator = new EmptyIterator();

    // Count, list and counter are all zero or null here, and each put below rebuilds them in
    // stored order.
    int count = in.readInt();
    for(int i = 0; i < count; i++)
    {
      String s = (String)in.readObject();
      Name name = new Name(s);
      // Keys are rebuilt with the Name string constructor from their written string form; matchers
      // are not restored.
      this.put(name, in.readObject());
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();

    _Node current = llFirst;

    // Writes the count, then each key's string form and value in insertion order, which readObject
    // reads back.
    out.writeInt(valueCount);
    while (current != null)
    {
      out.writeObject(current.fullName.toString());
      out.writeObject(current.value);
      current = current.llNext;
    }
  }


  // Wildcard match object
  private static class Match implements NameMatch
  {
    /**
     * Tree node where the matcher's literal prefix ends; the patterns below it are matched from
     * its children downward.
     */
    private _Node startingPoint;
    private MatchElement[] elements;
    private int elementsLen;
    /**
     * Nodes that matched at some point; removed keys stay in the set and are filtered out by
     * getValues.
     */
    private HashSet nodeSet = new HashSet();

    Match(_Node startingPoint, MatchElement[] elements)
    {
      this.startingPoint = startingPoint;
      this.elements = elements;
      // A null pattern array means the matcher is just its starting node.
      this.elementsLen = elements == null ? 0 : elements.length;

      // Find values now
      populate(startingPoint, 0);
    }

    /**
     * Returns the nodes, not the bare values, of matched entries that currently hold a value.
     */
    public synchronized Collection getValues()
    {
      ArrayList result = new ArrayList(nodeSet.size());
      Iterator it = nodeSet.iterator();
      while(it.hasNext())
      {
        _Node n = (_Node) it.next();
        if(n.value != null)
        {
          result.add(n);
        }
      }
      return result;
    }

    public boolean equals(Object o)
    {
      if((o == null) || (!(o instanceof Match)))
      {
        return false;
      }
      else
      {
        Match m = (Match) o;
        // Starting nodes are compared by identity, then patterns element by element.
        if(this.startingPoint != m.startingPoint)
        {
          return false;
        }
        else
        {
          int count = m.elementsLen;
          if(count != this.elementsLen)
          {
            return false;
          }
          else
          {
            for(int i = 0; i < count; i++)
            {
              if(!this.elements[i].equals(m.elements[i]))
              {
                return false;
              }
            }
            return true;
          }
        }
      }
    }

    synchronized void addNode(_Node node)
    {
      nodeSet.add(node);
    }

    /**
     * Depth-first walk below the start, descending only into children accepted by the pattern at
     * each level; nodes reached at full pattern depth join the set.
     */
    private void populate(_Node current, int index)
    {
      if(index == this.elementsLen)
      {
        nodeSet.add(current);
      }
      else
      {
        MatchElement me = this.elements[index];
        for(_Node child = current.children; child != null; child = child.siblingNext)
        {
          if(me.matches(child.element))
          {
            populate(child, index + 1);
          }
        }
      }
    }

    /**
     * The key must be exactly as long as the start depth plus the pattern, e.g. depth 1 plus two
     * patterns needs three elements.
     */
    boolean matches(Name key, int startingDepth)
    {
      NameElement[] keyElements = key.getElements();
      int keCount = keyElements.length;
      if(startingDepth + this.elementsLen != keCount)
      {
        return false;
      }
      for(int i = 0; i < this.elementsLen; i++)
      {
        if(!this.elements[i].matches(keyElements[i + startingDepth]))
        {
          return false;
        }
      }
      return true;
    }

    public String toString()
    {
      StringBuffer sb = new StringBuffer("Match: {");
      sb.append("Elements: {");
      for(int i = 0; i < this.elementsLen; i++)
      {
        if(i != 0)
        {
          sb.append(", ");
        }
        sb.append(this.elements[i]);
      }
      sb.append("}");

      sb.append(" Nodes: {");
      int ct = 0;
      Iterator it = nodeSet.iterator();
      while(it.hasNext())
      {
        if(ct++ != 0)
        {
          sb.append(", ");
        }
        sb.append(it.next());
      }
      sb.append("}");

      sb.append("}");

      return sb.toString();
    }
  } // class Match

  // Get the match object for a name match string
  public NameMatch getNameMatch(String nameString)
  {
    if(nameString == null)
    {
      return null;
    }
    else
    {
      ArrayList elements = null;
      // Tokens are split on "|", and consecutive separators produce no extra tokens.
      StringTokenizer st = new StringTokenizer(nameString, "|");
      _Node current = this.root;
      _Node child = null;

      while(st.hasMoreTokens())
      {
        String token = st.nextToken();
        if(token.length() == 0)
        {
          continue;
        }
        else
        {
          MatchElement me = new MatchElement(token);
          if(elements == null)
          {
            // Literal tokens before the first wildcard are resolved to tree nodes, creating
            // missing ones so the matcher has a fixed anchor.
            if(!me.hasWildcard)
            {
              child = current.findChild(me);
              if(child == null)
              {
                child = new _Node(me, new Name(current.fullName, me));
                current.addChild(child);
              }
              current = child;
            }
            else
            {
              // From the first wildcard on, every token, literal or not, goes into the pattern
              // list.
              elements = new ArrayList();
              elements.add(me);
            }
          }
          else
          {
            elements.add(me);
          }
        }
      }

      Match result = null;
      // With no wildcard the matcher's only node is the one just found or created, which populate
      // puts in its set at once.
      if(elements == null)
      {
        result = new Match(current, null);
      }
      else
      {
        int count = elements.size();
        MatchElement[] mea = new MatchElement[count];
        elements.toArray(mea);
        result = new Match(current, mea);
      }

      // Registering on the anchor node lets put feed it new keys; an equal existing matcher is
      // returned instead.
      return current.addMatcher(result);
    }
  }

  // Lookup from wildcard-enabled string
  public Collection lookup(String match)
  {
    if(match == null)
    {
      return new java.util.ArrayList(0);
    }
    else
    {
      StringTokenizer st = new StringTokenizer(match, "|");
      // Sized from countTokens, which counts exactly the tokens the loop below will read.
      MatchElement[] els = new MatchElement[st.countTokens()];
      int index = 0;
      while(st.hasMoreTokens())
      {
        String token = st.nextToken();
        els[index++] = new MatchElement(token);
      }

      ArrayList results = new java.util.ArrayList();
      // Results are collected into the list in place by the recursion.
      _lookup(results, this.root, els, 0);
      return results;
    }
  }

  // Pre-compile given the wildcard string
  public Object compileLookup(String match)
  {
    // Returns the parsed pattern array as an opaque object for lookupCompiled.
    if(match == null)
    {
      return null;
    }
    else
    {
      StringTokenizer st = new StringTokenizer(match, "|");
      MatchElement[] els = new MatchElement[st.countTokens()];
      int index = 0;
      while(st.hasMoreTokens())
      {
        String token = st.nextToken();
        els[index++] = new MatchElement(token);
      }

      return els;
    }
  }

  // Lookup using the compiled match instance
  public Collection lookupCompiled(Object match)
  {
    if(match == null)
    {
      return new java.util.ArrayList(0);
    }
    else
    {
      ArrayList results = new java.util.ArrayList();
      // The argument must be an object returned by compileLookup, or the cast fails.
      _lookup(results, this.root, (MatchElement[])match, 0);
      return results;
    }
  }

  // Recursive
  private void _lookup(ArrayList results, _Node current, MatchElement[] els, int index)
  {
    // An empty pattern matches nothing, since index 0 is past the end.
    if(els.length == 0)
    {
      return;
    }
    // Values are collected only at the last pattern level; earlier levels only choose which
    // children to descend into.
    boolean isLeaf = (index == els.length - 1);
    MatchElement me = els[index];
    for(_Node node = current.children; node != null; node = node.siblingNext)
    {
      // For pattern a|* this accepts each child a of the root, then collects values of all its
      // children.
      if(me.matches(node.element))
      {
        if(isLeaf)
        {
          if(node.value != null)
          {
            results.add(node.value);
          }
        }
        else
        {
          _lookup(results, node, els, index + 1);
        }
      }
    }
  }

  /**
   * A name element that can carry wildcard matchers for its type and its name separately.
   */
  private static class MatchElement extends NameElement
  {
    WildCardMatcher typeMatcher;
    WildCardMatcher nameMatcher;
    boolean hasWildcard;

    MatchElement(String combined)
    {
      // The parent constructor parses the token into type and name; each part gets a matcher only
      // if it has a wildcard character.
      super(combined);

      if(containsWildCard(this.type))
      {
        this.typeMatcher = WildCardMatcherFactory.getMatcherFor(this.type);
        this.hasWildcard = true;
      }

      if(containsWildCard(this.name))
      {
        this.nameMatcher = WildCardMatcherFactory.getMatcherFor(this.name);
        this.hasWildcard = true;
      }
    }

    MatchElement(String type, String name)
    {
      super(type, name);

      if(containsWildCard(this.type))
      {
        this.typeMatcher = WildCardMatcherFactory.getMatcherFor(this.type);
        this.hasWildcard = true;
      }

      if(containsWildCard(this.name))
      {
        this.nameMatcher = WildCardMatcherFactory.getMatcherFor(this.name);
        this.hasWildcard = true;
      }
    }

    /**
     * Each part without a matcher must equal exactly; both parts must pass for the element to
     * match.
     */
    boolean matches(NameElement ne)
    {
      if(this.typeMatcher == null)
      {
        if(!this.type.equals(ne.getType()))
        {
          return false;
        }
      }
      else if(!this.typeMatcher.match(ne.getType()))
      {
        return false;
      }

      if(this.nameMatcher == null)
      {
        if(!this.name.equals(ne.getName()))
        {
          return false;
        }
      }
      else if(!this.nameMatcher.match(ne.getName()))
      {
        return false;
      }

      return true;
    }

    private static boolean containsWildCard(String s)
    {
      int count = s.length();
      for(int i = 0; i < count; i++)
      {
        char ch = s.charAt(i);
        // Only '*' and '?' count as wildcard characters.
        switch(ch)
        {
          case '*':
          case '?':
            return true;
          default: // fall through
        }
      }

      return false;
    }
  } // class MatchElement

  /**
   * One shared map created at class load and returned by getInstance.
   */
  private static NameMap instance = new NameMap();

  public static NameMap getInstance()
  {
    return instance;
  }

  public void dump()
  {
    // Prints the tree to standard output, one node per line with its value when set.
    dumpAux(root, "");
  }

  private static void dumpAux(_Node current, String indent)
  {
    System.out.print(indent);
    System.out.print(current.element);
    if (current.value != null)
    {
      System.out.print("=");
      System.out.print(current.value);
    }
    System.out.println();

    if (current.matchers != null)
    {
      int count = current.matchers.length;
      for(int i=0; i<count; i++)
      {
        // Matchers are listed under their node, indented six extra spaces.
        System.out.print(indent);
        System.out.print("      ");
        System.out.println(current.matchers[i]);
      }
    }

    if (current.children != null)
    {
      // Children are printed indented four more spaces; siblings are reached by recursion at the
      // same indent.
      dumpAux(current.children, indent + "    ");
    }

    if (current.siblingNext != null)
    {
      dumpAux(current.siblingNext, indent);
    }
  }

}
