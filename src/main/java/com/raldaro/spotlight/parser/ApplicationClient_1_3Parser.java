/*
 * Reads an application-client deployment descriptor from a byte stream or a character reader and
 * builds a tree of plain data objects from it. A static tree of node definitions follows the
 * element nesting. Each definition creates its data object from the element's id attribute and
 * stores it as the ParseState context. It then attaches finished child objects by matching their
 * tag names and returns its object from processEnd. Leaf definitions accept character data and
 * copy the collected text into the object's pcdata field, and the top definition puts the finished
 * root object into the map that parse returns.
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
 * Implements DescriptorParser by delegating both parse overloads to one StaticParseTree built over
 * the shared definition tree; results come back in a map keyed by tag name.
 */
public class ApplicationClient_1_3Parser implements DescriptorParser {
  /**
   * Created once when the class loads and shared by every parser instance. The shown definition
   * classes hold no instance fields; the object for each element is kept in the ParseState context
   * instead.
   */
  private static NodeDefn parseTreeRoot = new _TopNodeDefn();
  /**
   * Owned by this instance and wrapped around the shared root; both parse overloads reuse it on
   * every call.
   */
  private StaticParseTree parseTree;

  /**
   * The tree is built here, once per parser, so any SAXException from StaticParseTree construction
   * reaches the caller before any parse runs.
   */
  public ApplicationClient_1_3Parser() throws SAXException {
    parseTree = new StaticParseTree( parseTreeRoot );
  }

  /**
   * Makes a new map on each call, so results of separate parses never mix. The root definition has
   * only one child, so a completed parse stores one entry under application-client, matching the
   * initial capacity of 1.
   */
  public Map parse(InputStream is) throws SAXException, IOException {
    Map map = new HashMap(1);
    parseTree.parse( is, map );
    return map;
  }

  /**
   * Same flow as the stream overload, but it reads characters, so decoding is left to whoever
   * built the Reader.
   */
  public Map parse(Reader is) throws SAXException, IOException {
    Map map = new HashMap(1);
    parseTree.parse( is, map );
    return map;
  }

