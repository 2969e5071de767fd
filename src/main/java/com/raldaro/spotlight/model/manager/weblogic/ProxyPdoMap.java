/*
 * Keeps a process-wide table from collector provider proxies to their system-model pdos, and
 * derives a proxy's pdo name from its type and its parent pdo. putPdo, the one-argument getPdo and
 * removePdo share one static HashMap and lock on it for each access; the lookups throw
 * NoSuchPdoException instead of returning null. The two-argument getPdo ignores the table: it
 * builds a Name through getProviderType and ProcessorHelper.createPdoName and asks the model for
 * that node. A proxy must be put before the one-argument getPdo or removePdo can find it.
 */
package com.raldaro.spotlight.model.manager.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLApplicationProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLClusterProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionFactoryProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectorConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLConnectorProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDataSourceProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLEjbJarModuleProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLEntityBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSDestinationProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJMSSessionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJavaMailSessionProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLJoltConnectionPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLMessageDrivenBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLMultiPoolProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServerProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLServletProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLStatefulBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLStatelessBeanProxy;
import com.raldaro.spotlight.collector.runtime.weblogic.WLWebApplicationProxy;
import com.raldaro.spotlight.model.manager.NoSuchPdoException;
import com.raldaro.spotlight.model.manager.ProcessorHelper;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.weblogic.DomainApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainPdo;
import com.raldaro.spotlight.model.sm.weblogic.DomainWebModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerApplicationPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerEjbModulePdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJcaConnectorPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerJmsServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerPdo;
import com.raldaro.spotlight.model.sm.weblogic.ServerWebModulePdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.HashMap;

/**
 * Only static members; keys are matched by the providers' equals and hashCode, so lookups need the
 * same or an equal proxy to the one that was put.
 */
public class ProxyPdoMap {
    
    private static Logger log = Logger.getLogger(ProxyPdoMap.class.getName());
    
    // The map of ProviderProxies to Pdo's
    private static HashMap proxyPdoMap = new HashMap();
    
    /**
     * Record a proxy's corresponding Pdo.
     */
    public static void putPdo(Provider proxy, Pdo pdo) {
        // Put replaces any pdo already recorded for an equal proxy; a null pdo can be stored but
        // later reads as missing.
        synchronized (proxyPdoMap) {
            proxyPdoMap.put(proxy, pdo);
        }
    }
    
    /**
     * Remove a proxy's corresponding Pdo.
     */
    public static Pdo removePdo(Provider proxy) throws NoSuchPdoException {
        Pdo result = null;
        synchronized (proxyPdoMap) {
            // remove returns null both when the proxy was never mapped and when it mapped to null;
            // either case becomes NoSuchPdoException after the lock is released.
            result = (Pdo) (proxyPdoMap.remove(proxy));
        }
        if (result == null) throw (new NoSuchPdoException("proxy[" + proxy + "]"));
        return (result);
    }
    
    /**
     * Given a proxy, get its corresponding Pdo.
     */
    public static Pdo getPdo(Provider proxy) throws NoSuchPdoException {
        Pdo result = null;
        synchronized (proxyPdoMap) {
            result = (Pdo) (proxyPdoMap.get(proxy));
        }
        // The name attribute only enriches the exception message; any exception from reading it is
        // ignored, so NoSuchPdoException is still thrown with name null.
        if (result == null) {
            String proxyName = null;
            try {
                proxyName = (String) proxy.getAttribute("name");
            } catch (Exception e) {
            }
            throw (new NoSuchPdoException("{proxy[" + proxy + "] name [" + proxyName + "]}"));
        }
        return (result);
    }
    
    /**
     * Given a provider proxy and it's parent pdo, construct the proxy's pdo name, and see if the pdo for that name
     * exist. If found, then the pdo is returned. If not, a NoSuchPdoException is thrown.
     */
    public static Pdo getPdo(Provider proxy, Pdo parent) throws NoSuchPdoException {
        
        Pdo result = null;
        // No table lookup here: the name is rebuilt from proxy type and parent, so any pdo already
        // in the model is found even if it was never put.
        Name proxyPdoName = getPdoName(proxy, parent);
        result = (Pdo) (SystemModelFactory.getModel().getNode(proxyPdoName));
        
        // Null from getNode means no pdo exists under that name; the message carries the computed
        // name so a mismatch can be traced.
        if (result == null) {
            throw (new NoSuchPdoException("{proxy[" + proxy + "], parent[" + parent + "] pdoName ["
                    + proxyPdoName + "]}"));
        }
        
        return (result);
    }
    
    /**
     * Given a Provider proxy and it's parent Pdo, construct and return the Proxy's Pdo Name.
     */
    private static Name getPdoName(Provider proxy, Pdo parent) {
        // May be null for an unknown proxy/parent pair, and that null is passed on to
        // createPdoName as the type.
        String proxyType = getProviderType(proxy, parent);
        Name proxyPdoName = ProcessorHelper.createPdoName(parent, proxyType, proxy);
        return proxyPdoName;
    }
    
