package com.raldaro.foglight.agents.weblogic61;

import java.util.Comparator;
import java.util.Map;

/**
 * This class provides a comparator for XML attributes that governs their sort
 * order. It makes sure the "name" attribute is always first in the attribute set.
 *
 */
public class XMLAttributeComparator implements Comparator
{
	public static final String SOURCE_VERSION = " $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


	public static final String NAME_ATTRIBUTE = "name";


	public int compare( Object o1, Object o2 )
	{
		Map.Entry a1;
		Map.Entry a2;

		a1 = (Map.Entry)o1;
		a2 = (Map.Entry)o2;

	   // "name" sorts before any other key. When both keys are "name" the method returns -1 rather
	   // than 0, so the ordering is not strictly consistent for equal keys.
	   if ( a1.getKey().equals( NAME_ATTRIBUTE ) )
		{
		   return( -1 );
		}
		else if ( a2.getKey().equals( NAME_ATTRIBUTE ) )
		{
			return( 1 );
		}
		else
		{
			// Comparison ignores case, so keys that differ only in case count as equal and a
			// TreeSet keeps only one of them.
			return( a1.getKey().toString().compareToIgnoreCase( a2.getKey().toString() ) );
		}
	}

}
