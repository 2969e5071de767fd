/*
 * Describes a pool that groups other connection pools, together with an access-control name and an
 * algorithm type string. Member pools and target servers are each stored twice: as ConnectionPool
 * and Server objects and as name strings, in four independent lists. None of its add methods
 * checks for null, so a null argument is stored and comes back as a null array element.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/*
 * MultiPool - wrapper for multi datasource
 *
 */
public class MultiPool
    {
    private String			name;
	private String 		aclName;
	private String 		algorithmType;
	
	private Vector 		connPools;
	private Vector 		targetServers;

    // For simply target server name.
    private List serverNames;	// for target server names
	private List poolNames;		// for target pool names
	
	/**
	 * All four lists exist from construction, so adds and gets work on a fresh instance.
	 */
	public MultiPool()
		{
		connPools		= new Vector();
		targetServers	= new Vector();
		
		serverNames	= new ArrayList();
		poolNames		= new ArrayList();
		}
	
	public String	getName()
		{ return this.name; }
	
	public String 	getAclName()
		{ return this.aclName; }

	public String 	getAlgorithmType()
		{ return this.algorithmType; }
	
	public void		setName(String value)
		{ this.name = value; }
	
	public void 	setAclName(String value)
		{ this.aclName = value; }

	public void 	setAlgorithmType(String value)
		{ this.algorithmType = value; }
	
	/**
	 * Duplicates are kept: the same pool added twice appears twice in getConnPools.
	 */
	public void addPool(ConnectionPool cp)
		{ connPools.add(cp); }
		
	public void addTargetServer(Server server)
		{ this.targetServers.add(server); }

	public Server[] getTargetServers()
	    {
	    Server[] ss = new Server[0];
	    return (Server[])targetServers.toArray(ss);
	    }
	
	public ConnectionPool[] getConnPools()
		{
		ConnectionPool[] cp = new ConnectionPool[0];
		return (ConnectionPool[])connPools.toArray(cp);
		}
	
	/**
	 * The array is presized, so toArray fills and returns it, giving the names in the order
	 * addServerName was called.
	 */
	public String[] getServerNames()
	    {
	    String[] ss = new String[serverNames.size()];
	    return (String[])serverNames.toArray(ss);
	    }
	    
	public void addServerName(String serverName)
	    { this.serverNames.add(serverName); }
	
	public String[] getPoolNames()
		{
		String[] ss = new String[poolNames.size()];
		return (String[])poolNames.toArray(ss);
		}
	    
	public void addPoolName(String poolName)
		{ this.poolNames.add(poolName); }
    }
