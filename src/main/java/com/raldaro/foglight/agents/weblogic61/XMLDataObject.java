package com.raldaro.foglight.agents.weblogic61;

import com.raldaro.common.xml.JDOMConvertable;
import com.raldaro.common.xml.XMLHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * This class defines the processing model for setting monitor output attribute
 * / value data in the hierarchical structure of the monitor's XML output model.
 * DataObjects are implemented as a tree structure, with child data objects being
 * added beneath parent objects for hierarchical organization.
 */
public class XMLDataObject implements JDOMConvertable {

	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


	public static final int ROOT_LEVEL = 0;
	public static final int ADMIN_LEVEL = 1;
	public static final int CONFIG_LEVEL = 2;
	public static final int RUNTIME_LEVEL = 3;


	public static final String ADMIN_NAME = "admin";
	public static final String CONFIG_NAME = "config";
	public static final String RUNTIME_NAME = "runtime";


	public static final String NAME = "name";


	/**
	 * A Comparator used to sort objects of this class alphabetically.
	 */
	public static final Comparator XML_DATA_OBJECT_COMPARATOR =
			new XMLDataObjectComparator();


	/**
	 * A Comparator used to sort attributes of this class alphabetically.
	 */
	public static final Comparator XML_ATTRIBUTE_COMPARATOR =
			new XMLAttributeComparator();


	/**
	 * This object's tag.
	 */
	protected String tag;

	/**
	 * A Map of the monitor's own map of attributes.
	 */
	protected Map rootAttributes;

	/**
	 * A Map of the monitor's admin section of attributes.
	 */
	protected Map adminAttributes;

	/**
	 * A Map of the monitor's config section of attributes.
	 */
	protected Map configAttributes;

	/**
	 * A Map of the monitor's runtime section of attributes.
	 */
	protected Map runtimeAttributes;


	/**
	 * A List of child data objects.
	 */
	protected List children;


	/**
	 * This object's parent data object.
	 */
	protected XMLDataObject parent;


	/**
	 * An indication of whether this object is in a "hidden" state. A hidden
	 * object is left out when its parent is converted to XML, and its
	 * children are hidden as well.
	 */
	protected boolean hidden;


	/**
	 * Constructs an XMLDataObject of nameless tag.
	 */
	public XMLDataObject ( String tag ) {
		// The tag may be null only when fromXML sets it afterwards; toXML would fail with a null
		// tag.
		this( tag, null, false );
	}


	/**
	 * Constructs an XMLDataObject of named tag.
	 */
	public XMLDataObject ( String tag, String name ) {
		this( tag, name, false );
	}


	/**
	 * Constructs an XMLDataObject of named tag with the given hidden state.
	 */
	public XMLDataObject ( String tag, String name, boolean hidden ) {
		this.tag = tag;
		// A "name" entry is always stored, even when its value is null; toXML skips the null value
		// because its toString throws inside the try.
		setAttribute( NAME, name, ROOT_LEVEL );
		this.hidden = hidden;

		children = null;
		parent = null;

	}


	/**
	 * Constructs an XMLDataObject from an XML element.
	 */
	public XMLDataObject ( Element e ) {
		this( null, null, false );
		fromXML( e );
	}

	/**
	 * Adds the specified object as a child of this DataObject
	 */
	public void addChild( XMLDataObject child ) {
		if ( children == null ) children = new ArrayList<XMLDataObject>();
		children.add( child );

		// A hidden parent hides a new child, but adding a visible child never un-hides a hidden
		// one.
		if ( hidden ) child.setHidden( hidden );

		child.setParent( this );
	}


	/**
	 * Gets the value of the specified attribute from the root level.
	 */
	public Object getAttribute( String name ) {
		return getAttribute( name, ROOT_LEVEL );
	}


	/**
	 * Gets the value of the specified attribute from the specified level.
	 */
	public Object getAttribute( String name, int level ) {
		Map attrMap;

		// Unknown levels fall back to the root attribute map.
		switch ( level ) {
		case ROOT_LEVEL:
			attrMap = rootAttributes;
			break;
		case ADMIN_LEVEL:
			attrMap = adminAttributes;
			break;
		case CONFIG_LEVEL:
			attrMap = configAttributes;
			break;
		case RUNTIME_LEVEL:
			attrMap = runtimeAttributes;
			break;
		default:
			attrMap = rootAttributes;
			break;
		}

		return( ( attrMap != null ) ? attrMap.get( name ) : null );
	}


	/**
	 * Sets the value of the specified attribute at the root level.
	 */
	public void setAttribute( String name, Object value ) {
		setAttribute( name, value, ROOT_LEVEL );
	}


