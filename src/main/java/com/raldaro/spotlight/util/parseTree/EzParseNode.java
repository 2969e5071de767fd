package com.raldaro.spotlight.util.parseTree;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.io.File;
import java.util.Properties;

/**
 * EzParseNode provides extra convenience methods for extracting attribute values
 * from parsed XML arguments.
 *
 * @see ParseNode
 */
public class EzParseNode extends ParseNode {

    /**
     * TagInfo specifies a tag's name and the class that handles it.
     */
    public static class TagInfo {
        public String tag;
        public Class  cls;

        /**
         * @param tag name of the XML Tag
         * @param cls   class that handles the tag
         * @see {@link EzParseNode}
         */
        public TagInfo( String tag, Class cls ) {
            this.tag = tag;
            this.cls = cls;
        }
    }


    /**
     * Runs the base setup, then onElementBegin, then extractAttributes, so attribute extraction
     * can rely on work done in onElementBegin and on parseTree, parent and attributes already
     * being set.
     */
    public void initialize( ParseTree parseTree, ParseNode parent, Properties attributes )
        throws SAXException {

        super.initialize( parseTree, parent, attributes );

        //// Convenience assignments:
        context = parseTree.getContext();

        // Called before extractAttributes; a subclass that throws here stops the element before
        // any attribute is read.
        onElementBegin();

        extractAttributes();
    }


    /**
     * This implementation descends the tree based on descendant tree information.
     *
     * @param localName Name of the tag.
     * @param attributes Attributes for the tag.
     * @see <code>getChildren()</code>
     * @return Returns the element that should handle the tag.
     * @exception SAXException
     */
    public ParseNode getChildNode( String localName, Properties attributes )
        throws SAXException {

        //// Find a sub node to handle the request ...
        ParseNode result = null;
        Class   cls    = null;
        // getChildren returns null by default; a null array is treated as having no child tags.
        TagInfo[] treeInfo = this.getChildren();
        for ( int i = 0; treeInfo != null && i < treeInfo.length; i++ ) {
            // Matching ignores case; ParseTree lower-cases tag names before calling, so TagInfo
            // tags may be written in any case. The first matching entry wins when tags repeat.
            if ( treeInfo[i].tag.equalsIgnoreCase( localName ) ) {
                cls = treeInfo[i].cls;
                break;
            }
        }
        // Returning null lets ParseTree decide: it throws "Unexpected tag" unless unknown elements
        // are allowed.
        if ( cls == null ) {
            return null;
        }

        try {
            // The handler class needs a public no-argument constructor and must be a ParseNode;
            // otherwise the failure (including a ClassCastException) is wrapped in a SAXException.
            result = (ParseNode) cls.newInstance();
        }
        catch ( Exception e ) {
            throw new SAXException( e );
        }

        // The new node is initialized with this node as parent, which runs its onElementBegin and
        // extractAttributes before it is pushed on the stack.
        result.initialize( parseTree, this, attributes );

        return result;
    }

    /**
     * Hook for subclasses to read their attributes; runs after onElementBegin during initialize.
     * Does nothing by default.
     */
    public void extractAttributes()
        throws SAXException {
    }

    /**
     * Return an array of TagInfo's which describe the child elements tags, as well
     * as the handler that supports that tag.
     *
     * @see TagInfo
     * @return Information about this element's children.
     */
    public TagInfo[] getChildren() {
        // Subclasses that rely on the default getChildNode must override this; the null returned
        // here means no child tags are accepted.
        return null;
    }


    /**
     * Retrieve the value of a string attribute.
     *
     * @param attrName name of the required attribute.
     * @return attrValue value of the attribute
     * @exception SAXParseException Thrown if the named attribute is not present.
     */
    public final String getStringAttribute( String attrName )
        throws SAXParseException {

        return getStringAttribute( attrName, true, null );
    }


    /**
     * Retrieve the value of a string attribute.
     *
     * @param attrName name of the optional attribute.
     * @param defaultValue a default value, used if the optional attribute was not present.
     * @return value of the attribute or the default value, if the attribute was missing.
     * @exception SAXParseException should never be thrown
     */
    public final String getStringAttribute( String attrName, String defaultValue )
        throws SAXParseException {

        return getStringAttribute( attrName, false, defaultValue );
    }

