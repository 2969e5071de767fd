/*
 * Holds the model service settings read from configuration attributes. The nested parse node first
 * receives a config object through setServiceConfig and stores it in a static field.
 * extractAttributes then copies each attribute into that object, so setServiceConfig must be
 * called first. getInstance returns the config most recently handed to a parse node, or null
 * before any has been.
 */
package com.raldaro.spotlight.model;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.config.ServiceConfig;
import com.raldaro.spotlight.client.config.ServiceConfigParseNode;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.parseTree.EzParseNode;

public class ModelServiceConfig implements ServiceConfig
{

    private static Logger log = Logger.getLogger(ModelServiceConfig.class.getName());

    /**
     * Shared by the parse node and getInstance; each setServiceConfig call replaces it, so the
     * last config registered wins.
     */
    private static ModelServiceConfig instance;
    public static ModelServiceConfig getInstance()
    { return instance; }

    private String rulesFileName;
    public String getRulesFileName()
    { return rulesFileName; }

    private long computeCycle;
    public long getComputeCycle()
    { return computeCycle; }

    private int alertHistorySize;
    public int getAlertHistorySize()
    { return alertHistorySize; }

    private String alertMsgFileName;
    public String getAlertMsgFileName()
    { return alertMsgFileName; }

    private int graphHistorySize;
    public int getGraphHistorySize()
    {return graphHistorySize; }

    private String calibrationFileName;
    public String getCalibrationFileName() {return calibrationFileName;  }

    public static class ModelServiceParseNode extends EzParseNode implements ServiceConfigParseNode
    {
        public void setServiceConfig(ServiceConfig serviceConfig)
        {
            instance = (ModelServiceConfig) serviceConfig;
        }

        public void extractAttributes() throws SAXException
        {
            // Defaults apply when an attribute is absent: null for the three file names, -1 for
            // compute cycle, 50 for alert history, 31 for graph history; a null rules or message
            // file makes ModelService skip the alert manager.
            instance.rulesFileName = getStringAttribute("rules-file", null);
            instance.computeCycle = getLongAttribute("compute-cycle", -1L);
            instance.alertHistorySize = getIntegerAttribute("alert-history", 50);
            instance.alertMsgFileName = getStringAttribute("alert-msg-file", null);
            instance.graphHistorySize = getIntegerAttribute("graph-history", 31);
            instance.calibrationFileName = getStringAttribute("calibration-file", null);
        }
    }
}
