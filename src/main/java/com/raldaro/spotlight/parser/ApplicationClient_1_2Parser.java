/*
 * Turns an application-client deployment descriptor, read from a stream or a reader, into a tree
 * of nested Data objects. A static tree of NodeDefn subclasses mirrors how the elements nest, and
 * each Defn's constructor registers a Defn for every child element it handles. When an element
 * opens, processAttributes creates that element's Data object from its id attribute and stores it
 * as the ParseState context. Each finished child is handed to processChildCompletion by tag and
 * attached to that context, and processEnd returns the context. Leaf elements also copy their
 * collected text into their Data, and _TopNodeDefn puts the finished application-client object
 * into the Map that parse returns.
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
 * Parser for the application-client 1.2 deployment descriptor.
 *
 * Returns a Map containing a single ApplicationClientData keyed by the 'application-client'.
 */
public class ApplicationClient_1_2Parser implements DescriptorParser
{
	/*
	 * Define the parse tree
	 */
	private static NodeDefn parseTreeRoot = new _TopNodeDefn();
	/**
	 * Every parser instance gets its own StaticParseTree, but all of them share the one static
	 * root definition. The Defn classes below keep no fields apart from their static tag names, so
	 * the data for a document lives only in the ParseState context objects.
	 */
	private StaticParseTree parseTree = new StaticParseTree(
		parseTreeRoot);

/**
 * The constructor creates the parser
 */
	public ApplicationClient_1_2Parser() throws SAXException {
	}

	/**
	 * Parse the descriptor
	 *
	 * @param in the input stream for the descriptor
	 * @return Map of descriptor
	 * @exception SAXException
	 * @exception IOException
	 */
	public Map parse(InputStream in) throws SAXException, IOException {
		// A new map is made on each call, with room for the single entry _TopNodeDefn adds, so
		// results from separate parses never share storage.
		Map result= new HashMap(1);
		// The map goes in as the destination. _TopNodeDefn treats the global context as a Map and
		// stores the finished top-level element under its tag, so a successful parse yields the
		// key "application-client" mapped to an ApplicationClientData. If parse throws, the partly
		// filled map is never returned.
		parseTree.parse(in,result);
		return result;
	}

	/**
	 * Parse the descriptor
	 *
	 * @param in the reader for the descriptor
	 * @return Map of descriptor
	 * @exception SAXException
	 * @exception IOException
	 */
	public Map parse(Reader in) throws SAXException, IOException {
		// Same flow as the InputStream overload; only the source of characters differs.
		Map result= new HashMap(1);
		parseTree.parse(in,result);
		return result;
	}

