/*
 * Common base for the descriptor types, holding a name, a status, a tail flag and string-keyed
 * user data.
 */
package com.raldaro.spotlight.metrics.domain;

import java.util.HashMap;

public class BasicDesc implements Comparable
{
	public String					name;
	public int						status;
	public boolean				isTailElement;

	public HashMap userData = new HashMap();

	/**
	 * Constructor for BasicDesc.
	 */
	public BasicDesc( String name, int status )
	{
		super();
		this.name = name;
		this.status = status;
		this.isTailElement = false;
	}

	/**
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	public int compareTo( Object o ) throws ClassCastException
	{
		// A non-BasicDesc argument throws ClassCastException. Only names are compared, so "alpha"
		// sorts before "beta", and equal names give 0 whatever the status.
		BasicDesc	obj	= (BasicDesc) o;
		return this.name.compareTo( obj.name );
	}

	public void addUserData( String key, Object data )
	{
		userData.put( key, data );
	}

	public Object getUserData( String key )
	{
		return userData.get( key );
	}
}
