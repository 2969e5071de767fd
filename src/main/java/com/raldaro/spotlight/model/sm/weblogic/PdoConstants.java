/*
 * Declares string constants and nothing else: no methods, no state and no required call order. The
 * first groups are identifiers ending in Pdo or Proxy. The rest are attribute keys, grouped by the
 * section comments, for clusters, servers, execute queues, applications, modules, servlets, beans,
 * messaging, datasources, connectors, pools, transactions, mail sessions, methods and classes. Any
 * lookup built on these keys matches on the string value, not on the constant's name, so two
 * constants with the same literal name the same key. Some literals appear under several constants,
 * most often "name".
 */
package com.raldaro.spotlight.model.sm.weblogic;

/**
 * As an interface, every field here is implicitly public, static and final, so the mixed use of
 * those modifiers changes nothing. A class that implements the interface can use the names
 * unqualified and takes on no methods. Each value is a constant expression, so code that reads
 * these fields must be rebuilt after a literal changes, not just this interface.
 */
public interface PdoConstants {
    /**
     * Holds the shared "name" key. Many constants below hold this same literal, among them
     * SERVER_NAME, QUEUE_NAME, APP_NAME, MODULE_NAME, BEAN_NAME, DOMAIN_NAME, JDBC_POOL_NAME,
     * DESTINATION_NAME, CONNECTOR_NAME and MAIL_SESSION_NAME. They are interchangeable as keys.
     * Because they are equal constants, no two of them can be case labels in the same switch on a
     * String.
     */
    static final String NAME = "name";
    /**
     * Unlike every other value in this interface, this literal is wrapped in double underscores.
     * So it cannot equal any key or identifier defined here, which lets it serve as a marker
     * distinct from all of them.
     */
    static final String NONE = "__none__";

    /**
     * The Pdo identifiers mostly come as domain, server and cluster variants of one kind of
     * entity. Each variant has its own distinct literal, so the scope is part of the key and a
     * domain-level identifier never matches a server-level one.
     */
    static public final String CLUSTER_PDO = "clusterPdo";
    static public final String SERVER_PDO = "serverPdo";
    static public final String EXECUTE_QUEUE_PDO = "executeQueuePdo";
    static public final String APPLICATION_PDO = "applicationPdo";
    static public final String CLUSTER_APPLICATION_PDO = "clusterApplicationPdo";
    static public final String DOMAIN_APPLICATION_PDO = "domainApplicationPdo";
    static public final String SERVER_APPLICATION_PDO = "serverApplicationPdo";
    static public final String CLUSTER_WEB_MODULE_PDO = "clusterWebModulePdo";
    static public final String DOMAIN_WEB_MODULE_PDO = "domainWebModulePdo";
    static public final String SERVER_WEB_MODULE_PDO = "serverWebModulePdo";
    static public final String CLUSTER_EJB_MODULE_PDO = "clusterEjbModulePdo";
    static public final String DOMAIN_EJB_MODULE_PDO = "domainEjbModulePdo";
    static public final String SERVER_EJB_MODULE_PDO = "serverEjbModulePdo";
    static public final String DOMAIN_SERVLET_PDO = "domainServletPdo";
    static public final String SERVER_SERVLET_PDO = "serverServletPdo";
    static public final String CLUSTER_SERVLET_PDO = "clusterServletPdo";
    static public final String SERVER_METHOD_PDO = "serverMethodPdo";
    static public final String DOMAIN_EJB_PDO = "domainEjbPdo";
    static public final String SERVER_EJB_PDO = "serverEjbPdo";
    static public final String CLUSTER_EJB_PDO = "clusterEjbPdo";
    static public final String DOMAIN_SLSB_PDO = "domainSlsbPdo";
    static public final String SERVER_SLSB_PDO = "serverSlsbPdo";
    static public final String CLUSTER_SLSB_PDO = "clusterSlsbPdo";
    static public final String DOMAIN_SFSB_PDO = "domainSfsbPdo";
    static public final String SERVER_SFSB_PDO = "serverSfsbPdo";
    static public final String CLUSTER_SFSB_PDO = "clusterSfsbPdo";
    static public final String DOMAIN_ENTITY_PDO = "domainEntityPdo";
    static public final String SERVER_ENTITY_PDO = "serverEntityPdo";
    static public final String CLUSTER_ENTITY_PDO = "clusterEntityPdo";
    static public final String DOMAIN_MDB_PDO = "domainMdbPdo";
    static public final String SERVER_MDB_PDO = "serverMdbPdo";
    static public final String CLUSTER_MDB_PDO = "clusterMdbPdo";
    /**
     * These three method-group identifiers carry no domain, server or cluster prefix. Their
     * literals are shared across scopes rather than split per scope like the entries above.
     */
    static public final String HOME_METHODS_PDO = "homeMethodsPdo";
    static public final String OBJECT_METHODS_PDO = "objectMethodsPdo";
    static public final String BEAN_METHODS_PDO = "beanMethodsPdo";
    static public final String DOMAIN_PDO = "domainPdo";
    static public final String JDBC_CONNECTION_POOL_PDO = "jdbcConnectionPoolPdo";
    static public final String SERVER_JMS_SERVER_PDO = "serverJmsServerPdo";
    static public final String DOMAIN_JMS_SERVER_PDO = "domainJmsServerPdo";
    static public final String SERVER_CONNECTION_FACTORY_PDO = "serverConnectionFactoryPdo";
    static public final String DOMAIN_CONNECTION_FACTORY_PDO = "domainConnectionFactoryPdo";
    static public final String SERVER_JMS_DESTINATION_PDO = "serverJmsDestinationPdo";
    static public final String DOMAIN_JMS_DESTINATION_PDO = "domainJmsDestinationPdo";
    static public final String JCA_CONNECTION_POOL_PDO = "jcaConnectionPoolPdo";
    static public final String SERVER_CLASS_PDO = "serverClassPdo";
    /**
     * SERVICE_PDO is the generic service identifier. The five after it name specific services, and
     * each has its own literal, so none of them equals SERVICE_PDO.
     */
    static public final String SERVICE_PDO = "servicePdo";
    static public final String JDBC_SERVICE_PDO = "jdbcServicePdo";
    static public final String JOLT_SERVICE_PDO = "joltServicePdo";
    static public final String JMS_SERVICE_PDO = "jmsServicePdo";
    static public final String JTA_SERVICE_PDO = "jtaServicePdo";
    static public final String JCA_SERVICE_PDO = "jcaServicePdo";
    static public final String MAIL_SERVICE_PDO = "mailServicePdo";
    static public final String SERVER_DATASOURCE_PDO = "serverDatasourcePdo";
    static public final String SERVER_TX_DATASOURCE_PDO = "serverTxDatasourcePdo";
    static public final String SERVER_CONNECTION_POOL_PDO = "serverConnectionPoolPdo";
    static public final String SERVER_MULTI_POOL_PDO = "serverMultiPoolPdo";
    static public final String DOMAIN_DATASOURCE_PDO = "domainDatasourcePdo";
    static public final String DOMAIN_TX_DATASOURCE_PDO = "domainTxDatasourcePdo";
    static public final String DOMAIN_CONNECTION_POOL_PDO = "domainConnectionPoolPdo";
    static public final String DOMAIN_MULTI_POOL_PDO = "domainMultiPoolPdo";
    static public final String DOMAIN_JMS_SESSION_POOL_PDO = "domainJmsSessionPoolPdo";
    static public final String SERVER_JMS_SESSION_POOL_PDO = "serverJmsSessionPoolPdo";
    static public final String SERVER_MAIL_SESSION_PDO = "serverMailSessionPdo";
    static public final String DOMAIN_MAIL_SESSION_PDO = "domainMailSessionPdo";
    static public final String SERVER_JCA_CONNECTOR_PDO = "serverJcaConnectorPdo";
    static public final String DOMAIN_JCA_CONNECTOR_PDO = "domainJcaConnectorPdo";
    static public final String SERVER_JCA_CONNECTION_POOL_PDO = "serverJcaConnectionPoolPdo";
    static public final String DOMAIN_JCA_CONNECTION_POOL_PDO = "domainJcaConnectionPoolPdo";
    static public final String SERVER_JOLT_CONNECTION_POOL_PDO = "serverJoltConnectionPoolPdo";
    static public final String DOMAIN_JOLT_CONNECTION_POOL_PDO = "domainJoltConnectionPoolPdo";
    /**
     * These class identifiers, like the method groups above, carry no scope prefix and each has a
     * distinct literal.
     */
    static public final String IMPL_CLASS_PDO = "implClassPdo";
    static public final String EO_CLASS_PDO = "eoClassPdo";
    static public final String ELO_CLASS_PDO = "eloClassPdo";
    static public final String HOME_CLASS_PDO = "homeClassPdo";
    static public final String LOCAL_HOME_CLASS_PDO = "localHomeClassPdo";
    /**
     * The Proxy identifiers follow. None of them has a domain, server or cluster variant except
     * the pair SERVER_PROXY and SERVER_CONFIG_PROXY, whose literals differ.
     */
    static public final String CLUSTER_PROXY = "clusterProxy";
    static public final String SERVER_PROXY = "serverProxy";
    static public final String SERVER_CONFIG_PROXY = "serverConfigProxy";
    static public final String DEF_EXECUTE_QUEUE_PROXY = "defExecuteQueueProxy";
    static public final String EXECUTE_QUEUE_PROXY = "executeQueueProxy";
    static public final String SERVLET_PROXY = "servletProxy";
    static public final String JMS_CONNECTION_PROXY = "jmsConnectionProxy";
    /**
     * The literal is the key, spelled exactly as written here. It shares no text with the constant
     * name's usual camelCase form letter for letter, so any stored value or comparison must use
     * this literal as it stands; retyping it from the constant name would produce a different key.
     */
    static public final String JCA_CONNECTION_PROXY = "jcaConectionProxy";
    static public final String JDBC_CONNECTION_PROXY = "jdbcConnectionProxy";
    static public final String JDBC_CONNECTION_POOL_PROXY = "jdbcConnectionPoolProxy";
    static public final String JDBC_MULTI_POOL_PROXY = "jdbcMultiPoolProxy";
    static public final String MAIL_SESSION_PROXY = "mailSessionProxy";
    static public final String APPLICATION_PROXY = "applicationProxy";
    static public final String WEB_MODULE_PROXY = "webModuleProxy";
    static public final String EJB_MODULE_PROXY = "ejbModuleProxy";
    static public final String SLSB_PROXY = "slsbProxy";
    static public final String SFSB_PROXY = "sfsbProxy";
    static public final String ENTITY_PROXY = "entityProxy";
    static public final String MDB_PROXY = "mdbProxy";
    static public final String DOMAIN_PROXY = "domainProxy";
    /**
     * Holds a literal separate from DOMAIN_PROXY, so the two never match each other.
     */
    static public final String EFLEX_DOMAIN_PROXY = "eflexDomainProxy";
    static public final String JMS_SERVER_PROXY = "jmsServerProxy";
    static public final String JMS_CONNECTION_FACTORY_PROXY = "jmsConnectionFactoryProxy";
    static public final String JMS_DESTINATION_PROXY = "jmsDestinationProxy";
    static public final String DATASOURCE_PROXY = "datasourceProxy";
    /**
     * These two wrapped-instrument identifiers differ only by the Method segment and are separate
     * keys.
     */
    static public final String WRAPPED_INSTRUMENT_PROXY = "wrappedInstrumentProxy";
    static public final String WRAPPED_INSTRUMENT_METHOD_PROXY = "wrappedInstrumentMethodProxy";
    static public final String JCA_SERVICE_PROXY = "jcaServiceProxy";
    static public final String JCA_CONNECTOR_PROXY = "jcaConnectorProxy";
    static public final String JCA_CONNECTION_POOL_PROXY = "jcaConnectionPoolProxy";
    static public final String JTA_SERVICE_PROXY = "jtaServiceProxy";
    static public final String JMS_SESSION_POOL_PROXY = "jmsSessionPoolProxy";
    static public final String JOLT_CONNECTION_POOL_PROXY = "joltConnectionPoolProxy";

