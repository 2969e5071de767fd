/*
 * Turns a web application deployment descriptor into a tree of plain value objects rooted at a
 * WebAppData, which is returned inside a Map. The descriptor can be read from a byte stream or
 * from a character stream. A single static tree of NodeDefn subclasses, one class per element tag,
 * declares through addChild which child definitions each element has. For each element,
 * processAttributes creates the matching Data object and makes it the ParseState context. Leaf
 * Defns copy the element text into it in processEnd, and container Defns attach each finished
 * child by tag name in processChildCompletion. The outermost _TopNodeDefn writes the finished root
 * object into the map it receives as global context.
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
 * Each instance owns its own StaticParseTree, but all instances share the one static definition
 * tree. The Defn classes below declare no instance fields apart from a static tag constant, so all
 * per-element state during a parse goes through the ParseState and not through the shared
 * definitions.
 */
public class WebApp_2_2Parser implements DescriptorParser {

  /**
   * Created once per parser in the constructor around the shared root. Both parse overloads reuse
   * it for every call.
   */
  private StaticParseTree parseTree;
  /**
   * Static, so the whole definition tree is built once, in the class's static initialisation, and
   * shared by every parser. Building _TopNodeDefn constructs WebAppDefn, which in turn constructs
   * every nested Defn. Children that several parents accept, such as DescriptionDefn, appear as
   * separate instances under each parent.
   */
  private static NodeDefn parseTreeRoot= new _TopNodeDefn();

  /**
   * The explicit super() runs Object's constructor, because the class only implements an
   * interface. The checked SAXException can therefore come only from building the StaticParseTree.
   */
  public WebApp_2_2Parser() throws SAXException {
    super();
    parseTree = new StaticParseTree(parseTreeRoot);
  }
  
  /**
   * Creates a fresh map on every call, so the results of earlier parses are not shared between
   * callers. The map is passed to the tree as the object that _TopNodeDefn later casts to Map and
   * fills with the root element's value. A document whose root is web-app yields one entry,
   * "web-app" mapped to a WebAppData, which is why the map is sized for a single entry.
   */
  public Map parse(InputStream in) throws SAXException, IOException {
    Map result = new HashMap(1);
    // SAXException and IOException from the tree propagate unchanged. When one is thrown, the
    // partly filled map is not returned and is simply dropped.
    parseTree.parse(in,result);
    return result;
  }

  /**
   * Same steps as the InputStream overload, but for input that is already decoded into characters.
   * Only the parse overload called on the shared StaticParseTree differs.
   */
  public Map parse(Reader in) throws SAXException, IOException {
    Map result = new HashMap(1);
    parseTree.parse(in,result);
    return result;
  }

  /**
   * Holds one auth-constraint element: an optional description and any number of role names, kept
   * in document order. AuthConstraintDefn builds it, and SecurityConstraintData keeps it as its
   * single auth constraint.
   */
  public static class AuthConstraintData {

    /**
     * Holds whatever ps.getStringAttribute("id", null) returned when the element started, so it is
     * null when the lookup falls back to its default. Every Data class below keeps its id the same
     * way.
     */
    private String f_id;
    private DescriptionData f_description;
    /**
     * Stays null until the first role name arrives. Readers go through getRoleNameArray, which
     * hides that null.
     */
    private RoleNameData[] f_role_name;

    /**
     * Private, so only code inside WebApp_2_2Parser can create one, here
     * AuthConstraintDefn.processAttributes. Java lets the enclosing class and its other nested
     * classes reach a nested class's private constructor. All Data constructors in this file
     * follow this rule.
     */
    private AuthConstraintData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    /**
     * Never returns null. With no role-name children, a new empty array is made on each call.
     * Otherwise the stored array object itself is returned, and the same object is handed out
     * until the next addRoleName replaces the field.
     */
    public RoleNameData[] getRoleNameArray() {
      if(f_role_name==null)  return new RoleNameData[0];
      else              return f_role_name;
    }

    /**
     * Overwrites rather than accumulates, so if two description children occur only the last one
     * is kept.
     */
    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    /**
     * Grows the array by exactly one per call and keeps document order. For a third role name,
     * count is 2, a length-3 array is made, indexes 0 and 1 are copied, and the new item goes at
     * index 2. Arrays handed out earlier keep their old length, because the field is replaced, not
     * resized. A null argument is stored as a null entry.
     */
    void addRoleName(RoleNameData data) {
      if(f_role_name==null) {
        f_role_name = new RoleNameData[] { data };
      }
      else {
        int count = f_role_name.length;
        RoleNameData[] na = new RoleNameData[count+1];
        System.arraycopy(f_role_name,0,na,0,count);
        na[count] = data;
        f_role_name = na;
      }
    }
  }

  /**
   * Text-only node for auth-method inside login-config. f_PCDATA is filled when
   * AuthMethodDefn.processEnd runs and is null before that.
   */
  public static class AuthMethodData {

    private String f_id;
    /**
     * Element text exactly as ps.getCharacters() returned it. Every text-bearing Data class keeps
     * its content in a field of this name.
     */
    private String f_PCDATA;

    private AuthMethodData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    /**
     * Package-private, like every add and set method in these Data classes, so code outside this
     * package can read the tree through the getters but cannot call these mutators.
     */
    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One context-param entry of the application; WebAppData keeps these in an array in document
   * order. Name, value and description are single slots that ContextParamDefn fills.
   */
  public static class ContextParamData {

    private String f_id;
    private ParamNameData f_param_name;
    private ParamValueData f_param_value;
    private DescriptionData f_description;

    private ContextParamData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    /**
     * Null when the element had no param-name child; nothing here checks that a name was given.
     */
    public ParamNameData getParamName() {
      return f_param_name;
    }

    public ParamValueData getParamValue() {
      return f_param_value;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    /**
     * A repeated param-name child replaces the earlier one instead of adding to it.
     */
    void addParamName(ParamNameData data) {
      this.f_param_name = data;
    }

    void addParamValue(ParamValueData data) {
      this.f_param_value = data;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }
  }

  /**
   * Text of a description element. The same class serves every parent that accepts a description,
   * including web-app, servlet, parameters, references, roles and constraints, each through its
   * own DescriptionDefn instance.
   */
  public static class DescriptionData {

    private String f_id;
    private String f_PCDATA;

    private DescriptionData(String id) {
      f_id = id;
    }

    /**
     * Returns what ps.getCharacters() gave at the element's end. Any trimming or joining of text
     * chunks is decided by ParseState, not here.
     */
    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Display-name text, attached to ServletData or to WebAppData, depending on which parent element
   * it appeared in.
   */
  public static class DisplayNameData {

    private String f_id;
    private String f_PCDATA;

    private DisplayNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Has no text field, because DistributableDefn never copies characters. A non-null
   * WebAppData.getDistributable() therefore only means that a distributable element was attached;
   * the object carries nothing beyond its id.
   */
  public static class DistributableData {

    private String f_id;

    private DistributableData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }
  }

  /**
   * ejb-link text within an ejb-ref, kept as plain text; nothing here resolves the name it holds.
   */
  public static class EjbLinkData {

    private String f_id;
    private String f_PCDATA;

    private EjbLinkData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One ejb-ref entry; WebAppData collects these in an array. Its six parts are single-valued
   * slots: each is replaced if its tag occurs again and is null when absent.
   */
  public static class EjbRefData {

    private String f_id;
    private DescriptionData f_description;
    private EjbRefNameData f_ejb_ref_name;
    private EjbRefTypeData f_ejb_ref_type;
    private HomeData f_home;
    private RemoteData f_remote;
    private EjbLinkData f_ejb_link;

    private EjbRefData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public EjbRefNameData getEjbRefName() {
      return f_ejb_ref_name;
    }

    public EjbRefTypeData getEjbRefType() {
      return f_ejb_ref_type;
    }

    public HomeData getHome() {
      return f_home;
    }

    public RemoteData getRemote() {
      return f_remote;
    }

    public EjbLinkData getEjbLink() {
      return f_ejb_link;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addEjbRefName(EjbRefNameData data) {
      this.f_ejb_ref_name = data;
    }

    void addEjbRefType(EjbRefTypeData data) {
      this.f_ejb_ref_type = data;
    }

    void addHome(HomeData data) {
      this.f_home = data;
    }

    void addRemote(RemoteData data) {
      this.f_remote = data;
    }

    void addEjbLink(EjbLinkData data) {
      this.f_ejb_link = data;
    }
  }

  /**
   * Name text of an ejb-ref, filled by EjbRefNameDefn.
   */
  public static class EjbRefNameData {

    private String f_id;
    private String f_PCDATA;

    private EjbRefNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Type text of an ejb-ref, stored verbatim; no check against allowed values happens in this
   * class.
   */
  public static class EjbRefTypeData {

    private String f_id;
    private String f_PCDATA;

    private EjbRefTypeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One env-entry, collected in WebAppData's array. The value and the declared type are kept as
   * separate text nodes, and nothing here converts the value to that type.
   */
  public static class EnvEntryData {

