/*
 * Walks a tree of data objects built by EjbJar_2_0Parser depth-first and writes a labelled,
 * indented text outline of it to System.out. Every dump method prints its type label at the indent
 * it is given, widens its local copy of the indent by four spaces, and prints the id attribute one
 * level deeper. It then prints either its PCDATA or, through the other dump methods, each non-null
 * single child and every element of each child array, and ends with a blank line. Nesting in the
 * output therefore follows nesting in the data. The class holds no fields, so calls share only the
 * standard output stream. No method here calls dumpEjbJar, which makes it the entry point for a
 * whole tree, though any method can be called on a subtree.
 */
package com.raldaro.spotlight.parser.dumper;

import com.raldaro.spotlight.parser.EjbJar_2_0Parser;

/** 
 * Prints the data produced by the EjbJar_2_0 parser to standard output,
 * indenting each nested element by four more spaces.
 */
public class EjbJar_2_0ParserDumper 
{
	/**
	 * Prints one leaf element as three lines and a blank line: the label at the caller's indent,
	 * then the id and PCDATA four spaces further in. Called with an indent of four spaces it
	 * prints "    AbstractSchemaNameData:", then "        Attribute id = …" and "        PCDATA:
	 * …". data must not be null, because getId is called on it without a check; composite callers
	 * meet this through their own null tests.
	 */
	public static void dumpAbstractSchemaName(
		EjbJar_2_0Parser.AbstractSchemaNameData data,
			String indent)
	{
		// The label must be printed before the indent is widened, or it would line up with its own
		// attribute lines instead of sitting one level out.
		System.out.print(indent);
		// Only this method's copy of the parameter changes. Strings are immutable, so the caller's
		// indent is untouched and siblings printed after this call stay at the caller's level.
		indent = indent + "    ";
		System.out.println("AbstractSchemaNameData:");
		System.out.print(indent);
		// String concatenation turns a null id into the text null instead of throwing, so an
		// element without the attribute still gets this line.
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		// PCDATA is concatenated the same way: a null value shows as null, and an empty one leaves
		// nothing after the colon and space.
		System.out.println("PCDATA: " + data.getPCDATA());
		// This blank line separates the element from its next sibling, or from the blank line its
		// parent prints when it finishes.
		System.out.println();
	}