    //cluster attributes
    static public final String CLUSTER_ADDRESS = "clusterAddress";
    /**
     * The section's key names don't always match their constants. LOAD_ALGORITHM holds
     * "defaultLoadAlgorithm", so look up by the literal, not by the constant name.
     */
    static public final String MULTICAST_ADDRESS = "multicastAddress";
    static public final String LOAD_ALGORITHM = "defaultLoadAlgorithm";
    static public final String MULTICAST_SEND_DELAY = "multicastSendDelay";
    static public final String MULTICAST_TTL = "multicastTtl";
    static public final String TOTAL_PRIMARY_OBJECTS = "totalPrimaryObjects";
    static public final String TOTAL_SECONDARY_OBJECTS = "totalSecondaryObjects";
    static public final String SERVICE_AGE_THRESHOLD = "serviceAgeThreshold";
    /**
     * CLUSTER_NAME is "clusterName", not "name", so it does not collide with the many "name"
     * constants elsewhere in the interface.
     */
    static public final String CLUSTER_NAME = "clusterName";

    //server attributes
    static public final String SERVER_NAME = "name";
    static public final String LISTEN_ADDRESS = "listenAddress";
    static public final String LISTEN_PORT = "listenPort";
    /**
     * Holds the same "isRunning" literal as IS_RUNNING near the end of the interface, so either
     * constant reads or writes the same key.
     */
    static public final String SERVER_IS_RUNNING = "isRunning";

    static public final String SERVER_STATE = "serverState";
    static public final String ACTIVATION_TIME = "activationTime";
    static public final String ENABLE_NATIVE_IO = "enableNativeIO";
    /**
     * The literal is "pctSocketReaders". Code that builds or parses keys must use this spelling,
     * whatever the constant is called.
     */
    static public final String PC_SOCKET_READERS = "pctSocketReaders";

    /**
     * Equal to SVR_ACCEPT_BACKLOG in the later server attribute section. Both resolve to
     * "acceptBacklog" and are one key.
     */
    static public final String ACCEPT_BACKLOG = "acceptBacklog";
    static public final String CURRENT_SESSIONS = "currentSessions";
    static public final String HIGH_SESSIONS = "highWaterSessions";
    static public final String TOTAL_SESSIONS = "totalSessions";
    /**
     * Keys for per-second rates here end in "PerSec". INVOCATIONS_PS in the servlet runtime
     * section instead ends in "Ps", so the suffix cannot be assumed from the constant name.
     */
    static public final String AVG_SERVLET_RESP_TIME = "avgServletRespTime";
    static public final String SERVLET_INVOCATIONS = "servletInvocations";
    static public final String SERVLET_INVOCATIONS_PS = "servletInvocationsPerSec";
    static public final String EJB_INVOCATIONS_PS = "ejbInvocationsPerSec";
    static public final String DEPLOYED_APP_COUNT = "deployedAppCount";
    static public final String WEB_MODULE_COUNT = "webModuleCount";
    static public final String EJB_MODULE_COUNT = "ejbModuleCount";
    static public final String ACTIVE_SERVLET_COUNT = "activeServletCount";
    static public final String ACTIVE_EJB_COUNT = "activeEjbCount";
    static public final String ACTIVE_ENTITY_COUNT = "activeEntityCount";
    static public final String ACTIVE_SFSB_COUNT = "activeSfsbCount";
    static public final String ACTIVE_SLSB_COUNT = "activeSlsbCount";
    static public final String ACTIVE_MDB_COUNT = "activeMdbCount";
    /**
     * TOTAL_TRANSACTIONS shares "totalTransactions" with SVR_TOTAL_TRANSACTIONS. The rollback
     * counters after it break the rollback total down into timeout, resource, application and
     * system causes, each under its own "rolledBack...TotalCount" key.
     */
    static public final String TOTAL_TRANSACTIONS = "totalTransactions";
    static public final String TOTAL_COMMITTED = "committedTotalCount";
    static public final String TOTAL_ROLLEDBACK = "rolledBackTotalCount";
    static public final String TIMEOUT_ROLLBACKS = "rolledBackTimeoutTotalCount";
    static public final String RESOURCE_ROLLBACKS = "rolledBackResourceTotalCount";
    static public final String APP_ROLLBACKS = "rolledBackAppTotalCount";
    static public final String SYSTEM_ROLLBACKS = "rolledBackSystemTotalCount";
    static public final String HEURISTICS = "heuristicsTotalCount";
    static public final String TRANS_ABANDONED = "transactionsAbandonedTotalCount";

