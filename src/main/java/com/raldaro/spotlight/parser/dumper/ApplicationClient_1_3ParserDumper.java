/*
 * Prints a parsed application-client descriptor tree from ApplicationClient_1_3Parser to standard
 * output as an indented outline. dumpApplicationClient starts the walk. It prints its own header
 * and id, then passes each present single child, and each entry of the env-entry, ejb-ref,
 * resource-ref and resource-env-ref arrays, to the matching dump method with a deeper indent.
 * Every method follows one pattern: a header at the caller's indent, its own lines and children
 * four spaces further in, then a blank line. No state is shared; the indent string passed down is
 * the only thing that carries depth.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.ApplicationClient_1_3Parser;

public class ApplicationClient_1_3ParserDumper
{

	/**
	 * Entry point for a whole tree. With an empty indent, the header sits at column 0 and the id
	 * line at 4 spaces. An icon's header also sits at 4, its small icon's header at 8 and that
	 * leaf's PCDATA at 12, because each level adds four spaces.
	 */
	static public void dumpApplicationClient(ApplicationClient_1_3Parser.ApplicationClientData self, String indent)
	{
		// The header prints before indent grows, so it sits at the caller's depth while everything
		// below it is nested one level further in. Every dumper in this class repeats this order.
		System.out.print(indent);
		// Reassigning the parameter changes only this call's copy; the caller's string is
		// untouched. As a result, sibling calls made by one parent all start at the same depth.
		indent += "    ";
		System.out.println("ApplicationClientData:");
		
		System.out.print(indent);
		// A missing id still prints, as the text null, because Java string concatenation renders a
		// null reference that way.
		System.out.println("Attribute id = " + self.getId());
		// Optional single children are dumped only when non-null, in this fixed order, so an
		// absent element leaves no header at all in the output.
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
		if (self.getCallbackHandler() != null)
		{
			dumpCallbackHandler(self.getCallbackHandler(), indent);
		}
		// Repeated children come back as arrays and print in array order. An empty array prints
		// nothing for that kind. All env entries finish before the first ejb ref, and so on down
		// the four loops.
		ApplicationClient_1_3Parser.EnvEntryData[] envEntry = self.getEnvEntryArray();
		for (int i = 0; i < envEntry.length; i++)
		{
			dumpEnvEntry(envEntry[i], indent);
		}
		ApplicationClient_1_3Parser.EjbRefData[] ejbRef = self.getEjbRefArray();
		for (int i = 0; i < ejbRef.length; i++)
		{
			dumpEjbRef(ejbRef[i], indent);
		}
		ApplicationClient_1_3Parser.ResourceRefData[] resourceRef = self.getResourceRefArray();
		for (int i = 0; i < resourceRef.length; i++)
		{
			dumpResourceRef(resourceRef[i], indent);
		}
		ApplicationClient_1_3Parser.ResourceEnvRefData[] resourceEnvRef = self.getResourceEnvRefArray();
		for (int i = 0; i < resourceEnvRef.length; i++)
		{
			dumpResourceEnvRef(resourceEnvRef[i], indent);
		}
		// The trailing blank line separates this block from whatever the caller prints next.
		// Nested calls each add their own, so the end of a deep branch shows several blank lines
		// in a row.
		System.out.println();
	}
	
	/**
	 * Leaf element: it prints a header, the id and the character content, with nothing to recurse
	 * into. The other leaf dumpers in this class have the same shape and differ only in header
	 * text and parameter type.
	 */
	static public void dumpCallbackHandler(ApplicationClient_1_3Parser.CallbackHandlerData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("CallbackHandlerData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		// PCDATA is concatenated as returned, so any whitespace in the text shows up unchanged and
		// a null value prints as null.
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Shared by the root, env-entry, ejb-ref and resource-ref dumpers, as well as the
	 * resource-env-ref dumper. A description therefore prints identically wherever it appears, at
	 * the depth of its parent's id line.
	 */
	static public void dumpDescription(ApplicationClient_1_3Parser.DescriptionData self, String indent)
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
	
	static public void dumpDisplayName(ApplicationClient_1_3Parser.DisplayNameData self, String indent)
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
	 * Reached only through dumpEjbRef, where it is the last of the optional children checked.
	 */
	static public void dumpEjbLink(ApplicationClient_1_3Parser.EjbLinkData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EjbLinkData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * One ejb reference: its id, then up to six optional children checked in this order. Each
	 * present child prints at this element's inner depth, so a reference under the root at empty
	 * indent has its children's headers at 8 spaces.
	 */
	static public void dumpEjbRef(ApplicationClient_1_3Parser.EjbRefData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EjbRefData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		if (self.getEjbRefName() != null)
		{
			dumpEjbRefName(self.getEjbRefName(), indent);
		}
		if (self.getEjbRefType() != null)
		{
			dumpEjbRefType(self.getEjbRefType(), indent);
		}
		if (self.getHome() != null)
		{
			dumpHome(self.getHome(), indent);
		}
		if (self.getRemote() != null)
		{
			dumpRemote(self.getRemote(), indent);
		}
		if (self.getEjbLink() != null)
		{
			dumpEjbLink(self.getEjbLink(), indent);
		}
		System.out.println();
	}
	
	/**
	 * Leaf reached only through dumpEjbRef; the ref-type, home and remote leaves below have the
	 * same form.
	 */
	static public void dumpEjbRefName(ApplicationClient_1_3Parser.EjbRefNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EjbRefNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpEjbRefType(ApplicationClient_1_3Parser.EjbRefTypeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EjbRefTypeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * One environment entry with up to four optional children: description, name, type and value.
	 * Each prints only when non-null, so an entry with no value simply ends after its type block.
	 */
	static public void dumpEnvEntry(ApplicationClient_1_3Parser.EnvEntryData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EnvEntryData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		if (self.getEnvEntryName() != null)
		{
			dumpEnvEntryName(self.getEnvEntryName(), indent);
		}
		if (self.getEnvEntryType() != null)
		{
			dumpEnvEntryType(self.getEnvEntryType(), indent);
		}
		if (self.getEnvEntryValue() != null)
		{
			dumpEnvEntryValue(self.getEnvEntryValue(), indent);
		}
		System.out.println();
	}
	
	/**
	 * Leaf reached only through dumpEnvEntry, like the type and value dumpers that follow.
	 */
	static public void dumpEnvEntryName(ApplicationClient_1_3Parser.EnvEntryNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EnvEntryNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpEnvEntryType(ApplicationClient_1_3Parser.EnvEntryTypeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EnvEntryTypeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpEnvEntryValue(ApplicationClient_1_3Parser.EnvEntryValueData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("EnvEntryValueData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpHome(ApplicationClient_1_3Parser.HomeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("HomeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Icon group with two optional leaves. When both are present, the small icon prints before the
	 * large one. With the root called at empty indent, IconData sits at 4 spaces and its leaves'
	 * headers at 8.
	 */
	static public void dumpIcon(ApplicationClient_1_3Parser.IconData self, String indent)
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
	
	/**
	 * Leaf reached only from dumpIcon, after the small icon.
	 */
	static public void dumpLargeIcon(ApplicationClient_1_3Parser.LargeIconData self, String indent)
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
	
	static public void dumpRemote(ApplicationClient_1_3Parser.RemoteData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("RemoteData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Leaf reached only through dumpResourceRef. Like the res-ref-name, res-sharing-scope and
	 * res-type leaves, it is printed in the order dumpResourceRef checks them, not in the
	 * alphabetical order used for the methods here.
	 */
	static public void dumpResAuth(ApplicationClient_1_3Parser.ResAuthData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResAuthData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpResRefName(ApplicationClient_1_3Parser.ResRefNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResRefNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpResSharingScope(ApplicationClient_1_3Parser.ResSharingScopeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResSharingScopeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpResType(ApplicationClient_1_3Parser.ResTypeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResTypeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Resource environment reference with up to three optional children: description, then name,
	 * then type.
	 */
	static public void dumpResourceEnvRef(ApplicationClient_1_3Parser.ResourceEnvRefData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResourceEnvRefData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		if (self.getResourceEnvRefName() != null)
		{
			dumpResourceEnvRefName(self.getResourceEnvRefName(), indent);
		}
		if (self.getResourceEnvRefType() != null)
		{
			dumpResourceEnvRefType(self.getResourceEnvRefType(), indent);
		}
		System.out.println();
	}
	
	/**
	 * Leaf reached only through dumpResourceEnvRef; the type leaf below is identical apart from
	 * its header.
	 */
	static public void dumpResourceEnvRefName(ApplicationClient_1_3Parser.ResourceEnvRefNameData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResourceEnvRefNameData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	static public void dumpResourceEnvRefType(ApplicationClient_1_3Parser.ResourceEnvRefTypeData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResourceEnvRefTypeData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		
		System.out.print(indent);
		System.out.println("PCDATA: " + self.getPCDATA());
		System.out.println();
	}
	
	/**
	 * Resource reference with up to five optional children. The sharing-scope leaf is checked
	 * last, so it always prints after auth when both are present.
	 */
	static public void dumpResourceRef(ApplicationClient_1_3Parser.ResourceRefData self, String indent)
	{
		System.out.print(indent);
		indent += "    ";
		System.out.println("ResourceRefData:");
		
		System.out.print(indent);
		System.out.println("Attribute id = " + self.getId());
		if (self.getDescription() != null)
		{
			dumpDescription(self.getDescription(), indent);
		}
		if (self.getResRefName() != null)
		{
			dumpResRefName(self.getResRefName(), indent);
		}
		if (self.getResType() != null)
		{
			dumpResType(self.getResType(), indent);
		}
		if (self.getResAuth() != null)
		{
			dumpResAuth(self.getResAuth(), indent);
		}
		if (self.getResSharingScope() != null)
		{
			dumpResSharingScope(self.getResSharingScope(), indent);
		}
		System.out.println();
	}
	
	/**
	 * Leaf reached only from dumpIcon, where it is checked before the large icon.
	 */
	static public void dumpSmallIcon(ApplicationClient_1_3Parser.SmallIconData self, String indent)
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
}
