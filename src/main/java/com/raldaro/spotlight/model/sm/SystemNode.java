package com.raldaro.spotlight.model.sm;

import java.util.Collection;

/**
  A node in the system model heirarchy
  The system model is a read only heirarchical structure
  containing objects defining the system being managed
*/
public interface SystemNode {

	/** 
    *  getter for isleaf
    *  @return boolean  true if the node is a leaf 
	*/
  public boolean isLeaf();

	/** 
    *  getter for parent 
    *  @return SystemNode  parent of this node , 
    *         null if there is no parent 
	*/
  public SystemNode getParent();
	/** 
    *  getter for type 
    *  @return String  type of this node
	*/
  public String getType();
	/** 
    *  getter for intraDomainName 
    *  @return String  name of this node within it's domain
	*/
  public String getName();
	/** 
    *  getter for fullName 
    *  @return Name  unique name of this node 
	*/
  public Name getFullName();

	/** 
    *  getter for children
    *  This will return a list of all the chilren of this node
    *  @return Collection  collection of all chilren
	*/
  public Collection getChildren();

	/** 
    *  Filtered getter for children.
    *  This will return all the chilren of this node of  the specified type
    *  @return Collection  collection of all chilren of type childType, 
    *          if none - an empty collection is returned
	*/
  
  public Collection getChildren(String childType);

	/** 
    *  getter for the number of children of the specified type.
    *
    *  @param childType  type of children to count
    *  @return int  number of children of the  specified type.
    *  @exception InvalidTypeException  Thrown if the passed in type is invalid
	*/
  public int getChildCount(String childType) throws InvalidTypeException;

  /**
    *  getter for the all the possible childType a node can have
    *  This api is used to get child specific information from
    *  the system model
    *  @return String[] childrenTypes, an array of all possible type a
    *  node has.
    **/
  public String[] getChildrenTypes();

  /** 
    *  Adds the speicifed listener to the target
	*/
  public void addSystemNodeListener(SystemNodeListener listener);

  /** 
    *  Removes the speicifed listener from the target
	*/
	public void removeSystemNodeListener(SystemNodeListener listener);
}
