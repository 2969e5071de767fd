/*
 * Turns an XML metrics document into model objects (Domain, Application, Cluster, Server and
 * Service) reached through a MetricsManager. The constructor registers the manager in a static
 * table shared by all instances, then parses the stream. The root node is initialized with the
 * manager as its handle, and nodes that write top-level data find the manager again by looking up
 * that handle. Each node's getChildren pairs child tag names with nested node classes, so the
 * class tree mirrors the element tree. Child nodes cast their parent to a fixed node class and
 * attach what they build to an object the parent holds.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Acts as the ParseTreeContext for one parse: it owns the resulting ParseTree, while all extracted
 * data goes into the MetricsManager kept as handle. The nested node classes are static, so they
 * cannot reach this instance's fields directly and use the shared metrics table instead.
 */
public class WeblogicMetricsParser implements ParseTreeContext {
    /**
     * Assigned by init only when it receives a non-null stream, so it stays null if the
     * constructor was given a null stream.
     */
    private ParseTree parseTree;
    /**
     * The MetricsManager passed to the constructor, held as Object because it serves both as the
     * root node's handle argument and as the key into metrics.
     */
    private Object handle;
    /**
     * Static and shared by every parser instance and every nested node; it maps each registered
     * MetricsManager to itself, so a node holding a manager as its handle can fetch that manager
     * back with metrics.get. Hashtable rejects null keys and values, so registering a null manager
     * throws NullPointerException before any parsing starts.
     */
    private static Hashtable metrics = new Hashtable();

    /**
     * Registers the manager before calling init, so any node that looks the manager up while the
     * stream is parsed finds it; swapping the two steps would leave those lookups returning null.
     * IOException and SAXException from parsing propagate out of the constructor after the stream
     * has been closed.
     */
    public WeblogicMetricsParser(InputStream in, MetricsManager mm) throws IOException, SAXException {
        handle = mm;
        // Using the manager as both key and value means registering the same manager twice just
        // replaces the entry with itself, and two parsers built with one manager write into the
        // same model.
        metrics.put(mm, mm);
        init(in);
    }

    /**
     * A null stream is skipped entirely: no tree is built and nothing is closed. Otherwise the
     * stream is closed in finally, whether the ParseTree constructor returns or throws. Because
     * init is public, calling it again parses a second stream into the same registered manager and
     * replaces parseTree.
     */
    public void init(InputStream xmlUrl) throws IOException, SAXException {
        try {
            if (xmlUrl != null) {
                // This parser is passed as the context, through which the tree can obtain its root
                // node from getTopLevelParseNode.
                parseTree = new ParseTree(this, false, xmlUrl, true);
            }
        } finally {
            if (xmlUrl != null) {
                try {
                    // Closing here means callers must not reuse the stream after handing it to the
                    // parser, even when parsing throws; an IOException from close is ignored so it
                    // cannot replace an exception already propagating from parsing.
                    xmlUrl.close();
                } catch (IOException ioex) {
                }
            }
        }
    }

    /**
     * Creates a new root node on every call and initializes it with the given tree and this
     * parser's handle; that handle is what later nodes use as the key into metrics. The parameter
     * shadows the parseTree field, so the tree supplied by the caller is the one the root is
     * attached to.
     */
    public ParseNode getTopLevelParseNode(ParseTree parseTree) throws SAXException {
        EzParseNode top = new TopParseNode();
        top.initialize(parseTree, null, null, handle);
        return top;
    }

    /**
     * Root of the node tree: it lists weblogic-data as its single child tag and reads no
     * attributes of its own.
     */
    public static class TopParseNode extends EzParseNode {
        public TagInfo[] getChildren() {
            // The class is resolved by name on the first call and cached in the static field, and
            // later calls reuse the cached Class. The string is the binary name, with '$' before
            // the nested class name, so renaming or moving a nested node class requires changing
            // the string too, otherwise classForName throws NoClassDefFoundError the first time
            // this tag list is built. The same pattern is used in every getChildren below.
            return new TagInfo[] { new TagInfo("weblogic-data",
                    (weblogicDataParseNodeClass == null) ? (weblogicDataParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$WeblogicDataParseNode"))
                            : weblogicDataParseNodeClass) };
        }
    }

    /**
     * Lazily filled cache for the class handling weblogic-data; it stays null until
     * TopParseNode.getChildren first runs.
     */
    static Class weblogicDataParseNodeClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, which lets the getChildren methods, declared without checked exceptions, call
     * it directly inside an expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Handles the weblogic-data element: its attributes describe the domain as a whole, and its
     * child tags split the document into the applications, clusters, servers and services
     * sections.
     */
    public static class WeblogicDataParseNode extends EzParseNode {
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("applications",

                    (applicationsParseNodeClass == null) ? (applicationsParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ApplicationsParseNode"))
                            : applicationsParseNodeClass),

                    new TagInfo("clusters",

                            (clustersParseNodeClass == null) ? (clustersParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ClustersParseNode"))
                                    : clustersParseNodeClass),

                    new TagInfo("servers", (serversParseNodeClass == null) ? (serversParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ServersParseNode"))
                            : serversParseNodeClass),

                    new TagInfo("services", (servicesParseNodeClass == null) ? (servicesParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ServicesParseNode"))
                            : servicesParseNodeClass) };
        }

        /**
         * Writes into the Domain obtained from the manager rather than building a new one. The
         * manager comes from metrics.get(getHandle()); if the handle is not a manager registered
         * by the constructor, get returns null and mm.getDomain() throws NullPointerException, the
         * same failure every other metrics lookup below would hit.
         */
        public void extractAttributes() throws SAXException {
            Object handle = getHandle();
            MetricsManager mm = (MetricsManager) metrics.get(getHandle());
            Domain d = mm.getDomain();

            // Only the name has a non-null default, "unknown"; oz-servlet-version and
            // activation-time pass null, and production-mode passes false, so the Domain may
            // receive null for either string.
            String name = getStringAttribute("name", "unknown");
            d.setName(name);
            String ozs = getStringAttribute("oz-servlet-version", null);

            d.setOzServletVersion(ozs);
            // The activation time is kept as a string here, whereas RuntimeParseNode reads a
            // server's activation-time as a long.
            String actTime = getStringAttribute("activation-time", null);
            d.setActivationTime(actTime);
            boolean prod = getBooleanAttribute("production-mode", false);
            d.setProductionMode(prod);

        }
    }

    /**
     * Class caches for the four section nodes listed by WeblogicDataParseNode.getChildren; each is
     * filled the first time that method runs.
     */
    static Class applicationsParseNodeClass;
    static Class clustersParseNodeClass;
    static Class serversParseNodeClass;
    static Class servicesParseNodeClass;

    /**
     * Grouping node for the applications element; it reads no attributes and routes each
     * application child to its own ApplicationParseNode.
     */
    public static class ApplicationsParseNode extends EzParseNode {
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("application",

                    (applicationParseNodeClass == null) ? (applicationParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ApplicationParseNode"))
                            : applicationParseNodeClass),

            };
        }
    }

    static Class applicationParseNodeClass;
    /**
     * Each node instance owns one Application created with the node, so the web-application and
     * ejb-jar children add their modules to that same object through getApplication, independent
     * of when extractAttributes hands it to the manager.
     */
    public static class ApplicationParseNode extends EzParseNode {
        Application application = new Application();
        
        /**
         * Returns the field itself, so children mutate the same Application instance that
         * extractAttributes passes to the manager.
         */
        public Application getApplication(){
            return application;
        }
        
        /**
         * Fills the Application's fields and then passes it to the manager through addApplication.
         * name falls back to "unknown", deployed and modified to false, and uri to null; the uri
         * value goes into setUrl.
         */
        public void extractAttributes() throws SAXException {
            String name = getStringAttribute("name", "unknown");
            application.setName(name);
            
            boolean deployed = getBooleanAttribute("deployed", false);
            application.setDeployed(deployed);
            
            boolean modified = getBooleanAttribute("modified", false);
            application.setModified(modified);
            
            String uri = getStringAttribute("uri", null);
            application.setUrl(uri);

            MetricsManager mm = ((MetricsManager) metrics.get(getHandle()));
            mm.addApplication(application);
        }

        /**
         * An application may contain web-application and ejb-jar children; each of those nodes
         * casts its parent back to ApplicationParseNode to find the Application.
         */
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("web-application",

                    (webApplicationParseNodeClass == null) ? (webApplicationParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$WebApplicationParseNode"))
                            : webApplicationParseNodeClass),
                            
                            new TagInfo("ejb-jar",

                                    (ejbJarParseNodeClass == null) ? (ejbJarParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$EjbJarParseNode"))
                                            : ejbJarParseNodeClass)
                            

            };
        }
    }

    static Class webApplicationParseNodeClass;

    /**
     * Holds one WebApplication per node instance; the servlet children attach to it through
     * getWebApplication, and extractAttributes hands it to the enclosing Application.
     */
    public static class WebApplicationParseNode extends EzParseNode {
        
        WebApplication webApplication = new WebApplication();
        