    private String f_id;
    private DescriptionData f_description;
    private EnvEntryNameData f_env_entry_name;
    private EnvEntryValueData f_env_entry_value;
    private EnvEntryTypeData f_env_entry_type;

    private EnvEntryData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public EnvEntryNameData getEnvEntryName() {
      return f_env_entry_name;
    }

    public EnvEntryValueData getEnvEntryValue() {
      return f_env_entry_value;
    }

    public EnvEntryTypeData getEnvEntryType() {
      return f_env_entry_type;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addEnvEntryName(EnvEntryNameData data) {
      this.f_env_entry_name = data;
    }

    void addEnvEntryValue(EnvEntryValueData data) {
      this.f_env_entry_value = data;
    }

    void addEnvEntryType(EnvEntryTypeData data) {
      this.f_env_entry_type = data;
    }
  }

  /**
   * Name text of an env-entry.
   */
  public static class EnvEntryNameData {

    private String f_id;
    private String f_PCDATA;

    private EnvEntryNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Declared type of an env-entry, kept as text only.
   */
  public static class EnvEntryTypeData {

    private String f_id;
    private String f_PCDATA;

    private EnvEntryTypeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Value text of an env-entry, stored as a String whatever its declared type says.
   */
  public static class EnvEntryValueData {

    private String f_id;
    private String f_PCDATA;

    private EnvEntryValueData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * error-code text of an error-page. It is kept as a String and is not parsed to a number here,
   * so callers needing an integer must convert and handle bad text themselves.
   */
  public static class ErrorCodeData {

    private String f_id;
    private String f_PCDATA;

    private ErrorCodeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One error-page mapping. Error code and exception type have separate slots and both can be
   * filled at once; nothing here requires exactly one of them. The location slot is null if the
   * child was missing.
   */
  public static class ErrorPageData {

    private String f_id;
    private ErrorCodeData f_error_code;
    private ExceptionTypeData f_exception_type;
    private LocationData f_location;

    private ErrorPageData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public ErrorCodeData getErrorCode() {
      return f_error_code;
    }

    public ExceptionTypeData getExceptionType() {
      return f_exception_type;
    }

    public LocationData getLocation() {
      return f_location;
    }

    void addErrorCode(ErrorCodeData data) {
      this.f_error_code = data;
    }

    void addExceptionType(ExceptionTypeData data) {
      this.f_exception_type = data;
    }

    void addLocation(LocationData data) {
      this.f_location = data;
    }
  }

  /**
   * Exception type text of an error-page.
   */
  public static class ExceptionTypeData {

    private String f_id;
    private String f_PCDATA;

    private ExceptionTypeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * File extension text of a mime-mapping, paired with MimeTypeData in the same MimeMappingData.
   */
  public static class ExtensionData {

    private String f_id;
    private String f_PCDATA;

    private ExtensionData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Text of form-error-page inside form-login-config.
   */
  public static class FormErrorPageData {

    private String f_id;
    private String f_PCDATA;

    private FormErrorPageData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Holds the login page and error page of a form-login-config. LoginConfigData keeps one of
   * these, two levels below web-app.
   */
  public static class FormLoginConfigData {

    private String f_id;
    private FormLoginPageData f_form_login_page;
    private FormErrorPageData f_form_error_page;

    private FormLoginConfigData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public FormLoginPageData getFormLoginPage() {
      return f_form_login_page;
    }

    public FormErrorPageData getFormErrorPage() {
      return f_form_error_page;
    }

    void addFormLoginPage(FormLoginPageData data) {
      this.f_form_login_page = data;
    }

    void addFormErrorPage(FormErrorPageData data) {
      this.f_form_error_page = data;
    }
  }

  /**
   * Text of form-login-page inside form-login-config.
   */
  public static class FormLoginPageData {

    private String f_id;
    private String f_PCDATA;

    private FormLoginPageData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * home text of an ejb-ref.
   */
  public static class HomeData {

    private String f_id;
    private String f_PCDATA;

    private HomeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One http-method of a web-resource-collection. These collect in an array, and an empty array
   * from getHttpMethodArray means that no http-method child was attached.
   */
  public static class HttpMethodData {

    private String f_id;
    private String f_PCDATA;

    private HttpMethodData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Small and large icon paths for a servlet or for the whole web-app. Either slot may be null
   * when that child is absent.
   */
  public static class IconData {

    private String f_id;
    private SmallIconData f_small_icon;
    private LargeIconData f_large_icon;

    private IconData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public SmallIconData getSmallIcon() {
      return f_small_icon;
    }

    public LargeIconData getLargeIcon() {
      return f_large_icon;
    }

    void addSmallIcon(SmallIconData data) {
      this.f_small_icon = data;
    }

    void addLargeIcon(LargeIconData data) {
      this.f_large_icon = data;
    }
  }

  /**
   * One init-param of a servlet; ServletData keeps these in document order. It reuses the same
   * ParamName, ParamValue and Description classes as ContextParamData.
   */
  public static class InitParamData {

    private String f_id;
    private ParamNameData f_param_name;
    private ParamValueData f_param_value;
    private DescriptionData f_description;

    private InitParamData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public ParamNameData getParamName() {
      return f_param_name;
    }

    public ParamValueData getParamValue() {
      return f_param_value;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    void addParamName(ParamNameData data) {
      this.f_param_name = data;
    }

    void addParamValue(ParamValueData data) {
      this.f_param_value = data;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }
  }

  /**
   * jsp-file text of a servlet. It can be set alongside servlet-class, since ServletData does not
   * check that only one is present.
   */
  public static class JspFileData {

    private String f_id;
    private String f_PCDATA;

    private JspFileData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Large icon path text inside an icon element.
   */
  public static class LargeIconData {

    private String f_id;
    private String f_PCDATA;

    private LargeIconData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * load-on-startup text, kept as a String and not parsed to a number. An empty element leaves
   * whatever getCharacters returns for no text.
   */
  public static class LoadOnStartupData {

    private String f_id;
    private String f_PCDATA;

    private LoadOnStartupData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Location text of an error-page.
   */
  public static class LocationData {

    private String f_id;
    private String f_PCDATA;

    private LocationData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Holds the login configuration: auth method, realm name and an optional form configuration.
   * WebAppData keeps a single one, so a repeated login-config replaces the earlier one.
   */
  public static class LoginConfigData {

    private String f_id;
    private AuthMethodData f_auth_method;
    private RealmNameData f_realm_name;
    private FormLoginConfigData f_form_login_config;

    private LoginConfigData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public AuthMethodData getAuthMethod() {
      return f_auth_method;
    }

    public RealmNameData getRealmName() {
      return f_realm_name;
    }

    public FormLoginConfigData getFormLoginConfig() {
      return f_form_login_config;
    }

    void addAuthMethod(AuthMethodData data) {
      this.f_auth_method = data;
    }

    void addRealmName(RealmNameData data) {
      this.f_realm_name = data;
    }

    void addFormLoginConfig(FormLoginConfigData data) {
      this.f_form_login_config = data;
    }
  }

  /**
   * One mime-mapping, pairing an extension with a MIME type; WebAppData keeps these in an array in
   * document order.
   */
  public static class MimeMappingData {

    private String f_id;
    private ExtensionData f_extension;
    private MimeTypeData f_mime_type;

    private MimeMappingData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public ExtensionData getExtension() {
      return f_extension;
    }

    public MimeTypeData getMimeType() {
      return f_mime_type;
    }

    void addExtension(ExtensionData data) {
      this.f_extension = data;
    }

    void addMimeType(MimeTypeData data) {
      this.f_mime_type = data;
    }
  }

  /**
   * MIME type text of a mime-mapping.
   */
  public static class MimeTypeData {

    private String f_id;
    private String f_PCDATA;

    private MimeTypeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Parameter name text, used by both context-param and init-param entries.
   */
  public static class ParamNameData {

    private String f_id;
    private String f_PCDATA;

    private ParamNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Parameter value text, used by both context-param and init-param entries.
   */
  public static class ParamValueData {

    private String f_id;
    private String f_PCDATA;

    private ParamValueData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Realm name text inside login-config.
   */
  public static class RealmNameData {

    private String f_id;
    private String f_PCDATA;

    private RealmNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * remote text of an ejb-ref.
   */
  public static class RemoteData {

    private String f_id;
    private String f_PCDATA;

    private RemoteData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * res-auth text of a resource-ref, stored without validation.
   */
  public static class ResAuthData {

    private String f_id;
    private String f_PCDATA;

    private ResAuthData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Reference name text of a resource-ref.
   */
  public static class ResRefNameData {

    private String f_id;
    private String f_PCDATA;

    private ResRefNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Resource type text of a resource-ref.
   */
  public static class ResTypeData {

    private String f_id;
    private String f_PCDATA;

    private ResTypeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One resource-ref entry; WebAppData keeps these in an array. Description, name, type and auth
   * are single slots, each null when absent.
   */
  public static class ResourceRefData {

    private String f_id;
    private DescriptionData f_description;
    private ResRefNameData f_res_ref_name;
    private ResTypeData f_res_type;
    private ResAuthData f_res_auth;

    private ResourceRefData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public ResRefNameData getResRefName() {
      return f_res_ref_name;
    }

