package com.raldaro.common.builder;

import org.w3c.dom.Document;

import java.util.Iterator;

/**
 * The BuilderInventory represents the collection of element descriptions used to
 * build Containers and Widgets.  It maintains both the metadata of each element
 * and the hierarchical definition of the BuilderElements, and exposes the
 * underlying XML document.
 */
public interface BuilderInventory {
	
	static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
	/**
	 * The context name under which the inventory is bound.
	 */
	static final String name = "inventory";
	
    Document getDocument();
    /**
     * Returns null for an unknown name; the factory relies on this.
     */
    ElementDesc get(String name);
    Iterator elements();
    /**
     * The return value tells whether the name was present.
     */
    boolean remove(String name);
    void reload(String name);
    void addDescDirect(ElementDesc desc);
    boolean containsKey(String name);
}