    // Internal method for the two getStringAttribute methods above.
    private final String getStringAttribute( String attrName, boolean required, String defaultValue )
        throws SAXParseException {

        // Attribute names were lower-cased by ParseTree, so attrName must be given in lowercase to
        // match.
        String value = attributes.getProperty( attrName );
        if ( value == null ) {
            if ( required ) {
                // The document locator lets the error report the position in the XML source.
                throw new SAXParseException( "\"" + attrName + "\" attribute required", parseTree.getDocumentLocator() );
            }
            else {
                return defaultValue;
            }
        }

        return value;
    }


    /**
     * Retrieve the value of a boolean attribute.  The attribute value *must* be either
     * "true" or "false".
     *
     * @param attrName name of the required attribute.
     * @return attrValue value of the attribute
     * @exception SAXParseException Thrown if the named attribute is not present.  Also thrown if
     * the attribute is present and is not either "true" or "false"
     */
    public final boolean getBooleanAttribute( String attrName )
        throws SAXParseException {

        return getBooleanAttribute( attrName, true, false );
    }


    /**
     * Retrieve the value of a boolean attribute.  The attribute value *must* be either
     * "true" or "false".
     *
     * @param attrName name of the optional attribute.
     * @param defaultValue a default value, used if the optional attribute was not present.
     * @return value of the attribute or the default value, if the attribute was missing.
     * @exception SAXParseException thrown if the attribute is present and can't be parsed as either "true" or "false".
     */
    public final boolean getBooleanAttribute( String attrName, boolean defaultValue )
        throws SAXParseException {

        return getBooleanAttribute( attrName, false, defaultValue );
    }


    // Internal method for the two getBooleanAttribute methods above.
    private final boolean getBooleanAttribute( String attrName, boolean required, boolean defaultValue )
        throws SAXParseException {

        // A missing required attribute already throws inside getStringAttribute, so null here
        // means an optional attribute was absent.
        String stringValue = getStringAttribute( attrName, required, null );
        if ( stringValue == null ) {
            return defaultValue;
        }
        // Case is ignored, so "TRUE" and "False" are accepted; any other text fails even when the
        // attribute is optional.
        if ( stringValue.equalsIgnoreCase( "true" ) ) {
            return true;
        }
        if ( stringValue.equalsIgnoreCase( "false" ) ) {
            return false;
        }
        throw new SAXParseException( "Attribute " + attrName + " must be \"true\" or \"false\".", parseTree.getDocumentLocator() );
    }


    /**
     * Retrieve the value of an integer attribute.
     *
     * @param attrName name of the required attribute.
     * @return attrValue value of the attribute
     * @exception SAXParseException Thrown if the named attribute is not present.
     */
    public final int getIntegerAttribute( String attrName )
        throws SAXParseException {

        return getIntegerAttribute( attrName, true, 0 );
    }


    /**
     * Retrieve the value of an integer attribute.
     *
     * @param attrName name of the optional attribute.
     * @param defaultValue a default value, used if the optional attribute was not present.
     * @return value of the attribute or the default value, if the attribute was missing.
     * @exception SAXParseException thrown if the attribute value can't be parsed as an integer.
     */
    public final int getIntegerAttribute( String attrName, int defaultValue )
        throws SAXParseException {

        return getIntegerAttribute( attrName, false, defaultValue );
    }


    // Shared implementation of the two getIntegerAttribute methods above.
    public final int getIntegerAttribute( String attrName, boolean required, int defaultValue )
        throws SAXParseException {

        String stringValue = getStringAttribute( attrName, required, null );
        if ( stringValue == null ) {
            return defaultValue;
        }
        try {
            // parseInt accepts an optional sign but no surrounding spaces or decimals; values
            // outside int range, such as "2147483648", fail here.
            int value = Integer.parseInt( stringValue );
            return value;
        }
        catch ( NumberFormatException e ) {
            throw new SAXParseException( "\"" + attrName + "\" attribute must be an integer", parseTree.getDocumentLocator() );
        }
    }


    /**
     * Retrieve the value of a long integer attribute.
     *
     * @param attrName name of the required attribute.
     * @return attrValue value of the attribute
     * @exception SAXParseException Thrown if the named attribute is not present.
     */
    public final long getLongAttribute( String attrName )
        throws SAXParseException {

        return getLongAttribute( attrName, true, 0 );
    }


    /**
     * Retrieve the value of a long integer attribute.
     *
     * @param attrName name of the optional attribute.
     * @param defaultValue a default value, used if the optional attribute was not present.
     * @return value of the attribute or the default value, if the attribute was missing.
     * @exception SAXParseException thrown if the attribute value can't be parsed as a long integer.
     */
    public final long getLongAttribute( String attrName, long defaultValue )
        throws SAXParseException {

        return getLongAttribute( attrName, false, defaultValue );
    }


