/*
 * Presents a DOM document as a Swing tree and pushes edited attribute values back into live
 * builder descriptions. The constructor strips Text nodes from the document element downward,
 * leaving elements and other non-text nodes. getChild, getChildCount and getIndexOfChild all
 * number a node's attributes first and its child nodes after them, and must keep that same
 * numbering. When a tree editor commits an attribute, valueForPathChanged takes the quoted value
 * out of the edited text, writes it into the Attr and calls updateLiveProperty, which calls the
 * matching setter by reflection. getPath turns a name attribute into a root-to-node path.
 */
package com.raldaro.common.builder.developer;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.ReflectLib;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over an XML document. The attributes of a node are shown
 * before its child nodes. Text nodes are recursively removed from the
 * document when the model is created.
 *
 */
public class XMLTreeModel implements TreeModel {

    private static final String NAME = "name";
    private static final String WIDGET = "widget";
    private static final String CONTAINER = "container";
    private static final String PROPERTY = "property";
    private static final String METRIC = "metric";

    private Node root;
    private Vector treeModelListeners = new Vector();
    /**
     * Source of the directory context that holds the inventory, and of the description being
     * shown, which updateLiveProperty refreshes.
     */
    private BasicSwingElement bse;

    public XMLTreeModel( Document xmlDoc, BasicSwingElement bse ) {
        this.root = xmlDoc.getDocumentElement();
        // Stripping happens only once, here, so text nodes added to the document later are not
        // removed and would count as children.
        removeTextNodes( root );
        this.bse = bse;
    }

    public void addTreeModelListener( TreeModelListener l ) {
        treeModelListeners.add( l );
    }

    public Object getChild( Object parent, int index ) {
        Node pnode = (Node)parent;
        int attributeCount = 0;
        int elementCount = 0;
        if( pnode.hasAttributes() ) {
            attributeCount = pnode.getAttributes().getLength();
        }
        if( pnode.hasChildNodes() ) {
            elementCount = pnode.getChildNodes().getLength();
        }
        // Indices below the attribute count pick an attribute and the rest pick a child node
        // shifted down by that count; for an element with 2 attributes and 3 child nodes, index 3
        // gives child node 1.
        if( index < attributeCount ) {		// attribute
            return pnode.getAttributes().item( index );
        } else {	// element
            index -= attributeCount;
            return pnode.getChildNodes().item( index );
        }
    }

    public int getChildCount( Object parent ) {
        Node pnode = (Node)parent;
        int attributeCount = 0;
        int elementCount = 0;
        if( pnode.hasAttributes() ) {
            attributeCount = pnode.getAttributes().getLength();
        }
        if( pnode.hasChildNodes() ) {
            elementCount = pnode.getChildNodes().getLength();
        }
        // Counts every remaining child node, which can include comments or processing
        // instructions, not just elements.
        return (attributeCount + elementCount );
    }