  /**
   * Result object for the root element. Single-valued children sit in plain fields, while repeated
   * children sit in arrays that grow by one slot per add, so the arrays keep document order.
   */
  public static class ApplicationClientData {
    private String id;
    private IconData icon;
    private DisplayNameData displayName;
    private DescriptionData description;
    private CallbackHandlerData callbackHandler;
    private EnvEntryData[] envEntry;
    private EjbRefData[] ejbRef;
    private ResourceRefData[] resourceRef;
    private ResourceEnvRefData[] resourceEnvRef;
    /**
     * The constructor is private, yet ApplicationClientDefn can call it because nested classes of
     * one outer class share private access; code outside the parser cannot create one.
     */
    private ApplicationClientData(String id) { this.id = id; }
    public String getId() { return id; }
    public IconData getIcon() { return icon; }
    public DisplayNameData getDisplayName() { return displayName; }
    public DescriptionData getDescription() { return description; }
    public CallbackHandlerData getCallbackHandler() { return callbackHandler; }
    /**
     * Never returns null. With no env-entry elements it returns a new zero-length array on each
     * call; otherwise it returns the stored array itself, not a copy.
     */
    public EnvEntryData[] getEnvEntryArray() { 
      return ( envEntry == null ) ? new EnvEntryData[0] : envEntry;
    }
    /**
     * Same empty-array fallback as getEnvEntryArray, applied to ejb-ref entries.
     */
    public EjbRefData[] getEjbRefArray() { 
      return ( ejbRef == null ) ? new EjbRefData[0] : ejbRef;
    }
    /**
     * Same empty-array fallback, applied to resource-ref entries.
     */
    public ResourceRefData[] getResourceRefArray() { 
      return ( resourceRef == null ) ? new ResourceRefData[0] : resourceRef;
    }
    /**
     * Same empty-array fallback, applied to resource-env-ref entries.
     */
    public ResourceEnvRefData[] getResourceEnvRefArray() { 
      return ( resourceEnvRef == null ) ? new ResourceEnvRefData[0] : resourceEnvRef;
    }
    /**
     * The single-valued add methods overwrite. If the document holds two icon elements, only the
     * one that completes last is kept.
     */
    void addIcon(IconData value) { this.icon = value; }
    void addDisplayName(DisplayNameData value) { this.displayName = value; }
    void addDescription(DescriptionData value) { this.description = value; }
    void addCallbackHandler(CallbackHandlerData value) { this.callbackHandler = value; }
    /**
     * Appends by copying into an array one slot longer. Example: with 2 entries held, len is 2, so
     * a 3-slot array gets indices 0 and 1 from arraycopy and the new value at index 2. Adding n
     * entries copies about n*n/2 references in total.
     */
    void addEnvEntry(EnvEntryData value) { 
      if( envEntry == null )
        envEntry = new EnvEntryData[] { value };
      else {
        int len = envEntry.length;
        EnvEntryData[] arr = new EnvEntryData[len+1];
        System.arraycopy( envEntry, 0, arr, 0, len );
        arr[len] = value;
        envEntry = arr;
      }
    }
    /**
     * Same grow-by-one append as addEnvEntry, applied to ejb-ref entries in the order they
     * complete.
     */
    void addEjbRef(EjbRefData value) { 
      if( ejbRef == null )
        ejbRef = new EjbRefData[] { value };
      else {
        int len = ejbRef.length;
        EjbRefData[] arr = new EjbRefData[len+1];
        System.arraycopy( ejbRef, 0, arr, 0, len );
        arr[len] = value;
        ejbRef = arr;
      }
    }
    /**
     * Same grow-by-one append, applied to resource-ref entries.
     */
    void addResourceRef(ResourceRefData value) { 
      if( resourceRef == null )
        resourceRef = new ResourceRefData[] { value };
      else {
        int len = resourceRef.length;
        ResourceRefData[] arr = new ResourceRefData[len+1];
        System.arraycopy( resourceRef, 0, arr, 0, len );
        arr[len] = value;
        resourceRef = arr;
      }
    }
    /**
     * Same grow-by-one append, applied to resource-env-ref entries.
     */
    void addResourceEnvRef(ResourceEnvRefData value) { 
      if( resourceEnvRef == null )
        resourceEnvRef = new ResourceEnvRefData[] { value };
      else {
        int len = resourceEnvRef.length;
        ResourceEnvRefData[] arr = new ResourceEnvRefData[len+1];
        System.arraycopy( resourceEnvRef, 0, arr, 0, len );
        arr[len] = value;
        resourceEnvRef = arr;
      }
    }
  }

  /**
   * Holds the id attribute and the text of one callback-handler element. pcdata stays null until
   * CallbackHandlerDefn.processEnd fills it.
   */
  public static class CallbackHandlerData {
    private String id;
    private String pcdata;
    private CallbackHandlerData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of one description element. The same class serves descriptions under
   * application-client, ejb-ref, env-entry, resource-ref and resource-env-ref.
   */
  public static class DescriptionData {
    private String id;
    private String pcdata;
    private DescriptionData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a display-name element.
   */
  public static class DisplayNameData {
    private String id;
    private String pcdata;
    private DisplayNameData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of an ejb-link element inside an ejb-ref.
   */
  public static class EjbLinkData {
    private String id;
    private String pcdata;
    private EjbLinkData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Filled in by EjbRefDefn.processChildCompletion. Any child element missing from the document
   * leaves its field null, and the getter then returns null, not an empty object.
   */
  public static class EjbRefData {
    private String id;
    private DescriptionData description;
    private EjbRefNameData ejbRefName;
    private EjbRefTypeData ejbRefType;
    private HomeData home;
    private RemoteData remote;
    private EjbLinkData ejbLink;
    private EjbRefData(String id) { this.id = id; }
    public String getId() { return id; }
    public DescriptionData getDescription() { return description; }
    public EjbRefNameData getEjbRefName() { return ejbRefName; }
    public EjbRefTypeData getEjbRefType() { return ejbRefType; }
    public HomeData getHome() { return home; }
    public RemoteData getRemote() { return remote; }
    public EjbLinkData getEjbLink() { return ejbLink; }
    void addDescription(DescriptionData value) { this.description = value; }
    void addEjbRefName(EjbRefNameData value) { this.ejbRefName = value; }
    void addEjbRefType(EjbRefTypeData value) { this.ejbRefType = value; }
    void addHome(HomeData value) { this.home = value; }
    void addRemote(RemoteData value) { this.remote = value; }
    void addEjbLink(EjbLinkData value) { this.ejbLink = value; }
  }

