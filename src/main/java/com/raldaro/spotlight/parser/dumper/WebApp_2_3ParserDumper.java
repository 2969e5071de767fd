/*
 * Prints a nested tree of WebApp_2_3Parser's inner Data objects to standard output as indented
 * text, with one static method per Data type. Each method prints the type label at the caller's
 * prefix. It then prints the id and, depending on the type, a PCDATA value or its present
 * children, all four spaces deeper. It ends with a blank line. Parents hand their widened prefix
 * to the child methods, so nesting depth shows as indentation. The methods keep no state between
 * calls; dumpWebApp sits at the top of the call graph, and no other method here calls it.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.WebApp_2_3Parser;

/**
 * Holds only static methods and no fields, so the sole shared resource is System.out. Every line
 * is written through separate print and println calls, so two threads dumping at the same time can
 * interleave their lines.
 */
public class WebApp_2_3ParserDumper {
    /**
     * Public no-argument constructor with an empty body; no method needs an instance, since every
     * dump method is static and is called through the class name.
     */
    public WebApp_2_3ParserDumper() {
    }

    /**
     * Called only from dumpSecurityConstraint. Prints an optional description, then every role
     * name from getRoleNameArray in array order. Unlike the single-valued description, the array
     * has no null check, so it must be non-null; a zero-length array simply adds no RoleNameData
     * blocks.
     */
    public static void dumpAuthConstraint(WebApp_2_3Parser.AuthConstraintData data, String prefix) {
        // Every dump method opens with the same three steps: print the caller's prefix with no
        // newline, widen the local prefix, then finish the label line. The label therefore sits at
        // the caller's indent while everything after it sits four spaces deeper. With prefix ""
        // the label starts in column 0, the id line and any child label start in column 4, and a
        // child's own id line starts in column 8.
        System.out.print(prefix);
        // Strings are immutable and Java passes the reference by value, so this reassignment
        // changes only this method's copy. The caller's prefix is untouched, which is why a parent
        // can pass its widened prefix to several children in turn and they all print at the same
        // depth.
        prefix += "    ";
        System.out.println("AuthConstraintData:");
        System.out.print(prefix);
        // String concatenation turns a null id into the text "null", so a missing id still prints
        // a line. A null data argument instead throws NullPointerException here, after the prefix
        // and label are already written, which leaves a partial block in the output.
        System.out.println("Attribute id = " + data.getId());
        // A single-valued child is printed only when its getter returns non-null, so an absent
        // description adds no label, id or blank line at all. The getter is called once for the
        // test and again for the argument, so the test covers the second call only if both return
        // the same value.
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        // getRoleNameArray is read with no null check, so a null return throws
        // NullPointerException at the length test. Each element goes straight to dumpRoleName, so
        // a null entry fails there after its prefix and label are printed.
        WebApp_2_3Parser.RoleNameData[] roleName = data.getRoleNameArray();
        for (int i = 0; i < roleName.length; i++) {
            dumpRoleName(roleName[i], prefix);
        }
        // Each block ends with an unindented blank line. Every child block first ends with its own
        // blank line, so nested output shows runs of them: an AuthConstraintData whose last block
        // is a RoleNameData ends with two blank lines in a row.
        System.out.println();
    }

