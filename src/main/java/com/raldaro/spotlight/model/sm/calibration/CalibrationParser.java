/*
 * Reads calibration XML into the maps that CalibrationMgr serves, using one parse-node class per
 * element level: calibration-manager, then pdo, then metrics-statistics. Each metrics-statistics
 * element builds an AttributeStats from its numeric attributes and adds it to the enclosing pdo's
 * map. Each pdo passes its map up, keyed by a new Name built from its pdo-name. When
 * calibration-manager closes, the whole map replaces the manager's calibrated stats through
 * initializeStats, so a failure before that point leaves the manager's results untouched.
 */
package com.raldaro.spotlight.model.sm.calibration;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.model.sm.AttributeStats;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.util.parseTree.EzParseNode;
import com.raldaro.spotlight.util.parseTree.ParseNode;
import com.raldaro.spotlight.util.parseTree.ParseTree;
import com.raldaro.spotlight.util.parseTree.ParseTreeContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CalibrationParser {
    /**
     * The ParseTree is constructed with the stream and context and is not kept; any SAXException
     * or IOException goes to the caller.
     */
    public static void processCalibration( CalibrationMgr calMgr, InputStream in )
    throws SAXException, IOException {
        CalibrationContext cc = new CalibrationContext(calMgr);
        ParseTree pt = new ParseTree(cc, false, in, false, false);
    }

     /**
      * A value that Double.parseDouble rejects becomes a SAXException naming the attribute and its
      * raw text. For example, min="abc" gives "Attribute min can not be converted to a double.
      * min=abc".
      */
     private static double getDoubleAttr( EzParseNode node, String attrName ) throws SAXException {
        String strValue = node.getStringAttribute( attrName );
        try {
            double value = Double.parseDouble(strValue);
            return value;
        } catch (Exception e){
            throw new SAXException( "Attribute " + attrName + " can not be converted to a double.  " +
                                    attrName + "=" + strValue);

        }
    }

    public static class TopParseNode extends EzParseNode {
        /**
         * calibration-manager is the only element accepted at the top level.
         */
        @Override public TagInfo[] getChildren() {
            return new TagInfo[] {CalibrationParseNode.tag};
        }
    }

    public static class CalibrationParseNode extends EzParseNode {
        public static final TagInfo tag = new TagInfo( "calibration-manager", classForName("com.raldaro.spotlight.model.sm.calibration.CalibrationParser$CalibrationParseNode"));
        /**
         * Maps each pdo Name to its attribute map; a repeated pdo-name replaces the earlier entry.
         */
        Map stats = new HashMap();
        @Override public TagInfo[] getChildren() {
            return new TagInfo[] {PdoParseNode.tag};
        }
        public void addPdo( String pdoName, Map attrs ){
            stats.put( new Name(pdoName), attrs);
        }
        @Override
        public void onElementEnd() throws SAXException {
            CalibrationContext cc = (CalibrationContext) context;
            CalibrationMgr  calMgr = cc.getCalibrationMgr();
            calMgr.initializeStats(stats);
        }
    }

    public static class PdoParseNode extends EzParseNode {
        public static final TagInfo tag = new TagInfo( "pdo", classForName("com.raldaro.spotlight.model.sm.calibration.CalibrationParser$PdoParseNode"));
        @Override public TagInfo[] getChildren() {
            return new TagInfo[] {StatsParseNode.tag};
        }

        private String pdoName;
        Map attrs = new HashMap();

        @Override public void extractAttributes() throws SAXException {
            // pdo-name is read when the element opens, before any child adds to attrs.
            pdoName = getStringAttribute(CalibrationMgr.PDO_NAME);
        }

        /**
         * The parent cast holds because calibration-manager lists pdo as its only child.
         */
        @Override public void onElementEnd() throws SAXException {
            ((CalibrationParseNode) getParent()).addPdo( pdoName, attrs );
        }

        /**
         * When a statistic name repeats within one pdo, the last one is kept.
         */
        public void addAttribute( String attrName, AttributeStats stats ){
            attrs.put( attrName, stats );
        }
    }

    public static class StatsParseNode extends EzParseNode {
        public static final TagInfo tag = new TagInfo( "metrics-statistics", classForName("com.raldaro.spotlight.model.sm.calibration.CalibrationParser$StatsParseNode"));

        /**
         * All five numbers must parse or the whole file fails; the stats are added to the parent
         * as the element opens.
         */
        public void extractAttributes() throws SAXException {
            String attrName = getStringAttribute( "name" );
            double sampleSize = getDoubleAttr( this, "sample-size" );
            double min        = getDoubleAttr( this, "min" );
            double max        = getDoubleAttr( this, "max" );
            double mean       = getDoubleAttr( this, "mean" );
            double stdDev     = getDoubleAttr( this, "std-dev" );
            AttributeStats stats = new AttributeStats( attrName, sampleSize, min, max, mean, stdDev );
            ((PdoParseNode) getParent()).addAttribute( attrName, stats );
        }
    }

    /**
     * Carries the target manager so that CalibrationParseNode can reach it through its context.
     */
    private static class CalibrationContext implements ParseTreeContext {
        private CalibrationMgr calMgr;

        public CalibrationContext( CalibrationMgr calMgr ){
            this.calMgr = calMgr;
        }

        public ParseNode getTopLevelParseNode(ParseTree parseTree) throws SAXException {
            TopParseNode top = new TopParseNode();
            top.initialize(parseTree, null, null);
            return top;
        }

        CalibrationMgr getCalibrationMgr(){
            return calMgr;
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so that the static TagInfo fields can
     * call it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
