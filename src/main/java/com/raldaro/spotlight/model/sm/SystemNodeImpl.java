package com.raldaro.spotlight.model.sm;

import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A base implementation for the SystemMode/SystemNode
 * hierarchy. A node in the this structure that is defined and
 * maintained by the system. This is a base class which contains
 * most of the wiring required to implement infrastructure
 * required by the model to be functional but does not include any
 * code that is application server dependent
 */


class SystemNodeImpl implements SystemNodeInternal{

	/**
	 * childrenTypes fixes the keys of children: one list per allowed type. A node with no allowed
	 * types is a leaf.
	 */
	private static Logger log = Logger.getLogger(SystemNodeImpl.class.getName());
  protected SystemModel model;
  protected SystemNode parent;
  protected boolean isLeaf;
  protected String type;
  protected String name;
  protected String[] childrenTypes;
  protected HashMap children;
  protected ArrayList listeners;

  //number of children
  protected int childCount;
  protected Name fullName;

  /**
  Basic constructor.
  @param model SystemModel that this node belongs to
  @param parent SystemNode the node that is the parent of this node
  @param type The type
  @param name The name of this node
  @param childrenTypes the possible child types; empty for a leaf node
  */
  public SystemNodeImpl(SystemModel model, SystemNode parent, String type, String name,
  	String[] childrenTypes) throws NullPointerException {

    if(model == null || type == null || childrenTypes == null){
      throw new NullPointerException("One of the required parameter is null");
    }

    this.model = model;
    //parent can be null
    this.parent = parent;
    this.type = type;
    this.name = name;
    this.childrenTypes = childrenTypes;
    // A leaf can never gain children, because addChild only accepts types already keyed in
    // children.
    isLeaf = (this.childrenTypes.length==0);

    init();
  }

  private void init(){
    children = new HashMap();
    // this is a new node lets initialize it
    for(int i=0; i<this.childrenTypes.length; ++i){
      //create cildren list objects for that specific type
      ArrayList childArray = new ArrayList();

      children.put(this.childrenTypes[i], childArray);
    }
    listeners = new ArrayList();
    childCount = 0;
    // The full name extends the parent's full name by one (type, name) element. A root node has a
    // null parent name, so its full name is a single element.
    Name parentName = ( parent == null )? null : parent.getFullName();
	  fullName = new Name(parentName, new NameElement(type,name));
  }

  /**
    *  getter for isleaf
    *  @return boolean  true if the node is a leaf
    **/
  public boolean isLeaf(){
    return isLeaf;
  }

 /**
    *  getter for parent
    *  @return SystemNode  parent of this node ,
    *          null if there is no parent
    **/
  public SystemNode getParent(){
    return parent;
  }

  /**
    *  getter for type
    *  @return String  type of this node
    **/
  public String getType(){
    return type;
  }

  /**
    *  getter for intraDomainName
    *  @return String  name of this node within it's domain
    **/
  public String getName(){
    return name;
  }

  /**
    *  getter for fullName
    *  @return Name  unique name of this node
    **/
  public Name getFullName(){
    return fullName;
  }

  /**
    *  getter for children
    *  This will return a list of all the chilren of this node
    *  @return Collection  collection of all chilren
    **/
  public Collection getChildren(){
     ArrayList result = null;
      synchronized(children){

         // childCount is only used as the initial capacity. Children are returned grouped by type,
         // in childrenTypes order.
         result = new ArrayList(childCount);
         if(!isLeaf()){
           for(int i=0; i<childrenTypes.length; ++i){
             result.addAll((Collection)children.get(childrenTypes[i]));
           }
         }
     }
    return result;
  }

  /**
    *  Filtered getter for children.
    *  This will return all the chilren of this node of  the specified type
    *  @return Collection  collection of all chilren of type childType,
    *          if none - an empty collection is returned
    **/
  public Collection getChildren(String childType){

    ArrayList result = null;
    synchronized(children){
      // An unknown type is logged with a stack trace and gives an empty list instead of an
      // exception.
      ArrayList typedChildren = (ArrayList)children.get(childType);
      if(typedChildren != null){
        result = (ArrayList) typedChildren.clone();
      } else{
        log.warning("Invalid childType[" + childType + "] for pdo[" + this + "]",new Exception());
        result = new ArrayList();
      }
    }
    return result;
  }

