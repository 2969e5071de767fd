/*
 * Parses a JSP tag library descriptor from XML into a tree of typed data objects. A static tree of
 * NodeDefn subclasses, one per element name, describes which elements may nest under which. The
 * parse methods hand a fresh result map to a StaticParseTree. For each element, the matching
 * definition creates a data object in processAttributes and keeps it as the ParseState context.
 * Elements that hold text store it in processEnd. Each parent attaches its children's results in
 * processChildCompletion, and the top node finally puts the TaglibData into the result map under
 * the key "taglib".
 */
package com.raldaro.spotlight.parser;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.staticParseTree.NodeDefn;
import com.raldaro.spotlight.util.staticParseTree.ParseState;
import com.raldaro.spotlight.util.staticParseTree.StaticParseTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class WebJsptaglibrary_1_1Parser implements DescriptorParser
{
    /**
     * Built once when the class loads and shared by every parser instance. This is safe to share
     * only because the definitions keep per-element data in the ParseState context rather than in
     * their own fields.
     */
    private static NodeDefn parseTreeRoot = new _TopNodeDefn();
    /**
     * Each instance gets its own StaticParseTree over the shared definitions, so parse calls go
     * through this instance's tree object.
     */
    private StaticParseTree parseTree = new StaticParseTree(parseTreeRoot);

    public WebJsptaglibrary_1_1Parser() throws SAXException
    {
        // nothing needed
    }

    /**
     * The map is sized for one entry because the top node's only child is taglib. After a
     * successful parse of a taglib document it holds "taglib" mapped to a TaglibData. The same map
     * is what the top node reads back as the global context and fills.
     */
    public Map parse(InputStream in) throws SAXException, IOException
    {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Same flow as the InputStream overload, reading characters from the Reader instead of bytes.
     */
    public Map parse(Reader rdr) throws SAXException, IOException
    {
        Map result = new HashMap(1);
        parseTree.parse(rdr, result);
        return result;
    }


    // Inner classes for holding parsed data.

    public static class AttributeData
    {
        /**
         * The id is the element's optional id attribute, null when the attribute is absent because
         * processAttributes passes null as the default. The three child fields stay null until a
         * matching child element completes.
         */
        private String id;
        private NameData name;
        private RequiredData required;
        private RtexprvalueData rtexprvalue;

        /**
         * Private, so only the definitions in this outer class create instances, one per attribute
         * element met during the parse.
         */
        private AttributeData(String id) { this.id = id; }

        public String getId() { return id; }
        public NameData getName() { return name; }
        public RequiredData getRequired() { return required; }
        public RtexprvalueData getRtexprvalue() { return rtexprvalue; }
        /**
         * Each adder assigns rather than accumulates. If a document repeats name under one
         * attribute, the last one completed wins.
         */
        void addName(NameData data) { this.name = data; }
        void addRequired(RequiredData data) { this.required = data; }
        void addRtexprvalue(RtexprvalueData data) { this.rtexprvalue = data; }

    }

    /**
     * Holds the text of an info element. The text is set once, when the element ends, so it is
     * null only if no end was processed. The same shape (an id plus a text field) is repeated by
     * every other single-text holder below.
     */
    public static class InfoData
    {
        private String id;
        private String pcdata;

        private InfoData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a tlibversion element, filled by TlibversionDefn at element end.
     */
    public static class TlibversionData
    {
        private String id;
        private String pcdata;

        private TlibversionData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a tagclass element, filled by TagclassDefn at element end.
     */
    public static class TagclassData
    {
        private String id;
        private String pcdata;

        private TagclassData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a shortname element, filled by ShortnameDefn at element end.
     */
    public static class ShortnameData
    {
        private String id;
        private String pcdata;

        private ShortnameData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Collects everything nested in one tag element. The single-valued children are replaced on
     * repeat, while attribute children accumulate in document order.
     */
    public static class TagData
    {
        private String id;
        private NameData name;
        private TagclassData tagclass;
        private TeiclassData teiclass;
        private BodycontentData bodycontent;
        private InfoData info;
        /**
         * Stays null until the first attribute arrives, so callers should use getAttributeArray
         * instead of relying on a non-null array.
         */
        private AttributeData[] attribute;

        private TagData(String id) { this.id = id; }

        public String getId() { return id; }
        public NameData getName() { return name; }
        public TagclassData getTagclass() { return tagclass; }
        public TeiclassData getTeiclass() { return teiclass; }
        public BodycontentData getBodycontent() { return bodycontent; }
        public InfoData getInfo() { return info; }
        /**
         * Returns a new empty array when no attribute was added, so callers never see null.
         * Otherwise it returns the stored array itself, not a copy.
         */
        public AttributeData[] getAttributeArray() { return (attribute == null ? new AttributeData[0] : attribute); }
        void addName(NameData data) { this.name = data; }
        void addTagclass(TagclassData data) { this.tagclass = data; }
        void addTeiclass(TeiclassData data) { this.teiclass = data; }
        void addBodycontent(BodycontentData data) { this.bodycontent = data; }
        void addInfo(InfoData data) { this.info = data; }
        /**
         * Grows the array by exactly one slot per call, keeping document order. For example, a
         * third attribute allocates length 3, copies the two existing entries into slots 0 and 1,
         * and places the new one in slot 2.
         */
        void addAttribute(AttributeData data)
        {
            if (attribute == null)
            {
                attribute = new AttributeData[] { data };
            }
            else
            {
                AttributeData na[] = new AttributeData[attribute.length + 1];
                System.arraycopy(attribute, 0, na, 0, attribute.length);
                na[na.length - 1] = data;
                attribute = na;
            }
        }

    }

    /**
     * Root result object for the taglib element, holding its header children and all of its tag
     * entries in order.
     */
    public static class TaglibData
    {
        private String id;
        /**
         * Taken from the xmlns attribute, or the descriptor DTD string when the document omits it
         * (see TaglibDefn).
         */
        private String xmlns;
        private TlibversionData tlibversion;
        private JspversionData jspversion;
        private ShortnameData shortname;
        private UriData uri;
        private InfoData info;
        /**
         * Null until the first tag element completes, and read through getTagArray, which
         * substitutes an empty array.
         */
        private TagData[] tag;

        private TaglibData(String id, String xmlns) { this.id = id; this.xmlns = xmlns; }

        public String getId() { return id; }
        public String getXmlns() { return xmlns; }
        public TlibversionData getTlibversion() { return tlibversion; }
        public JspversionData getJspversion() { return jspversion; }
        public ShortnameData getShortname() { return shortname; }
        public UriData getUri() { return uri; }
        public InfoData getInfo() { return info; }
        public TagData[] getTagArray() { return (tag == null ? new TagData[0] : tag); }
        void addTlibversion(TlibversionData data) { this.tlibversion = data; }
        void addJspversion(JspversionData data) { this.jspversion = data; }
        void addShortname(ShortnameData data) { this.shortname = data; }
        void addUri(UriData data) { this.uri = data; }
        void addInfo(InfoData data) { this.info = data; }
        /**
         * Same append-by-copy growth as TagData.addAttribute. For example, with two tags stored, a
         * third creates a length-3 array with the new tag last.
         */
        void addTag(TagData data)
        {
            if (tag == null)
            {
                tag = new TagData[] { data };
            }
            else
            {
                TagData na[] = new TagData[tag.length + 1];
                System.arraycopy(tag, 0, na, 0, tag.length);
                na[na.length - 1] = data;
                tag = na;
            }
        }

    }

    /**
     * Holds the text of a bodycontent element, filled by BodycontentDefn at element end.
     */
    public static class BodycontentData
    {
        private String id;
        private String pcdata;

        private BodycontentData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a jspversion element, filled by JspversionDefn at element end.
     */
    public static class JspversionData
    {
        private String id;
        private String pcdata;

        private JspversionData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a uri element, filled by UriDefn at element end.
     */
    public static class UriData
    {
        private String id;
        private String pcdata;

        private UriData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a name element. It is used both under tag and under attribute.
     */
    public static class NameData
    {
        private String id;
        private String pcdata;

        private NameData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a required element, kept as the raw string without any conversion to a
     * boolean.
     */
    public static class RequiredData
    {
        private String id;
        private String pcdata;

        private RequiredData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of a teiclass element, filled by TeiclassDefn at element end.
     */
    public static class TeiclassData
    {
        private String id;
        private String pcdata;

        private TeiclassData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }

    /**
     * Holds the text of an rtexprvalue element, kept as the raw string.
     */
    public static class RtexprvalueData
    {
        private String id;
        private String pcdata;

        private RtexprvalueData(String id) { this.id = id; }

        public String getPCDATA() { return pcdata; }
        public String getId() { return id; }
        void setPCDATA(String data) { this.pcdata = data; }

    }


    /**
     * Definition for an attribute element. It creates an AttributeData when the element starts,
     * fills it as children complete, and returns it to the parent tag at the end.
     */
    public static class AttributeDefn extends NodeDefn
    {
        public static final String tagname = "attribute";

        public AttributeDefn()
        {
            super(tagname);
            // These registrations are the definitions the tree uses for elements nested under
            // attribute. The NameDefn instance here is separate from the one under TagDefn.
            addChild(new NameDefn());
            addChild(new RequiredDefn());
            addChild(new RtexprvalueDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // The object becomes the context for this element, so processChildCompletion and
            // processEnd for the same element can retrieve it.
            AttributeData data = new AttributeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            AttributeData data = (AttributeData)ps.getContext();
            // Dispatch is by the child's tag string, which must match the tagname constants of the
            // child definitions. A child tag not listed here is dropped without error.
            if (childTag.equals("name")) {
                data.addName((NameData)childValue);
            } else if (childTag.equals("required")) {
                data.addRequired((RequiredData)childValue);
            } else if (childTag.equals("rtexprvalue")) {
                data.addRtexprvalue((RtexprvalueData)childValue);
            }
        }

        public Object processEnd(ParseState ps)
        {
            // Hands the filled AttributeData back. That object is what TagDefn receives as
            // childValue for "attribute".
            return ps.getContext();
        }
    }

    /**
     * Definition for a text-only info element. It is registered under both taglib and tag, each
     * with its own instance.
     */
    public static class InfoDefn extends NodeDefn
    {
        public static final String tagname = "info";

        public InfoDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            InfoData data = new InfoData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            InfoData data = (InfoData)ps.getContext();
            // The element's text is read only at the end, so it covers all character data between
            // start and end. allowPCDATA returning true is what lets this element carry text.
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Same text-capture pattern as InfoDefn, producing a TlibversionData.
     */
    public static class TlibversionDefn extends NodeDefn
    {
        public static final String tagname = "tlibversion";

        public TlibversionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TlibversionData data = new TlibversionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            TlibversionData data = (TlibversionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Same text-capture pattern, producing a TagclassData for the enclosing tag.
     */
    public static class TagclassDefn extends NodeDefn
    {
        public static final String tagname = "tagclass";

        public TagclassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TagclassData data = new TagclassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            TagclassData data = (TagclassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Same text-capture pattern, producing a ShortnameData for taglib.
     */
    public static class ShortnameDefn extends NodeDefn
    {
        public static final String tagname = "shortname";

        public ShortnameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            ShortnameData data = new ShortnameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            ShortnameData data = (ShortnameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Synthetic root above taglib. It creates no context of its own, so its only job is moving the
     * finished taglib result into the caller's map.
     */
    public static class _TopNodeDefn extends NodeDefn
    {
        public _TopNodeDefn()
        {
            super(null);    // no tag for this part, it just sits above the real root
            addChild(new TaglibDefn());
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            Map m = (Map)ps.getGlobalContext();
            // The key is the child's tag name. Since taglib is the only registered child, the key
            // is "taglib", and a second completed taglib would overwrite the first.
            m.put(childTag, childValue);
        }

    }

    /**
     * Same text-capture pattern, producing a UriData for taglib.
     */
    public static class UriDefn extends NodeDefn
    {
        public static final String tagname = "uri";

        public UriDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            UriData data = new UriData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            UriData data = (UriData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Definition for one tag element. It gathers six kinds of children into a TagData, which
     * TaglibDefn appends to its tag list.
     */
    public static class TagDefn extends NodeDefn
    {
        public static final String tagname = "tag";

        public TagDefn()
        {
            // The child definitions registered here decide which nested element names this node
            // dispatches. InfoDefn and NameDefn are separate instances from those under taglib and
            // attribute.
            super(tagname);
            addChild(new NameDefn());
            addChild(new TagclassDefn());
            addChild(new TeiclassDefn());
            addChild(new BodycontentDefn());
            addChild(new InfoDefn());
            addChild(new AttributeDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TagData data = new TagData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // The context is this tag's own TagData, not the enclosing TaglibData. This keeps an
            // info inside a tag attached to the tag rather than to the library.
            TagData data = (TagData)ps.getContext();
            if (childTag.equals("name")) {
                data.addName((NameData)childValue);
            } else if (childTag.equals("tagclass")) {
                data.addTagclass((TagclassData)childValue);
            } else if (childTag.equals("teiclass")) {
                data.addTeiclass((TeiclassData)childValue);
            } else if (childTag.equals("bodycontent")) {
                data.addBodycontent((BodycontentData)childValue);
            } else if (childTag.equals("info")) {
                data.addInfo((InfoData)childValue);
            } else if (childTag.equals("attribute")) {
                // Only attribute accumulates. The other branches replace any earlier value of the
                // same kind.
                data.addAttribute((AttributeData)childValue);
            }
        }

        public Object processEnd(ParseState ps)
        {
            return ps.getContext();
        }
    }

    /**
     * Text-only name element, reused under tag and under attribute through separate instances.
     */
    public static class NameDefn extends NodeDefn
    {
        public static final String tagname = "name";

        public NameDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            NameData data = new NameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            NameData data = (NameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Same text-capture pattern, producing a BodycontentData for the enclosing tag.
     */
    public static class BodycontentDefn extends NodeDefn
    {
        public static final String tagname = "bodycontent";

        public BodycontentDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            BodycontentData data = new BodycontentData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            BodycontentData data = (BodycontentData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Definition for the taglib element. Its result is what ends up in the map returned by parse.
     */
    public static class TaglibDefn extends NodeDefn
    {
        public static final String tagname = "taglib";

        public TaglibDefn()
        {
            super(tagname);
            addChild(new TlibversionDefn());
            addChild(new JspversionDefn());
            addChild(new ShortnameDefn());
            addChild(new UriDefn());
            addChild(new InfoDefn());
            addChild(new TagDefn());
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            // id defaults to null, while xmlns defaults to the descriptor DTD string. This means
            // getXmlns returns that string when the document gives no xmlns attribute.
            TaglibData data = new TaglibData(ps.getStringAttribute("id", null),
                    ps.getStringAttribute("xmlns", "http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd"));
            ps.setContext(data);
        }

        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException
        {
            // Each tag element reaches here fully built, because its own processEnd runs before
            // the parent is notified of completion.
            TaglibData data = (TaglibData)ps.getContext();
            if (childTag.equals("tlibversion")) {
                data.addTlibversion((TlibversionData)childValue);
            } else if (childTag.equals("jspversion")) {
                data.addJspversion((JspversionData)childValue);
            } else if (childTag.equals("shortname")) {
                data.addShortname((ShortnameData)childValue);
            } else if (childTag.equals("uri")) {
                data.addUri((UriData)childValue);
            } else if (childTag.equals("info")) {
                data.addInfo((InfoData)childValue);
            } else if (childTag.equals("tag")) {
                // Tags are appended in the order their elements close, which for siblings matches
                // document order.
                data.addTag((TagData)childValue);
            }
        }

        public Object processEnd(ParseState ps)
        {
            // Returns the TaglibData so the top node can store it under "taglib".
            return ps.getContext();
        }
    }

    /**
     * Same text-capture pattern, producing a JspversionData for taglib.
     */
    public static class JspversionDefn extends NodeDefn
    {
        public static final String tagname = "jspversion";

        public JspversionDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            JspversionData data = new JspversionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            JspversionData data = (JspversionData)ps.getContext();
            // The text is stored as given, with no version parsing.
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Text-only rtexprvalue element, nested only under attribute.
     */
    public static class RtexprvalueDefn extends NodeDefn
    {
        public static final String tagname = "rtexprvalue";

        public RtexprvalueDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RtexprvalueData data = new RtexprvalueData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            RtexprvalueData data = (RtexprvalueData)ps.getContext();
            // Stored as the raw text, so callers decide how to interpret values such as "true".
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Text-only teiclass element, nested only under tag.
     */
    public static class TeiclassDefn extends NodeDefn
    {
        public static final String tagname = "teiclass";

        public TeiclassDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            TeiclassData data = new TeiclassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            TeiclassData data = (TeiclassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

    /**
     * Text-only required element, nested only under attribute.
     */
    public static class RequiredDefn extends NodeDefn
    {
        public static final String tagname = "required";

        public RequiredDefn()
        {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException
        {
            RequiredData data = new RequiredData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps)
        {
            RequiredData data = (RequiredData)ps.getContext();
            // Same end-of-element capture as the other text definitions. The stored string is
            // returned as AttributeData's required value.
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() { return true; }
    }

}