    /**
     * Elements are matched by identity, so sibling elements sharing a name (or both without one)
     * each resolve to their own index. A child that is neither Attr nor Element gives -1.
     */
    public int getIndexOfChild( Object parent, Object child ) {
        Node pnode = (Node)parent;
        int attributeCount = 0;
        int elementCount = 0;
        if( pnode.hasAttributes() ) {
            attributeCount = pnode.getAttributes().getLength();
        }
        if( pnode.hasChildNodes() ) {
            elementCount = pnode.getChildNodes().getLength();
        }
        if( child instanceof Attr ) {
            Attr attrChild = (Attr)child;
            for( int i=0; i<attributeCount; i++ ) {
                Attr attr = (Attr)pnode.getAttributes().item( i );
                // Attributes are matched by name rather than identity, so any Attr carrying this
                // name maps to this slot.
                if( attr.getName().equals( attrChild.getName() ) ) {
                    return i;
                }
            }
            return -1;
        } else if( child instanceof Element ) {
            Element elementChild = (Element)child;
            for( int i=0; i<elementCount; i++ ) {
                Object obj = pnode.getChildNodes().item( i );
                if( obj instanceof Element ) {
                    Element aChild = (Element)obj;
                    if( aChild == elementChild ) {
                        // The index is offset by the attribute count to line up with getChild;
                        // non-element child nodes still take positions in i even though they never
                        // match.
                        return attributeCount+i;
                    }
                }
            }
            return -1;
        }
        return -1;
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Attributes are always leaves; an element is a leaf only with neither attributes nor child
     * nodes, and any other node type counts as a leaf.
     */
    public boolean isLeaf(Object node) {
        if( node instanceof Attr ) {
            return true;
        } else if( node instanceof Element ) {
            Element element = (Element)node;
            if( element.hasAttributes() || element.hasChildNodes() ) {
              return false;
            }
        }
        return true;
    }

    public void removeTreeModelListener( TreeModelListener l ) {
        treeModelListeners.remove( l );
    }

    /**
     * Only Attr cells are written back; for anything else the class is printed and nothing
     * changes.
     */
    public void valueForPathChanged( TreePath path, Object newValue ) {
        System.out.println( "*** valueForPathChanged : "  + path + " --> " + newValue );
        Object cell = path.getLastPathComponent();
        if( cell instanceof Attr ) {
            Attr attr = (Attr)cell;
            // The value is the text between the first =" and the last quote, so an edit reading
            // width="120" stores 120, and text with no closing quote after =" is ignored.
            String value = extractValue( newValue.toString() );
            if( value != null ) {
                attr.setValue( value );
                updateLiveProperty( attr );
            }
        } else {
            System.out.println( "Modified Cell Class : " + cell.getClass() );
        }
    }

    /**
     * Only attributes of widget or container elements are pushed to the live description. The
     * setter is looked up by attribute name on the inventory description named by the owner
     * element's name attribute (bse is refreshed only when that is its description), its first
     * parameter type drives the conversion, and any reflection or conversion failure is printed
     * and swallowed, leaving the XML edited but the description unchanged.
     */
    private void updateLiveProperty( Attr attr ) {

        System.out.println( "Update Property Name = " + attr.getName() );
        System.out.println( "Update Property Value = " + attr.getValue() );

        Element ownerElement = attr.getOwnerElement();
        String ownerElementName = ownerElement.getNodeName();
        System.out.println( "Owner Element = " + ownerElementName );

        if( ownerElementName.equals( WIDGET ) || ownerElementName.equals( CONTAINER ) ) {

            String spotlightName = ownerElement.getAttribute( NAME );
            System.out.println( "Spotlight Name = " + spotlightName );

            BuilderInventory inventory =
                    (BuilderInventory) bse.getDirectoryContext().getObject( CtxName.INVENTORY );
            ElementDesc desc = inventory.get( spotlightName );

            try {

                Method setter = ReflectLib.findSetterMethod( desc, attr.getName() );
                System.out.println( "Invoking Setter Method : " + setter.getName() );
                Class[] parameterTypes = setter.getParameterTypes();
                System.out.println( "Parameter Type = " + parameterTypes[0].getName() );
                Object nval = convertParameterType( attr.getValue(), parameterTypes[0].getName() );
                // When the conversion returned null for an int or other primitive parameter,
                // invoke rejects it and the exception lands in the catch below.
                setter.invoke( desc, nval );
                if( desc == bse.getDesc() ) {
                    bse.setDesc( desc );
                }
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Finds the first node, in depth-first order, whose name attribute equals nodeName and returns
     * the chain down to it. The loop stops at the Document node, whose parent is null, so a target
     * two levels below root yields [root, parent, target].
     */
    public Object[] getPath( String nodeName ) {

        Node targetNode = findTargetNode( root, nodeName );

        ArrayList path = new ArrayList();
        Node anode = targetNode;
        while( anode.getParentNode() != null ) {
            path.add( 0, anode );
            anode = anode.getParentNode();
        }

        int len = path.size();
        Object[] treePath = new Object[len];
        return path.toArray( treePath );
    }


    /**
     * Pre-order search: a node is tested before its children and the first match wins, comparing
     * the name attribute exactly and case-sensitively; null means nothing in this subtree matched.
     */
    private Node findTargetNode( Node pnode, String nodeName ) {

        if( pnode.hasAttributes() ) {
            Attr attrName = (Attr)pnode.getAttributes().getNamedItem( NAME );
            if( attrName != null ) {
                if( attrName.getValue() != null ) {
                    if( attrName.getValue().equals( nodeName ) ) {
                        return pnode;
                    }
                }
            }
        }
        if( pnode.hasChildNodes() ) {
            int childCount = pnode.getChildNodes().getLength();
            for( int i=0; i<childCount; i++ ) {
                Node childNode = pnode.getChildNodes().item( i );
                Node targetNode = findTargetNode( childNode, nodeName );
                if( targetNode != null ) {
                    return targetNode;
                }
            }
            return null;
        } else {
            return null;
        }
   }

    /**
     * Walks children from last to first so removing a Text node does not shift the indices still
     * to visit; CDATA sections are Text too and are removed, while comments stay.
     */
    private void removeTextNodes( Node node ) {

        if( node.hasChildNodes() ) {

            int childCount = node.getChildNodes().getLength();
            for( int i=childCount-1; i>=0; i-- ) {
                Node childNode = node.getChildNodes().item( i );
                if( childNode instanceof Text ) {
                    node.removeChild( childNode );
                } else {
                    removeTextNodes( childNode );
                }
            }
        }
    }

    private String extractValue( String input ) {
        int startIndex = input.indexOf( "=\"" ) + 2;
        int endIndex = input.lastIndexOf( "\"" );
        // With no =" in the input indexOf gives -1 and startIndex becomes 1; with no quote at all
        // endIndex is -1, so the input is rejected.
        if( endIndex < startIndex ) {
            return null;
        }
        return input.substring( startIndex, endIndex );
    }

    /**
     * int parses to an Integer, or null on bad digits; boolean is true only for "true" in any
     * case; String passes through; any other type gives null.
     */
    private Object convertParameterType( String value, String type ) {
        if( type.equals( "int" ) ) {
            try {
                return new Integer( value );
            } catch( NumberFormatException e ) {
                e.printStackTrace();
                return null;
            }
        } else if( type.equals( "boolean" ) ) {
            return new Boolean( value );
        } else if( type.equals( "java.lang.String" ) ) {
            return value;
        }
        System.out.println( "XMLTreeModel.convertParameterType : UNKNOWN TYPE : " + type );
        return null;
    }

}
