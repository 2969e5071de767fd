/*
 * Describes a jar by name and status. toString indents it two tabs so it nests under its
 * application.
 */
package com.raldaro.spotlight.metrics.domain;

public class JarDesc extends BasicDesc
{
	/**
	 * Constructor for JarDesc.
	 */
	public JarDesc( String name, int status )
	{
		super( name, status );
	}

	public String toString()
	{
		StringBuffer	sb	= new StringBuffer();

		sb.append( "\n\t\tJAR Name: " )
			.append( this.name )
			.append( " Status " )
			.append( this.status ) ;

		return sb.toString() ;
	}
}
