package com.raldaro.common.builder;

import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * An Element Description is a lightweight structure used to hold
 * information concerning the organization and traversal of Builder <code>Containers</code>
 * and <code>Widgets</code>.
 *
 *	<ul>
 *		<li>A Widget Description is composed of strictly the meta-data
 *			such as <code>Link</code>'s surrounding that widget.</li>.
 *		<li>A Container Description's nature is inherently more complex as it 
 *			is responsible for housing containers and widgets.  This
 *			implies that containers should have access to child elements.</li>.
 *	</ul>
 */
public interface ElementDesc {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    /**
     * Key under which the description is held in the inventory.
     */
    public String 	getName();
    /**
     * Fully qualified class the factory instantiates through its no-argument constructor.
     */
    public String 	getClassName();
    public String 	getTitle();
    public void 	setTitle(String title);
    /**
     * A description counts as a container or a widget; the factory builds nothing for one that is
     * neither.
     */
    public boolean 	isContainer();
    public boolean 	isWidget();

    public Enumeration getLinks();
    /**
     * Replaces an existing entry; the index must already exist.
     */
    public void setLink(int ndx, Link link);
    public void addLink(Link link);

    public Enumeration getRelationships();
    public void setRelationship(int ndx, ElementId rel);
    public void addRelationship(ElementId rel);

    public int 		getX();
    public int 		getY();
    public int 		getWidth();
    public int 		getHeight();
    public String 	getBorder();
    public String 	getConstraint();
    public LayoutDesc getLayout();
    public String 	getHelpTopic();
    public String 	getHelpBubbleTopic();

    public Enumeration getProperties();
    public String 	getProperty(String key);
    public PropertyDescriptor getPropertyDescriptor(String key);
    public void 	addProperty(PropertyDescriptor pd);
    public void 	setProperty(int ndx, PropertyDescriptor pd);
    
	/**
	 * May return null when cloning fails.
	 */
	public ElementDesc getClone();
	/**
	 * The rectangle is built from x, y, width and height.
	 */
	public Rectangle getRectangle();
	public boolean containsRectangle(Rectangle r);
}