        public WebApplication getWebApplication(){
            return webApplication;
        }
        
        /**
         * Reads every web application attribute, then splits the target lists, and only at the end
         * adds the object to the parent Application. Integer counters such as current-sessions,
         * high-water-sessions, reload-period and total-sessions pass 0 as the default, flags pass
         * false, and paths and names pass null, except name, which passes "unknown".
         */
        public void extractAttributes() throws SAXException {
            String name = getStringAttribute("name", "unknown");
            webApplication.setName(name);
            
            String authRealm = getStringAttribute("auth-realm", null);
            webApplication.setAuthRealm(authRealm);
            
            boolean cse = getBooleanAttribute("case-sensitive-extensions", false);
            webApplication.setCaseSensitiveExtensions(cse);
            
            String contextPath = getStringAttribute("context-path", null);
            webApplication.setContextPath(contextPath);
            
            int currSess = getIntegerAttribute("current-sessions", 0);
            webApplication.setCurrentSessions(currSess);
            
            String defServName = getStringAttribute("default-servlet-name", null);
            webApplication.setDefaultServletName(defServName);
            
            int highWater = getIntegerAttribute("high-water-sessions",0);
            webApplication.setHighWaterSessions(highWater);
            
            boolean id = getBooleanAttribute("index-directories",false);
            webApplication.setIndexDirectories(id);
            
            int relPer = getIntegerAttribute("reload-period",0);
            webApplication.setReloadPeriod(relPer);
            
            boolean sms = getBooleanAttribute("session-monitoring-status",false);
            webApplication.setSessionMonitoringStatus(sms);
            
            int totSess = getIntegerAttribute("total-sessions",0);
            webApplication.setTotalSessions(totSess);
            
            String uri = getStringAttribute("uri",null);
            webApplication.setUrl(uri);
            
            boolean isWSBool = getBooleanAttribute("is-web-service",false);
                        
            webApplication.setIsWebService(getBooleanAttribute("is-web-service",false));
            
            // A comma in the value triggers tokenizing; without one, the whole value is added as a
            // single cluster name. StringTokenizer drops empty tokens and does not trim, so
            // "c1,,c2" yields c1 and c2, while "c1, c2" yields c1 and " c2" with its leading
            // space. A null value adds nothing. The same splitting rule is repeated for
            // target-servers and in the other nodes below.
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        webApplication.addClusterName(clstr);
                    }
                }else{
                    webApplication.addClusterName(tClus);
                }
            }
            