    /**
     * Each per-second key here pairs with a total key above only by shared stem, for example
     * "rolledBackTotalCount" and "rolledBackPerSec". No code in this interface links them, so
     * adding one without the other is allowed but breaks the pattern.
     */
    static public final String TRANSACTIONS_PS = "transactionsPerSec";
    static public final String COMMITTED_PS = "committedPerSec";
    static public final String ROLLEDBACK_PS = "rolledBackPerSec";
    static public final String TIMEOUT_ROLLBACKS_PS = "rolledBackTimeoutPerSec";
    static public final String RESOURCE_ROLLBACKS_PS = "rolledBackResourcePerSec";
    static public final String APP_ROLLBACKS_PS = "rolledBackAppPerSec";
    static public final String SYSTEM_ROLLBACKS_PS = "rolledBackSystemPerSec";
    static public final String HEURISTICS_PS = "heuristicsPerSec";
    static public final String TRANS_ABANDONED_PS = "transactionsAbandonedPerSec";
    /**
     * The literal is "secondsActiveTotalCount". Anything stored under AVG_COMMIT_TIME is stored
     * under that string, which is the one that matters for lookups.
     */
    static public final String AVG_COMMIT_TIME = "secondsActiveTotalCount";
    static public final String JMS_SERVER_COUNT = "jmsServerCount";
    static public final String JMS_CONNECTION_FACTORY_COUNT = "jmsConnFactoryCount";
    static public final String JCA_CONNECTION_POOL_COUNT = "jcaConnPoolCount";
    static public final String JDBC_DATASOURCE_COUNT = "jdbcDatasourceCount";
    /**
     * JDBC_CONNECTION_POOL_STATE is the bare "state". POOLSTATE is "poolState", the same literal
     * as JOLT_POOL_STATE, so a value under one pool-state key is visible under the other.
     */
    static public final String JDBC_CONNECTION_POOL_STATE = "state";
    static public final String JDBC_CONNECTION_POOL_POOLSTATE = "poolState";
    static public final String JDBC_CONNECTION_POOL_COUNT = "jdbcConnPoolCount";

    static public final String MAIL_SESSION_COUNT = "mailSessionCount";
    static public final String JVM_HEAP_SIZE_MAXIMUM = "jvmHeapSizeMaximum";
    static public final String JVM_HEAP_SIZE = "jvmHeapSize";
    static public final String JVM_HEAP_SIZE_MINIMUM = "jvmHeapSizeMinimum";
    /**
     * The two GC per-bin keys hold "gcCountsPerBean" and "gcPeriodPerBean". Use these literals
     * exactly; the constant names do not spell them.
     */
    static public final String GC_COUNTS_PER_BIN = "gcCountsPerBean";
    static public final String GC_MEDIAN_SIZE = "gcMedianSize";
    static public final String GC_PERIOD_PER_BIN = "gcPeriodPerBean";
    static public final String GC_THRESHOLD_PER_VALUE = "gcThresholdPerValue";
    static public final String PROCESS_CPU = "processCpu";
    static public final String SYSTEM_CPU = "systemCpu";
    static public final String PROCESS_MEMORY = "processMemory";
    static public final String SYSTEM_MEMORY = "systemMemory";

    static public final String WEBLOGIC_VERSION = "weblogicVersion";

    /**
     * Kept apart from WEBLOGIC_VERSION by a different literal, so the single version and the
     * all-servers version never overwrite each other.
     */
    static public final String ALL_SERVER_PRODUCT_VERSIONS = "allServerProductVersions";

    static public final String OPEN_SOCKETS = "openSockets";
    static public final String OPEN_SOCKETS_TOTAL = "openSocketTotal";

    /**
     * TOTAL_HEAP, FREE_HEAP and USED_HEAP are distinct from the JVM_HEAP_SIZE keys above and from
     * TOTAL_MEMORY and FREE_MEMORY at the end of the interface. Each is its own key, even where
     * the values may describe related quantities.
     */
    static public final String TOTAL_HEAP = "totalHeap";
    static public final String FREE_HEAP = "freeHeap";
    static public final String USED_HEAP = "usedHeap";
    static public final String JDK_VENDOR = "jdkVendor";
    static public final String JDK_VERSION = "jdkVersion";
    static public final String OPERATING_SYSTEM = "operatingSystem";
    static public final String OS_VERSION = "osVersion";
    static public final String IS_ADMIN = "isAdmin";

    static public final String TOTAL_JMS_BYTES = "totalJmsBytes";
    static public final String JMS_BYTES_PS = "jmsBytesPerSec";
    static public final String TOTAL_JMS_MESSAGES = "totalJmsMessages";
    static public final String JMS_MESSAGES_PS = "jmsMessagesPerSec";

    /**
     * Execute-queue summary keys for the server. Their literals all start with "eq" or
     * "totalEq"/"maxEq" and do not collide with the per-queue keys in the execution queue section,
     * such as "requestsServiced".
     */
    static public final String EQ_COUNT = "eqCount";
    static public final String TOTAL_EQ_REQUESTS_SERVICED = "totalEqRequestsServiced";
    static public final String TOTAL_EQ_REQUESTS_PENDING = "totalEqRequestsPending";
    static public final String MAX_EQ_REQUESTS_PENDING = "maxEqRequestsPending";
    static public final String MAX_EQ_THREAD_USAGE = "maxEqThreadUsage";
    static public final String EQ_REQUESTS_PS = "eqRequestsPerSec";

    /**
     * The D_EQ keys all carry the "defExecQueue" prefix, which keeps them apart from the per-queue
     * keys like TOTAL_THREADS and IDLE_THREADS.
     */
    static public final String D_EQ_TOTAL_THREADS = "defExecQueueTotalThreads";
    static public final String D_EQ_IDLE_THREADS = "defExecQueueIdleThreads";
    static public final String D_EQ_USED_THREADS = "defExecQueueUsedThreads";
    static public final String D_EQ_PENDING_REQUESTS = "defExecQueuePendingRequests";
    static public final String D_EQ_OLDEST_REQ_TIME = "defExecQueueOldestRequestTime";

    static public final String TOTAL_JDBC_CONN_WAITERS = "totalJdbcConnWaiters";
    static public final String MAX_JDBC_CONN_WAITERS = "maxJdbcConnWaiters";

    /**
     * SVR_CONNECTIONS_HIGH and SVR_CONNECTIONS_TOTAL equal CONNECTIONS_HIGH and CONNECTIONS_TOTAL
     * in the jdbc pool section. SVR_CONNECTIONS equals JOLT_CONNECTIONS. Each of these pairs is a
     * single key.
     */
    static public final String SVR_CONNECTIONS_HIGH = "connectionsHigh";
    static public final String SVR_CONNECTIONS_TOTAL = "connectionsTotal";
    static public final String SVR_CONNECTIONS = "connections";
    static public final String SVR_TOTAL_COUNT = "totalCount";

