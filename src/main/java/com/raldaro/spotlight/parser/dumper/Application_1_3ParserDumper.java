/*
 * Prints a parsed application descriptor as an indented tree on standard output, with one static
 * method per node type. dumpApplication is the root: it prints a header and id, then passes each
 * non-null child, and each element of its module and security-role arrays, to the matching method
 * with an indent four spaces deeper. Application, icon, module, security-role and web nodes
 * recurse this way, while the other nodes print only their id and PCDATA text. Nothing is shared
 * between calls except the indent string, which alone carries the depth.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.Application_1_3Parser;

public class Application_1_3ParserDumper {
    public static void dumpAltDd(Application_1_3Parser.AltDdData data, String indent) {
		// The header is printed at the caller's indent, before the indent is widened, so a node's
		// name lines up with its siblings and its fields sit one level below it.
		System.out.print(indent);
		// This loop body runs exactly once: temp starts as four spaces, the body appends it, and
		// the update sets temp to null, which ends the loop. Called with "", the header starts at
		// column 0 and the id line is indented four spaces.
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("AltDdData:");
		System.out.print(indent);
		// A null id or PCDATA prints as the word null through string concatenation rather than
		// throwing.
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		// The trailing blank line separates sibling blocks. Nested calls each add their own blank
		// line, so closing several levels at once leaves several blank lines in a row.
		System.out.println();
    }
    
    /**
     * Entry point for the whole tree. For an application holding one module with a web element and
     * a web URI, starting from "": ApplicationData is at column 0, ModuleData at 4, WebData at 8,
     * WebUriData at 12, and its PCDATA at 16.
     */
    public static void dumpApplication(Application_1_3Parser.ApplicationData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("ApplicationData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		// Optional single children are skipped when null, so an absent element prints nothing at
		// all, not even a header.
		if (data.getIcon() != null) {
			dumpIcon(data.getIcon(), indent);
		}
		if (data.getDisplayName() != null) {
			dumpDisplayName(data.getDisplayName(), indent);
		}
		if (data.getDescription() != null) {
			dumpDescription(data.getDescription(), indent);
		}
		{ Application_1_3Parser.ModuleData[] temp = data.getModuleArray();
			for (int i = 0; i < temp.length; ++i)
				dumpModule(temp[i], indent);
		}
		{ Application_1_3Parser.SecurityRoleData[] temp = data.getSecurityRoleArray();
			// Each role goes through dumpSecurityRole at the same indent as the modules, so roles
			// and modules appear as siblings.
			for (int i = 0; i < temp.length; ++i)
				dumpSecurityRole(temp[i], indent);
		}
		System.out.println();
    }
    
    public static void dumpConnector(Application_1_3Parser.ConnectorData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("ConnectorData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    public static void dumpContextRoot(Application_1_3Parser.ContextRootData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("ContextRootData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    public static void dumpDescription(Application_1_3Parser.DescriptionData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("DescriptionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    public static void dumpDisplayName(Application_1_3Parser.DisplayNameData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("DisplayNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    public static void dumpEjb(Application_1_3Parser.EjbData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("EjbData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    /**
     * Composite node: small icon prints before large icon, and either may be missing
     * independently.
     */
    public static void dumpIcon(Application_1_3Parser.IconData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("IconData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getSmallIcon() != null) {
			dumpSmallIcon(data.getSmallIcon(), indent);
		}
		if (data.getLargeIcon() != null) {
			dumpLargeIcon(data.getLargeIcon(), indent);
		}
		System.out.println();
    }
    
    public static void dumpJava(Application_1_3Parser.JavaData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("JavaData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    public static void dumpLargeIcon(Application_1_3Parser.LargeIconData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("LargeIconData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    /**
     * Each of the five child kinds is checked on its own, so if several are non-null all of them
     * print, in the order connector, ejb, java, web, alt-dd.
     */
    public static void dumpModule(Application_1_3Parser.ModuleData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("ModuleData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getConnector() != null) {
			dumpConnector(data.getConnector(), indent);
		}
		if (data.getEjb() != null) {
			dumpEjb(data.getEjb(), indent);
		}
		if (data.getJava() != null) {
			dumpJava(data.getJava(), indent);
		}
		if (data.getWeb() != null) {
			dumpWeb(data.getWeb(), indent);
		}
		if (data.getAltDd() != null) {
			dumpAltDd(data.getAltDd(), indent);
		}
		System.out.println();
    }
    
    public static void dumpRoleName(Application_1_3Parser.RoleNameData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("RoleNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    /**
     * Description prints before role name, and both sit one level below the SecurityRoleData
     * header.
     */
    public static void dumpSecurityRole(Application_1_3Parser.SecurityRoleData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("SecurityRoleData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null) {
			dumpDescription(data.getDescription(), indent);
		}
		if (data.getRoleName() != null) {
			dumpRoleName(data.getRoleName(), indent);
		}
		System.out.println();
    }
    
    public static void dumpSmallIcon(Application_1_3Parser.SmallIconData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("SmallIconData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
    /**
     * Reached only through dumpModule; the web URI prints before the context root, each as a leaf
     * one level deeper.
     */
    public static void dumpWeb(Application_1_3Parser.WebData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("WebData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getWebUri() != null) {
			dumpWebUri(data.getWebUri(), indent);
		}
		if (data.getContextRoot() != null) {
			dumpContextRoot(data.getContextRoot(), indent);
		}
		System.out.println();
    }
    
    /**
     * Leaf node with the same layout as the other text-only dumpers: header, then id and PCDATA
     * one level in, then a blank line.
     */
    public static void dumpWebUri(Application_1_3Parser.WebUriData data, String indent) {
		System.out.print(indent);
		for (String temp = "    "; temp != null; temp = null)
			indent = indent + temp;
		System.out.println("WebUriData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
    }
    
}
