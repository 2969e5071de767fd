/*
 * Keeps one process-wide manager that records which statistics to calibrate for each pdo name
 * pattern, runs a timed calibration pass, and serves the per-pdo statistics that result.
 * initialize builds the singleton, loads earlier results into calibratedAttrs through
 * CalibrationParser, and picks a data directory from system properties. addCalibratedStat(s) fill
 * calibratableAttrs. calibrate expands each pattern into concrete pdo names, hands fresh
 * AttributeStats maps to every Calibratable pdo, and schedules StopCalibrationTask. When that task
 * fires, stopCalibration switches the pdos off, publishes the collected maps as calibratedAttrs
 * and writes them to the chosen file as XML. Locks nest in the order instance monitor, then
 * calibratableAttrs, then nameMap.
 */
package com.raldaro.spotlight.model.sm.calibration;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.model.sm.AttributeStats;
import com.raldaro.spotlight.model.sm.Calibratable;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.NameMatch;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * CalibrationMgr manages calibration recording, and provides
 * access for retrieving calibrated values.
 *
 */
public class CalibrationMgr implements AppserverConstants {

    //CALIBRATION_MGR ELEMENT
    public static final String ROOT = "calibration-manager";
    //PDO ELEMENT
    public static final String PDO = "pdo";
    //PDO_NAME ATTRIBUTE
    public static final String PDO_NAME = "pdo-name";

    /**
     * Set once by initialize; while it is still null, the static accessors fall back to false, 0,
     * null or an empty root element.
     */
    private static CalibrationMgr instance = null;

    /**
     * classForName turns a missing class into NoClassDefFoundError, so a wrong literal here fails
     * when this class loads.
     */
    private static Logger log = Logger.getLogger(classForName("com.raldaro.spotlight.model.sm.calibration.CalibrationMgr").getName());

    /**
     * Maps each NameMatch pattern to the Set of attribute names wanted for it; the map is also the
     * lock that guards itself and its sets.
     */
    private Map calibratableAttrs = new HashMap();
    /**
     * Maps a pdo Name to a Map from attribute name to AttributeStats; it is replaced whole by
     * initializeStats or at the end of a run.
     */
    private Map calibratedAttrs = new HashMap();
    /**
     * Has the same shape as calibratedAttrs and is built fresh by each calibrate call; its inner
     * maps are the ones handed to the pdos.
     */
    private Map calibratingAttrs;
    /**
     * True from a successful calibrate until stopCalibration runs; while it is set, a second run
     * is refused.
     */
    private boolean calibrating = false;
    private StopCalibrationTask stopTask = null;
    private File calibrationFile;

    /**
     * Stays null when the root or appserver property is missing or the directory does not exist;
     * new File(null, name) then uses the file name as given.
     */
    private File configDir = null;
    private NameMap nameMap;


    private CalibrationMgr(NameMap nameMap) {
        this.nameMap = nameMap;
    }