    /**
     * SVR_TOTAL_USERS_LOCKED_OUT ("totalUsersLockedOut") and SVR_TOTAL_USER_LOCKED_OUT
     * ("totalUserLockedOut") differ by one letter. They are separate keys, and the Unlocked pair
     * below them behaves the same way.
     */
    static public final String SVR_TOTAL_LOGIN_ATTEMPTS_WHILE_LOCKED = "totalLoginAttemptsWhileLocked";
    static public final String SVR_TOTAL_USERS_LOCKED_OUT = "totalUsersLockedOut";
    static public final String SVR_TOTAL_USERS_UNLOCKED = "totalUsersUnlocked";
    static public final String SVR_INVALID_LOGINS_HIGH = "invalidLoginsHigh";
    static public final String SVR_INVALID_LOGINS_TOTAL = "invalidLoginsTotal";
    static public final String SVR_LOCKED_USERS = "lockedUsers";

    // server attributes
    static public final String SVR_SSL_LISTEN_ADDRESS = "sslListenAddress";
    static public final String SVR_ACCEPT_BACKLOG = "acceptBacklog";
    static public final String SVR_CERTIFICATE_CACHE_SIZE = "certificateCacheSize";
    static public final String SVR_CLUSTER_WEIGHT = "clusterWeight";
    static public final String SVR_DURATION = "duration";
    static public final String SVR_ENABLE_KEEP_ALIVES = "enableKeepAlives";
    static public final String SVR_ENABLE_TUNNELING = "enableTunneling";
    static public final String SVR_ENABLED = "enabled";
    static public final String SVR_EXPORT_KEY_LIFESPAN = "exportKeyLifespan";
    static public final String SVR_HANDLER_ENABLED = "handlerEnabled";
    static public final String SVR_HOSTNAME_VERIFICATION_IGNORED = "hostnameVerificationIgnored";
    static public final String SVR_HTTPS_DURATION = "httpsDuration";
    static public final String SVR_J2EE_ONLY_MODE_ENABLED = "j2eeOnlyModeEnabled";
    static public final String SVR_J2EE13_WARNING_ENABLED = "j2ee13WarningEnabled";
    static public final String SVR_KEY_ENCRYPTED = "keyEncrypted";
    static public final String SVR_LOG_FILE = "logFile";
    static public final String SVR_LOGIN_TIMEOUT = "loginTimeout";
    /**
     * LOGIN_TIMEOUT and LOGIN_TIMEOUT_MILLS are separate keys. Nothing here converts between them,
     * so any unit relation holds only in the code that fills them.
     */
    static public final String SVR_LOGIN_TIMEOUT_MILLS = "loginTimeoutMills";
    static public final String SVR_MAX_POST_SIZE = "maxPostSize";
    static public final String SVR_MAX_POST_TIME = "maxPostTime";
    static public final String SVR_POST_TIMEOUT_SECS = "postTimeoutSecs";
    static public final String SVR_REVERSE_DNS_ALLOWED = "reverseDNSAllowed";
    /**
     * Same literal as ROOT_DIRECTORY in the domain section, so server and domain root directories
     * share the "rootDirectory" key.
     */
    static public final String SVR_ROOT_DIRECTORY = "rootDirectory";
    static public final String SVR_SEND_SERVER_HEADER_ENABLED = "sendServerHeaderEnabled";
    static public final String SVR_SERVER_CERTIFICATE_CHAIN_FILE_NAME = "serverCertificateChainFileName";
    static public final String SVR_SERVER_KEY_FILE_NAME = "serverKeyFileName";
    static public final String SVR_SHOW_ONLY_WORKSPACE_USER_KEYS = "showOnlyWorkspaceUserKeys";
    static public final String SVR_SSL_LISTEN_PORT = "sslListenPort";
    static public final String SVR_THREAD_POOL_SIZE = "threadPoolSize";
    static public final String SVR_THREAD_CA_FILE_NAME = "threadCAFileName";
    static public final String SVR_TUNNELING_CLIENT_PING = "tunnelingClientPing";
    static public final String SVR_TUNNELING_CLIENT_TIMEOUT = "tunnelingClientTimeout";
    static public final String SVR_USE_JAVA = "useJava";
    static public final String SVR_WAP_ENABLED = "wapEnabled";

    // server metrics
    static public final String SVR_SERVERS = "servers";
    static public final String SVR_SERVER_HIGH = "serverHigh";
    static public final String SVR_SERVER_TOTAL = "serverTotal";
    /**
     * These server metric literals, such as "systemRollbacks" and "totalRolledBack", differ from
     * the "rolledBack...TotalCount" keys in the first server section. A value written under one
     * set is not found under the other.
     */
    static public final String SVR_SYSTEM_ROLLBACKS = "systemRollbacks";
    static public final String SVR_TIMEOUT_ROLLBACKS = "timeoutRollbacks";
    static public final String SVR_TOTAL_ROLLED_BACK = "totalRolledBack";
    static public final String SVR_TOTAL_USER_LOCKED_OUT = "totalUserLockedOut";
    static public final String SVR_TOTAL_USER_UNLOCKED = "totalUserUnlocked";
    /**
     * Equal to TOTAL_TRANSACTIONS. SVR_TRANSACTION_ABANDONED_TOTAL_COUNT
     * ("transactionAbandonedTotalCount"), however, differs from TRANS_ABANDONED
     * ("transactionsAbandonedTotalCount") by one letter and is a different key.
     */
    static public final String SVR_TOTAL_TRANSACTIONS = "totalTransactions";
    static public final String SVR_TRANSACTION_ABANDONED_TOTAL_COUNT = "transactionAbandonedTotalCount";

    static public final String SVR_CERT_AUTHENTICATOR = "certAuthenticator";
    static public final String SVR_CLIENT_CERTIFICATE_ENFORCED = "clientCertificateEnforced";

    // execution queue attributes
    static public final String QUEUE_NAME = "name";
    static public final String TOTAL_THREADS = "totalThreads";
    static public final String IDLE_THREADS = "idleThreads";
    static public final String INTERNAL_IDLE_THREADS = "internalIdleThreads";
    static public final String REQUESTS_SERVICED = "requestsServiced";
    static public final String REQUESTS_PENDING = "requestsPending";
    static public final String OLDEST_PENDING_TIME = "oldestPendingTime";
    static public final String THREAD_USAGE = "threadUsage";
    /**
     * Per-queue rate key using the "PerSec" suffix. It is distinct from EQ_REQUESTS_PS, which has
     * the "eq" prefix.
     */
    static public final String REQUESTS_PS = "requestsPerSec";

    //applications attributes
    static public final String APP_NAME = "name";
    /**
     * URL and JDBC_POOL_URL both hold "url", so application and jdbc pool urls share one key.
     */
    static public final String URL = "url";
    static public final String DEPLOY_ORDER = "deploymentOrder";

    //web modules attributes
    static public final String MODULE_NAME = "name";
    /**
     * LAST_MODIFIED_TIME and LAST_MODIFICATION_TIME in the domain section both hold
     * "lastModifiedTime" and are interchangeable.
     */
    static public final String LAST_MODIFIED_TIME = "lastModifiedTime";
    static public final String DD_ERRORS = "ddErrors";
    static public final String ACTIVE_SERVLETS = "activeServlets";

    static public final String CONTEXT_PATH = "contextPath";
    static public final String CASE_SENSITIVE_EXT = "caseSensitiveExtensions";
    static public final String AUTHENTICATION_REALM = "authRealm";
    static public final String INDEX_DIRECTORIES = "indexDirectories";
    static public final String RELOAD_PERIOD = "reloadPeriod";
    static public final String WORST_RESP_TIME_RATIO = "worstRespTimeRatio";

