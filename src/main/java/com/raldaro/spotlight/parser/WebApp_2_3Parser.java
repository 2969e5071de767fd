/*
 * Reads a web-app XML descriptor and turns it into a tree of plain holder objects. Each element
 * kind has a pair of classes. A ...Defn node definition is driven by StaticParseTree: it creates
 * its holder when the element opens, attaches each finished child by tag name, and returns the
 * holder when the element closes. A ...Data holder keeps the element's id attribute and either its
 * text or its child holders. The definitions form one static tree under _TopNodeDefn, shared by
 * every parser instance. Each parse call hands StaticParseTree a fresh map, and the root puts the
 * finished web-app holder into it under its tag.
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
 * Implements DescriptorParser. Each instance owns one StaticParseTree built over the shared
 * definition tree, and that same tree object serves every parse call made on the instance.
 */
public class WebApp_2_3Parser implements DescriptorParser {
	/**
	 * Built once per instance in the constructor and reused by both parse overloads.
	 */
	private StaticParseTree parseTree;
	/**
	 * Static, so the whole definition tree under _TopNodeDefn is built once, when the class
	 * initialises. Every instance's parse tree walks these same definition objects. The
	 * definitions here hold no per-document fields; the state of each element lives in ParseState
	 * contexts.
	 */
	private static NodeDefn parseTreeRoot = new _TopNodeDefn();

	/**
	 * Default constructor. Creates a parse tree over the shared root node
	 * definition.
	 */
	public WebApp_2_3Parser() throws SAXException {
		// The constructor's only call is this one, so any SAXException it declares comes from
		// setting up the StaticParseTree.
		parseTree = new StaticParseTree(parseTreeRoot);
	}

	/**
	 * Parses a deployment descriptor.
	 * 
	 * @param in
	 *            : The deployment descriptor file is input as an inputstream.
	 * @return Returns map containing the key-value pairs of the deployment file
	 * @exception SAXException
	 * @exception IOException
	 */
	public Map parse(InputStream in) throws SAXException, IOException {
		// Initial capacity 1, because under the shown root definition the web-app element is the
		// only direct child, so one entry is expected; the HashMap grows if more arrive.
		Map result = new HashMap(1);
		// The map is where results land. _TopNodeDefn.processChildCompletion reads it back through
		// ParseState.getGlobalContext and puts the top-level tag and its holder into it, so a
		// web-app document leaves the key "web-app" mapped to a WebAppData. If parsing throws, the
		// exception propagates and no map is returned.
		parseTree.parse(in, result);
		return result;
	}

	/**
	 * Parses a deployment descriptor.
	 * 
	 * @param in
	 *            : The deployment descriptor file is input as a reader.
	 * @return Returns map containing the key-value pairs of the deployment file
	 * @exception SAXException
	 * @exception IOException
	 */
	public Map parse(Reader in) throws SAXException, IOException {
		Map result = new HashMap(1);
		// Same flow as the InputStream overload: a fresh one-slot map per call, filled by the root
		// definition. Only the source type differs.
		parseTree.parse(in, result);
		return result;
	}

	/**
	 * Holder for an auth-constraint element: an optional description plus any number of role-name
	 * entries, kept in the order they are added.
	 */
	public static class AuthConstraintData {
		/**
		 * Value of the element's id attribute, or null when the attribute is absent, because every
		 * Defn asks for it with a null default. All holders below keep their id the same way.
		 */
		private String id;

		/**
		 * Private, yet callable from the Defn classes, because all of them are nested in the same
		 * top-level class. Code outside WebApp_2_3Parser therefore cannot create any of these
		 * holders.
		 */
		private AuthConstraintData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		/**
		 * Single-valued: if a second description is added, it replaces the first.
		 */
		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private RoleNameData[] roleName;

		/**
		 * Never returns null. With no role-name added, it hands back a new empty array; otherwise
		 * it returns the stored array itself, not a copy, so changes a caller makes to its
		 * elements show up in this holder.
		 */
		public RoleNameData[] getRoleNameArray() {
			if (roleName == null)
				return new RoleNameData[0];
			else
				return roleName;
		}

		/**
		 * Package-private like every add and set method here, so only code in this package can
		 * fill a holder. AuthConstraintDefn.processChildCompletion calls it for a finished
		 * description child.
		 */
		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		/**
		 * Grows the array by exactly one per call. With two names stored, count is 2: a length-3
		 * array is made, indexes 0 and 1 are copied, and the new name lands at index 2. The old
		 * array is then dropped, so an array obtained earlier from getRoleNameArray does not see
		 * later additions.
		 */
		void addRoleName(RoleNameData _roleName) {
			if (roleName == null) {
				// The first addition creates a one-element array, so the field goes from null
				// straight to length 1 and is never an empty array.
				roleName = new RoleNameData[] { _roleName };
			} else {
				int count = roleName.length;
				RoleNameData[] na = new RoleNameData[count + 1];
				System.arraycopy(roleName, 0, na, 0, count);
				na[count] = _roleName;
				this.roleName = na;
			}
		}

	}

	/**
	 * Leaf holder for auth-method: the id plus the element's character data.
	 */
	public static class AuthMethodData {
		private String id;

		private AuthMethodData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		/**
		 * Null until AuthMethodDefn.processEnd stores ps.getCharacters(). The same applies to the
		 * pcdata field of every leaf holder below.
		 */
		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for one context-param: name, value and an optional description. Each slot is
	 * single-valued, so a repeated child replaces the earlier one, and a missing child leaves its
	 * slot null.
	 */
	public static class ContextParamData {
		private String id;

		private ContextParamData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ParamNameData paramName;

		public ParamNameData getParamName() {
			return paramName;
		}

		private ParamValueData paramValue;

