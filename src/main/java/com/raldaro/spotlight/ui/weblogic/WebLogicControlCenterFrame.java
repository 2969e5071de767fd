package com.raldaro.spotlight.ui.weblogic;

import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEvent;
import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.WLDomainProxy;
import com.raldaro.spotlight.collector.weblogic.ConfigException;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorService;
import com.raldaro.spotlight.collector.weblogic.PerformanceMetricsCollectorServiceListener;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.SpotlightContext;
import com.raldaro.spotlight.ui.AboutDialog;
import com.raldaro.spotlight.ui.ControlCenterFrame;
import com.raldaro.spotlight.ui.LoginPromptDialog;
import com.raldaro.spotlight.util.crypto.CryptoUtils;
import com.raldaro.spotlight.util.file.FileUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import weblogic.rmi.extensions.RemoteRuntimeException;

public class WebLogicControlCenterFrame extends ControlCenterFrame implements PerformanceMetricsCollectorServiceListener {

    /**
     * These keys, apart from DEFAULT_PROFILE, are suffixes joined to the default profile name,
     * e.g. profile "prod" gives "prod.host".
     */
    private static final String DEFAULT_PROFILE = "defaultProfile";
    private static final String PROFILE_HOST = ".host";
    private static final String PROFILE_PORT = ".port";
    private static final String PROFILE_USERNAME = ".username";
    private static final String PROFILE_USE_HTTP = ".useHttp";
    private static final String PROFILE_PASSWORD = ".password";
    private static final String PROFILE_ADMIN_ONLY = ".AdminOnly";
    private static final String TRUE = "true";
    /**
     * Guarded by CCF_LOCK in domainAdded; it only ever changes from true to false.
     */
    private boolean firstDomain = true;
    private static final String APPSERVER = "weblogic";

    protected static String dirImages = GuiUtils.getImagesFolderName() + File.separator;
    private static String PROGRESS_BAR_GIF = "progressBar.gif";

    private String host;
    private String port;
    private String username;
    private boolean flagUseHttp;
    private boolean flagAdminOnly;
    private ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.weblogic.resources.LocaleBundle");

    public WebLogicControlCenterFrame() {
        this.setTitle(bundle.getString("Spotlight for WebLogic Server"));
        appserverName = APPSERVER;
        // The same profiles file the launcher reads.
        CONNECTION_PROFILES = GuiUtils.ROOT_PATH + "data" + File.separator + "wl" + File.separator +"connection.profiles";
    }

    /**
     * Only the first domain reported is used: it sets the domain context,
     * removes the status label and initializes the builder.
     * Domains reported later are ignored.
     * @param e CollectorChangeEvent
     */
    public void domainAdded(CollectorChangeEvent e) {
        Provider p = e.getProvider();
        if(p instanceof WLDomainProxy) {
            // The check and the update run under one lock, so only one thread can claim the first
            // domain, even when several domains are reported at once.
            synchronized(CCF_LOCK) {
                if(!firstDomain)
                    return;
                else
                    firstDomain = false;
            }
            WLDomainProxy domain = (WLDomainProxy)p;
            // The domain name is read from the provider's attributes and stored as the "domain"
            // context value.
            String strDomain = (String)domain.getAttribute("name");

            //Set this variable for the Spotlight Application Object
            SpotlightContext.setContext("domain", strDomain);
            disableConnectItem();
            // From here on a login failure no longer prompts or exits, because loginException
            // returns at once.
            freshLoginAttempt = false;

            // Remove the statusLabel from panel containing statistics
            getContentPane().remove(statusLabel);

            // The builder is set up only once; refresh is enabled only after it is ready.
            if(!builderIsInitialized) {
                initBuilder();
                //enable only after builder is initialized
                enableRefresh();
            }
        }
    }

    /**
     * Implements {@link PerformanceMetricsCollectorServiceListener#serverPollCompleted(com.raldaro.spotlight.collector.runtime.CollectorChangeEvent)}
     */
    public void serverPollCompleted(CollectorChangeEvent cce) {
    }