    //servlet attributes
    static public final String PARENT_APP_NAME = "appName";
    static public final String SERVLET_CLASS = "servletClass";
    static public final String SERVLET_NAME = "name";
    static public final String SERVLET_PATH = "servletPath";

    //servlet descriptor attributes
    static public final String EXECUTE_QUEUE_NAME = "executeQueueName";
    static public final String ARCHIVE_NAME = "archiveName";
    static public final String THREAD_MODE = "threadMode";
    /**
     * The literal is "poolMaxCapacity", not "maxCapacity", so it does not clash with MAX_CAPACITY
     * and its copies in the pool sections.
     */
    static public final String MAX_SERVLET_POOL_SIZE = "poolMaxCapacity";

    //servlet runtime attributes
    static public final String RELOAD_TOTAL_COUNT = "reloadsTotal";
    static public final String INVOCATIONS_TOTAL = "invocationsTotal";
    /**
     * Unlike most rate keys, this one ends in "Ps" rather than "PerSec". A lookup built by
     * appending "PerSec" to "invocations" would not find it.
     */
    static public final String INVOCATIONS_PS = "invocationsPs";
    static public final String EXEC_TIME_AVG = "executionTimeAvg";
    static public final String RECENT_EXEC_TIME_AVG = "recentExecutionTimeAvg";
    static public final String EXEC_TIME_HIGH = "executionTimeHigh";
    static public final String EXEC_TIME_LOW = "executionTimeLow";
    static public final String EXEC_TIME_TOTAL = "executionTimeTotal";
    static public final String EXEC_TIME_RATIO = "executionTimeRatio";
    /**
     * EXCEPTIONS_COUNT and EXCEPTIONS in the servlet instance section both hold "exceptionsCount".
     * They are one key under two constant names.
     */
    static public final String EXCEPTIONS_COUNT = "exceptionsCount";

    //servlet instance attributes
    static public final String EXCEPTIONS = "exceptionsCount";
    static public final String URI = "uri";

    //module(ejbs) runtime attributes
    static public final String ACTIVE_EJBS = "activeEjbs";
    static public final String ACTIVE_ENTITIES = "activeEntities";
    static public final String ACTIVE_SFSBS = "activeSfsbs";
    static public final String ACTIVE_SLSBS = "activeSlsbs";
    static public final String ACTIVE_MDBS = "activeMdbs";

    //module(ejbs) descriptor attributes
    static public final String ENTITY_CACHE_RATIO = "entityCacheRatio";
    static public final String SFSB_CACHE_RATIO = "sfsbCacheRatio";
    static public final String ENTITY_TRAN_TIMEOUT_RATIO = "entityTransTimeoutRatio";
    static public final String SFSB_TRAN_TIMEOUT_RATIO = "sfsbTransTimeoutRatio";
    static public final String SLSB_TRAN_TIMEOUT_RATIO = "slsbTransTimeoutRatio";
    static public final String MDB_TRAN_TIMEOUT_RATIO = "mdbTransTimeoutRatio";
    /**
     * The MAX_WAITERS constants hold plain "entityWaiters", "slsbWaiters" and "mdbWaiters". There
     * are no sfsb waiter or timeout keys in this group, only entity, slsb and mdb.
     */
    static public final String ENTITY_MAX_WAITERS = "entityWaiters";
    static public final String SLSB_MAX_WAITERS = "slsbWaiters";
    static public final String MDB_MAX_WAITERS = "mdbWaiters";

    static public final String ENTITY_TIMEOUTS = "entityTimeouts";
    static public final String SLSB_TIMEOUTS = "slsbTimeouts";
    static public final String MDB_TIMEOUTS = "mdbTimeouts";

    //ejb descriptor attributes
    static public final String BEAN_NAME = "name";
    /**
     * The class-name constants map to differently worded literals, for example
     * REMOTE_HOME_CLASS_NAME is "homeInterface", and the literal is the key. JNDI_NAME's
     * "jndiName" is shared with DATASOURCE_JNDI_NAME, CONNECTOR_JNDI_NAME and
     * CONN_CONN_POOL_JNDI_NAME.
     */
    static public final String IMPL_CLASS_NAME = "ejbClass";
    static public final String LOCAL_CLASS_NAME = "localInterface";
    static public final String LOCAL_HOME_CLASS_NAME = "localHomeInterface";
    static public final String REMOTE_CLASS_NAME = "remoteInterface";
    static public final String REMOTE_HOME_CLASS_NAME = "homeInterface";
    static public final String JNDI_NAME = "jndiName";

    // ejb runtime attributes
    static public final String TRANSACTIONS_COMMITED = "transactionsCommitted";
    static public final String TRANSACTIONS_COMMITED_RECENT = "transactionsCommittedRecent";
    static public final String TRANSACTIONS_COMMITED_PS = "transactionsCommittedPerSec";
    static public final String TRANSACTIONS_ROLLED_BACK = "transactionsRolledBack";
    static public final String TRANSACTIONS_ROLLED_BACK_RECENT = "transactionsRolledBackRecent";
    static public final String TRANSACTIONS_ROLLED_BACK_PS = "transactionsRolledBackPerSec";
    static public final String TRANSACTIONS_IN_FLIGHT = "transactionsInFlight";
    static public final String TRANSACTIONS_IN_FLIGHT_PS = "transactionsInFlightPerSec";
    static public final String TRANSACTIONS_TIMED_OUT = "transactionsTimedOut";
    static public final String TRANSACTIONS_TIMED_OUT_RECENT = "transactionsTimedOutRecent";
    static public final String TRANSACTIONS_TIMED_OUT_PS = "transactionsTimedOutPerSec";

    static public final String NUM_INVOCATIONS = "numInvocations";

    //entity bean caching & pooling attributes
    static public final String INITIAL_POOL_SIZE = "initialPoolSize";
    static public final String MAX_POOL_SIZE = "maxPoolSize";

    /**
     * Pool literals carry a "pool" prefix, for example "poolIdleCount" and "poolWaiters", which
     * keeps them apart from the lock keys below like "lockWaiters".
     */
    static public final String IDLE_BEANS = "poolIdleCount";
    static public final String BEANS_INUSE_COUNT = "poolInUseCount";
    static public final String IDLE_TIMEOUT = "idleTimeout";
    static public final String WAITER_TOTAL_COUNT = "poolWaiters";
    static public final String TIMEOUT_TOTAL_COUNT = "poolTimeouts";
    static public final String TIMEOUTS_PS = "poolTimeoutsPerSec";
    static public final String TRANS_TIMEOUT_RATIO = "transTimeoutRatio";
    static public final String TRANS_ROLLED_BACK_RATIO = "transRolledBackRatio";

    /**
     * Cache counters follow the same total, Recent and PerSec pattern as the transaction counters.
     * Activation and passivation keys have only total and PerSec forms.
     */
    static public final String NUM_ACTIVATIONS = "cacheActivationCount";
    static public final String NUM_ACTIVATIONS_PS = "cacheActivationsPerSec";
    static public final String NUM_PASSIVATIONS = "cachePassivationCount";
    static public final String NUM_PASSIVATIONS_PS = "cachePassivationsPerSec";
    static public final String MAX_CACHE_SIZE = "maxCacheSize";
    static public final String CACHED_BEANS_COUNT = "cacheCurrentCount";
    static public final String CACHE_ACCESS_COUNT = "cacheAccessCount";
    static public final String CACHE_ACCESS_RECENT = "cacheAccessRecent";
    static public final String CACHE_ACCESSES_PS = "cacheAccessesPerSec";
    static public final String CACHE_HIT_COUNT = "cacheHitCount";
    static public final String CACHE_HIT_RECENT = "cacheHitRecent";
    static public final String CACHE_HITS_PS = "cacheHitsPerSec";
    static public final String CACHE_HIT_RATIO = "cacheHitRatio";

