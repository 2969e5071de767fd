package com.raldaro.common.builder;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Container Description class encapsulates a lightweight structure used to hold
 * information concerning the organization and traversal of Builder <code>Containers</code>
 * and <code>Widgets</code>.  This information includes hierarchical connections
 * to the containers child elements and connections to images to be associated with
 * the container.
 */
public class ContainerDesc extends ElementDescAdapter {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    protected Vector children;
    protected Vector images;
    
    /**
     * Marks this description as a container so the factory builds it with createContainer.
     */
    public ContainerDesc() {
        isContainer = true;
        children = new Vector();
        images = new Vector();
    }
    
    /**
     * Children are held by name, in insertion order, and resolved through the inventory when the
     * container is built.
     */
    public Enumeration getChilds() {
        return children.elements();
    }
    
    public void addChild(String childName) {
        children.add(childName);
    }
    
    /**
     * The index must already exist; set does not grow the list.
     */
    public void setChild(int ndx, String childName) {
        children.set(ndx, childName);
    }
    
    /**
     * Images are not cleared here, only links, relationships, properties and children.
     */
    public void clear() {
        super.clear();
        children.clear();
    }
    
    /**
     * Removes only the first matching name and reports whether one was found.
     */
    public boolean removeChild(String childName) {
        return children.remove(childName);
    }
    
}
