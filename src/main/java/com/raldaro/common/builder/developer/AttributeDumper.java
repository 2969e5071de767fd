/*
 * Lists the visible attribute names, or their display names, for one data object class of the
 * application server named by a system property. It also implements the system model and data
 * object interfaces with methods that do nothing. getColumnValues picks a package from the
 * property and maps the short object name to a class name through a static map that is built on
 * first use. It loads that class by reflection and builds it through its single public
 * constructor, passing two fresh AttributeDumper instances and a name. It then reads the
 * descriptors from the resulting PdoInfo. A blank name, an unset or unknown server, an unmapped
 * name, a wrong constructor count or a caught exception each print a message and give an empty
 * array.
 */
package com.raldaro.common.builder.developer;

import com.raldaro.spotlight.model.manager.PollData;
import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.InvalidAttributeException;
import com.raldaro.spotlight.model.sm.InvalidTypeException;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemModelEvent;
import com.raldaro.spotlight.model.sm.SystemModelInternal;
import com.raldaro.spotlight.model.sm.SystemModelListener;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.model.sm.SystemNodeListener;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.util.RingBuffer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Dumps attribute names for the application server.
 */
public class AttributeDumper implements SystemModelInternal, PdoInternal {

    /**
     * Package prefixes end with a dot so that a simple class name can be appended directly.
     */
    private static String wlpkgName = "com.raldaro.spotlight.model.sm.weblogic.";
    private static String ws4pkgName =
        "com.raldaro.spotlight.model.sm.websphere4.";
    private static String ws5pkgName =
        "com.raldaro.spotlight.model.sm.websphere5.";
    /**
     * Selectors passed as type to getColumnValues: COL_NAMES yields display names and COL_ATTRS
     * yields internal attribute names.
     */
    private static final int COL_NAMES = 0;
    private static final int COL_ATTRS = 1;

    /**
     * Built lazily by getPdoClassMap and shared by every later lookup.
     */
    private static HashMap pdoClassMap = null;

    /**
     * Each row maps a short object name in column 0 to a simple class name in column 1. The class
     * name is appended to the matching package prefix.
     */
    private static final String[][] wlClasses = {
        {"serverPdo", "ServerPdo"},
        {"domainPdo", "DomainPdo"}
    };
    /**
     * Keys need not match class names. For example, "servergroupPdo" resolves to "ClusterPdo".
     * Both "serverAppPdo" and "serverApplicationPdo" lead to the same class.
     */
    private static final String[][] ws4Classes = {
        {"domainPdo", "DomainPdo"},
        {"servergroupPdo", "ClusterPdo"},
        {"applicationPdo", "ApplicationPdo"},
        {"ejbModulePdo", "EJBModulePdo"},
        {"webModulePdo", "WebModulePdo"},
        {"nodePdo", "NodePdo"},
        {"serverPdo", "ServerPdo"},
        {"virtualHostPdo", "VirtualHostPdo"},
        {"JDBCDriverPdo", "JDBCDriverPdo"},
        {"datasourcePdo", "DatasourcePdo"},
        {"J2CAdapterPdo", "J2CAdapterPdo"},
        {"j2cConnectionFactoryPdo", "J2CConnectionFactoryPdo"},
        {"serverJ2cPdo", "ServerJ2CPdo"},
        {"UrlProviderPdo", "URLProviderPdo"},
        {"UrlPdo", "URLPdo"},
        {"MailSessionPdo", "MailSessionPdo"},
        {"jmsProviderPdo", "JMSProviderPdo"},
        {"jmsConnectionFactoryPdo", "JMSConnectionFactoryPdo"},
        {"jmsDestinationPdo", "JMSDestinationPdo"},
        {"ejbPdo", "EJBPdo"},
        {"serverServletPdo", "ServerServletPdo"},
        {"serverAppPdo", "ServerApplicationPdo"},
        {"serverEjbPdo", "ServerEjbPdo"},
        {"EjbMethodPdo", "ServerEjbMethodPdo"},
        {"serverEjbModulePdo", "ServerEjbModulePdo"},
        {"serverWebModulePdo", "ServerWebModulePdo"},
        {"serverApplicationPdo", "ServerApplicationPdo"},
        {"serverDatasourcePdo", "ServerDatasourcePdo"},
        {"threadPoolPdo", "ThreadPoolPdo"}
    };
    private static final String[][] ws5Classes = {
        {"cellPdo", "CellPdo"},
        {"applicationPdo", "ApplicationPdo"}
    };

    /**
     * Returns the display names of the non-hidden attributes, or an empty array on any failure.
     */
    public static String[] getColumnNames(String pdoName) {
        return getColumnValues(pdoName, COL_NAMES);
    }

    /**
     * Returns the internal names of the same non-hidden attributes, in the same order as
     * getColumnNames.
     */
    public static String[] getColumnAttributes(String pdoName) {
        return getColumnValues(pdoName, COL_ATTRS);
    }

