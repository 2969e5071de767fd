package com.raldaro.foglight.agents.weblogic61;

import java.util.Comparator;

/**
 * This class provides a comparator for XMLDataObjects that governs their sort
 * order: by tag, then by name, both ignoring case. A null name sorts first.
 *
 */
public class XMLDataObjectComparator implements Comparator
{
	public int compare( Object o1, Object o2 )
	{
		XMLDataObject d1 = (XMLDataObject)o1;
		XMLDataObject d2 = (XMLDataObject)o2;

		int result = d1.getTag().compareToIgnoreCase( d2.getTag() );
		if ( result != 0 )
		{
			return( result );
		}

		String n1 = d1.getName();
		String n2 = d2.getName();
		if ( n1 == null || n2 == null )
		{
			return( n1 == n2 ? 0 : ( n1 == null ? -1 : 1 ) );
		}
		return( n1.compareToIgnoreCase( n2 ) );
	}

}
