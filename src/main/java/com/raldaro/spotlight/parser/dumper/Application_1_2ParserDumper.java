/*
 * Prints a parsed application descriptor tree from Application_1_2Parser to standard output as an
 * indented outline, in the same layout as the application-client dumper. dumpApplication starts
 * the walk with an optional icon, display name and description, then every module and every
 * security role from their arrays. Modules branch into ejb, java, web and alt-dd children, and web
 * branches into its URI and context root. Each level prints four spaces deeper than its parent's
 * header and ends with a blank line.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.Application_1_2Parser;

public class Application_1_2ParserDumper
{

	/**
	 * Leaf reached only from dumpModule, where it is the last child checked.
	 */
	static public void dumpAltDd(Application_1_2Parser.AltDdData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("AltDdData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Root of the walk. With an empty indent, the header is at column 0 and the id and each module
	 * header at 4 spaces. A module's web URI PCDATA lands at 16 spaces: module 4, web 8, URI
	 * header 12, its content 16.
	 */
	static public void dumpApplication(Application_1_2Parser.ApplicationData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ApplicationData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		// Optional single children print only when non-null and in this order, before either array
		// is visited.
		if (self.getIcon() != null)
		{
			dumpIcon(self.getIcon(), indent);
		}
		if (self.getDisplayName() != null)
		{
			dumpDisplayName(self.getDisplayName(), indent);
		}
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		// The two arrays are walked one after the other, so all modules print before the first
		// security role. An empty array adds nothing.
		Application_1_2Parser.ModuleData[] module = self.getModuleArray();
		for (int i = 0; i < module.length; i++)
		{
			dumpModule(module[i], indent);
		}
		Application_1_2Parser.SecurityRoleData[] securityRole = self.getSecurityRoleArray();
		for (int i = 0; i < securityRole.length; i++)
		{
			dumpSecurityRole(securityRole[i], indent);
		}
		// Closing blank line for the root block; each nested element has already printed its own,
		// so several blank lines can appear together here.
		System.out.println();
	}
	
	static public void dumpContextRoot(Application_1_2Parser.ContextRootData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ContextRootData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpDescription(Application_1_2Parser.DescriptionData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("DescriptionData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpDisplayName(Application_1_2Parser.DisplayNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("DisplayNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Leaf: a header, the id and PCDATA. The java, web-uri and context-root leaves share this
	 * form.
	 */
	static public void dumpEjb(Application_1_2Parser.EjbData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EjbData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Icon group whose small icon, when present, prints before the large one, each one level
	 * deeper than this header.
	 */
	static public void dumpIcon(Application_1_2Parser.IconData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("IconData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getSmallIcon() != null)
		{
			dumpSmallIcon(self.getSmallIcon(), indent);
		}
		if (self.getLargeIcon() != null)
		{
			dumpLargeIcon(self.getLargeIcon(), indent);
		}
		System.out.println();
	}
	
	static public void dumpJava(Application_1_2Parser.JavaData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("JavaData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpLargeIcon(Application_1_2Parser.LargeIconData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("LargeIconData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Each of the four children is checked on its own, so a module with more than one set prints
	 * all of them, in the order ejb, java, web, alt-dd.
	 */
	static public void dumpModule(Application_1_2Parser.ModuleData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ModuleData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getEjb() != null)
		{
			dumpEjb(self.getEjb(), indent);
		}
		if (self.getJava() != null)
		{
			dumpJava(self.getJava(), indent);
		}
		if (self.getWeb() != null)
		{
			dumpWeb(self.getWeb(), indent);
		}
		if (self.getAltDd() != null)
		{
			dumpAltDd(self.getAltDd(), indent);
		}
		System.out.println();
	}
	
	static public void dumpRoleName(Application_1_2Parser.RoleNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("RoleNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Security role: optional description, then optional role name, both at this element's inner
	 * depth.
	 */
	static public void dumpSecurityRole(Application_1_2Parser.SecurityRoleData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("SecurityRoleData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		if (self.getRoleName() != null)
		{
			dumpRoleName(self.getRoleName(), indent);
		}
		System.out.println();
	}
	
	static public void dumpSmallIcon(Application_1_2Parser.SmallIconData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("SmallIconData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Web module entry. The URI prints before the context root, and both leaves sit one level
	 * deeper than this header.
	 */
	static public void dumpWeb(Application_1_2Parser.WebData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("WebData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getWebUri() != null)
		{
			dumpWebUri(self.getWebUri(), indent);
		}
		if (self.getContextRoot() != null)
		{
			dumpContextRoot(self.getContextRoot(), indent);
		}
		System.out.println();
	}
	
	/**
	 * Leaf reached only from dumpWeb, ahead of the context root.
	 */
	static public void dumpWebUri(Application_1_2Parser.WebUriData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("WebUriData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
}