    /**
     * Given a WebLogic Provider proxy and it's parent Pdo, return the proxy type.
     */
    private static String getProviderType(Provider proxy, Pdo parent) {
        // Domain, server and cluster proxies get a fixed type whatever the parent; every other
        // type depends on whether the parent is on the domain or the server side, e.g. a
        // WLServletProxy under a ServerWebModulePdo gives serverServletPdo, under a
        // DomainWebModulePdo domainServletPdo.
        String result = null;
        
        // The chain stops at the first matching instanceof, so a proxy that is an instance of two
        // of these types takes the earlier branch.
        if (proxy instanceof WLDomainProxy) {
            result = "domainPdo";
        }
        
        else if (proxy instanceof WLServerProxy) {
            result = "serverPdo";
        }
        
        else if (proxy instanceof WLClusterProxy) {
            result = "clusterPdo";
        }
        
        else if (proxy instanceof WLApplicationProxy) {
            // Applications hang directly off a DomainPdo or ServerPdo; any other parent leaves
            // result null.
            if (parent instanceof DomainPdo) result = "domainApplicationPdo";
            else if (parent instanceof ServerPdo) result = "serverApplicationPdo";
        }
        
        else if (proxy instanceof WLWebApplicationProxy) {
            // Web and EJB modules need an application pdo of the matching side as parent.
            if (parent instanceof DomainApplicationPdo) result = "domainWebModulePdo";
            else if (parent instanceof ServerApplicationPdo) result = "serverWebModulePdo";
        }
        
        else if (proxy instanceof WLEjbJarModuleProxy) {
            if (parent instanceof DomainApplicationPdo) result = "domainEjbModulePdo";
            else if (parent instanceof ServerApplicationPdo) result = "serverEjbModulePdo";
        }
        
        else if (proxy instanceof WLServletProxy) {
            if (parent instanceof DomainWebModulePdo) result = "domainServletPdo";
            else if (parent instanceof ServerWebModulePdo) result = "serverServletPdo";
        }
        
        else if (proxy instanceof WLEntityBeanProxy) {
            // The four bean kinds follow the same pattern, each needing an EJB module pdo as
            // parent.
            if (parent instanceof DomainEjbModulePdo) result = "domainEntityPdo";
            else if (parent instanceof ServerEjbModulePdo) result = "serverEntityPdo";
        }
        
        else if (proxy instanceof WLStatefulBeanProxy) {
            if (parent instanceof DomainEjbModulePdo) result = "domainSfsbPdo";
            else if (parent instanceof ServerEjbModulePdo) result = "serverSfsbPdo";
        }
        
        else if (proxy instanceof WLStatelessBeanProxy) {
            if (parent instanceof DomainEjbModulePdo) result = "domainSlsbPdo";
            else if (parent instanceof ServerEjbModulePdo) result = "serverSlsbPdo";
        }
        
        else if (proxy instanceof WLMessageDrivenBeanProxy) {
            if (parent instanceof DomainEjbModulePdo) result = "domainMdbPdo";
            else if (parent instanceof ServerEjbModulePdo) result = "serverMdbPdo";
        }
        
        else if (proxy instanceof WLDataSourceProxy) {
            // Data sources, pools, JMS servers, connection factories, mail sessions, connectors
            // and Jolt pools sit directly under a DomainPdo or ServerPdo.
            if (parent instanceof DomainPdo) result = "domainDatasourcePdo";
            else if (parent instanceof ServerPdo) result = "serverDatasourcePdo";
        }
        
        else if (proxy instanceof WLConnectionPoolProxy) {
            if (parent instanceof DomainPdo) result = "domainConnectionPoolPdo";
            else if (parent instanceof ServerPdo) result = "serverConnectionPoolPdo";
        }
        
        else if (proxy instanceof WLMultiPoolProxy) {
            if (parent instanceof DomainPdo) result = "domainMultiPoolPdo";
            else if (parent instanceof ServerPdo) result = "serverMultiPoolPdo";
        }
        
        else if (proxy instanceof WLJMSServerProxy) {
            if (parent instanceof DomainPdo) result = "domainJmsServerPdo";
            else if (parent instanceof ServerPdo) result = "serverJmsServerPdo";
        }
        
        else if (proxy instanceof WLConnectionFactoryProxy) {
            if (parent instanceof DomainPdo) result = "domainConnectionFactoryPdo";
            else if (parent instanceof ServerPdo) result = "serverConnectionFactoryPdo";
        }
        
        else if (proxy instanceof WLJMSSessionPoolProxy) {
            // Session pools and destinations nest one level deeper, under a JMS server pdo.
            if (parent instanceof DomainJmsServerPdo) result = "domainJmsSessionPoolPdo";
            else if (parent instanceof ServerJmsServerPdo) result = "serverJmsSessionPoolPdo";
        }
        
        else if (proxy instanceof WLJMSDestinationProxy) {
            if (parent instanceof DomainJmsServerPdo) result = "domainJmsDestinationPdo";
            else if (parent instanceof ServerJmsServerPdo) result = "serverJmsDestinationPdo";
        }
        
        else if (proxy instanceof WLJavaMailSessionProxy) {
            if (parent instanceof DomainPdo) result = "domainMailSessionPdo";
            else if (parent instanceof ServerPdo) result = "serverMailSessionPdo";
        }
        
        else if (proxy instanceof WLConnectorProxy) {
            if (parent instanceof DomainPdo) result = "domainJcaConnectorPdo";
            else if (parent instanceof ServerPdo) result = "serverJcaConnectorPdo";
        }
        
        else if (proxy instanceof WLConnectorConnectionPoolProxy) {
            // Connector connection pools need a JCA connector pdo as parent.
            if (parent instanceof DomainJcaConnectorPdo) result = "domainJcaConnectionPoolPdo";
            else if (parent instanceof ServerJcaConnectorPdo) result = "serverJcaConnectionPoolPdo";
        }
        
        else if (proxy instanceof WLJoltConnectionPoolProxy) {
            if (parent instanceof DomainPdo) result = "domainJoltConnectionPoolPdo";
            else if (parent instanceof ServerPdo) result = "serverJoltConnectionPoolPdo";
        }
        
        // Reached when no branch matched or the parent was not of an expected kind; it is logged
        // at fatal, but null is still returned rather than thrown.
        if (result == null) {
            log.fatal("Unknown proxy, parent pdo combination [" + proxy + ", " + parent + "]");
        }
        
        return result;
    }
    
}
