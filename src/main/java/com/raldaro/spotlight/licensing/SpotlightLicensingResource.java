/*
 * Serves strings from a resource bundle that is loaded once and shared by every method. getMessage
 * fills {0}-style placeholders in those strings with MessageFormat. getLicenseURL picks one of two
 * license-URL keys, first from the application-server directory and, if there is none, from which
 * config file exists on disk.
 */
package com.raldaro.spotlight.licensing;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SpotlightLicensingResource
{
    /**
     * The bundle loads during class initialization, so if it cannot be found, the first use of
     * this class fails and no method works.
     */
    private static ResourceBundle rb = ResourceBundle.getBundle("com.raldaro.spotlight.licensing.ApplicationResources");

    public static ResourceBundle getResourceBundle()
    {
        return rb;
    }

    /**
     * A missing key throws MissingResourceException; it does not return null.
     */
    public static String getString(String key)
    {
        return rb.getString(key);
    }

    public static String getLicenseURL()
    {
        // A non-null directory decides the result on its own. A prefix other than "wl" or "ws"
        // skips the file checks and returns null.
        String appserverDir = GuiUtils.getAppserverDir();
        if ( appserverDir != null )
        {
            // "ws" also matches names such as "ws4" or "ws5", so both map to the same key.
            if ( appserverDir.startsWith("wl") )
            { return getString("licPanelURLGetLicWL"); }
            else if ( appserverDir.startsWith("ws") )
            { return getString("licPanelURLGetLicWS"); }
        }
        else
        {
            final String SPOTLIGHT_CONFIG_FILE = File.separator +
                                                 "config" + File.separator +
                                                 "Spotlight.xml";
            final String WL_CONFIG_FILE        = GuiUtils.ROOT_PATH +
                                                 "wl" + SPOTLIGHT_CONFIG_FILE;
            final String WS4_CONFIG_FILE       = GuiUtils.ROOT_PATH +
                                                 "ws4" + SPOTLIGHT_CONFIG_FILE;
            final String WS5_CONFIG_FILE       = GuiUtils.ROOT_PATH +
                                                 "ws5" + SPOTLIGHT_CONFIG_FILE;

            // The checks run in order wl, ws5, ws4, and the first file found wins. For example, if
            // only the ws4 file exists, the WS key is returned.
            File f = new File(WL_CONFIG_FILE);
            if ( f.exists() )
            { return getString("licPanelURLGetLicWL"); }
            else
            {
                f = new File(WS5_CONFIG_FILE);
                if ( f.exists() )
                { return getString("licPanelURLGetLicWS"); }
                else
                {
                    f = new File(WS4_CONFIG_FILE);
                    if ( f.exists() )
                    { return getString("licPanelURLGetLicWS"); }
                }
            }
        }

        // Null means no server could be identified.
        return null;
    }

    /**
     * If args is null, the raw text comes back unformatted. MessageFormat quoting, where
     * apostrophes are special, applies only when formatting happens. Example: "Found {0} items"
     * with {3} gives "Found 3 items".
     */
    public static String getMessage(String name, Object [] args)
    {
        // gets the requested messageText and inserts the variable's parameters
        String messageText = SpotlightLicensingResource.getString(name);
        if ((args != null) && (messageText != null))
        { messageText = MessageFormat.format(messageText, args); }

        return messageText;
    }

    public static String getMessage(String name, Object arg)
    {
        // gets the requested messageText and inserts the variable's parameters
        String messageText = SpotlightLicensingResource.getString(name);

        if ((arg != null) && (messageText != null))
        {
            // The single argument is wrapped as placeholder {0}. A null arg leaves the text
            // unformatted.
            Object [] args =
            {
                arg
            };
            messageText = MessageFormat.format(messageText, args);
        }

        return messageText;
    }
}
