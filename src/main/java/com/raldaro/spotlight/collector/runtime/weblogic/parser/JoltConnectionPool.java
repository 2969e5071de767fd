/*
 * Describes one connection pool: scalar settings are held as nullable wrappers, and where the pool
 * is targeted is recorded in two ways. Targets are kept both as resolved Server and Cluster
 * objects and as plain name strings, in four separate lists that nothing keeps in step. A caller
 * may therefore fill the name lists first and the object lists later, or only one of them. Every
 * add method drops a null argument, and every list getter returns a fresh array in insertion
 * order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class JoltConnectionPool
	{
	/**
	 * name and poolName are separate fields with separate setters; neither is derived from or
	 * checked against the other.
	 */
	private String      name;

	/**
	 * Numeric and boolean settings are wrappers so that null can mean the value was never set,
	 * while zero or false is a real value.
	 */
	private Integer     connections;
	private String      failoverAddresses;
	private Integer	    maximumCapacity;
	private Integer     maximumPoolSize;
	private Integer     minimumPoolSize;         
	private String      poolName;
	private String      poolState;
	private String      primaryAddresses;
	private Integer     recvTimeout;
	private String      reset;
	private Boolean     securityContextEnabled;
	private Boolean     securityContextPropagation;
	private String      username;
	private String      userRole;
    
	/**
	 * Vectors hold the resolved target objects and ArrayLists hold the target names; duplicates
	 * are kept in all four lists.
	 */
	private Vector      targetServers;
	private Vector      targetClusters;
    private List        serverNames;
    private List        clusterNames;
    
    /**
     * All four lists are created here, so the add and get methods never meet a null list.
     */
    public JoltConnectionPool()
		{
		targetServers = new Vector();
		targetClusters = new Vector();	
		
		serverNames = new ArrayList();	
		clusterNames = new ArrayList();
		}
    
	//General Methods
	public String   getName()
		{ return name; }
		
	public Integer  getConnections()
		{ return connections; }
		
	public String   getFailoverAddresses()
		{ return failoverAddresses; }		
		
	public Integer  getMaximumCapacity()
		{ return maximumCapacity; }		
		
	public Integer  getMaximumPoolSize()
		{ return maximumPoolSize; }			
		
	public Integer  getMinimumPoolSize()
		{ return minimumPoolSize; }		
	
	public String   getPoolName()
	    { return poolName; }		
	
	public String   getPoolState()
		{ return poolState; }
		
	public String   getPrimaryAddresses()
		{ return primaryAddresses; }
		
	public Integer  getRecvTimeout()
        { return recvTimeout; } 	    	
	
	public String   getReset()
		{ return reset; }		
		
	public Boolean  getSecurityContextEnabled()
		{ return securityContextEnabled; }		
	
	public Boolean  getSecurityContextPropagation()
	    { return securityContextPropagation; }		
	
	public String   getUsername()
		{ return username; }			
	
	public String   getUserRole()
		{ return userRole; }			
	
	public void     setName(String value)
	    { name = value; }
    
	public void     setConnections(Integer value)
	    { connections = value; }	  	

	public void     setFailoverAddresses(String value)
		{ failoverAddresses = value; }		
		
	public void     setMaximumCapacity(Integer value)
		{ maximumCapacity = value; }		
		
	public void     setMaximumPoolSize(Integer value)
		{ maximumPoolSize = value; }			
		
	public void     setMinimumPoolSize(Integer value)
		{ minimumPoolSize = value; }			
		
	public void     setPoolName(String value)
	    { poolName = value; }			

	public void     setPoolState(String value)
		{ poolState = value; }		

	public void     setPrimaryAddresses(String value)
		{ primaryAddresses = value; }		
		
	public void     setRecvTimeout(Integer value)
        { recvTimeout = value; }        
	    
	public void     setReset(String value)
		{ reset = value; }		
		
	public void     setSecurityContextEnabled(Boolean value)
		{ securityContextEnabled = value; }		
	
	public void     setSecurityContextPropagation(Boolean value)
	    { securityContextPropagation = value; }		

	public void     setUsername(String value)
		{ username = value; }			
	
	public void     setUserRole(String value)
		{ userRole = value; }		
		
	/**
	 * The int and boolean overloads box the value, so after one of them the matching getter
	 * returns non-null.
	 */
	public void  	setConnections(int value)
		{ connections = new Integer(value); }
		
	public void  	setMaximumCapacity(int value)
		{ maximumCapacity = new Integer(value); }		
		
	public void  	setMaximumPoolSize(int value)
		{ maximumPoolSize = new Integer(value); }		
		
	public void  	setMinimumPoolSize(int value)
		{ minimumPoolSize = new Integer(value); }
		
	public void  	setRecvTimeout(int value)
        { recvTimeout = new Integer(value); } 
    
	public void 	setSecurityContextEnabled(boolean value)
		{ securityContextEnabled = new Boolean(value); }		
	 
	public void 	setSecurityContextPropagation(boolean value)
	    { securityContextPropagation = new Boolean(value); }		
	    
	/**
	 * A null server is ignored rather than stored, so the array from getTargetServers never holds
	 * null elements.
	 */
	public void addTargetServer(Server server)
		{
		if(server != null)
			targetServers.add(server);
		}  
	
	public void addTargetCluster(Cluster cluster)
		{
		if(cluster != null)
			targetClusters.add(cluster);
		}	
	
	/**
	 * toArray with a zero-length array makes the Vector allocate a new Server array of exactly its
	 * size: two added servers give a length-2 array, and an empty list gives length 0, never null.
	 * The cast is needed because the Vector is raw.
	 */
	public Server[] getTargetServers()
	    {
	    Server[] ss = new Server[0];
	    return (Server[])targetServers.toArray(ss); 
	    }
    
	/**
	 * Same conversion as getTargetServers, applied to the cluster list.
	 */
	public Cluster[] getTargetCluster()
	    {
	    Cluster[]  cc = new Cluster[0];
	    return (Cluster[])targetClusters.toArray(cc); 
	    }
	
	/**
	 * Names are stored as given, with no trimming and no duplicate check; only null is skipped.
	 */
	public void addServerName(String serverName)
	    {
	    if(serverName != null)
	        this.serverNames.add(serverName);
	    }
	
	public void addClusterName(String clusterName)
	    {
	    if(clusterName != null)
	        this.clusterNames.add(clusterName);
	    }
	
	/**
	 * A new array is built on each call, so changing the returned array does not affect the stored
	 * names.
	 */
	public String[] getServerNames()
	    {
	    String[] ss = new String[0];
	    return (String[])serverNames.toArray(ss); 
	    }
	
	public String[] getClusterNames()
	    {
	    String[] ss = new String[0];
	    return (String[])clusterNames.toArray(ss); 
	    }
	}