  /**
    *  getter for the number of children of the specified type.
    *
    *  @param childType  type of children to count
    *  @return int  number of children of the  specified type.
    **/
  public int getChildCount(String childType) throws InvalidTypeException {

    int result = 0;
    synchronized(children){
      ArrayList typedChildren = (ArrayList)children.get(childType);
      if(typedChildren == null){
        throw new InvalidTypeException(childType, "Invalid childType for node[" + this + "]");
      }
      result = typedChildren.size();
    }
    return result;

  }

  /**
    *  getter for the all the possible childType a node can have
    *  This api is used to get child specific information from
    *  the system model
    *  @return String[] childrenTypes, an array of all possible type a
    *  node has.
    **/
  public String[] getChildrenTypes( ){
   // Returns the internal array itself, so any change a caller makes to it alters this node.
   return childrenTypes;
  }


  public void addChild(SystemNode node){

    boolean changed = false;

    synchronized(children){

      ArrayList typedChildren = (ArrayList)children.get(node.getType());
      if(typedChildren == null){
        log.severe("Invalid child type[" + node.getType() + "] for node[" + node +
          "] - ignoring add request");
      } else {

        // Adding the same node twice is ignored and sends no event.
        if(!typedChildren.contains(node)){
          changed = typedChildren.add(node);
          if(changed){
            //update the childCount
            this.childCount++;
          }
        }
      }
    }

    if(changed){
      // Listeners are notified after the children lock is released, so a listener can call back
      // into this node without blocking.
      notifyListenersAboutAddition(new SystemModelEvent(this, node));
    }
  }


  public void removeChild(SystemNode node) {

    boolean changed = false;
    synchronized(children) {
      // A node whose type is not a key here is not a child either.
      ArrayList typedChildren = (ArrayList)children.get(node.getType());
      changed = typedChildren != null && typedChildren.remove(node);
      if(changed){
        //update the childCount
        this.childCount--;
      } else {
         log.severe("Invalid child removal", new Exception("Child " + node + " does not exist in " + this ));
      }
    }

    if(changed){
      notifyListenersAboutDeletion(new SystemModelEvent(this, node));
    }

  }

  public void addSystemNodeListener(SystemNodeListener listener){
    synchronized(listeners){
      this.listeners.add(listener);
    }
  }

  public void removeSystemNodeListener(SystemNodeListener listener){
    synchronized(this.listeners){
      this.listeners.remove(listener);
    }
  }

  private void notifyListenersAboutChanges(SystemModelEvent event){
    ArrayList clistners = null;
    synchronized(listeners){
      clistners = (ArrayList) listeners.clone();
    }
    Iterator iter = clistners.iterator();
    while(iter.hasNext()){
      SystemNodeListener snl = (SystemNodeListener)iter.next();
      snl.nodeChanged(event);
    }
  }

  private void notifyListenersAboutAddition(SystemModelEvent  event){
    ArrayList clistners = null;
    synchronized(listeners){
      clistners = (ArrayList)listeners.clone();
    }
    Iterator iter = clistners.iterator();
    while(iter.hasNext()){
      SystemNodeListener snl = (SystemNodeListener)iter.next();
      snl.childAdded(event);
    }
  }

  private void notifyListenersAboutDeletion(SystemModelEvent event){
    ArrayList clistners = null;
    synchronized(listeners){
      clistners = (ArrayList)listeners.clone();
    }

    Iterator iter = clistners.iterator();
    while(iter.hasNext()){
      SystemNodeListener snl = (SystemNodeListener)iter.next();
      snl.childRemoved(event);
    }
  }

  public String toString() {
    return this.getFullName().toString();
  }
}