	/**
	 * Sets the value of the specified attribute at the specified level.
	 */
	public void setAttribute( String name, Object value, int level ) {
		// The attribute maps are created on first write, so a level with no writes stays null.
		Map attrMap;

		switch ( level ) {
		case ROOT_LEVEL:
			if ( rootAttributes == null ) rootAttributes = new HashMap(11);
			attrMap = rootAttributes;
			break;
		case ADMIN_LEVEL:
			if ( adminAttributes == null ) adminAttributes = new HashMap(11);
			attrMap = adminAttributes;
			break;
		case CONFIG_LEVEL:
			if ( configAttributes == null ) configAttributes = new HashMap(11);
			attrMap = configAttributes;
			break;
		case RUNTIME_LEVEL:
			if ( runtimeAttributes == null ) runtimeAttributes = new HashMap(11);
			attrMap = runtimeAttributes;
			break;
		default:
			if ( rootAttributes == null ) rootAttributes = new HashMap(11);
			attrMap = rootAttributes;
			break;
		}

		attrMap.put( name, value );
	}


	/**
	 * Gets this object's hidden state.
	 */
	public boolean isHidden() {
		return hidden;
	}


	/**
	 * Sets this object's hidden state.
	 */
	public void setHidden( boolean hidden ) {
		this.hidden = hidden;
		// Hidden state spreads recursively to the whole subtree.
		if ( children == null ) return;

		Iterator i = children.iterator();
		while ( i.hasNext() ) {
			XMLDataObject child = (XMLDataObject)i.next();
			child.setHidden( hidden );
		}
	}

	/**
	 * Gets the name of this object.
	 */
	public String getName() {
		return( (String)getAttribute( NAME, ROOT_LEVEL ) );
	}


	/**
	 * Gets this object's parent.
	 */
	public XMLDataObject getParent() {
		return parent;
	}


	/**
	 * Sets this object's parent.
	 */
	protected void setParent( XMLDataObject parent ) {
		this.parent = parent;
	}


	/**
	 * Gets this object's tag.
	 */
	public String getTag() {
		return tag;
	}


	/**
	 * Gets a String representation of this object.
	 */
	public String toString() {
		return XMLHelper.toString( this );
	}


	/**
	 * Populates the object from an XML element.
	 */
	public void fromXML( Element self ) {
		// Only attributes and child elements are read; element text content is ignored.
		tag = self.getName();

		// Get the root level attributes from the element and generate attributes

		Iterator i = self.getAttributes().iterator();
		while ( i.hasNext() ) {
			Attribute attr = (Attribute)i.next();
			setAttribute( attr.getName(), attr.getValue(), ROOT_LEVEL );
		}

		// Get the children and generate them

		i = self.getChildren().iterator();
		while ( i.hasNext() ) {
			// Each child element becomes its own XMLDataObject recursively, and everything read
			// lands at root level.
			XMLDataObject child = new XMLDataObject( (Element)i.next() );
			addChild( child );
		}
	}

	/**
	 * Creates an XML representation of this object
	 */
	public Element toXML() {
		Element root = new Element( tag );

		// Add the root level attributes
		SortedSet attrSet = new TreeSet( XML_ATTRIBUTE_COMPARATOR );
		// A case-insensitive duplicate key is dropped here by the comparator.
		attrSet.addAll( rootAttributes.entrySet() );

		Iterator i = attrSet.iterator();
		Map.Entry entry = null;
		while ( i.hasNext() ) {
			try{
				entry = (Map.Entry)i.next();
				// A null key or value throws and is silently skipped.
				root.setAttribute( entry.getKey().toString(), entry.getValue().toString() );
			}
			catch( Exception e ) {}
		}

		// Add sub-elements that represent other attributes beyond the root level
		List savedChildren = ( children == null ) ? null : new ArrayList( children );
		addOtherAttributes();

		if ( children == null || children.size() == 0 ) {
			return root;
		}

		// Sort the children
		Collections.sort( children, XML_DATA_OBJECT_COMPARATOR );

		// Add any children
		i = children.iterator();
		while ( i.hasNext() ) {
			XMLDataObject child = (XMLDataObject)i.next();
			// Hidden children and their subtrees are left out of the output.
			if ( !child.isHidden() ) root.addContent( child.toXML() );
		}

		// Drop the level sub-elements again so repeated conversions do not accumulate them
		if ( savedChildren == null ) children = null;
		else children.retainAll( savedChildren );

		return root;
	}

	/**
	 * Adds the sub-elements representing other atribute levels together with
	 * their attributes as child XMLDataObjects.
	 */
	protected void addOtherAttributes() {
		if ( adminAttributes != null && adminAttributes.size() > 0 ) addChild( makeChild( ADMIN_NAME, adminAttributes ) );
		if ( configAttributes != null && configAttributes.size() > 0 ) addChild( makeChild( CONFIG_NAME, configAttributes ) );
		if ( runtimeAttributes != null && runtimeAttributes.size() > 0 ) addChild( makeChild( RUNTIME_NAME, runtimeAttributes ) );
	}

	/**
	 * Makes a child and copies all attributes to it.
	 */
	protected XMLDataObject makeChild( String tag, Map attributes ) {
		XMLDataObject childDO = new XMLDataObject( tag );
		Iterator i = attributes.entrySet().iterator();
		Map.Entry entry = null;
		while ( i.hasNext() ) {
			try{
				entry = (Map.Entry)i.next();
				// Values are copied without string conversion; toXML converts them later.
				childDO.setAttribute( entry.getKey().toString(), entry.getValue(), ROOT_LEVEL );
			}
			catch( Exception e ) {}
		}
		return childDO;
	}

}