  /**
   * Holds the id and the text of an ejb-ref-name element.
   */
  public static class EjbRefNameData {
    private String id;
    private String pcdata;
    private EjbRefNameData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of an ejb-ref-type element.
   */
  public static class EjbRefTypeData {
    private String id;
    private String pcdata;
    private EjbRefTypeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Filled in by EnvEntryDefn.processChildCompletion. A child element that never appears leaves
   * its getter returning null.
   */
  public static class EnvEntryData {
    private String id;
    private DescriptionData description;
    private EnvEntryNameData envEntryName;
    private EnvEntryTypeData envEntryType;
    private EnvEntryValueData envEntryValue;
    private EnvEntryData(String id) { this.id = id; }
    public String getId() { return id; }
    public DescriptionData getDescription() { return description; }
    public EnvEntryNameData getEnvEntryName() { return envEntryName; }
    public EnvEntryTypeData getEnvEntryType() { return envEntryType; }
    public EnvEntryValueData getEnvEntryValue() { return envEntryValue; }
    void addDescription(DescriptionData value) { this.description = value; }
    void addEnvEntryName(EnvEntryNameData value) { this.envEntryName = value; }
    void addEnvEntryType(EnvEntryTypeData value) { this.envEntryType = value; }
    void addEnvEntryValue(EnvEntryValueData value) { this.envEntryValue = value; }
  }

  /**
   * Holds the id and the text of an env-entry-name element.
   */
  public static class EnvEntryNameData {
    private String id;
    private String pcdata;
    private EnvEntryNameData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of an env-entry-type element. The text is stored as a raw string and
   * is not checked against any type.
   */
  public static class EnvEntryTypeData {
    private String id;
    private String pcdata;
    private EnvEntryTypeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of an env-entry-value element. The value stays a string, and nothing
   * here converts it using the entry's type.
   */
  public static class EnvEntryValueData {
    private String id;
    private String pcdata;
    private EnvEntryValueData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a home element inside an ejb-ref.
   */
  public static class HomeData {
    private String id;
    private String pcdata;
    private HomeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Container for an icon element. Its two children are set by IconDefn.processChildCompletion,
   * and either one may stay null.
   */
  public static class IconData {
    private String id;
    private SmallIconData smallIcon;
    private LargeIconData largeIcon;
    private IconData(String id) { this.id = id; }
    public String getId() { return id; }
    public SmallIconData getSmallIcon() { return smallIcon; }
    public LargeIconData getLargeIcon() { return largeIcon; }
    void addSmallIcon(SmallIconData value) { this.smallIcon = value; }
    void addLargeIcon(LargeIconData value) { this.largeIcon = value; }
  }

