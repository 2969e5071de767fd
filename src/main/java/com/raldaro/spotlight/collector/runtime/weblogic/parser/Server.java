/*
 * Holds a snapshot of one server's settings and runtime figures as boxed fields that callers fill
 * through setters and read back through getters. The class does no parsing or computing of its
 * own. Every field starts as null, so a getter returns null until its setter has run, and no
 * setter reads or updates another field. Most numeric and flag properties have two setters: one
 * takes a primitive and boxes it into a fresh wrapper, and one takes the wrapper as is, which may
 * be null. Execute queues are the one collection: they are added one at a time, keyed by their own
 * name, and read back as an array.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

/**
 * A mutable holder with only the default constructor, no equals or hashCode override and no
 * validation. Each setter overwrites, so when a caller fills one instance from several sources,
 * the last setter call decides which value is kept.
 */
public class Server {

    /**
     * Set only through setName. The execute queue table does not use this name as a key; each
     * queue is filed under its own name.
     */
    private java.lang.String name;

    /**
     * Written only by the two setRunning overloads. It is stored apart from state and stateFromWL,
     * and none of the three is updated from another, so they can disagree when a caller sets just
     * one.
     */
    private Boolean isRunning;

    private java.lang.String state;

    /**
     * Second state string, filled only by setStateFromWL. getState never falls back to this field
     * when state is null, and getStateFromWL never falls back to state.
     */
    private java.lang.String stateFromWL;

    private java.lang.String listenAddress;

    private Integer acceptBacklog;

    private java.lang.String certAuthenticator;

    private Integer certificateCacheSize;

    private Boolean clientCertificateEnforced;

    private java.lang.String defaultWebApp;

    private java.lang.String clusterName;

    private Integer clusterWeight;

    private Integer duration;

    private Boolean enableKeepAlives;

    private Boolean enableNativeIO;

    private Boolean enableTunneling;

    private Boolean enabled;

    private Integer exportKeyLifespan;

    private Boolean handlerEnabled;

    private Boolean hostnameVerificationIgnored;

    private Integer httpsDuration;

    private Boolean j2eeOnlyModeEnabled;

    private Boolean j2ee13WarningEnabled;

    private Boolean keyEncrypted;

    /**
     * No setter checks ranges: a negative or out-of-range port, size, timeout or count is stored
     * exactly as passed. listenPort and sslListenPort are separate fields with no default.
     */
    private Integer listenPort;

    private java.lang.String logFile;

    /**
     * Kept independent of loginTimeoutMills below. Setting one leaves the other unchanged and
     * neither is converted from the other, so a caller that needs both must set both.
     */
    private Integer loginTimeout;

    private Long loginTimeoutMills;

    private Integer maxPostSize;

    private Long maxPostTime;

    private Integer pctSocketReaders;

    private Integer postTimeoutSecs;

    private Boolean reverseDNSAllowed;

    private java.lang.String rootDirectory;

    private Boolean sendServerHeaderEnabled;

    private java.lang.String serverCertificateChainFileName;

    private java.lang.String serverKeyFileName;

    private Boolean showOnlyWorkspaceUserKeys;

    private Integer sslListenPort;

    private Integer threadPoolSize;

    private java.lang.String threadCAFileName;

    private Integer tunnelingClientPing;

    private Integer tunnelingClientTimeout;

    private Boolean useJava;

    private Boolean wapEnabled;

    /**
     * Held as a Long with both primitive and boxed setters. The class applies no unit or zone
     * conversion and keeps whatever number the caller supplies.
     */
    private Long activationTime;

    private Long totalTransactions;

    private Long transactionAbandonedTotal;

    private java.lang.String weblogicVersion;

    private Integer connectionsHigh;

    private Integer connectionsTotal;

    private Integer connections;

    /**
     * Free and total heap are stored separately, and no used-heap figure is derived from them.
     * Both are Long, so a value such as 4,294,967,296 fits here, though it would overflow the
     * Integer fields nearby, whose limit is 2,147,483,647.
     */
    private Long freeHeap;

    private Long totalHeap;

    /**
     * These garbage collection figures are kept as strings exactly as set. The class neither
     * splits nor parses them into numbers.
     */
    private java.lang.String gcCountsPerBean;