	/****
	*
	* Element: application-client
	*
	****/

public static class ApplicationClientData
{
/**
 * Holds the parsed root element. id is the id attribute, read with null as the default. Scalar
 * children keep only the last occurrence, while env-entry, ejb-ref and resource-ref may repeat and
 * are gathered in arrays in the order their elements complete.
 */
private String id = null;
private ApplicationClient_1_2Parser.IconData icon = null;
private ApplicationClient_1_2Parser.DisplayNameData displayName = null;
private ApplicationClient_1_2Parser.DescriptionData description = null;
/**
 * The arrays stay null until the first add; the array getters turn that null into a new empty
 * array, so callers never see it.
 */
private ApplicationClient_1_2Parser.EnvEntryData[] envEntry = null;
private ApplicationClient_1_2Parser.EjbRefData[] ejbRef = null;
private ApplicationClient_1_2Parser.ResourceRefData[] resourceRef = null;

/**
 * The constructor is private, so only code inside the enclosing parser class, here the Defn's
 * processAttributes, can create these objects.
 */
private ApplicationClientData(String id) 
{
this.id = id;
}
public String getId() {
return id;
}
public ApplicationClient_1_2Parser.IconData getIcon() {
return icon;
}
public ApplicationClient_1_2Parser.DisplayNameData getDisplayName() {
return displayName;
}
public ApplicationClient_1_2Parser.DescriptionData getDescription() {
return description;
}
/**
 * With no env-entry parsed, this returns a fresh zero-length array so callers can loop without a
 * null check. Otherwise it returns the internal array itself, not a copy, so writes into it by a
 * caller change this object.
 */
public ApplicationClient_1_2Parser.EnvEntryData[] getEnvEntryArray() {
if(this.envEntry == null) return new ApplicationClient_1_2Parser.EnvEntryData[0];
return this.envEntry;
}
/**
 * Same null-to-empty rule as getEnvEntryArray.
 */
public ApplicationClient_1_2Parser.EjbRefData[] getEjbRefArray() {
if(this.ejbRef == null) return new ApplicationClient_1_2Parser.EjbRefData[0];
return this.ejbRef;
}
/**
 * Same null-to-empty rule as getEnvEntryArray.
 */
public ApplicationClient_1_2Parser.ResourceRefData[] getResourceRefArray() {
if(this.resourceRef == null) return new ApplicationClient_1_2Parser.ResourceRefData[0];
return this.resourceRef;
}

/**
 * Scalar adders overwrite: a descriptor with two icon elements keeps only the second, because each
 * completion calls this again.
 */
void addIcon(ApplicationClient_1_2Parser.IconData data){
this.icon = data;
}
void addDisplayName(ApplicationClient_1_2Parser.DisplayNameData data){
this.displayName = data;
}
void addDescription(ApplicationClient_1_2Parser.DescriptionData data){
this.description = data;
}
/**
 * Appends by copying into a new array one slot longer. With two entries stored, a third call
 * allocates length 3, copies indices 0 and 1, and puts the new entry at index 2, so the order of
 * completion is kept.
 */
void addEnvEntry(ApplicationClient_1_2Parser.EnvEntryData data){
// The first entry creates a one-element array, because there is no old array to copy from.
if(this.envEntry == null) {
this.envEntry = new ApplicationClient_1_2Parser.EnvEntryData[]{data};
return;
}
int count = this.envEntry.length;
ApplicationClient_1_2Parser.EnvEntryData[] na = new ApplicationClient_1_2Parser.EnvEntryData[count + 1];
System.arraycopy(this.envEntry,0,na,0,count);
na[count] = data;
this.envEntry = na;
}
/**
 * Same append-by-copy scheme as addEnvEntry.
 */
void addEjbRef(ApplicationClient_1_2Parser.EjbRefData data){
if(this.ejbRef == null) {
this.ejbRef = new ApplicationClient_1_2Parser.EjbRefData[]{data};
return;
}
int count = this.ejbRef.length;
ApplicationClient_1_2Parser.EjbRefData[] na = new ApplicationClient_1_2Parser.EjbRefData[count + 1];
System.arraycopy(this.ejbRef,0,na,0,count);
na[count] = data;
this.ejbRef = na;
}
/**
 * Same append-by-copy scheme as addEnvEntry.
 */
void addResourceRef(ApplicationClient_1_2Parser.ResourceRefData data){
if(this.resourceRef == null) {
this.resourceRef = new ApplicationClient_1_2Parser.ResourceRefData[]{data};
return;
}
int count = this.resourceRef.length;
ApplicationClient_1_2Parser.ResourceRefData[] na = new ApplicationClient_1_2Parser.ResourceRefData[count + 1];
System.arraycopy(this.resourceRef,0,na,0,count);
na[count] = data;
this.resourceRef = na;
}
}
/**
 * Definition for the application-client element. Its constructor registers six child definitions,
 * three of which, env-entry, ejb-ref and resource-ref, collect into arrays.
 */
public static class ApplicationClientDefn extends NodeDefn
{
public static final String tagname = "application-client";
public ApplicationClientDefn() {
	super(tagname);
	addChild(new IconDefn());
	addChild(new DisplayNameDefn());
	addChild(new DescriptionDefn());
	addChild(new EnvEntryDefn());
	addChild(new EjbRefDefn());
	addChild(new ResourceRefDefn());
}

/**
 * Runs when the element opens. It creates the Data object and makes it the current context, where
 * processChildCompletion and processEnd later fetch it.
 */
public void processAttributes(ParseState ps) throws SAXException {
ApplicationClientData data = new ApplicationClientData(ps.getStringAttribute("id",null));
ps.setContext(data);
}

/**
 * Dispatches a finished child by its tag string to the matching adder. Each cast must agree with
 * the Data type the child Defn's processEnd returns, and a tag that matches none of the branches
 * is ignored without error.
 */
public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
ApplicationClientData data = (ApplicationClientData)ps.getContext();
if (childTag.equals("icon")) {
data.addIcon((ApplicationClient_1_2Parser.IconData)childValue);
} else if (childTag.equals("display-name")) {
data.addDisplayName((ApplicationClient_1_2Parser.DisplayNameData)childValue);
} else if (childTag.equals("description")) {
data.addDescription((ApplicationClient_1_2Parser.DescriptionData)childValue);
} else if (childTag.equals("env-entry")) {
data.addEnvEntry((ApplicationClient_1_2Parser.EnvEntryData)childValue);
} else if (childTag.equals("ejb-ref")) {
data.addEjbRef((ApplicationClient_1_2Parser.EjbRefData)childValue);
} else if (childTag.equals("resource-ref")) {
data.addResourceRef((ApplicationClient_1_2Parser.ResourceRefData)childValue);
}
}

/**
 * Returns the assembled ApplicationClientData, the object callers of parse find under the
 * "application-client" key.
 */
public Object processEnd(ParseState ps) {
return ps.getContext();
}
}

	/**
	 * Root definition with a null tag. Its only registered child is application-client, it builds
	 * no Data of its own, and it writes finished children straight into the global Map.
	 */
	public static class _TopNodeDefn extends NodeDefn
	{

	public _TopNodeDefn() {
		super(null);
		addChild(new ApplicationClientDefn());
		}

	public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
		// The global context must be the Map passed to parse, or this cast throws
		// ClassCastException.
		Map map = (Map)ps.getGlobalContext();
		// The child's tag is the key, so the result map is keyed "application-client".
		map.put(childTag,childValue);
		}
	}

