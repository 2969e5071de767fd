/*
 * Describes a server by name, status, address, port, tooltip and admin flag. Its two text forms
 * differ only in indentation, so the output nests correctly under a cluster or directly under a
 * domain.
 */
package com.raldaro.spotlight.metrics.domain;

public class ServerDesc extends BasicDesc
{
	public String	address;
	/**
	 * Kept as text and never parsed as a number here.
	 */
	public String	port;
	public String	tooltip;
	public boolean	isAdmin;

	public ServerDesc( String name, int status, String address, String port,
		String tooltip, boolean isAdmin )
	{
		super( name, status ) ;
		this.address = address ;
		this.port = port ;
		this.tooltip = tooltip ;
		this.isAdmin = isAdmin ;
	}

	/**
	 * Two-tab form, used by ClusterDesc so servers appear nested beneath their cluster line.
	 */
	public String indentToString()
	{
		StringBuffer	sb	= new StringBuffer();

		sb.append( "\n\t\tSERVER Name: " )
			.append( this.name )
			.append( " Address " )
			.append( this.address )
			.append( " Port " )
			.append( this.port )
			.append( " ToolTip " )
			.append( this.tooltip )
			.append( " IsAdmin " )
			.append( this.isAdmin )
			.append( " Status " )
			.append( this.status ) ;
		return sb.toString() ;
	}

	/**
	 * One-tab form, used when DomainDesc lists its own servers at the same depth as clusters and
	 * applications.
	 */
	public String toString()
	{
		StringBuffer	sb	= new StringBuffer();

		sb.append( "\n\tSERVER Name: " )
			.append( this.name )
			.append( " Address " )
			.append( this.address )
			.append( " Port " )
			.append( this.port )
			.append( " ToolTip " )
			.append( this.tooltip )
			.append( " IsAdmin " )
			.append( this.isAdmin )
			.append( " Status " )
			.append( this.status ) ;
		return sb.toString() ;
	}
}
