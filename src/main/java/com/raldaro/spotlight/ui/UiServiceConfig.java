/*
 * Holds the GUI config file path and the images directory read from configuration, and exposes
 * them through a static instance.
 */
package com.raldaro.spotlight.ui;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.client.config.ServiceConfig;
import com.raldaro.spotlight.client.config.ServiceConfigParseNode;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.parseTree.EzParseNode;

public class UiServiceConfig implements ServiceConfig {
    private static Logger log = Logger.getLogger(UiServiceConfig.class.getName());
    /**
     * Set only by UiServiceParseNode.setServiceConfig, so getInstance returns null before that
     * call.
     */
    private static UiServiceConfig instance;

    private String guiConfigFile;
    private String imagesDir;

    public static UiServiceConfig getInstance() {
        return instance;
    }

    public String getGuiConfigFile() {
        return guiConfigFile;
    }

    public String getImagesDir() {
        return imagesDir;
    }

    public static class UiServiceParseNode extends EzParseNode implements ServiceConfigParseNode {
        public void setServiceConfig(ServiceConfig serviceConfig) {
            instance = (UiServiceConfig) serviceConfig;
        }

        /**
         * Needs setServiceConfig to have run first because it writes into instance; a missing
         * attribute leaves its field null.
         */
        public void extractAttributes() throws SAXException {
            instance.guiConfigFile = getStringAttribute("gui-config-file", null);
            instance.imagesDir = getStringAttribute("gui-images-dir", null);
        }
    }

}
