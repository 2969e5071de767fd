/*
 * Checked exception for a failed attribute path lookup, with messages for an unknown attribute or
 * for a single unresolved component of it.
 */
package com.raldaro.spotlight.util.attributeHierarchy;

public class HierarchicalAttributeNotFoundException extends Exception
{
	public HierarchicalAttributeNotFoundException(String name)
	{
		super("Attribute " + name + " not found.");
	}

	public HierarchicalAttributeNotFoundException(String name, String component)
	{
		super("Component " + component + " of attribute " + name + " not found.");
	}
}
