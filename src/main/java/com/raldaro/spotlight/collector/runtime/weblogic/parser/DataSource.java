package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds the settings and targets parsed for one datasource. Boxed fields stay null until a setter
 * runs, so null means not reported rather than false or zero.
 */
public class DataSource
{

  // vector of server objects known to be on this datasource
  private Vector targetServers = new Vector();

  // vector of cluster objects known to be on this datasource
  private Vector targetClusters = new Vector();

  // list of cluster and server names
  private List clusterNames = new ArrayList();

  private List serverNames = new ArrayList();

  private String name;

  // settings
  private Boolean enableTwoPhaseCommit;

  private Boolean transactional;

  private String jndiName;

  private String poolName;

  private Boolean rowPrefetchEnabled;

  private Integer rowPrefetchSize;

  private Integer streamChunkSize;

  /**
   * Constructor
   */
  public DataSource()
  {
  }

  /**
   * Constructor
   * @param isTransactional - boolean indicating is connections to this datasource are transactional
   */
  public DataSource(boolean isTransactional)
  {
    // Starts from the no-arg constructor, then records the transactional flag. Every other setting
    // stays null.
    this();
    this.transactional = new Boolean(isTransactional);

  }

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

  // who is this ds is tied to
  public Server[] getTargetServers()
  {
    Server[] output = new Server[0];
    // The zero-length array only fixes the element type. toArray allocates one of the right size,
    // so an empty target list yields an empty array, never null.
    return (Server[])targetServers.toArray(output);
  }

  public Cluster[] getTargetCluster()
  {
    Cluster[] output = new Cluster[0];
    return (Cluster[])targetClusters.toArray(output);
  }

  // accessors
  public String getName()
  {
    return this.name;
  }

  public Boolean getEnableTwoPhaseCommit()
  {
    return this.enableTwoPhaseCommit;
  }

  public Boolean getTransactional()
  {
    return this.transactional;
  }

  public String getJndiName()
  {
    return this.jndiName;
  }

  public String getPoolName()
  {
    return this.poolName;
  }

  public Boolean getRowPrefetchEnabled()
  {
    return this.rowPrefetchEnabled;
  }

  public Integer getRowPrefetchSize()
  {
    return this.rowPrefetchSize;
  }

  public Integer getStreamChunkSize()
  {
    return this.streamChunkSize;
  }

  // mutators
  public void setName(String name)
  {
    this.name = name;
  }

  public void setEnableTwoPhaseCommit(Boolean isEnabled)
  {
    this.enableTwoPhaseCommit = isEnabled;
  }

  public void setTransactional(Boolean isTransactional)
  {
    this.transactional = isTransactional;
  }

  public void setJndiName(String jndiName)
  {
    this.jndiName = jndiName;
  }

  public void setPoolName(String poolName)
  {
    this.poolName = poolName;
  }

  public void setRowPrefetchEnabled(Boolean isEnabled)
  {
    this.rowPrefetchEnabled = isEnabled;
  }

  public void setRowPrefetchSize(Integer rowPrefetchSize)
  {
    this.rowPrefetchSize = rowPrefetchSize;
  }

  public void setStreamChunkSize(Integer streamChunkSize)
  {
    this.streamChunkSize = streamChunkSize;
  }

  public void setTargetServers(Vector targetServers)
  {
    // Stores the given Vector itself, so later changes by the caller show up here and the reverse.
    this.targetServers = targetServers;
  }

  /**
   * setTargetServers
   * @param targetServers String[] - replaces the current target server names; ignored when null or empty
   */
  public void setTargetServers(String[] targetServers)
  {
    // Null or empty input keeps the current targets, so this overload cannot be used to clear
    // them.
    if(targetServers == null || targetServers.length == 0) {
      return;
    }

    // Clearing first makes a non-empty call replace the targets instead of appending to them.
    this.serverNames.clear();
    for (int i = 0; i < targetServers.length; i++) {
      this.serverNames.add(targetServers[i]);
    }
  }

  /**
   * setEnableTwoPhaseCommit
   * @param isEnabled boolean
   */
  public void setEnableTwoPhaseCommit(boolean isEnabled)
  {
    this.enableTwoPhaseCommit = new Boolean(isEnabled);
  }

  /**
   * setTransactional
   * @param isTransactional - boolean indicating is connections to this datasource are transactional
   */
  public void setTransactional(boolean isTransactional)
  {
    this.transactional = new Boolean(isTransactional);
  }

  /**
   * setRowPrefetchEnabled
   * @param isEnabled boolean
   */
  public void setRowPrefetchEnabled(boolean isEnabled)
  {
    this.rowPrefetchEnabled = new Boolean(isEnabled);
  }

  /**
   * setRowPrefetchSize
   * @param rowPrefetchSize int
   */
  public void setRowPrefetchSize(int rowPrefetchSize)
  {
    this.rowPrefetchSize = new Integer(rowPrefetchSize);
  }

  /**
   * setStreamChunkSize
   * @param streamChunkSize int
   */
  public void setStreamChunkSize(int streamChunkSize)
  {
    this.streamChunkSize = new Integer(streamChunkSize);
  }

  /**
   * getClusterNames
   * @return String[]
   */
  public String[] getClusterNames()
  {
    // Sized to the list, so toArray fills this array and the result has one entry per added name,
    // in insertion order.
    String[] output = new String[clusterNames.size()];
    return (String[])clusterNames.toArray(output);
  }

  /**
   * getServerNames
   * @return String[]
   */
  public String[] getServerNames()
  {
    String[] output = new String[serverNames.size()];
    return (String[])serverNames.toArray(output);
  }

  /**
   * addClusterName
   * @param clusterName String
   */
  public void addClusterName(String clusterName)
  {
    // Names are kept as given. Duplicates and null are not filtered, unlike the object targets.
    this.clusterNames.add(clusterName);
  }

  /**
   * addServerName
   * @param serverName String
   */
  public void addServerName(String serverName)
  {
    this.serverNames.add(serverName);
  }

}