    private Long gcMedianSize;

    private java.lang.String gcPeriodPerBean;

    private java.lang.String gcThresholdPerValue;

    private java.lang.String jdkVendor;

    private java.lang.String jdkVersion;

    private java.lang.String operatingSystem;

    private java.lang.String osVersion;

    /**
     * Each transaction counter is an Integer set on its own. rolledBackTotalCount is not computed
     * from the four rolled-back parts, and totalCount is not computed from the committed and
     * aborted counts. Any check that these add up must be done by the caller.
     */
    private Integer activeTransactionsTotalCount;

    private Integer secondsActiveTotalCount;

    private Integer abortedTotalCount;

    private Integer committedTotalCount;

    private Integer heuristicsTotalCount;

    private Integer rolledBackAppTotalCount;

    private Integer rolledBackResourceTotalCount;

    private Integer rolledBackSystemTotalCount;

    private Integer rolledBackTimeoutTotalCount;

    private Integer rolledBackTotalCount;

    private Integer totalCount;

    /**
     * Login lockout counters, each independent and null until set. invalidLoginsHigh is not
     * compared with invalidLoginsTotal or kept in step with it.
     */
    private Integer totalLoginAttemptsWhileLocked;

    private Integer totalUsersLockedOut;

    private Integer totalUsersUnlocked;

    private Integer invalidLoginsHigh;

    private Integer invalidLoginsTotal;

    private Integer lockedUsers;

    private java.lang.String sslListenAddress;

    private Integer openSockets;

    private Integer openSocketTotal;

    private Integer servers;

    private Integer serverHigh;

    private Integer serverTotal;

    /**
     * Null until one of the setIsAdmin overloads runs. A caller can tell "not admin" from "not yet
     * known" only by treating null separately.
     */
    private Boolean isAdmin;

    /**
     * Raw Hashtable mapping each queue's name to its ExecuteQueue. It is created with the object,
     * so it is never null and addExecuteQueue can put into it without a check. Hashtable rejects
     * null keys and null values.
     */
    private Hashtable executeQueue = new Hashtable();

    /**
     * Has only a String setter and no primitive overload. The value is stored as given, with no
     * splitting into separate versions.
     */
    private String allServerProductVersions;

    public String getName() {
        return this.name;
    }

    public String getListenAddress() {
        return this.listenAddress;
    }

    /**
     * Returns the boxed flag as stored, or null if it was never set. Unboxing it directly in a
     * condition such as if (server.isRunning()) then throws NullPointerException.
     */
    public Boolean isRunning() {
        return this.isRunning;
    }

    public String getState() {
        return this.state;
    }

    public String getStateFromWL() {
        return this.stateFromWL;
    }

    public Integer getAcceptBacklog() {
        return this.acceptBacklog;
    }

    public Integer getServers() {
        return this.servers;
    }

    public Integer getServerHigh() {
        return this.serverHigh;
    }

    public Integer getServerTotal() {
        return this.serverTotal;
    }

    public Integer getCertificateCacheSize() {
        return this.certificateCacheSize;
    }

