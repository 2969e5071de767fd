package com.raldaro.common.builder;

/**
 * An ElementID contains two String fields, representing the name of the 
 * both the parent <code>ElmentDesc</code> and itself.
 */
public class ElementId {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    /**
     * Public fields, also settable through the setters below.
     */
    public String parent_; 
    public String itself_;
    
    
	/**
	 * Constructor
	 */
    public ElementId() {}
    
    /**
     * Pairs the parent description name with this element's own name.
     */
    public ElementId(String parent, String itself) {
        parent_ = parent;
        itself_ = itself;
    }
    
    public void setParent(String parent) {parent_ = parent;}

    public void setItself(String itself) {itself_ = itself;}

}