    /**
     * Called to warn the listener that the config listen-address has probably been set incorrectly
     */
    public void weblogicLocalhostConfigException(Vector serverNames) {
        StringBuffer sb = new StringBuffer();
        // Joins names with ", " and no separator after the last, e.g. [a, b, c] gives "a, b, c".
        for (int i=0; i<serverNames.size(); i++) {
            sb.append(serverNames.elementAt(i));
            if(i<serverNames.size()-1 )
                sb.append(", ");
        }
        JOptionPane.showMessageDialog(
            this,
            bundle.getString("The following servers have their listen address set to localhost: ") + sb +
            bundle.getString("\nIf they are running on a remote machine, it may not be possible to access them for monitoring data."),
            bundle.getString("Server Configuration Warning"),
            JOptionPane.WARNING_MESSAGE);
    }
    /**
     * Called to warn the listener that the weblogic.jar does not match the chosen app server
     */
    public void configWarningException(Exception e) {
        // Any other exception type is ignored without a message.
        if (e instanceof ConfigException) {
            ConfigException ce = (ConfigException)e;
            StringBuffer err = new StringBuffer();
            err.append(bundle.getString("The weblogic.jar used by Spotlight is version: ")+ce.getSpotlightWeblogicVersion()+"\n");
            err.append(bundle.getString("You are trying to connect to a server running version: ")+ce.getAppserverWeblogicVersion()+"\n");
            err.append(bundle.getString("The weblogic.jar file specified in this profile might not be compatible."));
            JOptionPane.showMessageDialog(this, err.toString());
        }
    }