    public Integer getClusterWeight() {
        return this.clusterWeight;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public Boolean getEnableKeepAlives() {
        return this.enableKeepAlives;
    }

    public Boolean getEnableNativeIO() {
        return this.enableNativeIO;
    }

    public Boolean getEnableTunneling() {
        return this.enableTunneling;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Reads the same field as getClientCertificateEnforced, so both names always return the same
     * value.
     */
    public Boolean isClientCertificateEnforced() {
        return this.clientCertificateEnforced;
    }

    public Integer getExportKeyLifespan() {
        return this.exportKeyLifespan;
    }

    public Integer getOpenSockets() {
        return this.openSockets;
    }

    public Integer getOpenSocketTotal() {
        return this.openSocketTotal;
    }

    public Boolean getHandlerEnabled() {
        return this.handlerEnabled;
    }

    public Boolean getHostnameVerificationIgnored() {
        return this.hostnameVerificationIgnored;
    }

    public Integer getHttpsDuration() {
        return this.httpsDuration;
    }

    public Boolean getJ2eeOnlyModeEnabled() {
        return this.j2eeOnlyModeEnabled;
    }

    public Boolean getJ2ee13WarningEnabled() {
        return this.j2ee13WarningEnabled;
    }

    public Boolean getKeyEncrypted() {
        return this.keyEncrypted;
    }

    public Integer getListenPort() {
        return this.listenPort;
    }

    public java.lang.String getLogFile() {
        return this.logFile;
    }

    public java.lang.String getCertAuthenticator() {
        return this.certAuthenticator;
    }

    public java.lang.String getDefaultWebApp() {
        return this.defaultWebApp;
    }

    public Integer getLoginTimeout() {
        return this.loginTimeout;
    }

    public Long getLoginTimeoutMills() {
        return this.loginTimeoutMills;
    }

    public Integer getMaxPostSize() {
        return this.maxPostSize;
    }

    public Long getTotalTransactions() {
        return this.totalTransactions;
    }

    public Long getTransactionAbandonedTotal() {
        return this.transactionAbandonedTotal;
    }

    public Long getMaxPostTime() {
        return this.maxPostTime;
    }

    public Long getTotalHeap() {
        return this.totalHeap;
    }

    public Integer getPctSocketReaders() {
        return this.pctSocketReaders;
    }

    public Integer getPostTimeoutSecs() {
        return this.postTimeoutSecs;
    }

    public Boolean getReverseDNSAllowed() {
        return this.reverseDNSAllowed;
    }

    public java.lang.String getRootDirectory() {
        return this.rootDirectory;
    }

    public Boolean getSendServerHeaderEnabled() {
        return this.sendServerHeaderEnabled;
    }

    public java.lang.String getServerCertificateChainFileName() {
        return this.serverCertificateChainFileName;
    }

    public java.lang.String getServerKeyFileName() {
        return this.serverKeyFileName;
    }

    public Boolean getShowOnlyWorkspaceUserKeys() {
        return this.showOnlyWorkspaceUserKeys;
    }

    public Integer getSslListenPort() {
        return this.sslListenPort;
    }

    public Integer getThreadPoolSize() {
        return this.threadPoolSize;
    }

    public java.lang.String getThreadCAFileName() {
        return this.threadCAFileName;
    }

    public Integer getTunnelingClientPing() {
        return this.tunnelingClientPing;
    }

    public Integer getTunnelingClientTimeout() {
        return this.tunnelingClientTimeout;
    }

    public Boolean getUseJava() {
        return this.useJava;
    }

    public Boolean getWapEnabled() {
        return this.wapEnabled;
    }

    /**
     * Primitive overload. new Integer creates a fresh object on every call, so after
     * setAcceptBacklog(5) on two servers, their getAcceptBacklog results are equal by equals but
     * not by ==.
     */
    public void setAcceptBacklog(int b) {
        this.acceptBacklog = new Integer(b);
    }

    public void setCertificateCacheSize(int i) {
        this.certificateCacheSize = new Integer(i);
    }

    public void setClusterWeight(int i) {
        this.clusterWeight = new Integer(i);
    }

    public void setDuration(int s) {
        this.duration = new Integer(s);
    }

    /**
     * new Boolean returns a distinct instance. After setEnableKeepAlives(true), the test
     * getEnableKeepAlives() == Boolean.TRUE is false, so compare with equals or booleanValue
     * instead.
     */
    public void setEnableKeepAlives(boolean b) {
        this.enableKeepAlives = new Boolean(b);
    }

    public void setEnableNativeIO(boolean b) {
        this.enableNativeIO = new Boolean(b);
    }

    public void setEnableTunneling(boolean b) {
        this.enableTunneling = new Boolean(b);
    }

    public void setEnabled(boolean e) {
        this.enabled = new Boolean(e);
    }

    public void setExportKeyLifespan(int s) {
        this.exportKeyLifespan = new Integer(s);
    }

    public void setHandlerEnabled(boolean e) {
        this.handlerEnabled = new Boolean(e);
    }

    public void setClientCertificateEnforced(boolean c) {
        this.clientCertificateEnforced = new Boolean(c);
    }

    public void setHostnameVerificationIgnored(boolean i) {
        this.hostnameVerificationIgnored = new Boolean(i);
    }

    public void setHttpsDuration(int s) {
        this.httpsDuration = new Integer(s);
    }

    public void setJ2eeOnlyModeEnabled(boolean j) {
        this.j2eeOnlyModeEnabled = new Boolean(j);
    }

    public void setJ2ee13WarningEnabled(boolean j) {
        this.j2ee13WarningEnabled = new Boolean(j);
    }

    public void setKeyEncrypted(boolean k) {
        this.keyEncrypted = new Boolean(k);
    }

    public void setListenPort(int l) {
        this.listenPort = new Integer(l);
    }

    /**
     * Strings are stored as passed, including null and empty values. There is no trimming and no
     * check that the path exists.
     */
    public void setLogFile(java.lang.String s) {
        this.logFile = s;
    }

    public void setCertAuthenticator(java.lang.String c) {
        this.certAuthenticator = c;
    }

    public void setLoginTimeout(int l) {
        this.loginTimeout = new Integer(l);
    }

    /**
     * Primitive overload for the millisecond field. It does not touch loginTimeout, even though
     * both describe a login timeout.
     */
    public void setLoginTimeoutMills(long l) {
        this.loginTimeoutMills = new Long(l);
    }

    public void setMaxPostSize(int m) {
        this.maxPostSize = new Integer(m);
    }

    public void setMaxPostTime(long m) {
        this.maxPostTime = new Long(m);
    }

    public void setTotalHeap(long t) {
        this.totalHeap = new Long(t);
    }

    public void setPctSocketReaders(int p) {
        this.pctSocketReaders = new Integer(p);
    }

    public void setPostTimeoutSecs(int p) {
        this.postTimeoutSecs = new Integer(p);
    }

    public void setReverseDNSAllowed(boolean r) {
        this.reverseDNSAllowed = new Boolean(r);
    }

    public void setRootDirectory(java.lang.String r) {
        this.rootDirectory = r;
    }

    public void setSendServerHeaderEnabled(boolean s) {
        this.sendServerHeaderEnabled = new Boolean(s);
    }

    public void setServerCertificateChainFileName(java.lang.String s) {
        this.serverCertificateChainFileName = s;
    }

    public void setServerKeyFileName(java.lang.String s) {
        this.serverKeyFileName = s;
    }

    public void setListenAddress(java.lang.String l) {
        this.listenAddress = l;
    }

    public void setShowOnlyWorkspaceUserKeys(boolean s) {
        this.showOnlyWorkspaceUserKeys = new Boolean(s);
    }

    public void setSslListenPort(int s) {
        this.sslListenPort = new Integer(s);
    }

    public void setThreadPoolSize(int t) {
        this.threadPoolSize = new Integer(t);
    }

    /**
     * Boxes the count into a new Integer. serverHigh and serverTotal are not updated from this
     * value, so a caller can leave a high mark below the current count.
     */
    public void setServers(int s) {
        this.servers = new Integer(s);
    }

    public void setServerHigh(int s) {
        this.serverHigh = new Integer(s);
    }

    public void setServerTotal(int s) {
        this.serverTotal = new Integer(s);
    }

    public void setThreadCAFileName(java.lang.String s) {
        this.threadCAFileName = s;
    }

    public void setTunnelingClientPing(int t) {
        this.tunnelingClientPing = new Integer(t);
    }

    public void setTunnelingClientTimeout(int t) {
        this.tunnelingClientTimeout = new Integer(t);
    }

    public void setUseJava(boolean u) {
        this.useJava = new Boolean(u);
    }

    public void setWapEnabled(boolean w) {
        this.wapEnabled = new Boolean(w);
    }

    /**
     * Boxed overload. setAcceptBacklog(7) with an int literal binds to the primitive version, and
     * an Integer variable binds here without unboxing. setAcceptBacklog(null) can only bind here
     * and clears the field back to null. The other paired setters resolve the same way.
     */
    public void setAcceptBacklog(Integer b) {
        this.acceptBacklog = b;
    }

    public void setCertificateCacheSize(Integer i) {
        this.certificateCacheSize = i;
    }

    public void setClusterWeight(Integer i) {
        this.clusterWeight = i;
    }

    public void setDuration(Integer s) {
        this.duration = s;
    }

    public void setEnableKeepAlives(Boolean b) {
        this.enableKeepAlives = b;
    }

    public void setEnableNativeIO(Boolean b) {
        this.enableNativeIO = b;
    }

    public void setEnableTunneling(Boolean b) {
        this.enableTunneling = b;
    }

    public void setEnabled(Boolean e) {
        this.enabled = e;
    }

    public void setExportKeyLifespan(Integer s) {
        this.exportKeyLifespan = s;
    }

    public void setHandlerEnabled(Boolean e) {
        this.handlerEnabled = e;
    }

    public void setClientCertificateEnforced(Boolean c) {
        this.clientCertificateEnforced = c;
    }

    /**
     * Second getter for the enforcement flag, returning the same field as
     * isClientCertificateEnforced.
     */
    public Boolean getClientCertificateEnforced() {
        return this.clientCertificateEnforced;
    }

    /**
     * Overwrites state only. isRunning is left unchanged, so a caller that records a new state
     * must set the running flag separately.
     */
    public void setState(java.lang.String state) {
        this.state = state;
    }

    /**
     * Writes only stateFromWL, even though its parameter is named state. The state field keeps
     * whatever setState last stored.
     */
    public void setStateFromWL(java.lang.String state) {
        this.stateFromWL = state;
    }

    /**
     * Passing null resets the flag to unknown. The primitive overload below can never store null.
     */
    public void setRunning(Boolean running) {
        this.isRunning = running;
    }

    /**
     * Boxes with new Boolean, so the == caveat noted on setEnableKeepAlives applies to isRunning
     * as well.
     */
    public void setRunning(boolean state) {
        this.isRunning = new Boolean(state);
    }

    public void setHostnameVerificationIgnored(Boolean i) {
        this.hostnameVerificationIgnored = i;
    }

    public void setHttpsDuration(Integer s) {
        this.httpsDuration = s;
    }

    public void setJ2eeOnlyModeEnabled(Boolean j) {
        this.j2eeOnlyModeEnabled = j;
    }

    public void setJ2ee13WarningEnabled(Boolean j) {
        this.j2ee13WarningEnabled = j;
    }

    public void setKeyEncrypted(Boolean k) {
        this.keyEncrypted = k;
    }

    public void setListenPort(Integer l) {
        this.listenPort = l;
    }

    public void setLoginTimeout(Integer l) {
        this.loginTimeout = l;
    }

    public void setServers(Integer s) {
        this.servers = s;
    }

    public void setServerHigh(Integer s) {
        this.serverHigh = s;
    }

    public void setServerTotal(Integer s) {
        this.serverTotal = s;
    }

    public void setLoginTimeoutMills(Long l) {
        this.loginTimeoutMills = l;
    }

    public void setTotalHeap(Long t) {
        this.totalHeap = t;
    }

    public void setMaxPostSize(Integer m) {
        this.maxPostSize = m;
    }

    public void setMaxPostTime(Long m) {
        this.maxPostTime = m;
    }

    public void setPctSocketReaders(Integer p) {
        this.pctSocketReaders = p;
    }

    /**
     * Boxed overload, so null is accepted and stored. openSocketTotal is not changed when
     * openSockets changes.
     */
    public void setOpenSockets(Integer p) {
        this.openSockets = p;
    }

    public void setOpenSocketTotal(Integer p) {
        this.openSocketTotal = p;
    }

    public void setPostTimeoutSecs(Integer p) {
        this.postTimeoutSecs = p;
    }

    public void setReverseDNSAllowed(Boolean r) {
        this.reverseDNSAllowed = r;
    }

    public void setSendServerHeaderEnabled(Boolean s) {
        this.sendServerHeaderEnabled = s;
    }

    public void setShowOnlyWorkspaceUserKeys(Boolean s) {
        this.showOnlyWorkspaceUserKeys = s;
    }

    public void setSslListenPort(Integer s) {
        this.sslListenPort = s;
    }

    public void setThreadPoolSize(Integer t) {
        this.threadPoolSize = t;
    }

    public void setTunnelingClientPing(Integer t) {
        this.tunnelingClientPing = t;
    }

    public void setTunnelingClientTimeout(Integer t) {
        this.tunnelingClientTimeout = t;
    }

    public void setUseJava(Boolean u) {
        this.useJava = u;
    }

    public void setWapEnabled(Boolean w) {
        this.wapEnabled = w;
    }

    public Long getActivationTime() {
        return this.activationTime;
    }

    public java.lang.String getWeblogicVersion() {
        return this.weblogicVersion;
    }

    /**
     * Returns the string set by setAllServerProductVersions, or null. It is unrelated to
     * weblogicVersion, and neither is filled from the other.
     */
    public String getAllServerProductVersions() {
        return this.allServerProductVersions;
    }

    public void setAllServerProductVersions(String ver) {
        this.allServerProductVersions = ver;
    }

    public Integer getConnectionsHigh() {
        return this.connectionsHigh;
    }

    public Integer getConnectionsTotal() {
        return this.connectionsTotal;
    }

    public Integer getConnections() {
        return this.connections;
    }

    public Long getFreeHeap() {
        return this.freeHeap;
    }

    public java.lang.String getGcCountsPerBean() {
        return this.gcCountsPerBean;
    }

    public Long getGcMedianSize() {
        return this.gcMedianSize;
    }

    public java.lang.String getGcPeriodPerBean() {
        return this.gcPeriodPerBean;
    }

    public java.lang.String getGcThresholdPerValue() {
        return this.gcThresholdPerValue;
    }

    public java.lang.String getJdkVendor() {
        return this.jdkVendor;
    }

    public java.lang.String getJdkVersion() {
        return this.jdkVersion;
    }

    public java.lang.String getOperatingSystem() {
        return this.operatingSystem;
    }

    public java.lang.String getOsVersion() {
        return this.osVersion;
    }

    public Boolean getIsAdmin() {
        return this.isAdmin;
    }

    public void setFreeHeap(Long f) {
        this.freeHeap = f;
    }

    public void setGcCountsPerBean(java.lang.String g) {
        this.gcCountsPerBean = g;
    }

    public void setGcMedianSize(Long g) {
        this.gcMedianSize = g;
    }

    public void setGcPeriodPerBean(java.lang.String g) {
        this.gcPeriodPerBean = g;
    }

    public void setGcThresholdPerValue(java.lang.String g) {
        this.gcThresholdPerValue = g;
    }

    public void setJdkVendor(java.lang.String j) {
        this.jdkVendor = j;
    }

    public void setJdkVersion(java.lang.String j) {
        this.jdkVersion = j;
    }

    public void setOperatingSystem(java.lang.String o) {
        this.operatingSystem = o;
    }

    public void setOsVersion(java.lang.String o) {
        this.osVersion = o;
    }

    /**
     * Primitive overload that boxes into a new Long. Use the Long overload to store null.
     */
    public void setFreeHeap(long f) {
        this.freeHeap = new Long(f);
    }

    public void setGcMedianSize(long g) {
        this.gcMedianSize = new Long(g);
    }

    public void setActivationTime(Long a) {
        this.activationTime = a;
    }

    public void setWeblogicVersion(java.lang.String w) {
        this.weblogicVersion = w;
    }

    public void setDefaultWebApp(java.lang.String d) {
        this.defaultWebApp = d;
    }

    public void setName(java.lang.String n) {
        this.name = n;
    }

    public void setConnectionsHigh(Integer c) {
        this.connectionsHigh = c;
    }

    public void setConnectionsTotal(Integer c) {
        this.connectionsTotal = c;
    }

    public void setConnections(Integer c) {
        this.connections = c;
    }

    /**
     * Boxes the primitive into a new Long. Calling this overload with an int literal widens it to
     * long first, so setActivationTime(5) stores 5L.
     */
    public void setActivationTime(long a) {
        this.activationTime = new Long(a);
    }

    /**
     * Overwrites the whole-run total. transactionAbandonedTotal and the Integer counters below
     * stay as they were.
     */
    public void setTotalTransactions(long t) {
        this.totalTransactions = new Long(t);
    }

    public void setTransactionAbandonedTotal(long t) {
        this.transactionAbandonedTotal = new Long(t);
    }

    public void setTotalTransactions(Long t) {
        this.totalTransactions = t;
    }

    public void setTransactionAbandonedTotal(Long t) {
        this.transactionAbandonedTotal = t;
    }

    public void setConnectionsHigh(int c) {
        this.connectionsHigh = new Integer(c);
    }

    public void setConnectionsTotal(int c) {
        this.connectionsTotal = new Integer(c);
    }

    public void setConnections(int c) {
        this.connections = new Integer(c);
    }

    public void setOpenSockets(int o) {
        this.openSockets = new Integer(o);
    }

    public void setOpenSocketTotal(int o) {
        this.openSocketTotal = new Integer(o);
    }

    public Integer getActiveTransactionsTotalCount() {
        return this.activeTransactionsTotalCount;
    }

    public Integer getSecondsActiveTotalCount() {
        return this.secondsActiveTotalCount;
    }

    public Integer getAbortedTotalCount() {
        return this.abortedTotalCount;
    }

    public Integer getCommittedTotalCount() {
        return this.committedTotalCount;
    }

    public Integer getHeuristicsTotalCount() {
        return this.heuristicsTotalCount;
    }

    public Integer getRolledBackAppTotalCount() {
        return this.rolledBackAppTotalCount;
    }

    public Integer getRolledBackResourceTotalCount() {
        return this.rolledBackResourceTotalCount;
    }

    public Integer getRolledBackSystemTotalCount() {
        return this.rolledBackSystemTotalCount;
    }

    public Integer getRolledBackTimeoutTotalCount() {
        return this.rolledBackTimeoutTotalCount;
    }

    public Integer getRolledBackTotalCount() {
        return this.rolledBackTotalCount;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public void setActiveTransactionsTotalCount(Integer a) {
        this.activeTransactionsTotalCount = a;
    }

    public void setSecondsActiveTotalCount(Integer s) {
        this.secondsActiveTotalCount = s;
    }

    public void setAbortedTotalCount(Integer a) {
        this.abortedTotalCount = a;
    }

    public void setCommittedTotalCount(Integer c) {
        this.committedTotalCount = c;
    }

    public void setHeuristicsTotalCount(Integer h) {
        this.heuristicsTotalCount = h;
    }

    public void setRolledBackAppTotalCount(Integer r) {
        this.rolledBackAppTotalCount = r;
    }

    public void setRolledBackResourceTotalCount(Integer r) {
        this.rolledBackResourceTotalCount = r;
    }

    public void setRolledBackSystemTotalCount(Integer r) {
        this.rolledBackSystemTotalCount = r;
    }

    public void setRolledBackTimeoutTotalCount(Integer r) {
        this.rolledBackTimeoutTotalCount = r;
    }

    public void setRolledBackTotalCount(Integer r) {
        this.rolledBackTotalCount = r;
    }

    public void setTotalCount(Integer t) {
        this.totalCount = t;
    }

    /**
     * Primitive counter setters box into fresh Integer objects. A value passed as a long must be
     * cast by the caller, since no long overload exists for these Integer fields.
     */
    public void setActiveTransactionsTotalCount(int a) {
        this.activeTransactionsTotalCount = new Integer(a);
    }

    public void setSecondsActiveTotalCount(int s) {
        this.secondsActiveTotalCount = new Integer(s);
    }

    public void setAbortedTotalCount(int a) {
        this.abortedTotalCount = new Integer(a);
    }

    public void setCommittedTotalCount(int c) {
        this.committedTotalCount = new Integer(c);
    }

    public void setHeuristicsTotalCount(int h) {
        this.heuristicsTotalCount = new Integer(h);
    }

    public void setRolledBackAppTotalCount(int r) {
        this.rolledBackAppTotalCount = new Integer(r);
    }

    public void setRolledBackResourceTotalCount(int r) {
        this.rolledBackResourceTotalCount = new Integer(r);
    }

    public void setRolledBackSystemTotalCount(int r) {
        this.rolledBackSystemTotalCount = new Integer(r);
    }

    /**
     * Boxed overload, which accepts null to mark admin status as unknown. The primitive overload
     * below always stores a non-null value.
     */
    public void setIsAdmin(Boolean a) {
        this.isAdmin = a;
    }

    public void setIsAdmin(boolean a) {
        this.isAdmin = new Boolean(a);
    }

    public void setRolledBackTimeoutTotalCount(int r) {
        this.rolledBackTimeoutTotalCount = new Integer(r);
    }

    public void setRolledBackTotalCount(int r) {
        this.rolledBackTotalCount = new Integer(r);
    }

    public void setTotalCount(int t) {
        this.totalCount = new Integer(t);
    }

    public Integer getTotalLoginAttemptsWhileLocked() {
        return this.totalLoginAttemptsWhileLocked;
    }

    public Integer getTotalUsersLockedOut() {
        return this.totalUsersLockedOut;
    }

    public Integer getTotalUsersUnlocked() {
        return this.totalUsersUnlocked;
    }

    public Integer getInvalidLoginsHigh() {
        return this.invalidLoginsHigh;
    }

    public Integer getInvalidLoginsTotal() {
        return this.invalidLoginsTotal;
    }

    public Integer getLockedUsers() {
        return this.lockedUsers;
    }

    public java.lang.String getSslListenAddress() {
        return this.sslListenAddress;
    }

    public void setTotalLoginAttemptsWhileLocked(Integer t) {
        this.totalLoginAttemptsWhileLocked = t;
    }

    public void setTotalUsersLockedOut(Integer t) {
        this.totalUsersLockedOut = t;
    }

    public void setTotalUsersUnlocked(Integer t) {
        this.totalUsersUnlocked = t;
    }

    public void setInvalidLoginsHigh(Integer i) {
        this.invalidLoginsHigh = i;
    }

    public void setInvalidLoginsTotal(Integer i) {
        this.invalidLoginsTotal = i;
    }

    public void setLockedUsers(Integer l) {
        this.lockedUsers = l;
    }

    public void setSslListenAddress(java.lang.String s) {
        this.sslListenAddress = s;
    }

    public void setTotalLoginAttemptsWhileLocked(int t) {
        this.totalLoginAttemptsWhileLocked = new Integer(t);
    }

    public void setTotalUsersLockedOut(int t) {
        this.totalUsersLockedOut = new Integer(t);
    }

    public void setTotalUsersUnlocked(int t) {
        this.totalUsersUnlocked = new Integer(t);
    }

    public void setInvalidLoginsHigh(int i) {
        this.invalidLoginsHigh = new Integer(i);
    }

    public void setInvalidLoginsTotal(int i) {
        this.invalidLoginsTotal = new Integer(i);
    }

    /**
     * Null unless setClusterName was called. The class does not infer cluster membership from
     * clusterWeight or any other field.
     */
    public java.lang.String getClusterName() {
        return this.clusterName;
    }

    public void setClusterName(java.lang.String c) {
        this.clusterName = c;
    }

    public void setLockedUsers(int l) {
        this.lockedUsers = new Integer(l);
    }

    /**
     * Null queues are skipped silently. A queue is filed under eq.getName(), so a second queue
     * with the same name replaces the first: adding queues named A, B and then another A leaves
     * two entries, holding the later A. If the name is null, Hashtable.put throws
     * NullPointerException.
     */
    public void addExecuteQueue(ExecuteQueue eq) {
        if (eq != null) {
            this.executeQueue.put(eq.getName(), eq);
        }
    }

    /**
     * Builds a new array on each call from the table's current values. With no queues added, it
     * returns an empty array rather than null. The order follows Hashtable iteration rather than
     * the order of addExecuteQueue calls, so a caller needing a stable order must sort. The array
     * is new, but it holds the same ExecuteQueue objects that were added.
     */
    public ExecuteQueue[] getExecuteQueues() {
        // The zero-length typed array only tells toArray the element type. Because it cannot hold
        // any entries, toArray allocates a fresh ExecuteQueue[] of the right size, which is why
        // the cast below succeeds at run time.
        ExecuteQueue[] queue = new ExecuteQueue[0];
        // The cast is needed because the raw Hashtable makes values() a raw Collection, whose
        // toArray returns Object[] at compile time.
        return (ExecuteQueue[]) executeQueue.values().toArray(queue);
    }
}
