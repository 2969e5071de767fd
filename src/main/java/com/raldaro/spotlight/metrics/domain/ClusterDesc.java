/*
 * Describes a cluster and its servers. toString prints each server in its deeper-indented form, or
 * "null" for an empty slot.
 */
package com.raldaro.spotlight.metrics.domain;

public class ClusterDesc extends BasicDesc
{
	/**
	 * Not set by the constructor; toString needs it assigned.
	 */
	public ServerDesc[]	serverList;

	public ClusterDesc( String name, int status )
	{
		super( name, status );

	}

	public String toString()
	{
		StringBuffer	sb	= new StringBuffer();

		sb.append( "\n\tCLUSTER Name: " )
			.append( this.name )
			.append( " Status: " )
			.append( this.status );

		for ( int i = 0 ; i < serverList.length ; i++ )
		{
			if ( serverList[ i ] != null )
			{ sb.append( serverList[ i ].indentToString() ); }
			else
			{ sb.append( "\n\t\tnull" ) ; }
		}

		return sb.toString() ;
	}
}