    /**
     * Add a calibrated stats to be monitored.
     *
     * @param pdoMatch  pdoMatch expression for the stats to apply to.
     * @param attributeName name of the stats to calibrate
     * @return true if successful, false otherwise
     */
    public boolean addCalibratedStat( String pdoMatch, String attributeName ){
        // A null name is rejected with false; the pdo pattern is not checked here.
        if ( attributeName != null ) {
            // The lookup and the insert must happen together, so that two callers adding to the
            // same pattern share one Set.
            synchronized ( calibratableAttrs ){
                NameMatch nm = getNameMatch( pdoMatch );
                Set attrs = (Set) calibratableAttrs.get( nm );
                if ( attrs == null ){
                    attrs = new HashSet();
                    calibratableAttrs.put( nm, attrs );
                }
                attrs.add(attributeName);
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Add calibrated stats to be monitored.
     *
     * @param pdoMatch  pdoMatch expression for the stats to apply to.
     * @param attributeNames name's of the stats to calibrate
     * @return true if successful, false otherwise
     */
    public boolean addCalibratedStats( String pdoMatch, String attributeNames[] ){
        // Unlike addCalibratedStat, a new Set is stored only if at least one non-null name was
        // added, and the result is always true. For example, {null, "x"} on a fresh pattern stores
        // {"x"}, while {null} stores nothing. An existing Set is changed in place.
        synchronized ( calibratableAttrs ){
            NameMatch nm = getNameMatch( pdoMatch );
            Set attrs = (Set) calibratableAttrs.get( nm );
            if ( attrs == null )
                attrs = new HashSet();
            for ( int i=0; i<attributeNames.length; i++) {
                if ( attributeNames[i] != null )
                    attrs.add(attributeNames[i]);
            }
            if ( attrs.size() > 0 )
                calibratableAttrs.put( nm, attrs );
            return true;
        }
    }

    /**
     * Serialises access to nameMap, which the calibrate and stop paths also read; callers here
     * already hold calibratableAttrs.
     */
    NameMatch getNameMatch( String match ){
        synchronized ( nameMap ){
            return nameMap.getNameMatch(match);
        }
    }

    /**
     * Called by the calibration parser to initialize calibration data.
     *
     * @param stats calibrated stats keyed by pdo name
     */
    public synchronized void initializeStats( Map stats ){
        // The map is used as given and replaces any earlier calibration results entirely.
        calibratedAttrs = stats;
    }

    /**
     * Start calibrating.
     *
     * @param fileName name of file to write calibration data to
     * @param calibrationTime number of milliseconds to calibrate
     * @return true if calibration started successfully, false if a calibration is already running.
     */
    public synchronized boolean calibrate(String fileName, long calibrationTime){
        // Only one run may go at a time; the caller gets false and the running schedule is kept.
        if ( calibrating )
            return false;
        // Each pattern's current matches become pdo names, and every attribute of the pattern gets
        // an AttributeStats unless another pattern already added one for that pdo. For example,
        // patterns A→{cpu} and B→{cpu,mem} that both match pdo P give P→{cpu, mem}, with a single
        // cpu entry.
        synchronized ( calibratableAttrs ){
            calibratingAttrs = new HashMap();
            Iterator i = calibratableAttrs.keySet().iterator();
            while ( i.hasNext() ){
                NameMatch nm = (NameMatch) i.next();
                Set attrs = (Set) calibratableAttrs.get( nm );
                // Each entry's key is taken as a concrete pdo Name; only names matched at this
                // moment take part in the run.
                Iterator j = nm.getValues().iterator();
                while ( j.hasNext() ){
                    Map.Entry entry = (Map.Entry) j.next();
                    Name pdoName = (Name) entry.getKey();
                    Map values = (Map) calibratingAttrs.get( pdoName );
                    if ( values == null ){
                        values = new HashMap();
                        calibratingAttrs.put( pdoName, values );
                    }
                    Iterator k = attrs.iterator();
                    while ( k.hasNext() ){
                        String attrName = (String) k.next();
                        if ( !values.containsKey( attrName ) )
                            values.put( attrName, new AttributeStats( attrName ) );
                    }
                }
            }
        }
        // A name that no longer resolves to a pdo, or resolves to one that is not Calibratable,
        // keeps its fresh AttributeStats but gets no callback.
        Iterator i = calibratingAttrs.keySet().iterator();
        while ( i.hasNext() ){
            Name pdoName = (Name) i.next();
            Map values = (Map) calibratingAttrs.get( pdoName );
            Pdo pdo = (Pdo) nameMap.get( pdoName );
            if ( pdo != null && pdo instanceof Calibratable ){
                Calibratable calPdo = (Calibratable) pdo;
                calPdo.calibrate( values, true );
            }
        }
        // The flag is set after the pdos are switched on and while the monitor is still held, so
        // readers synchronized on the instance never see a half-started run.
        calibrating = true;
        calibrationFile = new File( configDir, fileName );
        // Each run gets a new daemon Timer; calibrationTime is a delay in milliseconds from now.
        stopTask = new StopCalibrationTask(this,  calibrationTime );
        stopTask.schedule();
        return true;
    }

    /**
     * Called only from the timer task; the calibrating check makes it do nothing when no run is
     * active.
     */
    private synchronized void stopCalibration(){
        if ( calibrating ){
            Iterator i = calibratingAttrs.keySet().iterator();
            while ( i.hasNext() ){
                Name fullName = (Name) i.next();
                Pdo pdo = (Pdo) nameMap.get( fullName );
                if ( pdo != null && pdo instanceof Calibratable ){
                    Calibratable calPdo = (Calibratable) pdo;
                    calPdo.calibrate( null, false );
                }
            }
            System.out.println("calibration done");
            calibrating = false;
            // The finished maps become the live results before the write, so getCalibratedStats
            // sees them even if the file cannot be written.
            calibratedAttrs = calibratingAttrs;
            FileWriter fw = null;
            try {
                fw = new FileWriter(calibrationFile);
                // toXML reads calibratedAttrs from the singleton instance, so the assignment above
                // must come first.
                fw.write(toXML());
                fw.flush();
            } catch (Exception e){
                log.severe("error writing calibration file ", e );
            } finally {
                try {
                    if (fw != null) fw.close();
                } catch ( Exception e ){}
            }
        }
    }

    /**
     * Returns calibrated values for a particular pdo and attribute
     *
     * @param pdo target pdo
     * @param attributeName target stat for the pdo
     * @return calibrated stats
     */
    public synchronized AttributeStats getCalibratedStats(Pdo pdo, String attributeName){
        // Returns null when the pdo has no calibrated entry or lacks this attribute; pdo must be
        // non-null because its full name is the lookup key.
        AttributeStats stats = null;
        Name fullName = pdo.getFullName();
        Map values = (Map) calibratedAttrs.get( fullName );
        if ( values != null )
            stats = (AttributeStats) values.get( attributeName );
        return stats;
    }

    public static boolean isCalibrating(){
        if ( instance != null )
            return instance.calibrating;
        else
            return false;
    }

    public static long getCalibrationFinishTime(){
        long time = 0;
        if ( instance != null ){
            // Locks the instance so that calibrating and stopTask are read together.
            synchronized ( instance ){
                if ( instance.calibrating )
                    time = instance.stopTask.scheduledExecutionTime();
            }
        }
        return time;
    }

    public static synchronized void initialize(NameMap nameMap,  String fileName ){
        // Only the first call builds the manager; later calls keep it even when given a different
        // nameMap or file.
        if ( instance != null )
            return;

        CalibrationMgr calibrationMgr = new CalibrationMgr( nameMap );
        // A missing or malformed file only logs a warning; the manager is still installed with
        // whatever the parser had already passed to initializeStats.
        if ( fileName != null ){
            FileInputStream fin = null;
            try {
                fin = new FileInputStream( fileName );
                CalibrationParser.processCalibration( calibrationMgr, fin );
            } catch ( Exception e ){
                log.warning("Error reading calibration file", e );
            } finally {
                try {
                    if ( fin != null ) fin.close();
                } catch (Exception e ) {}
            }
        }
        //lookup the data dir directory
        String slRoot = System.getProperty("quest.spotlight.root");
        if (slRoot == null) {
            log.severe("Failed to find spotlight root directory");
        } else {
            // Appserver values other than the three listed leave the directory as data/ itself.
            // For example, "weblogic" gives <root>/data/wl.
            String dirName = "data/";
            String appserver = System.getProperty("com.raldaro.spotlight.appserver");
            // Installs the manager without a config directory before returning, so callers still
            // get an instance.
            if ( appserver == null ){
                log.fatal("Required system property com.raldaro.spotlight.appserver not specified, exiting");
                instance = calibrationMgr;
                return;
            }
            if ( appserver.equals( "weblogic" ))
                dirName += "wl";
            else if ( appserver.equals( "websphere4" ))
                dirName += "ws4";
            else if ( appserver.equals( "websphere5" ))
                dirName += "ws5";

            File configDir = new File(new File(slRoot), dirName);
            // A path that is missing or is not a directory falls back to null.
            if ( !configDir.exists() || !configDir.isDirectory() ){
                configDir = null;
                log.severe("Failed to find config directory");
            }
            calibrationMgr.configDir = configDir;
        }
        instance = calibrationMgr;
    }

    /**
     * Accepts either a Document or a node inside one; the new root element is appended to parent
     * even with no instance, which gives an empty calibration-manager element.
     */
    public static void toXML(Node parent) {
        Document doc;
        if (parent instanceof Document ) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element root = doc.createElement(ROOT);

        if ( instance != null ){
            Iterator i = instance.calibratedAttrs.keySet().iterator();
            while ( i.hasNext() ){
                Name fullName = (Name) i.next();
                Map attrs = (Map) instance.calibratedAttrs.get( fullName );
                Element pdoElem = doc.createElement(PDO);
                pdoElem.setAttribute(PDO_NAME, fullName.toString());
                Iterator j = attrs.values().iterator();
                while ( j.hasNext() ){
                    AttributeStats stat = (AttributeStats) j.next();
                    stat.toXML(pdoElem);
                }
                // A pdo with no attribute entries is left out of the output.
                if ( pdoElem.hasChildNodes() )
                    root.appendChild(pdoElem);
            }
        }
        parent.appendChild(root);
    }


    /** Serializes the calibrated stats as an XML string. */
    public static String toXML() throws IOException {
        // Builds a standalone document, fills it through toXML(Node), then serializes only its
        // root element with indentation on.
        DocumentImpl doc  = new DocumentImpl();
        toXML( doc );
        StringWriter sw = new StringWriter();
        OutputFormat format = new OutputFormat(doc, null, true); //format xml
        XMLSerializer serial = new XMLSerializer(sw, format);
        serial.serialize(doc.getDocumentElement());
        String result = sw.toString();
        sw.close();
        return result;
    }

    /**
     * Returns the singleton instance of the CalibrationMgr.
     *
     * @return the singleton instance of the CalibrationMgr.
     */
    public static CalibrationMgr getInstance(){
        return instance;
    }

    /**
     * Fires once after the delay on a daemon thread, so a process that exits first ends the run
     * without writing the file.
     */
    private static class StopCalibrationTask extends TimerTask {
        Timer timer;
        long time;
        private final CalibrationMgr owner;

        private StopCalibrationTask( CalibrationMgr owner, long time ){
            this.owner = owner;
            this.timer = new Timer(true);
            this.time = time;
        }

        private void schedule(){
            timer.schedule(this, time);
        }

        /**
         * stopCalibration runs before the timer is cancelled; no other task uses this timer, so
         * cancelling it ends its thread.
         */
        public void run(){
            owner.stopCalibration();
            timer.cancel();
        }
    }

    /**
     * Converts the checked ClassNotFoundException into an Error so that this method can be called
     * from static field initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