    /**
     * The lock keys mix "lockTimeouts" with "lockTimeoutRatio" and "lockWaitersRatio", so singular
     * and plural forms differ between related keys; copy each literal exactly.
     */
    static public final String LOCK_WAITER_TOTAL_COUNT = "lockWaiters";
    static public final String LOCK_WAITER_RATIO = "lockWaitersRatio";
    static public final String LOCK_TIMEOUT_TOTAL_COUNT = "lockTimeouts";
    static public final String LOCK_TIMEOUT_RECENT = "lockTimeoutsRecent";
    static public final String LOCK_TIMEOUTS_PS = "lockTimeoutsPerSec";
    static public final String LOCK_TIMEOUT_RATIO = "lockTimeoutRatio";

    static public final String LOCK_ENTRIES_COUNT = "lockEntries";
    static public final String LMGR_ACCESS_COUNT = "lockManagerAccesses";
    static public final String LMGR_ACCESSES_RECENT = "lockManagerAccessesRecent";
    static public final String LMGR_ACCESSES_PS = "lockManagerAccessesPerSec";

    //jms destination attributes
    static public final String DEST_JNDI_NAME = "destination";
    static public final String DEST_TYPE = "destinationType";
    static public final String DEST_AVAILABILITY = "jmsConnectionAlive";

    //domain  attributes
    static public final String DOMAIN_NAME = "name";
    /**
     * Only DOMAIN_ACTIVE is unique to this section. The other three keys here are shared with
     * constants in other sections.
     */
    static public final String DOMAIN_ACTIVE = "domainActive";
    static public final String ROOT_DIRECTORY = "rootDirectory";
    static public final String LAST_MODIFICATION_TIME = "lastModifiedTime";

    //datasources jdbc pool attributes
    static public final String JDBC_POOL_NAME = "name";
    static public final String JDBC_POOL_ACL_NAME = "aclName";
    static public final String ALLOW_SHRINKING = "allowShrinking";
    /**
     * "shrinkPeriod" is separate from "shrinkPeriodMinutes", held by SHRINK_PERIOD_MINS and
     * SHRINK_PERIOD_MINUTES.
     */
    static public final String JDBC_POOL_SHRINK_PERIOD = "shrinkPeriod";
    static public final String TEST_TABLE_NAME = "testTableName";
    static public final String CAPACITY_INCREMENT = "capacityIncrement";
    static public final String CONNECTIONS_HIGH = "connectionsHigh";
    static public final String CONNECTIONS_IN_USE = "connectionsInUse";
    static public final String CONNECTIONS_TOTAL = "connectionsTotal";
    static public final String DRIVER_CLASS_NAME = "driverClassName";
    static public final String INITIAL_CAPACITY = "initialCapacity";
    static public final String LOGIN_DELAY_SECONDS = "loginDelaySeconds";
    static public final String MAX_CAPACITY = "maxCapacity";
    static public final String PREPARED_STATEMENT_CACHE = "preparedStatementCache";
    /**
     * Same "properties" literal as PROPERTIES in the mail session section.
     */
    static public final String JDBC_POOL_PROPERTIES = "properties";
    static public final String REFRESH_PERIOD = "refreshPeriod";
    static public final String SUPPORTS_LOCAL_TRANSACTIONS = "supportsLocalTransactions";
    static public final String TEST_RELEASED_CONNECTIONS = "testReleasedConnections";
    static public final String TEST_RESERVED_CONNECTIONS = "testReservedConnections";
    static public final String JDBC_POOL_URL = "url";
    static public final String WAIT_SECONDS_HIGH = "waitSecondsHigh";
    static public final String WAITERS = "waiters";
    static public final String WAITERS_HIGH = "waitersHigh";
    /**
     * "targetServers" here is not the same key as TARGET_SERVER_NAME's hyphenated
     * "target-servers".
     */
    static public final String JDBC_POOL_TARGET_SERVERS = "targetServers";
    static public final String JDBC_POOL_TARGET_CLUSTERS = "targetClusters";

    //jms server attributes
    static public final String JMS_SERVER_NAME = "name";
    /**
     * This is the only literal in the interface with a hyphen. It must be written exactly so, or
     * it will not match.
     */
    static public final String TARGET_SERVER_NAME = "target-servers";
    static public final String STORE_NAME = "store";

    /**
     * Bytes and messages keys mirror each other: Current, High, a maximum, Pending, Received,
     * PerSec and three threshold keys. The maximum literals differ, "bytesMaximum" and
     * "messagesMaximum", despite the constant names BYTES_MAX and MESSAGES_MAXIMUM.
     */
    static public final String BYTES_CURRENT = "bytesCurrent";
    static public final String BYTES_HIGH = "bytesHigh";
    static public final String BYTES_MAX = "bytesMaximum";
    static public final String BYTES_PENDING = "bytesPending";
    static public final String BYTES_RECEIVED = "bytesReceived";
    static public final String BYTES_PS = "bytesPerSec";
    static public final String BYTES_THRESHOLD_HIGH = "bytesThresholdHigh";
    static public final String BYTES_THRESHOLD_LOW = "bytesThresholdLow";
    static public final String BYTES_THRESHOLD_TIME = "bytesThresholdTime";

    static public final String DESTINATIONS_CURRENT = "destinationsCurrent";
    static public final String DESTINATIONS_HIGH = "destinationsHigh";
    static public final String DESTINATIONS_TOTAL = "destinationsTotal";

    static public final String MESSAGES_CURRENT = "messagesCurrent";
    static public final String MESSAGES_HIGH = "messagesHigh";
    static public final String MESSAGES_MAXIMUM = "messagesMaximum";
    static public final String MESSAGES_PENDING = "messagesPending";
    static public final String MESSAGES_RECEIVED = "messagesReceived";
    static public final String MESSAGES_PS = "messagesPerSec";
    static public final String MESSAGES_THRESHOLD_HIGH = "messagesThresholdHigh";
    static public final String MESSAGES_THRESHOLD_LOW = "messagesThresholdLow";
    static public final String MESSAGES_THRESHOLD_TIME = "messagesThresholdTime";

    static public final String SESSION_POOLS_CURRENT = "sessionPoolsCurrent";
    static public final String SESSION_POOLS_HIGH = "sessionPoolsHigh";
    static public final String SESSION_POOLS_TOTAL = "sessionPoolsTotal";

    /**
     * The threshold-exceeded flags use the full word "Threshold" in their literals, even though
     * the constants abbreviate it as THLD.
     */
    static public final String BYTES_THLD_EXCEEDED = "bytesThresholdExceeded";

    static public final String MESSAGES_THLD_EXCEEDED = "messagesThresholdExceeded";

    static public final String JMS_CONNECTION_FACTORY_NAME = "name";

    static public final String ACKNOWLEDGE_POLICY = "acknowledgePolicy";
    static public final String ALLOW_CLOSE_IN_ON_MESSAGE = "allowCloseInOnMessage";
    static public final String DEFAULT_DELIVERY_MODE = "defaultDeliveryMode";
    static public final String DEFAULT_PRIORITY = "defaultPriority";
    static public final String DEFAULT_REDELIVERY_DELAY = "defaultRedeliveryDelay";
    static public final String DEFAULT_TIME_TO_DELIVER = "defaultTimeToDeliver";
    static public final String OVERRUN_POLICY = "overrunPolicy";
    /**
     * "transactionTimeout" here is separate from "timeoutSeconds" in the transaction settings near
     * the end.
     */
    static public final String TRANSACTION_TIMEOUT = "transactionTimeout";
    static public final String USER_TRANSACTIONS_ENABLED = "userTransactionsEnabled";
    static public final String XA_CONNECTION_FACTORY_ENABLED = "xaConnectionFactoryEnabled";