  /**
   * Holds the id and the text of a large-icon element.
   */
  public static class LargeIconData {
    private String id;
    private String pcdata;
    private LargeIconData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a remote element inside an ejb-ref.
   */
  public static class RemoteData {
    private String id;
    private String pcdata;
    private RemoteData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a res-auth element. The text is kept verbatim, with no check
   * against a set of allowed values.
   */
  public static class ResAuthData {
    private String id;
    private String pcdata;
    private ResAuthData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a res-ref-name element.
   */
  public static class ResRefNameData {
    private String id;
    private String pcdata;
    private ResRefNameData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a res-sharing-scope element, unvalidated.
   */
  public static class ResSharingScopeData {
    private String id;
    private String pcdata;
    private ResSharingScopeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a res-type element.
   */
  public static class ResTypeData {
    private String id;
    private String pcdata;
    private ResTypeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Filled in by ResourceEnvRefDefn.processChildCompletion. Missing children leave their fields
   * null.
   */
  public static class ResourceEnvRefData {
    private String id;
    private DescriptionData description;
    private ResourceEnvRefNameData resourceEnvRefName;
    private ResourceEnvRefTypeData resourceEnvRefType;
    private ResourceEnvRefData(String id) { this.id = id; }
    public String getId() { return id; }
    public DescriptionData getDescription() { return description; }
    public ResourceEnvRefNameData getResourceEnvRefName() { return resourceEnvRefName; }
    public ResourceEnvRefTypeData getResourceEnvRefType() { return resourceEnvRefType; }
    void addDescription(DescriptionData value) { this.description = value; }
    void addResourceEnvRefName(ResourceEnvRefNameData value) { this.resourceEnvRefName = value; }
    void addResourceEnvRefType(ResourceEnvRefTypeData value) { this.resourceEnvRefType = value; }
  }

  /**
   * Holds the id and the text of a resource-env-ref-name element.
   */
  public static class ResourceEnvRefNameData {
    private String id;
    private String pcdata;
    private ResourceEnvRefNameData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Holds the id and the text of a resource-env-ref-type element.
   */
  public static class ResourceEnvRefTypeData {
    private String id;
    private String pcdata;
    private ResourceEnvRefTypeData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Filled in by ResourceRefDefn.processChildCompletion. Each of the five child slots stays null
   * if its element is absent.
   */
  public static class ResourceRefData {
    private String id;
    private DescriptionData description;
    private ResRefNameData resRefName;
    private ResTypeData resType;
    private ResAuthData resAuth;
    private ResSharingScopeData resSharingScope;
    private ResourceRefData(String id) { this.id = id; }
    public String getId() { return id; }
    public DescriptionData getDescription() { return description; }
    public ResRefNameData getResRefName() { return resRefName; }
    public ResTypeData getResType() { return resType; }
    public ResAuthData getResAuth() { return resAuth; }
    public ResSharingScopeData getResSharingScope() { return resSharingScope; }
    void addDescription(DescriptionData value) { this.description = value; }
    void addResRefName(ResRefNameData value) { this.resRefName = value; }
    void addResType(ResTypeData value) { this.resType = value; }
    void addResAuth(ResAuthData value) { this.resAuth = value; }
    void addResSharingScope(ResSharingScopeData value) { this.resSharingScope = value; }
  }

  /**
   * Holds the id and the text of a small-icon element.
   */
  public static class SmallIconData {
    private String id;
    private String pcdata;
    private SmallIconData(String id) { this.id = id; }
    public String getPCDATA() { return pcdata; }
    public String getId() { return id; }
    void setPCDATA(String value) { this.pcdata = value; }
  }

  /**
   * Root of the definition tree. It sits above the document element, and its only child is the
   * application-client definition.
   */
  public static class _TopNodeDefn extends NodeDefn {
    public _TopNodeDefn() {
      // Passes null as the tag name. Unlike every other definition, it has no tagname constant.
      super( null );
      addChild( new ApplicationClientDefn() );
    }

    /**
     * Stores each finished top-level object in the global context. The cast to Map relies on that
     * context being the map that parse handed to StaticParseTree, and the key is the child's tag,
     * so the root result ends up under application-client.
     */
    public void processChildCompletion(ParseState ps, String tag, Object value) throws SAXException {
      Map map = (Map) ps.getGlobalContext();
      map.put( tag, value );
    }
  }

  /**
   * Definition for the document element. It registers the eight child definitions it accepts; each
   * is a new instance, not shared with other parents.
   */
  public static class ApplicationClientDefn extends NodeDefn {
    public static final String tagname = "application-client";

    public ApplicationClientDefn() {
      super(tagname);
      addChild( new IconDefn() );
      addChild( new DisplayNameDefn() );
      addChild( new DescriptionDefn() );
      addChild( new CallbackHandlerDefn() );
      addChild( new EnvEntryDefn() );
      addChild( new EjbRefDefn() );
      addChild( new ResourceRefDefn() );
      addChild( new ResourceEnvRefDefn() );
    }