	/**
	 * Uses the same four-line leaf layout as dumpAbstractSchemaName; only the label differs. With
	 * an empty indent the label starts at column 0 and the id and PCDATA lines at column 4.
	 */
	public static void dumpAcknowledgeMode(
		EjbJar_2_0Parser.AcknowledgeModeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("AcknowledgeModeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints one optional child and three kinds of repeated children under its own label and id.
	 * The exclude list comes first, if present. Every security role, method permission and
	 * container transaction follows, in that order, each at the widened indent.
	 */
	public static void dumpAssemblyDescriptor(
		EjbJar_2_0Parser.AssemblyDescriptorData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("AssemblyDescriptorData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		// A null single child is skipped entirely, so its label never appears. The child dump
		// methods do not test their own argument, which is why this check sits in the caller.
		if (data.getExcludeList() != null)
		{
			EjbJar_2_0ParserDumper.dumpExcludeList(
				data.getExcludeList(), indent);
		}

		// Each array is read once into a local and walked by index. A zero-length array prints
		// nothing, and the loop needs the getter to return an array rather than null.
		EjbJar_2_0Parser.SecurityRoleData [] securityRole = data.getSecurityRoleArray();
		for (int i = 0; i < securityRole.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpSecurityRole(
				securityRole[i], indent);
		}

		// The order of these loops fixes the output order. All security roles are printed before
		// any permission, and all permissions before any transaction, whatever else the data
		// holds.
		EjbJar_2_0Parser.MethodPermissionData [] methodPermission = data.getMethodPermissionArray();
		for (int i = 0; i < methodPermission.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMethodPermission(
				methodPermission[i], indent);
		}

		// Container transactions come last. Each one can descend through dumpMethod into method
		// parameters, which is two further indent levels below the transaction's own lines.
		EjbJar_2_0Parser.ContainerTransactionData [] containerTransaction = data.getContainerTransactionArray();
		for (int i = 0; i < containerTransaction.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpContainerTransaction(
				containerTransaction[i], indent);
		}

		// This blank line comes after the blank lines of the children, so a composite that had
		// children ends with two or more blank lines in a row.
		System.out.println();
	}

	/**
	 * Prints only the label and id, with no PCDATA line, so the element shows as two text lines
	 * and a blank line. Its presence under a relationship role is marked by the label alone.
	 */
	public static void dumpCascadeDelete(
		EjbJar_2_0Parser.CascadeDeleteData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CascadeDeleteData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.println();
	}

	/**
	 * Prints the label and id, then the optional description and field name, one level deeper and
	 * only when non-null. With neither child present the output matches a leaf without its PCDATA
	 * line.
	 */
	public static void dumpCmpField(
		EjbJar_2_0Parser.CmpFieldData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CmpFieldData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		// Description is printed before field name. The two calls share no state, so reordering
		// them changes only the order of the lines.
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getFieldName() != null)
		{
			EjbJar_2_0ParserDumper.dumpFieldName(
				data.getFieldName(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer for a PCDATA value. If called directly with indent "\t", the label goes after
	 * one tab and the two detail lines after a tab and four spaces, because widening always
	 * appends spaces.
	 */
	public static void dumpCmpVersion(
		EjbJar_2_0Parser.CmpVersionData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CmpVersionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to three optional children in a fixed order: description, field name and field
	 * type. Each child goes through its own leaf printer at the widened indent, and a missing
	 * child leaves no trace in the output.
	 */
	public static void dumpCmrField(
		EjbJar_2_0Parser.CmrFieldData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CmrFieldData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getCmrFieldName() != null)
		{
			EjbJar_2_0ParserDumper.dumpCmrFieldName(
				data.getCmrFieldName(), indent);
		}

		if (data.getCmrFieldType() != null)
		{
			EjbJar_2_0ParserDumper.dumpCmrFieldType(
				data.getCmrFieldType(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer used only by dumpCmrField among the methods here. Its label and lines sit one
	 * level inside that method's lines.
	 */
	public static void dumpCmrFieldName(
		EjbJar_2_0Parser.CmrFieldNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CmrFieldNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer for the field type of a CMR field. Same layout as the name printer above, so
	 * both children line up when printed together.
	 */
	public static void dumpCmrFieldType(
		EjbJar_2_0Parser.CmrFieldTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("CmrFieldTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the optional description and transaction attribute, then every method entry in array
	 * order. The single children always come before the repeated ones.
	 */
	public static void dumpContainerTransaction(
		EjbJar_2_0Parser.ContainerTransactionData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ContainerTransactionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getTransAttribute() != null)
		{
			EjbJar_2_0ParserDumper.dumpTransAttribute(
				data.getTransAttribute(), indent);
		}

		// Each entry goes through dumpMethod, which may print method parameters below it. One
		// transaction can therefore span several indent levels, each ending with its own blank
		// line.
		EjbJar_2_0Parser.MethodData [] method = data.getMethodArray();
		for (int i = 0; i < method.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMethod(
				method[i], indent);
		}

		System.out.println();
	}

	/**
	 * This leaf printer is reused by many composites, usually as their first child. Its lines nest
	 * under whichever parent called it, because the indent always comes from the caller.
	 */
	public static void dumpDescription(
		EjbJar_2_0Parser.DescriptionData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("DescriptionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpMessageDrivenDestination. Its label appears one level
	 * inside that destination's lines.
	 */
	public static void dumpDestinationType(
		EjbJar_2_0Parser.DestinationTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("DestinationTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer called by the root and by each bean composite. It prints the same three lines
	 * no matter which parent asked for it.
	 */
	public static void dumpDisplayName(
		EjbJar_2_0Parser.DisplayNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("DisplayNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by the session, entity and message-driven printers. In each of them it
	 * comes right after the ejb name.
	 */
	public static void dumpEjbClass(
		EjbJar_2_0Parser.EjbClassData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbClassData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer called only from dumpEjbJar, as that method's last optional child. Its lines
	 * sit one level inside the root's.
	 */
	public static void dumpEjbClientJar(
		EjbJar_2_0Parser.EjbClientJarData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbClientJarData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the root of the tree: its label and id, then up to eight optional children from
	 * description through client jar, each only when non-null. Called with "", EjbJarData starts
	 * at column 0, its id line and every direct child label at column 4, and each child's detail
	 * lines at column 8.
	 */
	public static void dumpEjbJar(
		EjbJar_2_0Parser.EjbJarData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbJarData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getDisplayName() != null)
		{
			EjbJar_2_0ParserDumper.dumpDisplayName(
				data.getDisplayName(), indent);
		}

		if (data.getSmallIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpSmallIcon(
				data.getSmallIcon(), indent);
		}

		if (data.getLargeIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpLargeIcon(
				data.getLargeIcon(), indent);
		}

		// Enterprise beans lead to the deepest output. A method parameter reached through
		// EnterpriseBeans, Entity, Query, QueryMethod and MethodParams gets its label at 24 spaces
		// when this method starts from an empty indent.
		if (data.getEnterpriseBeans() != null)
		{
			EjbJar_2_0ParserDumper.dumpEnterpriseBeans(
				data.getEnterpriseBeans(), indent);
		}

		// Relationships follow enterprise beans, so all bean output is complete before any
		// relation is printed.
		if (data.getRelationships() != null)
		{
			EjbJar_2_0ParserDumper.dumpRelationships(
				data.getRelationships(), indent);
		}

		if (data.getAssemblyDescriptor() != null)
		{
			EjbJar_2_0ParserDumper.dumpAssemblyDescriptor(
				data.getAssemblyDescriptor(), indent);
		}

		if (data.getEjbClientJar() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbClientJar(
				data.getEjbClientJar(), indent);
		}

		// The root's closing blank line comes after all of its descendants' blank lines, so a full
		// dump ends with a run of blank lines.
		System.out.println();
	}

	/**
	 * Leaf printer shared by the two reference printers. It is always the last child they print.
	 */
	public static void dumpEjbLink(
		EjbJar_2_0Parser.EjbLinkData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbLinkData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to six optional children in a fixed order. It follows the layout of dumpEjbRef,
	 * except that the two interface children go through dumpLocalHome and dumpLocal instead of
	 * dumpHome and dumpRemote.
	 */
	public static void dumpEjbLocalRef(
		EjbJar_2_0Parser.EjbLocalRefData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbLocalRefData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbRefName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRefName(
				data.getEjbRefName(), indent);
		}

		if (data.getEjbRefType() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRefType(
				data.getEjbRefType(), indent);
		}

		if (data.getLocalHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocalHome(
				data.getLocalHome(), indent);
		}

		if (data.getLocal() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocal(
				data.getLocal(), indent);
		}

		if (data.getEjbLink() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbLink(
				data.getEjbLink(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reused by the bean printers, by dumpMethod and by dumpRelationshipRoleSource.
	 * Identical data prints identical lines at whatever depth the caller is.
	 */
	public static void dumpEjbName(
		EjbJar_2_0Parser.EjbNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer for the query text, printed last under a query. The text is emitted as-is after
	 * "PCDATA: ", so any line breaks inside it break the indentation of the following lines.
	 */
	public static void dumpEjbQl(
		EjbJar_2_0Parser.EjbQlData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbQlData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to six optional children: description, reference name, reference type, home,
	 * remote and link, each one level deeper. Any of them may be absent without affecting the
	 * others.
	 */
	public static void dumpEjbRef(
		EjbJar_2_0Parser.EjbRefData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRefData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbRefName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRefName(
				data.getEjbRefName(), indent);
		}

		if (data.getEjbRefType() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRefType(
				data.getEjbRefType(), indent);
		}

		if (data.getHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpHome(
				data.getHome(), indent);
		}

		if (data.getRemote() != null)
		{
			EjbJar_2_0ParserDumper.dumpRemote(
				data.getRemote(), indent);
		}

		if (data.getEjbLink() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbLink(
				data.getEjbLink(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer shared by both reference printers as their second child.
	 */
	public static void dumpEjbRefName(
		EjbJar_2_0Parser.EjbRefNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRefNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by both reference printers as their third child.
	 */
	public static void dumpEjbRefType(
		EjbJar_2_0Parser.EjbRefTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRefTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the optional description and relation name, then every relationship role in array
	 * order.
	 */
	public static void dumpEjbRelation(
		EjbJar_2_0Parser.EjbRelationData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRelationData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbRelationName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRelationName(
				data.getEjbRelationName(), indent);
		}

		// Roles print in array order at the widened indent. With two roles and a caller indent of
		// 8 spaces, both role labels appear at 12 spaces and their children at 16.
		EjbJar_2_0Parser.EjbRelationshipRoleData [] ejbRelationshipRole = data.getEjbRelationshipRoleArray();
		for (int i = 0; i < ejbRelationshipRole.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbRelationshipRole(
				ejbRelationshipRole[i], indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEjbRelation.
	 */
	public static void dumpEjbRelationName(
		EjbJar_2_0Parser.EjbRelationNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRelationNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to six optional children in a fixed order: description, role name, multiplicity,
	 * cascade delete, role source and CMR field. The last two are composites and may add another
	 * level of nesting.
	 */
	public static void dumpEjbRelationshipRole(
		EjbJar_2_0Parser.EjbRelationshipRoleData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRelationshipRoleData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbRelationshipRoleName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbRelationshipRoleName(
				data.getEjbRelationshipRoleName(), indent);
		}

		if (data.getMultiplicity() != null)
		{
			EjbJar_2_0ParserDumper.dumpMultiplicity(
				data.getMultiplicity(), indent);
		}

		// Cascade delete carries only an id, so this call adds just a label and id line plus a
		// blank line.
		if (data.getCascadeDelete() != null)
		{
			EjbJar_2_0ParserDumper.dumpCascadeDelete(
				data.getCascadeDelete(), indent);
		}

		if (data.getRelationshipRoleSource() != null)
		{
			EjbJar_2_0ParserDumper.dumpRelationshipRoleSource(
				data.getRelationshipRoleSource(), indent);
		}

		if (data.getCmrField() != null)
		{
			EjbJar_2_0ParserDumper.dumpCmrField(
				data.getCmrField(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEjbRelationshipRole.
	 */
	public static void dumpEjbRelationshipRoleName(
		EjbJar_2_0Parser.EjbRelationshipRoleNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EjbRelationshipRoleNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints its label and id, then every session bean, then every entity bean, then every
	 * message-driven bean. Output is grouped by kind rather than interleaved.
	 */
	public static void dumpEnterpriseBeans(
		EjbJar_2_0Parser.EnterpriseBeansData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EnterpriseBeansData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		// If every array is empty, only the label, id line and closing blank line are printed.
		EjbJar_2_0Parser.SessionData [] session = data.getSessionArray();
		for (int i = 0; i < session.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpSession(
				session[i], indent);
		}

		EjbJar_2_0Parser.EntityData [] entity = data.getEntityArray();
		for (int i = 0; i < entity.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEntity(
				entity[i], indent);
		}

		EjbJar_2_0Parser.MessageDrivenData [] messageDriven = data.getMessageDrivenArray();
		for (int i = 0; i < messageDriven.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMessageDriven(
				messageDriven[i], indent);
		}

		System.out.println();
	}

	/**
	 * The largest printer. After its label and id it prints up to 17 optional single children in a
	 * fixed order, then the elements of eight child arrays, from CMP fields through queries. Every
	 * child uses the same widened indent, so all of them line up one level inside the entity.
	 */
	public static void dumpEntity(
		EjbJar_2_0Parser.EntityData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EntityData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getDisplayName() != null)
		{
			EjbJar_2_0ParserDumper.dumpDisplayName(
				data.getDisplayName(), indent);
		}

		if (data.getSmallIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpSmallIcon(
				data.getSmallIcon(), indent);
		}

		if (data.getLargeIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpLargeIcon(
				data.getLargeIcon(), indent);
		}

		if (data.getEjbName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbName(
				data.getEjbName(), indent);
		}

		if (data.getHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpHome(
				data.getHome(), indent);
		}

		if (data.getRemote() != null)
		{
			EjbJar_2_0ParserDumper.dumpRemote(
				data.getRemote(), indent);
		}

		if (data.getLocalHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocalHome(
				data.getLocalHome(), indent);
		}

		if (data.getLocal() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocal(
				data.getLocal(), indent);
		}

		if (data.getEjbClass() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbClass(
				data.getEjbClass(), indent);
		}

		if (data.getPersistenceType() != null)
		{
			EjbJar_2_0ParserDumper.dumpPersistenceType(
				data.getPersistenceType(), indent);
		}

		if (data.getPrimKeyClass() != null)
		{
			EjbJar_2_0ParserDumper.dumpPrimKeyClass(
				data.getPrimKeyClass(), indent);
		}

		if (data.getReentrant() != null)
		{
			EjbJar_2_0ParserDumper.dumpReentrant(
				data.getReentrant(), indent);
		}

		if (data.getCmpVersion() != null)
		{
			EjbJar_2_0ParserDumper.dumpCmpVersion(
				data.getCmpVersion(), indent);
		}

		if (data.getAbstractSchemaName() != null)
		{
			EjbJar_2_0ParserDumper.dumpAbstractSchemaName(
				data.getAbstractSchemaName(), indent);
		}

		if (data.getPrimkeyField() != null)
		{
			EjbJar_2_0ParserDumper.dumpPrimkeyField(
				data.getPrimkeyField(), indent);
		}

		// The security identity is a composite that may print a run-as child, which in turn nests
		// a role name. This call can reach two levels below the entity's child level.
		if (data.getSecurityIdentity() != null)
		{
			EjbJar_2_0ParserDumper.dumpSecurityIdentity(
				data.getSecurityIdentity(), indent);
		}

		// The repeated children always follow every single child, even though the single ones are
		// optional. An entity with only CMP fields prints them directly after its id line.
		EjbJar_2_0Parser.CmpFieldData [] cmpField = data.getCmpFieldArray();
		for (int i = 0; i < cmpField.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpCmpField(
				cmpField[i], indent);
		}

		EjbJar_2_0Parser.EnvEntryData [] envEntry = data.getEnvEntryArray();
		for (int i = 0; i < envEntry.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntry(
				envEntry[i], indent);
		}

		EjbJar_2_0Parser.EjbRefData [] ejbRef = data.getEjbRefArray();
		for (int i = 0; i < ejbRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbRef(
				ejbRef[i], indent);
		}

		EjbJar_2_0Parser.EjbLocalRefData [] ejbLocalRef = data.getEjbLocalRefArray();
		for (int i = 0; i < ejbLocalRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbLocalRef(
				ejbLocalRef[i], indent);
		}

		EjbJar_2_0Parser.SecurityRoleRefData [] securityRoleRef = data.getSecurityRoleRefArray();
		for (int i = 0; i < securityRoleRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpSecurityRoleRef(
				securityRoleRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceRefData [] resourceRef = data.getResourceRefArray();
		for (int i = 0; i < resourceRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceRef(
				resourceRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceEnvRefData [] resourceEnvRef = data.getResourceEnvRefArray();
		for (int i = 0; i < resourceEnvRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceEnvRef(
				resourceEnvRef[i], indent);
		}

		// Queries are printed last and lead to the deepest nesting: query, query method, method
		// params and method param.
		EjbJar_2_0Parser.QueryData [] query = data.getQueryArray();
		for (int i = 0; i < query.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpQuery(
				query[i], indent);
		}

		System.out.println();
	}

	/**
	 * Prints up to four optional children in a fixed order: description, name, type and value.
	 * Each one is a leaf printer.
	 */
	public static void dumpEnvEntry(
		EjbJar_2_0Parser.EnvEntryData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EnvEntryData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEnvEntryName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntryName(
				data.getEnvEntryName(), indent);
		}

		if (data.getEnvEntryType() != null)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntryType(
				data.getEnvEntryType(), indent);
		}

		if (data.getEnvEntryValue() != null)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntryValue(
				data.getEnvEntryValue(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer for an environment entry's name.
	 */
	public static void dumpEnvEntryName(
		EjbJar_2_0Parser.EnvEntryNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EnvEntryNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer for an environment entry's type. The PCDATA is printed verbatim, with no check
	 * against any list of types.
	 */
	public static void dumpEnvEntryType(
		EjbJar_2_0Parser.EnvEntryTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EnvEntryTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer for an environment entry's value. The value is printed as text without any
	 * conversion based on the type printed before it.
	 */
	public static void dumpEnvEntryValue(
		EjbJar_2_0Parser.EnvEntryValueData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("EnvEntryValueData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the optional description, then every method entry in array order. It uses the same
	 * method printer as permissions and transactions.
	 */
	public static void dumpExcludeList(
		EjbJar_2_0Parser.ExcludeListData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ExcludeListData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		// An exclude list with an empty method array prints only its label, id line, optional
		// description and closing blank line.
		EjbJar_2_0Parser.MethodData [] method = data.getMethodArray();
		for (int i = 0; i < method.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMethod(
				method[i], indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpCmpField.
	 */
	public static void dumpFieldName(
		EjbJar_2_0Parser.FieldNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("FieldNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by dumpEjbRef and the session and entity printers.
	 */
	public static void dumpHome(
		EjbJar_2_0Parser.HomeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("HomeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer called by the root and by each bean composite, right after the small icon.
	 */
	public static void dumpLargeIcon(
		EjbJar_2_0Parser.LargeIconData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("LargeIconData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by dumpEjbLocalRef and the session and entity printers.
	 */
	public static void dumpLocal(
		EjbJar_2_0Parser.LocalData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("LocalData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer that, like dumpLocal, is shared by dumpEjbLocalRef and the session and entity
	 * printers, where it always comes just before the local child.
	 */
	public static void dumpLocalHome(
		EjbJar_2_0Parser.LocalHomeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("LocalHomeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to 11 optional single children in a fixed order, then the elements of five child
	 * arrays: environment entries, EJB references, local references, resource references and
	 * resource environment references. Unlike the session and entity printers, it has no loop for
	 * security role references.
	 */
	public static void dumpMessageDriven(
		EjbJar_2_0Parser.MessageDrivenData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MessageDrivenData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getDisplayName() != null)
		{
			EjbJar_2_0ParserDumper.dumpDisplayName(
				data.getDisplayName(), indent);
		}

		if (data.getSmallIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpSmallIcon(
				data.getSmallIcon(), indent);
		}

		if (data.getLargeIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpLargeIcon(
				data.getLargeIcon(), indent);
		}

		if (data.getEjbName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbName(
				data.getEjbName(), indent);
		}

		if (data.getEjbClass() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbClass(
				data.getEjbClass(), indent);
		}

		if (data.getTransactionType() != null)
		{
			EjbJar_2_0ParserDumper.dumpTransactionType(
				data.getTransactionType(), indent);
		}

		if (data.getMessageSelector() != null)
		{
			EjbJar_2_0ParserDumper.dumpMessageSelector(
				data.getMessageSelector(), indent);
		}

		if (data.getAcknowledgeMode() != null)
		{
			EjbJar_2_0ParserDumper.dumpAcknowledgeMode(
				data.getAcknowledgeMode(), indent);
		}

		// The destination is a composite with up to two leaf children, printed one level further
		// in.
		if (data.getMessageDrivenDestination() != null)
		{
			EjbJar_2_0ParserDumper.dumpMessageDrivenDestination(
				data.getMessageDrivenDestination(), indent);
		}

		if (data.getSecurityIdentity() != null)
		{
			EjbJar_2_0ParserDumper.dumpSecurityIdentity(
				data.getSecurityIdentity(), indent);
		}

		// Array children print after every single child, in the loop order below.
		EjbJar_2_0Parser.EnvEntryData [] envEntry = data.getEnvEntryArray();
		for (int i = 0; i < envEntry.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntry(
				envEntry[i], indent);
		}

		EjbJar_2_0Parser.EjbRefData [] ejbRef = data.getEjbRefArray();
		for (int i = 0; i < ejbRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbRef(
				ejbRef[i], indent);
		}

		EjbJar_2_0Parser.EjbLocalRefData [] ejbLocalRef = data.getEjbLocalRefArray();
		for (int i = 0; i < ejbLocalRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbLocalRef(
				ejbLocalRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceRefData [] resourceRef = data.getResourceRefArray();
		for (int i = 0; i < resourceRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceRef(
				resourceRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceEnvRefData [] resourceEnvRef = data.getResourceEnvRefArray();
		for (int i = 0; i < resourceEnvRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceEnvRef(
				resourceEnvRef[i], indent);
		}

		System.out.println();
	}

	/**
	 * Prints the optional destination type and subscription durability, in that order, one level
	 * inside its own label.
	 */
	public static void dumpMessageDrivenDestination(
		EjbJar_2_0Parser.MessageDrivenDestinationData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MessageDrivenDestinationData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDestinationType() != null)
		{
			EjbJar_2_0ParserDumper.dumpDestinationType(
				data.getDestinationType(), indent);
		}

		if (data.getSubscriptionDurability() != null)
		{
			EjbJar_2_0ParserDumper.dumpSubscriptionDurability(
				data.getSubscriptionDurability(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpMessageDriven. The selector text goes on one line
	 * after "PCDATA: " unless it contains line breaks of its own.
	 */
	public static void dumpMessageSelector(
		EjbJar_2_0Parser.MessageSelectorData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MessageSelectorData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to five optional children in a fixed order: description, ejb name, interface,
	 * method name and params. dumpExcludeList, dumpContainerTransaction and dumpMethodPermission
	 * all call it, so a method entry looks the same under each of them.
	 */
	public static void dumpMethod(
		EjbJar_2_0Parser.MethodData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbName(
				data.getEjbName(), indent);
		}

		// Here the interface comes before the method name. dumpQueryMethod prints the name first.
		if (data.getMethodIntf() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodIntf(
				data.getMethodIntf(), indent);
		}

		if (data.getMethodName() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodName(
				data.getMethodName(), indent);
		}

		// Params are a composite, so a method with parameters adds two more indent levels: one for
		// the params label and one for each parameter.
		if (data.getMethodParams() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodParams(
				data.getMethodParams(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer shared by dumpMethod and dumpQueryMethod.
	 */
	public static void dumpMethodIntf(
		EjbJar_2_0Parser.MethodIntfData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodIntfData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by dumpMethod and dumpQueryMethod, so a method name prints identically
	 * in either context.
	 */
	public static void dumpMethodName(
		EjbJar_2_0Parser.MethodNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer for one parameter. With a params label at 16 spaces, each parameter label sits
	 * at 20 and its detail lines at 24.
	 */
	public static void dumpMethodParam(
		EjbJar_2_0Parser.MethodParamData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodParamData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints its label and id, then every parameter in array order. Parameter order in the output
	 * equals array order, so a maintainer comparing signatures can read them top to bottom.
	 */
	public static void dumpMethodParams(
		EjbJar_2_0Parser.MethodParamsData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodParamsData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		// An empty parameter array prints only the label, id line and blank line. That still shows
		// a params element was present, as opposed to a null one, which the caller skips.
		EjbJar_2_0Parser.MethodParamData [] methodParam = data.getMethodParamArray();
		for (int i = 0; i < methodParam.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMethodParam(
				methodParam[i], indent);
		}

		System.out.println();
	}

	/**
	 * Prints the optional description and unchecked marker, then every role name, then every
	 * method. All roles therefore appear above all methods in the output.
	 */
	public static void dumpMethodPermission(
		EjbJar_2_0Parser.MethodPermissionData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MethodPermissionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		// The unchecked marker carries only an id, so its presence is shown by its label and id
		// line.
		if (data.getUnchecked() != null)
		{
			EjbJar_2_0ParserDumper.dumpUnchecked(
				data.getUnchecked(), indent);
		}

		EjbJar_2_0Parser.RoleNameData [] roleName = data.getRoleNameArray();
		for (int i = 0; i < roleName.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpRoleName(
				roleName[i], indent);
		}

		EjbJar_2_0Parser.MethodData [] method = data.getMethodArray();
		for (int i = 0; i < method.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpMethod(
				method[i], indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEjbRelationshipRole.
	 */
	public static void dumpMultiplicity(
		EjbJar_2_0Parser.MultiplicityData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("MultiplicityData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEntity.
	 */
	public static void dumpPersistenceType(
		EjbJar_2_0Parser.PersistenceTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("PersistenceTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEntity, where it comes right after the persistence
	 * type.
	 */
	public static void dumpPrimKeyClass(
		EjbJar_2_0Parser.PrimKeyClassData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("PrimKeyClassData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEntity, after the abstract schema name.
	 */
	public static void dumpPrimkeyField(
		EjbJar_2_0Parser.PrimkeyFieldData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("PrimkeyFieldData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to four optional children in a fixed order: description, query method, result type
	 * mapping and query text. The query method is the only composite among them.
	 */
	public static void dumpQuery(
		EjbJar_2_0Parser.QueryData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("QueryData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getQueryMethod() != null)
		{
			EjbJar_2_0ParserDumper.dumpQueryMethod(
				data.getQueryMethod(), indent);
		}

		if (data.getResultTypeMapping() != null)
		{
			EjbJar_2_0ParserDumper.dumpResultTypeMapping(
				data.getResultTypeMapping(), indent);
		}

		if (data.getEjbQl() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbQl(
				data.getEjbQl(), indent);
		}

		System.out.println();
	}

	/**
	 * Prints up to three optional children: method name, interface and params. The order differs
	 * from dumpMethod, which prints the interface before the name.
	 */
	public static void dumpQueryMethod(
		EjbJar_2_0Parser.QueryMethodData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("QueryMethodData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getMethodName() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodName(
				data.getMethodName(), indent);
		}

		if (data.getMethodIntf() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodIntf(
				data.getMethodIntf(), indent);
		}

		if (data.getMethodParams() != null)
		{
			EjbJar_2_0ParserDumper.dumpMethodParams(
				data.getMethodParams(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpEntity.
	 */
	public static void dumpReentrant(
		EjbJar_2_0Parser.ReentrantData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ReentrantData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the optional description and ejb name, in that order, one level inside its own label.
	 */
	public static void dumpRelationshipRoleSource(
		EjbJar_2_0Parser.RelationshipRoleSourceData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RelationshipRoleSourceData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getEjbName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbName(
				data.getEjbName(), indent);
		}

		System.out.println();
	}

	/**
	 * Prints the optional description, then every relation in array order. Each relation may print
	 * several role blocks beneath it.
	 */
	public static void dumpRelationships(
		EjbJar_2_0Parser.RelationshipsData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RelationshipsData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		EjbJar_2_0Parser.EjbRelationData [] ejbRelation = data.getEjbRelationArray();
		for (int i = 0; i < ejbRelation.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbRelation(
				ejbRelation[i], indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer shared by dumpEjbRef and the session and entity printers.
	 */
	public static void dumpRemote(
		EjbJar_2_0Parser.RemoteData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RemoteData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceRef.
	 */
	public static void dumpResAuth(
		EjbJar_2_0Parser.ResAuthData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResAuthData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceRef, as its second child.
	 */
	public static void dumpResRefName(
		EjbJar_2_0Parser.ResRefNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResRefNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceRef, as its last child.
	 */
	public static void dumpResSharingScope(
		EjbJar_2_0Parser.ResSharingScopeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResSharingScopeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceRef, printed between the name and the auth
	 * value.
	 */
	public static void dumpResType(
		EjbJar_2_0Parser.ResTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to three optional children in a fixed order: description, name and type.
	 */
	public static void dumpResourceEnvRef(
		EjbJar_2_0Parser.ResourceEnvRefData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResourceEnvRefData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getResourceEnvRefName() != null)
		{
			EjbJar_2_0ParserDumper.dumpResourceEnvRefName(
				data.getResourceEnvRefName(), indent);
		}

		if (data.getResourceEnvRefType() != null)
		{
			EjbJar_2_0ParserDumper.dumpResourceEnvRefType(
				data.getResourceEnvRefType(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceEnvRef.
	 */
	public static void dumpResourceEnvRefName(
		EjbJar_2_0Parser.ResourceEnvRefNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResourceEnvRefNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpResourceEnvRef.
	 */
	public static void dumpResourceEnvRefType(
		EjbJar_2_0Parser.ResourceEnvRefTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResourceEnvRefTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints up to five optional children in a fixed order: description, reference name, type,
	 * auth and sharing scope.
	 */
	public static void dumpResourceRef(
		EjbJar_2_0Parser.ResourceRefData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResourceRefData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getResRefName() != null)
		{
			EjbJar_2_0ParserDumper.dumpResRefName(
				data.getResRefName(), indent);
		}

		if (data.getResType() != null)
		{
			EjbJar_2_0ParserDumper.dumpResType(
				data.getResType(), indent);
		}

		if (data.getResAuth() != null)
		{
			EjbJar_2_0ParserDumper.dumpResAuth(
				data.getResAuth(), indent);
		}

		if (data.getResSharingScope() != null)
		{
			EjbJar_2_0ParserDumper.dumpResSharingScope(
				data.getResSharingScope(), indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpQuery.
	 */
	public static void dumpResultTypeMapping(
		EjbJar_2_0Parser.ResultTypeMappingData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("ResultTypeMappingData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpSecurityRoleRef, as its last child.
	 */
	public static void dumpRoleLink(
		EjbJar_2_0Parser.RoleLinkData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RoleLinkData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by run-as, security role, security role reference and method permission.
	 * Under a permission it is called once per array element.
	 */
	public static void dumpRoleName(
		EjbJar_2_0Parser.RoleNameData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RoleNameData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints the optional description and role name, one level inside its own label.
	 */
	public static void dumpRunAs(
		EjbJar_2_0Parser.RunAsData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("RunAsData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getRoleName() != null)
		{
			EjbJar_2_0ParserDumper.dumpRoleName(
				data.getRoleName(), indent);
		}

		System.out.println();
	}

	/**
	 * Prints the optional description, caller-identity marker and run-as child, in that order.
	 * Both of the last two are printed if both are non-null; this method does not choose between
	 * them.
	 */
	public static void dumpSecurityIdentity(
		EjbJar_2_0Parser.SecurityIdentityData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SecurityIdentityData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getUseCallerIdentity() != null)
		{
			EjbJar_2_0ParserDumper.dumpUseCallerIdentity(
				data.getUseCallerIdentity(), indent);
		}

		if (data.getRunAs() != null)
		{
			EjbJar_2_0ParserDumper.dumpRunAs(
				data.getRunAs(), indent);
		}

		System.out.println();
	}

	/**
	 * Prints the optional description and role name. Its layout matches dumpRunAs, apart from the
	 * label.
	 */
	public static void dumpSecurityRole(
		EjbJar_2_0Parser.SecurityRoleData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SecurityRoleData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getRoleName() != null)
		{
			EjbJar_2_0ParserDumper.dumpRoleName(
				data.getRoleName(), indent);
		}

		System.out.println();
	}

	/**
	 * Prints up to three optional children: description, role name and role link.
	 */
	public static void dumpSecurityRoleRef(
		EjbJar_2_0Parser.SecurityRoleRefData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SecurityRoleRefData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getRoleName() != null)
		{
			EjbJar_2_0ParserDumper.dumpRoleName(
				data.getRoleName(), indent);
		}

		if (data.getRoleLink() != null)
		{
			EjbJar_2_0ParserDumper.dumpRoleLink(
				data.getRoleLink(), indent);
		}

		System.out.println();
	}

	/**
	 * After its label and id, prints up to 13 optional single children in a fixed order, then the
	 * elements of six child arrays, from environment entries through resource environment
	 * references. All children share the widened indent.
	 */
	public static void dumpSession(
		EjbJar_2_0Parser.SessionData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SessionData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		if (data.getDescription() != null)
		{
			EjbJar_2_0ParserDumper.dumpDescription(
				data.getDescription(), indent);
		}

		if (data.getDisplayName() != null)
		{
			EjbJar_2_0ParserDumper.dumpDisplayName(
				data.getDisplayName(), indent);
		}

		if (data.getSmallIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpSmallIcon(
				data.getSmallIcon(), indent);
		}

		if (data.getLargeIcon() != null)
		{
			EjbJar_2_0ParserDumper.dumpLargeIcon(
				data.getLargeIcon(), indent);
		}

		if (data.getEjbName() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbName(
				data.getEjbName(), indent);
		}

		if (data.getHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpHome(
				data.getHome(), indent);
		}

		if (data.getRemote() != null)
		{
			EjbJar_2_0ParserDumper.dumpRemote(
				data.getRemote(), indent);
		}

		if (data.getLocalHome() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocalHome(
				data.getLocalHome(), indent);
		}

		if (data.getLocal() != null)
		{
			EjbJar_2_0ParserDumper.dumpLocal(
				data.getLocal(), indent);
		}

		if (data.getEjbClass() != null)
		{
			EjbJar_2_0ParserDumper.dumpEjbClass(
				data.getEjbClass(), indent);
		}

		if (data.getSessionType() != null)
		{
			EjbJar_2_0ParserDumper.dumpSessionType(
				data.getSessionType(), indent);
		}

		if (data.getTransactionType() != null)
		{
			EjbJar_2_0ParserDumper.dumpTransactionType(
				data.getTransactionType(), indent);
		}

		// The security identity is the last single child and may nest run-as and role name beneath
		// it.
		if (data.getSecurityIdentity() != null)
		{
			EjbJar_2_0ParserDumper.dumpSecurityIdentity(
				data.getSecurityIdentity(), indent);
		}

		// The repeated children follow every single child. They match the entity printer's loops
		// without the CMP field and query loops.
		EjbJar_2_0Parser.EnvEntryData [] envEntry = data.getEnvEntryArray();
		for (int i = 0; i < envEntry.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEnvEntry(
				envEntry[i], indent);
		}

		EjbJar_2_0Parser.EjbRefData [] ejbRef = data.getEjbRefArray();
		for (int i = 0; i < ejbRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbRef(
				ejbRef[i], indent);
		}

		EjbJar_2_0Parser.EjbLocalRefData [] ejbLocalRef = data.getEjbLocalRefArray();
		for (int i = 0; i < ejbLocalRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpEjbLocalRef(
				ejbLocalRef[i], indent);
		}

		EjbJar_2_0Parser.SecurityRoleRefData [] securityRoleRef = data.getSecurityRoleRefArray();
		for (int i = 0; i < securityRoleRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpSecurityRoleRef(
				securityRoleRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceRefData [] resourceRef = data.getResourceRefArray();
		for (int i = 0; i < resourceRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceRef(
				resourceRef[i], indent);
		}

		EjbJar_2_0Parser.ResourceEnvRefData [] resourceEnvRef = data.getResourceEnvRefArray();
		for (int i = 0; i < resourceEnvRef.length; i++)
		{
			EjbJar_2_0ParserDumper.dumpResourceEnvRef(
				resourceEnvRef[i], indent);
		}

		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpSession.
	 */
	public static void dumpSessionType(
		EjbJar_2_0Parser.SessionTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SessionTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer called by the root and by each bean composite.
	 */
	public static void dumpSmallIcon(
		EjbJar_2_0Parser.SmallIconData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SmallIconData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpMessageDrivenDestination, as its second child.
	 */
	public static void dumpSubscriptionDurability(
		EjbJar_2_0Parser.SubscriptionDurabilityData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("SubscriptionDurabilityData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer reached only through dumpContainerTransaction.
	 */
	public static void dumpTransAttribute(
		EjbJar_2_0Parser.TransAttributeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("TransAttributeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Leaf printer shared by the session and message-driven printers.
	 */
	public static void dumpTransactionType(
		EjbJar_2_0Parser.TransactionTypeData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("TransactionTypeData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.print(indent);
		System.out.println("PCDATA: " + data.getPCDATA());
		System.out.println();
	}

	/**
	 * Prints only the label and id, with no PCDATA line. Under a permission it appears as two
	 * lines and a blank line.
	 */
	public static void dumpUnchecked(
		EjbJar_2_0Parser.UncheckedData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("UncheckedData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.println();
	}

	/**
	 * Prints only the label and id. Like dumpUnchecked, it marks presence without carrying any
	 * text value.
	 */
	public static void dumpUseCallerIdentity(
		EjbJar_2_0Parser.UseCallerIdentityData data,
			String indent)
	{
		System.out.print(indent);
		indent = indent + "    ";
		System.out.println("UseCallerIdentityData:");
		System.out.print(indent);
		System.out.println("Attribute id = " + data.getId());
		System.out.println();
	}

}