    static public final String SESSION_POOL_NAME = "name";
    /**
     * Each SPOOL_ constant maps to a literal without that prefix, for example "acknowledgeMode".
     * The prefix exists only on the Java side.
     */
    static public final String SPOOL_ACK_MODE = "acknowledgeMode";
    static public final String SPOOL_CONSUMER_CURR = "connectionConsumersCurrent";
    static public final String SPOOL_CONSUMER_HIGH = "connectionConsumersHigh";
    static public final String SPOOL_CONSUMER_TOTAL = "connectionConsumersTotal";
    static public final String SPOOL_CONN_FACTORY = "connectionFactory";
    static public final String SPOOL_LISTENER_CLASS = "listenerClass";
    static public final String SPOOL_SESSION_MAX = "sessionMaximum";
    static public final String SPOOL_TRANSACTED = "transacted";

    static public final String DESTINATION_NAME = "name";
    static public final String CONSUMERS_CURRENT = "consumersCurrent";
    static public final String CONSUMERS_HIGH = "consumersHigh";
    static public final String CONSUMERS_TOTAL = "consumersTotal";
    static public final String DELIVERY_MODE_OVERRIDE = "deliveryModeOverride";
    static public final String ENABLE_STORE = "enableStore";
    /**
     * "multicastPort" is a destination key distinct from the cluster "multicastAddress" key.
     */
    static public final String MULTICAST_PORT = "multicastPort";
    static public final String PRIORITY_OVERRIDE = "priorityOverride";
    static public final String REDELIVERY_DELAY_OVERRIDE = "redeliveryDelayOverride";
    static public final String REDELIVERY_LIMIT = "redeliveryLimit";
    static public final String TIME_TO_DELIVER_OVERRIDE = "timeToDeliverOverride";
    static public final String TIME_TO_LIVE_OVERRIDE = "timeToLiveOverride";
    /**
     * The bare "type" key is distinct from DEST_TYPE's "destinationType".
     */
    static public final String TYPE = "type";

    static public final String DATASOURCE_NAME = "name";
    static public final String ENABLE_TWO_PHASE_COMMIT = "enableTwoPhaseCommit";
    static public final String DATASOURCE_JNDI_NAME = "jndiName";
    /**
     * "poolName" is shared with JOLT_POOL_NAME, so the datasource pool name and the jolt pool name
     * are one key.
     */
    static public final String POOL_NAME = "poolName";
    /**
     * The literal is "rowPrefechEnabled", while ROW_PREFETCH_SIZE uses "rowPrefetchSize". Each key
     * must be matched with its own spelling.
     */
    static public final String ROW_PREFETCH_ENABLED = "rowPrefechEnabled";
    static public final String ROW_PREFETCH_SIZE = "rowPrefetchSize";
    static public final String STREAM_CHUNK_SIZE = "streamChunkSize";
    static public final String DATASOURCE_TXN = "transactional";

    static public final String MULTI_POOL_NAME = "name";
    static public final String MULTI_POOL_ACL_NAME = "aclName";
    static public final String MULTI_POOL_ALGORITHM_TYPE = "algorithmType";

    /**
     * The connector keys overlap with the jca connection pool keys below. "connectionFactoryName",
     * "logFileName", "loggingEnabled", "shrinkingEnabled", "transactionSupport", "maxCapacity" and
     * "shrinkPeriodMinutes" each appear in both sections under different constant names.
     */
    static public final String CONNECTOR_NAME = "name";
    static public final String AUTHENTICATION_MECHANISM = "authenticationMechanisms";
    static public final String CONN_CAPACITY_INCREMENT = "capacityIncrement";
    static public final String CLASSLOADER = "classLoader";
    static public final String CONFIG_PROPS = "configProperties";
    static public final String CONNECTION_CLEANUP_FREQ = "connectionCleanupFrequency";
    static public final String CONNECTION_DURATION_TIME = "connectionDurationTime";
    static public final String CONNECTION_FACTORY_IMPL = "connectionFactoryImpl";
    static public final String CONNECTION_FACTORY_INTERFACE = "connectionFactoryInterface";
    static public final String CONNECTION_FACTORY_NAME = "connectionFactoryName";
    static public final String CONNECTION_IMPL = "connectionImpl";
    static public final String CONNECTION_INTERFACE = "connectionInterface";
    static public final String DELAYED_BINDING = "delayedBinding";
    static public final String DEPLOYED = "deployed";
    static public final String EIS_TYPE = "eisType";
    static public final String CONN_INITIAL_CAPACITY = "initialCapacity";
    static public final String CONNECTOR_JNDI_NAME = "jndiName";
    static public final String LICENSE_DESCRIPTION = "licenseDescription";
    static public final String LICENSE_REQUIRED = "licenseRequired";
    /**
     * "logFileName" differs from the server's "logFile" (SVR_LOG_FILE), so those two are separate
     * keys.
     */
    static public final String LOG_FILE_NAME = "logFileName";
    static public final String LOGGING_ENABLED = "loggingEnabled";
    static public final String MANAGED_CONN_FACTORY_CLASS = "managedConnectionFactoryClass";
    static public final String MAP_CONFIG_PROPERTIES = "mapConfigProperties";
    static public final String CONN_MAX_CAPACITY = "maxCapacity";
    static public final String NATIVE_LIB_DIR = "nativeLibDir";
    static public final String PATH_URI = "pathUri";
    static public final String RA_LINK_REF = "raLinkRef";
    static public final String REAUTHENT_SUPPORT = "reauthenticationSupport";
    static public final String SECURITY_PERMISSION = "securityPermissions";
    static public final String SECURITY_PRINCIPAL_MAPS = "securityPrincipalMaps";
    static public final String SHRINK_PERIOD_MINS = "shrinkPeriodMinutes";
    static public final String SHRINKING_ENABLED = "shrinkingEnabled";
    static public final String SPEC_VERSION = "specVersion";
    static public final String TRANSACTION_SUPPORT = "transactionSupport";
    static public final String VENDOR_NAME = "vendorName";
    /**
     * CONNECTOR_VERSION is the bare "version", distinct from SPEC_VERSION's "specVersion".
     */
    static public final String CONNECTOR_VERSION = "version";

