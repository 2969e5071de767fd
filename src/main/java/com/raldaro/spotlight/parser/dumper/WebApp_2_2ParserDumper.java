/*
 * Prints a parsed element tree of WebApp_2_2Parser data objects to standard output as an indented
 * text outline. Each dump method prints its own header and id line, then calls the dump methods of
 * its children, passing an indent four spaces deeper, so nesting depth in the data becomes
 * indentation depth in the output. Calls flow from dumpWebApp downward through composite methods
 * (those with child elements) to leaf methods (those that print only an id and PCDATA). No state
 * is kept between calls; the only shared resource is System.out, and output order follows the
 * fixed order of calls inside each method.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.WebApp_2_2Parser;

/**
 * All members are static and no fields exist, so the class is used without an instance. Any dump
 * method can be called directly to print a subtree; the indent argument sets the starting column.
 */
public class WebApp_2_2ParserDumper {
	/**
	 * Prints an AuthConstraintData block: header, id, an optional description, then one nested
	 * block per role name in array order. Called from dumpSecurityConstraint, which passes its own
	 * deeper indent.
	 */
	public static void dumpAuthConstraint(WebApp_2_2Parser.AuthConstraintData aData, String aIndent) {
		System.out.print(aIndent);
		// Reassigning the parameter changes only this method's local copy, because Java strings
		// are immutable and passed by value. The caller's indent is untouched, and every child
		// printed below lands exactly four spaces further in than this header.
		aIndent += "    ";

		System.out.println("AuthConstraintData:");

		System.out.print(aIndent);
		// String concatenation renders a null id as the text "null", so a missing id still
		// produces a line here.
		System.out.println("Attribute id = " + aData.getId());

		// The description is optional, so it is printed only when present. Without this check,
		// dumpDescription would call getId on a null reference and throw.
		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		// The array is read without a null check, so getRoleNameArray must return an array,
		// possibly empty, for this method to finish. An empty array prints no role blocks, and a
		// null element inside it would throw inside dumpRoleName.
		WebApp_2_2Parser.RoleNameData[] roleName = aData.getRoleNameArray();

		for (int i = 0; i < roleName.length; i++) {
			WebApp_2_2ParserDumper.dumpRoleName(roleName[i], aIndent);
		}

		// Every dump method ends with a blank line. When blocks are nested, these lines stack: a
		// composite whose last child is a leaf ends with two blank lines in a row, one from the
		// leaf and one from itself.
		System.out.println();

	}