    public static String[] getColumnValues(String pdoName, int type) {
        // Trimming means a name made only of whitespace is rejected as well.
        if (pdoName == null || pdoName.trim().equals("")) {
            System.out.println("Null pdoName returning nothing");
            return new String[0];
        }

        //get appserver type
        String appserver = System.getProperty("com.raldaro.spotlight.appserver");
        // The server type comes only from the system property, so the caller cannot choose it per
        // call.
        if (appserver == null) {
            System.out.println("Null appserver returning nothing");
            return new String[0];
        }
        String pkgName = null;
        if (appserver.equals("weblogic")) {
            pkgName = wlpkgName;
        } else if (appserver.equals("websphere4")) {
            pkgName = ws4pkgName;
        } else if (appserver.equals("websphere5")) {
            pkgName = ws5pkgName;
        } else {
            System.out.println("Unknown appserver returning nothing");
            return new String[0];
        }

        // This returns null when the short name is absent from the map, which is handled just
        // below.
        String classShortName = getClassName(appserver, pdoName);
        if (classShortName == null) {
            System.out.println("Unknown pdoname returning nothing");
            return new String[0];
        }
        // For example, a mapped name of "DomainPdo" becomes the selected package prefix followed
        // by "DomainPdo", a fully qualified name ready for Class.forName.
        String className = pkgName + classShortName;
        try {
            Class pdoClass = Class.forName(className);
            Constructor pdoCons[] = pdoClass.getConstructors();
            // getConstructors returns only public constructors. The code proceeds only when there
            // is exactly one, so it knows which constructor to call.
            if (pdoCons.length == 1) {
                // Both AttributeDumper instances implement SystemModelInternal and PdoInternal.
                // The constructor's parameter types must accept these three values; otherwise
                // newInstance throws, and the catch below returns an empty array.
                Object[] params = {
                    new AttributeDumper(),
                    new AttributeDumper(),
                    "test"};
                // The object is built only so that its PdoInfo can be read. Calls it makes back
                // into the AttributeDumper arguments get null, 0 or false, or do nothing.
                Pdo pdo = (Pdo) pdoCons[0].newInstance(params);
                PdoInfo info = pdo.getPdoInfo();
                AttributeDescriptor[] attrDescs = info.
                    getAttributeDescriptors();
                // The descriptor count is only an upper bound for the capacity. Hidden descriptors
                // are skipped, so the result can be shorter, but it keeps descriptor order.
                ArrayList al = new ArrayList(attrDescs.length);
                switch (type) {
                    case COL_NAMES:
                        for (int i = 0; i < attrDescs.length; i++) {
                            if (!attrDescs[i].isHidden()) {
                                al.add(attrDescs[i].getDisplayName());
                            }
                        }
                        return (String[]) al.toArray(new String[0]);
                    case COL_ATTRS:
                        for (int i = 0; i < attrDescs.length; i++) {
                            if (!attrDescs[i].isHidden()) {
                                al.add(attrDescs[i].getName());
                            }
                        }
                        return (String[]) al.toArray(new String[0]);
                    // An unknown type breaks out of the switch and falls through to the empty
                    // return at the end.
                    default:
                        System.out.println("Unknown return type requested");
                }
            } else {
                System.out.println("Returning nothing > 1 constructor");
            }
        } catch (Exception e) {
            // Catching Exception covers a missing class, a constructor argument mismatch, and any
            // exception thrown inside the constructor or getPdoInfo.
            System.out.println("Returning nothing due to exception");
            e.printStackTrace();
        }
        return new String[0];
    }

    private static String getClassName(String appserver, String pdoName) {
        HashMap map = getPdoClassMap(appserver);
        // A null result here means the name is not in the map.
        return (String) map.get(pdoName);
    }

    /**
     * Synchronized so that concurrent first calls build one map. The map is filled only once, from
     * the table for the appserver passed on that first call. Later calls get the same map back
     * whatever appserver they pass. An unrecognised value leaves the map empty for good.
     */
    private synchronized static HashMap getPdoClassMap(String appserver) {
        if (pdoClassMap == null) {
            pdoClassMap = new HashMap();
            if (appserver.equals("weblogic")) {
                loadMap(pdoClassMap, wlClasses);
            } else if (appserver.equals("websphere4")) {
                loadMap(pdoClassMap, ws4Classes);
            } else if (appserver.equals("websphere5")) {
                loadMap(pdoClassMap, ws5Classes);
            }
        }
        return pdoClassMap;
    }