            // Same splitting rule as target-clusters: for "s1,s2" two server names are added, for
            // "s1" one.
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        webApplication.addServerName(svr);
                    }
                }else{
                    webApplication.addServerName(tServ);
                }
            }
            
            // Virtual hosts are stored as the raw string without splitting, and
            // setTargetVirtualHosts is skipped entirely when the attribute yields null, leaving
            // the WebApplication's initial value in place.
            String tVirHosts = getStringAttribute("target-virtual-hosts",null);
            if(tVirHosts!=null){
                webApplication.setTargetVirtualHosts(tVirHosts);
            }
            
            // The cast holds because web-application is listed only in
            // ApplicationParseNode.getChildren; listing this class under another parent would make
            // this line throw ClassCastException. Adding the web application last means it reaches
            // the Application with all its fields and target names already set.
            Application application = ((ApplicationParseNode) parent).getApplication();
            application.addWebApplication(webApplication);            
        }

        /**
         * servlet is the only child tag of a web application; each ServletParseNode reaches back
         * to this node through its parent.
         */
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("servlet",

                    (servletParseNodeClass == null) ? (servletParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ServletParseNode"))
                            : servletParseNodeClass), };
        }
    }
    
    static Class ejbJarParseNodeClass;
    /**
     * Holds one EJBModule per ejb-jar element; the four bean node classes add their beans to it
     * through getEjbJar, and extractAttributes hands it to the enclosing Application.
     */
    public static class EjbJarParseNode extends EzParseNode {
        
        EJBModule ejbJar = new EJBModule();
        
        public EJBModule getEjbJar(){
            return ejbJar;
        }

        /**
         * Reads name and uri, splits the target clusters and servers by the comma rule used for
         * web applications, and then attaches the module to the parent Application; unlike
         * WebApplication, the uri goes through setUri.
         */
        public void extractAttributes() throws SAXException {
            String name = getStringAttribute("name", "unknown");
            ejbJar.setName(name);
            
            String uri = getStringAttribute("uri",null);
            ejbJar.setUri(uri);
                        
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        ejbJar.addClusterName(clstr);
                    }
                }else{
                    ejbJar.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        ejbJar.addServerName(svr);
                    }
                }else{
                    ejbJar.addServerName(tServ);
                }
            }
            
            // Valid because ejb-jar appears only in ApplicationParseNode.getChildren, so the
            // parent here is an ApplicationParseNode.
            Application application = ((ApplicationParseNode) parent).getApplication();
            application.addEjbModule(ejbJar);            
        }

        /**
         * Each bean kind has its own node class, but all four cast their parent to EjbJarParseNode
         * and add to the same EJBModule through a kind-specific add method.
         */
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("entity-bean",
                    (entityBeanParseNodeClass == null) ? (entityBeanParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$EntityBeanParseNode"))
                            : entityBeanParseNodeClass),

                    new TagInfo("message-driven-bean",
                            (messageDrivenBeanParseNodeClass == null) ? (messageDrivenBeanParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$MessageDrivenBeanParseNode"))
                                    : messageDrivenBeanParseNodeClass),

                    new TagInfo("session-stateful-bean",
                            (sessionStatefulBeanParseNodeClass == null) ? (sessionStatefulBeanParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$SessionStatefulBeanParseNode"))
                                    : sessionStatefulBeanParseNodeClass),

                    new TagInfo("session-stateless-bean",
                            (sessionStatelessBeanParseNodeClass == null) ? (sessionStatelessBeanParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$SessionStatelessBeanParseNode"))
                                    : sessionStatelessBeanParseNodeClass) };
        }
    }   
    
    static Class entityBeanParseNodeClass;
    /**
     * Builds a fresh EntityBean on each extractAttributes call and adds it to the parent module,
     * so every entity-bean element yields a separate bean. Cache, lock, pool and transaction
     * counters pass 0 as the default; class and interface names pass null.
     */
    public static class EntityBeanParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            EntityBean ebean = new EntityBean();
            
            ebean.setName(getStringAttribute("name","unknown"));
            ebean.setCacheAccessCount(getIntegerAttribute("cache-access-count",0));
            ebean.setCacheActivationCount(getIntegerAttribute("cache-activation-count",0));
            ebean.setCacheCurrentCount(getIntegerAttribute("cache-current-count",0));
            ebean.setCacheHitCount(getIntegerAttribute("cache-hit-count",0));
            ebean.setCachePassivationCount(getIntegerAttribute("cache-passivation-count",0));
            ebean.setEjbClass(getStringAttribute("ejb-class",null));
            ebean.setHomeInterface(getStringAttribute("home-interface",null));
            ebean.setLocalHomeInterface(getStringAttribute("local-home-interface",null));
            ebean.setLocalInterface(getStringAttribute("local-interface",null));
            ebean.setLockEntries(getIntegerAttribute("lock-entries",0));
            ebean.setLockManagerAccesses(getIntegerAttribute("lock-manager-accesses",0));
            ebean.setLockTimeouts(getIntegerAttribute("lock-timeouts",0));
            ebean.setLockWaiters(getIntegerAttribute("lock-waiters",0));
            ebean.setPoolIdleCount(getIntegerAttribute("pool-idle-count",0));
            ebean.setPoolInUseCount(getIntegerAttribute("pool-in-use-count",0));
            ebean.setPoolTimeouts(getIntegerAttribute("pool-timeouts",0));
            ebean.setPoolWaiters(getIntegerAttribute("pool-waiters",0));
            ebean.setRemoteInterface(getStringAttribute("remote-interface",null));
            ebean.setTransactionsCommitted(getIntegerAttribute("transactions-committed",0));
            ebean.setTransactionsInFlight(getIntegerAttribute("transactions-in-flight",0));
            ebean.setTransactionsRolledBack(getIntegerAttribute("transactions-rolled-back",0));
            ebean.setTransactionsTimedOut(getIntegerAttribute("transactions-timed-out",0));
            
            // Bean nodes keep no fields of their own; after this method returns, the parent's
            // module is the only place the built bean is referenced from this code.
            EJBModule ejbJar = ((EjbJarParseNode) parent).getEjbJar();
            ejbJar.addEntityBean(ebean);
        }
    }
    
    static Class messageDrivenBeanParseNodeClass;
    /**
     * Reads the message-driven bean's destination and JMS connection flag plus transaction and
     * pool counters; it has no cache or lock counters, unlike the entity and stateful nodes.
     */
    public static class MessageDrivenBeanParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            MessageDrivenBean mdb = new MessageDrivenBean();
            mdb.setName(getStringAttribute("name", "unknown"));
            mdb.setDestination(getStringAttribute("destination",null));
            mdb.setEjbClass(getStringAttribute("ejb-class",null));
            mdb.setJmsConnectionAlive(getBooleanAttribute("jms-connection-alive",false));
            mdb.setTransactionsCommitted(getIntegerAttribute("transactions-committed",0));
            mdb.setTransactionsInFlight(getIntegerAttribute("transactions-in-flight",0));
            mdb.setTransactionsRolledBack(getIntegerAttribute("transactions-rolled-back",0));
            mdb.setTransactionsTimedOut(getIntegerAttribute("transactions-timed-out",0));
            mdb.setPoolIdleCount(getIntegerAttribute("pool-idle-count",0));
            mdb.setPoolInUseCount(getIntegerAttribute("pool-in-use-count",0));
            mdb.setPoolTimeouts(getIntegerAttribute("pool-timeouts",0));
            mdb.setPoolWaiters(getIntegerAttribute("pool-waiters",0));
            EJBModule ejbJar = ((EjbJarParseNode) parent).getEjbJar();
            ejbJar.addMessageDrivenBean(mdb);
        }
    }
    
    static Class sessionStatefulBeanParseNodeClass;
    /**
     * Reads the same cache, lock and transaction counters as the entity bean node but no pool
     * counters, and adds the result through addStatefulBean.
     */
    public static class SessionStatefulBeanParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            StatefulBean sb = new StatefulBean();
            sb.setName(getStringAttribute("name","unknown"));
            sb.setCacheAccessCount(getIntegerAttribute("cache-access-count",0));
            sb.setCacheActivationCount(getIntegerAttribute("cache-activation-count",0));
            sb.setCacheCurrentCount(getIntegerAttribute("cache-current-count",0));
            sb.setCacheHitCount(getIntegerAttribute("cache-hit-count",0));
            sb.setCachePassivationCount(getIntegerAttribute("cache-passivation-count",0));
            sb.setEjbClass(getStringAttribute("ejb-class",null));
            sb.setHomeInterface(getStringAttribute("home-interface",null));
            sb.setLocalHomeInterface(getStringAttribute("local-home-interface",null));
            sb.setLocalInterface(getStringAttribute("local-interface",null));
            sb.setLockEntries(getIntegerAttribute("lock-entries",0));
            sb.setLockManagerAccesses(getIntegerAttribute("lock-manager-accesses",0));
            sb.setLockTimeouts(getIntegerAttribute("lock-timeouts",0));
            sb.setLockWaiters(getIntegerAttribute("lock-waiters",0));            
            sb.setRemoteInterface(getStringAttribute("remote-interface",null));
            sb.setTransactionsCommitted(getIntegerAttribute("transactions-committed",0));
            sb.setTransactionsInFlight(getIntegerAttribute("transactions-in-flight",0));
            sb.setTransactionsRolledBack(getIntegerAttribute("transactions-rolled-back",0));
            sb.setTransactionsTimedOut(getIntegerAttribute("transactions-timed-out",0));
            EJBModule ejbJar = ((EjbJarParseNode) parent).getEjbJar();
            ejbJar.addStatefulBean(sb);
        }
    }
    
    static Class sessionStatelessBeanParseNodeClass;
    /**
     * Reads pool counters, timeouts, waiters and transaction counters but no cache or lock
     * counters, and adds the result through addStatelessBean.
     */
    public static class SessionStatelessBeanParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            StatelessBean slb = new StatelessBean();
            slb.setName(getStringAttribute("name","unknown"));
            slb.setEjbClass(getStringAttribute("ejb-class",null));
            slb.setHomeInterface(getStringAttribute("home-interface",null));
            slb.setLocalHomeInterface(getStringAttribute("local-home-interface",null));
            slb.setLocalInterface(getStringAttribute("local-interface",null));
            slb.setPoolIdleCount(getIntegerAttribute("pool-idle-count",0));
            slb.setPoolInUseCount(getIntegerAttribute("pool-in-use-count",0));
            slb.setPoolTimeouts(getIntegerAttribute("pool-timeouts",0));
            slb.setPoolWaiters(getIntegerAttribute("pool-waiters",0));           
            slb.setRemoteInterface(getStringAttribute("remote-interface",null));
            slb.setTimeouts(getIntegerAttribute("timeouts",0));
            slb.setTransactionsCommitted(getIntegerAttribute("transactions-committed",0));
            slb.setTransactionsInFlight(getIntegerAttribute("transactions-in-flight",0));
            slb.setTransactionsRolledBack(getIntegerAttribute("transactions-rolled-back",0));
            slb.setTransactionsTimedOut(getIntegerAttribute("transactions-timed-out",0));
            slb.setWaiters(getIntegerAttribute("waiters",0));
            EJBModule ejbJar = ((EjbJarParseNode) parent).getEjbJar();
            ejbJar.addStatelessBean(slb);
        }    
    }

    static Class servletParseNodeClass;

    /**
     * The Servlet is a field created with the node, so each servlet element produces its own
     * object.
     */
    public static class ServletParseNode extends EzParseNode {
        Servlet servlet = new Servlet();
        
        /**
         * Fills the servlet's context path, execution times, invocation and reload totals, pool
         * capacity and class and path names; numeric values pass 0 as the default and strings pass
         * null, except name, which passes "unknown".
         */
        public void extractAttributes() throws SAXException {
            String name = getStringAttribute("name", "unknown");
            servlet.setName(name);
            
            String conPath = getStringAttribute("context-path",null);
            servlet.setContextPath(conPath);
            
            int exTimeAvg = getIntegerAttribute("execution-time-average", 0);
            servlet.setExecutionTimeAvg(exTimeAvg);
            
            int exTimeHigh = getIntegerAttribute("execution-time-high", 0);
            servlet.setExecutionTimeHigh(exTimeHigh);
            
            int exTimeLow = getIntegerAttribute("execution-time-low", 0);
            servlet.setExecutionTimeLow(exTimeLow);
            
            int exTimeTot = getIntegerAttribute("execution-time-total", 0);
            servlet.setExecutionTimeTotal(exTimeTot);
            
            int invTot = getIntegerAttribute("invocations-total", 0);
            servlet.setInvocationsTotal(invTot);
            
            int pmc = getIntegerAttribute("pool-max-capacity", 0);
            servlet.setPoolMaxCapacity(pmc);
            
            int relTot = getIntegerAttribute("reloads-total", 0);
            servlet.setReloadsTotal(relTot);
            
            String servClass = getStringAttribute("servlet-class",null);
            servlet.setServletClass(servClass);
            
            String servPath = getStringAttribute("servlet-path",null);
            servlet.setServletPath(servPath);
            
            // Each servlet element calls setServlet on the WebApplication of the enclosing node;
            // the cast works because servlet is listed only under WebApplicationParseNode.
            WebApplication wa = ((WebApplicationParseNode) parent).getWebApplication();
            wa.setServlet(servlet);            
        }
    }

    static Class clusterParseNodeClass;

    /**
     * Grouping node for clusters; every cluster child gets its own ClusterParseNode.
     */
    public static class ClustersParseNode extends EzParseNode {
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("cluster",

                    (clusterParseNodeClass == null) ? (clusterParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ClusterParseNode"))
                            : clusterParseNodeClass) };
        }
    }

    /**
     * Builds a new Cluster per cluster element and registers it directly with the manager found
     * through the handle, since clusters have no enclosing model object. String attributes other
     * than name default to null, and the multicast and service-age numbers to 0.
     */
    public static class ClusterParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            Cluster cluster = new Cluster();
            cluster.setName(getStringAttribute("name", "unknown"));
            cluster.setClusterAddress(getStringAttribute("cluster-address",null));
            cluster.setDefaultLoadAlgorithm(getStringAttribute("default-load-algorithm",null));
            cluster.setMulticastAddress(getStringAttribute("multicast-address", null));
            cluster.setMulticastSendDelay(getIntegerAttribute("multicast-send-delay",0));
            cluster.setMulticastTtl(getIntegerAttribute("multicast-ttl",0));
            cluster.setServiceAgeThreshold(getIntegerAttribute("service-age-threshold",0));
            
            MetricsManager mm = ((MetricsManager) metrics.get(getHandle()));
            mm.addCluster(cluster);           
        }
    }

    public static class GenericMBeansParseNode extends EzParseNode {
    }

    static Class serverParseNodeClass;

    /**
     * Grouping node for servers; every server child gets its own ServerParseNode.
     */
    public static class ServersParseNode extends EzParseNode {
        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("server", (serverParseNodeClass == null) ? (serverParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ServerParseNode"))
                    : serverParseNodeClass) };
        }
    }
    
    /**
     * Class caches for the three child kinds of a server element, filled by
     * ServerParseNode.getChildren.
     */
    static Class configParseNodeClass;
    static Class executeQueueParseNodeClass;
    static Class runtimeParseNodeClass;

    /**
     * Holds one Server per server element. Its config, execute-queue and runtime children do not
     * build their own server objects; they all write into this field through getServer, so the
     * same Server accumulates data from all three.
     */
    public static class ServerParseNode extends EzParseNode {
        Server server = new Server();       
        
        public Server getServer(){
            return server;
        }
        
        /**
         * Only name and running are read from the server element itself; everything else arrives
         * through the children. The Server is handed to addServer here, and the children modify
         * the same instance through getServer.
         */
        public void extractAttributes() throws SAXException {
            server.setName(getStringAttribute("name", "unknown"));
            server.setRunning(getBooleanAttribute("running", false));
            MetricsManager mm = ((MetricsManager) metrics.get(getHandle()));
           
            mm.addServer(server);           
        }    

        public TagInfo[] getChildren() {
            return new TagInfo[] {
                    new TagInfo("config",
                            (configParseNodeClass == null) ? (configParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ConfigParseNode"))
                                    : configParseNodeClass),                    
                    
                    new TagInfo("execute-queue",
                            (executeQueueParseNodeClass == null) ? (executeQueueParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ExecuteQueueParseNode"))
                                    : executeQueueParseNodeClass),
                                    
                   new TagInfo("runtime",
                            (runtimeParseNodeClass == null) ? (runtimeParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$RuntimeParseNode"))
                                    : runtimeParseNodeClass)
            };
        }
    }
    
    /**
     * Writes configuration attributes straight into the parent's Server instead of building a
     * separate object. Integer settings default to 0 and flags to false; login-timeout-millis and
     * max-post-time are read as long.
     */
    public static class ConfigParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            Server server = ((ServerParseNode) parent).getServer();
            server.setAcceptBacklog(getIntegerAttribute("accept-backlog",0));
            server.setCertAuthenticator(getStringAttribute("cert-authenticator",null));
            // A missing listen address becomes "localhost". RuntimeParseNode also sets the listen
            // address and port on the same Server, so whichever of the config and runtime elements
            // is processed later decides both values; for example, config with listen-port 7001
            // followed by runtime without listen-port ends with the port from the runtime call and
            // its default of 0.
            String listenAddr = getStringAttribute("listen-address",null);
            if(listenAddr==null){
                listenAddr = "localhost";
            }
            server.setListenAddress(listenAddr);
            server.setListenPort(getIntegerAttribute("listen-port",0));            
            server.setCertificateCacheSize(getIntegerAttribute("certificate-cache-size",0));
            server.setClientCertificateEnforced(getBooleanAttribute("client-certificate-enforced",false));
            server.setClusterName(getStringAttribute("cluster-name",null));
            server.setClusterWeight(getIntegerAttribute("cluster-weight",0));
            server.setDefaultWebApp(getStringAttribute("default-web-app",null));            
            server.setDuration(getIntegerAttribute("duration",0));
            server.setEnableKeepAlives(getBooleanAttribute("enable-keepalives",false));
            server.setEnableNativeIO(getBooleanAttribute("enable-native-io",false));
            server.setEnableTunneling(getBooleanAttribute("enable-tunneling",false));
            server.setEnabled(getBooleanAttribute("enabled",false));            
            server.setExportKeyLifespan(getIntegerAttribute("export-key-lifespan",0));
            server.setHandlerEnabled(getBooleanAttribute("handler-enabled",false));
            server.setHostnameVerificationIgnored(getBooleanAttribute("hostname-verification-ignored",false));
            server.setHttpsDuration(getIntegerAttribute("https-duration",0));            
            server.setJ2eeOnlyModeEnabled(getBooleanAttribute("j2ee12-only-mode-enabled",false));
            server.setJ2ee13WarningEnabled(getBooleanAttribute("j2ee13-warning-enabled",false)); 
            server.setKeyEncrypted(getBooleanAttribute("key-encrypted",false));
            server.setLogFile(getStringAttribute("log-file",null));            
            server.setLoginTimeout(getIntegerAttribute("login-timeout",0));
            server.setLoginTimeoutMills(getLongAttribute("login-timeout-millis",0));
            server.setMaxPostSize(getIntegerAttribute("max-post-size",0));
            server.setMaxPostTime(getLongAttribute("max-post-time",0));            
            server.setPctSocketReaders(getIntegerAttribute("pct-socket-readers",0));
            server.setPostTimeoutSecs(getIntegerAttribute("post-timeout-secs",0));
            server.setReverseDNSAllowed(getBooleanAttribute("reverse-dns-allowed",false));
            server.setRootDirectory(getStringAttribute("root-directory",null));
            server.setSendServerHeaderEnabled(getBooleanAttribute("send-server-header-enabled",false));
            server.setServerCertificateChainFileName(getStringAttribute("server-certificate-chain-file-name",null));
            server.setServerKeyFileName(getStringAttribute("server-key-file-name",null));
            server.setShowOnlyWorkspaceUserKeys(getBooleanAttribute("show-only-workspace-user-keys",false));
            server.setSslListenPort(getIntegerAttribute("ssl-listen-port",0));            
            server.setThreadPoolSize(getIntegerAttribute("thread-pool-size",0));
            server.setTunnelingClientPing(getIntegerAttribute("tunneling-client-ping",0));
            server.setTunnelingClientTimeout(getIntegerAttribute("tunneling-client-timeout",0));
            server.setUseJava(getBooleanAttribute("use-java",false));
            server.setWapEnabled(getBooleanAttribute("wap-enabled",false));            
        }
    }

    /**
     * Creates one ExecuteQueue per execute-queue element and appends it to the parent Server
     * through addExecuteQueue, so a server can hold several queues. pending-request-oldest-time is
     * read as long; the thread and request counts as int.
     */
    public static class ExecuteQueueParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            ExecuteQueue eq = new ExecuteQueue();
            eq.setName(getStringAttribute("name", "unknown"));
            eq.setIdleThreads(getIntegerAttribute("idle-threads", 0));
            eq.setPendingRequestOldestTime(getLongAttribute("pending-request-oldest-time", 0));
            eq.setNumPendingRequest(getIntegerAttribute("pending-requests", 0));
            eq.setTotalServicedRequest(getIntegerAttribute("total-serviced-requests", 0));
            eq.setTotalThreads(getIntegerAttribute("total-threads", 0));            
            Server server = ((ServerParseNode) parent).getServer();
            
            server.addExecuteQueue(eq);           
        }
    }

    /**
     * Writes runtime statistics into the parent's Server, alongside the values ConfigParseNode
     * wrote. Heap sizes, the garbage-collection median size, total and abandoned transactions and
     * activation time are read as long; the other counters are int.
     */
    public static class RuntimeParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            Server server = ((ServerParseNode) parent).getServer();
            server.setActivationTime(getLongAttribute("activation-time",0));
            server.setConnections(getIntegerAttribute("connections", 0));
            server.setConnectionsHigh(getIntegerAttribute("connections-high",0));
            server.setConnectionsTotal(getIntegerAttribute("connections-total",0));
            server.setFreeHeap(getLongAttribute("free-heap",0));
            // The per-bin garbage-collection counts, periods and thresholds are stored as raw
            // strings without parsing.
            server.setGcCountsPerBean(getStringAttribute("gc-counts-per-bin",null));
            server.setGcMedianSize(getLongAttribute("gc-median-size",0));
            server.setGcPeriodPerBean(getStringAttribute("gc-period-per-bin",null));
            server.setGcThresholdPerValue(getStringAttribute("gc-threshold-per-value",null));
            server.setInvalidLoginsHigh(getIntegerAttribute("invalid-logins-high",0));
            server.setInvalidLoginsTotal(getIntegerAttribute("invalid-logins-total",0));
            server.setJdkVendor(getStringAttribute("jdk-vendor",null));
            server.setJdkVersion(getStringAttribute("jdk-version",null));
            // Same localhost fallback as ConfigParseNode; see there for how the order of the two
            // elements decides the final address and port.
            String listenAddr = getStringAttribute("listen-address",null);
            if(listenAddr==null){
                listenAddr = "localhost";
            }
            server.setListenAddress(listenAddr);
            server.setListenPort(getIntegerAttribute("listen-port",0));
            server.setLockedUsers(getIntegerAttribute("locked-users",0));
            server.setOpenSockets(getIntegerAttribute("open-sockets",0));
            server.setOpenSocketTotal(getIntegerAttribute("open-sockets-total",0));
            server.setOperatingSystem(getStringAttribute("operating-system",null));
            server.setOsVersion(getStringAttribute("os-version",null));
            server.setSecondsActiveTotalCount(getIntegerAttribute("seconds-active-total-count",0));
            server.setWeblogicVersion(getStringAttribute("weblogic-version",null));
            server.setServers(getIntegerAttribute("servers",0));
            server.setServerHigh(getIntegerAttribute("servers-high",0));
            server.setServerTotal(getIntegerAttribute("servers-total",0));
            server.setSslListenAddress(getStringAttribute("ssl-listen-address",null));
            // Unlike the other strings here, state passes the non-null default "UNKNOWN";
            // state-from-weblogic passes null.
            server.setState(getStringAttribute("state","UNKNOWN"));
            server.setStateFromWL(getStringAttribute("state-from-weblogic",null));
            server.setRolledBackAppTotalCount(getIntegerAttribute("application-rollbacks",0));
            server.setRolledBackSystemTotalCount(getIntegerAttribute("system-rollbacks",0));
            server.setRolledBackResourceTotalCount(getIntegerAttribute("resource-rollbacks",0));
            server.setRolledBackTimeoutTotalCount(getIntegerAttribute("timeout-rollbacks",0));
            server.setRolledBackTotalCount(getIntegerAttribute("total-rolled-back",0));
            server.setTotalUsersLockedOut(getIntegerAttribute("total-users-locked-out",0));
            server.setTotalUsersUnlocked(getIntegerAttribute("total-users-unlocked",0));
            server.setCommittedTotalCount(getIntegerAttribute("total-committed",0));
            server.setHeuristicsTotalCount(getIntegerAttribute("total-heuristics",0));
            server.setTotalHeap(getLongAttribute("total-heap",0));
            server.setTotalLoginAttemptsWhileLocked(getIntegerAttribute("total-login-attempts-while-locked",0));
            server.setTotalTransactions(getLongAttribute("total-transactions",0));
            server.setTransactionAbandonedTotal(getLongAttribute("transaction-abandoned-total-count",0));
        }
    }

    /**
     * Class caches for the six service kinds listed in ServicesParseNode.getChildren.
     */
    static Class jcaParseNodeClass;
    static Class jdbcParseNodeClass;
    static Class jmsParseNodeClass;
    static Class joltParseNodeClass;
    static Class jtaParseNodeClass;
    static Class mailParseNodeClass;

    /**
     * Holds the single Service object for a services element; the jca, jdbc, jms, jolt, mail and
     * jta children all reach it through getService and attach their sub-services to it.
     */
    public static class ServicesParseNode extends EzParseNode {
        Service service = new Service();
        public Service getService(){
            return service;
        }
        public TagInfo[] getChildren() {
            // Registration with the manager happens here in getChildren rather than in
            // extractAttributes, so it takes place whenever the child tag list is requested;
            // repeated calls set the same Service again. Nodes below this one never look the
            // manager up themselves and depend on this link to make their data reachable through
            // the manager.
            MetricsManager mm = ((MetricsManager) metrics.get(getHandle()));
            mm.setService(service);
            return new TagInfo[] {
                    new TagInfo("jca", (jcaParseNodeClass == null) ? (jcaParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JcaParseNode"))
                            : jcaParseNodeClass),
                            
                    new TagInfo("jdbc", (jdbcParseNodeClass == null) ? (jdbcParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JdbcParseNode"))
                            : jdbcParseNodeClass),
                            
                    new TagInfo("jms", (jmsParseNodeClass == null) ? (jmsParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JmsParseNode"))
                            : jmsParseNodeClass),
                            
                    new TagInfo("jolt", (joltParseNodeClass == null) ? (joltParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JoltParseNode"))
                            : joltParseNodeClass),
                            
                    new TagInfo("jta", (jtaParseNodeClass == null) ? (jtaParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JtaParseNode"))
                            : jtaParseNodeClass),
                            
                    new TagInfo("mail", (mailParseNodeClass == null) ? (mailParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$MailParseNode"))
                            : mailParseNodeClass), };
        }
    }

    /**
     * Holds the JoltService for a jolt element and links it to the parent Service when its child
     * tags are requested, in the same way the jca, jdbc, jms and mail nodes do. Its class cache is
     * a static field of this nested class rather than of the outer class.
     */
    public static class JoltParseNode extends EzParseNode {
        static Class joltConnectionPoolParseNodeClass;
        JoltService joltService = new JoltService();
        
        public JoltService getJoltService(){
            return joltService;
        }
        public TagInfo[] getChildren() {
            Service service = ((ServicesParseNode) parent).getService();
            // Linking happens here, so the JoltService is set on the Service whenever getChildren
            // runs, whether or not any connection pools follow.
            service.setJoltService(joltService);
            return new TagInfo[] { new TagInfo("jolt-connection-pool",
                    (joltConnectionPoolParseNodeClass == null) ? (joltConnectionPoolParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JoltConnectionPoolParseNode"))
                            : joltConnectionPoolParseNodeClass), };
        }
    }

    /**
     * Builds one JoltConnectionPool per jolt-connection-pool element and adds it to the enclosing
     * JoltService. Capacities, pool sizes, connections and receive timeout default to 0; the
     * security flags default to false.
     */
    public static class JoltConnectionPoolParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            JoltConnectionPool jcp = new JoltConnectionPool();
            jcp.setName(getStringAttribute("name", "unknown"));
            jcp.setConnections(getIntegerAttribute("connections",0));
            // Failover and primary addresses are stored as raw strings, while the targets below
            // are split into separate names.
            jcp.setFailoverAddresses(getStringAttribute("failover-addresses",null));
            jcp.setMaximumCapacity(getIntegerAttribute("maximum-capacity",0));
            jcp.setMaximumPoolSize(getIntegerAttribute("maximum-pool-size",0));
            jcp.setMinimumPoolSize(getIntegerAttribute("minimum-pool-size",0));
            jcp.setPoolName(getStringAttribute("pool-name",null));
            jcp.setPoolState(getStringAttribute("pool-state",null));
            jcp.setPrimaryAddresses(getStringAttribute("primary-addresses",null));
            jcp.setRecvTimeout(getIntegerAttribute("recv-timeout",0));
            jcp.setReset(getStringAttribute("reset",null));
            jcp.setSecurityContextEnabled(getBooleanAttribute("security-context-enabled",false));
            jcp.setSecurityContextPropagation(getBooleanAttribute("security-context-propagation",false));            
            // Targets are split with the comma rule described in WebApplicationParseNode.
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        jcp.addClusterName(clstr);
                    }
                }else{
                    jcp.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        jcp.addServerName(svr);
                    }
                }else{
                    jcp.addServerName(tServ);
                }
            }            
            jcp.setUsername(getStringAttribute("user-name",null));
            jcp.setUserRole(getStringAttribute("user-role",null));
            
            // Valid because jolt-connection-pool appears only under JoltParseNode.
            JoltService js = ((JoltParseNode)parent).getJoltService();
            js.addJoltConnectionPool(jcp);
        }
    }

    /**
     * Holds the MailService for a mail element and links it to the parent Service in getChildren;
     * mail sessions add themselves to it.
     */
    public static class MailParseNode extends EzParseNode {
        static Class mailSessionParseNodeClass;
        MailService ms = new MailService();
        public MailService getMailService(){
            return ms;
        }
        public TagInfo[] getChildren() {
            Service service = ((ServicesParseNode) parent).getService();
            service.setMailService(ms);
            return new TagInfo[] { new TagInfo("mail-session",
                    (mailSessionParseNodeClass == null) ? (mailSessionParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$MailSessionParseNode"))
                            : mailSessionParseNodeClass), };
        }
    }

    /**
     * Builds one MailSession per mail-session element with its JNDI name, raw properties string
     * and split target lists, then adds it to the enclosing MailService.
     */
    public static class MailSessionParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            MailSession mSess = new MailSession();
            mSess.setName(getStringAttribute("name", "unknown"));
            mSess.setJndiName(getStringAttribute("jndi-name",null));
            mSess.setProperties(getStringAttribute("properties",null));
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        mSess.addClusterName(clstr);
                    }
                }else{
                    mSess.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        mSess.addServerName(svr);
                    }
                }else{
                    mSess.addServerName(tServ);
                }
            }
            MailService ms = ((MailParseNode)parent).getMailService();
            ms.addMailSession(mSess);
        }
    }

    /**
     * Holds the JMSService and links it to the parent Service through setJmsSource in getChildren;
     * connection factories and JMS servers are added to it by their own nodes.
     */
    public static class JmsParseNode extends EzParseNode {
        static Class jmsServerParseNodeClass;
        static Class connectionFactoryParseNodeClass;
        JMSService jms = new JMSService();
        public JMSService getJmsService(){
            return jms;
        }
        public TagInfo[] getChildren() {
            Service service = ((ServicesParseNode) parent).getService();
            service.setJmsSource(jms);
            return new TagInfo[] {
                    new TagInfo("connection-factory",
                            (connectionFactoryParseNodeClass == null) ? (connectionFactoryParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ConnectionFactoryParseNode"))
                                    : connectionFactoryParseNodeClass),

                    new TagInfo("jms-server",
                            (jmsServerParseNodeClass == null) ? (jmsServerParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JmsServerParseNode"))
                                    : jmsServerParseNodeClass) };
        }
    }

    /**
     * Holds one JMSServer per jms-server element; destinations and session pools attach to this
     * instance through getJmsServer, and extractAttributes adds it to the enclosing JMSService.
     */
    public static class JmsServerParseNode extends EzParseNode {
        static Class jmsDestinationParseNodeClass;
        static Class jmsSessionPoolParseNodeClass;
        JMSServer jmsServer = new JMSServer();
        public JMSServer getJmsServer(){
            return jmsServer;
        }
        /**
         * Only target-servers is read for a JMS server; this node reads no cluster target.
         */
        public void extractAttributes() throws SAXException {
            jmsServer.setName(getStringAttribute("name", "unknown"));
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        jmsServer.addServerName(svr);
                    }
                }else{
                    jmsServer.addServerName(tServ);
                }
            }
            jmsServer.setBytesCurrent(getIntegerAttribute("bytes-current",0));
            jmsServer.setBytesHigh(getIntegerAttribute("bytes-high",0));
            jmsServer.setBytesMaximum(getIntegerAttribute("bytes-maximum",0));
            jmsServer.setBytesPending(getIntegerAttribute("bytes-pending",0));
            jmsServer.setBytesReceived(getIntegerAttribute("bytes-received",0));
            jmsServer.setBytesThresholdHigh(getIntegerAttribute("bytes-threshold-high",0));
            jmsServer.setBytesThresholdLow(getIntegerAttribute("bytes-threshold-low",0));
            // bytes-threshold-time is read as int here but as long in JmsDestinationParseNode,
            // while messages-threshold-time is long in both.
            jmsServer.setBytesThresholdTime(getIntegerAttribute("bytes-threshold-time",0));
            jmsServer.setDestinationsCurrent(getIntegerAttribute("destinations-current",0));
            jmsServer.setDestinationsHigh(getIntegerAttribute("destinations-high",0));
            jmsServer.setDestinationsTotal(getIntegerAttribute("destinations-total",0));
            jmsServer.setMessagesCurrent(getIntegerAttribute("messages-current",0));
            jmsServer.setMesagesHigh(getIntegerAttribute("messages-high",0));
            jmsServer.setMessagesMaximum(getIntegerAttribute("messages-maximum",0));
            jmsServer.setMessagesPending(getIntegerAttribute("messages-pending",0));
            jmsServer.setMessagesReceived(getIntegerAttribute("messages-received",0));
            jmsServer.setMessagesThresholdHigh(getIntegerAttribute("messages-threshold-high",0));
            jmsServer.setMessagesThresholdLow(getIntegerAttribute("messages-threshold-low",0));
            jmsServer.setMessagesThresholdTime(getLongAttribute("messages-threshold-time",0));
            jmsServer.setSessionPoolsCurrent(getIntegerAttribute("session-pools-current",0));
            jmsServer.setSessionPoolsHigh(getIntegerAttribute("session-pools-high",0));
            jmsServer.setSessionPoolsTotal(getIntegerAttribute("session-pools-total",0));
            jmsServer.setStore(getStringAttribute("store",null));
            jmsServer.setTemporaryTemplate(getStringAttribute("temporary-template",null));
            // The server is added after all its attributes are set; destinations and session pools
            // reach the same instance through getJmsServer.
            JMSService jms = ((JmsParseNode)parent).getJmsService();
            jms.addJMSServer(jmsServer);
        }

        public TagInfo[] getChildren() {
            return new TagInfo[] { new TagInfo("jms-destination",
                    (jmsDestinationParseNodeClass == null) ? (jmsDestinationParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JmsDestinationParseNode"))
                            : jmsDestinationParseNodeClass),

                    new TagInfo("jms-session-pool",
                            (jmsSessionPoolParseNodeClass == null) ? (jmsSessionPoolParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JmsSessionPoolParseNode"))
                                    : jmsSessionPoolParseNodeClass) };
        }
    }

    /**
     * Builds one JMSDestination per jms-destination element and adds it to the enclosing
     * JMSServer. Counters default to 0 and names, keys, template and type to null; both threshold
     * times are read as long.
     */
    public static class JmsDestinationParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            JMSDestination dest = new JMSDestination();
            dest.setName(getStringAttribute("name", "unknown"));
            dest.setBytesCurrent(getIntegerAttribute("bytes-current",0));
            dest.setBytesHigh(getIntegerAttribute("bytes-high",0));
            dest.setBytesMaximum(getIntegerAttribute("bytes-maximum",0));
            dest.setBytesPending(getIntegerAttribute("bytes-pending",0));            
            dest.setBytesReceived(getIntegerAttribute("bytes-received",0));
            dest.setBytesThresholdHigh(getIntegerAttribute("bytes-threshold-high",0));
            dest.setBytesThresholdLow(getIntegerAttribute("bytes-threshold-low",0));
            dest.setBytesThresholdTime(getLongAttribute("bytes-threshold-time",0));
            dest.setConsumersCurrent(getIntegerAttribute("consumers-current",0));
            dest.setConsumersHigh(getIntegerAttribute("consumers-high",0));
            dest.setConsumersTotal(getIntegerAttribute("consumers-total",0));
            dest.setdeliveryModeOverride(getStringAttribute("delivery-mode-override",null));
            dest.setDestinationKeys(getStringAttribute("destination-keys",null));
            dest.setEnableStore(getStringAttribute("enable-store",null));
            dest.setErrorDestination(getStringAttribute("error-destination",null));
            dest.setJndiName(getStringAttribute("jndi-name",null));            
            dest.setMessagesCurrent(getIntegerAttribute("messages-current",0));
            dest.setMesagesHigh(getIntegerAttribute("messages-high",0));
            dest.setMessagesMaximum(getIntegerAttribute("messages-maximum",0));
            dest.setMessagesPending(getIntegerAttribute("messages-pending",0));
            dest.setMessagesReceived(getIntegerAttribute("messages-received",0));
            dest.setMessagesThresholdHigh(getIntegerAttribute("messages-threshold-high",0));
            dest.setMessagesThresholdLow(getIntegerAttribute("messages-threshold-low",0));
            dest.setMessagesThresholdTime(getLongAttribute("messages-threshold-time",0));
            dest.setMulticastAddress(getStringAttribute("multicast-address",null));
            dest.setMulticastPort(getIntegerAttribute("multicast-port",0));
            dest.setMulticastTtl(getIntegerAttribute("multicast-ttl",0));
            dest.setPriorityOverride(getIntegerAttribute("priority-override",0));
            dest.setRedeliveryDelayOverride(getIntegerAttribute("redelivery-delay-override",0));
            dest.setRedeliveryLimit(getIntegerAttribute("redelivery-limit",0));
            dest.setTemplate(getStringAttribute("template",null));
            dest.setTimeToDeliverOverride(getIntegerAttribute("time-to-deliver-override",0));
            dest.setTimeToLiveOverride(getIntegerAttribute("time-to-live-override",0));
            dest.setType(getStringAttribute("type",null));
            JMSServer jms = ((JmsServerParseNode)parent).getJmsServer();
            jms.addJMSDestination(dest);
        }
    }

    /**
     * Builds one JMSSessionPool per jms-session-pool element; connection-consumer counts are read
     * as long, the sessions maximum as int, and transacted defaults to false.
     */
    public static class JmsSessionPoolParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            JMSSessionPool sessPool = new JMSSessionPool();
            sessPool.setName(getStringAttribute("name", "unknown"));
            sessPool.setAcknowledgeMode(getStringAttribute("acknowledge-mode",null));
            sessPool.setConnectionConsumersCurrent(getLongAttribute("connection-consumers-current",0));
            sessPool.setConnectionConsumersHigh(getLongAttribute("connection-consumers-high",0));
            sessPool.setConnectionConsumersTotal(getLongAttribute("connection-consumers-total",0));
            sessPool.setConnectionFactory(getStringAttribute("connection-factory",null));
            sessPool.setListenerClass(getStringAttribute("listener-class",null));
            sessPool.setSessionMaximum(getIntegerAttribute("sessions-maximum",0));
            sessPool.setTransacted(getBooleanAttribute("transacted",false));
            JMSServer jms = ((JmsServerParseNode)parent).getJmsServer();
            jms.addJMSSessionPool(sessPool);
        }
    }

    /**
     * Builds one ConnectionFactory per connection-factory element, splits its target clusters and
     * servers, reads delivery, priority, redelivery, time-to-live and transaction settings, and
     * adds it to the enclosing JMSService.
     */
    public static class ConnectionFactoryParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            ConnectionFactory conFact = new ConnectionFactory();
            conFact.setName(getStringAttribute("name", "unknown"));
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        conFact.addClusterName(clstr);
                    }                    
                }else{
                    conFact.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        conFact.addServerName(svr);
                    }
                }else{
                    conFact.addServerName(tServ);
                }
            }
            conFact.setAcknowledgePolicy(getStringAttribute("acknowledge-policy",null));
            conFact.setAllowCloseInOnMessage(getBooleanAttribute("allow-close-in-on-message",false));
            conFact.setClientId(getStringAttribute("client-id",null));
            conFact.setDefaultDeliveryMode(getStringAttribute("default-delivery-mode",null));
            conFact.setDefaultPriority(getIntegerAttribute("default-priority",0));
            conFact.setDefaultRedeliveryDelay(getIntegerAttribute("default-redelivery-delay",0));
            conFact.setDefaultTimeToDeliver(getIntegerAttribute("default-time-to-deliver",0));
            conFact.setDefaultTimeToLive(getIntegerAttribute("default-time-to-live",0));
            conFact.setJndiName(getStringAttribute("jndi-name",null));
            conFact.setMessagesMaximum(getIntegerAttribute("messages-maximum",0));
            conFact.setOverrunPolicy(getStringAttribute("overrun-policy",null));
            conFact.setTransactionTimeout(getIntegerAttribute("transaction-timeout",0));
            conFact.setUserTransactionsEnabled(getBooleanAttribute("user-transactions-enabled",false));
            conFact.setXaConnectionFactoryEnabled(getBooleanAttribute("xa-connection-factory-enabled",false));
            JMSService jms = ((JmsParseNode)parent).getJmsService();
            jms.addConnectionFactory(conFact);
        }
    }

    /**
     * Unlike its sibling service nodes, this one lists no child tags and links its object to the
     * Service in extractAttributes, after reading the timeouts, limits and the forget-heuristics
     * flag.
     */
    public static class JtaParseNode extends EzParseNode {
        JTAServiceConfig jta = new JTAServiceConfig();
        public JTAServiceConfig getJTAService(){
            return jta;
        }
        public void extractAttributes() throws SAXException {
            // The Service is fetched before the attributes are read, but setJtaService is called
            // only after every field of the config is filled.
            Service service = ((ServicesParseNode) parent).getService();
            jta.setAbandonTimeoutSeconds(getIntegerAttribute("abandon-timeout-seconds",0));
            jta.setBeforeCompletionIterationLimit(getIntegerAttribute("before-completion-iteration-limit",0));
            jta.setForgetHeuristics(getBooleanAttribute("forget-heuristics",false));
            jta.setMaxTransactions(getIntegerAttribute("max-transactions",0));
            jta.setMaxUniqueNameStatistics(getIntegerAttribute("max-unique-name-statistics",0));
            jta.setTimeoutSeconds(getIntegerAttribute("timeout-seconds",0));
            service.setJtaService(jta);
        }
    }

    /**
     * Links its JCAService to the parent Service in getChildren and also keeps that Service in a
     * field; getService returns null until getChildren has run once.
     */
    public static class JcaParseNode extends EzParseNode {
        static Class connectorParseNodeClass;
        static Class connectorConnectionPoolParseNodeClass;
        JCAService jcaService = new JCAService();
        Service service = null;
        public JCAService getJCAService(){
            return jcaService;
        }
        public Service getService(){
            return service;
        }
        public TagInfo[] getChildren() {
            // Caches the parent's Service so getService can return it; the cast relies on jca
            // being listed only under ServicesParseNode.
            service = ((ServicesParseNode) parent).getService();
            service.setJCASource(jcaService);
            // The connector tag maps to JcaConnectorParseNode, whose class name differs from the
            // tag, while the cache field is named after the tag.
            return new TagInfo[] { new TagInfo("connector",
                    (connectorParseNodeClass == null) ? (connectorParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$JcaConnectorParseNode"))
                            : connectorParseNodeClass),

                    new TagInfo("connector-connection-pool",
                            (connectorConnectionPoolParseNodeClass == null) ? (connectorConnectionPoolParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ConnectorConnectionPoolParseNode"))
                                    : connectorConnectionPoolParseNodeClass), };
        }
    }

    /**
     * Builds one Connector per connector element with its target lists, factory and connection
     * class names, capacity and shrinking settings, and license and security strings, then adds it
     * to the enclosing JCAService.
     */
    public static class JcaConnectorParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            Connector connector = new Connector();
            
            connector.setName(getStringAttribute("name", "unknown"));
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        connector.addClusterName(clstr);
                    }
                }else{
                    connector.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        connector.addServerName(svr);
                    }
                }else{
                    connector.addServerName(tServ);
                }
            }
            
            connector.setAuthenticationMechanisms(getStringAttribute("authentication-mechanisms",null));
            connector.setCapacityIncrement(getIntegerAttribute("capacity-increment",0));
            connector.setClassLoader(getStringAttribute("class-loader",null));
            connector.setConfigProperties(getStringAttribute("config-properties",null));
            connector.setConnectionCleanupFrequency(getIntegerAttribute("connection-cleanup-frequency",0));            
            connector.setConnectionDurationTime(getIntegerAttribute("",0));
            connector.setConnectionFactoryImpl(getStringAttribute("connection-factory-impl",null));
            connector.setConnectionFactoryInterface(getStringAttribute("connection-factory-interface",null));
            connector.setConnectionFactoryName(getStringAttribute("connection-factory-name",null));
            connector.setConnectionImpl(getStringAttribute("connection-impl",null));
            connector.setConnectionInterface(getStringAttribute("connection-interface",null));
            connector.setDelayedBinding(getBooleanAttribute("delayed-binding",false));
            connector.setDeployed(getBooleanAttribute("deployed",false));
            connector.setEisType(getStringAttribute("eis-type",null));            
            connector.setInitialCapacity(getIntegerAttribute("initial-capacity",0));
            connector.setJndiName(getStringAttribute("jndi-name",null));
            connector.setLicenseRequired(getBooleanAttribute("license-required",false)); 
            connector.setLicenseDescription(getStringAttribute("license-description",null));
            connector.setLoggingEnabled(getBooleanAttribute("logging-enabled",false));
            connector.setManagedConnectionFactoryClass(getStringAttribute("managed-connection-factory-class",null)); 
            connector.setMapConfigProperties(getStringAttribute("map-config-properties",null));
            connector.setMaxCapacity(getIntegerAttribute("max-capacity",0));
            connector.setNativeLibDir(getStringAttribute("native-lib-dir",null));            
            connector.setPathUri(getStringAttribute("path-uri",null));
            connector.setRaLinkRef(getStringAttribute("ra-link-ref",null));
            connector.setReauthenticationSupport(getBooleanAttribute("reauthentication-support",false));
            connector.setSecurityPermissions(getStringAttribute("security-permissions",null));
            connector.setSecurityPrincipalMaps(getStringAttribute("security-principal-maps",null));
            connector.setShrinkPeriodMinutes(getIntegerAttribute("shrink-period-minutes",0));
            connector.setShrinkingEnabled(getBooleanAttribute("shrinking-enabled",false));
            connector.setSpecVersion(getStringAttribute("spec-version",null));
            connector.setTransactionSupport(getStringAttribute("transaction-support",null));
            connector.setVendorName(getStringAttribute("vendor-name",null));
            connector.setVersion(getStringAttribute("version",null));
            // Valid because connector is listed only in JcaParseNode.getChildren.
            JCAService jca = ((JcaParseNode)parent).getJCAService();
            jca.addConnector(connector);
        }
    }

    /**
     * Builds one ConnectorConnectionPool per connector-connection-pool element and adds it to the
     * enclosing JCAService; counters and capacities default to 0 and names to null.
     */
    public static class ConnectorConnectionPoolParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            ConnectorConnectionPool conConPool = new ConnectorConnectionPool();
            // Unlike the other nodes, the name passes null as its default rather than "unknown",
            // so code reading these pool names should allow for null.
            conConPool.setName(getStringAttribute("name",null));
            conConPool.setActiveConnectionsCurrentCount(getIntegerAttribute("active-connections-current-count",0));
            conConPool.setActiveConnectionsHighCount(getIntegerAttribute("active-connections-high-count",0));
            conConPool.setAverageActiveUsage(getIntegerAttribute("average-active-usage",0));
            conConPool.setCapacityIncrement(getIntegerAttribute("capacity-increment",0));
            conConPool.setConnectionFactoryName(getStringAttribute("connection-factory-name",null));
            conConPool.setConnectionsCreatedTotalCount(getIntegerAttribute("connections-created-total-count",0));
            conConPool.setConnectionsDestroyedTotalCount(getIntegerAttribute("connections-destroyed-total-count",0));
            conConPool.setConnectionsMatchedTotalCount(getIntegerAttribute("connections-matched-total-count",0));
            conConPool.setConnectionsRejectedTotalCount(getIntegerAttribute("connections-rejected-total-count",0));
            conConPool.setFreeConnectionsCurrentCount(getIntegerAttribute("free-connections-current-count",0));
            conConPool.setFreeConnectionsHighCount(getIntegerAttribute("free-connections-high-count",0));
            conConPool.setInitialCapacity(getIntegerAttribute("initial-capacity",0));
            conConPool.setJndiName(getStringAttribute("jndi-name",null));
            conConPool.setLogFileName(getStringAttribute("log-file-name",null));
            conConPool.setLoggingEnabled(getBooleanAttribute("logging-enabled",false));
            conConPool.setMaxCapacity(getIntegerAttribute("max-capacity",0));
            conConPool.setPoolName(getStringAttribute("pool-name",null));
            conConPool.setRecycledTotal(getIntegerAttribute("recycled-total",0));
            conConPool.setResourceAdapterLinkRefName(getStringAttribute("resource-adapter-link-ref-name",null));
            conConPool.setShrinkCountDownTime(getIntegerAttribute("shrink-count-down-time",0));
            conConPool.setShrinkPeriodMinutes(getIntegerAttribute("shrink-period-minutes",0));
            conConPool.setShrinkingEnabled(getBooleanAttribute("shrinking-enabled",false));
            conConPool.setTransactionSupport(getStringAttribute("transaction-support",null));
            JCAService jca = ((JcaParseNode)parent).getJCAService();
            jca.addConnectorConnectionPool(conConPool);
        }
    }

    /**
     * Holds the JDBCService, links it to the parent Service in getChildren and keeps that Service
     * in a field, which getService returns as null until getChildren has run. Plain and
     * transactional data sources use separate tags and node classes but both end in this
     * JDBCService.
     */
    public static class JdbcParseNode extends EzParseNode {
        static Class connectionPoolParseNodeClass;
        static Class dataSourceParseNodeClass;
        static Class multiPoolParseNodeClass;
        static Class txDataSourceParseNodeClass;
        JDBCService jdbcService = new JDBCService();
        Service service = null;
        public JDBCService getJdbcService(){
            return jdbcService;
        }
        public Service getService(){
            return service;
        }
        public TagInfo[] getChildren() {            
            service = ((ServicesParseNode) parent).getService();
            service.setJdbcSource(jdbcService);
            return new TagInfo[] { new TagInfo("connection-pool",
                    (connectionPoolParseNodeClass == null) ? (connectionPoolParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$ConnectionPoolParseNode"))
                            : connectionPoolParseNodeClass),

                    new TagInfo("data-source",
                            (dataSourceParseNodeClass == null) ? (dataSourceParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$DataSourceParseNode"))
                                    : dataSourceParseNodeClass),

                    new TagInfo("multi-pool", (multiPoolParseNodeClass == null) ? (multiPoolParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$MultiPoolParseNode"))
                            : multiPoolParseNodeClass),

                    new TagInfo("tx-data-source",
                            (txDataSourceParseNodeClass == null) ? (txDataSourceParseNodeClass = classForName("com.raldaro.spotlight.collector.runtime.weblogic.parser.WeblogicMetricsParser$TxDataSourceParseNode"))
                                    : txDataSourceParseNodeClass), };
        }
    }

    /**
     * Builds one ConnectionPool per connection-pool element and adds it to the enclosing
     * JDBCService through addConnectionPool.
     */
    public static class ConnectionPoolParseNode extends EzParseNode {
        public void extractAttributes() throws SAXException {
            ConnectionPool connPool = new ConnectionPool();
            connPool.setName(getStringAttribute("name", "unknown"));
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                // Unlike most nodes, the raw comma-separated string is kept through setClusters in
                // addition to the split names, so "c1,c2" is stored both as that string and as c1
                // and c2.
                connPool.setClusters(tClus);
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        connPool.addClusterName(clstr);
                    }                    
                }else{
                    connPool.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                // The raw target-servers string is kept next to the split server names, as for
                // clusters above.
                connPool.setServers(tServ);
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        connPool.addServerName(svr);
                    }
                }else{
                    connPool.addServerName(tServ);
                }
            }
            // Pool sizing, shrink and refresh periods, waiter counts and statement cache size
            // default to 0; state strings and driver settings default to null.
            connPool.setAclName(getStringAttribute("acl-name",null));
            connPool.setShrinkPeriod(getIntegerAttribute("shrink-period",0));
            connPool.setTestTableName(getStringAttribute("test-table-name",null));
            connPool.setAllowShrinking(getBooleanAttribute("allow-shrinking",false));
            connPool.setCapacityIncrement(getIntegerAttribute("capacity-increment",0));
            connPool.setConnectionsHigh(getIntegerAttribute("connections-high",0));
            connPool.setState(getStringAttribute("state",null));
            connPool.setPoolState(getStringAttribute("pool-state",null));
            connPool.setConnectionsInUse(getIntegerAttribute("connections-in-use",0));
            connPool.setConnectionsTotal(getIntegerAttribute("connections-total",0));
            connPool.setDriverClassName(getStringAttribute("driver-classname",null));
            connPool.setInitialCapacity(getIntegerAttribute("initial-capacity",0));
            connPool.setLoginDelaySeconds(getIntegerAttribute("login-delay-seconds",0));
            connPool.setMaxCapacity(getIntegerAttribute("max-capacity",0));
            connPool.setPreparedStatementCache(getIntegerAttribute("prepared-statement-cache-size",0));
            connPool.setProperties(getStringAttribute("properties",null));
            connPool.setRefreshPeriod(getIntegerAttribute("refresh-period",0));
            connPool.setSupportsLocalTransactions(getBooleanAttribute("supports-local-transaction",false));
            connPool.setTestReleasedConnections(getBooleanAttribute("test-released-connections",false));
            connPool.setTestReservedConnections(getBooleanAttribute("test-reserved-connections",false));
            connPool.setUrl(getStringAttribute("url",null));
            connPool.setWaitSecondsHigh(getIntegerAttribute("wait-seconds-high",0));
            connPool.setWaiters(getIntegerAttribute("waiters",0));
            connPool.setWaitersHigh(getIntegerAttribute("waiters-high",0));
            JDBCService service = ((JdbcParseNode)parent).getJdbcService();
            service.addConnectionPool(connPool);
        }
    }

    /**
     * The DataSource is a field created with the node, so each data-source element produces its
     * own object, added to the JDBCService at the end of extractAttributes.
     */
    public static class DataSourceParseNode extends EzParseNode {
        DataSource ds = new DataSource();
        public void extractAttributes() throws SAXException {
            ds.setName(getStringAttribute("name","unknown"));
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        ds.addClusterName(clstr);
                    }                    
                }else{
                    ds.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        ds.addServerName(svr);
                    }
                }else{
                    ds.addServerName(tServ);
                }
            }
            ds.setJndiName(getStringAttribute("jndi-name",null));
            ds.setPoolName(getStringAttribute("pool-name",null));            
            ds.setRowPrefetchEnabled(getBooleanAttribute("row-prefetch-enabled",false));
            ds.setRowPrefetchSize(getIntegerAttribute("row-prefetch-size",0));
            ds.setStreamChunkSize(getIntegerAttribute("stream-chunk-size",0));
            // Plain data sources are marked non-transactional explicitly, while
            // TxDataSourceParseNode builds DataSource(true) and does not call this setter; since
            // both are added through addDataSource, these two steps are where the two kinds are
            // set apart.
            ds.setTransactional(false);            
            JDBCService service = ((JdbcParseNode)parent).getJdbcService();
            service.addDataSource(ds);
        }
    }

    /**
     * Builds one MultiPool per multi-pool element with its ACL and algorithm names and adds it to
     * the enclosing JDBCService; this node reads no target-clusters attribute.
     */
    public static class MultiPoolParseNode extends EzParseNode {        
        MultiPool mp = new MultiPool();        
        public void extractAttributes() throws SAXException {
            mp.setName(getStringAttribute("name", "unknown"));
            mp.setAclName(getStringAttribute("acl-name",null));
            mp.setAlgorithmType(getStringAttribute("algorithm-type",null));
            // pool-names follows the same comma rule as targets elsewhere, so "p1,p2" adds two
            // pool names and "p1" adds one.
            String tPool = getStringAttribute("pool-names",null);
            if(tPool!=null){
                if(tPool.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tPool,",");
                    while(st.hasMoreTokens()){
                        String pool = st.nextToken();
                        mp.addPoolName(pool);
                    }                    
                }else{
                    mp.addPoolName(tPool);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        mp.addServerName(svr);
                    }
                }else{
                    mp.addServerName(tServ);
                }
            }
            
            JDBCService service = ((JdbcParseNode)parent).getJdbcService();
            service.addMultiPool(mp);
        }
    }

    /**
     * Mirrors DataSourceParseNode for tx-data-source elements, adding the enable-two-phase-commit
     * flag.
     */
    public static class TxDataSourceParseNode extends EzParseNode {
        /**
         * Constructed with true, where the plain data source node uses the no-argument constructor
         * and then setTransactional(false).
         */
        DataSource ds = new DataSource(true);
        public void extractAttributes() throws SAXException {
            ds.setName(getStringAttribute("name","unknown"));
            ds.setEnableTwoPhaseCommit(getBooleanAttribute("enable-two-phase-commit",false));           
            String tClus = getStringAttribute("target-clusters",null);
            if(tClus!=null){
                if(tClus.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tClus,",");
                    while(st.hasMoreTokens()){
                        String clstr = st.nextToken();
                        ds.addClusterName(clstr);
                    }                    
                }else{
                    ds.addClusterName(tClus);
                }
            }
            
            String tServ = getStringAttribute("target-servers",null);
            if(tServ!=null){
                if(tServ.indexOf(',')>-1){
                    StringTokenizer st = new StringTokenizer(tServ,",");
                    while(st.hasMoreTokens()){
                        String svr = st.nextToken();
                        ds.addServerName(svr);
                    }
                }else{
                    ds.addServerName(tServ);
                }
            }
            ds.setJndiName(getStringAttribute("jndi-name",null));
            ds.setPoolName(getStringAttribute("pool-name",null));            
            ds.setRowPrefetchEnabled(getBooleanAttribute("row-prefetch-enabled",false));
            ds.setRowPrefetchSize(getIntegerAttribute("row-prefetch-size",0));
            ds.setStreamChunkSize(getIntegerAttribute("stream-chunk-size",0));
            
            JDBCService service = ((JdbcParseNode)parent).getJdbcService();
            service.addDataSource(ds);
        }
    }
}
