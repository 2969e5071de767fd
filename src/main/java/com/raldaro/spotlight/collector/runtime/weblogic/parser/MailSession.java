/*
 * Describes one mail session by its name, JNDI name and a properties string, with its targets
 * recorded twice over: as resolved Server and Cluster objects and as name strings. The four target
 * lists are independent of each other. Each add method skips null, and each getter copies its list
 * into a new array in insertion order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MailSession
	{
	/**
	 * MailService stores this session under this name, so the name has to be set before the
	 * session is added there.
	 */
	private String name;
	private String jndiName;
	private String properties;
	private Vector targetServers;
	private Vector targetClusters;

    private List serverNames;
    private List clusterNames;
	
	public MailSession()
	    {
	    targetServers = new Vector();
	    targetClusters = new Vector();;
	    
	    serverNames = new ArrayList();
	    clusterNames = new ArrayList();
	    }
	
	public String   getName()
		{ return name; }
		
	public String   getJndiName()
		{ return jndiName; }

	public String   getProperties()
		{ return properties;	}

	/**
	 * A zero-length array makes toArray allocate a correctly sized one; with no servers the result
	 * is empty, not null.
	 */
	public Server[] getTargetServers()
		{
		Server[] ss = new Server[0];
		return (Server[])targetServers.toArray(ss);
		}
		
	public Cluster[] getTargetClusters()
		{
		Cluster[] cc = new Cluster[0];
		return (Cluster[])targetClusters.toArray(cc);
		}

	public void setName(String value)
		{ name = value;	}		
		
	public void setJndiName(String value)
		{ jndiName = value; }
		
	public void setProperties(String value)
		{ properties = value; }

	public void addTargetServer(Server server)
		{
		if (server != null)		targetServers.add(server);
		}

	public void addTargetCluster(Cluster cluster)
		{
		if (cluster != null) targetClusters.add(cluster); 
		}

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
     * The array is presized to the list, so toArray fills it in place and returns it; with no
     * names the result is an empty array.
     */
    public String[] getServerNames()
        {
        String[] sts = new String[serverNames.size()];
        return (String[])serverNames.toArray(sts);
        }
    
    public String[] getClusterNames()
        {
        String[] cls = new String[clusterNames.size()];
        return (String[])clusterNames.toArray(cls);	    
        }
	}