    // Internal method for the two getLongAttribute methods above.
    private final long getLongAttribute( String attrName, boolean required, long defaultValue )
        throws SAXParseException {

        String stringValue = getStringAttribute( attrName, required, null );
        if ( stringValue == null ) {
            return defaultValue;
        }
        try {
            // Same rules as the int version but with long range; an optional attribute with bad
            // text throws as well.
            long value = Long.parseLong( stringValue );
            return value;
        }
        catch ( NumberFormatException e ) {
            throw new SAXParseException( "\"" + attrName + "\" attribute must be an long integer", parseTree.getDocumentLocator() );
        }
    }


    /**
     * Retrieve a File corresponding to the file whose path is named by a string attribute.
     *
     * @param attrName name of the required attribute.
     * @param mustExist if true, the specified file must exist.
     * @return Returns the file corresponding to the attribute value.
     * @exception SAXParseException Thrown if the named attribute is not present, or if mustExist is
     * true and the file does not exist.
     */
    public final File getFileAttribute( String attrName, boolean mustExist )
        throws SAXParseException {

        return getFileAttribute( attrName, true, mustExist, null );
    }


    /**
     * Retrieve a File corresponding to the file whose path is named by a string attribute.
     *
     * @param attrName name of the optional attribute.
     * @param mustExist if true, the specified file must exist.
     * @param defaultPath a default path to a file, used if the optional attribute was not present.
     * @return file corresponding the attribute value or the default, if the attribute was missing.
     * @exception SAXParseException Thrown if mustExist is true and the file does not exist.
     */
    public final File getFileAttribute( String attrName, boolean mustExist, String defaultPath )
        throws SAXParseException {

        return getFileAttribute( attrName, false, mustExist, defaultPath );
    }


    // Internal method to implement the above getFileAttribute methods
    private final File getFileAttribute( String attrName, boolean required, boolean mustExist, String defaultPath )
        throws SAXParseException {

        File f;
        // If the attribute is optional and absent, the default path is used as given.
        String dirName = getStringAttribute( attrName, required, null );
        if ( dirName == null ) {
            dirName = defaultPath;
        }
        // new File throws NullPointerException when both the attribute and defaultPath are null.
        f = new File( dirName );
        // Existence is checked only when mustExist is true; otherwise the File may name a path
        // that is not there.
        if ( mustExist ) {
            if ( !f.exists() ) {
                throw new SAXParseException( "Directory " + f.getAbsolutePath() + " does not exist", parseTree.getDocumentLocator() );
            }
        }
        return f;
    }


    /**
     * Retrieve a File corresponding to the directory whose path is named by a string attribute.
     *
     * @param attrName name of the required attribute.
     * @return dir the directory corresponding to the attribute value, if that attribute was present.
     * @exception SAXParseException Thrown if the named attribute is not present, or if the named file does not exist.
     */
    public final File getDirAttribute( String attrName )
        throws SAXParseException {

        return getDirAttribute( attrName, true, null );
    }


    /**
     * Retrieve a File corresponding to the directory whose path is named by a string attribute.
     *
     * @param attrName name of the optional attribute.
     * @param defaultPath a default path to a directory, used if the optional attribute was not present.
     * @return dir the directory corresponding to the attribute value or the default, if the attribute was
     * missing.
     * @exception SAXParseException Thrown if the named file does not exist, or is not a directory.
     */
    public final File getDirAttribute( String attrName, String defaultPath )
        throws SAXParseException {

        // This overload passes required as true, which the internal method uses as mustExist; a
        // missing attribute takes defaultPath.
        return getDirAttribute( attrName, true, defaultPath );
    }


    // internal method for the two getDirAttribute methods above
    private final File getDirAttribute( String attrName, boolean required, String defaultPath )
        throws SAXParseException {

        // This calls the four-argument getFileAttribute; required acts as mustExist and the
        // attribute is required only when there is no default path.
        File f = getFileAttribute( attrName, defaultPath == null, required, defaultPath );
        // isDirectory is false for a missing path as well, so this check also catches non-existent
        // directories.
        if ( !f.isDirectory() ) {
            throw new SAXParseException( "Directory " + f.getAbsolutePath() + " is not a directory", parseTree.getDocumentLocator() );
        }
        return f;
    }

} // END class EzParseNode
