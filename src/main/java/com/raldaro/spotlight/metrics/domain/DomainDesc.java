/*
 * Holds a domain's clusters, servers, applications and status table, and prints them in that
 * order. toString needs all four arrays assigned.
 */
package com.raldaro.spotlight.metrics.domain;

public class DomainDesc
{
	public ClusterDesc[]		clusterList;
	public ServerDesc[]			serverList;
	public ApplicationDesc[]	applicationList;
	/**
	 * Rows may differ in length; each row prints as one tab-separated line.
	 */
	public Object[][]				status;

	public String toString()
	{
		StringBuffer sb = new StringBuffer() ;
		sb.append( "\nDOMAIN:" ) ;

		for ( int i = 0 ; i < clusterList.length ; i++ )
		{
			sb.append( clusterList[ i ].toString() ) ;
		}

		for ( int i = 0 ; i < serverList.length ; i++ )
		{
			sb.append( serverList[ i ].toString() ) ;
		}

		for ( int i = 0 ; i < applicationList.length ; i++ )
		{
			sb.append( applicationList[ i ].toString() ) ;
		}

		sb.append( "\n\tDomain Status" ) ;
		for ( int i = 0 ; i < status.length ; i++ )
		{
			sb.append( "\n\t" ) ;
			Object[] temp = status[ i ] ;
			for ( int j = 0 ; j < temp.length ; j++ )
			{
				sb.append( status[ i ][ j ] ).append( "\t" ) ;
			}
		}

		return sb.toString() ;
	}
}
