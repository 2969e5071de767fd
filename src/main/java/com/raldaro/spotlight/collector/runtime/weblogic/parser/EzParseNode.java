package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.io.File;
import java.util.Properties;

// to take away all that boring xml-parsing routines
public class EzParseNode extends ParseNode {

	/**
	 * Pairs a child element tag with the ParseNode subclass that getChildNode instantiates for it.
	 */
	public static class TagInfo {
        public String tag;
        public Class cls;

        public TagInfo(String tag, Class cls) {
            this.tag = tag;
            this.cls = cls;
        }
    }


    public void initialize(ParseTree parseTree, ParseNode parent, Properties attributes, Object handle) throws SAXException {
        // The base initialize must run first so that parseTree, attributes and handle are set
        // before the hooks read them.
        super.initialize(parseTree, parent, attributes, handle);
        this.context = parseTree.getContext();
        // onElementBegin runs before extractAttributes, so it cannot rely on fields that
        // extractAttributes fills.
        onElementBegin();
        extractAttributes();
    }

    // Creates the child node registered for the given tag, or null if none matches
    public ParseNode getChildNode(String lname, Properties at) throws SAXException {
        Class ce;
        ParseNode result;

        result = null;
        ce = null;
        TagInfo[] childSpec = this.getChildren();
        // Tags compare case-insensitively and the first matching entry wins, so the order in
        // getChildren decides between duplicates.
        for (int i = 0; childSpec != null && i < childSpec.length; i++) {
            if (childSpec[i].tag.equalsIgnoreCase(lname)) {
                ce = childSpec[i].cls;
                break;
            }
        }
        if (ce == null) {
            // Null tells the caller that no node handles this tag.
            return null;
        }
        try {
            // The class needs an accessible no-arg constructor. Any instantiation failure,
            // including a class that is not a ParseNode, is wrapped in a SAXException.
            result = (ParseNode)ce.newInstance();
        }
        catch (Exception e) {
            throw new SAXException(e);
        }
        // The child shares this node's parse tree and handle and gets this node as its parent.
        result.initialize(parseTree, this, at, this.handle);
        return result;
    }
    /**
     * Extract element attributes out of the Properties. This function is called after element begin
     * Derived classes should override this method to read their attributes.
     *
     * @exception SAXException
     **/
    public void extractAttributes() throws SAXException {
        ;
    }
    /**
     * Derived classes should return the child object array
     * @return TagInfo[]
     */
    public TagInfo[] getChildren() {
        return null;
    }

    /**
     * Get String attribute
     */
    public final String getStringAttribute(String a) throws SAXParseException {
        return this.getStringAttribute(a, true, null);
    }
    /**
     * Get String attribute
     */
    public final String getStringAttribute(String a, String def) throws SAXParseException {
        return this.getStringAttribute(a, false, def);
    }
    /**
     * Get String attribute
     */
    private final String getStringAttribute(String a, boolean forceIt, String def)
            throws SAXParseException {
        String s;

        s = this.attributes.getProperty(a);
        if (s == null) {
            // A required attribute fails with the parser's current location. An optional one falls
            // back to def, which may be null.
            if (forceIt) {
                throw new SAXParseException("\"" + a + "\" attribute required",
                                            this.parseTree.getDocumentLocator());
            }
            return def;
        }
        return s;
    }

    /**
     * Get boolean value of an attribute. An exception is thrown if value is not "true" or "false"
     * (case-insensitive).
     */
    public final boolean getBooleanAttribute(String a) throws SAXParseException {
        return this.getBooleanAttribute(a, true, false);
    }

    /**
     * Get boolean value of an attribute. An exception is thrown if value is not "true" or "false"
     * (case-insensitive).
     */
    public final boolean getBooleanAttribute(String a, boolean def) throws SAXParseException {
        return this.getBooleanAttribute(a, false, def);
    }

    /**
     * Get boolean value of an attribute. An exception is thrown if value is not "true" or "false"
     * (case-insensitive).
     */
    private final boolean getBooleanAttribute(String a, boolean forceIt, boolean def) throws
            SAXParseException {
        String s;
        s = this.getStringAttribute(a, forceIt, null);
        if (s == null) {
            return def;
        }
        else if (s.equalsIgnoreCase("true")) {
            return true;
        }
        else if (s.equalsIgnoreCase("false")) {
            return false;
        }
        // A value other than true or false throws even when the attribute is optional, and only
        // absence yields the default. For example "yes" throws and "TRUE" gives true.
        throw new SAXParseException("Attribute " + a +
                                    " must be \"true\" or \"false\".",
                                    this.parseTree.getDocumentLocator());
    }

