/*
 * Reads a JSP tag library descriptor whose document element is taglib into a tree of plain data
 * objects. Each element kind has two nested classes: a ...Defn subclass of NodeDefn whose
 * processAttributes, processChildCompletion and processEnd hooks do the work, and a ...Data holder
 * that those hooks fill. When an element opens, its definition creates the holder and stores it as
 * the ParseState context. A leaf copies its text into the holder when it closes, and a parent's
 * processChildCompletion attaches each finished child by matching its tag name. The root
 * _TopNodeDefn puts the finished taglib object into the map that parse returns, and the definition
 * tree is built once in a static field and shared by every parser instance.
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

/**
 * Provides an implementation of DescriptorParser which parses data from
 * descriptors described by web-jsptaglibrary_1_2.dtd.
 */
public class WebJsptaglibrary_1_2Parser implements DescriptorParser {
    /**
     * Parse engine owned by this instance, built over the shared static definition tree; both
     * parse overloads reuse it.
     */
    private StaticParseTree parseTree;

    /**
     * Built once when the class loads and shared by all instances. It describes the nesting from
     * the unnamed top node through taglib down to the leaf elements. The definition classes keep
     * no fields beyond constant tag names, and each element's holder travels in the ParseState
     * context instead.
     */
    private static NodeDefn parseTreeRoot = new _TopNodeDefn();

    /**
     * Wraps the shared definition root in a parse tree for this instance; nothing is read until a
     * parse method is called.
     */
    public WebJsptaglibrary_1_2Parser() throws SAXException {
        parseTree = new StaticParseTree(parseTreeRoot);
    }

