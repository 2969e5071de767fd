/*
 * Holds the data shared by container and widget descriptions: name, class to instantiate, bounds,
 * layout, border, constraint, help topics, and ordered lists of links, relationships and
 * properties. Subclasses pick the kind by setting isContainer or isWidget. Properties are kept as
 * a list of descriptors searched linearly by name. The bounds are turned into a Rectangle on
 * demand for containment tests.
 */
package com.raldaro.common.builder;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Element Description Adapter class encapsulates a lightweight structure used to hold
 * information concerning the organization and traversal of Builder <code>Containers</code>
 * and <code>Widgets</code>.  This information includes the element's bounds, layout,
 * help topics, links, relationships and properties.
 */
public abstract class ElementDescAdapter implements ElementDesc, Cloneable {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    protected String name;
    protected String title;
    protected String className;

    protected int x, y, width, height;

    /**
     * Both flags start false; a subclass constructor sets the one that applies, as ContainerDesc
     * does with isContainer.
     */
    protected boolean isContainer = false;
    protected boolean isWidget = false;
    
    protected String border;
    protected String constraint_;
    protected LayoutDesc layout;

    protected String helpTopic_;
    protected String helpBubbleTopic;

    protected Vector links 				= new Vector();
    protected Vector relationships 		= new Vector();
    protected Vector properties 		= new Vector();
	
	/**
	 * Constructor
	 */
    public ElementDescAdapter() {
        border = null;
        layout = null;
        constraint_ = null;
    }
    
    public String getName() {return name;}
    public void setName(String newName)	{name = newName;}
    
    public String getTitle() {return title;}
    public void setTitle(String newTitle) {title = newTitle;}
    
    public String getClassName() {return className;}
    public void setClassName(String newClassName) {className = newClassName;}
    
    public boolean isContainer() {return isContainer;}
    public boolean isWidget() {return isWidget;}
    
    public int getX() {return x;}
    public void setX(int newX) {x = newX;}
    
    public int getY() {return y;}
    public void setY(int newY) {y = newY;}
    
    public int getWidth() {return width;}
    public void setWidth(int newWidth) {width = newWidth;}
    
    public int getHeight() {return height;}
    public void setHeight(int newHeight) {height = newHeight;}
    
    public void setBorder(String newBorder) {border = newBorder;}
    public String getBorder() {return border;}
    
    public String getConstraint() {return constraint_;}
    public void setConstraint(String constraint) {constraint_ = constraint;}
    
    public String getHelpTopic() {return helpTopic_;}
    public String getHelpBubbleTopic() {return helpBubbleTopic;}
    public void setHelpTopic(String helpTopic) {helpTopic_ = helpTopic;}
    public void setHelpBubbleTopic(String topic) {helpBubbleTopic = topic;}
    
    public void setLayout(LayoutDesc newLayout) {layout = newLayout;}
    public LayoutDesc getLayout() {return layout;}
    
//	------	Relationship Management ------------------------------------------------
    public Enumeration getRelationships() {return relationships.elements();}
    /**
     * Replaces an existing entry; Vector.set throws for an index at or past the current size, so
     * entries must be added before they are set.
     */
    public void setRelationship(int ndx, ElementId newRelationship)	{relationships.set(ndx, newRelationship);}
    public void addRelationship(ElementId newRelationship)	{relationships.add(newRelationship);}    

//	------	Link Management ------------------------------------------------
    public Enumeration getLinks() {return links.elements();}
    public void setLink(int ndx, Link newLink) {links.set(ndx, newLink);}
    public void addLink(Link newLink) {links.add(newLink);}
    
//	------	Property Management ------------------------------------------------
    public Enumeration getProperties() {return properties.elements();}
    /**
     * Returns the value of the first descriptor whose name matches, so with duplicate names the
     * earlier one wins; no match gives null. The value is cast to String.
     */
    public String getProperty(String key) {
        PropertyDescriptor pd;
        String name;
        for (Enumeration properties = getProperties(); properties.hasMoreElements(); ) {
            pd = (PropertyDescriptor)properties.nextElement();
            name = pd.getName();
            if (name.equals(key))
                return (String)pd.getValue();
        }
        return null;
    }
    public PropertyDescriptor getPropertyDescriptor(String key) {
        Enumeration properties = getProperties();
        PropertyDescriptor pd;
        String name;
        // Uses the same first-match search as getProperty but returns the descriptor itself; the
        // check at the top returns null on an empty list or when no name matches.
        do {
        	if (!properties.hasMoreElements())
        		return null;
            pd = (PropertyDescriptor)properties.nextElement();
            name = pd.getName();
        } while(!name.equals(key));
        return pd;
    }
    public void addProperty(PropertyDescriptor prop) {properties.add(prop);}
    public void setProperty(int ndx, PropertyDescriptor prop) {properties.set(ndx, prop);}
    
    /**
     * Empties only the three lists; name, class, bounds and the other scalar fields keep their
     * values.
     */
    public void clear() {
        links.clear();
        relationships.clear();
        properties.clear();
    }
    
    public ElementDesc getClone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the link, relationship and
            // property vectors with this description, and adding to one shows in both.
            return (ElementDesc)clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    ///
    /// Rectangle Methods
    ///
    public Rectangle getRectangle() {
        // A new Rectangle is built on each call, so changing it does not move this description.
        return new Rectangle(x, y, width, height);
    }
    
    public boolean containsRectangle(Rectangle rect) {
        // True only if rect lies wholly inside these bounds: for bounds 0,0,100,50, a 20 by 20
        // rect at 10,10 fits, but one at 90,10 does not, since 90+20 exceeds 100.
        return getRectangle().contains(rect);
    }

}