    public ResTypeData getResType() {
      return f_res_type;
    }

    public ResAuthData getResAuth() {
      return f_res_auth;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addResRefName(ResRefNameData data) {
      this.f_res_ref_name = data;
    }

    void addResType(ResTypeData data) {
      this.f_res_type = data;
    }

    void addResAuth(ResAuthData data) {
      this.f_res_auth = data;
    }
  }

  /**
   * role-link text of a security-role-ref; nothing here connects it to a SecurityRoleData.
   */
  public static class RoleLinkData {

    private String f_id;
    private String f_PCDATA;

    private RoleLinkData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * A role name text node. It is stored in an array inside AuthConstraintData but in a single slot
   * inside SecurityRoleData and SecurityRoleRefData, where a second role-name replaces the first.
   */
  public static class RoleNameData {

    private String f_id;
    private String f_PCDATA;

    private RoleNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One security-constraint. The auth and user-data constraints are single slots, while
   * web-resource-collections accumulate in document order.
   */
  public static class SecurityConstraintData {

    private String f_id;
    private AuthConstraintData f_auth_constraint;
    private UserDataConstraintData f_user_data_constraint;
    private WebResourceCollectionData[] f_web_resource_collection;

    private SecurityConstraintData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public AuthConstraintData getAuthConstraint() {
      return f_auth_constraint;
    }

    public UserDataConstraintData getUserDataConstraint() {
      return f_user_data_constraint;
    }

    /**
     * Never null. An empty array means the constraint had no web-resource-collection child.
     */
    public WebResourceCollectionData[] getWebResourceCollectionArray() {
      if(f_web_resource_collection==null)  return new WebResourceCollectionData[0];
      else              return f_web_resource_collection;
    }

    void addAuthConstraint(AuthConstraintData data) {
      this.f_auth_constraint = data;
    }

    void addUserDataConstraint(UserDataConstraintData data) {
      this.f_user_data_constraint = data;
    }

    /**
     * Same grow-by-one copy as the other array fields. Adding a second collection makes a length-2
     * array with the earlier item at index 0 and the new one at index 1.
     */
    void addWebResourceCollection(WebResourceCollectionData data) {
      if(f_web_resource_collection==null) {
        f_web_resource_collection = new WebResourceCollectionData[] { data };
      }
      else {
        int count = f_web_resource_collection.length;
        WebResourceCollectionData[] na = new WebResourceCollectionData[count+1];
        System.arraycopy(f_web_resource_collection,0,na,0,count);
        na[count] = data;
        f_web_resource_collection = na;
      }
    }
  }

  /**
   * One security-role with its description and a single role name; WebAppData keeps these in an
   * array.
   */
  public static class SecurityRoleData {

    private String f_id;
    private DescriptionData f_description;
    private RoleNameData f_role_name;

    private SecurityRoleData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public RoleNameData getRoleName() {
      return f_role_name;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addRoleName(RoleNameData data) {
      this.f_role_name = data;
    }
  }

  /**
   * One security-role-ref of a servlet: a role name, the role-link text and a description.
   * ServletData keeps these in an array.
   */
  public static class SecurityRoleRefData {

    private String f_id;
    private DescriptionData f_description;
    private RoleNameData f_role_name;
    private RoleLinkData f_role_link;

    private SecurityRoleRefData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public RoleNameData getRoleName() {
      return f_role_name;
    }

    public RoleLinkData getRoleLink() {
      return f_role_link;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addRoleName(RoleNameData data) {
      this.f_role_name = data;
    }

    void addRoleLink(RoleLinkData data) {
      this.f_role_link = data;
    }
  }

  /**
   * One servlet definition; WebAppData keeps these in an array. Seven parts are single slots where
   * the last occurrence wins, and init-params and security-role-refs accumulate in document order.
   * Servlet-class and jsp-file are independent slots.
   */
  public static class ServletData {

    private String f_id;
    private IconData f_icon;
    private ServletNameData f_servlet_name;
    private DisplayNameData f_display_name;
    private DescriptionData f_description;
    private ServletClassData f_servlet_class;
    private JspFileData f_jsp_file;
    private LoadOnStartupData f_load_on_startup;
    /**
     * Both arrays start null and are created by the first add. Their getters hide the null.
     */
    private InitParamData[] f_init_param;
    private SecurityRoleRefData[] f_security_role_ref;

    private ServletData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public IconData getIcon() {
      return f_icon;
    }

    public ServletNameData getServletName() {
      return f_servlet_name;
    }