    /**
     * Builds a new map on every call, so the result of an earlier parse is never touched.
     * _TopNodeDefn casts the global context to a Map and stores each completed child under its tag
     * name. Its only child definition is taglib, so "taglib" is the only key it can add, which
     * matches the initial capacity of 1. Malformed input surfaces as SAXException and read
     * failures as IOException.
     */
    public Map parse(InputStream in) throws SAXException, IOException {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /**
     * Same flow as the stream overload, for input that is already decoded into characters.
     */
    public Map parse(Reader in) throws SAXException, IOException {
        Map result = new HashMap(1);
        parseTree.parse(in, result);
        return result;
    }

    /************
     **** Data Classes for Primary Elements
     ************/

    public static class AttributeData {
        /**
         * Holder for one attribute element inside a tag. Each child field stays null until the
         * matching child element completes. The id comes from the element's optional id attribute
         * and is null when that attribute is absent.
         */
        private String id;
        private NameData name;
        private RequiredData required;
        private RtexprvalueData rtexprvalue;
        private TypeData type;
        private DescriptionData description;

        /**
         * Private, so only the definitions nested in this parser can create instances;
         * AttributeDefn calls it when the element opens.
         */
        private AttributeData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public NameData getName() {
            return name;
        }

        public RequiredData getRequired() {
            return required;
        }

        public RtexprvalueData getRtexprvalue() {
            return rtexprvalue;
        }

        public TypeData getType() {
            return type;
        }

        public DescriptionData getDescription() {
            return description;
        }

        /**
         * The add methods are package-private and called from
         * AttributeDefn.processChildCompletion. Each is a plain assignment, so a repeated child
         * replaces the earlier one: with two name children, the second one is kept.
         */
        void addName(NameData data) {
            name = data;
        }

        void addRequired(RequiredData data) {
            required = data;
        }

        void addRtexprvalue(RtexprvalueData data) {
            rtexprvalue = data;
        }

        void addType(TypeData data) {
            type = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

    }

    /**
     * Leaf holder. The id is set when the element opens, and pcdata is set only when
     * BodyContentDefn.processEnd runs, so pcdata reads null until the element has closed.
     */
    public static class BodyContentData {
        private String id;
        private String pcdata;

        private BodyContentData(String id) {
            this.id = id;
        }

        /**
         * Returns the text exactly as ParseState.getCharacters gave it; this class does no
         * trimming or validation of its own.
         */
        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        /**
         * Package-private, so only the definitions in this parser can change the stored text after
         * it is built.
         */
        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Unlike the leaves that keep an id, this holder stores text only, because DeclareDefn never
     * reads attributes from the element.
     */
    public static class DeclareData {
        private String pcdata;

        private DeclareData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Shared by six parents: taglib, tag, attribute, validator, init-param and variable each
     * register their own DescriptionDefn, and every one of them produces this same type.
     */
    public static class DescriptionData {
        private String id;
        private String pcdata;

        private DescriptionData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text-only holder with no id; DisplayNameDefn reads no attributes. Both taglib and tag use
     * it.
     */
    public static class DisplayNameData {
        private String pcdata;

        private DisplayNameData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holds a tag's example text together with the element's optional id.
     */
    public static class ExampleData {
        private String id;
        private String pcdata;

        private ExampleData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Groups one name, one value and an optional description from a single init-param element.
     * ValidatorData collects these holders in document order.
     */
    public static class InitParamData {
        private ParamNameData paramName;
        private ParamValueData paramValue;
        private DescriptionData description;

        private InitParamData() {
        }

        public ParamNameData getParamName() {
            return paramName;
        }

        public ParamValueData getParamValue() {
            return paramValue;
        }

        public DescriptionData getDescription() {
            return description;
        }

        /**
         * Plain assignment, so a duplicate param-name child replaces the first one; the same holds
         * for the value and the description.
         */
        void addParamName(ParamNameData data) {
            paramName = data;
        }

        void addParamValue(ParamValueData data) {
            paramValue = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

    }

    /**
     * The version is kept as raw text with no numeric parsing, so a caller that compares versions
     * must interpret the string itself.
     */
    public static class JspVersionData {
        private String id;
        private String pcdata;

        private JspVersionData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * The icon path is stored as text only; nothing here resolves it or loads a file.
     */
    public static class LargeIconData {
        private String pcdata;

        private LargeIconData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Wraps the single listener-class child of one listener element. TaglibData keeps every
     * listener in the order it was read.
     */
    public static class ListenerData {
        private String id;
        private ListenerClassData listenerClass;

        private ListenerData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public ListenerClassData getListenerClass() {
            return listenerClass;
        }

        void addListenerClass(ListenerClassData data) {
            listenerClass = data;
        }

    }

    /**
     * The class name is kept as a string; nothing in this parser loads or checks the class.
     */
    public static class ListenerClassData {
        private String id;
        private String pcdata;

        private ListenerClassData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Used for both tag names and attribute names, because TagDefn and AttributeDefn each register
     * their own NameDefn child.
     */
    public static class NameData {
        private String id;
        private String pcdata;

        private NameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text-only holder for a variable's name-from-attribute child; it has no id because the
     * definition reads no attributes.
     */
    public static class NameFromAttributeData {
        private String pcdata;

        private NameFromAttributeData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text-only holder for a variable's name-given child; it stays separate from
     * NameFromAttributeData on the VariableData.
     */
    public static class NameGivenData {
        private String pcdata;

        private NameGivenData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Name half of an init-param pair, with the element's optional id.
     */
    public static class ParamNameData {
        private String id;
        private String pcdata;

        private ParamNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Value half of an init-param pair; the value is always kept as a string, whatever it denotes.
     */
    public static class ParamValueData {
        private String id;
        private String pcdata;

        private ParamValueData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * The required flag is kept as its raw text rather than converted to a boolean, so whatever
     * the descriptor wrote reaches the caller unchanged.
     */
    public static class RequiredData {
        private String id;
        private String pcdata;

        private RequiredData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Like RequiredData, this keeps the flag as its raw element text; no boolean conversion
     * happens here.
     */
    public static class RtexprvalueData {
        private String id;
        private String pcdata;

        private RtexprvalueData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Scope is stored as raw text; nothing here checks it against any fixed set of values.
     */
    public static class ScopeData {
        private String pcdata;

        private ScopeData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holds the library's short-name text together with the element's optional id.
     */
    public static class ShortNameData {
        private String id;
        private String pcdata;

        private ShortNameData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text-only holder; SmallIconDefn reads no attributes, so it has no id.
     */
    public static class SmallIconData {
        private String pcdata;

        private SmallIconData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holder for one tag element. Single-valued children overwrite their fields, while variable
     * and attribute children accumulate in arrays.
     */
    public static class TagData {
        private String id;
        private NameData name;
        private TagClassData tagClass;
        private TeiClassData teiClass;
        private BodyContentData bodyContent;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private DescriptionData description;
        private ExampleData example;
        /**
         * The repeatable children are kept in arrays that stay null until the first one arrives;
         * the getters hide that from callers.
         */
        private VariableData[] variable;
        private AttributeData[] attribute;

        private TagData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public NameData getName() {
            return name;
        }

        public TagClassData getTagClass() {
            return tagClass;
        }

        public TeiClassData getTeiClass() {
            return teiClass;
        }

        public BodyContentData getBodyContent() {
            return bodyContent;
        }

        public DisplayNameData getDisplayName() {
            return displayName;
        }

        public SmallIconData getSmallIcon() {
            return smallIcon;
        }

        public LargeIconData getLargeIcon() {
            return largeIcon;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public ExampleData getExample() {
            return example;
        }

        /**
         * Returns a fresh empty array when no variable was read, so callers can loop without a
         * null check. Otherwise it returns the stored array itself, not a copy, so writing into
         * its slots changes this holder.
         */
        public VariableData[] getVariableArray() {
            if (variable == null)
                return new VariableData[0];
            return variable;
        }

        /**
         * Same rule as getVariableArray: an empty array when nothing was read, otherwise the
         * stored array itself.
         */
        public AttributeData[] getAttributeArray() {
            if (attribute == null)
                return new AttributeData[0];
            return attribute;
        }

        /**
         * Each single-valued add is a plain assignment, so when a child appears twice in the
         * element, the later one is kept.
         */
        void addName(NameData data) {
            name = data;
        }

        void addTagClass(TagClassData data) {
            tagClass = data;
        }

        void addTeiClass(TeiClassData data) {
            teiClass = data;
        }

        void addBodyContent(BodyContentData data) {
            bodyContent = data;
        }

        void addDisplayName(DisplayNameData data) {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data) {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data) {
            largeIcon = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        void addExample(ExampleData data) {
            example = data;
        }

        /**
         * Appends in document order by allocating an array one slot longer and copying the old
         * slots into it. For example, with two variables already stored, a third call copies slots
         * 0 and 1 into a new array of length 3 and puts the new entry at index 2. Each append
         * costs time proportional to the current count.
         */
        void addVariable(VariableData data) {
            if (variable == null) {
                variable = new VariableData[]{data};
            }
            else {
                int count = variable.length;
                VariableData[] na = new VariableData[count + 1];
                System.arraycopy(variable, 0, na, 0, count);
                na[count] = data;
                variable = na;
            }
        }

        /**
         * Same grow-by-one append as addVariable, so attributes keep the order in which they were
         * read.
         */
        void addAttribute(AttributeData data) {
            if (attribute == null) {
                attribute = new AttributeData[]{data};
            }
            else {
                int count = attribute.length;
                AttributeData[] na = new AttributeData[count + 1];
                System.arraycopy(attribute, 0, na, 0, count);
                na[count] = data;
                attribute = na;
            }
        }

    }

    /**
     * Holds the tag-class text, a class name kept as a string, along with the element's optional
     * id.
     */
    public static class TagClassData {
        private String id;
        private String pcdata;

        private TagClassData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holder for the document element and the value that _TopNodeDefn stores in the result map. It
     * has nine single-valued children and two repeatable ones, listener and tag.
     */
    public static class TaglibData {
        private String id;
        /**
         * Namespace string from the xmlns attribute. When the attribute is absent, TaglibDefn
         * passes a fixed default instead of null.
         */
        private String xmlns;
        private TlibVersionData tlibVersion;
        private JspVersionData jspVersion;
        private ShortNameData shortName;
        private UriData uri;
        private DisplayNameData displayName;
        private SmallIconData smallIcon;
        private LargeIconData largeIcon;
        private DescriptionData description;
        private ValidatorData validator;
        private ListenerData[] listener;
        private TagData[] tag;

        /**
         * Takes both attribute values at open time; all child fields are filled later by
         * TaglibDefn.processChildCompletion.
         */
        private TaglibData(String id, String xmlns) {
            this.id = id;
            this.xmlns = xmlns;
        }

        public String getId() {
            return id;
        }

        public String getXmlns() {
            return xmlns;
        }

        public TlibVersionData getTlibVersion() {
            return tlibVersion;
        }

        public JspVersionData getJspVersion() {
            return jspVersion;
        }

        public ShortNameData getShortName() {
            return shortName;
        }

        public UriData getUri() {
            return uri;
        }

        public DisplayNameData getDisplayName() {
            return displayName;
        }

        public SmallIconData getSmallIcon() {
            return smallIcon;
        }

        public LargeIconData getLargeIcon() {
            return largeIcon;
        }

        public DescriptionData getDescription() {
            return description;
        }

        public ValidatorData getValidator() {
            return validator;
        }

        /**
         * Returns an empty array when no listener was read, otherwise the stored array itself, not
         * a copy.
         */
        public ListenerData[] getListenerArray() {
            if (listener == null)
                return new ListenerData[0];
            return listener;
        }

        /**
         * Returns an empty array for a library with no tags, otherwise the stored array in
         * document order.
         */
        public TagData[] getTagArray() {
            if (tag == null)
                return new TagData[0];
            return tag;
        }

        /**
         * Single-valued setter: a repeated tlib-version replaces the earlier one, as do the other
         * plain assignments below.
         */
        void addTlibVersion(TlibVersionData data) {
            tlibVersion = data;
        }

        void addJspVersion(JspVersionData data) {
            jspVersion = data;
        }

        void addShortName(ShortNameData data) {
            shortName = data;
        }

        void addUri(UriData data) {
            uri = data;
        }

        void addDisplayName(DisplayNameData data) {
            displayName = data;
        }

        void addSmallIcon(SmallIconData data) {
            smallIcon = data;
        }

        void addLargeIcon(LargeIconData data) {
            largeIcon = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        void addValidator(ValidatorData data) {
            validator = data;
        }

        /**
         * Grow-by-one append: a new array one longer is filled by copying the old slots, and the
         * new listener goes in the last slot.
         */
        void addListener(ListenerData data) {
            if (listener == null) {
                listener = new ListenerData[]{data};
            }
            else {
                int count = listener.length;
                ListenerData[] na = new ListenerData[count + 1];
                System.arraycopy(listener, 0, na, 0, count);
                na[count] = data;
                listener = na;
            }
        }

        /**
         * Appends each tag in document order the same way; a library with n tags makes n
         * allocations in total.
         */
        void addTag(TagData data) {
            if (tag == null) {
                tag = new TagData[]{data};
            }
            else {
                int count = tag.length;
                TagData[] na = new TagData[count + 1];
                System.arraycopy(tag, 0, na, 0, count);
                na[count] = data;
                tag = na;
            }
        }

    }

    /**
     * Holds the tei-class text as a plain string, with the element's optional id.
     */
    public static class TeiClassData {
        private String id;
        private String pcdata;

        private TeiClassData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Library version kept as raw text, with the element's optional id.
     */
    public static class TlibVersionData {
        private String id;
        private String pcdata;

        private TlibVersionData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Text-only holder for an attribute's type child; TypeDefn reads no attributes, so it has no
     * id.
     */
    public static class TypeData {
        private String pcdata;

        private TypeData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holds the library's uri text exactly as written; nothing here parses or resolves it.
     */
    public static class UriData {
        private String id;
        private String pcdata;

        private UriData(String id) {
            this.id = id;
        }

        public String getPCDATA() {
            return pcdata;
        }

        public String getId() {
            return id;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holder for the validator element; it has no id because ValidatorDefn reads no attributes.
     */
    public static class ValidatorData {
        private ValidatorClassData validatorClass;
        private DescriptionData description;
        private InitParamData[] initParam;

        private ValidatorData() {
        }

        public ValidatorClassData getValidatorClass() {
            return validatorClass;
        }

        public DescriptionData getDescription() {
            return description;
        }

        /**
         * Returns an empty array when no init-param was read, otherwise the stored array itself.
         */
        public InitParamData[] getInitParamArray() {
            if (initParam == null)
                return new InitParamData[0];
            return initParam;
        }

        void addValidatorClass(ValidatorClassData data) {
            validatorClass = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

        /**
         * Grow-by-one append, the same as the other repeatable children, so parameters keep
         * document order.
         */
        void addInitParam(InitParamData data) {
            if (initParam == null) {
                initParam = new InitParamData[]{data};
            }
            else {
                int count = initParam.length;
                InitParamData[] na = new InitParamData[count + 1];
                System.arraycopy(initParam, 0, na, 0, count);
                na[count] = data;
                initParam = na;
            }
        }

    }

    /**
     * The validator class name is kept as text only and is never loaded here.
     */
    public static class ValidatorClassData {
        private String pcdata;

        private ValidatorClassData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /**
     * Holder for one variable declaration in a tag. Each child is single-valued, so a repeated
     * child overwrites the earlier one.
     */
    public static class VariableData {
        private NameGivenData nameGiven;
        private NameFromAttributeData nameFromAttribute;
        private VariableClassData variableClass;
        private DeclareData declare;
        private ScopeData scope;
        private DescriptionData description;

        private VariableData() {
        }

        public NameGivenData getNameGiven() {
            return nameGiven;
        }

        public NameFromAttributeData getNameFromAttribute() {
            return nameFromAttribute;
        }

        public VariableClassData getVariableClass() {
            return variableClass;
        }

        public DeclareData getDeclare() {
            return declare;
        }

        public ScopeData getScope() {
            return scope;
        }

        public DescriptionData getDescription() {
            return description;
        }

        void addNameGiven(NameGivenData data) {
            nameGiven = data;
        }

        void addNameFromAttribute(NameFromAttributeData data) {
            nameFromAttribute = data;
        }

        void addVariableClass(VariableClassData data) {
            variableClass = data;
        }

        void addDeclare(DeclareData data) {
            declare = data;
        }

        void addScope(ScopeData data) {
            scope = data;
        }

        void addDescription(DescriptionData data) {
            description = data;
        }

    }

    /**
     * Text-only holder for the variable-class child; the class name is not loaded or checked.
     */
    public static class VariableClassData {
        private String pcdata;

        private VariableClassData() {
        }

        public String getPCDATA() {
            return pcdata;
        }

        void setPCDATA(String pcdata) {
            this.pcdata = pcdata;
        }
    }

    /************
     **** Node Definitions for Primary elements
     ************/

    public static class _TopNodeDefn extends NodeDefn {

        /**
         * Has no tag name of its own (null), so it sits above the document element. Its only
         * registered child is taglib, the one root element this parser accepts.
         */
        public _TopNodeDefn() {
            super(null);
            addChild(new TaglibDefn());
        }

        /**
         * Rather than using a per-element context object, this node writes into the global
         * context, which it casts to Map. This relies on the global context being the map handed
         * to parseTree.parse. Each completed child is stored under its tag name, so a second
         * taglib value would replace the first.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            Map m = (Map)ps.getGlobalContext();
            m.put(childTag, childValue);
        }
    }

    /**
     * Definition for attribute elements inside a tag. Its five leaf children each get their own
     * definition instances, separate from the ones TagDefn registers.
     */
    public static class AttributeDefn extends NodeDefn {
        public final static String tagname = "attribute";

        /**
         * Registers the children this element accepts. Each addChild creates a new leaf
         * definition, so AttributeDefn's NameDefn is a separate object from TagDefn's.
         */
        public AttributeDefn() {
            super(tagname);
            addChild(new NameDefn());
            addChild(new RequiredDefn());
            addChild(new RtexprvalueDefn());
            addChild(new TypeDefn());
            addChild(new DescriptionDefn());
        }

        /**
         * Runs as the element opens. It builds the empty holder with the id attribute, defaulting
         * to null, and stores it as the context that processChildCompletion and processEnd read
         * back.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            AttributeData data = new AttributeData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Matches the finished child's tag name against each child definition's constant and calls
         * the matching setter. Each cast holds because that child's processEnd returns its own
         * Data type. A tag name that matches none of the branches is silently ignored.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            AttributeData data = (AttributeData)ps.getContext();
            if (childTag.equals(NameDefn.tagname))
                data.addName((NameData)childValue);
            else if (childTag.equals(RequiredDefn.tagname))
                data.addRequired((RequiredData)childValue);
            else if (childTag.equals(RtexprvalueDefn.tagname))
                data.addRtexprvalue((RtexprvalueData)childValue);
            else if (childTag.equals(TypeDefn.tagname))
                data.addType((TypeData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
        }

        /**
         * Returns the holder that the child completions have filled; this becomes the childValue
         * that TagDefn receives.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for body-content: it reads the id when the element opens and the text when
     * it closes.
     */
    public static class BodyContentDefn extends NodeDefn {
        public final static String tagname = "body-content";

        public BodyContentDefn() {
            super(tagname);
        }

        /**
         * Creates the holder with the optional id before any text arrives, so processEnd always
         * finds a context of this type.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            BodyContentData data = new BodyContentData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Copies the element's collected text into the holder and returns it, so the text is set
         * once, at close.
         */
        public Object processEnd(ParseState ps) {
            BodyContentData data = (BodyContentData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        /**
         * Allows character content for this element. Container definitions such as TagDefn do not
         * override this method.
         */
        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for a variable's declare flag; it produces a text-only holder.
     */
    public static class DeclareDefn extends NodeDefn {
        public final static String tagname = "declare";

        public DeclareDefn() {
            super(tagname);
        }

        /**
         * Reads no attributes, because DeclareData has no id field.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            DeclareData data = new DeclareData();
            ps.setContext(data);
        }

        /**
         * Stores the raw text as the flag value; no conversion to boolean happens here.
         */
        public Object processEnd(ParseState ps) {
            DeclareData data = (DeclareData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * One class reused under six parents. Each parent's addChild makes its own instance, and all
     * of them return DescriptionData.
     */
    public static class DescriptionDefn extends NodeDefn {
        public final static String tagname = "description";

        public DescriptionDefn() {
            super(tagname);
        }

        /**
         * Reads the optional id whichever parent the description sits under.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            DescriptionData data = new DescriptionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Fills the text at close. The parent's processChildCompletion then stores this holder in
         * its own description field.
         */
        public Object processEnd(ParseState ps) {
            DescriptionData data = (DescriptionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for display-name, used under both taglib and tag.
     */
    public static class DisplayNameDefn extends NodeDefn {
        public final static String tagname = "display-name";

        public DisplayNameDefn() {
            super(tagname);
        }

        /**
         * Reads no attributes, because DisplayNameData has no id.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            DisplayNameData data = new DisplayNameData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            DisplayNameData data = (DisplayNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for a tag's example text.
     */
    public static class ExampleDefn extends NodeDefn {
        public final static String tagname = "example";

        public ExampleDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ExampleData data = new ExampleData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the example text as collected, then returns the holder to TagDefn.
         */
        public Object processEnd(ParseState ps) {
            ExampleData data = (ExampleData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Container for one init-param, which is only registered under ValidatorDefn.
     */
    public static class InitParamDefn extends NodeDefn {
        public final static String tagname = "init-param";

        public InitParamDefn() {
            super(tagname);
            addChild(new ParamNameDefn());
            addChild(new ParamValueDefn());
            addChild(new DescriptionDefn());
        }

        /**
         * Starts an empty holder. InitParamData has no id, so no attribute is read.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            InitParamData data = new InitParamData();
            ps.setContext(data);
        }

        /**
         * Attaches name, value or description by tag name; any other child value is dropped.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            InitParamData data = (InitParamData)ps.getContext();
            if (childTag.equals(ParamNameDefn.tagname))
                data.addParamName((ParamNameData)childValue);
            else if (childTag.equals(ParamValueDefn.tagname))
                data.addParamValue((ParamValueData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
        }

        /**
         * Returns the filled pair, which ValidatorDefn appends to its init-param array.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for jsp-version; the text is kept as a string.
     */
    public static class JspVersionDefn extends NodeDefn {
        public final static String tagname = "jsp-version";

        public JspVersionDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            JspVersionData data = new JspVersionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Sets the version text at close; no number parsing happens here.
         */
        public Object processEnd(ParseState ps) {
            JspVersionData data = (JspVersionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for large-icon, registered under both taglib and tag.
     */
    public static class LargeIconDefn extends NodeDefn {
        public final static String tagname = "large-icon";

        public LargeIconDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            LargeIconData data = new LargeIconData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            LargeIconData data = (LargeIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Container definition with a single allowed child, listener-class.
     */
    public static class ListenerDefn extends NodeDefn {
        public final static String tagname = "listener";

        public ListenerDefn() {
            super(tagname);
            addChild(new ListenerClassDefn());
        }

        /**
         * Creates the listener holder with its optional id as the element opens.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            ListenerData data = new ListenerData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores only a completed listener-class child. Any other child tag falls through the
         * single test and is dropped.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            ListenerData data = (ListenerData)ps.getContext();
            if (childTag.equals(ListenerClassDefn.tagname))
                data.addListenerClass((ListenerClassData)childValue);
        }

        /**
         * Returns the listener holder, which TaglibDefn appends to its listener array.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for listener-class; the class name stays text.
     */
    public static class ListenerClassDefn extends NodeDefn {
        public final static String tagname = "listener-class";

        public ListenerClassDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ListenerClassData data = new ListenerClassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ListenerClassData data = (ListenerClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for name, used separately under tag and under attribute.
     */
    public static class NameDefn extends NodeDefn {
        public final static String tagname = "name";

        public NameDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            NameData data = new NameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Copies the element text into NameData; whether it names a tag or an attribute depends
         * only on which parent receives it.
         */
        public Object processEnd(ParseState ps) {
            NameData data = (NameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for a variable's name-from-attribute child.
     */
    public static class NameFromAttributeDefn extends NodeDefn {
        public final static String tagname = "name-from-attribute";

        public NameFromAttributeDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            NameFromAttributeData data = new NameFromAttributeData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            NameFromAttributeData data = (NameFromAttributeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for a variable's name-given child.
     */
    public static class NameGivenDefn extends NodeDefn {
        public final static String tagname = "name-given";

        public NameGivenDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            NameGivenData data = new NameGivenData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            NameGivenData data = (NameGivenData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for the name half of an init-param.
     */
    public static class ParamNameDefn extends NodeDefn {
        public final static String tagname = "param-name";

        public ParamNameDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ParamNameData data = new ParamNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ParamNameData data = (ParamNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for the value half of an init-param.
     */
    public static class ParamValueDefn extends NodeDefn {
        public final static String tagname = "param-value";

        public ParamValueDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ParamValueData data = new ParamValueData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ParamValueData data = (ParamValueData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for an attribute's required flag, kept as text.
     */
    public static class RequiredDefn extends NodeDefn {
        public final static String tagname = "required";

        public RequiredDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            RequiredData data = new RequiredData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Stores the flag's raw text at close, with no boolean conversion.
         */
        public Object processEnd(ParseState ps) {
            RequiredData data = (RequiredData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for an attribute's rtexprvalue flag, kept as text.
     */
    public static class RtexprvalueDefn extends NodeDefn {
        public final static String tagname = "rtexprvalue";

        public RtexprvalueDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            RtexprvalueData data = new RtexprvalueData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            RtexprvalueData data = (RtexprvalueData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for a variable's scope, kept as text without validation.
     */
    public static class ScopeDefn extends NodeDefn {
        public final static String tagname = "scope";

        public ScopeDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ScopeData data = new ScopeData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ScopeData data = (ScopeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for the library's short-name.
     */
    public static class ShortNameDefn extends NodeDefn {
        public final static String tagname = "short-name";

        public ShortNameDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ShortNameData data = new ShortNameData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ShortNameData data = (ShortNameData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for small-icon, registered under both taglib and tag.
     */
    public static class SmallIconDefn extends NodeDefn {
        public final static String tagname = "small-icon";

        public SmallIconDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            SmallIconData data = new SmallIconData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            SmallIconData data = (SmallIconData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for one tag element under taglib.
     */
    public static class TagDefn extends NodeDefn {
        public final static String tagname = "tag";

        /**
         * Registers the eleven child kinds a tag may hold. Variable and attribute may repeat and
         * are appended to arrays; the other nine overwrite single fields.
         */
        public TagDefn() {
            super(tagname);
            addChild(new NameDefn());
            addChild(new TagClassDefn());
            addChild(new TeiClassDefn());
            addChild(new BodyContentDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new DescriptionDefn());
            addChild(new ExampleDefn());
            addChild(new VariableDefn());
            addChild(new AttributeDefn());
        }

        /**
         * Creates the tag holder with its optional id before any child completes.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            TagData data = new TagData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        /**
         * Matches the tag name and calls the matching setter. The variable and attribute branches
         * append, so their order follows the document; every other branch replaces any earlier
         * value, and tag names with no branch are ignored.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            TagData data = (TagData)ps.getContext();
            if (childTag.equals(NameDefn.tagname))
                data.addName((NameData)childValue);
            else if (childTag.equals(TagClassDefn.tagname))
                data.addTagClass((TagClassData)childValue);
            else if (childTag.equals(TeiClassDefn.tagname))
                data.addTeiClass((TeiClassData)childValue);
            else if (childTag.equals(BodyContentDefn.tagname))
                data.addBodyContent((BodyContentData)childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData)childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData)childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
            else if (childTag.equals(ExampleDefn.tagname))
                data.addExample((ExampleData)childValue);
            else if (childTag.equals(VariableDefn.tagname))
                data.addVariable((VariableData)childValue);
            else if (childTag.equals(AttributeDefn.tagname))
                data.addAttribute((AttributeData)childValue);
        }

        /**
         * Returns the filled tag holder, which TaglibDefn appends to its tag array.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for tag-class; the class name stays text.
     */
    public static class TagClassDefn extends NodeDefn {
        public final static String tagname = "tag-class";

        public TagClassDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            TagClassData data = new TagClassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            TagClassData data = (TagClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Definition for the document element and the only child of _TopNodeDefn.
     */
    public static class TaglibDefn extends NodeDefn {
        public final static String tagname = "taglib";

        /**
         * Registers the eleven child kinds taglib accepts. Only listener and tag are collected as
         * repeats; the rest are single fields.
         */
        public TaglibDefn() {
            super(tagname);
            addChild(new TlibVersionDefn());
            addChild(new JspVersionDefn());
            addChild(new ShortNameDefn());
            addChild(new UriDefn());
            addChild(new DisplayNameDefn());
            addChild(new SmallIconDefn());
            addChild(new LargeIconDefn());
            addChild(new DescriptionDefn());
            addChild(new ValidatorDefn());
            addChild(new ListenerDefn());
            addChild(new TagDefn());
        }

        /**
         * Reads both id and xmlns. When the attribute is absent, xmlns falls back to a fixed
         * namespace string, while id falls back to null.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            TaglibData data =
                new TaglibData(
                    ps.getStringAttribute("id", null),
                    ps.getStringAttribute("xmlns", "http://java.sun.com/JSP/TagLibraryDescriptor"));
            ps.setContext(data);
        }

        /**
         * Attaches each finished child by tag name. Listener and tag values are appended, other
         * values replace any earlier ones, and tag names with no branch are dropped.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            TaglibData data = (TaglibData)ps.getContext();
            if (childTag.equals(TlibVersionDefn.tagname))
                data.addTlibVersion((TlibVersionData)childValue);
            else if (childTag.equals(JspVersionDefn.tagname))
                data.addJspVersion((JspVersionData)childValue);
            else if (childTag.equals(ShortNameDefn.tagname))
                data.addShortName((ShortNameData)childValue);
            else if (childTag.equals(UriDefn.tagname))
                data.addUri((UriData)childValue);
            else if (childTag.equals(DisplayNameDefn.tagname))
                data.addDisplayName((DisplayNameData)childValue);
            else if (childTag.equals(SmallIconDefn.tagname))
                data.addSmallIcon((SmallIconData)childValue);
            else if (childTag.equals(LargeIconDefn.tagname))
                data.addLargeIcon((LargeIconData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
            else if (childTag.equals(ValidatorDefn.tagname))
                data.addValidator((ValidatorData)childValue);
            else if (childTag.equals(ListenerDefn.tagname))
                data.addListener((ListenerData)childValue);
            else if (childTag.equals(TagDefn.tagname))
                data.addTag((TagData)childValue);
        }

        /**
         * The returned TaglibData is the value _TopNodeDefn puts into the result map.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for tei-class; the class name stays text.
     */
    public static class TeiClassDefn extends NodeDefn {
        public final static String tagname = "tei-class";

        public TeiClassDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            TeiClassData data = new TeiClassData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            TeiClassData data = (TeiClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for tlib-version; the version stays text.
     */
    public static class TlibVersionDefn extends NodeDefn {
        public final static String tagname = "tlib-version";

        public TlibVersionDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            TlibVersionData data = new TlibVersionData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            TlibVersionData data = (TlibVersionData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for an attribute's type child. It produces a text-only holder and reads no
     * attributes.
     */
    public static class TypeDefn extends NodeDefn {
        public final static String tagname = "type";

        public TypeDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            TypeData data = new TypeData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            TypeData data = (TypeData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Leaf definition for the library's uri; the text is stored as written.
     */
    public static class UriDefn extends NodeDefn {
        public final static String tagname = "uri";

        public UriDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            UriData data = new UriData(ps.getStringAttribute("id", null));
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            UriData data = (UriData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Container definition for the validator element under taglib.
     */
    public static class ValidatorDefn extends NodeDefn {
        public final static String tagname = "validator";

        /**
         * Registers validator-class, description and init-param. Only init-param may repeat,
         * because ValidatorData appends it.
         */
        public ValidatorDefn() {
            super(tagname);
            addChild(new ValidatorClassDefn());
            addChild(new DescriptionDefn());
            addChild(new InitParamDefn());
        }

        /**
         * Starts the validator holder. No attributes are read, because ValidatorData has no id.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            ValidatorData data = new ValidatorData();
            ps.setContext(data);
        }

        /**
         * The init-param branch appends to an array, so parameters keep document order; the other
         * two branches overwrite their fields.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            ValidatorData data = (ValidatorData)ps.getContext();
            if (childTag.equals(ValidatorClassDefn.tagname))
                data.addValidatorClass((ValidatorClassData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
            else if (childTag.equals(InitParamDefn.tagname))
                data.addInitParam((InitParamData)childValue);
        }

        /**
         * Returns the filled validator, which TaglibDefn stores in its single validator field.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for validator-class; the class name is never loaded here.
     */
    public static class ValidatorClassDefn extends NodeDefn {
        public final static String tagname = "validator-class";

        public ValidatorClassDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            ValidatorClassData data = new ValidatorClassData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            ValidatorClassData data = (ValidatorClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

    /**
     * Container definition for one variable element inside a tag.
     */
    public static class VariableDefn extends NodeDefn {
        public final static String tagname = "variable";

        /**
         * Registers six single-valued children. A repeated child overwrites the earlier one in
         * VariableData.
         */
        public VariableDefn() {
            super(tagname);
            addChild(new NameGivenDefn());
            addChild(new NameFromAttributeDefn());
            addChild(new VariableClassDefn());
            addChild(new DeclareDefn());
            addChild(new ScopeDefn());
            addChild(new DescriptionDefn());
        }

        /**
         * Starts an empty holder. VariableData has no id, so no attribute is read.
         */
        public void processAttributes(ParseState ps) throws SAXException {
            VariableData data = new VariableData();
            ps.setContext(data);
        }

        /**
         * name-given and name-from-attribute are stored in separate fields, and nothing here
         * checks which one, or whether both, were supplied.
         */
        public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
            VariableData data = (VariableData)ps.getContext();
            if (childTag.equals(NameGivenDefn.tagname))
                data.addNameGiven((NameGivenData)childValue);
            else if (childTag.equals(NameFromAttributeDefn.tagname))
                data.addNameFromAttribute((NameFromAttributeData)childValue);
            else if (childTag.equals(VariableClassDefn.tagname))
                data.addVariableClass((VariableClassData)childValue);
            else if (childTag.equals(DeclareDefn.tagname))
                data.addDeclare((DeclareData)childValue);
            else if (childTag.equals(ScopeDefn.tagname))
                data.addScope((ScopeData)childValue);
            else if (childTag.equals(DescriptionDefn.tagname))
                data.addDescription((DescriptionData)childValue);
        }

        /**
         * Returns the filled variable, which TagDefn appends to its variable array.
         */
        public Object processEnd(ParseState ps) {
            return ps.getContext();
        }

    }

    /**
     * Leaf definition for variable-class; the class name stays text.
     */
    public static class VariableClassDefn extends NodeDefn {
        public final static String tagname = "variable-class";

        public VariableClassDefn() {
            super(tagname);
        }

        public void processAttributes(ParseState ps) throws SAXException {
            VariableClassData data = new VariableClassData();
            ps.setContext(data);
        }

        public Object processEnd(ParseState ps) {
            VariableClassData data = (VariableClassData)ps.getContext();
            data.setPCDATA(ps.getCharacters());
            return ps.getContext();
        }

        public boolean allowPCDATA() {
            return true;
        }
    }

}
