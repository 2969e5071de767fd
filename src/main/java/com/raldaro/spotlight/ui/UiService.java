/*
 * Registers itself with the configuration manager under the key ui; on start it builds a DataPump
 * and launches the control center frame on a thread named UIThread.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.client.config.ConfigurationManager;
import com.raldaro.spotlight.client.config.Service;
import com.raldaro.spotlight.client.config.ServiceName;
import com.raldaro.spotlight.client.exception.ServiceAlreadyRegisteredException;
import com.raldaro.spotlight.ui.datapump.DataPump;
import com.raldaro.spotlight.util.logging.Logger;

public class UiService implements Service {
    private static Logger log = Logger.getLogger(UiService.class.getName());

    private boolean isRunning = false;
    // config
    private UiServiceConfig config = new UiServiceConfig();
    private DataPump dataPump;


    public UiService(ConfigurationManager cm) throws ServiceAlreadyRegisteredException {
        // Hands the still-empty config and its parse node class to the manager together with the
        // key ui.
        cm.registerService(this, config, "ui", UiServiceConfig.UiServiceParseNode.class);
    }


    /**
     * Synchronized and guarded by isRunning, so repeated calls create only one pump and one UI
     * thread.
     */
    public synchronized void start() {
        if (!isRunning) {
            dataPump = new DataPump();

			(new Thread(ControlCenterFrameFactory.getControlCenterFrame(), "UIThread")).start();
            isRunning = true;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Only clears the flag; the UI thread started in start keeps running.
     */
    public synchronized void stop() {
        if (isRunning) {
            // TODO exit gui
            isRunning = false;
        }
    }

    public ServiceName getServiceName() {
        return ServiceName.UI_SERVICE;
    }
}