/**
 * One icon element: an id plus single small-icon and large-icon holders. A repeated small-icon
 * keeps only the last one, and a missing one leaves its field null.
 */
public static class IconData
{
private String id = null;
private ApplicationClient_1_2Parser.SmallIconData smallIcon = null;
private ApplicationClient_1_2Parser.LargeIconData largeIcon = null;

private IconData(String id) 
{
this.id = id;
}
public String getId() {
return id;
}
public ApplicationClient_1_2Parser.SmallIconData getSmallIcon() {
return smallIcon;
}
public ApplicationClient_1_2Parser.LargeIconData getLargeIcon() {
return largeIcon;
}

void addSmallIcon(ApplicationClient_1_2Parser.SmallIconData data){
this.smallIcon = data;
}
void addLargeIcon(ApplicationClient_1_2Parser.LargeIconData data){
this.largeIcon = data;
}
}
/**
 * Container definition for icon, following the same attributes, child and end pattern as
 * ApplicationClientDefn, with small-icon and large-icon as its children.
 */
public static class IconDefn extends NodeDefn
{
public static final String tagname = "icon";
public IconDefn() {
	super(tagname);
	addChild(new SmallIconDefn());
	addChild(new LargeIconDefn());
}

public void processAttributes(ParseState ps) throws SAXException {
IconData data = new IconData(ps.getStringAttribute("id",null));
ps.setContext(data);
}

/**
 * Unknown child tags match no branch and are dropped.
 */
public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
IconData data = (IconData)ps.getContext();
if (childTag.equals("small-icon")) {
data.addSmallIcon((ApplicationClient_1_2Parser.SmallIconData)childValue);
} else if (childTag.equals("large-icon")) {
data.addLargeIcon((ApplicationClient_1_2Parser.LargeIconData)childValue);
}
}

/**
 * The returned IconData is what ApplicationClientDefn casts and passes to addIcon.
 */
public Object processEnd(ParseState ps) {
return ps.getContext();
}
}

/**
 * Leaf holder: the optional id attribute plus the element's text, set once in
 * DisplayNameDefn.processEnd.
 */
