/*
 * Converts a widget description and a context map of names into a MonitoringEvent that the UI data
 * pump can display. getValue reads the widget's metric descriptors in order. For each one it
 * builds a hierarchical Name from the context keys (domain, server, application, module and so
 * on), looks that node up in the system model, and reads scalar, history, vector, table,
 * domain-topology or alert-log data, putting NoData.NO_DATA where nothing is found. Table rows are
 * filtered by the running state of the server and by the targetting relations between domain-level
 * and server-level nodes. The domain screen path builds sorted cluster, server and application
 * descriptors, then a status grid whose row order is walked again by adjustApplicationStatus;
 * every helper is static and reads only the shared model and alert manager.
 */
package com.raldaro.spotlight.ui.datapump.weblogic;

import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.metrics.domain.ApplicationDesc;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;
import com.raldaro.spotlight.metrics.domain.DomainDesc;
import com.raldaro.spotlight.metrics.domain.JarDesc;
import com.raldaro.spotlight.metrics.domain.ServerDesc;
import com.raldaro.spotlight.metrics.domain.WarDesc;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.TimedAttribute;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.model.sm.alert.AlertTable;
import com.raldaro.spotlight.model.sm.alert.AlertValue;
import com.raldaro.spotlight.model.sm.weblogic.ClusterPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainWebModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.ui.datapump.MetricDescriptor;
import com.raldaro.spotlight.ui.datapump.UiTimedAttribute;
import com.raldaro.spotlight.ui.datapump.WidgetDescriptor;
import com.raldaro.spotlight.util.RingBuffer;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements the data pump's ModelAccessHelper interface for this model family. The class keeps no
 * per-instance state, so one instance can serve any number of widgets.
 */
public class ModelAccessHelper implements com.raldaro.spotlight.ui.datapump.ModelAccessHelper {

    /**
     * The logger name comes through loadClass. If the class cannot be found, NoClassDefFoundError
     * is raised while the class initialises, not later at first use.
     */
    private static Logger log = Logger.getLogger(loadClass("com.raldaro.spotlight.ui.datapump.weblogic.ModelAccessHelper").getName());

    /**
     * Node type names used as NameElement types when names are built, and compared against the pdo
     * types held in widget and metric descriptors.
     */
    private static final String DOMAIN_PDO = "domainPdo";

    /**
     * Server-level node types. Cutting "Pdo" off each one (getPdoRuleName) gives the alert rule
     * name used for that type's state, e.g. serverJmsServerPdo gives serverJmsServer.
     */
    private static final String SERVER_PDO = "serverPdo";
    private static final String SERVER_APPLICATION_PDO = "serverApplicationPdo";
    private static final String SERVER_WEB_MODULE_PDO = "serverWebModulePdo";
    private static final String SERVER_EJB_MODULE_PDO = "serverEjbModulePdo";
    private static final String SERVER_SFSB_PDO = "serverSfsbPdo";
    private static final String SERVER_SLSB_PDO = "serverSlsbPdo";
    private static final String SERVER_MDB_PDO = "serverMdbPdo";
    private static final String SERVER_ENTITY_PDO = "serverEntityPdo";
    private static final String SERVER_SERVLET_PDO = "serverServletPdo";
    private static final String SERVER_JMS_SERVER_PDO = "serverJmsServerPdo";
    private static final String SERVER_JMS_DESTINATION_PDO = "serverJmsDestinationPdo";
    private static final String SERVER_JMS_SESSION_POOL_PDO = "serverJmsSessionPoolPdo";
    private static final String SERVER_MAIL_SESSION_PDO = "serverMailSessionPdo";
    private static final String SERVER_DATASOURCE_PDO = "serverDatasourcePdo";
    private static final String SERVER_CONNECTION_POOL_PDO = "serverConnectionPoolPdo";
    private static final String SERVER_JCA_CONNECTOR_PDO = "serverJcaConnectorPdo";
    private static final String SERVER_JCA_CONNECTION_POOL_PDO = "serverJcaConnectionPoolPdo";
    private static final String EXECUTE_QUEUE_PDO = "executeQueuePdo";

    /**
     * Keys into the context map. Each key holds the name of one level in the node path, and the
     * name builders below read them.
     */
    private static final String DOMAIN = "domain";
    private static final String SERVER = "server";
    private static final String APPLICATION = "application";
    private static final String WEB_MODULE = "webModule";
    private static final String EJB_MODULE = "ejbModule";
    private static final String SFSB = "sfsb";
    private static final String SLSB = "slsb";
    private static final String MDB = "mdb";
    private static final String ENTITY = "entity";
    private static final String SERVLET = "servlet";
    private static final String EQ = "executeQueue";
    private static final String JMS_SERVER = "jmsServer";
    private static final String MAIL_SESSION = "mailSession";
    private static final String DATASOURCE = "datasource";
    private static final String CONNECTION_POOL = "connPool";
    private static final String JMS_DESTINATION = "jmsDestination";
    private static final String JMS_SESSION_POOL = "jmsSessionPool";
    private static final String JCA_CONNECTOR = "jcaConnector";
    private static final String JCA_CONN_POOL = "jcaConnPool";

    /**
     * A table column with this attribute name shows the child's alert state from AlertMgr instead
     * of a timed attribute value.
     */
    public static final String PDO_STATE_ATTRNAME = "pdoState";