    /**
     * Creates the result object before any child is handled. processChildCompletion and processEnd
     * both cast getContext to ApplicationClientData and would fail without it.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      ApplicationClientData value = new ApplicationClientData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Routes each finished child to the matching add method by comparing its tag with each child
     * definition's tagname. An unlisted tag falls through with no effect. Repeated kinds such as
     * env-entry accumulate in arrays, while single kinds such as icon replace the previous value.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      ApplicationClientData value = (ApplicationClientData) ps.getContext();

      if( tag.equals( IconDefn.tagname ) ) {
        value.addIcon( (IconData) arg );
      } else if( tag.equals( DisplayNameDefn.tagname ) ) {
        value.addDisplayName( (DisplayNameData) arg );
      } else if( tag.equals( DescriptionDefn.tagname ) ) {
        value.addDescription( (DescriptionData) arg );
      } else if( tag.equals( CallbackHandlerDefn.tagname ) ) {
        value.addCallbackHandler( (CallbackHandlerData) arg );
      } else if( tag.equals( EnvEntryDefn.tagname ) ) {
        value.addEnvEntry( (EnvEntryData) arg );
      } else if( tag.equals( EjbRefDefn.tagname ) ) {
        value.addEjbRef( (EjbRefData) arg );
      } else if( tag.equals( ResourceRefDefn.tagname ) ) {
        value.addResourceRef( (ResourceRefData) arg );
      } else if( tag.equals( ResourceEnvRefDefn.tagname ) ) {
        value.addResourceEnvRef( (ResourceEnvRefData) arg );
      }
    }

    /**
     * Returns the fully assembled object; this is the value stored in the result map under the
     * element's tag.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for callback-handler. It has no children and keeps only the element's text.
   */
  public static class CallbackHandlerDefn extends NodeDefn {
    public static final String tagname = "callback-handler";

    public CallbackHandlerDefn() {
      super(tagname);
    }