    /**
     * Leaf pattern that most methods here follow: label at the caller's prefix, then the id and
     * the PCDATA value four spaces deeper, then a blank line. It calls no other dump method and
     * prints four lines, unless a value itself contains line breaks, which pass through unchanged.
     * This one is called only from dumpLoginConfig.
     */
    public static void dumpAuthMethod(WebApp_2_3Parser.AuthMethodData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("AuthMethodData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        // The PCDATA value is written as returned, with no trimming or escaping, so leading
        // whitespace in it adds to the visible indent, and a null value prints as "null".
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints name, value and description in that order, the same
     * children and order that dumpInitParam uses. Each child is optional and goes through the
     * shared leaf methods, so a change to dumpParamName or dumpParamValue alters both parents'
     * output.
     */
    public static void dumpContextParam(WebApp_2_3Parser.ContextParamData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ContextParamData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getParamName() != null) {
            dumpParamName(data.getParamName(), prefix);
        }
        if (data.getParamValue() != null) {
            dumpParamValue(data.getParamValue(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        System.out.println();
    }

    /**
     * The most widely shared leaf: dumpAuthConstraint, dumpContextParam, dumpEjbLocalRef,
     * dumpEjbRef, dumpEnvEntry, dumpFilter, dumpInitParam, dumpResourceEnvRef, dumpResourceRef,
     * dumpRunAs, dumpSecurityRole, dumpSecurityRoleRef, dumpServlet, dumpUserDataConstraint,
     * dumpWebApp and dumpWebResourceCollection all call it. Any format change here shows up inside
     * every one of those blocks.
     */
    public static void dumpDescription(WebApp_2_3Parser.DescriptionData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("DescriptionData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called by dumpFilter, dumpServlet, dumpSecurityConstraint and dumpWebApp, each time as a
     * single optional child at the caller's widened prefix.
     */
    public static void dumpDisplayName(WebApp_2_3Parser.DisplayNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("DisplayNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Unlike the other leaves, this block has no PCDATA line: just the label, the id and a blank
     * line. Its presence alone is the information, since dumpWebApp prints it only when the getter
     * is non-null.
     */
    public static void dumpDistributable(WebApp_2_3Parser.DistributableData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("DistributableData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.println();
    }

    /**
     * Shared by dumpEjbRef and dumpEjbLocalRef. In both, it is the last single child, so when
     * present its block is the final one before the parent's closing blank line.
     */
    public static void dumpEjbLink(WebApp_2_3Parser.EjbLinkData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EjbLinkData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Follows the same order as dumpEjbRef, but its fourth and fifth
     * children are LocalHome and Local instead of Home and Remote. The ref name, ref type and link
     * leaves are shared, so two fully populated blocks differ only in those two children and their
     * own label.
     */
    public static void dumpEjbLocalRef(WebApp_2_3Parser.EjbLocalRefData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EjbLocalRefData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getEjbRefName() != null) {
            dumpEjbRefName(data.getEjbRefName(), prefix);
        }
        if (data.getEjbRefType() != null) {
            dumpEjbRefType(data.getEjbRefType(), prefix);
        }
        if (data.getLocalHome() != null) {
            dumpLocalHome(data.getLocalHome(), prefix);
        }
        if (data.getLocal() != null) {
            dumpLocal(data.getLocal(), prefix);
        }
        if (data.getEjbLink() != null) {
            dumpEjbLink(data.getEjbLink(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Each child is printed only when non-null. Output order comes
     * from the order of these tests, not from any order in the data, so reordering the tests
     * reorders the printed children.
     */
    public static void dumpEjbRef(WebApp_2_3Parser.EjbRefData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EjbRefData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getEjbRefName() != null) {
            dumpEjbRefName(data.getEjbRefName(), prefix);
        }
        if (data.getEjbRefType() != null) {
            dumpEjbRefType(data.getEjbRefType(), prefix);
        }
        if (data.getHome() != null) {
            dumpHome(data.getHome(), prefix);
        }
        if (data.getRemote() != null) {
            dumpRemote(data.getRemote(), prefix);
        }
        if (data.getEjbLink() != null) {
            dumpEjbLink(data.getEjbLink(), prefix);
        }
        System.out.println();
    }

    /**
     * The ref name leaf and the ref type leaf after it are shared by dumpEjbRef and
     * dumpEjbLocalRef, and each prints the standard four-line block.
     */
    public static void dumpEjbRefName(WebApp_2_3Parser.EjbRefNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EjbRefNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpEjbRefType(WebApp_2_3Parser.EjbRefTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EjbRefTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints the value before the type, so after any description the
     * output reads name, value, type. All four children are optional, so an entry holding only an
     * id prints three lines: label, id and blank.
     */
    public static void dumpEnvEntry(WebApp_2_3Parser.EnvEntryData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EnvEntryData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getEnvEntryName() != null) {
            dumpEnvEntryName(data.getEnvEntryName(), prefix);
        }
        if (data.getEnvEntryValue() != null) {
            dumpEnvEntryValue(data.getEnvEntryValue(), prefix);
        }
        if (data.getEnvEntryType() != null) {
            dumpEnvEntryType(data.getEnvEntryType(), prefix);
        }
        System.out.println();
    }

    /**
     * The name, type and value leaves of an env entry are called only from dumpEnvEntry.
     */
    public static void dumpEnvEntryName(WebApp_2_3Parser.EnvEntryNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EnvEntryNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpEnvEntryType(WebApp_2_3Parser.EnvEntryTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EnvEntryTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpEnvEntryValue(WebApp_2_3Parser.EnvEntryValueData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("EnvEntryValueData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpErrorPage. The method does no conversion of its own: whatever getPCDATA
     * returns becomes text through concatenation, so a non-numeric code prints unchanged.
     */
    public static void dumpErrorCode(WebApp_2_3Parser.ErrorCodeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ErrorCodeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Error code, exception type and location are tested
     * independently. If the data holds both an error code and an exception type, both blocks
     * print, one after the other.
     */
    public static void dumpErrorPage(WebApp_2_3Parser.ErrorPageData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ErrorPageData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getErrorCode() != null) {
            dumpErrorCode(data.getErrorCode(), prefix);
        }
        if (data.getExceptionType() != null) {
            dumpExceptionType(data.getExceptionType(), prefix);
        }
        if (data.getLocation() != null) {
            dumpLocation(data.getLocation(), prefix);
        }
        System.out.println();
    }

    /**
     * Exception type leaf, called only from dumpErrorPage.
     */
    public static void dumpExceptionType(WebApp_2_3Parser.ExceptionTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ExceptionTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Extension leaf, called only from dumpMimeMapping, and printed there before the mime type.
     */
    public static void dumpExtension(WebApp_2_3Parser.ExtensionData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ExtensionData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints its single children first, in the order icon, name,
     * display name, description, class, and only then every init param. Icon is itself a
     * composite, so a filter with an icon nests two levels: the SmallIconData id line sits twelve
     * spaces past the prefix given to dumpFilter.
     */
    public static void dumpFilter(WebApp_2_3Parser.FilterData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FilterData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getIcon() != null) {
            dumpIcon(data.getIcon(), prefix);
        }
        if (data.getFilterName() != null) {
            dumpFilterName(data.getFilterName(), prefix);
        }
        if (data.getDisplayName() != null) {
            dumpDisplayName(data.getDisplayName(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getFilterClass() != null) {
            dumpFilterClass(data.getFilterClass(), prefix);
        }
        // Init params print after all single children even if the data held them earlier. Each
        // InitParamData block sits at the same indent as the FilterClassData block above it, and
        // the array must be non-null.
        WebApp_2_3Parser.InitParamData[] initParam = data.getInitParamArray();
        for (int i = 0; i < initParam.length; i++) {
            dumpInitParam(initParam[i], prefix);
        }
        System.out.println();
    }

    /**
     * Filter class leaf, called only from dumpFilter.
     */
    public static void dumpFilterClass(WebApp_2_3Parser.FilterClassData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FilterClassData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Takes at most one url pattern and one servlet name, through
     * single getters, unlike dumpWebResourceCollection, which loops over an array of url patterns.
     * Both blocks print if both are set.
     */
    public static void dumpFilterMapping(WebApp_2_3Parser.FilterMappingData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FilterMappingData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getFilterName() != null) {
            dumpFilterName(data.getFilterName(), prefix);
        }
        if (data.getUrlPattern() != null) {
            dumpUrlPattern(data.getUrlPattern(), prefix);
        }
        if (data.getServletName() != null) {
            dumpServletName(data.getServletName(), prefix);
        }
        System.out.println();
    }

    /**
     * Shared by dumpFilter and dumpFilterMapping. Nothing here cross-checks the names, so matching
     * a mapping to its filter is left to whoever reads the output.
     */
    public static void dumpFilterName(WebApp_2_3Parser.FilterNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FilterNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * The error page leaf and, further down, the login page leaf are called only from
     * dumpFormLoginConfig.
     */
    public static void dumpFormErrorPage(WebApp_2_3Parser.FormErrorPageData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FormErrorPageData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Reached only from dumpLoginConfig. Prints the login page before the error page, each as an
     * optional four-line leaf block.
     */
    public static void dumpFormLoginConfig(WebApp_2_3Parser.FormLoginConfigData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FormLoginConfigData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getFormLoginPage() != null) {
            dumpFormLoginPage(data.getFormLoginPage(), prefix);
        }
        if (data.getFormErrorPage() != null) {
            dumpFormErrorPage(data.getFormErrorPage(), prefix);
        }
        System.out.println();
    }

    /**
     * Printed before the error page within its parent, regardless of which one the data set first.
     */
    public static void dumpFormLoginPage(WebApp_2_3Parser.FormLoginPageData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("FormLoginPageData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Home leaf, called only from dumpEjbRef; its local counterpart is dumpLocalHome.
     */
    public static void dumpHome(WebApp_2_3Parser.HomeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("HomeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * HTTP method leaf, called only from the loop in dumpWebResourceCollection, after every url
     * pattern has printed.
     */
    public static void dumpHttpMethod(WebApp_2_3Parser.HttpMethodData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("HttpMethodData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Composite shared by dumpFilter, dumpServlet and dumpWebApp. Prints the small icon, then the
     * large icon, each only when present, so an icon with neither still prints its label, id and
     * blank line.
     */
    public static void dumpIcon(WebApp_2_3Parser.IconData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("IconData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getSmallIcon() != null) {
            dumpSmallIcon(data.getSmallIcon(), prefix);
        }
        if (data.getLargeIcon() != null) {
            dumpLargeIcon(data.getLargeIcon(), prefix);
        }
        System.out.println();
    }

    /**
     * Printed only from the array loops in dumpFilter and dumpServlet, never as a single child.
     * Its children follow the same name, value, description order that dumpContextParam uses.
     */
    public static void dumpInitParam(WebApp_2_3Parser.InitParamData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("InitParamData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getParamName() != null) {
            dumpParamName(data.getParamName(), prefix);
        }
        if (data.getParamValue() != null) {
            dumpParamValue(data.getParamValue(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        System.out.println();
    }

    /**
     * JSP file leaf, called only from dumpServlet, where it is tested independently of the servlet
     * class.
     */
    public static void dumpJspFile(WebApp_2_3Parser.JspFileData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("JspFileData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpIcon, after the small icon.
     */
    public static void dumpLargeIcon(WebApp_2_3Parser.LargeIconData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LargeIconData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Has one optional child, the listener class; without it the
     * block is just the label, id and blank line.
     */
    public static void dumpListener(WebApp_2_3Parser.ListenerData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ListenerData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getListenerClass() != null) {
            dumpListenerClass(data.getListenerClass(), prefix);
        }
        System.out.println();
    }

    /**
     * Listener class leaf, called only from dumpListener.
     */
    public static void dumpListenerClass(WebApp_2_3Parser.ListenerClassData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ListenerClassData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpServlet. The value is printed exactly as getPCDATA returns it; no
     * ordering or numeric check is made here.
     */
    public static void dumpLoadOnStartup(WebApp_2_3Parser.LoadOnStartupData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LoadOnStartupData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * The Local and LocalHome leaves are called only from dumpEjbLocalRef, where the home block
     * prints first.
     */
    public static void dumpLocal(WebApp_2_3Parser.LocalData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LocalData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpLocalHome(WebApp_2_3Parser.LocalHomeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LocalHomeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Location leaf, called only from dumpErrorPage as its last child.
     */
    public static void dumpLocation(WebApp_2_3Parser.LocationData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LocationData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints auth method, realm name, then the nested form login
     * config. Traced from dumpWebApp with prefix "": the LoginConfigData label is in column 4, the
     * FormLoginConfigData label in column 8, and the FormLoginPageData id line in column 16.
     */
    public static void dumpLoginConfig(WebApp_2_3Parser.LoginConfigData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("LoginConfigData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getAuthMethod() != null) {
            dumpAuthMethod(data.getAuthMethod(), prefix);
        }
        if (data.getRealmName() != null) {
            dumpRealmName(data.getRealmName(), prefix);
        }
        if (data.getFormLoginConfig() != null) {
            dumpFormLoginConfig(data.getFormLoginConfig(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints the extension before the mime type, each an optional
     * leaf, so a mapping missing one of them still prints the other.
     */
    public static void dumpMimeMapping(WebApp_2_3Parser.MimeMappingData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("MimeMappingData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getExtension() != null) {
            dumpExtension(data.getExtension(), prefix);
        }
        if (data.getMimeType() != null) {
            dumpMimeType(data.getMimeType(), prefix);
        }
        System.out.println();
    }

    /**
     * Mime type leaf, called only from dumpMimeMapping.
     */
    public static void dumpMimeType(WebApp_2_3Parser.MimeTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("MimeTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * The name leaf and the value leaf after it are shared by dumpContextParam and dumpInitParam.
     * Their blocks look the same under either parent except for indent, which is deeper under a
     * filter or servlet.
     */
    public static void dumpParamName(WebApp_2_3Parser.ParamNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ParamNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpParamValue(WebApp_2_3Parser.ParamValueData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ParamValueData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Realm name leaf, called only from dumpLoginConfig, between the auth method and the form
     * login config.
     */
    public static void dumpRealmName(WebApp_2_3Parser.RealmNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("RealmNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Remote leaf, called only from dumpEjbRef.
     */
    public static void dumpRemote(WebApp_2_3Parser.RemoteData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("RemoteData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * ResAuth, ResRefName, ResSharingScope and ResType are called only from dumpResourceRef, so
     * their blocks appear only inside ResourceRefData output.
     */
    public static void dumpResAuth(WebApp_2_3Parser.ResAuthData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResAuthData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpResRefName(WebApp_2_3Parser.ResRefNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResRefNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpResSharingScope(WebApp_2_3Parser.ResSharingScopeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResSharingScopeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpResType(WebApp_2_3Parser.ResTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints description, name and type, each optional; the name and
     * type leaves below are used only by this method.
     */
    public static void dumpResourceEnvRef(WebApp_2_3Parser.ResourceEnvRefData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResourceEnvRefData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getResourceEnvRefName() != null) {
            dumpResourceEnvRefName(data.getResourceEnvRefName(), prefix);
        }
        if (data.getResourceEnvRefType() != null) {
            dumpResourceEnvRefType(data.getResourceEnvRefType(), prefix);
        }
        System.out.println();
    }

    public static void dumpResourceEnvRefName(WebApp_2_3Parser.ResourceEnvRefNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResourceEnvRefNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpResourceEnvRefType(WebApp_2_3Parser.ResourceEnvRefTypeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResourceEnvRefTypeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints description, ref name, type, auth and sharing scope in
     * that order, each only when its getter is non-null.
     */
    public static void dumpResourceRef(WebApp_2_3Parser.ResourceRefData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ResourceRefData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getResRefName() != null) {
            dumpResRefName(data.getResRefName(), prefix);
        }
        if (data.getResType() != null) {
            dumpResType(data.getResType(), prefix);
        }
        if (data.getResAuth() != null) {
            dumpResAuth(data.getResAuth(), prefix);
        }
        if (data.getResSharingScope() != null) {
            dumpResSharingScope(data.getResSharingScope(), prefix);
        }
        System.out.println();
    }

    /**
     * Role link leaf, called only from dumpSecurityRoleRef, after the role name.
     */
    public static void dumpRoleLink(WebApp_2_3Parser.RoleLinkData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("RoleLinkData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Reached from four parents: the array loop in dumpAuthConstraint and the single getters in
     * dumpRunAs, dumpSecurityRole and dumpSecurityRoleRef. When it sits under an
     * AuthConstraintData nested in a SecurityConstraintData from dumpWebApp, its id line is
     * sixteen spaces past the root prefix. No call chain here goes deeper.
     */
    public static void dumpRoleName(WebApp_2_3Parser.RoleNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("RoleNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpServlet. Prints an optional description and one optional role name.
     */
    public static void dumpRunAs(WebApp_2_3Parser.RunAsData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("RunAsData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getRoleName() != null) {
            dumpRoleName(data.getRoleName(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpWebApp, and heads the deepest branches: its auth constraint, user data
     * constraint and web resource collections each nest one more level of leaves. Display name,
     * auth constraint and user data constraint print first, and all web resource collections
     * follow, even if the data held them first.
     */
    public static void dumpSecurityConstraint(WebApp_2_3Parser.SecurityConstraintData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SecurityConstraintData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDisplayName() != null) {
            dumpDisplayName(data.getDisplayName(), prefix);
        }
        if (data.getAuthConstraint() != null) {
            dumpAuthConstraint(data.getAuthConstraint(), prefix);
        }
        if (data.getUserDataConstraint() != null) {
            dumpUserDataConstraint(data.getUserDataConstraint(), prefix);
        }
        // getWebResourceCollectionArray must return an array, as in the other loops. A zero-length
        // one adds nothing between the last single child and the closing blank line.
        WebApp_2_3Parser.WebResourceCollectionData[] webResourceCollection = data.getWebResourceCollectionArray();
        for (int i = 0; i < webResourceCollection.length; i++) {
            dumpWebResourceCollection(webResourceCollection[i], prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints an optional description, then an optional role name.
     */
    public static void dumpSecurityRole(WebApp_2_3Parser.SecurityRoleData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SecurityRoleData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getRoleName() != null) {
            dumpRoleName(data.getRoleName(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from the loop in dumpServlet. Prints description, role name and role link, each
     * optional.
     */
    public static void dumpSecurityRoleRef(WebApp_2_3Parser.SecurityRoleRefData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SecurityRoleRefData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getRoleName() != null) {
            dumpRoleName(data.getRoleName(), prefix);
        }
        if (data.getRoleLink() != null) {
            dumpRoleLink(data.getRoleLink(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints eight optional single children, then all init params,
     * then all security role refs. Servlet class and JSP file are tested separately, so both
     * blocks print if both are set. The icon, run-as and security role ref branches nest deepest,
     * with their leaf id lines twelve spaces past the prefix given here.
     */
    public static void dumpServlet(WebApp_2_3Parser.ServletData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ServletData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getIcon() != null) {
            dumpIcon(data.getIcon(), prefix);
        }
        if (data.getServletName() != null) {
            dumpServletName(data.getServletName(), prefix);
        }
        if (data.getDisplayName() != null) {
            dumpDisplayName(data.getDisplayName(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getServletClass() != null) {
            dumpServletClass(data.getServletClass(), prefix);
        }
        if (data.getJspFile() != null) {
            dumpJspFile(data.getJspFile(), prefix);
        }
        if (data.getLoadOnStartup() != null) {
            dumpLoadOnStartup(data.getLoadOnStartup(), prefix);
        }
        if (data.getRunAs() != null) {
            dumpRunAs(data.getRunAs(), prefix);
        }
        // The two loops run in this order, so every InitParamData block precedes every
        // SecurityRoleRefData block; both arrays must be non-null.
        WebApp_2_3Parser.InitParamData[] initParam = data.getInitParamArray();
        for (int i = 0; i < initParam.length; i++) {
            dumpInitParam(initParam[i], prefix);
        }
        WebApp_2_3Parser.SecurityRoleRefData[] securityRoleRef = data.getSecurityRoleRefArray();
        for (int i = 0; i < securityRoleRef.length; i++) {
            dumpSecurityRoleRef(securityRoleRef[i], prefix);
        }
        System.out.println();
    }

    /**
     * Servlet class leaf, called only from dumpServlet.
     */
    public static void dumpServletClass(WebApp_2_3Parser.ServletClassData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ServletClassData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints one optional servlet name, then one optional url
     * pattern, through the same leaves that dumpFilterMapping uses.
     */
    public static void dumpServletMapping(WebApp_2_3Parser.ServletMappingData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ServletMappingData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getServletName() != null) {
            dumpServletName(data.getServletName(), prefix);
        }
        if (data.getUrlPattern() != null) {
            dumpUrlPattern(data.getUrlPattern(), prefix);
        }
        System.out.println();
    }

    /**
     * Shared by dumpFilterMapping, dumpServlet and dumpServletMapping, always as a single child.
     */
    public static void dumpServletName(WebApp_2_3Parser.ServletNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("ServletNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp, with a single optional child, the session timeout.
     */
    public static void dumpSessionConfig(WebApp_2_3Parser.SessionConfigData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SessionConfigData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getSessionTimeout() != null) {
            dumpSessionTimeout(data.getSessionTimeout(), prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpSessionConfig. The value is printed as getPCDATA returns it; no unit or
     * range is applied here.
     */
    public static void dumpSessionTimeout(WebApp_2_3Parser.SessionTimeoutData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SessionTimeoutData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpIcon, before the large icon.
     */
    public static void dumpSmallIcon(WebApp_2_3Parser.SmallIconData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("SmallIconData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Prints the URI before the location; both leaves are called only
     * from here.
     */
    public static void dumpTaglib(WebApp_2_3Parser.TaglibData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("TaglibData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getTaglibUri() != null) {
            dumpTaglibUri(data.getTaglibUri(), prefix);
        }
        if (data.getTaglibLocation() != null) {
            dumpTaglibLocation(data.getTaglibLocation(), prefix);
        }
        System.out.println();
    }

    public static void dumpTaglibLocation(WebApp_2_3Parser.TaglibLocationData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("TaglibLocationData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    public static void dumpTaglibUri(WebApp_2_3Parser.TaglibUriData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("TaglibUriData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Transport guarantee leaf, called only from dumpUserDataConstraint.
     */
    public static void dumpTransportGuarantee(WebApp_2_3Parser.TransportGuaranteeData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("TransportGuaranteeData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Shared by the single getters in dumpFilterMapping and dumpServletMapping and by the array
     * loop in dumpWebResourceCollection.
     */
    public static void dumpUrlPattern(WebApp_2_3Parser.UrlPatternData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("UrlPatternData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Reached only from dumpSecurityConstraint. Prints an optional description, then an optional
     * transport guarantee.
     */
    public static void dumpUserDataConstraint(WebApp_2_3Parser.UserDataConstraintData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("UserDataConstraintData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getTransportGuarantee() != null) {
            dumpTransportGuarantee(data.getTransportGuarantee(), prefix);
        }
        System.out.println();
    }

    /**
     * Root of the dump: a call such as dumpWebApp(data, "") prints the whole tree, with the
     * WebAppData label in column 0 and every direct child label in column 4. It prints seven
     * single-valued children first, then sixteen repeated groups in a fixed order, each group
     * complete before the next starts.
     */
    public static void dumpWebApp(WebApp_2_3Parser.WebAppData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("WebAppData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getIcon() != null) {
            dumpIcon(data.getIcon(), prefix);
        }
        if (data.getDisplayName() != null) {
            dumpDisplayName(data.getDisplayName(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        if (data.getDistributable() != null) {
            dumpDistributable(data.getDistributable(), prefix);
        }
        if (data.getSessionConfig() != null) {
            dumpSessionConfig(data.getSessionConfig(), prefix);
        }
        // The welcome file list is printed among the single children even though it holds an array
        // of its own, so its welcome files appear before any context param.
        if (data.getWelcomeFileList() != null) {
            dumpWelcomeFileList(data.getWelcomeFileList(), prefix);
        }
        if (data.getLoginConfig() != null) {
            dumpLoginConfig(data.getLoginConfig(), prefix);
        }
        // Repeated children use the same indent as single children. The arrays are read without a
        // null check, so each getter must return an empty array rather than null when there are no
        // elements. An empty array prints nothing.
        // Context params are printed before filters and servlets, even though the single-valued
        // children were already printed above them.
        WebApp_2_3Parser.ContextParamData[] contextParam = data.getContextParamArray();
        for (int i = 0; i < contextParam.length; i++) {
            dumpContextParam(contextParam[i], prefix);
        }
        WebApp_2_3Parser.FilterData[] filter = data.getFilterArray();
        for (int i = 0; i < filter.length; i++) {
            dumpFilter(filter[i], prefix);
        }
        WebApp_2_3Parser.FilterMappingData[] filterMapping = data.getFilterMappingArray();
        for (int i = 0; i < filterMapping.length; i++) {
            dumpFilterMapping(filterMapping[i], prefix);
        }
        WebApp_2_3Parser.ListenerData[] listener = data.getListenerArray();
        for (int i = 0; i < listener.length; i++) {
            dumpListener(listener[i], prefix);
        }
        // Servlets print after listeners and before servlet mappings, so a servlet and the mapping
        // that names it are separated by every other servlet block.
        WebApp_2_3Parser.ServletData[] servlet = data.getServletArray();
        for (int i = 0; i < servlet.length; i++) {
            dumpServlet(servlet[i], prefix);
        }
        WebApp_2_3Parser.ServletMappingData[] servletMapping = data.getServletMappingArray();
        for (int i = 0; i < servletMapping.length; i++) {
            dumpServletMapping(servletMapping[i], prefix);
        }
        WebApp_2_3Parser.MimeMappingData[] mimeMapping = data.getMimeMappingArray();
        for (int i = 0; i < mimeMapping.length; i++) {
            dumpMimeMapping(mimeMapping[i], prefix);
        }
        WebApp_2_3Parser.ErrorPageData[] errorPage = data.getErrorPageArray();
        for (int i = 0; i < errorPage.length; i++) {
            dumpErrorPage(errorPage[i], prefix);
        }
        WebApp_2_3Parser.TaglibData[] taglib = data.getTaglibArray();
        for (int i = 0; i < taglib.length; i++) {
            dumpTaglib(taglib[i], prefix);
        }
        WebApp_2_3Parser.ResourceEnvRefData[] resourceEnvRef = data.getResourceEnvRefArray();
        for (int i = 0; i < resourceEnvRef.length; i++) {
            dumpResourceEnvRef(resourceEnvRef[i], prefix);
        }
        WebApp_2_3Parser.ResourceRefData[] resourceRef = data.getResourceRefArray();
        for (int i = 0; i < resourceRef.length; i++) {
            dumpResourceRef(resourceRef[i], prefix);
        }
        // Each security constraint can expand into auth constraint, user data constraint and web
        // resource collection blocks, so one element here may print many lines.
        WebApp_2_3Parser.SecurityConstraintData[] securityConstraint = data.getSecurityConstraintArray();
        for (int i = 0; i < securityConstraint.length; i++) {
            dumpSecurityConstraint(securityConstraint[i], prefix);
        }
        WebApp_2_3Parser.SecurityRoleData[] securityRole = data.getSecurityRoleArray();
        for (int i = 0; i < securityRole.length; i++) {
            dumpSecurityRole(securityRole[i], prefix);
        }
        WebApp_2_3Parser.EnvEntryData[] envEntry = data.getEnvEntryArray();
        for (int i = 0; i < envEntry.length; i++) {
            dumpEnvEntry(envEntry[i], prefix);
        }
        WebApp_2_3Parser.EjbRefData[] ejbRef = data.getEjbRefArray();
        for (int i = 0; i < ejbRef.length; i++) {
            dumpEjbRef(ejbRef[i], prefix);
        }
        // Local EJB refs are the last group. After them the closing blank line ends the WebAppData
        // block, so whenever any child block printed, the output ends with at least two blank
        // lines in a row.
        WebApp_2_3Parser.EjbLocalRefData[] ejbLocalRef = data.getEjbLocalRefArray();
        for (int i = 0; i < ejbLocalRef.length; i++) {
            dumpEjbLocalRef(ejbLocalRef[i], prefix);
        }
        System.out.println();
    }

    /**
     * Called only from dumpSecurityConstraint. Prints name and description, then every url
     * pattern, then every HTTP method. The two arrays are looped separately, so all UrlPatternData
     * blocks come before all HttpMethodData blocks, whatever order the data kept them in.
     */
    public static void dumpWebResourceCollection(WebApp_2_3Parser.WebResourceCollectionData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("WebResourceCollectionData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        if (data.getWebResourceName() != null) {
            dumpWebResourceName(data.getWebResourceName(), prefix);
        }
        if (data.getDescription() != null) {
            dumpDescription(data.getDescription(), prefix);
        }
        WebApp_2_3Parser.UrlPatternData[] urlPattern = data.getUrlPatternArray();
        for (int i = 0; i < urlPattern.length; i++) {
            dumpUrlPattern(urlPattern[i], prefix);
        }
        // Both arrays must be non-null. An empty HTTP-method array prints no HttpMethodData block
        // at all, and the output shows no marker for that case.
        WebApp_2_3Parser.HttpMethodData[] httpMethod = data.getHttpMethodArray();
        for (int i = 0; i < httpMethod.length; i++) {
            dumpHttpMethod(httpMethod[i], prefix);
        }
        System.out.println();
    }

    /**
     * Web resource name leaf, called only from dumpWebResourceCollection, where it prints first.
     */
    public static void dumpWebResourceName(WebApp_2_3Parser.WebResourceNameData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("WebResourceNameData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from the loop in dumpWelcomeFileList, so under dumpWebApp each WelcomeFileData
     * label sits eight spaces past the root prefix.
     */
    public static void dumpWelcomeFile(WebApp_2_3Parser.WelcomeFileData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("WelcomeFileData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        System.out.print(prefix);
        System.out.println("PCDATA: " + data.getPCDATA());
        System.out.println();
    }

    /**
     * Called only from dumpWebApp. Has no single-valued children: after its id it prints only the
     * welcome files, in array order.
     */
    public static void dumpWelcomeFileList(WebApp_2_3Parser.WelcomeFileListData data, String prefix) {
        System.out.print(prefix);
        prefix += "    ";
        System.out.println("WelcomeFileListData:");
        System.out.print(prefix);
        System.out.println("Attribute id = " + data.getId());
        // No null check on the array; a zero-length array leaves a three-line block of label, id
        // and blank.
        WebApp_2_3Parser.WelcomeFileData[] welcomeFile = data.getWelcomeFileArray();
        for (int i = 0; i < welcomeFile.length; i++) {
            dumpWelcomeFile(welcomeFile[i], prefix);
        }
        System.out.println();
    }
}