    /**
     * Produces one event per call. The widget's alert status is set first, then exactly one metric
     * per descriptor is added in descriptor order, so the consumer can match metric positions to
     * descriptors. The event time is the time of the last value read, or the current time if no
     * read set it. An unsupported metric type or an unresolvable context throws
     * IllegalArgumentException and no event is produced.
     */
    public MonitoringEvent getValue(WidgetDescriptor wdesc, HashMap context, boolean historical, boolean first) {
        MonitoringData result = new MonitoringData();
        // Zero means that no value has supplied a time yet. The check before the event is returned
        // replaces it with System.currentTimeMillis().
        long time = 0;

        // The first call for a widget marks the data as a new context, and the same flag selects
        // the full history for line graphs.
        if (first) {
            result.setNewContext();
        }

        String ruleName = wdesc.getRuleName();   // rule on which widget should be colored
        String pdoType = wdesc.getPdoType();

        // The widget name is resolved with SCALAR rules, so the context must hold every key down
        // to the widget's own pdo type, or getPdoName throws. When no alert value exists, the
        // status stays as MonitoringData sets it by default.
        if ((ruleName != null) && (pdoType != null)) {
            Name pdoName = getPdoName(pdoType, context);
            AlertValue av = AlertMgr.getValueFor(ruleName, pdoName);
            if (av != null) {
                result.setStatus(av.value);
            }
        }

        // Starts at -1 so that after the increment at the top of the loop it is the zero-based
        // position of the descriptor, which the log message reports.
        int count = -1;
        Iterator metrics = wdesc.getMetrics().iterator();
        while (metrics.hasNext()) {
            count++;
            MetricDescriptor md = (MetricDescriptor)metrics.next();

            String metricPdoType = md.getPdoType();
            // How the name is resolved depends on the metric type. A TABLE metric resolves to the
            // parent whose children form the rows; SCALAR resolves to the node itself; any other
            // type accepts only the domain. For example, a TABLE of serverApplicationPdo resolves
            // to the server's Name.
            Name metricPdoName = getPdoName(metricPdoType, md.getType(), context);
            Pdo pdo = (Pdo)SystemModelFactory.getModel().getNode(metricPdoName);

            // A node that is absent still takes its slot with NO_DATA, so later metrics keep their
            // positions.
            if (pdo == null) {
                if (log.isFineEnabled()) {
                    log.fine("No pdo[" + metricPdoName + "] found metric[" + count
                        + "] not set for widget[" + wdesc.getName() + "]");
                }
                result.addMetric(NoData.NO_DATA);
                continue;
            }

            int type = md.getType();
            String[] attrName = md.getAttrNames();
            switch(type) {
                case MetricDescriptor.SCALAR:
                    // Only the first historical request sends the whole history buffer. Later
                    // calls send just the latest value. The time comes from the last buffered
                    // entry, when the buffer has one.
                    if (first && historical) {          // line graph
                        // Reads the whole ring buffer of past values for the single attribute.
                        // Only attrName[0] is used for SCALAR metrics.
                        RingBuffer value = pdo.getTimedAttributeHistory(attrName[0]);
                        if (value == null) {
                            result.addMetric(NoData.NO_DATA);
                        } else {
                            // Each buffered TimedAttribute is wrapped in a UiTimedAttribute,
                            // giving an array in buffer order. An empty buffer gives an empty
                            // array and leaves time unchanged.
                            Object[] temp = value.toArray();
                            UiTimedAttribute[] uta = new UiTimedAttribute[temp.length];
                            for (int i=0; i<temp.length; i++) {
                                uta[i] = new UiTimedAttribute((TimedAttribute)temp[i]);
                            }
                            result.addMetric(uta);
                            if (temp.length > 0) {
                                time = ((TimedAttribute)temp[temp.length - 1]).time;
                            }
                        }
                    } else {
                        // Later calls, and non-historical widgets, get only the current value. Its
                        // own timestamp becomes the event time.
                        TimedAttribute value = pdo.getTimedAttribute(attrName[0]);
                        if (value == null) {
                            result.addMetric(NoData.NO_DATA);
                        } else {
                            result.addMetric(value.value);
                            time = value.time;
                        }
                    }
                    break;
                // VECTOR gives one list entry per attribute name, with NO_DATA where an attribute
                // is absent. Time ends up as the timestamp of the last attribute that was found.
                case MetricDescriptor.VECTOR:
                    ArrayList al = new ArrayList();
                    for( int i = 0; i < attrName.length; i++ ) {
                        TimedAttribute attrValue = pdo.getTimedAttribute(attrName[i]);
                        if (attrValue == null) {
                            al.add(NoData.NO_DATA);
                        } else {
                            al.add(attrValue.value);
                            time = attrValue.time;
                        }
                    }
                    result.addMetric(al);
                    break;
                case MetricDescriptor.TABLE:
                    // Rows are the parent's children after filtering by server state and
                    // targetting, so a stopped server or an untargeted module gives an empty
                    // table.
                    Collection col = getTableCollection(pdo, metricPdoType, context);
                    if (col.size() == 0) {
                        result.addMetric(NoData.NO_DATA);
                    } else {
                        // One row per child and one column per attribute name. For example, 3
                        // children and 2 attribute names give a 3 by 2 array filled in iteration
                        // order.
                        Object[][] data = new Object[col.size()][attrName.length];
                        Iterator childIter = col.iterator();
                        int row = 0;
                        while (childIter.hasNext()) {
                            Pdo child = (Pdo)childIter.next();
                            for (int i=0; i<attrName.length; i++) {
                                // For the pdoState column the rule name is derived from the
                                // child's type, e.g. a serverDatasourcePdo child looks up rule
                                // serverDatasource under the child's full name, and the value is
                                // boxed as an Integer.
                                if (attrName[i].equals(PDO_STATE_ATTRNAME)) {
                                    AlertValue av =  AlertMgr.getValueFor(getPdoRuleName(child.getType()),
                                        child.getFullName());
                                    if (av != null) {
                                        data[row][i] = new Integer(av.value);
                                    } else {
                                        data[row][i] = NoData.NO_DATA;
                                    }
                                } else {
                                    TimedAttribute attrValue = child.getTimedAttribute(attrName[i]);
                                    if (attrValue == null) {
                                        data[row][i] = NoData.NO_DATA;
                                    } else {
                                        data[row][i] = attrValue.value;
                                        time = attrValue.time;
                                    }
                                }
                            }
                            row++;
                        }
                        // server tables leave the event time to the current time
                        if (metricPdoType.equals(SERVER_PDO)) {
                            time = 0;
                        }
                        result.addMetric(data);
                    }
                    break;
                // DOMAIN metrics need the resolved node to be a DomainPdo; their value is the full
                // topology and status description built by getDomainScreenData.
                case MetricDescriptor.DOMAIN:
                    result.addMetric(getDomainScreenData((DomainPdo)pdo));
                    break;
                // The node lookup above still runs for ALERT, so the descriptor must name the
                // domain pdo and the domain must exist, even though only the alert log is read.
                case MetricDescriptor.ALERT:
                    addAlertData(result);
                    break;
                // An unknown type throws and ends the whole call; metrics already added are
                // discarded along with the partial result.
                default:
                    throw new IllegalArgumentException("Unsupported type[" + type
                        + "] could not obtain value for metric[" + md.getIndex()
                        + "] for widget[" + wdesc.getName() + "]");
            }
        }
        // The event carries the MonitoringData built above, its timestamp, and eventPending set to
        // false.
        MonitoringEvent event = new MonitoringEvent();
        event.value = result;
        if (time==0) {
            time = System.currentTimeMillis();
        }

        event.timeStamp = time;
        event.eventPending = false;

        return event;
    }

