/*
 * Describes one EJB module from the parsed configuration: its name and uri, the servers and
 * clusters it targets, and its beans split by kind into four name-keyed tables. Target objects and
 * beans are stored under getName(), so a later add with the same name replaces the earlier one.
 * The separate cluster and server name lists are plain lists that keep duplicates and insertion
 * order. Getters return new arrays, and none of the tables is handed out.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.Hashtable;

public class EJBModule {
	private String name;
	private String uri;
	private Hashtable targetServers;
	private Hashtable targetClusters;
	private Hashtable statelessBeans;
    private Hashtable statefulBeans;
    private Hashtable entityBeans;
    private Hashtable messageDrivenBeans;
	
	// list of cluster and server names
	private ArrayList clusterNames;
	private ArrayList serverNames;

	public EJBModule() {
		this.targetServers = new Hashtable();
		this.targetClusters = new Hashtable();
		this.statefulBeans = new Hashtable();
		this.statelessBeans = new Hashtable();
		this.entityBeans = new Hashtable();
		this.messageDrivenBeans = new Hashtable();

		clusterNames = new ArrayList();
		serverNames = new ArrayList();
	}

	public Server[] getTargetServers() {
        Server[] output = new Server[0];
        return (Server[]) this.targetServers.values().toArray(output);
    }

	public void addServer(Server server) {
		if(server != null) {
			// A null server is dropped silently; a server with a null name makes Hashtable.put
			// throw NullPointerException.
			this.targetServers.put(server.getName(), server);
		}
	}
	public Cluster[] getTargetClusters() {
        Cluster[] output = new Cluster[0];
        // Array order follows Hashtable iteration, not the order in which clusters were added.
        return (Cluster[]) this.targetClusters.values().toArray(output);
    }
	
    public StatefulBean[] getStatefulBeans() {
        StatefulBean[] output = new StatefulBean[0];
        return (StatefulBean[]) this.statefulBeans.values().toArray(output);
    }
    public StatelessBean[] getStatelessBeans() {
        StatelessBean[] output = new StatelessBean[0];
        return (StatelessBean[]) this.statelessBeans.values().toArray(output);
    }
    public EntityBean[] getEntityBeans() {
        EntityBean[] output = new EntityBean[0];
        return (EntityBean[]) this.entityBeans.values().toArray(output);
    }

	public MessageDrivenBean[] getMessageDrivenBeans()
	{
		MessageDrivenBean[] output = new MessageDrivenBean[0];
		return (MessageDrivenBean[]) this.messageDrivenBeans.values().toArray(output);
	}


    public void addEntityBean(EntityBean bean) {
        if (bean != null) {
        	// An entity bean goes only into entityBeans even though EntityBean extends
        	// StatefulBean, so getStatefulBeans does not list it unless addStatefulBean is also
        	// called.
        	this.entityBeans.put(bean.getName(), bean);
        }
    }

    public void addStatelessBean(StatelessBean bean) {
        if (bean != null) {
            this.statelessBeans.put(bean.getName(), bean);
        }
    }

    public void addStatefulBean(StatefulBean bean) {
        if (bean != null) {
            this.statefulBeans.put(bean.getName(), bean);
        }
    }

	public void addMessageDrivenBean(MessageDrivenBean bean) {
		if(bean != null) {
			this.messageDrivenBeans.put(bean.getName(), bean);
		}
	}

    public void addCluster(Cluster cluster) {
		if (cluster != null) {
			this.targetClusters.put(cluster.getName(), cluster);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * getClusterNames
	 * @return String[]
	 */
	public String[] getClusterNames() {
		// Sized to the list, so toArray fills and returns this same array; a name added twice
		// through addClusterName appears twice.
		String[] output = new String[this.clusterNames.size()];
		return (String []) this.clusterNames.toArray(output);
	}
	/**
	 * getServerNames
	 * @return String[]
	 */
	public String[] getServerNames() {
		String[] output = new String[this.serverNames.size()];
		return (String []) this.serverNames.toArray(output);
	}
	/**
	 * addClusterName
	 * @param clusterName String
	 */
	public void addClusterName(String clusterName) {
		this.clusterNames.add(clusterName);
	}
	/**
	 * addServerName
	 * @param serverName String
	 */
	public void addServerName(String serverName) {
		this.serverNames.add(serverName);
	}
}