    /**
     * Copies each row's column 0 as the key and column 1 as the value.
     */
    private static void loadMap(HashMap map, String[][] classes) {
        for (int i = 0; i < classes.length; i++) {
            map.put(classes[i][0], classes[i][1]);
        }
    }
    /**
     * From here on, each interface method returns null, 0 or false, or does nothing. So a data
     * object given these instances sees an empty model and parent.
     */
    public Object getAttribute(String attributeName, boolean current) throws InvalidAttributeException {
        return null;
    }

    public TimedAttribute getTimedAttribute(String attributeName, boolean
                          current) throws InvalidAttributeException {
      return null;
    }
    public void compute(PollData pd, long epoch) {}
    public void setState(int state) {}
    public String[] getProviderTypes() {
      return null;
    }
    public void addProvider(String type, Object provider) {}
    public void removeProvider(String type, Object provider) {}
    public Collection getProviders() {
      return null;
    }
    public Collection getProviders(String type) {
      return null;
    }
    public Collection getComputationDependents() {
      return null;
    }
    public void addRelative(String type, Pdo relative) {}
    public void removeRelative(String type, Pdo relative) {}
    public void changePdoState() {}
    public PdoInfo getPdoInfo() {
      return null;
    }
    public TimedAttribute getTimedAttribute(String attributeName) {
      return null;
    }
    public int getState() {
      return 0;
    }
    public String[] getRelationships() {
      return null;
    }
    public Collection getRelatives(String type) {
      return null;
    }
    public RingBuffer getTimedAttributeHistory(String attrName) throws
        IllegalArgumentException {
      return null;
    }
    public void addChild(SystemNode node) {}
    public void removeChild(SystemNode node) {}
    public boolean isLeaf() {
      return false;
    }
    public SystemNode getParent() {
      return null;
    }
    public String getType() {
      return null;
    }
    public String getName() {
      return null;
    }
    public com.raldaro.spotlight.model.sm.Name getFullName() {
      return null;
    }
    public Collection getChildren() {
      return null;
    }
    public Collection getChildren(String type) {
      return null;
    }
    /**
     * Always returns 0 and never throws, although the signature declares InvalidTypeException.
     */
    public int getChildCount(String type) throws InvalidTypeException {
      return 0;
    }
    public String[] getChildrenTypes() {
      return null;
    }
    public void addSystemNodeListener(SystemNodeListener listener) {}
    public void removeSystemNodeListener(SystemNodeListener listener) {}
    public boolean isValidType(String type) {
      return false;
    }
    public String[] getChildTypes(String type) throws InvalidTypeException {
      return null;
    }
    public boolean isValidChildType(String ptype, String ctype) throws
        InvalidTypeException {
      return false;
    }
    public void domainAttributesComputed(PollData pd) {}
    public void alertRulesComputed() {}
    /**
     * The index and the interval below are fixed at 0 whatever the argument.
     */
    public int getCurrentBufferIndex(Pdo pdo) {
      return 0;
    }
    public int getCollectorPollingInterval() {
      return 0;
    }
    public void signalDataAvailable() {}

    public Collection getDomains() {
        return null;
    }

    public Collection getEntryPoints(int type) {
        return null;
    }

    public Collection getTopSqlStatements(int num) {
        return null;
    }

    public Collection getTypeNodes(SystemNode context, String type) {
        return null;
    }


    /**
     * Listener registration is a no-op, so no model or node events are ever delivered.
     */
    public void addSystemModelListener(SystemModelListener listener){}
    public void removeSystemModelListener(SystemModelListener listener){}
    public SystemNode getNode(Name name){return null;}
    public Object getAttribute(String attrName){return null;}
    public void nodeChanged(SystemModelEvent event){}
    public void childAdded(SystemModelEvent event){}
    public void childRemoved(SystemModelEvent event){}

    /**
     *  Gets the number of relatives with the given type; this stub always reports none.
     *
     * @param  pdoType         Type of pdo to check
     * @return                 How many there are
     */
    public int getRelativeCount(String pdoType) {
        return 0;
    }

    //***********************************************
    //main used for debugging
    //***********************************************
    /**
     * needs type as argument to main
     */
    public static void main(String[] args) {
        // Exactly one argument is required. A wrong count, or "help" in any letter case, prints
        // usage and exits with status 1.
        if (args.length != 1 || args[0].equalsIgnoreCase("help")) {
            printUsage();
            System.exit(1);
        }
        // Both listings use the same command-line name; the headings printed before them are fixed
        // text.
        String[] result = getColumnNames(args[0]);
        System.out.println("\n\nColumn Names for applicationPdo:");
        for (int i = 0; i < result.length; i++) {
            System.out.println(result[i]);
        }
        result = getColumnAttributes(args[0]);
        System.out.println("\n\nAttribute for applicationPdo:");
        for (int i = 0; i < result.length; i++) {
            System.out.println(result[i]);
        }
    }

    private static void printUsage() {
        System.out.println(
            "USAGE: java com.raldaro.common.builder.developer <pdoname>");
    }
}