public static class DisplayNameData
{
private String id = null;
/**
 * Stays null until processEnd runs, and then holds whatever ps.getCharacters returned for this
 * element.
 */
private String pcdata;

private DisplayNameData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition: it registers no children and turns on text collection. It has no
 * processChildCompletion because nothing nests beneath it.
 */
public static class DisplayNameDefn extends NodeDefn
{
public static final String tagname = "display-name";
public DisplayNameDefn() {
	super(tagname);
}

/**
 * Returning true lets this element carry character content; the container Defns in this class do
 * not override it.
 */
public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


/**
 * The text is read at the element's end, when its content is complete, and the same context object
 * is then returned to the parent.
 */
public Object processEnd(ParseState ps) {
DisplayNameData data = (DisplayNameData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Description text holder, shared as a field type by ApplicationClientData, EnvEntryData,
 * EjbRefData and ResourceRefData.
 */
public static class DescriptionData
{
private String id = null;
private String pcdata;

private DescriptionData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Each parent definition builds its own DescriptionDefn instance; the instances behave the same
 * but are separate objects.
 */
public static class DescriptionDefn extends NodeDefn
{
public static final String tagname = "description";
public DescriptionDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
DescriptionData data = new DescriptionData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
DescriptionData data = (DescriptionData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a small-icon element, attached to IconData through addSmallIcon.
 */
public static class SmallIconData
{
private String id = null;
private String pcdata;

private SmallIconData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for small-icon, using the same text-capture pattern as DisplayNameDefn.
 */
public static class SmallIconDefn extends NodeDefn
{
public static final String tagname = "small-icon";
public SmallIconDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
SmallIconData data = new SmallIconData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
SmallIconData data = (SmallIconData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a large-icon element, attached to IconData through addLargeIcon.
 */
public static class LargeIconData
{
private String id = null;
private String pcdata;

private LargeIconData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for large-icon, using the same text-capture pattern as DisplayNameDefn.
 */
public static class LargeIconDefn extends NodeDefn
{
public static final String tagname = "large-icon";
public LargeIconDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
LargeIconData data = new LargeIconData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
LargeIconData data = (LargeIconData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * One env-entry, holding single-valued description, name, type and value holders. Each field stays
 * null if that child is absent, and a repeated child keeps the last one.
 */
public static class EnvEntryData
{
private String id = null;
private ApplicationClient_1_2Parser.DescriptionData description = null;
private ApplicationClient_1_2Parser.EnvEntryNameData envEntryName = null;
private ApplicationClient_1_2Parser.EnvEntryTypeData envEntryType = null;
private ApplicationClient_1_2Parser.EnvEntryValueData envEntryValue = null;

private EnvEntryData(String id) 
{
this.id = id;
}
public String getId() {
return id;
}
public ApplicationClient_1_2Parser.DescriptionData getDescription() {
return description;
}
public ApplicationClient_1_2Parser.EnvEntryNameData getEnvEntryName() {
return envEntryName;
}
public ApplicationClient_1_2Parser.EnvEntryTypeData getEnvEntryType() {
return envEntryType;
}
public ApplicationClient_1_2Parser.EnvEntryValueData getEnvEntryValue() {
return envEntryValue;
}

void addDescription(ApplicationClient_1_2Parser.DescriptionData data){
this.description = data;
}
void addEnvEntryName(ApplicationClient_1_2Parser.EnvEntryNameData data){
this.envEntryName = data;
}
void addEnvEntryType(ApplicationClient_1_2Parser.EnvEntryTypeData data){
this.envEntryType = data;
}
void addEnvEntryValue(ApplicationClient_1_2Parser.EnvEntryValueData data){
this.envEntryValue = data;
}
}
/**
 * Container definition for env-entry. It gets its own DescriptionDefn instance, separate from the
 * one under application-client.
 */
public static class EnvEntryDefn extends NodeDefn
{
public static final String tagname = "env-entry";
public EnvEntryDefn() {
	super(tagname);
	addChild(new DescriptionDefn());
	addChild(new EnvEntryNameDefn());
	addChild(new EnvEntryTypeDefn());
	addChild(new EnvEntryValueDefn());
}

public void processAttributes(ParseState ps) throws SAXException {
EnvEntryData data = new EnvEntryData(ps.getStringAttribute("id",null));
ps.setContext(data);
}

/**
 * A "description" tag here goes into the EnvEntryData, not the application-client description,
 * because the context is this element's own object.
 */
public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
EnvEntryData data = (EnvEntryData)ps.getContext();
if (childTag.equals("description")) {
data.addDescription((ApplicationClient_1_2Parser.DescriptionData)childValue);
} else if (childTag.equals("env-entry-name")) {
data.addEnvEntryName((ApplicationClient_1_2Parser.EnvEntryNameData)childValue);
} else if (childTag.equals("env-entry-type")) {
data.addEnvEntryType((ApplicationClient_1_2Parser.EnvEntryTypeData)childValue);
} else if (childTag.equals("env-entry-value")) {
data.addEnvEntryValue((ApplicationClient_1_2Parser.EnvEntryValueData)childValue);
}
}

/**
 * The returned EnvEntryData is appended through ApplicationClientData.addEnvEntry.
 */
public Object processEnd(ParseState ps) {
return ps.getContext();
}
}

/**
 * Text of an env-entry-name element.
 */
public static class EnvEntryNameData
{
private String id = null;
private String pcdata;

private EnvEntryNameData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for env-entry-name, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EnvEntryNameDefn extends NodeDefn
{
public static final String tagname = "env-entry-name";
public EnvEntryNameDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EnvEntryNameData data = new EnvEntryNameData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EnvEntryNameData data = (EnvEntryNameData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of an env-entry-type element, stored as the raw string with no conversion.
 */
public static class EnvEntryTypeData
{
private String id = null;
private String pcdata;

private EnvEntryTypeData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for env-entry-type, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EnvEntryTypeDefn extends NodeDefn
{
public static final String tagname = "env-entry-type";
public EnvEntryTypeDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EnvEntryTypeData data = new EnvEntryTypeData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EnvEntryTypeData data = (EnvEntryTypeData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of an env-entry-value element, kept as a string whatever env-entry-type says.
 */
public static class EnvEntryValueData
{
private String id = null;
private String pcdata;

private EnvEntryValueData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for env-entry-value, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EnvEntryValueDefn extends NodeDefn
{
public static final String tagname = "env-entry-value";
public EnvEntryValueDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EnvEntryValueData data = new EnvEntryValueData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EnvEntryValueData data = (EnvEntryValueData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * One ejb-ref with six single-valued parts; any part not present in the element stays null.
 */
public static class EjbRefData
{
private String id = null;
private ApplicationClient_1_2Parser.DescriptionData description = null;
private ApplicationClient_1_2Parser.EjbRefNameData ejbRefName = null;
private ApplicationClient_1_2Parser.EjbRefTypeData ejbRefType = null;
private ApplicationClient_1_2Parser.HomeData home = null;
private ApplicationClient_1_2Parser.RemoteData remote = null;
private ApplicationClient_1_2Parser.EjbLinkData ejbLink = null;

private EjbRefData(String id) 
{
this.id = id;
}
public String getId() {
return id;
}
public ApplicationClient_1_2Parser.DescriptionData getDescription() {
return description;
}
public ApplicationClient_1_2Parser.EjbRefNameData getEjbRefName() {
return ejbRefName;
}
public ApplicationClient_1_2Parser.EjbRefTypeData getEjbRefType() {
return ejbRefType;
}
public ApplicationClient_1_2Parser.HomeData getHome() {
return home;
}
public ApplicationClient_1_2Parser.RemoteData getRemote() {
return remote;
}
public ApplicationClient_1_2Parser.EjbLinkData getEjbLink() {
return ejbLink;
}

void addDescription(ApplicationClient_1_2Parser.DescriptionData data){
this.description = data;
}
void addEjbRefName(ApplicationClient_1_2Parser.EjbRefNameData data){
this.ejbRefName = data;
}
void addEjbRefType(ApplicationClient_1_2Parser.EjbRefTypeData data){
this.ejbRefType = data;
}
void addHome(ApplicationClient_1_2Parser.HomeData data){
this.home = data;
}
void addRemote(ApplicationClient_1_2Parser.RemoteData data){
this.remote = data;
}
void addEjbLink(ApplicationClient_1_2Parser.EjbLinkData data){
this.ejbLink = data;
}
}
/**
 * Container definition for ejb-ref. The order of addChild calls here follows the order of the
 * fields in EjbRefData.
 */
public static class EjbRefDefn extends NodeDefn
{
public static final String tagname = "ejb-ref";
public EjbRefDefn() {
	super(tagname);
	addChild(new DescriptionDefn());
	addChild(new EjbRefNameDefn());
	addChild(new EjbRefTypeDefn());
	addChild(new HomeDefn());
	addChild(new RemoteDefn());
	addChild(new EjbLinkDefn());
}

public void processAttributes(ParseState ps) throws SAXException {
EjbRefData data = new EjbRefData(ps.getStringAttribute("id",null));
ps.setContext(data);
}

/**
 * Each branch's tag string must match the tagname constant of the Defn registered above it, or
 * that child's value is dropped.
 */
public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
EjbRefData data = (EjbRefData)ps.getContext();
if (childTag.equals("description")) {
data.addDescription((ApplicationClient_1_2Parser.DescriptionData)childValue);
} else if (childTag.equals("ejb-ref-name")) {
data.addEjbRefName((ApplicationClient_1_2Parser.EjbRefNameData)childValue);
} else if (childTag.equals("ejb-ref-type")) {
data.addEjbRefType((ApplicationClient_1_2Parser.EjbRefTypeData)childValue);
} else if (childTag.equals("home")) {
data.addHome((ApplicationClient_1_2Parser.HomeData)childValue);
} else if (childTag.equals("remote")) {
data.addRemote((ApplicationClient_1_2Parser.RemoteData)childValue);
} else if (childTag.equals("ejb-link")) {
data.addEjbLink((ApplicationClient_1_2Parser.EjbLinkData)childValue);
}
}

/**
 * The returned EjbRefData is appended through ApplicationClientData.addEjbRef.
 */
public Object processEnd(ParseState ps) {
return ps.getContext();
}
}

/**
 * Text of an ejb-ref-name element.
 */
public static class EjbRefNameData
{
private String id = null;
private String pcdata;

private EjbRefNameData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for ejb-ref-name, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EjbRefNameDefn extends NodeDefn
{
public static final String tagname = "ejb-ref-name";
public EjbRefNameDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EjbRefNameData data = new EjbRefNameData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EjbRefNameData data = (EjbRefNameData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of an ejb-ref-type element, stored verbatim.
 */
public static class EjbRefTypeData
{
private String id = null;
private String pcdata;

private EjbRefTypeData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for ejb-ref-type, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EjbRefTypeDefn extends NodeDefn
{
public static final String tagname = "ejb-ref-type";
public EjbRefTypeDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EjbRefTypeData data = new EjbRefTypeData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EjbRefTypeData data = (EjbRefTypeData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a home element inside ejb-ref.
 */
public static class HomeData
{
private String id = null;
private String pcdata;

private HomeData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for home, using the same text-capture pattern as DisplayNameDefn.
 */
public static class HomeDefn extends NodeDefn
{
public static final String tagname = "home";
public HomeDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
HomeData data = new HomeData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
HomeData data = (HomeData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a remote element inside ejb-ref.
 */
public static class RemoteData
{
private String id = null;
private String pcdata;

private RemoteData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for remote, using the same text-capture pattern as DisplayNameDefn.
 */
public static class RemoteDefn extends NodeDefn
{
public static final String tagname = "remote";
public RemoteDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
RemoteData data = new RemoteData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
RemoteData data = (RemoteData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of an ejb-link element; it stays null on EjbRefData when the element is absent.
 */
public static class EjbLinkData
{
private String id = null;
private String pcdata;

private EjbLinkData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for ejb-link, using the same text-capture pattern as DisplayNameDefn.
 */
public static class EjbLinkDefn extends NodeDefn
{
public static final String tagname = "ejb-link";
public EjbLinkDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
EjbLinkData data = new EjbLinkData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
EjbLinkData data = (EjbLinkData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * One resource-ref with single-valued description, name, type and auth holders; absent children
 * leave their fields null.
 */
public static class ResourceRefData
{
private String id = null;
private ApplicationClient_1_2Parser.DescriptionData description = null;
private ApplicationClient_1_2Parser.ResRefNameData resRefName = null;
private ApplicationClient_1_2Parser.ResTypeData resType = null;
private ApplicationClient_1_2Parser.ResAuthData resAuth = null;

private ResourceRefData(String id) 
{
this.id = id;
}
public String getId() {
return id;
}
public ApplicationClient_1_2Parser.DescriptionData getDescription() {
return description;
}
public ApplicationClient_1_2Parser.ResRefNameData getResRefName() {
return resRefName;
}
public ApplicationClient_1_2Parser.ResTypeData getResType() {
return resType;
}
public ApplicationClient_1_2Parser.ResAuthData getResAuth() {
return resAuth;
}

void addDescription(ApplicationClient_1_2Parser.DescriptionData data){
this.description = data;
}
void addResRefName(ApplicationClient_1_2Parser.ResRefNameData data){
this.resRefName = data;
}
void addResType(ApplicationClient_1_2Parser.ResTypeData data){
this.resType = data;
}
void addResAuth(ApplicationClient_1_2Parser.ResAuthData data){
this.resAuth = data;
}
}
/**
 * Container definition for resource-ref, with four registered children.
 */
public static class ResourceRefDefn extends NodeDefn
{
public static final String tagname = "resource-ref";
public ResourceRefDefn() {
	super(tagname);
	addChild(new DescriptionDefn());
	addChild(new ResRefNameDefn());
	addChild(new ResTypeDefn());
	addChild(new ResAuthDefn());
}

public void processAttributes(ParseState ps) throws SAXException {
ResourceRefData data = new ResourceRefData(ps.getStringAttribute("id",null));
ps.setContext(data);
}

/**
 * Dispatches by tag as in EjbRefDefn; the casts rely on each child Defn's processEnd returning its
 * own Data type.
 */
public void processChildCompletion(ParseState ps, String childTag, Object childValue) throws SAXException {
ResourceRefData data = (ResourceRefData)ps.getContext();
if (childTag.equals("description")) {
data.addDescription((ApplicationClient_1_2Parser.DescriptionData)childValue);
} else if (childTag.equals("res-ref-name")) {
data.addResRefName((ApplicationClient_1_2Parser.ResRefNameData)childValue);
} else if (childTag.equals("res-type")) {
data.addResType((ApplicationClient_1_2Parser.ResTypeData)childValue);
} else if (childTag.equals("res-auth")) {
data.addResAuth((ApplicationClient_1_2Parser.ResAuthData)childValue);
}
}

/**
 * The returned ResourceRefData is appended through ApplicationClientData.addResourceRef.
 */
public Object processEnd(ParseState ps) {
return ps.getContext();
}
}

/**
 * Text of a res-ref-name element.
 */
public static class ResRefNameData
{
private String id = null;
private String pcdata;

private ResRefNameData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for res-ref-name, using the same text-capture pattern as DisplayNameDefn.
 */
public static class ResRefNameDefn extends NodeDefn
{
public static final String tagname = "res-ref-name";
public ResRefNameDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
ResRefNameData data = new ResRefNameData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
ResRefNameData data = (ResRefNameData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a res-type element.
 */
public static class ResTypeData
{
private String id = null;
private String pcdata;

private ResTypeData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for res-type, using the same text-capture pattern as DisplayNameDefn.
 */
public static class ResTypeDefn extends NodeDefn
{
public static final String tagname = "res-type";
public ResTypeDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
ResTypeData data = new ResTypeData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


public Object processEnd(ParseState ps) {
ResTypeData data = (ResTypeData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}

/**
 * Text of a res-auth element, kept verbatim without checking it against any allowed set.
 */
public static class ResAuthData
{
private String id = null;
private String pcdata;

private ResAuthData(String id) 
{
this.id = id;
}
public String getPCDATA() {
return pcdata;
}
public String getId() {
return id;
}
void setPCDATA(String pcdata) { this.pcdata = pcdata;}
}
/**
 * Leaf definition for res-auth, using the same text-capture pattern as DisplayNameDefn.
 */
public static class ResAuthDefn extends NodeDefn
{
public static final String tagname = "res-auth";
public ResAuthDefn() {
	super(tagname);
}

public boolean allowPCDATA() { return true;}

public void processAttributes(ParseState ps) throws SAXException {
ResAuthData data = new ResAuthData(ps.getStringAttribute("id",null));
ps.setContext(data);
}


/**
 * The cast assumes processAttributes already stored a ResAuthData as the context for this element.
 */
public Object processEnd(ParseState ps) {
ResAuthData data = (ResAuthData)ps.getContext();
data.setPCDATA(ps.getCharacters());
return ps.getContext();
}
}


}