    /**
     * Creates the data object from the id attribute and makes it the context, so processEnd can
     * find it again.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      CallbackHandlerData value = new CallbackHandlerData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Copies the collected characters into the context object and returns that same object.
     * getContext is read a second time rather than returning the local, with the same result.
     */
    public Object processEnd(ParseState ps) {
      CallbackHandlerData value =  (CallbackHandlerData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    /**
     * Lets this element hold character data. The container definitions such as EjbRefDefn do not
     * override this.
     */
    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for description. Separate instances are registered under application-client,
   * ejb-ref, env-entry, resource-ref and resource-env-ref, and each parent matches it by the
   * shared tagname constant.
   */
  public static class DescriptionDefn extends NodeDefn {
    public static final String tagname = "description";

    public DescriptionDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      DescriptionData value = new DescriptionData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Stores the text on the DescriptionData made in processAttributes and returns it to whichever
     * parent contains this element.
     */
    public Object processEnd(ParseState ps) {
      DescriptionData value =  (DescriptionData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for display-name. The same pattern applies: the object is created from id at
   * the start and filled with text at the end.
   */
  public static class DisplayNameDefn extends NodeDefn {
    public static final String tagname = "display-name";

    public DisplayNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      DisplayNameData value = new DisplayNameData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Fills in pcdata from the collected characters and returns the same DisplayNameData.
     */
    public Object processEnd(ParseState ps) {
      DisplayNameData value =  (DisplayNameData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for ejb-link. It is registered only under ejb-ref.
   */
  public static class EjbLinkDefn extends NodeDefn {
    public static final String tagname = "ejb-link";

    public EjbLinkDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbLinkData value = new EjbLinkData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Sets the link text and returns the EjbLinkData for EjbRefDefn to attach.
     */
    public Object processEnd(ParseState ps) {
      EjbLinkData value =  (EjbLinkData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Definition for ejb-ref. Each occurrence creates a new EjbRefData, which the application-client
   * definition appends to its array.
   */
  public static class EjbRefDefn extends NodeDefn {
    public static final String tagname = "ejb-ref";

    public EjbRefDefn() {
      super(tagname);
      addChild( new DescriptionDefn() );
      addChild( new EjbRefNameDefn() );
      addChild( new EjbRefTypeDefn() );
      addChild( new HomeDefn() );
      addChild( new RemoteDefn() );
      addChild( new EjbLinkDefn() );
    }

    /**
     * Starts a new EjbRefData for this element. Nested child completions attach to this object,
     * not to the outer ApplicationClientData, because getContext returns the innermost element's
     * object.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      EjbRefData value = new EjbRefData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Dispatches the six possible children by tag. A repeated child, such as a second home,
     * replaces the earlier one.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      EjbRefData value = (EjbRefData) ps.getContext();

      if( tag.equals( DescriptionDefn.tagname ) ) {
        value.addDescription( (DescriptionData) arg );
      } else if( tag.equals( EjbRefNameDefn.tagname ) ) {
        value.addEjbRefName( (EjbRefNameData) arg );
      } else if( tag.equals( EjbRefTypeDefn.tagname ) ) {
        value.addEjbRefType( (EjbRefTypeData) arg );
      } else if( tag.equals( HomeDefn.tagname ) ) {
        value.addHome( (HomeData) arg );
      } else if( tag.equals( RemoteDefn.tagname ) ) {
        value.addRemote( (RemoteData) arg );
      } else if( tag.equals( EjbLinkDefn.tagname ) ) {
        value.addEjbLink( (EjbLinkData) arg );
      }
    }

    /**
     * Returns the assembled EjbRefData for ApplicationClientDefn to append through addEjbRef.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for ejb-ref-name.
   */
  public static class EjbRefNameDefn extends NodeDefn {
    public static final String tagname = "ejb-ref-name";

    public EjbRefNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbRefNameData value = new EjbRefNameData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the name text and returns the EjbRefNameData.
     */
    public Object processEnd(ParseState ps) {
      EjbRefNameData value =  (EjbRefNameData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for ejb-ref-type.
   */
  public static class EjbRefTypeDefn extends NodeDefn {
    public static final String tagname = "ejb-ref-type";

    public EjbRefTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbRefTypeData value = new EjbRefTypeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the type text as given and returns the EjbRefTypeData.
     */
    public Object processEnd(ParseState ps) {
      EjbRefTypeData value =  (EjbRefTypeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Definition for env-entry, holding a description plus name, type and value leaves.
   */
  public static class EnvEntryDefn extends NodeDefn {
    public static final String tagname = "env-entry";

    public EnvEntryDefn() {
      super(tagname);
      addChild( new DescriptionDefn() );
      addChild( new EnvEntryNameDefn() );
      addChild( new EnvEntryTypeDefn() );
      addChild( new EnvEntryValueDefn() );
    }

    /**
     * Creates a new EnvEntryData per env-entry so that each entry's children attach to their own
     * object.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryData value = new EnvEntryData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Matches the tag against the four child tagnames. Anything else is ignored, and a repeated
     * child overwrites the earlier one.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      EnvEntryData value = (EnvEntryData) ps.getContext();

      if( tag.equals( DescriptionDefn.tagname ) ) {
        value.addDescription( (DescriptionData) arg );
      } else if( tag.equals( EnvEntryNameDefn.tagname ) ) {
        value.addEnvEntryName( (EnvEntryNameData) arg );
      } else if( tag.equals( EnvEntryTypeDefn.tagname ) ) {
        value.addEnvEntryType( (EnvEntryTypeData) arg );
      } else if( tag.equals( EnvEntryValueDefn.tagname ) ) {
        value.addEnvEntryValue( (EnvEntryValueData) arg );
      }
    }

    /**
     * Returns the finished EnvEntryData for addEnvEntry in the parent.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for env-entry-name.
   */
  public static class EnvEntryNameDefn extends NodeDefn {
    public static final String tagname = "env-entry-name";

    public EnvEntryNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryNameData value = new EnvEntryNameData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the name text and returns the EnvEntryNameData.
     */
    public Object processEnd(ParseState ps) {
      EnvEntryNameData value =  (EnvEntryNameData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for env-entry-type.
   */
  public static class EnvEntryTypeDefn extends NodeDefn {
    public static final String tagname = "env-entry-type";

    public EnvEntryTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryTypeData value = new EnvEntryTypeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the type text and returns the EnvEntryTypeData.
     */
    public Object processEnd(ParseState ps) {
      EnvEntryTypeData value =  (EnvEntryTypeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for env-entry-value.
   */
  public static class EnvEntryValueDefn extends NodeDefn {
    public static final String tagname = "env-entry-value";

    public EnvEntryValueDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryValueData value = new EnvEntryValueData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the value text unchanged and returns the EnvEntryValueData.
     */
    public Object processEnd(ParseState ps) {
      EnvEntryValueData value =  (EnvEntryValueData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for home inside ejb-ref.
   */
  public static class HomeDefn extends NodeDefn {
    public static final String tagname = "home";

    public HomeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      HomeData value = new HomeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the HomeData.
     */
    public Object processEnd(ParseState ps) {
      HomeData value =  (HomeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Definition for icon, a container whose only children are small-icon and large-icon.
   */
  public static class IconDefn extends NodeDefn {
    public static final String tagname = "icon";

    public IconDefn() {
      super(tagname);
      addChild( new SmallIconDefn() );
      addChild( new LargeIconDefn() );
    }

    /**
     * Makes a new IconData the context so that both icon children attach to it.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      IconData value = new IconData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Attaches small or large icon by tag. Any other tag leaves the IconData unchanged.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      IconData value = (IconData) ps.getContext();

      if( tag.equals( SmallIconDefn.tagname ) ) {
        value.addSmallIcon( (SmallIconData) arg );
      } else if( tag.equals( LargeIconDefn.tagname ) ) {
        value.addLargeIcon( (LargeIconData) arg );
      }
    }

    /**
     * Returns the IconData, which ApplicationClientDefn stores with addIcon.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for large-icon.
   */
  public static class LargeIconDefn extends NodeDefn {
    public static final String tagname = "large-icon";

    public LargeIconDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      LargeIconData value = new LargeIconData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the LargeIconData.
     */
    public Object processEnd(ParseState ps) {
      LargeIconData value =  (LargeIconData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for remote inside ejb-ref.
   */
  public static class RemoteDefn extends NodeDefn {
    public static final String tagname = "remote";

    public RemoteDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      RemoteData value = new RemoteData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the RemoteData.
     */
    public Object processEnd(ParseState ps) {
      RemoteData value =  (RemoteData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for res-auth inside resource-ref.
   */
  public static class ResAuthDefn extends NodeDefn {
    public static final String tagname = "res-auth";

    public ResAuthDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResAuthData value = new ResAuthData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the ResAuthData.
     */
    public Object processEnd(ParseState ps) {
      ResAuthData value =  (ResAuthData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for res-ref-name.
   */
  public static class ResRefNameDefn extends NodeDefn {
    public static final String tagname = "res-ref-name";

    public ResRefNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResRefNameData value = new ResRefNameData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the name text and returns the ResRefNameData.
     */
    public Object processEnd(ParseState ps) {
      ResRefNameData value =  (ResRefNameData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for res-sharing-scope.
   */
  public static class ResSharingScopeDefn extends NodeDefn {
    public static final String tagname = "res-sharing-scope";

    public ResSharingScopeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResSharingScopeData value = new ResSharingScopeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the ResSharingScopeData.
     */
    public Object processEnd(ParseState ps) {
      ResSharingScopeData value =  (ResSharingScopeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for res-type.
   */
  public static class ResTypeDefn extends NodeDefn {
    public static final String tagname = "res-type";

    public ResTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResTypeData value = new ResTypeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the ResTypeData.
     */
    public Object processEnd(ParseState ps) {
      ResTypeData value =  (ResTypeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Definition for resource-env-ref, with a description, a name leaf and a type leaf as children.
   */
  public static class ResourceEnvRefDefn extends NodeDefn {
    public static final String tagname = "resource-env-ref";

    public ResourceEnvRefDefn() {
      super(tagname);
      addChild( new DescriptionDefn() );
      addChild( new ResourceEnvRefNameDefn() );
      addChild( new ResourceEnvRefTypeDefn() );
    }

    /**
     * Creates a new ResourceEnvRefData per element and makes it the context.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      ResourceEnvRefData value = new ResourceEnvRefData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Routes the three known child tags. Unknown tags are ignored, and repeats overwrite.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      ResourceEnvRefData value = (ResourceEnvRefData) ps.getContext();

      if( tag.equals( DescriptionDefn.tagname ) ) {
        value.addDescription( (DescriptionData) arg );
      } else if( tag.equals( ResourceEnvRefNameDefn.tagname ) ) {
        value.addResourceEnvRefName( (ResourceEnvRefNameData) arg );
      } else if( tag.equals( ResourceEnvRefTypeDefn.tagname ) ) {
        value.addResourceEnvRefType( (ResourceEnvRefTypeData) arg );
      }
    }

    /**
     * Returns the ResourceEnvRefData for addResourceEnvRef in the parent.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for resource-env-ref-name.
   */
  public static class ResourceEnvRefNameDefn extends NodeDefn {
    public static final String tagname = "resource-env-ref-name";

    public ResourceEnvRefNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResourceEnvRefNameData value = new ResourceEnvRefNameData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the name text and returns the ResourceEnvRefNameData.
     */
    public Object processEnd(ParseState ps) {
      ResourceEnvRefNameData value =  (ResourceEnvRefNameData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf definition for resource-env-ref-type.
   */
  public static class ResourceEnvRefTypeDefn extends NodeDefn {
    public static final String tagname = "resource-env-ref-type";

    public ResourceEnvRefTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResourceEnvRefTypeData value = new ResourceEnvRefTypeData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the type text and returns the ResourceEnvRefTypeData.
     */
    public Object processEnd(ParseState ps) {
      ResourceEnvRefTypeData value =  (ResourceEnvRefTypeData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Definition for resource-ref, accepting a description and four res-* leaves.
   */
  public static class ResourceRefDefn extends NodeDefn {
    public static final String tagname = "resource-ref";

    public ResourceRefDefn() {
      super(tagname);
      addChild( new DescriptionDefn() );
      addChild( new ResRefNameDefn() );
      addChild( new ResTypeDefn() );
      addChild( new ResAuthDefn() );
      addChild( new ResSharingScopeDefn() );
    }

    /**
     * Creates a new ResourceRefData per element and makes it the context.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      ResourceRefData value = new ResourceRefData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Matches against the five child tagnames. Anything unmatched is dropped, and a second
     * occurrence of the same child replaces the first.
     */
    public void processChildCompletion(ParseState ps, String tag, Object arg) throws SAXException {
      ResourceRefData value = (ResourceRefData) ps.getContext();

      if( tag.equals( DescriptionDefn.tagname ) ) {
        value.addDescription( (DescriptionData) arg );
      } else if( tag.equals( ResRefNameDefn.tagname ) ) {
        value.addResRefName( (ResRefNameData) arg );
      } else if( tag.equals( ResTypeDefn.tagname ) ) {
        value.addResType( (ResTypeData) arg );
      } else if( tag.equals( ResAuthDefn.tagname ) ) {
        value.addResAuth( (ResAuthData) arg );
      } else if( tag.equals( ResSharingScopeDefn.tagname ) ) {
        value.addResSharingScope( (ResSharingScopeData) arg );
      }
    }

    /**
     * Returns the ResourceRefData for addResourceRef in the parent.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for small-icon, registered only under icon.
   */
  public static class SmallIconDefn extends NodeDefn {
    public static final String tagname = "small-icon";

    public SmallIconDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SmallIconData value = new SmallIconData( ps.getStringAttribute("id",null) );
      ps.setContext( value );
    }

    /**
     * Records the text and returns the SmallIconData for IconDefn to attach.
     */
    public Object processEnd(ParseState ps) {
      SmallIconData value =  (SmallIconData)ps.getContext();
      value.setPCDATA( ps.getCharacters() );
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

}