    public DisplayNameData getDisplayName() {
      return f_display_name;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public ServletClassData getServletClass() {
      return f_servlet_class;
    }

    public JspFileData getJspFile() {
      return f_jsp_file;
    }

    public LoadOnStartupData getLoadOnStartup() {
      return f_load_on_startup;
    }

    /**
     * Returns a new empty array when the servlet had no init-param, otherwise the stored array
     * object.
     */
    public InitParamData[] getInitParamArray() {
      if(f_init_param==null)  return new InitParamData[0];
      else              return f_init_param;
    }

    public SecurityRoleRefData[] getSecurityRoleRefArray() {
      if(f_security_role_ref==null)  return new SecurityRoleRefData[0];
      else              return f_security_role_ref;
    }

    void addIcon(IconData data) {
      this.f_icon = data;
    }

    void addServletName(ServletNameData data) {
      this.f_servlet_name = data;
    }

    void addDisplayName(DisplayNameData data) {
      this.f_display_name = data;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addServletClass(ServletClassData data) {
      this.f_servlet_class = data;
    }

    void addJspFile(JspFileData data) {
      this.f_jsp_file = data;
    }

    void addLoadOnStartup(LoadOnStartupData data) {
      this.f_load_on_startup = data;
    }

    /**
     * Appends one parameter. For example, with two params already stored, count is 2, the new
     * array has length 3, and the param lands at index 2.
     */
    void addInitParam(InitParamData data) {
      if(f_init_param==null) {
        f_init_param = new InitParamData[] { data };
      }
      else {
        int count = f_init_param.length;
        InitParamData[] na = new InitParamData[count+1];
        System.arraycopy(f_init_param,0,na,0,count);
        na[count] = data;
        f_init_param = na;
      }
    }

    /**
     * Same append pattern as addInitParam, applied to security-role-ref entries.
     */
    void addSecurityRoleRef(SecurityRoleRefData data) {
      if(f_security_role_ref==null) {
        f_security_role_ref = new SecurityRoleRefData[] { data };
      }
      else {
        int count = f_security_role_ref.length;
        SecurityRoleRefData[] na = new SecurityRoleRefData[count+1];
        System.arraycopy(f_security_role_ref,0,na,0,count);
        na[count] = data;
        f_security_role_ref = na;
      }
    }
  }

  /**
   * servlet-class text, kept as a String; no class is loaded or checked here.
   */
  public static class ServletClassData {

    private String f_id;
    private String f_PCDATA;

    private ServletClassData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Pairs a servlet name with one URL pattern. Only the text is kept; no reference to a
   * ServletData object is built here, and a second url-pattern child replaces the first.
   */
  public static class ServletMappingData {

    private String f_id;
    private ServletNameData f_servlet_name;
    private UrlPatternData f_url_pattern;

    private ServletMappingData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public ServletNameData getServletName() {
      return f_servlet_name;
    }

    public UrlPatternData getUrlPattern() {
      return f_url_pattern;
    }

    void addServletName(ServletNameData data) {
      this.f_servlet_name = data;
    }

    void addUrlPattern(UrlPatternData data) {
      this.f_url_pattern = data;
    }
  }

  /**
   * Servlet name text, used both inside a servlet element and inside a servlet-mapping element.
   */
  public static class ServletNameData {

    private String f_id;
    private String f_PCDATA;

    private ServletNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Wrapper around the optional session-timeout child. WebAppData keeps only one, so a later
   * session-config replaces an earlier one.
   */
  public static class SessionConfigData {

    private String f_id;
    private SessionTimeoutData f_session_timeout;

    private SessionConfigData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public SessionTimeoutData getSessionTimeout() {
      return f_session_timeout;
    }

    void addSessionTimeout(SessionTimeoutData data) {
      this.f_session_timeout = data;
    }
  }

  /**
   * session-timeout text, kept as a String and not converted to a number.
   */
  public static class SessionTimeoutData {

    private String f_id;
    private String f_PCDATA;

    private SessionTimeoutData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Small icon path text inside an icon element.
   */
  public static class SmallIconData {

    private String f_id;
    private String f_PCDATA;

    private SmallIconData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One taglib entry pairing a URI with a location; WebAppData keeps these in an array in document
   * order.
   */
  public static class TaglibData {

    private String f_id;
    private TaglibUriData f_taglib_uri;
    private TaglibLocationData f_taglib_location;

    private TaglibData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public TaglibUriData getTaglibUri() {
      return f_taglib_uri;
    }

    public TaglibLocationData getTaglibLocation() {
      return f_taglib_location;
    }

    void addTaglibUri(TaglibUriData data) {
      this.f_taglib_uri = data;
    }

    void addTaglibLocation(TaglibLocationData data) {
      this.f_taglib_location = data;
    }
  }

  /**
   * taglib-location text of a taglib entry.
   */
  public static class TaglibLocationData {

    private String f_id;
    private String f_PCDATA;

    private TaglibLocationData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * taglib-uri text of a taglib entry.
   */
  public static class TaglibUriData {

    private String f_id;
    private String f_PCDATA;

    private TaglibUriData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * transport-guarantee text of a user-data-constraint, stored as given.
   */
  public static class TransportGuaranteeData {

    private String f_id;
    private String f_PCDATA;

    private TransportGuaranteeData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * URL pattern text. It is held singly by ServletMappingData but accumulated in an array by
   * WebResourceCollectionData, depending on which parent the element appeared in.
   */
  public static class UrlPatternData {

    private String f_id;
    private String f_PCDATA;

    private UrlPatternData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Holds an optional description and a transport guarantee. SecurityConstraintData keeps one of
   * these.
   */
  public static class UserDataConstraintData {

    private String f_id;
    private DescriptionData f_description;
    private TransportGuaranteeData f_transport_guarantee;

    private UserDataConstraintData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public TransportGuaranteeData getTransportGuarantee() {
      return f_transport_guarantee;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addTransportGuarantee(TransportGuaranteeData data) {
      this.f_transport_guarantee = data;
    }
  }

  /**
   * Root of the result tree, produced for the web-app element and placed in the parse result map.
   * Seven children are single slots where the last occurrence wins. Eleven kinds accumulate in
   * arrays that keep document order, so WebAppDefn's eighteen child kinds each land in exactly one
   * field.
   */
  public static class WebAppData {

    private String f_id;
    /**
     * Single-valued children: a repeat overwrites, and an absent child leaves null.
     */
    private IconData f_icon;
    private DisplayNameData f_display_name;
    private DescriptionData f_description;
    private DistributableData f_distributable;
    private SessionConfigData f_session_config;
    private WelcomeFileListData f_welcome_file_list;
    private LoginConfigData f_login_config;
    /**
     * Repeating children: each field stays null until the first add. The matching get...Array
     * method turns that null into an empty array.
     */
    private ContextParamData[] f_context_param;
    private ServletData[] f_servlet;
    private ServletMappingData[] f_servlet_mapping;
    private MimeMappingData[] f_mime_mapping;
    private ErrorPageData[] f_error_page;
    private TaglibData[] f_taglib;
    private ResourceRefData[] f_resource_ref;
    private SecurityConstraintData[] f_security_constraint;
    private SecurityRoleData[] f_security_role;
    private EnvEntryData[] f_env_entry;
    private EjbRefData[] f_ejb_ref;

    private WebAppData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public IconData getIcon() {
      return f_icon;
    }

    public DisplayNameData getDisplayName() {
      return f_display_name;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    public DistributableData getDistributable() {
      return f_distributable;
    }

    public SessionConfigData getSessionConfig() {
      return f_session_config;
    }

    public WelcomeFileListData getWelcomeFileList() {
      return f_welcome_file_list;
    }

    public LoginConfigData getLoginConfig() {
      return f_login_config;
    }

    /**
     * Never null. The array holds context-params in the order their elements finished.
     */
    public ContextParamData[] getContextParamArray() {
      if(f_context_param==null)  return new ContextParamData[0];
      else              return f_context_param;
    }

    public ServletData[] getServletArray() {
      if(f_servlet==null)  return new ServletData[0];
      else              return f_servlet;
    }

    public ServletMappingData[] getServletMappingArray() {
      if(f_servlet_mapping==null)  return new ServletMappingData[0];
      else              return f_servlet_mapping;
    }

    public MimeMappingData[] getMimeMappingArray() {
      if(f_mime_mapping==null)  return new MimeMappingData[0];
      else              return f_mime_mapping;
    }

    public ErrorPageData[] getErrorPageArray() {
      if(f_error_page==null)  return new ErrorPageData[0];
      else              return f_error_page;
    }

    public TaglibData[] getTaglibArray() {
      if(f_taglib==null)  return new TaglibData[0];
      else              return f_taglib;
    }

    public ResourceRefData[] getResourceRefArray() {
      if(f_resource_ref==null)  return new ResourceRefData[0];
      else              return f_resource_ref;
    }

    public SecurityConstraintData[] getSecurityConstraintArray() {
      if(f_security_constraint==null)  return new SecurityConstraintData[0];
      else              return f_security_constraint;
    }

    public SecurityRoleData[] getSecurityRoleArray() {
      if(f_security_role==null)  return new SecurityRoleData[0];
      else              return f_security_role;
    }

    public EnvEntryData[] getEnvEntryArray() {
      if(f_env_entry==null)  return new EnvEntryData[0];
      else              return f_env_entry;
    }

    public EjbRefData[] getEjbRefArray() {
      if(f_ejb_ref==null)  return new EjbRefData[0];
      else              return f_ejb_ref;
    }

    /**
     * Overwrite semantics: a second icon element under web-app replaces the first.
     */
    void addIcon(IconData data) {
      this.f_icon = data;
    }

    void addDisplayName(DisplayNameData data) {
      this.f_display_name = data;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    void addDistributable(DistributableData data) {
      this.f_distributable = data;
    }

    void addSessionConfig(SessionConfigData data) {
      this.f_session_config = data;
    }

    void addWelcomeFileList(WelcomeFileListData data) {
      this.f_welcome_file_list = data;
    }

    void addLoginConfig(LoginConfigData data) {
      this.f_login_config = data;
    }

    /**
     * Creates the array on first use, then grows it by one, copying the existing entries before
     * writing the new one at the end. The arrays below repeat this exact pattern, one per
     * repeating child kind.
     */
    void addContextParam(ContextParamData data) {
      if(f_context_param==null) {
        f_context_param = new ContextParamData[] { data };
      }
      else {
        int count = f_context_param.length;
        ContextParamData[] na = new ContextParamData[count+1];
        System.arraycopy(f_context_param,0,na,0,count);
        na[count] = data;
        f_context_param = na;
      }
    }

    /**
     * Servlets are appended in document order, so getServletArray()[0] is the first servlet
     * element that completed.
     */
    void addServlet(ServletData data) {
      if(f_servlet==null) {
        f_servlet = new ServletData[] { data };
      }
      else {
        int count = f_servlet.length;
        ServletData[] na = new ServletData[count+1];
        System.arraycopy(f_servlet,0,na,0,count);
        na[count] = data;
        f_servlet = na;
      }
    }

    void addServletMapping(ServletMappingData data) {
      if(f_servlet_mapping==null) {
        f_servlet_mapping = new ServletMappingData[] { data };
      }
      else {
        int count = f_servlet_mapping.length;
        ServletMappingData[] na = new ServletMappingData[count+1];
        System.arraycopy(f_servlet_mapping,0,na,0,count);
        na[count] = data;
        f_servlet_mapping = na;
      }
    }

    void addMimeMapping(MimeMappingData data) {
      if(f_mime_mapping==null) {
        f_mime_mapping = new MimeMappingData[] { data };
      }
      else {
        int count = f_mime_mapping.length;
        MimeMappingData[] na = new MimeMappingData[count+1];
        System.arraycopy(f_mime_mapping,0,na,0,count);
        na[count] = data;
        f_mime_mapping = na;
      }
    }

    void addErrorPage(ErrorPageData data) {
      if(f_error_page==null) {
        f_error_page = new ErrorPageData[] { data };
      }
      else {
        int count = f_error_page.length;
        ErrorPageData[] na = new ErrorPageData[count+1];
        System.arraycopy(f_error_page,0,na,0,count);
        na[count] = data;
        f_error_page = na;
      }
    }

    void addTaglib(TaglibData data) {
      if(f_taglib==null) {
        f_taglib = new TaglibData[] { data };
      }
      else {
        int count = f_taglib.length;
        TaglibData[] na = new TaglibData[count+1];
        System.arraycopy(f_taglib,0,na,0,count);
        na[count] = data;
        f_taglib = na;
      }
    }

    void addResourceRef(ResourceRefData data) {
      if(f_resource_ref==null) {
        f_resource_ref = new ResourceRefData[] { data };
      }
      else {
        int count = f_resource_ref.length;
        ResourceRefData[] na = new ResourceRefData[count+1];
        System.arraycopy(f_resource_ref,0,na,0,count);
        na[count] = data;
        f_resource_ref = na;
      }
    }

    void addSecurityConstraint(SecurityConstraintData data) {
      if(f_security_constraint==null) {
        f_security_constraint = new SecurityConstraintData[] { data };
      }
      else {
        int count = f_security_constraint.length;
        SecurityConstraintData[] na = new SecurityConstraintData[count+1];
        System.arraycopy(f_security_constraint,0,na,0,count);
        na[count] = data;
        f_security_constraint = na;
      }
    }

    void addSecurityRole(SecurityRoleData data) {
      if(f_security_role==null) {
        f_security_role = new SecurityRoleData[] { data };
      }
      else {
        int count = f_security_role.length;
        SecurityRoleData[] na = new SecurityRoleData[count+1];
        System.arraycopy(f_security_role,0,na,0,count);
        na[count] = data;
        f_security_role = na;
      }
    }

    void addEnvEntry(EnvEntryData data) {
      if(f_env_entry==null) {
        f_env_entry = new EnvEntryData[] { data };
      }
      else {
        int count = f_env_entry.length;
        EnvEntryData[] na = new EnvEntryData[count+1];
        System.arraycopy(f_env_entry,0,na,0,count);
        na[count] = data;
        f_env_entry = na;
      }
    }

    void addEjbRef(EjbRefData data) {
      if(f_ejb_ref==null) {
        f_ejb_ref = new EjbRefData[] { data };
      }
      else {
        int count = f_ejb_ref.length;
        EjbRefData[] na = new EjbRefData[count+1];
        System.arraycopy(f_ejb_ref,0,na,0,count);
        na[count] = data;
        f_ejb_ref = na;
      }
    }
  }

  /**
   * One web-resource-collection of a security constraint. The name and description are single
   * slots, while URL patterns and HTTP methods accumulate in document order.
   */
  public static class WebResourceCollectionData {

    private String f_id;
    private WebResourceNameData f_web_resource_name;
    private DescriptionData f_description;
    private UrlPatternData[] f_url_pattern;
    private HttpMethodData[] f_http_method;

    private WebResourceCollectionData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public WebResourceNameData getWebResourceName() {
      return f_web_resource_name;
    }

    public DescriptionData getDescription() {
      return f_description;
    }

    /**
     * Never null. An empty array means no url-pattern child was attached to this collection.
     */
    public UrlPatternData[] getUrlPatternArray() {
      if(f_url_pattern==null)  return new UrlPatternData[0];
      else              return f_url_pattern;
    }

    public HttpMethodData[] getHttpMethodArray() {
      if(f_http_method==null)  return new HttpMethodData[0];
      else              return f_http_method;
    }

    void addWebResourceName(WebResourceNameData data) {
      this.f_web_resource_name = data;
    }

    void addDescription(DescriptionData data) {
      this.f_description = data;
    }

    /**
     * Appends one pattern. With one pattern stored, count is 1, a length-2 array is made, index 0
     * is copied, and the new pattern goes at index 1.
     */
    void addUrlPattern(UrlPatternData data) {
      if(f_url_pattern==null) {
        f_url_pattern = new UrlPatternData[] { data };
      }
      else {
        int count = f_url_pattern.length;
        UrlPatternData[] na = new UrlPatternData[count+1];
        System.arraycopy(f_url_pattern,0,na,0,count);
        na[count] = data;
        f_url_pattern = na;
      }
    }

    void addHttpMethod(HttpMethodData data) {
      if(f_http_method==null) {
        f_http_method = new HttpMethodData[] { data };
      }
      else {
        int count = f_http_method.length;
        HttpMethodData[] na = new HttpMethodData[count+1];
        System.arraycopy(f_http_method,0,na,0,count);
        na[count] = data;
        f_http_method = na;
      }
    }
  }

  /**
   * Name text of a web-resource-collection.
   */
  public static class WebResourceNameData {

    private String f_id;
    private String f_PCDATA;

    private WebResourceNameData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * One welcome-file name; WelcomeFileListData keeps these in order.
   */
  public static class WelcomeFileData {

    private String f_id;
    private String f_PCDATA;

    private WelcomeFileData(String id) {
      f_id = id;
    }

    public String getPCDATA() {
      return f_PCDATA;
    }

    public String getId() {
      return f_id;
    }

    void setPCDATA(String data) {
      f_PCDATA = data;
    }
  }

  /**
   * Holds the ordered welcome files. WebAppData keeps a single list, so a second welcome-file-list
   * element replaces the first.
   */
  public static class WelcomeFileListData {

    private String f_id;
    private WelcomeFileData[] f_welcome_file;

    private WelcomeFileListData(String id) {
      f_id = id;
    }

    public String getId() {
      return f_id;
    }

    public WelcomeFileData[] getWelcomeFileArray() {
      if(f_welcome_file==null)  return new WelcomeFileData[0];
      else              return f_welcome_file;
    }

    /**
     * Appends in document order, so the first welcome-file element ends up at index 0.
     */
    void addWelcomeFile(WelcomeFileData data) {
      if(f_welcome_file==null) {
        f_welcome_file = new WelcomeFileData[] { data };
      }
      else {
        int count = f_welcome_file.length;
        WelcomeFileData[] na = new WelcomeFileData[count+1];
        System.arraycopy(f_welcome_file,0,na,0,count);
        na[count] = data;
        f_welcome_file = na;
      }
    }
  }

  /**
   * Sentinel definition above the document element. It has no tag of its own, hence super(null),
   * and a single child, WebAppDefn, so web-app is the only root element it lists. It does not
   * override processAttributes or processEnd.
   */
  public static class _TopNodeDefn extends NodeDefn {

    public _TopNodeDefn() {
      super(null);
      addChild(new WebAppDefn());
    }

    /**
     * Stores the finished root value in the map it gets as global context, keyed by the child's
     * tag. For a web-app root the caller ends up with "web-app" mapped to the WebAppData. The cast
     * relies on a Map being supplied there, and both parse methods pass a HashMap for this
     * purpose.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      Map m = (Map)ps.getGlobalContext();
      m.put(childTag,childValue);
    }
  }

  /**
   * Container definition for auth-constraint, accepting description and role-name children. Like
   * every container Defn here, it works in three steps. processAttributes creates the Data object
   * and makes it the current context. processChildCompletion attaches each finished child to that
   * context, and processEnd hands the context back as this element's value.
   */
  public static class AuthConstraintDefn extends NodeDefn {

    /**
     * The tag this definition is registered under through super(tagname). The literal
     * "auth-constraint" compared in SecurityConstraintDefn.processChildCompletion must stay
     * identical to it, or the finished value is silently dropped.
     */
    public static final String tagname = "auth-constraint";

    public AuthConstraintDefn() {
      super(tagname);
      addChild(new DescriptionDefn());
      addChild(new RoleNameDefn());
    }

    /**
     * Must make the Data object the context before any child completes, because
     * processChildCompletion casts ps.getContext() to AuthConstraintData.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      AuthConstraintData data = new AuthConstraintData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    /**
     * childTag is matched against literal tag names, and a tag not listed falls through with no
     * effect. Each cast on childValue throws ClassCastException if a child returned some other
     * type, so every branch must agree with the child Defn's Data class.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      AuthConstraintData data = (AuthConstraintData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("role-name")) {
        // Role names accumulate, unlike the description, so each role-name child adds one array
        // entry.
        data.addRoleName((RoleNameData)childValue);
      }
    }

    /**
     * Returns the same object created in processAttributes, now with its children attached. This
     * is the value a parent's processChildCompletion expects as childValue.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf definition for auth-method: it has no children and allows text. All leaf Defns follow one
   * pattern. processAttributes creates the Data object, and processEnd copies the collected
   * characters into it and returns it.
   */
  public static class AuthMethodDefn extends NodeDefn {

    public static final String tagname = "auth-method";

    public AuthMethodDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      AuthMethodData data = new AuthMethodData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      AuthMethodData data = (AuthMethodData)ps.getContext();
      // Text is copied only here, at the element's end, in a single setPCDATA call. Until then the
      // Data object's PCDATA stays null.
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    /**
     * Leaf Defns override this to true. Container Defns do not override it and keep NodeDefn's own
     * behaviour.
     */
    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Builds a ContextParamData from param-name, param-value and description children. InitParamDefn
   * registers the same three child Defn classes, as separate instances.
   */
  public static class ContextParamDefn extends NodeDefn {

    public static final String tagname = "context-param";

    public ContextParamDefn() {
      super(tagname);
      addChild(new ParamNameDefn());
      addChild(new ParamValueDefn());
      addChild(new DescriptionDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ContextParamData data = new ContextParamData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    /**
     * Each branch fills a single slot, so a repeated child replaces the earlier value.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      ContextParamData data = (ContextParamData)ps.getContext();
      if(childTag.equals("param-name")) {
        data.addParamName((ParamNameData)childValue);
      }
      else if(childTag.equals("param-value")) {
        data.addParamValue((ParamValueData)childValue);
      }
      else if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for description text. A new instance is added under every parent that accepts a
   * description, so the static tree holds many DescriptionDefn objects that all behave the same.
   */
  public static class DescriptionDefn extends NodeDefn {

    public static final String tagname = "description";

    public DescriptionDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      DescriptionData data = new DescriptionData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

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
   * Leaf for display-name, registered under both web-app and servlet.
   */
  public static class DisplayNameDefn extends NodeDefn {

    public static final String tagname = "display-name";

    public DisplayNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id",null));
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
   * Unlike the text leaves, it does not override allowPCDATA and never calls setPCDATA. processEnd
   * just returns the marker object created from the id attribute.
   */
  public static class DistributableDefn extends NodeDefn {

    public static final String tagname = "distributable";

    public DistributableDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      DistributableData data = new DistributableData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for ejb-link text inside ejb-ref.
   */
  public static class EjbLinkDefn extends NodeDefn {

    public static final String tagname = "ejb-link";

    public EjbLinkDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbLinkData data = new EjbLinkData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EjbLinkData data = (EjbLinkData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for ejb-ref with six single-valued children. Each registered child Defn has a
   * matching branch in processChildCompletion.
   */
  public static class EjbRefDefn extends NodeDefn {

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
     * Six branches, one per registered child. A repeated child tag replaces the earlier slot
     * value.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      EjbRefData data = (EjbRefData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("ejb-ref-name")) {
        data.addEjbRefName((EjbRefNameData)childValue);
      }
      else if(childTag.equals("ejb-ref-type")) {
        data.addEjbRefType((EjbRefTypeData)childValue);
      }
      else if(childTag.equals("home")) {
        data.addHome((HomeData)childValue);
      }
      else if(childTag.equals("remote")) {
        data.addRemote((RemoteData)childValue);
      }
      else if(childTag.equals("ejb-link")) {
        data.addEjbLink((EjbLinkData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for ejb-ref-name text.
   */
  public static class EjbRefNameDefn extends NodeDefn {

    public static final String tagname = "ejb-ref-name";

    public EjbRefNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbRefNameData data = new EjbRefNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EjbRefNameData data = (EjbRefNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for ejb-ref-type text, stored unchecked.
   */
  public static class EjbRefTypeDefn extends NodeDefn {

    public static final String tagname = "ejb-ref-type";

    public EjbRefTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EjbRefTypeData data = new EjbRefTypeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EjbRefTypeData data = (EjbRefTypeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for env-entry. Name, value and type remain separate Data objects, each with its own
   * id.
   */
  public static class EnvEntryDefn extends NodeDefn {

    public static final String tagname = "env-entry";

    public EnvEntryDefn() {
      super(tagname);
      addChild(new DescriptionDefn());
      addChild(new EnvEntryNameDefn());
      addChild(new EnvEntryValueDefn());
      addChild(new EnvEntryTypeDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryData data = new EnvEntryData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      EnvEntryData data = (EnvEntryData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("env-entry-name")) {
        data.addEnvEntryName((EnvEntryNameData)childValue);
      }
      else if(childTag.equals("env-entry-value")) {
        data.addEnvEntryValue((EnvEntryValueData)childValue);
      }
      else if(childTag.equals("env-entry-type")) {
        data.addEnvEntryType((EnvEntryTypeData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for env-entry-name text.
   */
  public static class EnvEntryNameDefn extends NodeDefn {

    public static final String tagname = "env-entry-name";

    public EnvEntryNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryNameData data = new EnvEntryNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EnvEntryNameData data = (EnvEntryNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for env-entry-type text.
   */
  public static class EnvEntryTypeDefn extends NodeDefn {

    public static final String tagname = "env-entry-type";

    public EnvEntryTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryTypeData data = new EnvEntryTypeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EnvEntryTypeData data = (EnvEntryTypeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for env-entry-value text. The value stays a String here.
   */
  public static class EnvEntryValueDefn extends NodeDefn {

    public static final String tagname = "env-entry-value";

    public EnvEntryValueDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      EnvEntryValueData data = new EnvEntryValueData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      EnvEntryValueData data = (EnvEntryValueData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for error-code text under error-page.
   */
  public static class ErrorCodeDefn extends NodeDefn {

    public static final String tagname = "error-code";

    public ErrorCodeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ErrorCodeData data = new ErrorCodeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ErrorCodeData data = (ErrorCodeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for error-page. Both the error-code and exception-type branches exist, and either or
   * both may be filled.
   */
  public static class ErrorPageDefn extends NodeDefn {

    public static final String tagname = "error-page";

    public ErrorPageDefn() {
      super(tagname);
      addChild(new ErrorCodeDefn());
      addChild(new ExceptionTypeDefn());
      addChild(new LocationDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ErrorPageData data = new ErrorPageData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      ErrorPageData data = (ErrorPageData)ps.getContext();
      if(childTag.equals("error-code")) {
        data.addErrorCode((ErrorCodeData)childValue);
      }
      else if(childTag.equals("exception-type")) {
        data.addExceptionType((ExceptionTypeData)childValue);
      }
      else if(childTag.equals("location")) {
        data.addLocation((LocationData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for exception-type text under error-page.
   */
  public static class ExceptionTypeDefn extends NodeDefn {

    public static final String tagname = "exception-type";

    public ExceptionTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ExceptionTypeData data = new ExceptionTypeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ExceptionTypeData data = (ExceptionTypeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for the extension text of a mime-mapping.
   */
  public static class ExtensionDefn extends NodeDefn {

    public static final String tagname = "extension";

    public ExtensionDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ExtensionData data = new ExtensionData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ExtensionData data = (ExtensionData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for form-error-page text.
   */
  public static class FormErrorPageDefn extends NodeDefn {

    public static final String tagname = "form-error-page";

    public FormErrorPageDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      FormErrorPageData data = new FormErrorPageData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      FormErrorPageData data = (FormErrorPageData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for form-login-config, registered under LoginConfigDefn. It collects the login and
   * error page texts into one FormLoginConfigData.
   */
  public static class FormLoginConfigDefn extends NodeDefn {

    public static final String tagname = "form-login-config";

    public FormLoginConfigDefn() {
      super(tagname);
      addChild(new FormLoginPageDefn());
      addChild(new FormErrorPageDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      FormLoginConfigData data = new FormLoginConfigData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      FormLoginConfigData data = (FormLoginConfigData)ps.getContext();
      if(childTag.equals("form-login-page")) {
        data.addFormLoginPage((FormLoginPageData)childValue);
      }
      else if(childTag.equals("form-error-page")) {
        data.addFormErrorPage((FormErrorPageData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for form-login-page text.
   */
  public static class FormLoginPageDefn extends NodeDefn {

    public static final String tagname = "form-login-page";

    public FormLoginPageDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      FormLoginPageData data = new FormLoginPageData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      FormLoginPageData data = (FormLoginPageData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for home text inside ejb-ref.
   */
  public static class HomeDefn extends NodeDefn {

    public static final String tagname = "home";

    public HomeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      HomeData data = new HomeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      HomeData data = (HomeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for http-method text. WebResourceCollectionDefn's parent branch appends each one to an
   * array.
   */
  public static class HttpMethodDefn extends NodeDefn {

    public static final String tagname = "http-method";

    public HttpMethodDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      HttpMethodData data = new HttpMethodData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      HttpMethodData data = (HttpMethodData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for icon. A separate instance sits under web-app and under servlet, and both build
   * IconData the same way.
   */
  public static class IconDefn extends NodeDefn {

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
     * Only the small-icon and large-icon tags are handled. Each replaces its slot if it repeats.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      IconData data = (IconData)ps.getContext();
      if(childTag.equals("small-icon")) {
        data.addSmallIcon((SmallIconData)childValue);
      }
      else if(childTag.equals("large-icon")) {
        data.addLargeIcon((LargeIconData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for init-param, mirroring ContextParamDefn, but its result is appended to
   * ServletData's array instead of WebAppData's.
   */
  public static class InitParamDefn extends NodeDefn {

    public static final String tagname = "init-param";

    public InitParamDefn() {
      super(tagname);
      addChild(new ParamNameDefn());
      addChild(new ParamValueDefn());
      addChild(new DescriptionDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      InitParamData data = new InitParamData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      InitParamData data = (InitParamData)ps.getContext();
      if(childTag.equals("param-name")) {
        data.addParamName((ParamNameData)childValue);
      }
      else if(childTag.equals("param-value")) {
        data.addParamValue((ParamValueData)childValue);
      }
      else if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for jsp-file text under servlet.
   */
  public static class JspFileDefn extends NodeDefn {

    public static final String tagname = "jsp-file";

    public JspFileDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      JspFileData data = new JspFileData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      JspFileData data = (JspFileData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for large-icon text.
   */
  public static class LargeIconDefn extends NodeDefn {

    public static final String tagname = "large-icon";

    public LargeIconDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      LargeIconData data = new LargeIconData(ps.getStringAttribute("id",null));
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
   * Leaf for load-on-startup. The text is stored without numeric conversion.
   */
  public static class LoadOnStartupDefn extends NodeDefn {

    public static final String tagname = "load-on-startup";

    public LoadOnStartupDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      LoadOnStartupData data = new LoadOnStartupData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      LoadOnStartupData data = (LoadOnStartupData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for location text under error-page.
   */
  public static class LocationDefn extends NodeDefn {

    public static final String tagname = "location";

    public LocationDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      LocationData data = new LocationData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      LocationData data = (LocationData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for login-config with three single-valued children, one of which is the nested
   * form-login-config container.
   */
  public static class LoginConfigDefn extends NodeDefn {

    public static final String tagname = "login-config";

    public LoginConfigDefn() {
      super(tagname);
      addChild(new AuthMethodDefn());
      addChild(new RealmNameDefn());
      addChild(new FormLoginConfigDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      LoginConfigData data = new LoginConfigData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      LoginConfigData data = (LoginConfigData)ps.getContext();
      if(childTag.equals("auth-method")) {
        data.addAuthMethod((AuthMethodData)childValue);
      }
      else if(childTag.equals("realm-name")) {
        data.addRealmName((RealmNameData)childValue);
      }
      else if(childTag.equals("form-login-config")) {
        data.addFormLoginConfig((FormLoginConfigData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for mime-mapping, pairing an extension leaf with a mime-type leaf.
   */
  public static class MimeMappingDefn extends NodeDefn {

    public static final String tagname = "mime-mapping";

    public MimeMappingDefn() {
      super(tagname);
      addChild(new ExtensionDefn());
      addChild(new MimeTypeDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      MimeMappingData data = new MimeMappingData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      MimeMappingData data = (MimeMappingData)ps.getContext();
      if(childTag.equals("extension")) {
        data.addExtension((ExtensionData)childValue);
      }
      else if(childTag.equals("mime-type")) {
        data.addMimeType((MimeTypeData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for mime-type text.
   */
  public static class MimeTypeDefn extends NodeDefn {

    public static final String tagname = "mime-type";

    public MimeTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      MimeTypeData data = new MimeTypeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      MimeTypeData data = (MimeTypeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for param-name, registered under both context-param and init-param.
   */
  public static class ParamNameDefn extends NodeDefn {

    public static final String tagname = "param-name";

    public ParamNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ParamNameData data = new ParamNameData(ps.getStringAttribute("id",null));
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
   * Leaf for param-value, registered under both context-param and init-param.
   */
  public static class ParamValueDefn extends NodeDefn {

    public static final String tagname = "param-value";

    public ParamValueDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ParamValueData data = new ParamValueData(ps.getStringAttribute("id",null));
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
   * Leaf for realm-name text under login-config.
   */
  public static class RealmNameDefn extends NodeDefn {

    public static final String tagname = "realm-name";

    public RealmNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      RealmNameData data = new RealmNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      RealmNameData data = (RealmNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for remote text under ejb-ref.
   */
  public static class RemoteDefn extends NodeDefn {

    public static final String tagname = "remote";

    public RemoteDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      RemoteData data = new RemoteData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      RemoteData data = (RemoteData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for res-auth text under resource-ref.
   */
  public static class ResAuthDefn extends NodeDefn {

    public static final String tagname = "res-auth";

    public ResAuthDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResAuthData data = new ResAuthData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ResAuthData data = (ResAuthData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for res-ref-name text.
   */
  public static class ResRefNameDefn extends NodeDefn {

    public static final String tagname = "res-ref-name";

    public ResRefNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResRefNameData data = new ResRefNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ResRefNameData data = (ResRefNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for res-type text.
   */
  public static class ResTypeDefn extends NodeDefn {

    public static final String tagname = "res-type";

    public ResTypeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ResTypeData data = new ResTypeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ResTypeData data = (ResTypeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for resource-ref with four single-valued children. Its result is appended to
   * WebAppData's resource-ref array.
   */
  public static class ResourceRefDefn extends NodeDefn {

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

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      ResourceRefData data = (ResourceRefData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("res-ref-name")) {
        data.addResRefName((ResRefNameData)childValue);
      }
      else if(childTag.equals("res-type")) {
        data.addResType((ResTypeData)childValue);
      }
      else if(childTag.equals("res-auth")) {
        data.addResAuth((ResAuthData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for role-link text under security-role-ref.
   */
  public static class RoleLinkDefn extends NodeDefn {

    public static final String tagname = "role-link";

    public RoleLinkDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      RoleLinkData data = new RoleLinkData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      RoleLinkData data = (RoleLinkData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for role-name. The same class feeds an array in auth-constraint but a single slot in
   * security-role and security-role-ref.
   */
  public static class RoleNameDefn extends NodeDefn {

    public static final String tagname = "role-name";

    public RoleNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      RoleNameData data = new RoleNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      RoleNameData data = (RoleNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for security-constraint. Two children fill single slots, and web-resource-collection
   * children are appended.
   */
  public static class SecurityConstraintDefn extends NodeDefn {

    public static final String tagname = "security-constraint";

    public SecurityConstraintDefn() {
      super(tagname);
      addChild(new AuthConstraintDefn());
      addChild(new UserDataConstraintDefn());
      addChild(new WebResourceCollectionDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SecurityConstraintData data = new SecurityConstraintData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    /**
     * The web-resource-collection branch appends; the other two branches overwrite.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      SecurityConstraintData data = (SecurityConstraintData)ps.getContext();
      if(childTag.equals("auth-constraint")) {
        data.addAuthConstraint((AuthConstraintData)childValue);
      }
      else if(childTag.equals("user-data-constraint")) {
        data.addUserDataConstraint((UserDataConstraintData)childValue);
      }
      else if(childTag.equals("web-resource-collection")) {
        data.addWebResourceCollection((WebResourceCollectionData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for security-role, holding a description and one role name.
   */
  public static class SecurityRoleDefn extends NodeDefn {

    public static final String tagname = "security-role";

    public SecurityRoleDefn() {
      super(tagname);
      addChild(new DescriptionDefn());
      addChild(new RoleNameDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SecurityRoleData data = new SecurityRoleData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      SecurityRoleData data = (SecurityRoleData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("role-name")) {
        data.addRoleName((RoleNameData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for security-role-ref. Its result is appended to the enclosing ServletData.
   */
  public static class SecurityRoleRefDefn extends NodeDefn {

    public static final String tagname = "security-role-ref";

    public SecurityRoleRefDefn() {
      super(tagname);
      addChild(new DescriptionDefn());
      addChild(new RoleNameDefn());
      addChild(new RoleLinkDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SecurityRoleRefData data = new SecurityRoleRefData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      SecurityRoleRefData data = (SecurityRoleRefData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("role-name")) {
        data.addRoleName((RoleNameData)childValue);
      }
      else if(childTag.equals("role-link")) {
        data.addRoleLink((RoleLinkData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for servlet with nine registered children. Seven fill single slots, and init-param
   * and security-role-ref accumulate.
   */
  public static class ServletDefn extends NodeDefn {

    public static final String tagname = "servlet";

    public ServletDefn() {
      super(tagname);
      addChild(new IconDefn());
      addChild(new ServletNameDefn());
      addChild(new DisplayNameDefn());
      addChild(new DescriptionDefn());
      addChild(new ServletClassDefn());
      addChild(new JspFileDefn());
      addChild(new LoadOnStartupDefn());
      addChild(new InitParamDefn());
      addChild(new SecurityRoleRefDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ServletData data = new ServletData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    /**
     * Branch order does not affect the result, because each tag goes to its own slot. Only
     * repeated single-valued tags change the outcome, where the last one wins.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      ServletData data = (ServletData)ps.getContext();
      if(childTag.equals("icon")) {
        data.addIcon((IconData)childValue);
      }
      else if(childTag.equals("servlet-name")) {
        data.addServletName((ServletNameData)childValue);
      }
      else if(childTag.equals("display-name")) {
        data.addDisplayName((DisplayNameData)childValue);
      }
      else if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("servlet-class")) {
        data.addServletClass((ServletClassData)childValue);
      }
      else if(childTag.equals("jsp-file")) {
        data.addJspFile((JspFileData)childValue);
      }
      else if(childTag.equals("load-on-startup")) {
        data.addLoadOnStartup((LoadOnStartupData)childValue);
      }
      else if(childTag.equals("init-param")) {
        data.addInitParam((InitParamData)childValue);
      }
      else if(childTag.equals("security-role-ref")) {
        data.addSecurityRoleRef((SecurityRoleRefData)childValue);
      }
    }

    /**
     * Returns the finished ServletData. WebAppDefn appends it to the servlet array.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for servlet-class text.
   */
  public static class ServletClassDefn extends NodeDefn {

    public static final String tagname = "servlet-class";

    public ServletClassDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ServletClassData data = new ServletClassData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ServletClassData data = (ServletClassData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for servlet-mapping. Its url-pattern child fills a single slot, unlike under
   * web-resource-collection.
   */
  public static class ServletMappingDefn extends NodeDefn {

    public static final String tagname = "servlet-mapping";

    public ServletMappingDefn() {
      super(tagname);
      addChild(new ServletNameDefn());
      addChild(new UrlPatternDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ServletMappingData data = new ServletMappingData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      ServletMappingData data = (ServletMappingData)ps.getContext();
      if(childTag.equals("servlet-name")) {
        data.addServletName((ServletNameData)childValue);
      }
      else if(childTag.equals("url-pattern")) {
        data.addUrlPattern((UrlPatternData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for servlet-name, registered under both servlet and servlet-mapping.
   */
  public static class ServletNameDefn extends NodeDefn {

    public static final String tagname = "servlet-name";

    public ServletNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      ServletNameData data = new ServletNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      ServletNameData data = (ServletNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for session-config, whose only registered child is session-timeout.
   */
  public static class SessionConfigDefn extends NodeDefn {

    public static final String tagname = "session-config";

    public SessionConfigDefn() {
      super(tagname);
      addChild(new SessionTimeoutDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SessionConfigData data = new SessionConfigData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      SessionConfigData data = (SessionConfigData)ps.getContext();
      if(childTag.equals("session-timeout")) {
        data.addSessionTimeout((SessionTimeoutData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for session-timeout text, stored without conversion.
   */
  public static class SessionTimeoutDefn extends NodeDefn {

    public static final String tagname = "session-timeout";

    public SessionTimeoutDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SessionTimeoutData data = new SessionTimeoutData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      SessionTimeoutData data = (SessionTimeoutData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for small-icon text.
   */
  public static class SmallIconDefn extends NodeDefn {

    public static final String tagname = "small-icon";

    public SmallIconDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      SmallIconData data = new SmallIconData(ps.getStringAttribute("id",null));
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
   * Container for taglib, pairing a URI with a location.
   */
  public static class TaglibDefn extends NodeDefn {

    public static final String tagname = "taglib";

    public TaglibDefn() {
      super(tagname);
      addChild(new TaglibUriDefn());
      addChild(new TaglibLocationDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      TaglibData data = new TaglibData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      TaglibData data = (TaglibData)ps.getContext();
      if(childTag.equals("taglib-uri")) {
        data.addTaglibUri((TaglibUriData)childValue);
      }
      else if(childTag.equals("taglib-location")) {
        data.addTaglibLocation((TaglibLocationData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for taglib-location text.
   */
  public static class TaglibLocationDefn extends NodeDefn {

    public static final String tagname = "taglib-location";

    public TaglibLocationDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      TaglibLocationData data = new TaglibLocationData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      TaglibLocationData data = (TaglibLocationData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for taglib-uri text.
   */
  public static class TaglibUriDefn extends NodeDefn {

    public static final String tagname = "taglib-uri";

    public TaglibUriDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      TaglibUriData data = new TaglibUriData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      TaglibUriData data = (TaglibUriData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for transport-guarantee text under user-data-constraint.
   */
  public static class TransportGuaranteeDefn extends NodeDefn {

    public static final String tagname = "transport-guarantee";

    public TransportGuaranteeDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      TransportGuaranteeData data = new TransportGuaranteeData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      TransportGuaranteeData data = (TransportGuaranteeData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for url-pattern, registered under servlet-mapping and web-resource-collection. Each
   * parent decides whether to overwrite or append.
   */
  public static class UrlPatternDefn extends NodeDefn {

    public static final String tagname = "url-pattern";

    public UrlPatternDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      UrlPatternData data = new UrlPatternData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      UrlPatternData data = (UrlPatternData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for user-data-constraint, holding a description and a transport guarantee.
   */
  public static class UserDataConstraintDefn extends NodeDefn {

    public static final String tagname = "user-data-constraint";

    public UserDataConstraintDefn() {
      super(tagname);
      addChild(new DescriptionDefn());
      addChild(new TransportGuaranteeDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      UserDataConstraintData data = new UserDataConstraintData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      UserDataConstraintData data = (UserDataConstraintData)ps.getContext();
      if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("transport-guarantee")) {
        data.addTransportGuarantee((TransportGuaranteeData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Definition for the document element, listing the eighteen child kinds that WebAppData has
   * fields for. Adding a child kind needs three matching changes: an addChild call here, a branch
   * in processChildCompletion, and a field with an add method in WebAppData.
   */
  public static class WebAppDefn extends NodeDefn {

    public static final String tagname = "web-app";

    public WebAppDefn() {
      super(tagname);
      addChild(new IconDefn());
      addChild(new DisplayNameDefn());
      addChild(new DescriptionDefn());
      addChild(new DistributableDefn());
      addChild(new SessionConfigDefn());
      addChild(new WelcomeFileListDefn());
      addChild(new LoginConfigDefn());
      addChild(new ContextParamDefn());
      addChild(new ServletDefn());
      addChild(new ServletMappingDefn());
      addChild(new MimeMappingDefn());
      addChild(new ErrorPageDefn());
      addChild(new TaglibDefn());
      addChild(new ResourceRefDefn());
      addChild(new SecurityConstraintDefn());
      addChild(new SecurityRoleDefn());
      addChild(new EnvEntryDefn());
      addChild(new EjbRefDefn());
    }

    /**
     * The WebAppData created here stays the context for the whole document. Every top-level child
     * is attached to it as it completes.
     */
    public void processAttributes(ParseState ps) throws SAXException {
      WebAppData data = new WebAppData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    /**
     * Eighteen branches, one per registered child. Seven overwrite single slots, and the eleven
     * repeating kinds append in document order.
     */
    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      WebAppData data = (WebAppData)ps.getContext();
      if(childTag.equals("icon")) {
        data.addIcon((IconData)childValue);
      }
      else if(childTag.equals("display-name")) {
        data.addDisplayName((DisplayNameData)childValue);
      }
      else if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("distributable")) {
        data.addDistributable((DistributableData)childValue);
      }
      else if(childTag.equals("session-config")) {
        data.addSessionConfig((SessionConfigData)childValue);
      }
      else if(childTag.equals("welcome-file-list")) {
        data.addWelcomeFileList((WelcomeFileListData)childValue);
      }
      else if(childTag.equals("login-config")) {
        data.addLoginConfig((LoginConfigData)childValue);
      }
      else if(childTag.equals("context-param")) {
        data.addContextParam((ContextParamData)childValue);
      }
      else if(childTag.equals("servlet")) {
        data.addServlet((ServletData)childValue);
      }
      else if(childTag.equals("servlet-mapping")) {
        data.addServletMapping((ServletMappingData)childValue);
      }
      else if(childTag.equals("mime-mapping")) {
        data.addMimeMapping((MimeMappingData)childValue);
      }
      else if(childTag.equals("error-page")) {
        data.addErrorPage((ErrorPageData)childValue);
      }
      else if(childTag.equals("taglib")) {
        data.addTaglib((TaglibData)childValue);
      }
      else if(childTag.equals("resource-ref")) {
        data.addResourceRef((ResourceRefData)childValue);
      }
      else if(childTag.equals("security-constraint")) {
        data.addSecurityConstraint((SecurityConstraintData)childValue);
      }
      else if(childTag.equals("security-role")) {
        data.addSecurityRole((SecurityRoleData)childValue);
      }
      else if(childTag.equals("env-entry")) {
        data.addEnvEntry((EnvEntryData)childValue);
      }
      else if(childTag.equals("ejb-ref")) {
        data.addEjbRef((EjbRefData)childValue);
      }
    }

    /**
     * The returned WebAppData reaches _TopNodeDefn, which puts it into the caller's result map.
     */
    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Container for web-resource-collection. Name and description are single slots, while
   * url-pattern and http-method entries are appended.
   */
  public static class WebResourceCollectionDefn extends NodeDefn {

    public static final String tagname = "web-resource-collection";

    public WebResourceCollectionDefn() {
      super(tagname);
      addChild(new WebResourceNameDefn());
      addChild(new DescriptionDefn());
      addChild(new UrlPatternDefn());
      addChild(new HttpMethodDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      WebResourceCollectionData data = new WebResourceCollectionData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      WebResourceCollectionData data = (WebResourceCollectionData)ps.getContext();
      if(childTag.equals("web-resource-name")) {
        data.addWebResourceName((WebResourceNameData)childValue);
      }
      else if(childTag.equals("description")) {
        data.addDescription((DescriptionData)childValue);
      }
      else if(childTag.equals("url-pattern")) {
        data.addUrlPattern((UrlPatternData)childValue);
      }
      else if(childTag.equals("http-method")) {
        data.addHttpMethod((HttpMethodData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }

  /**
   * Leaf for web-resource-name text.
   */
  public static class WebResourceNameDefn extends NodeDefn {

    public static final String tagname = "web-resource-name";

    public WebResourceNameDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      WebResourceNameData data = new WebResourceNameData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      WebResourceNameData data = (WebResourceNameData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Leaf for welcome-file text. Each one is appended to the enclosing welcome-file-list.
   */
  public static class WelcomeFileDefn extends NodeDefn {

    public static final String tagname = "welcome-file";

    public WelcomeFileDefn() {
      super(tagname);
    }

    public void processAttributes(ParseState ps) throws SAXException {
      WelcomeFileData data = new WelcomeFileData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public Object processEnd(ParseState ps) {
      WelcomeFileData data = (WelcomeFileData)ps.getContext();
      data.setPCDATA(ps.getCharacters());
      return ps.getContext();
    }

    public boolean allowPCDATA() {
      return true;
    }
  }

  /**
   * Container for welcome-file-list with a single repeating child kind.
   */
  public static class WelcomeFileListDefn extends NodeDefn {

    public static final String tagname = "welcome-file-list";

    public WelcomeFileListDefn() {
      super(tagname);
      addChild(new WelcomeFileDefn());
    }

    public void processAttributes(ParseState ps) throws SAXException {
      WelcomeFileListData data = new WelcomeFileListData(ps.getStringAttribute("id",null));
      ps.setContext(data);
    }

    public void processChildCompletion(ParseState ps,String childTag,Object childValue) throws SAXException {
      WelcomeFileListData data = (WelcomeFileListData)ps.getContext();
      if(childTag.equals("welcome-file")) {
        data.addWelcomeFile((WelcomeFileData)childValue);
      }
    }

    public Object processEnd(ParseState ps) {
      return ps.getContext();
    }
  }
}