    /**
     * Called when an exception occurs
     */
    public void configException(Exception e) {
        // Version mismatch between the local weblogic.jar and the server
        if (e instanceof ConfigException) {
            // A version mismatch cannot be recovered within this run, so the process exits once
            // the dialog closes.
            ConfigException ce = (ConfigException)e;
            StringBuffer err = new StringBuffer();
            err.append(bundle.getString("Incorrect weblogic.jar specified.\n"));
            err.append(bundle.getString("The weblogic.jar used by Spotlight is version: ")+ce.getSpotlightWeblogicVersion()+"\n");
            err.append(bundle.getString("You are trying to connect to a server running version: ")+ce.getAppserverWeblogicVersion()+"\n");
            err.append(bundle.getString("Please restart and edit the connection profile."));
            JOptionPane.showMessageDialog(this, err.toString());
            System.exit(1);
        }
        // A missing weblogic class also points to a mismatched weblogic.jar
        if(e instanceof ClassNotFoundException) {
            // Lower-cased so "WebLogic" in any case counts as a match.
            String exceptionStr = e.toString().toLowerCase();
            int indx = exceptionStr.indexOf("weblogic");
            if(indx >= 0) {
                JOptionPane.showMessageDialog(this,
                                              bundle.getString("Incorrect weblogic.jar specified.\n")+
                                              bundle.getString("Please restart and edit the connection profile."),
                                              bundle.getString("Configuration Exception:")+"ClassNotFoundException",
                                              JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        } else if (e instanceof RemoteRuntimeException) {
            // Only an UnmarshalException inside the message is fatal; any other
            // RemoteRuntimeException shows a dialog and keeps running.
            String exceptionStr = e.toString();
            int indx = exceptionStr.indexOf("UnmarshalException");
            if(indx >= 0) {
                JOptionPane.showMessageDialog(this,
                                              bundle.getString("Incorrect weblogic.jar specified.\n")+
                                              bundle.getString("Please restart and edit the connection profile."),
                                              bundle.getString("Configuration Exception:")+"UnmarshalException",
                                              JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            JOptionPane.showMessageDialog(this, "RemoteRuntimeException",
                                          bundle.getString("Configuration Exception:")+"RemoteRuntimeException",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Called when logging in to the server fails
     */
    public void loginException(Exception e){
        // Only failures from a login started by connect or a retry are handled; later failures are
        // ignored.
        if(!freshLoginAttempt)
            return;
        if(e instanceof AuthenticationException) {
            // The username read from the profile is offered as the default in the prompt.
            LoginPromptDialog dlg = new LoginPromptDialog(this, bundle.getString("Spotlight on WebLogic Logon"),
                    bundle.getString("You entered an invalid username or password.\nPlease enter a valid username and password to login to WebLogic."),
                                                          username);
            int mode = dlg.showDialog();
            if(mode == JOptionPane.CANCEL_OPTION  )
                System.exit(1);
            // These locals shadow the username field, so the retry does not update the stored
            // username.
            String username = dlg.getUsername();
            String password = dlg.getPassword();
            //Add connection again
            PerformanceMetricsCollectorService mc =   (PerformanceMetricsCollectorService)CollectorFactory.getInstance();
            // Retries with the same host, port and flags; freshLoginAttempt stays true, so a
            // further failure prompts again.
            mc.addConnection(host,port,username,password,flagUseHttp,flagAdminOnly);
            return;
        } else if(e instanceof CommunicationException) {
            CommunicationException ce = (CommunicationException)e;
            // The dialog shows the message from "No license" on.
            int idx = ce.toString().indexOf("No license") ;
            if(idx >= 0)
                JOptionPane.showMessageDialog(this, ce.toString().substring(idx),bundle.getString("WebLogic Server License Error"),
                                              JOptionPane.ERROR_MESSAGE);
            else if(  ce.toString().indexOf("403: Forbidden") >=0)
                JOptionPane.showMessageDialog(this, "The Admin Server is inaccessible from this machine.\nPlease check the Connection Profile and retry.", "Access Denied",
                                              JOptionPane.ERROR_MESSAGE);
            else
                JOptionPane.showMessageDialog(this, "Invalid port number", "Login Failure",
                                              JOptionPane.ERROR_MESSAGE);
        }
        else if(e instanceof NamingException)
            JOptionPane.showMessageDialog(this, "Invalid hostname", "Login Failure",
                                          JOptionPane.ERROR_MESSAGE);
        else
            JOptionPane.showMessageDialog(this, "An unknown exception occured", "Login Failure",
                                          JOptionPane.ERROR_MESSAGE);
        // Every branch except the authentication retry ends the process.
        freshLoginAttempt = false;
        System.exit(1);
    }

    protected void showAboutDialog() {
        AboutDialog dlgAbout = new AboutDialog(this, "About Spotlight for WebLogic Server");
        dlgAbout.show();
    }

    // Connect to the Metrics Collection Providers
    // Returns 0 if succesful, >0 if failed.
    protected int connect() {
        Properties profiles = new Properties();
        // Read the default profile
        try {
            // Any read failure gives code 1; a failure to write back gives code 3.
            FileUtils.loadProperties(profiles, CONNECTION_PROFILES);
        } catch ( Exception e ) {
            return 1;
        }

        defaultProfile = profiles.getProperty( DEFAULT_PROFILE );

        host = profiles.getProperty(defaultProfile  + PROFILE_HOST );
        port = profiles.getProperty(defaultProfile  + PROFILE_PORT );
        username = profiles.getProperty(defaultProfile  + PROFILE_USERNAME );

        String adminOnly = profiles.getProperty(defaultProfile + PROFILE_ADMIN_ONLY);
        // Only the exact text "true" turns admin-only on; a missing or empty value means off.
        if(adminOnly != null && adminOnly.length() > 0 )
            flagAdminOnly = adminOnly.equals(TRUE);
        else
            flagAdminOnly = false;

        String profilePassword =   profiles.getProperty(defaultProfile + PROFILE_PASSWORD );
        String password = null;

        // If the password does not exist, show a dialog box to enter the password.
        if(profilePassword == null || profilePassword.length() == 0) {
            LoginPromptDialog dlg = new LoginPromptDialog(this, "Spotlight for WebLogic Logon",
                    "Please enter a username and password to login to WebLogic",username);
            int mode = dlg.showDialog();
            if(mode == JOptionPane.CANCEL_OPTION )
                System.exit(1);
            username = dlg.getUsername();
            password = dlg.getPassword();
        } else {
            // A stored password is decrypted and used without a prompt.
            password = CryptoUtils.decrypt(profilePassword);
        }

        String useHttp =   profiles.getProperty(defaultProfile + PROFILE_USE_HTTP );
        flagUseHttp = false;
        if(useHttp != null && useHttp.equals(TRUE))
            flagUseHttp = true;

        // remove the password from the profiles and write them back to connection.profiles
        profiles.remove(defaultProfile + PROFILE_PASSWORD);

        try {
            // Rewrites the whole file, so comments and key order in it are not kept.
            FileUtils.storeProperties(profiles, CONNECTION_PROFILES, "This file is auto-generated by Spotlight");
        } catch (Exception e ) {
            return 3;
        }

        PerformanceMetricsCollectorService mc =   (PerformanceMetricsCollectorService)CollectorFactory.getInstance();
        // The connection is added before the status label is updated; results come back later
        // through the listener callbacks.
        mc.addConnection(host,port,username,password,flagUseHttp,flagAdminOnly);
        // Set after addConnection, so loginException handles only failures from this attempt
        // onward.
        freshLoginAttempt = true;

        statusLabel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        statusLabel.setText("Connecting ... ");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setForeground(java.awt.Color.lightGray);
        ImageIcon pbgif = new ImageIcon(dirImages + PROGRESS_BAR_GIF);
        statusLabel.setIcon(pbgif);
        statusLabel.setVerticalTextPosition(SwingConstants.TOP);
        statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        return 0;
    }

}
