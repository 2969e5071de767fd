/*
 * Hierarchical name made of NameElement type:name pairs, joined by "|" in string form. A name is
 * built by parsing a full string, from a single element, or by adding elements to a parent's
 * elements in a new array. The string form is cached and is what equality, ordering and hashing
 * compare.
 */
package com.raldaro.spotlight.model.sm;

import java.util.StringTokenizer;

public class Name
implements Cloneable, Comparable
{
	// The elements that make up this name
	private NameElement elements [];
	/**
	 * Holds the exact string a name was parsed from; otherwise toString builds it on first call.
	 */
	private String stringRep;

	/**
	 * The name separator
	 */
	public static final String NAME_SEPARATOR = "|";

	/**
	 * Constructor Name
	 */
	public Name() {
		this.stringRep = null;
	}

	/**
	 * Constructor Name
	 */
	public Name(String fullName) {

		// A null string leaves both elements and the cached string null, so toString later returns
		// "".
		if (fullName != null) {
			StringTokenizer strtok =
				new StringTokenizer(fullName, NAME_SEPARATOR);
			// Empty pieces are skipped, so "a:x||b:y" gives two elements.
			int count = strtok.countTokens();
			elements = new NameElement[count];
			for (int i = 0; i < count; i ++) {
				String token = strtok.nextToken();
				// Each piece must contain ':', or NameElement throws IllegalArgumentException.
				elements[i] = new NameElement(token);
			}
			this.stringRep = fullName;
		}
	}

	/**
	 * Constructor Name
	 */
	public Name(NameElement nameElement) {
		this.elements = new NameElement[1];
		this.elements[0] = nameElement;
	}

	/**
	 * Constructor Name
	 */
	public Name(Name parent, NameElement nameElement) {
		NameElement [] pelements = null;
		if (parent != null) {
			pelements = parent.elements;
		}
		// A missing parent, or a parent with no elements, gives a name of just the new element.
		if (pelements == null) {
			this.elements = new NameElement[1];
			this.elements[0] = nameElement;
		}
		else {
			int count = pelements.length;
			this.elements = new NameElement[count + 1];
			// The parent's element references are copied into a new, longer array, so the parent's
			// own array is not changed.
			System.arraycopy(pelements, 0, this.elements, 0, count);
			this.elements[count] = nameElement;
		}
	}

	/**
	 * Constructor Name
	 */
	public Name(Name parent, NameElement components[]) {
		NameElement [] pelements = null;
		if (parent != null) {
			pelements = parent.elements;
		}
		if (pelements == null) {
			int count = components.length;
			this.elements = new NameElement[count];
			System.arraycopy(components, 0, this.elements, 0, count);
		}
		else {
			int pcount = pelements.length;
			int count = components.length;
			this.elements = new NameElement[pcount + count];
			System.arraycopy(pelements, 0, this.elements, 0, pcount);
			System.arraycopy(components, 0, this.elements, pcount, count);
		}
	}

	/**
	 * Returns a copy of the name elements.
	 */
	public NameElement[] getNameElements ()
	{
		// create a shallow copy of elements
		if (this.elements == null) {
			// Returns an empty array rather than null when the name has no elements.
			return new NameElement[0];
		}
		return (NameElement [])this.elements.clone();
	}

	/**
	 * Returns the name elements.
	 */
	public NameElement[] getElements ()
	{
		// Unlike getNameElements, hands back the internal array itself, which may be null.
		return this.elements;
	}

	/**
	 * Formats the name with each element preceded by the separator.
	 */
	public synchronized String toString ()
	{
		// Example: elements a:x and b:y give "|a:x|b:y", with a separator before every element.
		if (this.stringRep == null) {
			StringBuffer sb = new StringBuffer();
			if (this.elements != null) {
				for (int i = 0; i < this.elements.length; i ++) {
					sb.append("|");
					sb.append(this.elements[i]);
				}
			}
			this.stringRep = sb.toString();
		}
		return this.stringRep;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Name))
			return false;

		if (obj == this)
			return true;

		// Two names are equal when their string forms match exactly.
		return this.toString().equals(obj.toString());
	}

	public int compareTo(Object obj) {
		return this.toString().compareTo(((Name)obj).toString());
	}

	public int hashCode() {
		return this.toString().hashCode();
	}

	/**
	 * We can return a cloned name, since Name is actually immutable
	 */
	public Object clone()
	{
		try {
			// Object.clone gives a shallow copy that shares the elements array and cached string.
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
