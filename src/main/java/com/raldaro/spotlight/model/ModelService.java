/*
 * Registers the model service with the configuration manager when it is constructed. The start
 * method then brings the model up in order: it publishes two settings as system properties and
 * obtains the data and event handler singletons. Next it attaches an app-server-specific collector
 * listener to the collector's event broadcaster and initializes calibration. The alert manager is
 * initialized only when both its files are configured, and a management bean is registered last.
 * The settings start reads live in the config object that parsing fills in, so configuration
 * parsing has to run before start. The isRunning flag makes any call to start after the first one
 * do nothing.
 */
package com.raldaro.spotlight.model;

import com.raldaro.spotlight.client.MBeanServerService;
import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.client.config.Service;
import com.raldaro.spotlight.client.config.ServiceName;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.CollectorService;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventBroadcaster;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.model.manager.CollectorListenerFactory;
import com.raldaro.spotlight.model.manager.DataHandler;
import com.raldaro.spotlight.model.manager.EventQueueHandler;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.model.sm.calibration.CalibrationMgr;
import com.raldaro.spotlight.util.logging.Logger;

public class ModelService implements Service
{

    private static Logger log = Logger.getLogger(ModelService.class.getName());

    private boolean isRunning = false;
    private EventQueueHandler eventManager;
    private CollectorChangeEventListener cl;
    private DataHandler dataManager;

    private ModelServiceConfig config = new ModelServiceConfig();

    public ModelService(ConfigurationManager cm) throws ServiceAlreadyRegisteredException
    {
        // Hands over this service's config object together with the parse node class, whose
        // extractAttributes writes into whichever config setServiceConfig received.
        cm.registerService(this, config, "model", ModelServiceConfig.ModelServiceParseNode.class);
    }

    public void start()
    {
        if(!isRunning)
        {
            // These properties are set before DataHandler.getInstance, whose first use builds the
            // singleton and starts its worker thread; with no compute-cycle attribute the value
            // written is "-1".
            System.setProperty("eflex.datacomputecycle", Long.toString(config.getComputeCycle()));
            System.setProperty("eflex.graphhistorysize", Long.toString(config.getGraphHistorySize()));
            // The first call loads DataHandler, whose eager static instance starts the daemon
            // thread that consumes poll data.
            dataManager = DataHandler.getInstance();
            eventManager = EventQueueHandler.getInstance();

            // Returns the cached listener, or null when the appserver property is missing,
            // unrecognized or the class cannot be loaded.
            cl = CollectorListenerFactory.getCollectorListener();
            CollectorService cs = CollectorFactory.getInstance();
            CollectorChangeEventBroadcaster cceb = cs.getEventBroadcaster();
            try
            {
                // A registration failure is logged as fatal, but start carries on with calibration
                // and alerts and still marks the service running.
                cceb.addCollectorChangeEventListener(cl);
            } catch (UnSupportedListenerException usle)
            {
                log.fatal("Could not register the collector listener");
            }
            CalibrationMgr.initialize(NameMap.getInstance(), config.getCalibrationFileName());
            String rulesFileName = config.getRulesFileName();
            int alertHistorySize = config.getAlertHistorySize();
            String alertMsgFileName = config.getAlertMsgFileName();
            // The alert manager is started only when both the rules file and the message file are
            // set; alert history defaults to 50 when unconfigured.
            if( rulesFileName != null && alertMsgFileName != null)
            {
                try
                {
                    AlertMgr.initialize(NameMap.getInstance(), rulesFileName, alertHistorySize,alertMsgFileName);
                    StringBuffer sb = new StringBuffer();
                    sb.append("Model Alert Manager started: rules file=")
                      .append(rulesFileName);
                    log.config(sb.toString());
                }
                catch (Exception e)
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Model failed to start Alert Manager: rules file=")
                      .append(rulesFileName);
                    log.severe(sb.toString(), e);
                }
            }

            // Set whether or not listener registration or alert setup succeeded, so a later start
            // call does none of this again.
            isRunning = true;
            StringBuffer sb = new StringBuffer();
            sb.append("Model started: rules=").append(rulesFileName)
              .append(" cycle=").append(config.getComputeCycle()).append("ms");
            log.config(sb.toString());

            MBeanServerService mbss = MBeanServerService.getInstance();
            ModelInfoMBean mbean = new ModelInfoMBean();
            // Exposes model information as a management bean under the name the bean itself
            // supplies.
            mbss.registerMBean(mbean, mbean.getObjectName());
        }
    }
    public boolean isRunning()
    {
        return isRunning;
    }
    public void stop()
    {
    }
    public ServiceName getServiceName()
    {
        return ServiceName.MODEL_SERVICE;
    }
}
