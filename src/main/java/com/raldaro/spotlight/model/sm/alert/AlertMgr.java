/*
 * Holds alert rule definitions by name, runs them in cycles, and after a warm-up raises alerts to
 * registered listeners. initialize builds a single static instance: it parses the rules file
 * through AlertDefnParser and attaches an AlertLogger as a listener, and the static helpers
 * delegate to that instance. runAlerts takes every AlertDefn through compute, computeValues and
 * publishResults in turn, each phase over all rules before the next. getValue reads published
 * values under the same lock used while publishing.
 */
package com.raldaro.spotlight.model.sm.alert;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.NameMatch;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class AlertMgr {
    
    private NameMap nameMap;
    private HashMap ruleMap = new HashMap();
    /**
     * A zero-length array used only as the lock object for publishing and for reading published
     * values.
     */
    private int [] publishingLock = new int [0];
    private ArrayList alertListeners = new ArrayList();
    private AlertLogger alertLogger;
    private boolean raiseAlerts = false;
    /**
     * Volatile so that threads calling the static helpers without the class lock see the instance
     * once it is set.
     */
    private static volatile AlertMgr instance;
    //alerts are not raised until a few cycles have run
    private int numCycles = 0; 

    public AlertMgr(NameMap nameMap) {
        this.nameMap = nameMap;
    }

    /**
     * Rule names must be unique; a duplicate throws and leaves the existing definition in place.
     */
    public AlertDefn addAlertDefn(String ruleName, String matchString, Class alertClass, Properties params) {
        AlertDefn ad;
        ad = (AlertDefn) ruleMap.get(ruleName);
        if (ad != null) {
            throw new IllegalArgumentException("Duplicate rule name: " + ruleName);
        }
        ad = new AlertDefn(this, ruleName, matchString, alertClass, params);
        ruleMap.put(ruleName, ad);
        return ad;
    }

    public void runAlerts() {

        /*
         * Running alerts happens in phases:
         * #1. For each AlertDefn perform compute.
         * #2. For each AlertDefn perform computeValues.
         * #3. For each AlertDefn perform publishResults, under the publishing lock.
         * Alerts are then raised once enough cycles have passed.
         */
        Iterator it = ruleMap.values().iterator();
        while (it.hasNext()) {
            AlertDefn ad = (AlertDefn) it.next();
            ad.compute();
        }

        it = ruleMap.values().iterator();
        while (it.hasNext()) {
            AlertDefn ad = (AlertDefn) it.next();
            ad.computeValues();
        }
        
        // Publishing holds the lock, so getValue never reads during a publish pass and a mix of
        // old and new values is never seen.
        synchronized (publishingLock) {
            it = ruleMap.values().iterator();
            while (it.hasNext()) {
                AlertDefn ad = (AlertDefn) it.next();
                ad.publishResults();
            }
        }
        
        // Warm-up: the first three calls only count, and the third sets the flag, so alerts are
        // raised from the fourth call on. All rules share one timestamp per cycle.
        if(raiseAlerts) {
            long time = System.currentTimeMillis();
            it = ruleMap.values().iterator();
            while (it.hasNext()) {
                AlertDefn ad = (AlertDefn) it.next();
                ad.raiseAlert(time);
            }
        } else {
            numCycles++;
            if(numCycles >= 3) {
                raiseAlerts = true;
            }
        }
    }

    /**
     * An unknown rule returns null without taking the lock.
     */
    public AlertValue getValue(String ruleName, Name name) {
        AlertDefn ad = (AlertDefn) ruleMap.get(ruleName);
        if (ad != null) {
        synchronized (publishingLock) {
            return ad.getPublishedValueFor(name);
        }
        } 
        else return null;
    }

    public NameMap getNameMap() {
        return nameMap;
    }

    NameMatch getNameMatch(String match) {
        // Locks the NameMap object itself, which also excludes other code synchronizing on that
        // map.
        synchronized (nameMap) {
            return nameMap.getNameMatch(match);
        }
    }

    AlertDefn getAlertDefn(String ruleName) {
        return (AlertDefn) ruleMap.get(ruleName);
    }

    public void addAlertListener(AlertListener al) {
        synchronized (alertListeners) {
            alertListeners.add(al);
        }
    }

    public void removeAlertListener(AlertListener al) {
        synchronized (alertListeners) {
            alertListeners.remove(al);
        }
    }

    /**
     * Returns an iterator over a copy, so callers can iterate while listeners are added or
     * removed.
     */
    public Iterator getAlertListeners() {
        ArrayList listCopy;
        synchronized (alertListeners) {
            listCopy = (ArrayList) alertListeners.clone();
        }
        return listCopy.iterator();
    }

    public static synchronized void initialize(NameMap map, 
                                    String rulesFileName,
                                    int historySize,
                                    String alertMsgFileName) {
        // Later calls are ignored, even with different arguments.
        if(instance != null)
            return;

        AlertMgr alertMgr = new AlertMgr(map);
        FileInputStream fin = null;
		// File or parse errors are printed and not rethrown; the manager is still installed with
		// whatever rules were registered before the failure.
		try {
			fin = new FileInputStream(rulesFileName);
			AlertDefnParser.processRules(alertMgr,fin);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
        finally {
            try { if(fin != null) fin.close(); }
            catch(Exception e) {}
        }
       
        // The logger is created before instance is set.
        alertMgr.alertLogger = new AlertLogger(historySize, alertMsgFileName);
        // Registering the logger as a listener routes every raised alert into its history.
        alertMgr.addAlertListener(alertMgr.alertLogger);
        // The instance is published last, so the static helpers never see a manager without its
        // logger.
        instance = alertMgr;
    }

    /**
     * This and the next two helpers do nothing, or return null, before initialize has run.
     */
    public static void computeRules() {
        if (instance == null) {
            return;
        }
        instance.runAlerts();
    }

    public static AlertValue getValueFor(String ruleName, Name name) {
        if (instance == null) {
            return null;
        }
        return instance.getValue(ruleName, name);
    }

    public static AlertTable getAlertTable() {
        if (instance == null) {
            return null;
        }
        return instance.alertLogger.getAlertTable();
    }

    public static void toXML(Node parent) {
        Document doc;
        // Accepts either a document or a node inside one; the new element belongs to that document
        // and is appended to parent after every definition has added itself.
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element root = doc.createElement("alert-manager");
        for (Iterator it = instance.ruleMap.values().iterator(); it.hasNext(); ) {
            AlertDefn ad = (AlertDefn) it.next();
            ad.toXML(root);
        }
        parent.appendChild(root);
    }

    public static String toXML() throws IOException {
        DocumentImpl doc = new DocumentImpl();
        AlertMgr.toXML(doc);
        StringWriter sw = new StringWriter();
        // Null encoding with indenting on; only the document element is serialized into the
        // string.
        OutputFormat format = new OutputFormat(doc, null, true);
        XMLSerializer serial = new XMLSerializer(sw, format);
        serial.serialize(doc.getDocumentElement());
        String result = sw.toString();
        sw.close();
        return result;
    }

    public static Map getAlertDefinitions() {
        // HashMap.clone is shallow: callers may change the returned map without affecting the
        // manager's, but the AlertDefn objects themselves are shared.
        return (HashMap)instance.ruleMap.clone();
    }
}