	/**
	 * Leaf pattern shared by most methods below: header at the given indent, then the id and
	 * PCDATA lines four spaces deeper, then a blank line. With indent "    ", the header starts at
	 * column 4 and the two value lines start at column 8.
	 */
	public static void dumpAuthMethod(WebApp_2_2Parser.AuthMethodData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("AuthMethodData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		// Whatever getPCDATA returns is concatenated unchanged. Nothing here trims, parses or
		// checks it, and null prints as "null".
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints param name, then param value, then description, each only when non-null. The output
	 * order comes from this call sequence, not from the order of the elements in the source the
	 * parser read.
	 */
	public static void dumpContextParam(WebApp_2_2Parser.ContextParamData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ContextParamData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getParamName() != null) {
			WebApp_2_2ParserDumper.dumpParamName(aData.getParamName(), aIndent);
		}

		if (aData.getParamValue() != null) {
			WebApp_2_2ParserDumper.dumpParamValue(aData.getParamValue(), aIndent);
		}

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reused by the AuthConstraint, ContextParam, EjbRef, EnvEntry, InitParam,
	 * ResourceRef, SecurityRole, SecurityRoleRef, Servlet, UserDataConstraint, WebApp and
	 * WebResourceCollection printers. A change to its format shows up under all of them.
	 */
	public static void dumpDescription(WebApp_2_2Parser.DescriptionData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("DescriptionData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer shared by dumpServlet and dumpWebApp.
	 */
	public static void dumpDisplayName(WebApp_2_2Parser.DisplayNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("DisplayNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Unlike the other leaves, this block has no PCDATA line, only the header and the id. Its
	 * presence in the output depends solely on getDistributable returning non-null in dumpWebApp.
	 */
	public static void dumpDistributable(WebApp_2_2Parser.DistributableData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("DistributableData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEjbRef, where it is printed last among that block's
	 * children.
	 */
	public static void dumpEjbLink(WebApp_2_2Parser.EjbLinkData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EjbLinkData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints up to six optional children in a fixed order: description, ref name, ref type, home,
	 * remote, link. Each is skipped independently when null, so any subset can appear, but always
	 * in this order.
	 */
	public static void dumpEjbRef(WebApp_2_2Parser.EjbRefData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EjbRefData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getEjbRefName() != null) {
			WebApp_2_2ParserDumper.dumpEjbRefName(aData.getEjbRefName(), aIndent);
		}

		if (aData.getEjbRefType() != null) {
			WebApp_2_2ParserDumper.dumpEjbRefType(aData.getEjbRefType(), aIndent);
		}

		if (aData.getHome() != null) {
			WebApp_2_2ParserDumper.dumpHome(aData.getHome(), aIndent);
		}

		if (aData.getRemote() != null) {
			WebApp_2_2ParserDumper.dumpRemote(aData.getRemote(), aIndent);
		}

		if (aData.getEjbLink() != null) {
			WebApp_2_2ParserDumper.dumpEjbLink(aData.getEjbLink(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEjbRef.
	 */
	public static void dumpEjbRefName(WebApp_2_2Parser.EjbRefNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EjbRefNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer for the ref type. The value is printed as is, and no check is made here that it
	 * matches any expected set of values.
	 */
	public static void dumpEjbRefType(WebApp_2_2Parser.EjbRefTypeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EjbRefTypeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints description, name, value and type, each when present. Value is printed before type,
	 * so a reader scanning the output sees the raw value before the type it is meant to be read
	 * as.
	 */
	public static void dumpEnvEntry(WebApp_2_2Parser.EnvEntryData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EnvEntryData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getEnvEntryName() != null) {
			WebApp_2_2ParserDumper.dumpEnvEntryName(aData.getEnvEntryName(), aIndent);
		}

		if (aData.getEnvEntryValue() != null) {
			WebApp_2_2ParserDumper.dumpEnvEntryValue(aData.getEnvEntryValue(), aIndent);
		}

		if (aData.getEnvEntryType() != null) {
			WebApp_2_2ParserDumper.dumpEnvEntryType(aData.getEnvEntryType(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEnvEntry.
	 */
	public static void dumpEnvEntryName(WebApp_2_2Parser.EnvEntryNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EnvEntryNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEnvEntry. The type text is printed unchanged and is
	 * not used to interpret the value.
	 */
	public static void dumpEnvEntryType(WebApp_2_2Parser.EnvEntryTypeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EnvEntryTypeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEnvEntry. The value is shown as given, with no
	 * conversion according to the type.
	 */
	public static void dumpEnvEntryValue(WebApp_2_2Parser.EnvEntryValueData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("EnvEntryValueData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer for the error code. The code is printed as text from getPCDATA and is not read
	 * as a number here.
	 */
	public static void dumpErrorCode(WebApp_2_2Parser.ErrorCodeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ErrorCodeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints error code, exception type and location, each only when non-null. Both error code and
	 * exception type are printed if both are present; no rule here treats them as exclusive.
	 */
	public static void dumpErrorPage(WebApp_2_2Parser.ErrorPageData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ErrorPageData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getErrorCode() != null) {
			WebApp_2_2ParserDumper.dumpErrorCode(aData.getErrorCode(), aIndent);
		}

		if (aData.getExceptionType() != null) {
			WebApp_2_2ParserDumper.dumpExceptionType(aData.getExceptionType(), aIndent);
		}

		if (aData.getLocation() != null) {
			WebApp_2_2ParserDumper.dumpLocation(aData.getLocation(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpErrorPage.
	 */
	public static void dumpExceptionType(WebApp_2_2Parser.ExceptionTypeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ExceptionTypeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpMimeMapping, printed before the MIME type.
	 */
	public static void dumpExtension(WebApp_2_2Parser.ExtensionData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ExtensionData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpFormLoginConfig, printed after the login page.
	 */
	public static void dumpFormErrorPage(WebApp_2_2Parser.FormErrorPageData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("FormErrorPageData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Nested two levels below the root: dumpWebApp calls dumpLoginConfig, which calls this.
	 * Starting dumpWebApp with an empty indent puts this header at column 8 and its login page and
	 * error page headers at column 12.
	 */
	public static void dumpFormLoginConfig(WebApp_2_2Parser.FormLoginConfigData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("FormLoginConfigData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getFormLoginPage() != null) {
			WebApp_2_2ParserDumper.dumpFormLoginPage(aData.getFormLoginPage(), aIndent);
		}

		if (aData.getFormErrorPage() != null) {
			WebApp_2_2ParserDumper.dumpFormErrorPage(aData.getFormErrorPage(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpFormLoginConfig.
	 */
	public static void dumpFormLoginPage(WebApp_2_2Parser.FormLoginPageData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("FormLoginPageData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEjbRef, printed after the ref type and before the
	 * remote.
	 */
	public static void dumpHome(WebApp_2_2Parser.HomeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("HomeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached through dumpWebResourceCollection, once per element of the HTTP method
	 * array.
	 */
	public static void dumpHttpMethod(WebApp_2_2Parser.HttpMethodData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("HttpMethodData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints the small icon block and then the large icon block, each optional. Shared by
	 * dumpServlet and dumpWebApp, so icon output looks the same at both depths apart from
	 * indentation.
	 */
	public static void dumpIcon(WebApp_2_2Parser.IconData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("IconData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getSmallIcon() != null) {
			WebApp_2_2ParserDumper.dumpSmallIcon(aData.getSmallIcon(), aIndent);
		}

		if (aData.getLargeIcon() != null) {
			WebApp_2_2ParserDumper.dumpLargeIcon(aData.getLargeIcon(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Same child layout and order as dumpContextParam, reusing dumpParamName, dumpParamValue and
	 * dumpDescription. Called once per element of a servlet's init param array.
	 */
	public static void dumpInitParam(WebApp_2_2Parser.InitParamData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("InitParamData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getParamName() != null) {
			WebApp_2_2ParserDumper.dumpParamName(aData.getParamName(), aIndent);
		}

		if (aData.getParamValue() != null) {
			WebApp_2_2ParserDumper.dumpParamValue(aData.getParamValue(), aIndent);
		}

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpServlet. It is independent of the servlet class line,
	 * and both print when both are non-null.
	 */
	public static void dumpJspFile(WebApp_2_2Parser.JspFileData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("JspFileData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpIcon, after the small icon.
	 */
	public static void dumpLargeIcon(WebApp_2_2Parser.LargeIconData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("LargeIconData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer for the load-on-startup value. It is printed as text and not parsed or
	 * range-checked here, so any content, including an empty value, passes straight through.
	 */
	public static void dumpLoadOnStartup(WebApp_2_2Parser.LoadOnStartupData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("LoadOnStartupData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpErrorPage, printed last in that block.
	 */
	public static void dumpLocation(WebApp_2_2Parser.LocationData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("LocationData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints auth method, realm name and form login config, each optional. The first two are
	 * leaves; the third recurses one level further, so this is the deepest optional chain
	 * reachable from dumpWebApp without arrays.
	 */
	public static void dumpLoginConfig(WebApp_2_2Parser.LoginConfigData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("LoginConfigData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getAuthMethod() != null) {
			WebApp_2_2ParserDumper.dumpAuthMethod(aData.getAuthMethod(), aIndent);
		}

		if (aData.getRealmName() != null) {
			WebApp_2_2ParserDumper.dumpRealmName(aData.getRealmName(), aIndent);
		}

		if (aData.getFormLoginConfig() != null) {
			WebApp_2_2ParserDumper.dumpFormLoginConfig(aData.getFormLoginConfig(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Prints the extension, then the MIME type, each only when non-null. A mapping with neither
	 * still prints its header and id.
	 */
	public static void dumpMimeMapping(WebApp_2_2Parser.MimeMappingData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("MimeMappingData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getExtension() != null) {
			WebApp_2_2ParserDumper.dumpExtension(aData.getExtension(), aIndent);
		}

		if (aData.getMimeType() != null) {
			WebApp_2_2ParserDumper.dumpMimeType(aData.getMimeType(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpMimeMapping.
	 */
	public static void dumpMimeType(WebApp_2_2Parser.MimeTypeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("MimeTypeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer shared by dumpContextParam and dumpInitParam.
	 */
	public static void dumpParamName(WebApp_2_2Parser.ParamNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ParamNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer shared by dumpContextParam and dumpInitParam, printed after the param name.
	 */
	public static void dumpParamValue(WebApp_2_2Parser.ParamValueData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ParamValueData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpLoginConfig.
	 */
	public static void dumpRealmName(WebApp_2_2Parser.RealmNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("RealmNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpEjbRef, printed after home.
	 */
	public static void dumpRemote(WebApp_2_2Parser.RemoteData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("RemoteData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpResourceRef, printed last in that block.
	 */
	public static void dumpResAuth(WebApp_2_2Parser.ResAuthData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ResAuthData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpResourceRef.
	 */
	public static void dumpResRefName(WebApp_2_2Parser.ResRefNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ResRefNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpResourceRef.
	 */
	public static void dumpResType(WebApp_2_2Parser.ResTypeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ResTypeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints description, ref name, type and auth in that order, each skipped when null. The
	 * layout matches dumpEjbRef but uses its own leaf printers.
	 */
	public static void dumpResourceRef(WebApp_2_2Parser.ResourceRefData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ResourceRefData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getResRefName() != null) {
			WebApp_2_2ParserDumper.dumpResRefName(aData.getResRefName(), aIndent);
		}

		if (aData.getResType() != null) {
			WebApp_2_2ParserDumper.dumpResType(aData.getResType(), aIndent);
		}

		if (aData.getResAuth() != null) {
			WebApp_2_2ParserDumper.dumpResAuth(aData.getResAuth(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpSecurityRoleRef, printed after the role name.
	 */
	public static void dumpRoleLink(WebApp_2_2Parser.RoleLinkData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("RoleLinkData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer shared by three callers: dumpAuthConstraint (once per array element),
	 * dumpSecurityRole and dumpSecurityRoleRef (once, when non-null).
	 */
	public static void dumpRoleName(WebApp_2_2Parser.RoleNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("RoleNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints the optional auth constraint and user data constraint first, then every web resource
	 * collection. The collections therefore appear last in the output even when they came first in
	 * the parsed data.
	 */
	public static void dumpSecurityConstraint(WebApp_2_2Parser.SecurityConstraintData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SecurityConstraintData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getAuthConstraint() != null) {
			WebApp_2_2ParserDumper.dumpAuthConstraint(aData.getAuthConstraint(), aIndent);
		}

		if (aData.getUserDataConstraint() != null) {
			WebApp_2_2ParserDumper.dumpUserDataConstraint(aData.getUserDataConstraint(), aIndent);
		}

		// Read without a null check, so an array, possibly empty, is required. With two
		// collections, each gets a full block at the same indent, in array order.
		WebApp_2_2Parser.WebResourceCollectionData[] webResourceCollection = aData.getWebResourceCollectionArray();

		for (int i = 0; i < webResourceCollection.length; i++) {
			WebApp_2_2ParserDumper.dumpWebResourceCollection(webResourceCollection[i], aIndent);
		}

		System.out.println();

	}

	/**
	 * Prints the description and role name, each only when non-null.
	 */
	public static void dumpSecurityRole(WebApp_2_2Parser.SecurityRoleData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SecurityRoleData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getRoleName() != null) {
			WebApp_2_2ParserDumper.dumpRoleName(aData.getRoleName(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Extends the dumpSecurityRole layout with a role link after the role name. Called once per
	 * element of a servlet's security role ref array.
	 */
	public static void dumpSecurityRoleRef(WebApp_2_2Parser.SecurityRoleRefData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SecurityRoleRefData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getRoleName() != null) {
			WebApp_2_2ParserDumper.dumpRoleName(aData.getRoleName(), aIndent);
		}

		if (aData.getRoleLink() != null) {
			WebApp_2_2ParserDumper.dumpRoleLink(aData.getRoleLink(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Prints up to seven optional single children in a fixed order, then all init params, then all
	 * security role refs. The two array sections follow the singles regardless of input order, and
	 * each array must be non-null since neither is checked.
	 */
	public static void dumpServlet(WebApp_2_2Parser.ServletData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ServletData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getIcon() != null) {
			WebApp_2_2ParserDumper.dumpIcon(aData.getIcon(), aIndent);
		}

		if (aData.getServletName() != null) {
			WebApp_2_2ParserDumper.dumpServletName(aData.getServletName(), aIndent);
		}

		if (aData.getDisplayName() != null) {
			WebApp_2_2ParserDumper.dumpDisplayName(aData.getDisplayName(), aIndent);
		}

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getServletClass() != null) {
			WebApp_2_2ParserDumper.dumpServletClass(aData.getServletClass(), aIndent);
		}

		if (aData.getJspFile() != null) {
			WebApp_2_2ParserDumper.dumpJspFile(aData.getJspFile(), aIndent);
		}

		if (aData.getLoadOnStartup() != null) {
			WebApp_2_2ParserDumper.dumpLoadOnStartup(aData.getLoadOnStartup(), aIndent);
		}

		// Each init param is printed through dumpInitParam at this servlet's inner indent. An
		// empty array adds nothing.
		WebApp_2_2Parser.InitParamData[] initParam = aData.getInitParamArray();

		for (int i = 0; i < initParam.length; i++) {
			WebApp_2_2ParserDumper.dumpInitParam(initParam[i], aIndent);
		}

		// Security role refs follow all init params, so the two kinds are never interleaved in the
		// output.
		WebApp_2_2Parser.SecurityRoleRefData[] securityRoleRef = aData.getSecurityRoleRefArray();

		for (int i = 0; i < securityRoleRef.length; i++) {
			WebApp_2_2ParserDumper.dumpSecurityRoleRef(securityRoleRef[i], aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpServlet.
	 */
	public static void dumpServletClass(WebApp_2_2Parser.ServletClassData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ServletClassData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints the servlet name and one URL pattern. This method reads a single pattern through
	 * getUrlPattern, while dumpWebResourceCollection reads an array of them.
	 */
	public static void dumpServletMapping(WebApp_2_2Parser.ServletMappingData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ServletMappingData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getServletName() != null) {
			WebApp_2_2ParserDumper.dumpServletName(aData.getServletName(), aIndent);
		}

		if (aData.getUrlPattern() != null) {
			WebApp_2_2ParserDumper.dumpUrlPattern(aData.getUrlPattern(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer shared by dumpServlet and dumpServletMapping.
	 */
	public static void dumpServletName(WebApp_2_2Parser.ServletNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("ServletNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Has only one optional child, the session timeout. When it is null, the block is just the
	 * header, the id line and a blank line.
	 */
	public static void dumpSessionConfig(WebApp_2_2Parser.SessionConfigData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SessionConfigData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getSessionTimeout() != null) {
			WebApp_2_2ParserDumper.dumpSessionTimeout(aData.getSessionTimeout(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer for the timeout value. It is shown as raw text with no unit or numeric check
	 * added here.
	 */
	public static void dumpSessionTimeout(WebApp_2_2Parser.SessionTimeoutData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SessionTimeoutData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpIcon, printed before the large icon.
	 */
	public static void dumpSmallIcon(WebApp_2_2Parser.SmallIconData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("SmallIconData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints the URI and then the location, each optional.
	 */
	public static void dumpTaglib(WebApp_2_2Parser.TaglibData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("TaglibData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getTaglibUri() != null) {
			WebApp_2_2ParserDumper.dumpTaglibUri(aData.getTaglibUri(), aIndent);
		}

		if (aData.getTaglibLocation() != null) {
			WebApp_2_2ParserDumper.dumpTaglibLocation(aData.getTaglibLocation(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpTaglib.
	 */
	public static void dumpTaglibLocation(WebApp_2_2Parser.TaglibLocationData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("TaglibLocationData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpTaglib.
	 */
	public static void dumpTaglibUri(WebApp_2_2Parser.TaglibUriData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("TaglibUriData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpUserDataConstraint, printed after the description.
	 */
	public static void dumpTransportGuarantee(WebApp_2_2Parser.TransportGuaranteeData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("TransportGuaranteeData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer shared by dumpServletMapping (single value) and dumpWebResourceCollection (once
	 * per array element).
	 */
	public static void dumpUrlPattern(WebApp_2_2Parser.UrlPatternData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("UrlPatternData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Prints the description and the transport guarantee, each when present. Reached only through
	 * dumpSecurityConstraint, so from the root it sits three levels deep.
	 */
	public static void dumpUserDataConstraint(WebApp_2_2Parser.UserDataConstraintData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("UserDataConstraintData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getTransportGuarantee() != null) {
			WebApp_2_2ParserDumper.dumpTransportGuarantee(aData.getTransportGuarantee(), aIndent);
		}

		System.out.println();

	}

	/**
	 * Root entry point for printing a whole parsed tree. Called with an empty indent, it puts its
	 * header at column 0, its id at column 4, each child header at column 4, and each child's own
	 * lines at column 8. Every array getter used here must return a non-null array.
	 */
	public static void dumpWebApp(WebApp_2_2Parser.WebAppData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("WebAppData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		// All seven optional single children print before any array section, in this fixed order,
		// regardless of where they appeared in the input.
		if (aData.getIcon() != null) {
			WebApp_2_2ParserDumper.dumpIcon(aData.getIcon(), aIndent);
		}

		if (aData.getDisplayName() != null) {
			WebApp_2_2ParserDumper.dumpDisplayName(aData.getDisplayName(), aIndent);
		}

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		if (aData.getDistributable() != null) {
			WebApp_2_2ParserDumper.dumpDistributable(aData.getDistributable(), aIndent);
		}

		if (aData.getSessionConfig() != null) {
			WebApp_2_2ParserDumper.dumpSessionConfig(aData.getSessionConfig(), aIndent);
		}

		if (aData.getWelcomeFileList() != null) {
			WebApp_2_2ParserDumper.dumpWelcomeFileList(aData.getWelcomeFileList(), aIndent);
		}

		if (aData.getLoginConfig() != null) {
			WebApp_2_2ParserDumper.dumpLoginConfig(aData.getLoginConfig(), aIndent);
		}

		// The eleven array sections follow, each printed in full before the next begins: context
		// params, servlets, servlet mappings, MIME mappings, error pages, taglibs, resource refs,
		// security constraints, security roles, env entries and EJB refs.
		WebApp_2_2Parser.ContextParamData[] contextParam = aData.getContextParamArray();

		for (int i = 0; i < contextParam.length; i++) {
			WebApp_2_2ParserDumper.dumpContextParam(contextParam[i], aIndent);
		}

		WebApp_2_2Parser.ServletData[] servlet = aData.getServletArray();

		// Each servlet block may itself contain arrays, so one element here can produce many
		// lines. The next servlet begins only after the previous one's closing blank line.
		for (int i = 0; i < servlet.length; i++) {
			WebApp_2_2ParserDumper.dumpServlet(servlet[i], aIndent);
		}

		WebApp_2_2Parser.ServletMappingData[] servletMapping = aData.getServletMappingArray();

		for (int i = 0; i < servletMapping.length; i++) {
			WebApp_2_2ParserDumper.dumpServletMapping(servletMapping[i], aIndent);
		}

		WebApp_2_2Parser.MimeMappingData[] mimeMapping = aData.getMimeMappingArray();

		for (int i = 0; i < mimeMapping.length; i++) {
			WebApp_2_2ParserDumper.dumpMimeMapping(mimeMapping[i], aIndent);
		}

		WebApp_2_2Parser.ErrorPageData[] errorPage = aData.getErrorPageArray();

		for (int i = 0; i < errorPage.length; i++) {
			WebApp_2_2ParserDumper.dumpErrorPage(errorPage[i], aIndent);
		}

		WebApp_2_2Parser.TaglibData[] taglib = aData.getTaglibArray();

		for (int i = 0; i < taglib.length; i++) {
			WebApp_2_2ParserDumper.dumpTaglib(taglib[i], aIndent);
		}

		WebApp_2_2Parser.ResourceRefData[] resourceRef = aData.getResourceRefArray();

		for (int i = 0; i < resourceRef.length; i++) {
			WebApp_2_2ParserDumper.dumpResourceRef(resourceRef[i], aIndent);
		}

		WebApp_2_2Parser.SecurityConstraintData[] securityConstraint = aData.getSecurityConstraintArray();

		// Security constraints reach the deepest nesting in this class: constraint, then
		// collection, then URL pattern. From an empty indent, the URL pattern's id and PCDATA
		// lines sit at column 16.
		for (int i = 0; i < securityConstraint.length; i++) {
			WebApp_2_2ParserDumper.dumpSecurityConstraint(securityConstraint[i], aIndent);
		}

		WebApp_2_2Parser.SecurityRoleData[] securityRole = aData.getSecurityRoleArray();

		for (int i = 0; i < securityRole.length; i++) {
			WebApp_2_2ParserDumper.dumpSecurityRole(securityRole[i], aIndent);
		}

		WebApp_2_2Parser.EnvEntryData[] envEntry = aData.getEnvEntryArray();

		for (int i = 0; i < envEntry.length; i++) {
			WebApp_2_2ParserDumper.dumpEnvEntry(envEntry[i], aIndent);
		}

		WebApp_2_2Parser.EjbRefData[] ejbRef = aData.getEjbRefArray();

		for (int i = 0; i < ejbRef.length; i++) {
			WebApp_2_2ParserDumper.dumpEjbRef(ejbRef[i], aIndent);
		}

		// This closing blank line follows the last child's own blank line, so the root block ends
		// with at least two blank lines when any child printed.
		System.out.println();

	}

	/**
	 * Prints the optional name and description, then all URL patterns, then all HTTP methods. Both
	 * arrays are read without null checks, and patterns always precede methods in the output.
	 */
	public static void dumpWebResourceCollection(WebApp_2_2Parser.WebResourceCollectionData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("WebResourceCollectionData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		if (aData.getWebResourceName() != null) {
			WebApp_2_2ParserDumper.dumpWebResourceName(aData.getWebResourceName(), aIndent);
		}

		if (aData.getDescription() != null) {
			WebApp_2_2ParserDumper.dumpDescription(aData.getDescription(), aIndent);
		}

		// Each URL pattern goes through the same dumpUrlPattern used by dumpServletMapping, so
		// both show patterns in an identical format.
		WebApp_2_2Parser.UrlPatternData[] urlPattern = aData.getUrlPatternArray();

		for (int i = 0; i < urlPattern.length; i++) {
			WebApp_2_2ParserDumper.dumpUrlPattern(urlPattern[i], aIndent);
		}

		WebApp_2_2Parser.HttpMethodData[] httpMethod = aData.getHttpMethodArray();

		for (int i = 0; i < httpMethod.length; i++) {
			WebApp_2_2ParserDumper.dumpHttpMethod(httpMethod[i], aIndent);
		}

		System.out.println();

	}

	/**
	 * Leaf printer reached only through dumpWebResourceCollection, printed first in that block.
	 */
	public static void dumpWebResourceName(WebApp_2_2Parser.WebResourceNameData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("WebResourceNameData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Leaf printer reached through dumpWelcomeFileList, once per array element.
	 */
	public static void dumpWelcomeFile(WebApp_2_2Parser.WelcomeFileData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("WelcomeFileData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		System.out.print(aIndent);
		System.out.println("PCDATA: " + aData.getPCDATA());

		System.out.println();

	}

	/**
	 * Has no single optional children, only the welcome file array. An empty array yields just the
	 * header, the id and a blank line.
	 */
	public static void dumpWelcomeFileList(WebApp_2_2Parser.WelcomeFileListData aData, String aIndent) {
		System.out.print(aIndent);
		aIndent += "    ";

		System.out.println("WelcomeFileListData:");

		System.out.print(aIndent);
		System.out.println("Attribute id = " + aData.getId());

		// The array must be non-null. Each welcome file is printed in array order at one indent
		// step deeper than this header.
		WebApp_2_2Parser.WelcomeFileData[] welcomeFile = aData.getWelcomeFileArray();

		for (int i = 0; i < welcomeFile.length; i++) {
			WebApp_2_2ParserDumper.dumpWelcomeFile(welcomeFile[i], aIndent);
		}

		System.out.println();

	}
}
