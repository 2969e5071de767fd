package com.raldaro.spotlight.model.sm;

public class NameElement
{
	protected final String type;
	protected final String name;

	public NameElement(String type, String name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * Splits at the first colon, so "t:a:b" gives type "t" and name "a:b". Throws on null or on
	 * input with no colon.
	 */
	public NameElement(String ne) {
		// parse the "type:name" into its components.
		// The first colon is the separator.
		int index = ne.indexOf(':');
		if (index == -1) {
			throw new IllegalArgumentException("NameElement requires ':'" + ne);
		}
		this.type = ne.substring(0, index);
		this.name = ne.substring(index + 1);
	}

	/**
	 * Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * return "type:name"
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.type).append(":").append(this.name);
		return sb.toString();
	}

	/**
	 * Check for equality.
	 */
	public boolean equals(Object o) {
		if ( o == null || ! (o instanceof NameElement) )
			return false;

		if (this == o) {
			return true;
		}
		NameElement ne = (NameElement) o;
		return name.equals(ne.name) && type.equals(ne.type);
	}

	public int hashCode() {
		return java.util.Objects.hash(type, name);
	}
}