    /**
     * generic method to return the appropriate pdo name
     *
     * @param context the context information
     *
     * @exception IllegalArgumentException if pdo types unimplemented
     *
     */
    private static Name getPdoName(String pdoType, HashMap context) {
        // Resolves the node itself, using the SCALAR rules of the three-argument form.
        return getPdoName(pdoType, MetricDescriptor.SCALAR, context);
    }
    /**
     * generic method to return the appropriate pdo name
     *
     * @param type metric type
     * @param context the context information
     *
     * @exception IllegalArgumentException if pdo types unimplemented
     *
     */
    private static Name getPdoName(String pdoType,
                                    int type,
                                    HashMap context) {
        // Each branch delegates to a builder that reads context keys from the domain down, so a
        // missing upper key is reported even when a deeper node was asked for.
        Name result = null;
        try {
            // TABLE resolves to the parent whose children are listed. For example, a table of
            // servlets resolves to the web module, and a table of JMS destinations resolves to the
            // JMS server.
            if (type == MetricDescriptor.TABLE) {
                if (pdoType.equals(DOMAIN_PDO)) {
                    // A domain table has no parent to resolve; the message gets the pdo type
                    // prefixed in the catch below.
                    throw new IllegalArgumentException(" not supported for table type");
                } else if (pdoType.equals(SERVER_PDO)) {
                    result = getDomainPdoName(context);
                } else if (pdoType.equals(SERVER_APPLICATION_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_WEB_MODULE_PDO)) {
                    // Module tables sit under an application when the context names one. Otherwise
                    // they sit under the server, and getTableCollection then filters them by
                    // targetting.
                    if (context.get(APPLICATION) != null) {
                        result = getServerApplicationPdoName(context);
                    } else {
                        result = getServerPdoName(context);
                    }
                } else if (pdoType.equals(SERVER_EJB_MODULE_PDO)) {
                    if (context.get(APPLICATION) != null) {
                        result = getServerApplicationPdoName(context);
                    } else {
                        result = getServerPdoName(context);
                    }
                } else if (pdoType.equals(SERVER_SFSB_PDO)) {
                    result = getServerEjbModulePdoName(context);
                } else if (pdoType.equals(SERVER_SLSB_PDO)) {
                    result = getServerEjbModulePdoName(context);
                } else if (pdoType.equals(SERVER_MDB_PDO)) {
                    result = getServerEjbModulePdoName(context);
                } else if (pdoType.equals(SERVER_ENTITY_PDO)) {
                    result = getServerEjbModulePdoName(context);
                } else if (pdoType.equals(SERVER_SERVLET_PDO)) {
                    result = getServerWebModulePdoName(context);
                } else if (pdoType.equals(EXECUTE_QUEUE_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_JMS_SERVER_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_JMS_DESTINATION_PDO)) {
                    result = getServerJmsServerPdoName(context);
                } else if (pdoType.equals(SERVER_JMS_SESSION_POOL_PDO)) {
                    result = getServerJmsServerPdoName(context);
                } else if (pdoType.equals(SERVER_DATASOURCE_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_CONNECTION_POOL_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_MAIL_SESSION_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_JCA_CONNECTOR_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_JCA_CONNECTION_POOL_PDO)) {
                    result = getServerJcaConnectorPdoName(context);
                } else {
                    throw new IllegalArgumentException(" not supported");
                }
            } else if (type == MetricDescriptor.SCALAR) {
                // SCALAR resolves the full path of the node itself, which needs every context key
                // from domain down to that node's own key.
                if (pdoType.equals(DOMAIN_PDO)) {
                    result = getDomainPdoName(context);
                } else if (pdoType.equals(SERVER_PDO)) {
                    result = getServerPdoName(context);
                } else if (pdoType.equals(SERVER_APPLICATION_PDO)) {
                    result = getServerApplicationPdoName(context);
                } else if (pdoType.equals(SERVER_WEB_MODULE_PDO)) {
                    result = getServerWebModulePdoName(context);
                } else if (pdoType.equals(SERVER_EJB_MODULE_PDO)) {
                    result = getServerEjbModulePdoName(context);
                } else if (pdoType.equals(SERVER_SFSB_PDO)) {
                    result = getServerSfsbPdoName(context);
                } else if (pdoType.equals(SERVER_SLSB_PDO)) {
                    result = getServerSlsbPdoName(context);
                } else if (pdoType.equals(SERVER_MDB_PDO)) {
                    result = getServerMdbPdoName(context);
                } else if (pdoType.equals(SERVER_ENTITY_PDO)) {
                    result = getServerEntityPdoName(context);
                } else if (pdoType.equals(SERVER_SERVLET_PDO)) {
                    result = getServerServletPdoName(context);
                } else if (pdoType.equals(EXECUTE_QUEUE_PDO)) {
                    result = getExecuteQueuePdoName(context);
                } else if (pdoType.equals(SERVER_JMS_SERVER_PDO)) {
                    result = getServerJmsServerPdoName(context);
                } else if (pdoType.equals(SERVER_JMS_DESTINATION_PDO)) {
                    result = getServerJmsDestinationPdoName(context);
                } else if (pdoType.equals(SERVER_JMS_SESSION_POOL_PDO)) {
                    result = getServerJmsSessionPoolPdoName(context);
                } else if (pdoType.equals(SERVER_DATASOURCE_PDO)) {
                    result = getServerDatasourcePdoName(context);
                } else if (pdoType.equals(SERVER_CONNECTION_POOL_PDO)) {
                    result = getServerConnPoolPdoName(context);
                } else if (pdoType.equals(SERVER_MAIL_SESSION_PDO)) {
                    result = getServerMailSessionPdoName(context);
                } else if (pdoType.equals(SERVER_JCA_CONNECTOR_PDO)) {
                    result = getServerJcaConnectorPdoName(context);
                } else if (pdoType.equals(SERVER_JCA_CONNECTION_POOL_PDO)) {
                    result = getServerJcaConnectionPoolPdoName(context);
                } else {
                    throw new IllegalArgumentException(" not supported");
                }
            } else {
                // Every other metric type, VECTOR, DOMAIN and ALERT among them, resolves only the
                // domain pdo; any other pdo type with these types throws.
                if (pdoType.equals(DOMAIN_PDO)) {
                    result = getDomainPdoName(context);
                } else {
                    throw new IllegalArgumentException(" not supported");
                }
            }
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException(pdoType + iae.getMessage());
        }
        return result;
    }

    /**
     * return pdo name of domain represented by context
     *
     * @exception IllegalArgumentException if domain name not in context
     *
     */
    private static Name getDomainPdoName(HashMap context) {
        // The domain is the root, so its Name has a single element and needs only the domain key.
        String domainName = (String)context.get(DOMAIN);
        if (domainName == null) {
            throw new IllegalArgumentException(" requires missing domain context");
        }
        NameElement ne = new NameElement(DOMAIN_PDO, domainName);
        return new Name(ne);
    }

    /**
     * return pdo name of server represented by context
     *
     * @exception IllegalArgumentException if server name not in context
     *
     */
    private static Name getServerPdoName(HashMap context) {
        // Builds on the domain name, so the context must hold both the domain key and the server
        // key.
        Name domainPdoName = getDomainPdoName(context);
        String serverName = (String)context.get(SERVER);
        if (serverName == null) {
            throw new IllegalArgumentException(" requires missing server context");
        }
        NameElement ne = new NameElement(SERVER_PDO, serverName);
        return new Name(domainPdoName, ne);
    }