		public ParamValueData getParamValue() {
			return paramValue;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		/**
		 * Called from ContextParamDefn.processChildCompletion when a param-name child has closed.
		 * The matching branches there fill the value and description slots.
		 */
		void addParamName(ParamNameData _paramName) {
			this.paramName = _paramName;
		}

		void addParamValue(ParamValueData _paramValue) {
			this.paramValue = _paramValue;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

	}

	/**
	 * Leaf holder for description text. Sixteen parent definitions create their own
	 * DescriptionDefn, and each description element yields its own instance of this class.
	 */
	public static class DescriptionData {
		private String id;

		private DescriptionData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for display-name text. It is attached to filter, security-constraint, servlet
	 * and web-app holders, in each case as a single slot.
	 */
	public static class DisplayNameData {
		private String id;

		private DisplayNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Marker holder that keeps only the id, since the distributable element carries neither text
	 * nor children here. Whether WebAppData's slot is null or set is the only information it
	 * gives.
	 */
	public static class DistributableData {
		private String id;

		private DistributableData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	/**
	 * Leaf holder for ejb-link text. Both ejb-ref and ejb-local-ref holders have a slot for it.
	 */
	public static class EjbLinkData {
		private String id;

		private EjbLinkData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for ejb-local-ref with six single-valued slots. Each slot is overwritten by a
	 * repeated child of the same tag and stays null when that child is missing.
	 */
	public static class EjbLocalRefData {
		private String id;

		private EjbLocalRefData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private EjbRefNameData ejbRefName;

		public EjbRefNameData getEjbRefName() {
			return ejbRefName;
		}

		private EjbRefTypeData ejbRefType;

		public EjbRefTypeData getEjbRefType() {
			return ejbRefType;
		}

		/**
		 * The local-home and local slots take the place of home and remote in EjbRefData; the two
		 * holders are otherwise alike.
		 */
		private LocalHomeData localHome;

		public LocalHomeData getLocalHome() {
			return localHome;
		}

		private LocalData local;

		public LocalData getLocal() {
			return local;
		}

		private EjbLinkData ejbLink;

		public EjbLinkData getEjbLink() {
			return ejbLink;
		}

		/**
		 * Called by EjbLocalRefDefn.processChildCompletion; it is the first branch of that
		 * method's if-else chain.
		 */
		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addEjbRefName(EjbRefNameData _ejbRefName) {
			this.ejbRefName = _ejbRefName;
		}

		void addEjbRefType(EjbRefTypeData _ejbRefType) {
			this.ejbRefType = _ejbRefType;
		}

		void addLocalHome(LocalHomeData _localHome) {
			this.localHome = _localHome;
		}

		void addLocal(LocalData _local) {
			this.local = _local;
		}

		void addEjbLink(EjbLinkData _ejbLink) {
			this.ejbLink = _ejbLink;
		}

	}

	/**
	 * Holder for ejb-ref. It has the same shape as EjbLocalRefData, but with home and remote slots
	 * in place of local-home and local.
	 */
	public static class EjbRefData {
		private String id;

		private EjbRefData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private EjbRefNameData ejbRefName;

		public EjbRefNameData getEjbRefName() {
			return ejbRefName;
		}

		private EjbRefTypeData ejbRefType;

		public EjbRefTypeData getEjbRefType() {
			return ejbRefType;
		}

		private HomeData home;

		public HomeData getHome() {
			return home;
		}

		private RemoteData remote;

		public RemoteData getRemote() {
			return remote;
		}

		private EjbLinkData ejbLink;

		public EjbLinkData getEjbLink() {
			return ejbLink;
		}

		/**
		 * Each add method here plainly assigns the slot, so the last child of a given tag wins.
		 */
		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addEjbRefName(EjbRefNameData _ejbRefName) {
			this.ejbRefName = _ejbRefName;
		}

		void addEjbRefType(EjbRefTypeData _ejbRefType) {
			this.ejbRefType = _ejbRefType;
		}

		void addHome(HomeData _home) {
			this.home = _home;
		}

		void addRemote(RemoteData _remote) {
			this.remote = _remote;
		}

		void addEjbLink(EjbLinkData _ejbLink) {
			this.ejbLink = _ejbLink;
		}

	}

	/**
	 * Leaf holder for ejb-ref-name text. One instance is made per element, whichever of the two
	 * ref holders it ends up in.
	 */
	public static class EjbRefNameData {
		private String id;

		private EjbRefNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for ejb-ref-type text, stored exactly as ps.getCharacters() returned it. Nothing
	 * here checks the value against a set of allowed words.
	 */
	public static class EjbRefTypeData {
		private String id;

		private EjbRefTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for env-entry: description, name, value and type, each keeping the last child of its
	 * tag.
	 */
	public static class EnvEntryData {
		private String id;

		private EnvEntryData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private EnvEntryNameData envEntryName;

		public EnvEntryNameData getEnvEntryName() {
			return envEntryName;
		}

		private EnvEntryValueData envEntryValue;

		/**
		 * Value and type are both kept as text. Nothing in this class converts the value according
		 * to the named type.
		 */
		public EnvEntryValueData getEnvEntryValue() {
			return envEntryValue;
		}

		private EnvEntryTypeData envEntryType;

		public EnvEntryTypeData getEnvEntryType() {
			return envEntryType;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addEnvEntryName(EnvEntryNameData _envEntryName) {
			this.envEntryName = _envEntryName;
		}

		void addEnvEntryValue(EnvEntryValueData _envEntryValue) {
			this.envEntryValue = _envEntryValue;
		}

		void addEnvEntryType(EnvEntryTypeData _envEntryType) {
			this.envEntryType = _envEntryType;
		}

	}

	/**
	 * Leaf holder for env-entry-name text, filled when the element closes.
	 */
	public static class EnvEntryNameData {
		private String id;

		private EnvEntryNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for env-entry-type text. It is kept as a string and not resolved to any class.
	 */
	public static class EnvEntryTypeData {
		private String id;

		private EnvEntryTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for env-entry-value text. If the element has no text, this holds whatever
	 * ps.getCharacters() gives for that case.
	 */
	public static class EnvEntryValueData {
		private String id;

		private EnvEntryValueData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for error-code. The code stays a string, so 404 is stored as "404" and any
	 * comparison on it is textual.
	 */
	public static class ErrorCodeData {
		private String id;

		private ErrorCodeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for error-page. error-code and exception-type are separate slots; the code neither
	 * stops both from being set nor requires either one.
	 */
	public static class ErrorPageData {
		private String id;

		private ErrorPageData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ErrorCodeData errorCode;

		public ErrorCodeData getErrorCode() {
			return errorCode;
		}

		private ExceptionTypeData exceptionType;

		public ExceptionTypeData getExceptionType() {
			return exceptionType;
		}

		private LocationData location;

		public LocationData getLocation() {
			return location;
		}

		/**
		 * Called from ErrorPageDefn.processChildCompletion. A second error-code inside the same
		 * error-page replaces this one.
		 */
		void addErrorCode(ErrorCodeData _errorCode) {
			this.errorCode = _errorCode;
		}

		void addExceptionType(ExceptionTypeData _exceptionType) {
			this.exceptionType = _exceptionType;
		}

		void addLocation(LocationData _location) {
			this.location = _location;
		}

	}

	/**
	 * Leaf holder for exception-type text. It is kept as a plain string and no class lookup
	 * happens.
	 */
	public static class ExceptionTypeData {
		private String id;

		private ExceptionTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for the extension text of a mime-mapping.
	 */
	public static class ExtensionData {
		private String id;

		private ExtensionData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for a filter: five single slots, plus init-param entries that accumulate in an array.
	 */
	public static class FilterData {
		private String id;

		private FilterData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private IconData icon;

		public IconData getIcon() {
			return icon;
		}

		private FilterNameData filterName;

		public FilterNameData getFilterName() {
			return filterName;
		}

		private DisplayNameData displayName;

		public DisplayNameData getDisplayName() {
			return displayName;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private FilterClassData filterClass;

		public FilterClassData getFilterClass() {
			return filterClass;
		}

		/**
		 * Null until the first init-param arrives. Readers go through getInitParamArray, which
		 * turns null into an empty array.
		 */
		private InitParamData[] initParam;

		/**
		 * The empty array is newly made on each call while none are stored, so two calls can
		 * return different, equally empty, arrays.
		 */
		public InitParamData[] getInitParamArray() {
			if (initParam == null)
				return new InitParamData[0];
			else
				return initParam;
		}

		void addIcon(IconData _icon) {
			this.icon = _icon;
		}

		void addFilterName(FilterNameData _filterName) {
			this.filterName = _filterName;
		}

		void addDisplayName(DisplayNameData _displayName) {
			this.displayName = _displayName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addFilterClass(FilterClassData _filterClass) {
			this.filterClass = _filterClass;
		}

		/**
		 * Same append-by-copy scheme as AuthConstraintData.addRoleName: n calls leave an array of
		 * length n in call order.
		 */
		void addInitParam(InitParamData _initParam) {
			if (initParam == null) {
				initParam = new InitParamData[] { _initParam };
			} else {
				int count = initParam.length;
				InitParamData[] na = new InitParamData[count + 1];
				System.arraycopy(initParam, 0, na, 0, count);
				na[count] = _initParam;
				this.initParam = na;
			}
		}

	}

	/**
	 * Leaf holder for filter-class text. The class is named only; nothing is loaded here.
	 */
	public static class FilterClassData {
		private String id;

		private FilterClassData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for filter-mapping. url-pattern and servlet-name are single slots, so when a mapping
	 * lists several url-pattern elements only the last one is kept.
	 */
	public static class FilterMappingData {
		private String id;

		private FilterMappingData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private FilterNameData filterName;

		public FilterNameData getFilterName() {
			return filterName;
		}

		private UrlPatternData urlPattern;

		public UrlPatternData getUrlPattern() {
			return urlPattern;
		}

		private ServletNameData servletName;

		public ServletNameData getServletName() {
			return servletName;
		}

		void addFilterName(FilterNameData _filterName) {
			this.filterName = _filterName;
		}

		/**
		 * Assigns rather than appends, unlike WebResourceCollectionData.addUrlPattern, which
		 * collects every pattern.
		 */
		void addUrlPattern(UrlPatternData _urlPattern) {
			this.urlPattern = _urlPattern;
		}

		void addServletName(ServletNameData _servletName) {
			this.servletName = _servletName;
		}

	}

	/**
	 * Leaf holder for filter-name. It is made under both filter and filter-mapping elements; the
	 * two are tied only by equal text, and no matching between them happens in this class.
	 */
	public static class FilterNameData {
		private String id;

		private FilterNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for form-error-page text inside form-login-config.
	 */
	public static class FormErrorPageData {
		private String id;

		private FormErrorPageData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for form-login-config, with one login-page slot and one error-page slot. Either may
	 * be null.
	 */
	public static class FormLoginConfigData {
		private String id;

		private FormLoginConfigData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private FormLoginPageData formLoginPage;

		public FormLoginPageData getFormLoginPage() {
			return formLoginPage;
		}

		private FormErrorPageData formErrorPage;

		public FormErrorPageData getFormErrorPage() {
			return formErrorPage;
		}

		void addFormLoginPage(FormLoginPageData _formLoginPage) {
			this.formLoginPage = _formLoginPage;
		}

		void addFormErrorPage(FormErrorPageData _formErrorPage) {
			this.formErrorPage = _formErrorPage;
		}

	}

	/**
	 * Leaf holder for form-login-page text inside form-login-config.
	 */
	public static class FormLoginPageData {
		private String id;

		private FormLoginPageData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for home text, used only by EjbRefData.
	 */
	public static class HomeData {
		private String id;

		private HomeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for http-method text, collected into WebResourceCollectionData's array in the
	 * order the elements close.
	 */
	public static class HttpMethodData {
		private String id;

		private HttpMethodData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for icon with optional small-icon and large-icon leaves. Either slot may stay null.
	 */
	public static class IconData {
		private String id;

		private IconData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private SmallIconData smallIcon;

		public SmallIconData getSmallIcon() {
			return smallIcon;
		}

		private LargeIconData largeIcon;

		public LargeIconData getLargeIcon() {
			return largeIcon;
		}

		void addSmallIcon(SmallIconData _smallIcon) {
			this.smallIcon = _smallIcon;
		}

		void addLargeIcon(LargeIconData _largeIcon) {
			this.largeIcon = _largeIcon;
		}

	}

	/**
	 * Same three slots as ContextParamData, but reached through filter or servlet holders rather
	 * than web-app.
	 */
	public static class InitParamData {
		private String id;

		private InitParamData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ParamNameData paramName;

		public ParamNameData getParamName() {
			return paramName;
		}

		private ParamValueData paramValue;

		public ParamValueData getParamValue() {
			return paramValue;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		/**
		 * Called by InitParamDefn.processChildCompletion; a repeated param-name inside one
		 * init-param replaces the earlier one.
		 */
		void addParamName(ParamNameData _paramName) {
			this.paramName = _paramName;
		}

		void addParamValue(ParamValueData _paramValue) {
			this.paramValue = _paramValue;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

	}

	/**
	 * Leaf holder for jsp-file. ServletData keeps it beside servlet-class, and neither excludes
	 * the other.
	 */
	public static class JspFileData {
		private String id;

		private JspFileData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for large-icon text inside icon.
	 */
	public static class LargeIconData {
		private String id;

		private LargeIconData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for listener with a single listener-class slot, which stays null if the child is
	 * missing.
	 */
	public static class ListenerData {
		private String id;

		private ListenerData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ListenerClassData listenerClass;

		public ListenerClassData getListenerClass() {
			return listenerClass;
		}

		void addListenerClass(ListenerClassData _listenerClass) {
			this.listenerClass = _listenerClass;
		}

	}

	/**
	 * Leaf holder for listener-class text. The class is named only and not loaded.
	 */
	public static class ListenerClassData {
		private String id;

		private ListenerClassData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for load-on-startup. The text is not parsed, so a value such as 1 stays the
	 * string "1".
	 */
	public static class LoadOnStartupData {
		private String id;

		private LoadOnStartupData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for local text, used only by EjbLocalRefData.
	 */
	public static class LocalData {
		private String id;

		private LocalData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for local-home text, used only by EjbLocalRefData.
	 */
	public static class LocalHomeData {
		private String id;

		private LocalHomeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for the location text of an error-page.
	 */
	public static class LocationData {
		private String id;

		private LocationData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for login-config: auth method, realm name and a nested form-login-config. Each slot
	 * may be null.
	 */
	public static class LoginConfigData {
		private String id;

		private LoginConfigData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private AuthMethodData authMethod;

		public AuthMethodData getAuthMethod() {
			return authMethod;
		}

		private RealmNameData realmName;

		public RealmNameData getRealmName() {
			return realmName;
		}

		private FormLoginConfigData formLoginConfig;

		public FormLoginConfigData getFormLoginConfig() {
			return formLoginConfig;
		}

		void addAuthMethod(AuthMethodData _authMethod) {
			this.authMethod = _authMethod;
		}

		void addRealmName(RealmNameData _realmName) {
			this.realmName = _realmName;
		}

		void addFormLoginConfig(FormLoginConfigData _formLoginConfig) {
			this.formLoginConfig = _formLoginConfig;
		}

	}

	/**
	 * Pairs one extension with one mime-type. A repeated child replaces the earlier one, so a
	 * mapping always holds at most one of each.
	 */
	public static class MimeMappingData {
		private String id;

		private MimeMappingData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ExtensionData extension;

		public ExtensionData getExtension() {
			return extension;
		}

		private MimeTypeData mimeType;

		public MimeTypeData getMimeType() {
			return mimeType;
		}

		void addExtension(ExtensionData _extension) {
			this.extension = _extension;
		}

		void addMimeType(MimeTypeData _mimeType) {
			this.mimeType = _mimeType;
		}

	}

	/**
	 * Leaf holder for mime-type text inside mime-mapping.
	 */
	public static class MimeTypeData {
		private String id;

		private MimeTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for param-name text, used by both context-param and init-param.
	 */
	public static class ParamNameData {
		private String id;

		private ParamNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for param-value text, used by both context-param and init-param.
	 */
	public static class ParamValueData {
		private String id;

		private ParamValueData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for realm-name text inside login-config.
	 */
	public static class RealmNameData {
		private String id;

		private RealmNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for remote text, used only by EjbRefData.
	 */
	public static class RemoteData {
		private String id;

		private RemoteData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for res-auth text inside resource-ref, stored unchecked.
	 */
	public static class ResAuthData {
		private String id;

		private ResAuthData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for res-ref-name text inside resource-ref.
	 */
	public static class ResRefNameData {
		private String id;

		private ResRefNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for res-sharing-scope text inside resource-ref. When the element is absent, the
	 * slot in ResourceRefData stays null.
	 */
	public static class ResSharingScopeData {
		private String id;

		private ResSharingScopeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for res-type text inside resource-ref.
	 */
	public static class ResTypeData {
		private String id;

		private ResTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for resource-env-ref: description, name and type, each single-valued.
	 */
	public static class ResourceEnvRefData {
		private String id;

		private ResourceEnvRefData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private ResourceEnvRefNameData resourceEnvRefName;

		public ResourceEnvRefNameData getResourceEnvRefName() {
			return resourceEnvRefName;
		}

		private ResourceEnvRefTypeData resourceEnvRefType;

		public ResourceEnvRefTypeData getResourceEnvRefType() {
			return resourceEnvRefType;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addResourceEnvRefName(ResourceEnvRefNameData _resourceEnvRefName) {
			this.resourceEnvRefName = _resourceEnvRefName;
		}

		void addResourceEnvRefType(ResourceEnvRefTypeData _resourceEnvRefType) {
			this.resourceEnvRefType = _resourceEnvRefType;
		}

	}

	/**
	 * Leaf holder for resource-env-ref-name text.
	 */
	public static class ResourceEnvRefNameData {
		private String id;

		private ResourceEnvRefNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for resource-env-ref-type text.
	 */
	public static class ResourceEnvRefTypeData {
		private String id;

		private ResourceEnvRefTypeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for resource-ref with five single slots: description, name, type, auth and sharing
	 * scope.
	 */
	public static class ResourceRefData {
		private String id;

		private ResourceRefData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private ResRefNameData resRefName;

		public ResRefNameData getResRefName() {
			return resRefName;
		}

		private ResTypeData resType;

		public ResTypeData getResType() {
			return resType;
		}

		private ResAuthData resAuth;

		public ResAuthData getResAuth() {
			return resAuth;
		}

		private ResSharingScopeData resSharingScope;

		public ResSharingScopeData getResSharingScope() {
			return resSharingScope;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addResRefName(ResRefNameData _resRefName) {
			this.resRefName = _resRefName;
		}

		void addResType(ResTypeData _resType) {
			this.resType = _resType;
		}

		void addResAuth(ResAuthData _resAuth) {
			this.resAuth = _resAuth;
		}

		void addResSharingScope(ResSharingScopeData _resSharingScope) {
			this.resSharingScope = _resSharingScope;
		}

	}

	/**
	 * Leaf holder for role-link text. Only SecurityRoleRefData has a slot for it.
	 */
	public static class RoleLinkData {
		private String id;

		private RoleLinkData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for role-name. It is an array entry in AuthConstraintData but a single slot in
	 * RunAsData, SecurityRoleData and SecurityRoleRefData.
	 */
	public static class RoleNameData {
		private String id;

		private RoleNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for run-as: an optional description and a single role-name.
	 */
	public static class RunAsData {
		private String id;

		private RunAsData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private RoleNameData roleName;

		public RoleNameData getRoleName() {
			return roleName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addRoleName(RoleNameData _roleName) {
			this.roleName = _roleName;
		}

	}

	/**
	 * Holder for security-constraint: three single slots, plus web-resource-collection entries
	 * that accumulate.
	 */
	public static class SecurityConstraintData {
		private String id;

		private SecurityConstraintData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DisplayNameData displayName;

		public DisplayNameData getDisplayName() {
			return displayName;
		}

		private AuthConstraintData authConstraint;

		public AuthConstraintData getAuthConstraint() {
			return authConstraint;
		}

		private UserDataConstraintData userDataConstraint;

		public UserDataConstraintData getUserDataConstraint() {
			return userDataConstraint;
		}

		/**
		 * Null until the first collection is added. getWebResourceCollectionArray hides that null
		 * behind an empty array.
		 */
		private WebResourceCollectionData[] webResourceCollection;

		public WebResourceCollectionData[] getWebResourceCollectionArray() {
			if (webResourceCollection == null)
				return new WebResourceCollectionData[0];
			else
				return webResourceCollection;
		}

		void addDisplayName(DisplayNameData _displayName) {
			this.displayName = _displayName;
		}

		void addAuthConstraint(AuthConstraintData _authConstraint) {
			this.authConstraint = _authConstraint;
		}

		void addUserDataConstraint(UserDataConstraintData _userDataConstraint) {
			this.userDataConstraint = _userDataConstraint;
		}

		/**
		 * Same append-by-copy growth as the other array fields. The third collection, for example,
		 * gives a length-3 array with the new entry at index 2.
		 */
		void addWebResourceCollection(
				WebResourceCollectionData _webResourceCollection) {
			if (webResourceCollection == null) {
				webResourceCollection = new WebResourceCollectionData[] { _webResourceCollection };
			} else {
				int count = webResourceCollection.length;
				WebResourceCollectionData[] na = new WebResourceCollectionData[count + 1];
				System.arraycopy(webResourceCollection, 0, na, 0, count);
				na[count] = _webResourceCollection;
				this.webResourceCollection = na;
			}
		}

	}

	/**
	 * Holder for security-role: an optional description and one role-name.
	 */
	public static class SecurityRoleData {
		private String id;

		private SecurityRoleData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private RoleNameData roleName;

		public RoleNameData getRoleName() {
			return roleName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addRoleName(RoleNameData _roleName) {
			this.roleName = _roleName;
		}

	}

	/**
	 * Holder for security-role-ref: description, role-name and role-link, each single-valued.
	 */
	public static class SecurityRoleRefData {
		private String id;

		private SecurityRoleRefData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private RoleNameData roleName;

		public RoleNameData getRoleName() {
			return roleName;
		}

		private RoleLinkData roleLink;

		public RoleLinkData getRoleLink() {
			return roleLink;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addRoleName(RoleNameData _roleName) {
			this.roleName = _roleName;
		}

		void addRoleLink(RoleLinkData _roleLink) {
			this.roleLink = _roleLink;
		}

	}

	/**
	 * Holder for a servlet: eight single slots, plus two growing arrays for init-param and
	 * security-role-ref.
	 */
	public static class ServletData {
		private String id;

		private ServletData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private IconData icon;

		public IconData getIcon() {
			return icon;
		}

		private ServletNameData servletName;

		public ServletNameData getServletName() {
			return servletName;
		}

		private DisplayNameData displayName;

		public DisplayNameData getDisplayName() {
			return displayName;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private ServletClassData servletClass;

		public ServletClassData getServletClass() {
			return servletClass;
		}

		private JspFileData jspFile;

		public JspFileData getJspFile() {
			return jspFile;
		}

		private LoadOnStartupData loadOnStartup;

		public LoadOnStartupData getLoadOnStartup() {
			return loadOnStartup;
		}

		private RunAsData runAs;

		public RunAsData getRunAs() {
			return runAs;
		}

		/**
		 * Each servlet gets its own init-param array, separate from any filter's, because holders
		 * are made per element.
		 */
		private InitParamData[] initParam;

		public InitParamData[] getInitParamArray() {
			if (initParam == null)
				return new InitParamData[0];
			else
				return initParam;
		}

		private SecurityRoleRefData[] securityRoleRef;

		public SecurityRoleRefData[] getSecurityRoleRefArray() {
			if (securityRoleRef == null)
				return new SecurityRoleRefData[0];
			else
				return securityRoleRef;
		}

		void addIcon(IconData _icon) {
			this.icon = _icon;
		}

		void addServletName(ServletNameData _servletName) {
			this.servletName = _servletName;
		}

		void addDisplayName(DisplayNameData _displayName) {
			this.displayName = _displayName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addServletClass(ServletClassData _servletClass) {
			this.servletClass = _servletClass;
		}

		void addJspFile(JspFileData _jspFile) {
			this.jspFile = _jspFile;
		}

		void addLoadOnStartup(LoadOnStartupData _loadOnStartup) {
			this.loadOnStartup = _loadOnStartup;
		}

		void addRunAs(RunAsData _runAs) {
			this.runAs = _runAs;
		}

		/**
		 * Appends in call order. After three init-param children, getInitParamArray returns them
		 * at indexes 0, 1 and 2.
		 */
		void addInitParam(InitParamData _initParam) {
			if (initParam == null) {
				initParam = new InitParamData[] { _initParam };
			} else {
				int count = initParam.length;
				InitParamData[] na = new InitParamData[count + 1];
				System.arraycopy(initParam, 0, na, 0, count);
				na[count] = _initParam;
				this.initParam = na;
			}
		}

		/**
		 * Same growth rule as addInitParam, applied to the security-role-ref array.
		 */
		void addSecurityRoleRef(SecurityRoleRefData _securityRoleRef) {
			if (securityRoleRef == null) {
				securityRoleRef = new SecurityRoleRefData[] { _securityRoleRef };
			} else {
				int count = securityRoleRef.length;
				SecurityRoleRefData[] na = new SecurityRoleRefData[count + 1];
				System.arraycopy(securityRoleRef, 0, na, 0, count);
				na[count] = _securityRoleRef;
				this.securityRoleRef = na;
			}
		}

	}

	/**
	 * Leaf holder for servlet-class text. The class name is not resolved here.
	 */
	public static class ServletClassData {
		private String id;

		private ServletClassData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for servlet-mapping with one servlet-name and one url-pattern. If a mapping lists
	 * several patterns, only the last survives.
	 */
	public static class ServletMappingData {
		private String id;

		private ServletMappingData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private ServletNameData servletName;

		public ServletNameData getServletName() {
			return servletName;
		}

		private UrlPatternData urlPattern;

		public UrlPatternData getUrlPattern() {
			return urlPattern;
		}

		void addServletName(ServletNameData _servletName) {
			this.servletName = _servletName;
		}

		void addUrlPattern(UrlPatternData _urlPattern) {
			this.urlPattern = _urlPattern;
		}

	}

	/**
	 * Leaf holder for servlet-name, made under servlet, servlet-mapping and filter-mapping
	 * elements.
	 */
	public static class ServletNameData {
		private String id;

		private ServletNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for session-config with a single session-timeout slot.
	 */
	public static class SessionConfigData {
		private String id;

		private SessionConfigData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private SessionTimeoutData sessionTimeout;

		public SessionTimeoutData getSessionTimeout() {
			return sessionTimeout;
		}

		void addSessionTimeout(SessionTimeoutData _sessionTimeout) {
			this.sessionTimeout = _sessionTimeout;
		}

	}

	/**
	 * Leaf holder for session-timeout. The text stays a string, so 30 is stored as "30" and no
	 * unit or number conversion is applied.
	 */
	public static class SessionTimeoutData {
		private String id;

		private SessionTimeoutData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for small-icon text inside icon.
	 */
	public static class SmallIconData {
		private String id;

		private SmallIconData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for taglib, with one uri slot and one location slot.
	 */
	public static class TaglibData {
		private String id;

		private TaglibData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private TaglibUriData taglibUri;

		public TaglibUriData getTaglibUri() {
			return taglibUri;
		}

		private TaglibLocationData taglibLocation;

		public TaglibLocationData getTaglibLocation() {
			return taglibLocation;
		}

		void addTaglibUri(TaglibUriData _taglibUri) {
			this.taglibUri = _taglibUri;
		}

		void addTaglibLocation(TaglibLocationData _taglibLocation) {
			this.taglibLocation = _taglibLocation;
		}

	}

	/**
	 * Leaf holder for taglib-location text.
	 */
	public static class TaglibLocationData {
		private String id;

		private TaglibLocationData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for taglib-uri text.
	 */
	public static class TaglibUriData {
		private String id;

		private TaglibUriData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for transport-guarantee text inside user-data-constraint, stored unchecked.
	 */
	public static class TransportGuaranteeData {
		private String id;

		private TransportGuaranteeData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for url-pattern text. It is a single slot in filter-mapping and servlet-mapping,
	 * but an array entry in web-resource-collection.
	 */
	public static class UrlPatternData {
		private String id;

		private UrlPatternData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for user-data-constraint: an optional description and one transport-guarantee.
	 */
	public static class UserDataConstraintData {
		private String id;

		private UserDataConstraintData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private TransportGuaranteeData transportGuarantee;

		public TransportGuaranteeData getTransportGuarantee() {
			return transportGuarantee;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addTransportGuarantee(TransportGuaranteeData _transportGuarantee) {
			this.transportGuarantee = _transportGuarantee;
		}

	}

	/**
	 * Root holder: seven single slots and sixteen arrays, one array per repeatable top-level
	 * child. parse delivers it inside the result map.
	 */
	public static class WebAppData {
		private String id;

		private WebAppData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private IconData icon;

		public IconData getIcon() {
			return icon;
		}

		private DisplayNameData displayName;

		public DisplayNameData getDisplayName() {
			return displayName;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		/**
		 * Null when the document has no distributable element, and set otherwise; the
		 * DistributableData inside carries only an id.
		 */
		private DistributableData distributable;

		public DistributableData getDistributable() {
			return distributable;
		}

		private SessionConfigData sessionConfig;

		public SessionConfigData getSessionConfig() {
			return sessionConfig;
		}

		private WelcomeFileListData welcomeFileList;

		public WelcomeFileListData getWelcomeFileList() {
			return welcomeFileList;
		}

		private LoginConfigData loginConfig;

		public LoginConfigData getLoginConfig() {
			return loginConfig;
		}

		/**
		 * Every array field from here on starts null and grows only through its add method. The
		 * matching get...Array method is the way to read it, and it never returns null.
		 */
		private ContextParamData[] contextParam;

		public ContextParamData[] getContextParamArray() {
			if (contextParam == null)
				return new ContextParamData[0];
			else
				return contextParam;
		}

		private FilterData[] filter;

		public FilterData[] getFilterArray() {
			if (filter == null)
				return new FilterData[0];
			else
				return filter;
		}

		private FilterMappingData[] filterMapping;

		public FilterMappingData[] getFilterMappingArray() {
			if (filterMapping == null)
				return new FilterMappingData[0];
			else
				return filterMapping;
		}

		private ListenerData[] listener;

		public ListenerData[] getListenerArray() {
			if (listener == null)
				return new ListenerData[0];
			else
				return listener;
		}

		private ServletData[] servlet;

		public ServletData[] getServletArray() {
			if (servlet == null)
				return new ServletData[0];
			else
				return servlet;
		}

		private ServletMappingData[] servletMapping;

		public ServletMappingData[] getServletMappingArray() {
			if (servletMapping == null)
				return new ServletMappingData[0];
			else
				return servletMapping;
		}

		private MimeMappingData[] mimeMapping;

		public MimeMappingData[] getMimeMappingArray() {
			if (mimeMapping == null)
				return new MimeMappingData[0];
			else
				return mimeMapping;
		}

		private ErrorPageData[] errorPage;

		public ErrorPageData[] getErrorPageArray() {
			if (errorPage == null)
				return new ErrorPageData[0];
			else
				return errorPage;
		}

		private TaglibData[] taglib;

		public TaglibData[] getTaglibArray() {
			if (taglib == null)
				return new TaglibData[0];
			else
				return taglib;
		}

		private ResourceEnvRefData[] resourceEnvRef;

		public ResourceEnvRefData[] getResourceEnvRefArray() {
			if (resourceEnvRef == null)
				return new ResourceEnvRefData[0];
			else
				return resourceEnvRef;
		}

		private ResourceRefData[] resourceRef;

		public ResourceRefData[] getResourceRefArray() {
			if (resourceRef == null)
				return new ResourceRefData[0];
			else
				return resourceRef;
		}

		private SecurityConstraintData[] securityConstraint;

		public SecurityConstraintData[] getSecurityConstraintArray() {
			if (securityConstraint == null)
				return new SecurityConstraintData[0];
			else
				return securityConstraint;
		}

		private SecurityRoleData[] securityRole;

		public SecurityRoleData[] getSecurityRoleArray() {
			if (securityRole == null)
				return new SecurityRoleData[0];
			else
				return securityRole;
		}

		private EnvEntryData[] envEntry;

		public EnvEntryData[] getEnvEntryArray() {
			if (envEntry == null)
				return new EnvEntryData[0];
			else
				return envEntry;
		}

		private EjbRefData[] ejbRef;

		public EjbRefData[] getEjbRefArray() {
			if (ejbRef == null)
				return new EjbRefData[0];
			else
				return ejbRef;
		}

		private EjbLocalRefData[] ejbLocalRef;

		public EjbLocalRefData[] getEjbLocalRefArray() {
			if (ejbLocalRef == null)
				return new EjbLocalRefData[0];
			else
				return ejbLocalRef;
		}

		void addIcon(IconData _icon) {
			this.icon = _icon;
		}

		void addDisplayName(DisplayNameData _displayName) {
			this.displayName = _displayName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		void addDistributable(DistributableData _distributable) {
			this.distributable = _distributable;
		}

		void addSessionConfig(SessionConfigData _sessionConfig) {
			this.sessionConfig = _sessionConfig;
		}

		void addWelcomeFileList(WelcomeFileListData _welcomeFileList) {
			this.welcomeFileList = _welcomeFileList;
		}

		void addLoginConfig(LoginConfigData _loginConfig) {
			this.loginConfig = _loginConfig;
		}

		/**
		 * Appends a context-param. The first call makes a one-element array; later calls copy
		 * count entries into a length count+1 array and put the new one last.
		 */
		void addContextParam(ContextParamData _contextParam) {
			if (contextParam == null) {
				contextParam = new ContextParamData[] { _contextParam };
			} else {
				int count = contextParam.length;
				ContextParamData[] na = new ContextParamData[count + 1];
				System.arraycopy(contextParam, 0, na, 0, count);
				na[count] = _contextParam;
				this.contextParam = na;
			}
		}

		/**
		 * Filters keep the order of addition, so getFilterArray()[0] is the first filter handed in
		 * by WebAppDefn.
		 */
		void addFilter(FilterData _filter) {
			if (filter == null) {
				filter = new FilterData[] { _filter };
			} else {
				int count = filter.length;
				FilterData[] na = new FilterData[count + 1];
				System.arraycopy(filter, 0, na, 0, count);
				na[count] = _filter;
				this.filter = na;
			}
		}

		/**
		 * Filter mappings are stored separately from filters. Nothing here links a mapping to its
		 * filter beyond the shared filter-name text.
		 */
		void addFilterMapping(FilterMappingData _filterMapping) {
			if (filterMapping == null) {
				filterMapping = new FilterMappingData[] { _filterMapping };
			} else {
				int count = filterMapping.length;
				FilterMappingData[] na = new FilterMappingData[count + 1];
				System.arraycopy(filterMapping, 0, na, 0, count);
				na[count] = _filterMapping;
				this.filterMapping = na;
			}
		}

		void addListener(ListenerData _listener) {
			if (listener == null) {
				listener = new ListenerData[] { _listener };
			} else {
				int count = listener.length;
				ListenerData[] na = new ListenerData[count + 1];
				System.arraycopy(listener, 0, na, 0, count);
				na[count] = _listener;
				this.listener = na;
			}
		}

		/**
		 * Servlets accumulate the same way. After two servlet elements, count is 2 when a third
		 * arrives, and that third ends at index 2.
		 */
		void addServlet(ServletData _servlet) {
			if (servlet == null) {
				servlet = new ServletData[] { _servlet };
			} else {
				int count = servlet.length;
				ServletData[] na = new ServletData[count + 1];
				System.arraycopy(servlet, 0, na, 0, count);
				na[count] = _servlet;
				this.servlet = na;
			}
		}

		/**
		 * Servlet mappings are held apart from servlets; the link is only the equal servlet-name
		 * text.
		 */
		void addServletMapping(ServletMappingData _servletMapping) {
			if (servletMapping == null) {
				servletMapping = new ServletMappingData[] { _servletMapping };
			} else {
				int count = servletMapping.length;
				ServletMappingData[] na = new ServletMappingData[count + 1];
				System.arraycopy(servletMapping, 0, na, 0, count);
				na[count] = _servletMapping;
				this.servletMapping = na;
			}
		}

		void addMimeMapping(MimeMappingData _mimeMapping) {
			if (mimeMapping == null) {
				mimeMapping = new MimeMappingData[] { _mimeMapping };
			} else {
				int count = mimeMapping.length;
				MimeMappingData[] na = new MimeMappingData[count + 1];
				System.arraycopy(mimeMapping, 0, na, 0, count);
				na[count] = _mimeMapping;
				this.mimeMapping = na;
			}
		}

		/**
		 * Every error-page element adds one entry, even if its code repeats an earlier one;
		 * duplicates are not merged.
		 */
		void addErrorPage(ErrorPageData _errorPage) {
			if (errorPage == null) {
				errorPage = new ErrorPageData[] { _errorPage };
			} else {
				int count = errorPage.length;
				ErrorPageData[] na = new ErrorPageData[count + 1];
				System.arraycopy(errorPage, 0, na, 0, count);
				na[count] = _errorPage;
				this.errorPage = na;
			}
		}

		void addTaglib(TaglibData _taglib) {
			if (taglib == null) {
				taglib = new TaglibData[] { _taglib };
			} else {
				int count = taglib.length;
				TaglibData[] na = new TaglibData[count + 1];
				System.arraycopy(taglib, 0, na, 0, count);
				na[count] = _taglib;
				this.taglib = na;
			}
		}

		void addResourceEnvRef(ResourceEnvRefData _resourceEnvRef) {
			if (resourceEnvRef == null) {
				resourceEnvRef = new ResourceEnvRefData[] { _resourceEnvRef };
			} else {
				int count = resourceEnvRef.length;
				ResourceEnvRefData[] na = new ResourceEnvRefData[count + 1];
				System.arraycopy(resourceEnvRef, 0, na, 0, count);
				na[count] = _resourceEnvRef;
				this.resourceEnvRef = na;
			}
		}

		void addResourceRef(ResourceRefData _resourceRef) {
			if (resourceRef == null) {
				resourceRef = new ResourceRefData[] { _resourceRef };
			} else {
				int count = resourceRef.length;
				ResourceRefData[] na = new ResourceRefData[count + 1];
				System.arraycopy(resourceRef, 0, na, 0, count);
				na[count] = _resourceRef;
				this.resourceRef = na;
			}
		}

		/**
		 * The array of security-constraint holders grows with each call. Each holder carries its
		 * own nested web-resource-collection array.
		 */
		void addSecurityConstraint(SecurityConstraintData _securityConstraint) {
			if (securityConstraint == null) {
				securityConstraint = new SecurityConstraintData[] { _securityConstraint };
			} else {
				int count = securityConstraint.length;
				SecurityConstraintData[] na = new SecurityConstraintData[count + 1];
				System.arraycopy(securityConstraint, 0, na, 0, count);
				na[count] = _securityConstraint;
				this.securityConstraint = na;
			}
		}

		void addSecurityRole(SecurityRoleData _securityRole) {
			if (securityRole == null) {
				securityRole = new SecurityRoleData[] { _securityRole };
			} else {
				int count = securityRole.length;
				SecurityRoleData[] na = new SecurityRoleData[count + 1];
				System.arraycopy(securityRole, 0, na, 0, count);
				na[count] = _securityRole;
				this.securityRole = na;
			}
		}

		void addEnvEntry(EnvEntryData _envEntry) {
			if (envEntry == null) {
				envEntry = new EnvEntryData[] { _envEntry };
			} else {
				int count = envEntry.length;
				EnvEntryData[] na = new EnvEntryData[count + 1];
				System.arraycopy(envEntry, 0, na, 0, count);
				na[count] = _envEntry;
				this.envEntry = na;
			}
		}

		void addEjbRef(EjbRefData _ejbRef) {
			if (ejbRef == null) {
				ejbRef = new EjbRefData[] { _ejbRef };
			} else {
				int count = ejbRef.length;
				EjbRefData[] na = new EjbRefData[count + 1];
				System.arraycopy(ejbRef, 0, na, 0, count);
				na[count] = _ejbRef;
				this.ejbRef = na;
			}
		}

		/**
		 * Last of the sixteen appenders; the same copy-and-extend rule applies.
		 */
		void addEjbLocalRef(EjbLocalRefData _ejbLocalRef) {
			if (ejbLocalRef == null) {
				ejbLocalRef = new EjbLocalRefData[] { _ejbLocalRef };
			} else {
				int count = ejbLocalRef.length;
				EjbLocalRefData[] na = new EjbLocalRefData[count + 1];
				System.arraycopy(ejbLocalRef, 0, na, 0, count);
				na[count] = _ejbLocalRef;
				this.ejbLocalRef = na;
			}
		}

	}

	/**
	 * Holder for web-resource-collection: a single name and description, with url-pattern and
	 * http-method repeated. An empty http-method array means no http-method element was added.
	 */
	public static class WebResourceCollectionData {
		private String id;

		private WebResourceCollectionData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private WebResourceNameData webResourceName;

		public WebResourceNameData getWebResourceName() {
			return webResourceName;
		}

		private DescriptionData description;

		public DescriptionData getDescription() {
			return description;
		}

		private UrlPatternData[] urlPattern;

		public UrlPatternData[] getUrlPatternArray() {
			if (urlPattern == null)
				return new UrlPatternData[0];
			else
				return urlPattern;
		}

		private HttpMethodData[] httpMethod;

		public HttpMethodData[] getHttpMethodArray() {
			if (httpMethod == null)
				return new HttpMethodData[0];
			else
				return httpMethod;
		}

		void addWebResourceName(WebResourceNameData _webResourceName) {
			this.webResourceName = _webResourceName;
		}

		void addDescription(DescriptionData _description) {
			this.description = _description;
		}

		/**
		 * Unlike the mapping holders, this keeps every url-pattern. Two patterns give an array of
		 * length 2, in call order.
		 */
		void addUrlPattern(UrlPatternData _urlPattern) {
			if (urlPattern == null) {
				urlPattern = new UrlPatternData[] { _urlPattern };
			} else {
				int count = urlPattern.length;
				UrlPatternData[] na = new UrlPatternData[count + 1];
				System.arraycopy(urlPattern, 0, na, 0, count);
				na[count] = _urlPattern;
				this.urlPattern = na;
			}
		}

		/**
		 * Same growth rule as addUrlPattern, applied to the http-method entries.
		 */
		void addHttpMethod(HttpMethodData _httpMethod) {
			if (httpMethod == null) {
				httpMethod = new HttpMethodData[] { _httpMethod };
			} else {
				int count = httpMethod.length;
				HttpMethodData[] na = new HttpMethodData[count + 1];
				System.arraycopy(httpMethod, 0, na, 0, count);
				na[count] = _httpMethod;
				this.httpMethod = na;
			}
		}

	}

	/**
	 * Leaf holder for web-resource-name text.
	 */
	public static class WebResourceNameData {
		private String id;

		private WebResourceNameData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Leaf holder for a single welcome-file entry's text.
	 */
	public static class WelcomeFileData {
		private String id;

		private WelcomeFileData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private String pcdata;

		public String getPCDATA() {
			return pcdata;
		}

		void setPCDATA(String _pcdata) {
			pcdata = _pcdata;
		}
	}

	/**
	 * Holder for welcome-file-list. Its welcome-file entries keep their order of addition.
	 */
	public static class WelcomeFileListData {
		private String id;

		private WelcomeFileListData(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		private WelcomeFileData[] welcomeFile;

		public WelcomeFileData[] getWelcomeFileArray() {
			if (welcomeFile == null)
				return new WelcomeFileData[0];
			else
				return welcomeFile;
		}

		/**
		 * Appends one welcome file. Three files yield an array of length 3, with the first-added
		 * one at index 0.
		 */
		void addWelcomeFile(WelcomeFileData _welcomeFile) {
			if (welcomeFile == null) {
				welcomeFile = new WelcomeFileData[] { _welcomeFile };
			} else {
				int count = welcomeFile.length;
				WelcomeFileData[] na = new WelcomeFileData[count + 1];
				System.arraycopy(welcomeFile, 0, na, 0, count);
				na[count] = _welcomeFile;
				this.welcomeFile = na;
			}
		}

	}
	/**
	 * Root definition with no tag of its own, since super is given null. Its one child is web-app.
	 * It sets no context; instead, it writes finished top-level holders straight into the global
	 * context map.
	 */
	public static class _TopNodeDefn extends NodeDefn {

		public _TopNodeDefn() {
			super(null);
			// Building WebAppDefn builds the whole definition tree, because every definition's
			// constructor creates its own child definitions.
			addChild(new WebAppDefn());
		}

		/**
		 * Casts the global context to Map, relying on it being the map handed to parse; any other
		 * object fails the cast. Map.put means a repeated tag would replace the earlier entry.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			Map m = (Map) ps.getGlobalContext();
			m.put(childTag, childValue);
		}
	}

	/**
	 * Definition for auth-constraint with description and role-name children. It follows the
	 * pattern of every composite definition below: processAttributes makes the holder and stores
	 * it as the context, processChildCompletion attaches each finished child by tag, and
	 * processEnd returns the holder to the parent.
	 */
	public static class AuthConstraintDefn extends NodeDefn {
		/**
		 * The tag handed to NodeDefn. Parents compare against the same literal "auth-constraint"
		 * in processChildCompletion, so a rename must change both places.
		 */
		public final static String tagname = "auth-constraint";

		public AuthConstraintDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new RoleNameDefn());
		}

		/**
		 * Runs when the element opens. getStringAttribute("id", null) gives null when no id
		 * attribute is present.
		 */
		public void processAttributes(ParseState ps) throws SAXException {
			AuthConstraintData data = new AuthConstraintData(ps.getStringAttribute(
					"id", null));
			// Must happen before any child completes, since processChildCompletion casts
			// ps.getContext() to AuthConstraintData.
			ps.setContext(data);
		}

		/**
		 * Relies on ps.getContext() still returning this element's holder after its children
		 * stored their own. A tag that matches no branch is dropped without error.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			AuthConstraintData data = (AuthConstraintData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("role-name"))
				data.addRoleName((RoleNameData) childValue);
		}

		/**
		 * The returned holder becomes childValue in SecurityConstraintDefn.processChildCompletion.
		 */
		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition: no children, and text is allowed. Like every leaf below, it fills the
	 * holder's text when the element closes.
	 */
	public static class AuthMethodDefn extends NodeDefn {
		public final static String tagname = "auth-method";

		public AuthMethodDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			AuthMethodData data = new AuthMethodData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			AuthMethodData data = (AuthMethodData) ps.getContext();
			// Text is read at the close rather than at open, so all character data of the element
			// has been collected by then.
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		/**
		 * Returning true lets this element carry character data. Every leaf with text overrides it
		 * this way, while the composite definitions do not override it.
		 */
		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for context-param with param-name, param-value and description children, in the
	 * same order as the branches below.
	 */
	public static class ContextParamDefn extends NodeDefn {
		public final static String tagname = "context-param";

		public ContextParamDefn() {
			super(tagname);
			addChild(new ParamNameDefn());
			addChild(new ParamValueDefn());
			addChild(new DescriptionDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ContextParamData data = new ContextParamData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		/**
		 * The three literals must equal the tagname constants of ParamNameDefn, ParamValueDefn and
		 * DescriptionDefn, or those children are silently ignored.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ContextParamData data = (ContextParamData) ps.getContext();
			if (childTag.equals("param-name"))
				data.addParamName((ParamNameData) childValue);
			else if (childTag.equals("param-value"))
				data.addParamValue((ParamValueData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Each of the sixteen parents creates its own instance, so the tree holds many DescriptionDefn
	 * objects that all behave the same.
	 */
	public static class DescriptionDefn extends NodeDefn {
		public final static String tagname = "description";

		public DescriptionDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			DescriptionData data = new DescriptionData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			DescriptionData data = (DescriptionData) ps.getContext();
			// Stores whatever text was gathered; an empty description element leaves whatever
			// ps.getCharacters() returns for no text.
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for display-name, shared by four parent definitions through separate
	 * instances.
	 */
	public static class DisplayNameDefn extends NodeDefn {
		public final static String tagname = "display-name";

		public DisplayNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			DisplayNameData data = new DisplayNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			DisplayNameData data = (DisplayNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf with no text capture and no allowPCDATA override. processEnd returns the holder with
	 * only its id set.
	 */
	public static class DistributableDefn extends NodeDefn {
		public final static String tagname = "distributable";

		public DistributableDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			DistributableData data = new DistributableData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for ejb-link, placed last among the children of both ref definitions.
	 */
	public static class EjbLinkDefn extends NodeDefn {
		public final static String tagname = "ejb-link";

		public EjbLinkDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EjbLinkData data = new EjbLinkData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EjbLinkData data = (EjbLinkData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for ejb-local-ref with six leaf children, ending in ejb-link.
	 */
	public static class EjbLocalRefDefn extends NodeDefn {
		public final static String tagname = "ejb-local-ref";

		public EjbLocalRefDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new EjbRefNameDefn());
			addChild(new EjbRefTypeDefn());
			addChild(new LocalHomeDefn());
			addChild(new LocalDefn());
			addChild(new EjbLinkDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EjbLocalRefData data = new EjbLocalRefData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		/**
		 * A six-branch chain. For instance, a "local" child skips the first four tests and lands
		 * in addLocal.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			EjbLocalRefData data = (EjbLocalRefData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("ejb-ref-name"))
				data.addEjbRefName((EjbRefNameData) childValue);
			else if (childTag.equals("ejb-ref-type"))
				data.addEjbRefType((EjbRefTypeData) childValue);
			else if (childTag.equals("local-home"))
				data.addLocalHome((LocalHomeData) childValue);
			else if (childTag.equals("local"))
				data.addLocal((LocalData) childValue);
			else if (childTag.equals("ejb-link"))
				data.addEjbLink((EjbLinkData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for ejb-ref. It mirrors EjbLocalRefDefn with home and remote in place of
	 * local-home and local.
	 */
	public static class EjbRefDefn extends NodeDefn {
		public final static String tagname = "ejb-ref";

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
			EjbRefData data = new EjbRefData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Branches follow the order of addChild in the constructor; an ejb-link child is the last
		 * one matched.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			EjbRefData data = (EjbRefData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("ejb-ref-name"))
				data.addEjbRefName((EjbRefNameData) childValue);
			else if (childTag.equals("ejb-ref-type"))
				data.addEjbRefType((EjbRefTypeData) childValue);
			else if (childTag.equals("home"))
				data.addHome((HomeData) childValue);
			else if (childTag.equals("remote"))
				data.addRemote((RemoteData) childValue);
			else if (childTag.equals("ejb-link"))
				data.addEjbLink((EjbLinkData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for ejb-ref-name, instantiated once under each ref definition.
	 */
	public static class EjbRefNameDefn extends NodeDefn {
		public final static String tagname = "ejb-ref-name";

		public EjbRefNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EjbRefNameData data = new EjbRefNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EjbRefNameData data = (EjbRefNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for ejb-ref-type. The text is stored unchecked in its holder.
	 */
	public static class EjbRefTypeDefn extends NodeDefn {
		public final static String tagname = "ejb-ref-type";

		public EjbRefTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EjbRefTypeData data = new EjbRefTypeData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EjbRefTypeData data = (EjbRefTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for env-entry with description, name, value and type leaves.
	 */
	public static class EnvEntryDefn extends NodeDefn {
		public final static String tagname = "env-entry";

		public EnvEntryDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new EnvEntryNameDefn());
			addChild(new EnvEntryValueDefn());
			addChild(new EnvEntryTypeDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EnvEntryData data = new EnvEntryData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Each matched child overwrites its slot, so a second env-entry-value inside one env-entry
		 * wins over the first.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			EnvEntryData data = (EnvEntryData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("env-entry-name"))
				data.addEnvEntryName((EnvEntryNameData) childValue);
			else if (childTag.equals("env-entry-value"))
				data.addEnvEntryValue((EnvEntryValueData) childValue);
			else if (childTag.equals("env-entry-type"))
				data.addEnvEntryType((EnvEntryTypeData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for env-entry-name.
	 */
	public static class EnvEntryNameDefn extends NodeDefn {
		public final static String tagname = "env-entry-name";

		public EnvEntryNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EnvEntryNameData data = new EnvEntryNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EnvEntryNameData data = (EnvEntryNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for env-entry-type, storing the type name as text.
	 */
	public static class EnvEntryTypeDefn extends NodeDefn {
		public final static String tagname = "env-entry-type";

		public EnvEntryTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EnvEntryTypeData data = new EnvEntryTypeData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EnvEntryTypeData data = (EnvEntryTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for env-entry-value, storing the raw value text.
	 */
	public static class EnvEntryValueDefn extends NodeDefn {
		public final static String tagname = "env-entry-value";

		public EnvEntryValueDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			EnvEntryValueData data = new EnvEntryValueData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			EnvEntryValueData data = (EnvEntryValueData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for error-code. The code is kept as text in ErrorCodeData.
	 */
	public static class ErrorCodeDefn extends NodeDefn {
		public final static String tagname = "error-code";

		public ErrorCodeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ErrorCodeData data = new ErrorCodeData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ErrorCodeData data = (ErrorCodeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for error-page with error-code, exception-type and location children.
	 */
	public static class ErrorPageDefn extends NodeDefn {
		public final static String tagname = "error-page";

		public ErrorPageDefn() {
			super(tagname);
			addChild(new ErrorCodeDefn());
			addChild(new ExceptionTypeDefn());
			addChild(new LocationDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ErrorPageData data = new ErrorPageData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Both error-code and exception-type are accepted in one element; the holder keeps
		 * whichever arrived.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ErrorPageData data = (ErrorPageData) ps.getContext();
			if (childTag.equals("error-code"))
				data.addErrorCode((ErrorCodeData) childValue);
			else if (childTag.equals("exception-type"))
				data.addExceptionType((ExceptionTypeData) childValue);
			else if (childTag.equals("location"))
				data.addLocation((LocationData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for exception-type.
	 */
	public static class ExceptionTypeDefn extends NodeDefn {
		public final static String tagname = "exception-type";

		public ExceptionTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ExceptionTypeData data = new ExceptionTypeData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ExceptionTypeData data = (ExceptionTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for the extension inside mime-mapping.
	 */
	public static class ExtensionDefn extends NodeDefn {
		public final static String tagname = "extension";

		public ExtensionDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ExtensionData data = new ExtensionData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ExtensionData data = (ExtensionData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for filter with six children. init-param is the only one that accumulates rather
	 * than overwrites.
	 */
	public static class FilterDefn extends NodeDefn {
		public final static String tagname = "filter";

		public FilterDefn() {
			super(tagname);
			addChild(new IconDefn());
			addChild(new FilterNameDefn());
			addChild(new DisplayNameDefn());
			addChild(new DescriptionDefn());
			addChild(new FilterClassDefn());
			addChild(new InitParamDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FilterData data = new FilterData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Routes init-param to the append method and the other five tags to plain setters.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			FilterData data = (FilterData) ps.getContext();
			if (childTag.equals("icon"))
				data.addIcon((IconData) childValue);
			else if (childTag.equals("filter-name"))
				data.addFilterName((FilterNameData) childValue);
			else if (childTag.equals("display-name"))
				data.addDisplayName((DisplayNameData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("filter-class"))
				data.addFilterClass((FilterClassData) childValue);
			else if (childTag.equals("init-param"))
				data.addInitParam((InitParamData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for filter-class.
	 */
	public static class FilterClassDefn extends NodeDefn {
		public final static String tagname = "filter-class";

		public FilterClassDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FilterClassData data = new FilterClassData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			FilterClassData data = (FilterClassData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for filter-mapping, taking filter-name, url-pattern and servlet-name children.
	 */
	public static class FilterMappingDefn extends NodeDefn {
		public final static String tagname = "filter-mapping";

		public FilterMappingDefn() {
			super(tagname);
			addChild(new FilterNameDefn());
			addChild(new UrlPatternDefn());
			addChild(new ServletNameDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FilterMappingData data = new FilterMappingData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		/**
		 * A url-pattern child goes to a single slot here, so the last pattern in a mapping is the
		 * one kept.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			FilterMappingData data = (FilterMappingData) ps.getContext();
			if (childTag.equals("filter-name"))
				data.addFilterName((FilterNameData) childValue);
			else if (childTag.equals("url-pattern"))
				data.addUrlPattern((UrlPatternData) childValue);
			else if (childTag.equals("servlet-name"))
				data.addServletName((ServletNameData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for filter-name, instantiated separately under filter and under
	 * filter-mapping.
	 */
	public static class FilterNameDefn extends NodeDefn {
		public final static String tagname = "filter-name";

		public FilterNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FilterNameData data = new FilterNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			FilterNameData data = (FilterNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for form-error-page.
	 */
	public static class FormErrorPageDefn extends NodeDefn {
		public final static String tagname = "form-error-page";

		public FormErrorPageDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FormErrorPageData data = new FormErrorPageData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			FormErrorPageData data = (FormErrorPageData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for form-login-config, nested inside login-config, with login-page and error-page
	 * leaves.
	 */
	public static class FormLoginConfigDefn extends NodeDefn {
		public final static String tagname = "form-login-config";

		public FormLoginConfigDefn() {
			super(tagname);
			addChild(new FormLoginPageDefn());
			addChild(new FormErrorPageDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FormLoginConfigData data = new FormLoginConfigData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			FormLoginConfigData data = (FormLoginConfigData) ps.getContext();
			if (childTag.equals("form-login-page"))
				data.addFormLoginPage((FormLoginPageData) childValue);
			else if (childTag.equals("form-error-page"))
				data.addFormErrorPage((FormErrorPageData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for form-login-page.
	 */
	public static class FormLoginPageDefn extends NodeDefn {
		public final static String tagname = "form-login-page";

		public FormLoginPageDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			FormLoginPageData data = new FormLoginPageData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			FormLoginPageData data = (FormLoginPageData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for home, a child of ejb-ref only.
	 */
	public static class HomeDefn extends NodeDefn {
		public final static String tagname = "home";

		public HomeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			HomeData data = new HomeData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			HomeData data = (HomeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for http-method. Its holders are appended by WebResourceCollectionDefn.
	 */
	public static class HttpMethodDefn extends NodeDefn {
		public final static String tagname = "http-method";

		public HttpMethodDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			HttpMethodData data = new HttpMethodData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			HttpMethodData data = (HttpMethodData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for icon with small-icon and large-icon leaves. It is used under filter, servlet
	 * and web-app.
	 */
	public static class IconDefn extends NodeDefn {
		public final static String tagname = "icon";

		public IconDefn() {
			super(tagname);
			addChild(new SmallIconDefn());
			addChild(new LargeIconDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			IconData data = new IconData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			IconData data = (IconData) ps.getContext();
			if (childTag.equals("small-icon"))
				data.addSmallIcon((SmallIconData) childValue);
			else if (childTag.equals("large-icon"))
				data.addLargeIcon((LargeIconData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for init-param. It has the same children and dispatch as ContextParamDefn but
	 * builds an InitParamData.
	 */
	public static class InitParamDefn extends NodeDefn {
		public final static String tagname = "init-param";

		public InitParamDefn() {
			super(tagname);
			addChild(new ParamNameDefn());
			addChild(new ParamValueDefn());
			addChild(new DescriptionDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			InitParamData data = new InitParamData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			InitParamData data = (InitParamData) ps.getContext();
			if (childTag.equals("param-name"))
				data.addParamName((ParamNameData) childValue);
			else if (childTag.equals("param-value"))
				data.addParamValue((ParamValueData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for jsp-file, a child of servlet.
	 */
	public static class JspFileDefn extends NodeDefn {
		public final static String tagname = "jsp-file";

		public JspFileDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			JspFileData data = new JspFileData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			JspFileData data = (JspFileData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for large-icon.
	 */
	public static class LargeIconDefn extends NodeDefn {
		public final static String tagname = "large-icon";

		public LargeIconDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LargeIconData data = new LargeIconData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			LargeIconData data = (LargeIconData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for listener with a single listener-class child. Any other tag falls through the
	 * lone if and is ignored.
	 */
	public static class ListenerDefn extends NodeDefn {
		public final static String tagname = "listener";

		public ListenerDefn() {
			super(tagname);
			addChild(new ListenerClassDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ListenerData data = new ListenerData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ListenerData data = (ListenerData) ps.getContext();
			if (childTag.equals("listener-class"))
				data.addListenerClass((ListenerClassData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for listener-class.
	 */
	public static class ListenerClassDefn extends NodeDefn {
		public final static String tagname = "listener-class";

		public ListenerClassDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ListenerClassData data = new ListenerClassData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ListenerClassData data = (ListenerClassData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for load-on-startup. The number stays as text in LoadOnStartupData.
	 */
	public static class LoadOnStartupDefn extends NodeDefn {
		public final static String tagname = "load-on-startup";

		public LoadOnStartupDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LoadOnStartupData data = new LoadOnStartupData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			LoadOnStartupData data = (LoadOnStartupData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for local, a child of ejb-local-ref only.
	 */
	public static class LocalDefn extends NodeDefn {
		public final static String tagname = "local";

		public LocalDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LocalData data = new LocalData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			LocalData data = (LocalData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for local-home, a child of ejb-local-ref only.
	 */
	public static class LocalHomeDefn extends NodeDefn {
		public final static String tagname = "local-home";

		public LocalHomeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LocalHomeData data = new LocalHomeData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			LocalHomeData data = (LocalHomeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for the location inside error-page.
	 */
	public static class LocationDefn extends NodeDefn {
		public final static String tagname = "location";

		public LocationDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LocationData data = new LocationData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			LocationData data = (LocationData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for login-config. Its form-login-config child is itself composite, so a form
	 * login nests two levels below login-config.
	 */
	public static class LoginConfigDefn extends NodeDefn {
		public final static String tagname = "login-config";

		public LoginConfigDefn() {
			super(tagname);
			addChild(new AuthMethodDefn());
			addChild(new RealmNameDefn());
			addChild(new FormLoginConfigDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			LoginConfigData data = new LoginConfigData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			LoginConfigData data = (LoginConfigData) ps.getContext();
			if (childTag.equals("auth-method"))
				data.addAuthMethod((AuthMethodData) childValue);
			else if (childTag.equals("realm-name"))
				data.addRealmName((RealmNameData) childValue);
			else if (childTag.equals("form-login-config"))
				data.addFormLoginConfig((FormLoginConfigData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for mime-mapping, with extension and mime-type leaves.
	 */
	public static class MimeMappingDefn extends NodeDefn {
		public final static String tagname = "mime-mapping";

		public MimeMappingDefn() {
			super(tagname);
			addChild(new ExtensionDefn());
			addChild(new MimeTypeDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			MimeMappingData data = new MimeMappingData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			MimeMappingData data = (MimeMappingData) ps.getContext();
			if (childTag.equals("extension"))
				data.addExtension((ExtensionData) childValue);
			else if (childTag.equals("mime-type"))
				data.addMimeType((MimeTypeData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for mime-type.
	 */
	public static class MimeTypeDefn extends NodeDefn {
		public final static String tagname = "mime-type";

		public MimeTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			MimeTypeData data = new MimeTypeData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			MimeTypeData data = (MimeTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for param-name, instantiated separately under context-param and init-param.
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
			ParamNameData data = (ParamNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for param-value, instantiated separately under context-param and init-param.
	 */
	public static class ParamValueDefn extends NodeDefn {
		public final static String tagname = "param-value";

		public ParamValueDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ParamValueData data = new ParamValueData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ParamValueData data = (ParamValueData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for realm-name inside login-config.
	 */
	public static class RealmNameDefn extends NodeDefn {
		public final static String tagname = "realm-name";

		public RealmNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			RealmNameData data = new RealmNameData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			RealmNameData data = (RealmNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for remote, a child of ejb-ref only.
	 */
	public static class RemoteDefn extends NodeDefn {
		public final static String tagname = "remote";

		public RemoteDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			RemoteData data = new RemoteData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			RemoteData data = (RemoteData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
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
		public final static String tagname = "res-auth";

		public ResAuthDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResAuthData data = new ResAuthData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResAuthData data = (ResAuthData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for res-ref-name inside resource-ref.
	 */
	public static class ResRefNameDefn extends NodeDefn {
		public final static String tagname = "res-ref-name";

		public ResRefNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResRefNameData data = new ResRefNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResRefNameData data = (ResRefNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for res-sharing-scope inside resource-ref.
	 */
	public static class ResSharingScopeDefn extends NodeDefn {
		public final static String tagname = "res-sharing-scope";

		public ResSharingScopeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResSharingScopeData data = new ResSharingScopeData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResSharingScopeData data = (ResSharingScopeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for res-type inside resource-ref.
	 */
	public static class ResTypeDefn extends NodeDefn {
		public final static String tagname = "res-type";

		public ResTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResTypeData data = new ResTypeData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResTypeData data = (ResTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for resource-env-ref, with description, name and type leaves.
	 */
	public static class ResourceEnvRefDefn extends NodeDefn {
		public final static String tagname = "resource-env-ref";

		public ResourceEnvRefDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new ResourceEnvRefNameDefn());
			addChild(new ResourceEnvRefTypeDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResourceEnvRefData data = new ResourceEnvRefData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ResourceEnvRefData data = (ResourceEnvRefData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("resource-env-ref-name"))
				data.addResourceEnvRefName((ResourceEnvRefNameData) childValue);
			else if (childTag.equals("resource-env-ref-type"))
				data.addResourceEnvRefType((ResourceEnvRefTypeData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for resource-env-ref-name.
	 */
	public static class ResourceEnvRefNameDefn extends NodeDefn {
		public final static String tagname = "resource-env-ref-name";

		public ResourceEnvRefNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResourceEnvRefNameData data = new ResourceEnvRefNameData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResourceEnvRefNameData data = (ResourceEnvRefNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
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
		public final static String tagname = "resource-env-ref-type";

		public ResourceEnvRefTypeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResourceEnvRefTypeData data = new ResourceEnvRefTypeData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ResourceEnvRefTypeData data = (ResourceEnvRefTypeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for resource-ref with five leaf children, all routed to single slots.
	 */
	public static class ResourceRefDefn extends NodeDefn {
		public final static String tagname = "resource-ref";

		public ResourceRefDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new ResRefNameDefn());
			addChild(new ResTypeDefn());
			addChild(new ResAuthDefn());
			addChild(new ResSharingScopeDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ResourceRefData data = new ResourceRefData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ResourceRefData data = (ResourceRefData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("res-ref-name"))
				data.addResRefName((ResRefNameData) childValue);
			else if (childTag.equals("res-type"))
				data.addResType((ResTypeData) childValue);
			else if (childTag.equals("res-auth"))
				data.addResAuth((ResAuthData) childValue);
			else if (childTag.equals("res-sharing-scope"))
				data.addResSharingScope((ResSharingScopeData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for role-link, a child of security-role-ref only.
	 */
	public static class RoleLinkDefn extends NodeDefn {
		public final static String tagname = "role-link";

		public RoleLinkDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			RoleLinkData data = new RoleLinkData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			RoleLinkData data = (RoleLinkData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for role-name. Four parents create their own instance, and only
	 * AuthConstraintDefn appends the result to an array.
	 */
	public static class RoleNameDefn extends NodeDefn {
		public final static String tagname = "role-name";

		public RoleNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			RoleNameData data = new RoleNameData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			RoleNameData data = (RoleNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for run-as, taking description and role-name leaves.
	 */
	public static class RunAsDefn extends NodeDefn {
		public final static String tagname = "run-as";

		public RunAsDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new RoleNameDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			RunAsData data = new RunAsData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			RunAsData data = (RunAsData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("role-name"))
				data.addRoleName((RoleNameData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for security-constraint. Through web-resource-collection it reaches url-pattern
	 * three levels down; for example, security-constraint, then web-resource-collection, then
	 * url-pattern.
	 */
	public static class SecurityConstraintDefn extends NodeDefn {
		public final static String tagname = "security-constraint";

		public SecurityConstraintDefn() {
			super(tagname);
			addChild(new DisplayNameDefn());
			addChild(new AuthConstraintDefn());
			addChild(new UserDataConstraintDefn());
			addChild(new WebResourceCollectionDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SecurityConstraintData data = new SecurityConstraintData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * A web-resource-collection child is appended, while display-name, auth-constraint and
		 * user-data-constraint each overwrite their slot.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			SecurityConstraintData data = (SecurityConstraintData) ps.getContext();
			if (childTag.equals("display-name"))
				data.addDisplayName((DisplayNameData) childValue);
			else if (childTag.equals("auth-constraint"))
				data.addAuthConstraint((AuthConstraintData) childValue);
			else if (childTag.equals("user-data-constraint"))
				data.addUserDataConstraint((UserDataConstraintData) childValue);
			else if (childTag.equals("web-resource-collection"))
				data.addWebResourceCollection((WebResourceCollectionData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for security-role, with description and role-name leaves.
	 */
	public static class SecurityRoleDefn extends NodeDefn {
		public final static String tagname = "security-role";

		public SecurityRoleDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new RoleNameDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SecurityRoleData data = new SecurityRoleData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			SecurityRoleData data = (SecurityRoleData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("role-name"))
				data.addRoleName((RoleNameData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for security-role-ref, with description, role-name and role-link leaves.
	 */
	public static class SecurityRoleRefDefn extends NodeDefn {
		public final static String tagname = "security-role-ref";

		public SecurityRoleRefDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new RoleNameDefn());
			addChild(new RoleLinkDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SecurityRoleRefData data = new SecurityRoleRefData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			SecurityRoleRefData data = (SecurityRoleRefData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("role-name"))
				data.addRoleName((RoleNameData) childValue);
			else if (childTag.equals("role-link"))
				data.addRoleLink((RoleLinkData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for servlet with ten children. A servlet containing servlet-name "a" runs like
	 * this: processAttributes stores a ServletData; ServletNameDefn stores and returns a
	 * ServletNameData whose text is "a"; the servlet-name branch attaches it; processEnd hands the
	 * servlet holder to WebAppDefn.
	 */
	public static class ServletDefn extends NodeDefn {
		public final static String tagname = "servlet";

		public ServletDefn() {
			super(tagname);
			addChild(new IconDefn());
			addChild(new ServletNameDefn());
			addChild(new DisplayNameDefn());
			addChild(new DescriptionDefn());
			addChild(new ServletClassDefn());
			addChild(new JspFileDefn());
			addChild(new LoadOnStartupDefn());
			addChild(new RunAsDefn());
			addChild(new InitParamDefn());
			addChild(new SecurityRoleRefDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ServletData data = new ServletData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		/**
		 * A ten-branch chain. init-param and security-role-ref append, and the other eight
		 * overwrite their slots.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ServletData data = (ServletData) ps.getContext();
			if (childTag.equals("icon"))
				data.addIcon((IconData) childValue);
			else if (childTag.equals("servlet-name"))
				data.addServletName((ServletNameData) childValue);
			else if (childTag.equals("display-name"))
				data.addDisplayName((DisplayNameData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("servlet-class"))
				data.addServletClass((ServletClassData) childValue);
			else if (childTag.equals("jsp-file"))
				data.addJspFile((JspFileData) childValue);
			else if (childTag.equals("load-on-startup"))
				data.addLoadOnStartup((LoadOnStartupData) childValue);
			else if (childTag.equals("run-as"))
				data.addRunAs((RunAsData) childValue);
			else if (childTag.equals("init-param"))
				data.addInitParam((InitParamData) childValue);
			else if (childTag.equals("security-role-ref"))
				data.addSecurityRoleRef((SecurityRoleRefData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for servlet-class.
	 */
	public static class ServletClassDefn extends NodeDefn {
		public final static String tagname = "servlet-class";

		public ServletClassDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ServletClassData data = new ServletClassData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ServletClassData data = (ServletClassData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for servlet-mapping, with servlet-name and url-pattern leaves.
	 */
	public static class ServletMappingDefn extends NodeDefn {
		public final static String tagname = "servlet-mapping";

		public ServletMappingDefn() {
			super(tagname);
			addChild(new ServletNameDefn());
			addChild(new UrlPatternDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ServletMappingData data = new ServletMappingData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		/**
		 * Each mapping keeps a single name and a single pattern; a later url-pattern in the same
		 * mapping replaces the earlier one.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			ServletMappingData data = (ServletMappingData) ps.getContext();
			if (childTag.equals("servlet-name"))
				data.addServletName((ServletNameData) childValue);
			else if (childTag.equals("url-pattern"))
				data.addUrlPattern((UrlPatternData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for servlet-name, instantiated separately under servlet, servlet-mapping and
	 * filter-mapping.
	 */
	public static class ServletNameDefn extends NodeDefn {
		public final static String tagname = "servlet-name";

		public ServletNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			ServletNameData data = new ServletNameData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			ServletNameData data = (ServletNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for session-config, with a single session-timeout child.
	 */
	public static class SessionConfigDefn extends NodeDefn {
		public final static String tagname = "session-config";

		public SessionConfigDefn() {
			super(tagname);
			addChild(new SessionTimeoutDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SessionConfigData data = new SessionConfigData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			SessionConfigData data = (SessionConfigData) ps.getContext();
			if (childTag.equals("session-timeout"))
				data.addSessionTimeout((SessionTimeoutData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for session-timeout. The value stays as text.
	 */
	public static class SessionTimeoutDefn extends NodeDefn {
		public final static String tagname = "session-timeout";

		public SessionTimeoutDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SessionTimeoutData data = new SessionTimeoutData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			SessionTimeoutData data = (SessionTimeoutData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for small-icon.
	 */
	public static class SmallIconDefn extends NodeDefn {
		public final static String tagname = "small-icon";

		public SmallIconDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			SmallIconData data = new SmallIconData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			SmallIconData data = (SmallIconData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for taglib, with taglib-uri and taglib-location leaves.
	 */
	public static class TaglibDefn extends NodeDefn {
		public final static String tagname = "taglib";

		public TaglibDefn() {
			super(tagname);
			addChild(new TaglibUriDefn());
			addChild(new TaglibLocationDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			TaglibData data = new TaglibData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			TaglibData data = (TaglibData) ps.getContext();
			if (childTag.equals("taglib-uri"))
				data.addTaglibUri((TaglibUriData) childValue);
			else if (childTag.equals("taglib-location"))
				data.addTaglibLocation((TaglibLocationData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for taglib-location.
	 */
	public static class TaglibLocationDefn extends NodeDefn {
		public final static String tagname = "taglib-location";

		public TaglibLocationDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			TaglibLocationData data = new TaglibLocationData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			TaglibLocationData data = (TaglibLocationData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for taglib-uri.
	 */
	public static class TaglibUriDefn extends NodeDefn {
		public final static String tagname = "taglib-uri";

		public TaglibUriDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			TaglibUriData data = new TaglibUriData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			TaglibUriData data = (TaglibUriData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for transport-guarantee inside user-data-constraint.
	 */
	public static class TransportGuaranteeDefn extends NodeDefn {
		public final static String tagname = "transport-guarantee";

		public TransportGuaranteeDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			TransportGuaranteeData data = new TransportGuaranteeData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			TransportGuaranteeData data = (TransportGuaranteeData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for url-pattern. Whether its holder is kept singly or appended depends on
	 * the parent's processChildCompletion.
	 */
	public static class UrlPatternDefn extends NodeDefn {
		public final static String tagname = "url-pattern";

		public UrlPatternDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			UrlPatternData data = new UrlPatternData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			UrlPatternData data = (UrlPatternData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for user-data-constraint, with description and transport-guarantee leaves.
	 */
	public static class UserDataConstraintDefn extends NodeDefn {
		public final static String tagname = "user-data-constraint";

		public UserDataConstraintDefn() {
			super(tagname);
			addChild(new DescriptionDefn());
			addChild(new TransportGuaranteeDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			UserDataConstraintData data = new UserDataConstraintData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			UserDataConstraintData data = (UserDataConstraintData) ps.getContext();
			if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("transport-guarantee"))
				data.addTransportGuarantee((TransportGuaranteeData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for web-app with twenty-three child definitions. Its processChildCompletion
	 * routes seven of them to single setters and sixteen to array appends.
	 */
	public static class WebAppDefn extends NodeDefn {
		public final static String tagname = "web-app";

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
			addChild(new FilterDefn());
			addChild(new FilterMappingDefn());
			addChild(new ListenerDefn());
			addChild(new ServletDefn());
			addChild(new ServletMappingDefn());
			addChild(new MimeMappingDefn());
			addChild(new ErrorPageDefn());
			addChild(new TaglibDefn());
			addChild(new ResourceEnvRefDefn());
			addChild(new ResourceRefDefn());
			addChild(new SecurityConstraintDefn());
			addChild(new SecurityRoleDefn());
			addChild(new EnvEntryDefn());
			addChild(new EjbRefDefn());
			addChild(new EjbLocalRefDefn());
		}

		/**
		 * Stores the root WebAppData as this element's context. Every top-level child is attached
		 * to it in processChildCompletion.
		 */
		public void processAttributes(ParseState ps) throws SAXException {
			WebAppData data = new WebAppData(ps.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * A linear chain of up to twenty-three equals checks per child. An ejb-local-ref child,
		 * for example, fails the twenty-two earlier tests before it matches.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			WebAppData data = (WebAppData) ps.getContext();
			if (childTag.equals("icon"))
				data.addIcon((IconData) childValue);
			else if (childTag.equals("display-name"))
				data.addDisplayName((DisplayNameData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("distributable"))
				data.addDistributable((DistributableData) childValue);
			else if (childTag.equals("session-config"))
				data.addSessionConfig((SessionConfigData) childValue);
			else if (childTag.equals("welcome-file-list"))
				data.addWelcomeFileList((WelcomeFileListData) childValue);
			else if (childTag.equals("login-config"))
				data.addLoginConfig((LoginConfigData) childValue);
			else if (childTag.equals("context-param"))
				data.addContextParam((ContextParamData) childValue);
			else if (childTag.equals("filter"))
				data.addFilter((FilterData) childValue);
			else if (childTag.equals("filter-mapping"))
				data.addFilterMapping((FilterMappingData) childValue);
			else if (childTag.equals("listener"))
				data.addListener((ListenerData) childValue);
			else if (childTag.equals("servlet"))
				data.addServlet((ServletData) childValue);
			else if (childTag.equals("servlet-mapping"))
				data.addServletMapping((ServletMappingData) childValue);
			else if (childTag.equals("mime-mapping"))
				data.addMimeMapping((MimeMappingData) childValue);
			else if (childTag.equals("error-page"))
				data.addErrorPage((ErrorPageData) childValue);
			else if (childTag.equals("taglib"))
				data.addTaglib((TaglibData) childValue);
			else if (childTag.equals("resource-env-ref"))
				data.addResourceEnvRef((ResourceEnvRefData) childValue);
			else if (childTag.equals("resource-ref"))
				data.addResourceRef((ResourceRefData) childValue);
			else if (childTag.equals("security-constraint"))
				data.addSecurityConstraint((SecurityConstraintData) childValue);
			else if (childTag.equals("security-role"))
				data.addSecurityRole((SecurityRoleData) childValue);
			else if (childTag.equals("env-entry"))
				data.addEnvEntry((EnvEntryData) childValue);
			else if (childTag.equals("ejb-ref"))
				data.addEjbRef((EjbRefData) childValue);
			else if (childTag.equals("ejb-local-ref"))
				data.addEjbLocalRef((EjbLocalRefData) childValue);
		}

		/**
		 * Returns the filled WebAppData to _TopNodeDefn, which puts it into the result map under
		 * the completed tag.
		 */
		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Definition for web-resource-collection. Of its four children, url-pattern and http-method
	 * accumulate, and the name and description overwrite.
	 */
	public static class WebResourceCollectionDefn extends NodeDefn {
		public final static String tagname = "web-resource-collection";

		public WebResourceCollectionDefn() {
			super(tagname);
			addChild(new WebResourceNameDefn());
			addChild(new DescriptionDefn());
			addChild(new UrlPatternDefn());
			addChild(new HttpMethodDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			WebResourceCollectionData data = new WebResourceCollectionData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Two url-pattern children here leave a length-2 array, whereas the same two under
		 * servlet-mapping would leave only the second.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			WebResourceCollectionData data = (WebResourceCollectionData) ps
					.getContext();
			if (childTag.equals("web-resource-name"))
				data.addWebResourceName((WebResourceNameData) childValue);
			else if (childTag.equals("description"))
				data.addDescription((DescriptionData) childValue);
			else if (childTag.equals("url-pattern"))
				data.addUrlPattern((UrlPatternData) childValue);
			else if (childTag.equals("http-method"))
				data.addHttpMethod((HttpMethodData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

	/**
	 * Leaf definition for web-resource-name.
	 */
	public static class WebResourceNameDefn extends NodeDefn {
		public final static String tagname = "web-resource-name";

		public WebResourceNameDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			WebResourceNameData data = new WebResourceNameData(ps.getStringAttribute(
					"id", null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			WebResourceNameData data = (WebResourceNameData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Leaf definition for welcome-file. Each element becomes one entry in WelcomeFileListData's
	 * array.
	 */
	public static class WelcomeFileDefn extends NodeDefn {
		public final static String tagname = "welcome-file";

		public WelcomeFileDefn() {
			super(tagname);
		}

		public void processAttributes(ParseState ps) throws SAXException {
			WelcomeFileData data = new WelcomeFileData(ps.getStringAttribute("id",
					null));
			ps.setContext(data);
		}

		public Object processEnd(ParseState ps) {
			WelcomeFileData data = (WelcomeFileData) ps.getContext();
			data.setPCDATA(ps.getCharacters());
			return ps.getContext();
		}

		public boolean allowPCDATA() {
			return true;
		}
	}

	/**
	 * Definition for welcome-file-list, with a single repeatable welcome-file child.
	 */
	public static class WelcomeFileListDefn extends NodeDefn {
		public final static String tagname = "welcome-file-list";

		public WelcomeFileListDefn() {
			super(tagname);
			addChild(new WelcomeFileDefn());
		}

		public void processAttributes(ParseState ps) throws SAXException {
			WelcomeFileListData data = new WelcomeFileListData(ps
					.getStringAttribute("id", null));
			ps.setContext(data);
		}

		/**
		 * Only "welcome-file" is matched; every matching child is appended, so order and
		 * duplicates are preserved.
		 */
		public void processChildCompletion(ParseState ps, String childTag,
				Object childValue) throws SAXException {
			WelcomeFileListData data = (WelcomeFileListData) ps.getContext();
			if (childTag.equals("welcome-file"))
				data.addWelcomeFile((WelcomeFileData) childValue);
		}

		public Object processEnd(ParseState ps) {
			return ps.getContext();
		}
	}

}
