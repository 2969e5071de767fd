package com.raldaro.j2ee;

import java.io.Serializable;
import java.util.Comparator;

import javax.management.ObjectName;

/**
 * Orders nulls first, then non-ObjectNames, then ObjectNames. ObjectNames compare by the chosen
 * key property, then Name, then Type, and finally the canonical name.
 */
public class ObjectNameComparator implements Comparator, Serializable {
	
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:56 $";

	protected static final String NAME = "Name";
	protected static final String TYPE = "Type";

	public static final String DEFAULT_SORT_ATTRIBUTE = NAME;

	protected String sortAttribute;

	/**
	 * Creates a new <code>ObjectNameComparator</code> instance.
	 *
	 */
	public ObjectNameComparator() {
		this.sortAttribute = DEFAULT_SORT_ATTRIBUTE;
	}

	/**
	 * Creates a new <code>ObjectNameComparator</code> instance.
	 *
	 * @param sortAttribute a <code>String</code> value
	 */
	public ObjectNameComparator(String sortAttribute) {
		// A null or empty attribute falls back to "Name".
		if ((sortAttribute == null) || (sortAttribute.length() == 0)) {
			this.sortAttribute = DEFAULT_SORT_ATTRIBUTE;
		} else {
			this.sortAttribute = sortAttribute;
		}
	}

	/**
	 * Method compare
	 *
	 * @param o1 an <code>Object</code> value
	 * @param o2 an <code>Object</code> value
	 *
	 * @return an <code>int</code> value
	 */
	public int compare(Object o1, Object o2) {
		if (o1 == null) {
			if (o2 == null) {
				return 0;
			} else {
				return -1;
			}
		} else {
			if (o2 == null) {
				return 1;
			}
		}

		if (o1 instanceof ObjectName) {
			if (o2 instanceof ObjectName) {
				ObjectName on1 = (ObjectName)o1;
				ObjectName on2 = (ObjectName)o2;
	
				// now sort on on keyProperties on ObjectName
				int i = compareKeyProperty(on1, on2, sortAttribute); 

				// Tie-breakers already used as the primary key are skipped. For example, sorting
				// by "Type" compares Type, then Name, then the canonical name.
				if ((i == 0) && (! NAME.equals(sortAttribute))) {
					i = compareKeyProperty(on1, on2, NAME); 
				}
	
				if ((i == 0) && (! TYPE.equals(sortAttribute))) {
					i = compareKeyProperty(on1, on2, TYPE); 
				}
	
				// finally compare the ObjectNames
				if (i == 0) {
					// Canonical names list keys in lexical order, so two names that differ only in
					// key order compare equal.
					String c1 = on1.getCanonicalName();
					String c2 = on2.getCanonicalName();
					i = c1.compareTo(c2);
				}

				return i;
			}
			else {
				return 1;
			}
		} else {
			if (o2 instanceof ObjectName) {
				return -1;
			}
			else {
				// Two non-ObjectNames use natural order when o1 is Comparable, otherwise their
				// toString values.
				if (o1 instanceof Comparable) {
					return ((Comparable)o1).compareTo(o2);
				} else {
					return o1.toString().compareTo(o2.toString());
				}
			}
		}

	}

	/**
	 * Method compareKeyProperty
	 *
	 * @param on1 an <code>ObjectName</code> value
	 * @param on2 an <code>ObjectName</code> value
	 * @param keyProperty a <code>String</code> value
	 *
	 * @return an <code>int</code> value
	 */
	protected int compareKeyProperty(ObjectName on1, ObjectName on2, String keyProperty) {
		String sa1 = null;
		try {
			sa1 = on1.getKeyProperty(keyProperty);
		} catch (Exception e) {
			// ignore
		}

		String sa2 = null;
		try {
			sa2 = on2.getKeyProperty(keyProperty);
		} catch (Exception e) {
			// ignore
		}

		int i = 0;

		// A missing or unreadable property sorts before a present one. Two missing properties tie.
		if (sa1 == null) {
			if (sa2 != null) {
				i = -1;
			}
		}
		else if (sa2 == null) {
			i = 1;
		}
		else {
			i = sa1.compareTo(sa2);
		}

		return i;
	}

	/**
	 * Method equals
	 *
	 * @param obj an <code>Object</code> value
	 *
	 * @return a <code>boolean</code> value
	 */
	public boolean equals(Object obj) {
		boolean equal = (obj == this);
		if ((!equal) && (obj instanceof ObjectNameComparator)) {
			equal = sortAttribute.equals(((ObjectNameComparator)obj).sortAttribute);
		}
		return equal;
	}
}