    static public final String CONNECTION_POOL_NAME = "name";
    static public final String ARCHIVE_URI = "archiveUri";
    static public final String INITIAL_CONNECTIONS = "initialConnections";
    static public final String ACTIVE_CONNECTIONS_CURRENT_COUNT = "activeConnectionsCurrentCount";
    static public final String ACTIVE_CONNECTIONS_HIGH_COUNT = "activeConnectionsHighCount";
    static public final String AVERAGE_ACTIVE_USAGE = "averageActiveUsage";
    static public final String FREE_CONNECTION_CURRENT = "freeConnectionCurrent";
    /**
     * The creation and rejection literals use singular "connection", as in
     * "connectionCreatedTotal" and "connectionRejectedTotal". Destroyed and matched use plural
     * "connections". A key cannot be built from one pattern for all four.
     */
    static public final String CONNECTIONS_CREATED_TOTAL = "connectionCreatedTotal";
    static public final String CONNECTIONS_CREATED_PS = "connectionCreatedPerSec";
    static public final String CONNECTIONS_DESTROYED_TOTAL = "connectionsDestroyedTotal";
    static public final String CONNECTIONS_DESTROYED_PS = "connectionsDestroyedPerSec";
    static public final String CONNECTIONS_MATCHED_TOTAL = "connectionsMatchedTotal";
    static public final String CONNECTIONS_MATCHED_PS = "connectionsMatchedPerSec";
    static public final String CONNECTIONS_REJECTED_TOTAL = "connectionRejectedTotal";
    static public final String CONNECTIONS_REJECTED_PS = "connectionRejectedPerSec";
    static public final String CONNECTIONS_MAXIMUM = "connectionsMaximum";
    static public final String CONN_CONN_POOL_CAPACITY_INCREMENT = "capacityIncrement";
    static public final String CONN_CONN_POOL_CONNECTION_FACTORY = "connectionFactoryName";
    static public final String FREE_CONNECTIONS_HIGH = "freeConnectionsHighCount";
    static public final String CONN_CONN_POOL_JNDI_NAME = "jndiName";
    static public final String CONN_CONN_POOL_LOG_FILENAME = "logFileName";
    static public final String CONN_CONN_POOL_LOGGING_ENABLED = "loggingEnabled";
    static public final String CONN_CONN_POOL_MAX_CAPACITY = "maxCapacity";
    static public final String RECYCLED_TOTAL = "recycledTotal";
    static public final String RECYCLED_PS = "recycledPerSec";
    static public final String RES_ADAPTER_LINK_REF_NAME = "resourceAdapterLinkRefName";
    static public final String SHRINK_COUNT_DOWN_TIME = "shrinkCountDownTime";
    /**
     * Same "shrinkPeriodMinutes" literal as SHRINK_PERIOD_MINS in the connector section.
     */
    static public final String SHRINK_PERIOD_MINUTES = "shrinkPeriodMinutes";
    static public final String CONN_CONN_POOL_SHRINKING_ENABLED = "shrinkingEnabled";
    static public final String CONN_CONN_POOL_TRANSACTION_SUPPORT = "transactionSupport";

    /**
     * Jolt pool keys. JOLT_POOL_NAME ("poolName") is a separate key from JOLT_CONN_POOL_NAME
     * ("name"), so a jolt pool can carry both values.
     */
    static public final String JOLT_CONN_POOL_NAME = "name";
    static public final String JOLT_CONNECTIONS = "connections";
    static public final String JOLT_FAILOVER_ADDR = "failoverAddresses";
    static public final String JOLT_MAXIMUM_CAPACITY = "maximumCapacity";
    static public final String JOLT_MAX_POOL_SIZE = "maximumPoolSize";
    static public final String JOLT_MIN_POOL_SIZE = "minimumPoolSize";
    static public final String JOLT_POOL_NAME = "poolName";
    static public final String JOLT_POOL_STATE = "poolState";
    static public final String JOLT_PRIMARY_ADDRESS = "primaryAddresses";
    static public final String JOLT_RECV_TIMEOUT = "recvTimeout";
    static public final String JOLT_RESET = "reset";
    static public final String JOLT_SEC_CONTX_ENABLED = "securityContextEnabled";
    static public final String JOLT_SEC_CONTX_PROPAG = "securityContextPropagation";
    static public final String JOLT_USERNAME = "userName";
    static public final String JOLT_USER_ROLE = "userRole";

    /**
     * Transaction settings keys. None of them shares a literal with any other section.
     */
    static public final String ABANDON_TIMEOUT_SECONDS = "abandonTimeoutSeconds";
    static public final String BEFORE_COMPLETION_ITERATION_LIMIT = "beforeCompletionIterationLimit";
    static public final String FORGET_HEURISTICS = "forgetHeuristics";
    static public final String MAX_TRANSACTIONS = "maxTransactions";
    static public final String MAX_UNIQUE_NAME_STATISTICS = "maxUniqueNameStatistics";
    static public final String TIMEOUT_SECONDS = "timeoutSeconds";

    static public final String MAIL_SESSION_NAME = "name";
    static public final String PROPERTIES = "properties";

    /**
     * Shares "isRunning" with SERVER_IS_RUNNING.
     */
    static public final String IS_RUNNING = "isRunning";

    /**
     * Method statistics come in Total and Delta pairs for completions and totals. Each also has a
     * ThisMethod variant, giving sixteen counter keys plus the four identification keys before
     * them.
     */
    static public final String METHOD_NAME = "methodName";
    static public final String SIGNATURE = "signature";
    static public final String LAST_EXCEPTION_TIME = "lastExceptionTime";
    static public final String LAST_EXCEPTION = "lastException";
    static public final String IN_PROGRESS_TOTAL = "inProgressTotal";
    static public final String IN_PROGRESS_DELTA = "inProgressDelta";
    static public final String NORMAL_COMPLETIONS_TOTAL = "normalCompletionsTotal";
    static public final String NORMAL_COMPLETIONS_DELTA = "normalCompletionsDelta";
    static public final String NORMAL_TOTALS_TOTAL = "normalTotalsTotal";
    static public final String NORMAL_TOTALS_DELTA = "normalTotalsDelta";
    static public final String NORMAL_COMPLETIONS_THIS_METHOD_TOTAL = "normalCompletionsThisMethodTotal";
    static public final String NORMAL_COMPLETIONS_THIS_METHOD_DELTA = "normalCompletionsThisMethodDelta";
    static public final String NORMAL_TOTALS_THIS_METHOD_TOTAL = "normalTotalsThisMethodTotal";
    static public final String NORMAL_TOTALS_THIS_METHOD_DELTA = "normalTotalsThisMethodDelta";
    static public final String EXCEPTION_COMPLETIONS_TOTAL = "exceptionCompletionsTotal";
    static public final String EXCEPTION_COMPLETIONS_DELTA = "exceptionCompletionsDelta";
    static public final String EXCEPTION_TOTALS_TOTAL = "exceptionTotalsTotal";
    static public final String EXCEPTION_TOTALS_DELTA = "exceptionTotalsDelta";
    static public final String EXCEPTION_COMPLETIONS_THIS_METHOD_TOTAL = "exceptionCompletionsThisMethodTotal";
    static public final String EXCEPTION_COMPLETIONS_THIS_METHOD_DELTA = "exceptionCompletionsThisMethodDelta";
    static public final String EXCEPTION_TOTALS_THIS_METHOD_TOTAL = "exceptionTotalsThisMethodTotal";
    static public final String EXCEPTION_TOTALS_THIS_METHOD_DELTA = "exceptionTotalsThisMethodDelta";

    /**
     * Class-description keys. "className" here does not collide with any other key in the
     * interface.
     */
    static public final String HOST_NAME = "hostName";
    static public final String INFRASTRUCTURE_VERSION = "infrastructureVersion";
    static public final String CLASS_NAME = "className";
    static public final String INSTRUMENTATION_VERSION = "instrumentationVersion";
    static public final String LOAD_TIME = "loadTime";
    static public final String IS_USED_IN_CALL_PATH = "isUsedInCallPath";
    static public final String CODE_SOURCE = "codeSource";

    /**
     * Invocation counters below mirror the method counters with Total and Delta forms. AVG_TIME
     * adds a Ratio variant that the invocation counts lack.
     */
    static public final String TOTAL_MEMORY = "totalMemory";
    static public final String FREE_MEMORY = "freeMemory";
    static public final String THREAD_COUNT = "threadCount";
    static public final String SUCCESSFUL_INVOCATIONS_TOTAL = "successfulInvocationsTotal";
    static public final String EXCEPTION_INVOCATIONS_TOTAL = "exceptionInvocationsTotal";
    static public final String TOTAL_INVOCATIONS_TOTAL = "totalInvocationsTotal";
    static public final String SUCCESSFUL_INVOCATIONS_DELTA = "successfulInvocationsDelta";
    static public final String EXCEPTION_INVOCATIONS_DELTA = "exceptionInvocationsDelta";
    static public final String TOTAL_INVOCATIONS_DELTA = "totalInvocationsDelta";
    static public final String AVG_TIME_TOTAL = "avgTimeTotal";
    static public final String AVG_TIME_DELTA = "avgTimeDelta";
    static public final String AVG_TIME_RATIO = "avgTimeRatio";


}