    /**
     * return pdo name of server application represented by context
     *
     * @exception IllegalArgumentException if application name not in context
     *
     */
    private static Name getServerApplicationPdoName(HashMap context) {
        // Application names are domain, then server, then application.
        Name serverPdoName = getServerPdoName(context);
        String appName = (String)context.get(APPLICATION);
        if (appName == null) {
            throw new IllegalArgumentException(" requires missing application context");
        }
        NameElement ne = new NameElement(SERVER_APPLICATION_PDO, appName);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of server web module represented by context
     *
     * @exception IllegalArgumentException if webModule name not in context
     *
     */
    private static Name getServerWebModulePdoName(HashMap context) {
        // Web modules always hang under an application here, so a scalar web-module request needs
        // the application key as well as the webModule key.
        Name serverAppPdoName = getServerApplicationPdoName(context);
        String webModuleName = (String)context.get(WEB_MODULE);
        if (webModuleName == null) {
            throw new IllegalArgumentException(" requires missing webModule context");
        }
        NameElement ne = new NameElement(SERVER_WEB_MODULE_PDO, webModuleName);
        return new Name(serverAppPdoName, ne);
    }

    /**
     * return pdo name of server ejb module represented by context
     *
     * @exception IllegalArgumentException if ejbModule name not in context
     *
     */
    private static Name getServerEjbModulePdoName(HashMap context) {
        // Like web modules, EJB modules are always built under the server application name.
        Name serverAppPdoName = getServerApplicationPdoName(context);
        String ejbModuleName = (String)context.get(EJB_MODULE);
        if (ejbModuleName == null) {
            throw new IllegalArgumentException(" requires missing ejbModule context");
        }
        NameElement ne = new NameElement(SERVER_EJB_MODULE_PDO, ejbModuleName);
        return new Name(serverAppPdoName, ne);
    }

    /**
     * return pdo name of sfsb represented by context
     *
     * @exception IllegalArgumentException if sfsb name not in context
     *
     */
    private static Name getServerSfsbPdoName(HashMap context) {
        // Session bean names have five levels: domain, server, application, ejbModule, sfsb.
        Name ejbModulePdoName = getServerEjbModulePdoName(context);
        String sfsbName = (String)context.get(SFSB);
        if (sfsbName == null) {
            throw new IllegalArgumentException(" requires missing sfsb context");
        }
        NameElement ne = new NameElement(SERVER_SFSB_PDO, sfsbName);
        return new Name(ejbModulePdoName, ne);
    }

    /**
     * return pdo name of slsb represented by context
     *
     * @exception IllegalArgumentException if slsb name not in context
     *
     */
    private static Name getServerSlsbPdoName(HashMap context) {
        // Same five-level path as the sfsb builder, ending in an slsb element.
        Name ejbModulePdoName = getServerEjbModulePdoName(context);
        String slsbName = (String)context.get(SLSB);
        if (slsbName == null) {
            throw new IllegalArgumentException(" requires missing slsb context");
        }
        NameElement ne = new NameElement(SERVER_SLSB_PDO, slsbName);
        return new Name(ejbModulePdoName, ne);
    }

    /**
     * return pdo name of entity represented by context
     *
     * @exception IllegalArgumentException if entity name not in context
     *
     */
    private static Name getServerEntityPdoName(HashMap context) {
        // Same five-level path, ending in an entity element under the EJB module.
        Name ejbModulePdoName = getServerEjbModulePdoName(context);
        String entityName = (String)context.get(ENTITY);
        if (entityName == null) {
            throw new IllegalArgumentException(" requires missing entity context");
        }
        NameElement ne = new NameElement(SERVER_ENTITY_PDO, entityName);
        return new Name(ejbModulePdoName, ne);
    }

    /**
     * return pdo name of mdb represented by context
     *
     * @exception IllegalArgumentException if mdb name not in context
     *
     */
    private static Name getServerMdbPdoName(HashMap context) {
        // Same five-level path, ending in an mdb element under the EJB module.
        Name ejbModulePdoName = getServerEjbModulePdoName(context);
        String mdbName = (String)context.get(MDB);
        if (mdbName == null) {
            throw new IllegalArgumentException(" requires missing mdb context");
        }
        NameElement ne = new NameElement(SERVER_MDB_PDO, mdbName);
        return new Name(ejbModulePdoName, ne);
    }

    /**
     * return pdo name of servlet represented by context
     *
     * @exception IllegalArgumentException if servlet name not in context
     *
     */
    private static Name getServerServletPdoName(HashMap context) {
        // Servlets hang under the web module, giving a five-level path that ends with the servlet
        // key.
        Name webModulePdoName = getServerWebModulePdoName(context);
        String servletName = (String)context.get(SERVLET);
        if (servletName == null) {
            throw new IllegalArgumentException(" requires missing servlet context");
        }
        NameElement ne = new NameElement(SERVER_SERVLET_PDO, servletName);
        return new Name(webModulePdoName, ne);
    }

    /**
     * return pdo name of executeQueue represented by context
     *
     * @exception IllegalArgumentException if executeQueue name not in context
     *
     */
    private static Name getExecuteQueuePdoName(HashMap context) {
        // Execute queues hang directly under the server.
        Name serverPdoName = getServerPdoName(context);
        String eqName = (String)context.get(EQ);
        if (eqName == null) {
            throw new IllegalArgumentException(" requires missing executeQueue context");
        }
        NameElement ne = new NameElement(EXECUTE_QUEUE_PDO, eqName);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of jmsServer represented by context
     *
     * @exception IllegalArgumentException if jmsServer name not in context
     *
     */
    private static Name getServerJmsServerPdoName(HashMap context) {
        // JMS servers hang directly under the server; destinations and session pools build on this
        // name.
        Name serverPdoName = getServerPdoName(context);
        String name = (String)context.get(JMS_SERVER);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing jmsServer context");
        }
        NameElement ne = new NameElement(SERVER_JMS_SERVER_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of jmsDestination represented by context
     *
     * @exception IllegalArgumentException if jmsDestination name not in context
     *
     */
    private static Name getServerJmsDestinationPdoName(HashMap context) {
        // Path is domain, server, jmsServer, jmsDestination.
        Name jmsServerPdoName = getServerJmsServerPdoName(context);
        String name = (String)context.get(JMS_DESTINATION);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing jmsDestination context");
        }
        NameElement ne = new NameElement(SERVER_JMS_DESTINATION_PDO, name);
        return new Name(jmsServerPdoName, ne);
    }

    /**
     * return pdo name of jmsSessionPool represented by context
     *
     * @exception IllegalArgumentException if jmsSessionPool name not in context
     *
     */
    private static Name getServerJmsSessionPoolPdoName(HashMap context) {
        // Path is domain, server, jmsServer, jmsSessionPool.
        Name jmsServerPdoName = getServerJmsServerPdoName(context);
        String name = (String)context.get(JMS_SESSION_POOL);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing jmsSessionPool context");
        }
        NameElement ne = new NameElement(SERVER_JMS_SESSION_POOL_PDO, name);
        return new Name(jmsServerPdoName, ne);
    }

    /**
     * return pdo name of datasource represented by context
     *
     * @exception IllegalArgumentException if datasource name not in context
     *
     */
    private static Name getServerDatasourcePdoName(HashMap context) {
        // Datasources hang directly under the server, keyed by the datasource context entry.
        Name serverPdoName = getServerPdoName(context);
        String name = (String)context.get(DATASOURCE);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing datasource context");
        }
        NameElement ne = new NameElement(SERVER_DATASOURCE_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of connection pool represented by context
     *
     * @exception IllegalArgumentException if connPool name not in context
     *
     */
    private static Name getServerConnPoolPdoName(HashMap context) {
        // Connection pools hang directly under the server, keyed by the connPool context entry.
        Name serverPdoName = getServerPdoName(context);
        String name = (String)context.get(CONNECTION_POOL);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing connPool context");
        }
        NameElement ne = new NameElement(SERVER_CONNECTION_POOL_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of mail session represented by context
     *
     * @exception IllegalArgumentException if mailSession name not in context
     *
     */
    private static Name getServerMailSessionPdoName(HashMap context) {
        // Mail sessions hang directly under the server.
        Name serverPdoName = getServerPdoName(context);
        String name = (String)context.get(MAIL_SESSION);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing mailSession context");
        }
        NameElement ne = new NameElement(SERVER_MAIL_SESSION_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of jca connector represented by context
     *
     * @exception IllegalArgumentException if jcaConnector name not in context
     *
     */
    private static Name getServerJcaConnectorPdoName(HashMap context) {
        // JCA connectors hang directly under the server; connection pools build on this name.
        Name serverPdoName = getServerPdoName(context);
        String name = (String)context.get(JCA_CONNECTOR);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing jcaConnector context");
        }
        NameElement ne = new NameElement(SERVER_JCA_CONNECTOR_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * return pdo name of jca connection pool represented by context
     *
     * @exception IllegalArgumentException if jcaConnPool name not in context
     *
     */
    private static Name getServerJcaConnectionPoolPdoName(HashMap context) {
        // The pool is placed under the JCA connector's name, so the path is domain, server,
        // jcaConnector, jcaConnPool.
        Name serverPdoName = getServerJcaConnectorPdoName(context);
        String name = (String)context.get(JCA_CONN_POOL);
        if (name == null) {
            throw new IllegalArgumentException(" requires missing jcaConnPool context");
        }
        NameElement ne = new NameElement(SERVER_JCA_CONNECTION_POOL_PDO, name);
        return new Name(serverPdoName, ne);
    }

    /**
     * get the rule name from the pdo type
     */
    private static String getPdoRuleName(String pdoType) {
        // Keeps the text before the first "Pdo", e.g. serverEjbModulePdo gives serverEjbModule. A
        // type without "Pdo" makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        return pdoType.substring(0, pdoType.indexOf("Pdo"));
    }

    /**
     * special method for dealing with tables on server and application screens
     * that filter their children depending on the domain targetting model of weblogic
     *
     * @param pdoType child type to return
     * @param context hashmap containing context info
     */
    private static Collection getTableCollection(Pdo parent, String pdoType, HashMap context) {
        // Each branch leaves a Collection of child Pdos (never null in the shown branches). An
        // empty collection makes getValue emit NO_DATA for the whole table.
        Collection result = null;
        if (pdoType.equals(SERVER_WEB_MODULE_PDO)) {
            // On a server parent the modules are found through targetting. Level 2 is used because
            // a server module sits under an application, which sits under the server. On an
            // application parent the plain children are used.
            if (parent instanceof ServerPdo) {
                if (isServerRunning(parent)) {
                    result = getTargettedPdos(parent,
                        "domainWebModulePdo", "serverWebModulePdo", 2);
                } else {
                    // A stopped server shows no modules, whatever the model still holds.
                    result = new ArrayList();
                }
            } else {
                result = parent.getChildren(pdoType);
            }
        } else if (pdoType.equals(SERVER_EJB_MODULE_PDO)) {
            if (parent instanceof ServerPdo) {
                if (isServerRunning(parent)) {
                    result = getTargettedPdos(parent,
                        "domainEjbModulePdo", "serverEjbModulePdo", 2);
                } else {
                    result = new ArrayList();
                }
            } else {
                result = parent.getChildren(pdoType);
            }
        } else if (pdoType.equals(SERVER_APPLICATION_PDO)) {
            // Applications are taken as the parents of targeted web and EJB modules. The contains
            // check keeps each application once, and applications with no targeted module are left
            // out.
            result = new ArrayList();
            if (isServerRunning(parent)) {
                Collection col = getTargettedPdos(parent,
                    "domainWebModulePdo", "serverWebModulePdo", 2);
                Iterator iter = col.iterator();
                while (iter.hasNext()) {
                    Pdo p = (Pdo)iter.next();
                    Pdo pp = (Pdo)p.getParent();
                    if (!result.contains(pp)) {
                        result.add(pp);
                    }
                }
                col = getTargettedPdos(parent,
                    "domainEjbModulePdo", "serverEjbModulePdo", 2);
                iter = col.iterator();
                while (iter.hasNext()) {
                    Pdo p = (Pdo)iter.next();
                    Pdo pp = (Pdo)p.getParent();
                    if (!result.contains(pp)) {
                        result.add(pp);
                    }
                }
            } else {
                // Returns the empty list, the same result that falling through to the end would
                // give.
                return result;
            }
        } else if (pdoType.equals(SERVER_JMS_SERVER_PDO)) {
            // Level 1, because a server-level JMS server node is a direct child of the server.
            if (isServerRunning(parent)) {
                result = getTargettedPdos(parent,
                    "domainJmsServerPdo", "serverJmsServerPdo", 1);
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_JMS_DESTINATION_PDO)) {
            // Here parent is the JMS server node from the TABLE name, and its parent is the
            // server. Destinations are listed only while that server runs and the JMS server
            // itself is targeted at it.
            Pdo svrPdo = (Pdo)parent.getParent();
            if (isServerRunning(svrPdo)) {
                Collection col = getTargettedPdos(svrPdo,
                    "domainJmsServerPdo", "serverJmsServerPdo", 1);
                if (col.contains(parent)) {
                    result = parent.getChildren(SERVER_JMS_DESTINATION_PDO);
                } else {
                    result = new ArrayList();
                }
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_DATASOURCE_PDO)) {
            if (isServerRunning(parent)) {
                ArrayList tempResult = new ArrayList();
                Collection temp = getTargettedPdos(parent,
                    "domainDatasourcePdo", "serverDatasourcePdo", 1);
                // When the context names a connection pool, only datasources whose poolName
                // attribute equals it are kept. A missing or NO_DATA poolName drops the
                // datasource.
                String poolName = (String)context.get(CONNECTION_POOL);
                if (poolName != null) {
                    Iterator iter = temp.iterator();
                    while (iter.hasNext()) {
                        Pdo item = (Pdo)iter.next();
                        Object pname = item.getAttribute("poolName");
                        if ((pname != null) && (!pname.equals(NoData.NO_DATA))) {
                            if (pname.equals(poolName)) {
                                tempResult.add(item);
                            }
                        }
                    }
                    result = tempResult;
                } else {
                    result = temp;
                }
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_CONNECTION_POOL_PDO)) {
            if (isServerRunning(parent)) {
                result = getTargettedPdos(parent,
                    "domainConnectionPoolPdo", "serverConnectionPoolPdo", 1);
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_MAIL_SESSION_PDO)) {
            if (isServerRunning(parent)) {
                result = getTargettedPdos(parent,
                    "domainMailSessionPdo", "serverMailSessionPdo", 1);
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_JCA_CONNECTOR_PDO)) {
            if (isServerRunning(parent)) {
                result = getTargettedPdos(parent,
                    "domainJcaConnectorPdo", "serverJcaConnectorPdo", 1);
            } else {
                result = new ArrayList();
            }
        } else if (pdoType.equals(SERVER_JCA_CONNECTION_POOL_PDO)) {
            if (isServerRunning(parent)) {
                result = parent.getChildren(pdoType);
            } else {
                result = new ArrayList();
            }
        } else {
            // Types with no special rule list the parent's children of that type without
            // filtering.
            result = parent.getChildren(pdoType);
        }
        return result;
    }

    /**
     * check server state
     */
    private static boolean isServerRunning(Pdo svrPdo) {
        // The state must be the text RUNNING in any letter case; a missing attribute counts as not
        // running.
        String state = (String)svrPdo.getAttribute("serverState");
        if ((state != null) && (state.equalsIgnoreCase("RUNNING"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * special method for filtering of tables based on domain targetting model
     *
     * @param t1 domain type
     * @param t2 server type
     * @param level number of parent steps from a server pdo up to the compared pdo
     */
    private static Collection getTargettedPdos(Pdo parent, String t1, String t2, int level) {
        // Collects domain-level t1 nodes related to the parent directly or through its cluster.
        // For each one it takes the first t2 relative whose ancestor, level steps up, is the
        // parent. Example: domain web module W targeted at S's cluster has server nodes under S
        // and S2; the one under S, two parents up, equals S and is kept.
        ArrayList result = new ArrayList();
        Collection scol = parent.getRelatives(t1);

        Collection clusterCol = parent.getRelatives("clusterPdo");
        if (clusterCol.size() > 0) {
            // Only the first related cluster is consulted.
            Pdo cluster = (Pdo)clusterCol.iterator().next();
            Collection ccol = cluster.getRelatives(t1);
            scol.addAll(ccol);
        }

        Iterator iter = scol.iterator();
        while (iter.hasNext()) {
            Pdo pdo = (Pdo)iter.next();
            Collection col2 = pdo.getRelatives(t2);
            Iterator iterIter = col2.iterator();
            while (iterIter.hasNext()) {
                Pdo rel = (Pdo)iterIter.next();
                Pdo ancestor = rel;
                // Walks up exactly level parents; level must match how deep t2 nodes sit below the
                // server.
                for (int i=0; i<level; i++) {
                    ancestor = (Pdo)ancestor.getParent();
                }

                if (ancestor.equals(parent)) {
                    result.add(rel);
                    // Stops after the first match, so each domain node adds at most one server
                    // node.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * method to extract topology model data for domain screen
     */
    private static DomainDesc getDomainScreenData(DomainPdo domainPdo) {
        // Builds three sorted lists (clusters, standalone servers, deployable applications), then
        // derives the status grid from them and pushes row maxima back into the application
        // descriptors.
        DomainDesc result = new DomainDesc();
        int count = 0;
        Collection clusterCol = domainPdo.getChildren("clusterPdo");
        result.clusterList = new ClusterDesc[clusterCol.size()];
        Iterator clusterIter = clusterCol.iterator();
        while (clusterIter.hasNext()) {
            ClusterPdo cpdo = (ClusterPdo)clusterIter.next();
            result.clusterList[count++] = getClusterDesc(cpdo);
        }
        // Sorting depends on the descriptor types being Comparable. The order fixed here becomes
        // the column order in getStatus.
        Arrays.sort(result.clusterList);

        Collection serverCol = domainPdo.getChildren("serverPdo");
        ArrayList sal = new ArrayList();
        Iterator serverIter = serverCol.iterator();
        while (serverIter.hasNext()) {
            ServerPdo spdo = (ServerPdo)serverIter.next();
            // Servers that belong to a cluster are shown only inside their cluster's descriptor,
            // so they are skipped from the standalone list.
            Collection svrClCol = spdo.getRelatives("clusterPdo");
            if (svrClCol.size() > 0) {
                continue;
            }
            sal.add(getServerDesc(spdo));
        }
        result.serverList = new ServerDesc[sal.size()];
        sal.toArray(result.serverList);
        Arrays.sort(result.serverList);

        Collection appCol = domainPdo.getChildren("domainApplicationPdo");
        ArrayList al = new ArrayList();
        Iterator appIter = appCol.iterator();
        while (appIter.hasNext()) {
            DomainApplicationPdo dapdo = (DomainApplicationPdo)appIter.next();
            Object url = dapdo.getAttribute("url");
            // Applications without a usable url attribute are skipped, as are those whose url ends
            // in .rar.
            if ((url != null) && (!url.equals(NoData.NO_DATA))) {
                String surl = (String)url;
                if (!surl.endsWith(".rar")) {
                    al.add(getApplicationDesc(dapdo));
                }
            }
        }
        result.applicationList = new ApplicationDesc[al.size()];
        al.toArray(result.applicationList);
        Arrays.sort(result.applicationList);

        // Must run after the three sorts: getStatus indexes columns by clusterList then serverList
        // order and rows by applicationList order, and adjustApplicationStatus reads the grid it
        // returns.
        result.status = getStatus(result, domainPdo);
        adjustApplicationStatus(result);

        log.finest("Returning domain result" + result);
        return result;
    }

    /**
     * Uses the NO_DATA text as the name when the attribute is missing, and the cluster's own alert
     * state as its status; member servers come from relatives and are sorted.
     */
    private static ClusterDesc getClusterDesc(ClusterPdo cpdo) {
        Object nameObj = cpdo.getAttribute("name");
        int status = getPdosAlert(cpdo);
        String name = NoData.NO_DATA.toString();
        if ((nameObj != null) && (!nameObj.equals(NoData.NO_DATA))) {
            name = (String)nameObj;
        }
        ClusterDesc result = new ClusterDesc(name, status);

        int count = 0;
        Collection serverCol = cpdo.getRelatives("serverPdo");
        result.serverList = new ServerDesc[serverCol.size()];
        Iterator serverIter = serverCol.iterator();
        while (serverIter.hasNext()) {
            ServerPdo spdo = (ServerPdo)serverIter.next();
            result.serverList[count++] = getServerDesc(spdo);
        }
        Arrays.sort(result.serverList);

        return result;
    }

    /**
     * Missing name and port fall back to the NO_DATA text, and a missing address to "-". The port
     * is whatever the attribute's toString gives.
     */
    private static ServerDesc getServerDesc(ServerPdo spdo) {
        Object nameObj = spdo.getAttribute("name");
        String name = NoData.NO_DATA.toString();
        if ((nameObj != null) && (!nameObj.equals(NoData.NO_DATA))) {
            name = (String)nameObj;
        }

        Object addressObj = spdo.getAttribute("listenAddress");
        String address;
        if ((addressObj == null) || (addressObj == NoData.NO_DATA)) {
            address = "-";
        } else {
            address = (String)addressObj;
        }

        String port = NoData.NO_DATA.toString();
        Object portObj = spdo.getAttribute("listenPort");
        if (portObj != null) {
            port = portObj.toString();
        }

        boolean isAdmin = false;
        // A non-Boolean isAdmin value causes a ClassCastException, which is printed and leaves
        // isAdmin false so the descriptor is still built.
        try {
            Object objectIsAdmin = spdo.getAttribute("isAdmin");
            if ((objectIsAdmin != null) && (objectIsAdmin != NoData.NO_DATA)) {
                isAdmin = ((Boolean)objectIsAdmin).booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int status = getPdosAlert(spdo);
        ServerDesc result = new ServerDesc(name, status, address, port, address, isAdmin);
        return result;
    }

    /**
     * The application, its jars and its wars all start with status 1, which
     * adjustApplicationStatus later replaces with values from the status grid.
     */
    private static ApplicationDesc getApplicationDesc(DomainApplicationPdo dapdo) {
        Object nameObj = dapdo.getAttribute("name");
        String name = NoData.NO_DATA.toString();
        if ((nameObj != null) && (!nameObj.equals(NoData.NO_DATA))) {
            name = (String)nameObj;
        }
        ApplicationDesc result = new ApplicationDesc(name, 1);

        int count = 0;
        // Jars come from domain EJB module children and wars from domain web module children, each
        // sorted so their order matches the grid rows.
        Collection jarCol = dapdo.getChildren("domainEjbModulePdo");
        result.jarList = new JarDesc[jarCol.size()];
        Iterator jarIter = jarCol.iterator();
        while (jarIter.hasNext()) {
            DomainEjbModulePdo dempdo = (DomainEjbModulePdo)jarIter.next();
            result.jarList[count++] = getJarDesc(dempdo);
        }
        Arrays.sort(result.jarList);

        count = 0;
        Collection warCol = dapdo.getChildren("domainWebModulePdo");
        Iterator warIter = warCol.iterator();
        result.warList = new WarDesc[warCol.size()];
        while (warIter.hasNext()) {
            DomainWebModulePdo dwmpdo = (DomainWebModulePdo)warIter.next();
            result.warList[count++] = getWarDesc(dwmpdo);
        }
        Arrays.sort(result.warList);
        return result;
    }

    /**
     * Status 1 is a placeholder that adjustApplicationStatus overwrites.
     */
    private static JarDesc getJarDesc(DomainEjbModulePdo dempdo) {
        Object nameObj = dempdo.getAttribute("name");
        String name = NoData.NO_DATA.toString();
        if ((nameObj != null) && (!nameObj.equals(NoData.NO_DATA))) {
            name = (String)nameObj;
        }

        JarDesc result = new JarDesc(name, 1);
        return result;
    }

    /**
     * Status 1 is a placeholder that adjustApplicationStatus overwrites.
     */
    private static WarDesc getWarDesc(DomainWebModulePdo dwmpdo) {
        Object nameObj = dwmpdo.getAttribute("name");
        String name = NoData.NO_DATA.toString();
        if ((nameObj != null) && (!nameObj.equals(NoData.NO_DATA))) {
            name = (String)nameObj;
        }

        WarDesc result = new WarDesc(name, 1);
        return result;
    }

    /**
     * Looks up the alert for the node's type-derived rule, and reports NORMAL when no alert value
     * exists.
     */
    private static int getPdosAlert(Pdo pdo) {
        AlertValue av = AlertMgr.getValueFor(getPdoRuleName(pdo.getType()), pdo.getFullName());
        if (av == null) {
            return MonitoringData.NORMAL;
        } else {
            return av.value;
        }
    }

    /**
     * Grid columns are the clusters first, then the standalone servers. Rows are, per application,
     * one application row, then its jar rows, then its war rows. A cluster cell is a list whose
     * index 0 is the cluster maximum and index l+1 is member server l; a server cell is an Integer
     * or NO_DATA.
     */
    private static Object[][] getStatus(DomainDesc result, DomainPdo domainPdo) {
        Object[][] res = null;
        int numClusters = result.clusterList.length;
        int numColumns = result.clusterList.length + result.serverList.length;
        int numApplications = result.applicationList.length;
        int numRows = numApplications;
        // Example: two applications, the first with 1 jar and 2 wars and the second with 1 war,
        // give 2 + 3 + 1 = 6 rows.
        for (int i=0; i<numApplications; i++) {
            numRows += result.applicationList[i].warList.length;
            numRows += result.applicationList[i].jarList.length;
        }
        res = new Object[numRows][numColumns];

        int row = 0;
        int appRow = 0;
        for (int i=0; i<numApplications; i++) {
            /* create app row */
            for (int k=0; k<numColumns; k++) {      /* for each column */
                if (k < result.clusterList.length) {
                    ArrayList data = new ArrayList();
                    data.add(NoData.NO_DATA);
                    for (int l=0; l<result.clusterList[k].serverList.length; l++) {
                        data.add(NoData.NO_DATA);
                    }
                    res[appRow][k] = data;
                } else {
                    res[appRow][k] = NoData.NO_DATA;
                }
            }
            row++;

            /* create jar rows */
            for (int j=0; j<result.applicationList[i].jarList.length; j++) {
                for (int k=0; k<numColumns; k++) {      /* for each column */
                    if (k < result.clusterList.length) {
                        ArrayList data = new ArrayList();
                        Object max = NoData.NO_DATA;
                        // Starts at -1 so that any real status replaces it; a -1 status (not
                        // running, not targeted, no alert) never does, and the maximum stays
                        // NO_DATA.
                        int intMax = -1;

                        for (int l=0; l<result.clusterList[k].serverList.length; l++) {
                            int s = getJarStatus(domainPdo,
                                result.clusterList[k].serverList[l].name,
                                result.applicationList[i].name,
                                result.applicationList[i].jarList[j].name);

                            /* update cluster status and application status */
                            if (s == -1) data.add(NoData.NO_DATA);
                            else {
                                data.add(new Integer(s));
                            }
                            if (s > intMax) {
                                intMax = s;
                                max = new Integer(s);
                            }

                            // Each jar status also raises the application row's per-server slot
                            // and its cluster slot to the highest status seen so far.
                            ArrayList appStAl = (ArrayList)res[appRow][k];
                            Object appSvrStObj = appStAl.get(l+1);
                            Object appClstStObj = appStAl.get(0);
                            if (s != -1) {
                                if (appSvrStObj instanceof NoData) {
                                    appStAl.set(l+1, new Integer(s));
                                } else {
                                    int intValue = ((Integer)appSvrStObj).intValue();
                                    if (s > intValue) appStAl.set(l+1, new Integer(s));
                                }
                                if (appClstStObj instanceof NoData) {
                                    appStAl.set(0, new Integer(s));
                                } else {
                                    int intValue = ((Integer)appClstStObj).intValue();
                                    if (s > intValue) appStAl.set(0, new Integer(s));
                                }
                            }
                        }
                        // The maximum is inserted in front after the per-server entries, so the
                        // layout matches the application row. For example, statuses 2 and -1 give
                        // [2, 2, NO_DATA].
                        data.add(0, max);
                        res[row][k] = data;
                    } else {
                        // Standalone server columns follow the clusters, so column k maps to
                        // serverList[k - numClusters].
                        int s = getJarStatus(domainPdo,
                            result.serverList[k-numClusters].name,
                            result.applicationList[i].name,
                            result.applicationList[i].jarList[j].name);
                        if (s == -1) res[row][k] = NoData.NO_DATA;
                        else {
                            res[row][k] = new Integer(s);
                        }

                        /* update application status */
                        if (s != -1) {
                            // The application cell starts as NO_DATA, takes the first real status,
                            // and afterwards keeps the larger value.
                            if (res[appRow][k] instanceof NoData) {
                                res[appRow][k] = new Integer(s);
                            } else {
                                int intValue = ((Integer)res[appRow][k]).intValue();
                                if (s > intValue) res[appRow][k] = new Integer(s);
                            }
                        }

                    }
                }
                row++;
            }

            /* create war rows */
            for (int j=0; j<result.applicationList[i].warList.length; j++) {
                for (int k=0; k<numColumns; k++) {      /* for each column */
                    if (k < result.clusterList.length) {
                        ArrayList data = new ArrayList();
                        Object max = NoData.NO_DATA;
                        int intMax = -1;

                        // War rows repeat the jar logic, using getWarStatus and the web module
                        // alert rule.
                        for (int l=0; l<result.clusterList[k].serverList.length; l++) {
                            int s = getWarStatus(domainPdo,
                                result.clusterList[k].serverList[l].name,
                                result.applicationList[i].name,
                                result.applicationList[i].warList[j].name);

                            /* update cluster status and application status */
                            if (s == -1) data.add(NoData.NO_DATA);
                            else {
                                data.add(new Integer(s));
                            }
                            if (s > intMax) {
                                intMax = s;
                                max = new Integer(s);
                            }

                            ArrayList appStAl = (ArrayList)res[appRow][k];
                            Object appSvrStObj = appStAl.get(l+1);
                            Object appClstStObj = appStAl.get(0);
                            if (s != -1) {
                                if (appSvrStObj instanceof NoData) {
                                    appStAl.set(l+1, new Integer(s));
                                } else {
                                    int intValue = ((Integer)appSvrStObj).intValue();
                                    if (s > intValue) appStAl.set(l+1, new Integer(s));
                                }
                                if (appClstStObj instanceof NoData) {
                                    appStAl.set(0, new Integer(s));
                                } else {
                                    int intValue = ((Integer)appClstStObj).intValue();
                                    if (s > intValue) appStAl.set(0, new Integer(s));
                                }
                            }
                        }
                        data.add(0, max);
                        res[row][k] = data;
                    } else {
                        int s = getWarStatus(domainPdo,
                            result.serverList[k-numClusters].name,
                            result.applicationList[i].name,
                            result.applicationList[i].warList[j].name);
                        if (s == -1) res[row][k] = NoData.NO_DATA;
                        else {
                            res[row][k] = new Integer(s);
                        }

                        /* update application status */
                        if (s != -1) {
                            if (res[appRow][k] instanceof NoData) {
                                res[appRow][k] = new Integer(s);
                            } else {
                                int intValue = ((Integer)res[appRow][k]).intValue();
                                if (s > intValue) res[appRow][k] = new Integer(s);
                            }
                        }
                    }
                }
                row++;
            }
            // The next application row starts right after this application's last war row.
            appRow = row;   /* set new appRow */
        }
        return res;
    }

    /**
     * Returns -1 when the server is missing or not running, when the domain EJB module is not
     * targeted at the server or at its first cluster, or when no alert value exists. Otherwise it
     * returns the serverEjbModule alert value for the server-side module name.
     */
    private static int getJarStatus(DomainPdo domainPdo, String serverName, String appName, String moduleName) {
        /* check if server is running */
        NameElement[] sne = new NameElement[1];
        sne[0] = new NameElement(SERVER_PDO, serverName);
        Name serverPdoName = new Name(domainPdo.getFullName(), sne);
        Pdo serverPdo = (Pdo)SystemModelFactory.getModel().getNode(serverPdoName);
        if ((serverPdo == null) || !isServerRunning(serverPdo)) {
            return -1;
        }

        // Server-side path under the domain: server, then application, then EJB module.
        NameElement[] jne = new NameElement[3];
        jne[0] = new NameElement(SERVER_PDO, serverName);
        jne[1] = new NameElement(SERVER_APPLICATION_PDO, appName);
        jne[2] = new NameElement(SERVER_EJB_MODULE_PDO, moduleName);
        Name serverJarName = new Name(domainPdo.getFullName(), jne);

        // Domain-side path under the domain: application, then EJB module, used to test
        // targetting.
        NameElement[] dne = new NameElement[2];
        dne[0] = new NameElement("domainApplicationPdo", appName);
        dne[1] = new NameElement("domainEjbModulePdo", moduleName);
        Name domainJarName = new Name(domainPdo.getFullName(), dne);

        // If this node does not exist, the lookup gives null and the contains test below decides
        // on a null element.
        Pdo domainEjbModulePdo = (Pdo)SystemModelFactory.getModel().getNode(domainJarName);

        if ((serverPdo != null) && (domainPdo != null)) {
            Collection allCol = new ArrayList();
            Collection col = serverPdo.getRelatives("domainEjbModulePdo");
            allCol.addAll(col);

            // Only the first related cluster's targets are added, matching getTargettedPdos.
            Collection ccol = serverPdo.getRelatives("clusterPdo");
            if (ccol.size() > 0) {
                ClusterPdo clusterPdo = (ClusterPdo)ccol.iterator().next();
                Collection ncol = clusterPdo.getRelatives("domainEjbModulePdo");
                allCol.addAll(ncol);
            }

            if (!allCol.contains(domainEjbModulePdo)) {
                return -1;
            } else {
                AlertValue av = AlertMgr.getValueFor("serverEjbModule", serverJarName);
                if (av == null) {
                    return -1;
                }
                return av.value;
            }
        }
        return -1;
    }

    /**
     * Mirrors getJarStatus for web modules: -1 for a missing or stopped server, an untargeted
     * module or no alert value; otherwise the serverWebModule alert value.
     */
    private static int getWarStatus(DomainPdo domainPdo, String serverName, String appName, String moduleName) {
        /* check if server is running */
        NameElement[] sne = new NameElement[1];
        sne[0] = new NameElement(SERVER_PDO, serverName);
        Name serverPdoName = new Name(domainPdo.getFullName(), sne);
        Pdo serverPdo = (Pdo)SystemModelFactory.getModel().getNode(serverPdoName);
        if ((serverPdo == null) || !isServerRunning(serverPdo)) {
            return -1;
        }

        NameElement[] wne = new NameElement[3];
        wne[0] = new NameElement(SERVER_PDO, serverName);
        wne[1] = new NameElement(SERVER_APPLICATION_PDO, appName);
        wne[2] = new NameElement(SERVER_WEB_MODULE_PDO, moduleName);
        Name serverWarName = new Name(domainPdo.getFullName(), wne);

        NameElement[] dne = new NameElement[2];
        dne[0] = new NameElement("domainApplicationPdo", appName);
        dne[1] = new NameElement("domainWebModulePdo", moduleName);
        Name domainWarName = new Name(domainPdo.getFullName(), dne);

        Pdo domainWebModulePdo = (Pdo)SystemModelFactory.getModel().getNode(domainWarName);

        Collection allCol = new ArrayList();
        Collection col = serverPdo.getRelatives("domainWebModulePdo");
        allCol.addAll(col);

        Collection ccol = serverPdo.getRelatives("clusterPdo");
        if (ccol.size() > 0) {
            ClusterPdo clusterPdo = (ClusterPdo)ccol.iterator().next();
            Collection ncol = clusterPdo.getRelatives("domainWebModulePdo");
            allCol.addAll(ncol);
        }

        if (!allCol.contains(domainWebModulePdo)) {
            return -1;
        } else {
            AlertValue av = AlertMgr.getValueFor("serverWebModule", serverWarName);
            if (av == null) {
                return -1;
            }
            return av.value;
        }
    }

    /**
     * Walks the grid rows in the order getStatus wrote them (application, jars, wars, per
     * application). Any change to that order in one method must be made in the other.
     */
    private static void adjustApplicationStatus(DomainDesc desc) {
        ApplicationDesc[] appDesc = desc.applicationList;
        int row = 0;

        for (int i=0; i<appDesc.length; i++) {
            appDesc[i].status = getRowStatus(desc.status, row++);

            for (int j=0; j<appDesc[i].jarList.length; j++) {
                appDesc[i].jarList[j].status = getRowStatus(desc.status, row);
                row++;
            }

            for (int k=0; k<appDesc[i].warList.length; k++) {
                appDesc[i].warList[k].status = getRowStatus(desc.status, row);
                row++;
            }
        }
    }

    /**
     * Takes the maximum of the Integer cells and of the list heads (cluster maxima). A row with no
     * real status gives 1, the same value the descriptors were built with. Example: a row holding
     * [NO_DATA, …] and 3 gives 3, and an all-NO_DATA row gives 1.
     */
    private static int getRowStatus(Object[][] statusArray, int row) {
        Object[] rowStatus = statusArray[row];
        int maxValue = -1;

        for (int i=0; i<rowStatus.length; i++) {
            if (rowStatus[i] instanceof Integer) {
                int intValue = ((Integer)rowStatus[i]).intValue();
                if (intValue > maxValue) maxValue = intValue;
            } else if (rowStatus[i] instanceof ArrayList) {
                Object obj = ((ArrayList)rowStatus[i]).get(0);
                if (obj instanceof Integer) {
                    int intValue = ((Integer)obj).intValue();
                    if (intValue > maxValue) maxValue = intValue;
                }
            }
        }
        if (maxValue == -1) maxValue = 1;
        return maxValue;
    }

    /**
     * Emits NO_DATA when there is no alert table or it has no entries. Otherwise it emits one row
     * per entry with columns time (Long), alert status (Integer), message and display name.
     */
    private static void addAlertData(MonitoringData result) {
        AlertTable at = AlertMgr.getAlertTable();
        if (at == null) {
            result.addMetric(NoData.NO_DATA);
            return;
        }
        if (at.count == 0) {
            result.addMetric(NoData.NO_DATA);
            return;
        }
        Object[][] data = new Object[at.count][4];
        // Rows are copied from at.log starting at at.start, one for each entry counted in
        // at.count.
        int idx = at.start;
        for (int i=0; i<at.count; i++) {
            data[i][0] = new Long(at.log[idx].time);
            data[i][1] = new Integer(at.log[idx].alertStatus);
            data[i][2] = at.log[idx].msg;
            data[i][3] = at.log[idx].displayName;
            idx++;
            idx %= at.count;
        }
        result.addMetric(data);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
     * called from a static field initialiser.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