    /**
     * Get integer value of an attribute
     */
    public final int getIntegerAttribute(String a) throws SAXParseException {
        return this.getIntegerAttribute(a, true, 0);
    }
    /**
     * Get integer value of an attribute
     */
    public final int getIntegerAttribute(String a, int def) throws SAXParseException {
        return this.getIntegerAttribute(a, false, def);
    }
    /**
     * Get integer value of an attribute
     */
    public final int getIntegerAttribute(String a, boolean forceIt, int def) throws
            SAXParseException {
        String s;
        int x;

        s = this.getStringAttribute(a, forceIt, null);
        if (s == null) {
            return def;
        }
        try {
            x = Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            // For an optional attribute an unparsable value quietly becomes the default: "12"
            // gives 12 and "12a" gives def. A required one throws instead.
            if (forceIt) {
                throw new SAXParseException("\"" + a + "\" attribute must be an integer",
                                            this.parseTree.getDocumentLocator());
            }
            else {
                return def;
            }
        }
        return x;
    }


    /**
     * Get long value of an attribute
     */
    public final long getLongAttribute(String a) throws SAXParseException {
        return getLongAttribute(a, true, 0);
    }
    /**
     * Get long value of an attribute
     */
    public final long getLongAttribute(String a, long def) throws
            SAXParseException {
        return this.getLongAttribute(a, false, def);
    }
    /**
     * Get long value of an attribute
     */
    private final long getLongAttribute(String a, boolean forceIt, long def) throws
            SAXParseException {
        String s;
        long x;

        s = this.getStringAttribute(a, forceIt, null);
        if (s == null) {
            return def;
        }
        try {
            // Same rules as the integer case but over the full long range. For example
            // "3000000000" parses here though it would fail as an int.
            x = Long.parseLong(s);
        }
        catch (NumberFormatException e) {
            if (forceIt) {
                throw new SAXParseException("\"" + a + "\" attribute must be an long integer",
                                            this.parseTree.getDocumentLocator());
            }
            else {
                return def;
            }
        }
        return x;
    }


    /**
     * Get File attribute, throws exception if mustExist flag is true and file does not exist.
     */
    public final File getFileAttribute(String a, boolean mustExist) throws SAXParseException {
        return this.getFileAttribute(a, true, mustExist, null);
    }

    /**
     * Get File attribute, throws exception if mustExist flag is true and file does not exist.
     */
    public final File getFileAttribute(String a, boolean mustExist, String def) throws
            SAXParseException {
        return this.getFileAttribute(a, false, mustExist, def);
    }

    /**
     * Get File attribute, throws exception if mustExist flag is true and file does not exist.
     */
    private final File getFileAttribute(String a, boolean forceIt, boolean mustExist, String def) throws SAXParseException {
        String s;
        File f;

        s = this.getStringAttribute(a, forceIt, null);
        if (s == null) {
            // An absent attribute uses def as the path.
            s = def;
        }
        f = new File(s);
        // Existence is checked only when mustExist is set. Otherwise a File is returned for any
        // path.
        if (mustExist && !f.exists()) {
            throw new SAXParseException("Directory " + f.getAbsolutePath() +
                                        " does not exist", this.parseTree.getDocumentLocator());
        }
        return f;
    }

    /**
     * Get directory attribute, throws exception if it is not a directory
     */
    public final File getDirAttribute(String a) throws SAXParseException {
        return this.getDirAttribute(a, true, null);
    }
    /**
     * Get directory attribute, throws exception if it is not a directory
     */
    public final File getDirAttribute(String a, String def) throws SAXParseException {
        return this.getDirAttribute(a, false, def);
    }
    /**
     * Get directory attribute, throws exception if it is not a directory
     */
    private final File getDirAttribute(String a, boolean forceIt, String def) throws SAXParseException {
        File f;
        f = this.getFileAttribute(a, forceIt, forceIt, def);
        // The directory check always applies, so a missing path also fails here, since isDirectory
        // is false for it.
        if (!f.isDirectory()) {
            throw new SAXParseException("Directory " + f.getAbsolutePath() +
                                        " is not a directory", this.parseTree.getDocumentLocator());
        }
        return f;
    }

}
