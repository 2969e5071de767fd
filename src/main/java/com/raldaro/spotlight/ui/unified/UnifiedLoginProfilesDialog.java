/*
 * Builds the tabbed dialog that holds a Connect tab and one profile tab for each appserver (wl,
 * ws4, ws5) that is both installed and licensed. An appserver counts as installed when its config
 * file exists under GuiUtils.ROOT_PATH. LicenseValidator decides whether it is enabled. initTabs
 * runs the license check, probes the three config files, builds the login panel, adds the profile
 * panels and loads their profiles. Profile panels are created by reflection and cached in fields,
 * so reinitializeTabs can clear the tab pane and rebuild it with the same panel objects. The
 * tabsInitialized flag keeps showProfilesTab from switching tabs until a build has finished.
 */
package com.raldaro.spotlight.ui.unified;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.licensing.LicenseValidator;
import com.raldaro.spotlight.ui.LoginProfilesDialog;
import com.raldaro.spotlight.ui.ProfilePanel;
import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.Licenses;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class sets up all the appserver and profile tabs based
 * on which appserver licenses are valid.  It also provides
 * tab switching functionality.
 */
public class UnifiedLoginProfilesDialog extends LoginProfilesDialog {
    private ProfilePanel wlProfilePanel;
    private ProfilePanel ws4ProfilePanel;
    private ProfilePanel ws5ProfilePanel;

    /**
     * Path suffix shared by the three config paths; with '/' as separator, WL_CONFIG_FILE becomes
     * ROOT_PATH + "wl/config/Spotlight.xml".
     */
    private static final String SPOTLIGHT_CONFIG_FILE = File.separator + "config" + File.separator + "Spotlight.xml";
    private static final String WL_CONFIG_FILE = GuiUtils.ROOT_PATH + "wl" + SPOTLIGHT_CONFIG_FILE;
    private static final String WS4_CONFIG_FILE = GuiUtils.ROOT_PATH + "ws4" + SPOTLIGHT_CONFIG_FILE;
    private static final String WS5_CONFIG_FILE = GuiUtils.ROOT_PATH + "ws5" + SPOTLIGHT_CONFIG_FILE;

    /**
     * False while the tabs are being built or rebuilt; only the end of initTabs sets it true.
     */
    private boolean tabsInitialized = false;
    /**
     * Set only by reinitializeTabs and never cleared, so every later initTabs shows the
     * unlicensed-install messages.
     */
    private boolean reinit = false;

    /**
     * Created lazily by doLicenseCheck and kept across reinitializations.
     */
    private LicenseValidator licenseValidator = null;

    private JFrame frame;

    public UnifiedLoginProfilesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // appserver is a static field of the superclass, so this initial value is seen by
        // showLoginTab until something changes it.
        LoginProfilesDialog.appserver = "websphere4";       // Set initial appserver
        // The parent must be a JFrame (or null), otherwise this cast throws ClassCastException.
        frame = (JFrame) parent;
    }

    protected void initBundle() {
        // The base name resolves to the LocaleBundle class, whose keys are the display texts
        // themselves, so the getString calls below pass the English text as the key.
        bundle = ResourceBundle.getBundle ("com.raldaro.spotlight.ui.unified.resources.LocaleBundle");
    }

    public JFrame getFrame() {
        return frame;
    }

    /**
     * This is different from the superclass because we have to
     * check which appserver config files exist and if the
     * appserver license is valid.
     */
    protected void initTabs() {
        // Runs on every build, including rebuilds, before the per-appserver enabled checks.
        doLicenseCheck();

        boolean wlInstalled = false;
        boolean ws4Installed = false;
        boolean ws5Installed = false;

        boolean wlEnabled = false;
        boolean ws4Enabled = false;
        boolean ws5Enabled = false;

        // Check install directories for config files and appserver licenses
        File cf = new File(WL_CONFIG_FILE);
        // An appserver without this file gets no tab and no message, whatever its license state.
        if (cf.exists()) { wlInstalled = true; }

        cf = new File(WS4_CONFIG_FILE);
        if (cf.exists()) { ws4Installed = true; }

        cf = new File(WS5_CONFIG_FILE);
        if (cf.exists()) { ws5Installed = true; }

        if (wlInstalled) {
            wlEnabled = LicenseValidator.isWebLogicEnabled();

            // Shown only on a rebuild, so the first opening of the dialog stays silent about
            // unlicensed installs.
            if (reinit && !wlEnabled) {
                JOptionPane.showMessageDialog(this,
                        bundle.getString("Please install a Spotlight license for appserver = ") + "weblogic    ",
                        bundle.getString("Unlicensed Spotlight on Weblogic Server Installation Found"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        if (ws4Installed) {
            // ws4 and ws5 both use the same isWebSphereEnabled query, so they are either both
            // licensed or both unlicensed.
            ws4Enabled = LicenseValidator.isWebSphereEnabled();
        }
        if (ws5Installed) {
            ws5Enabled = LicenseValidator.isWebSphereEnabled();

            if (reinit && !ws5Enabled) {
                JOptionPane.showMessageDialog(this,
                        bundle.getString("Please install a Spotlight license for appserver = ") + "websphere     ",
                        bundle.getString("Unlicensed Spotlight on WebSphere Installation Found"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }


        // Add the login tab
        pnlLogin = new UnifiedLoginPanel(this, wlEnabled, ws4Enabled, ws5Enabled);
        tabsLoginProfiles.add(bundle.getString("Connect"), pnlLogin);
        // Connect starts disabled and each profile tab added below enables it, so it stays
        // disabled when no appserver is enabled.
        pnlLogin.disableConnect();

        // Add profile tabs
        if (wlEnabled) {
            // Returns the cached panel if one exists, so on a rebuild the same instance, with its
            // state, is added back after removeAll.
            wlProfilePanel = createWLProfilePanel();
            wlProfilePanel.setLoginDialogReference(this);
            tabsLoginProfiles.add(bundle.getString("WL Profiles"), wlProfilePanel);
            pnlLogin.enableConnect();
        }

        if (ws4Enabled) {
            ws4ProfilePanel = createWS4ProfilePanel();
            ws4ProfilePanel.setLoginDialogReference(this);
            tabsLoginProfiles.add(bundle.getString("WS4 Profiles"), ws4ProfilePanel);
            pnlLogin.enableConnect();
        }

        if (ws5Enabled) {
            ws5ProfilePanel = createWS5ProfilePanel();
            ws5ProfilePanel.setLoginDialogReference(this);
            tabsLoginProfiles.add(bundle.getString("WS5 Profiles"), ws5ProfilePanel);
            pnlLogin.enableConnect();
        }

        // Registered only after all tabs are added, so the selection change fired by adding the
        // first tab does not reach this dialog.
        tabsLoginProfiles.addChangeListener(this);

        // Adjust the size of the login panel
        resizeForLoginPanel();

        // Load profiles after resizing
        if (wlProfilePanel != null)  { wlProfilePanel.loadProfiles(); }
        if (ws4ProfilePanel != null) { ws4ProfilePanel.loadProfiles(); }
        if (ws5ProfilePanel != null) { ws5ProfilePanel.loadProfiles(); }

        // Finished initializing the tabs, so set the flag
        tabsInitialized = true;

        // Add ChangeListeners to the combo boxes of the connect tab
        pnlLogin.addChangeListenerToComboBoxes();
    }

    /**
     * This method is used for reinitializing the tabs
     * in order to activate newly installed appservers.
     */
    public void reinitializeTabs() {
        // Must be set before initTabs so the unlicensed-install messages appear during this
        // rebuild.
        reinit = true;

        // Removing the listener first means the selection changes from removeAll are not
        // delivered, and the listener is not registered twice when initTabs adds it back.
        tabsLoginProfiles.removeChangeListener(this);
        tabsLoginProfiles.removeAll();

        // Blocks showProfilesTab while the tab pane is empty and being refilled.
        tabsInitialized = false;

        initTabs();
    }

    /**
     * This creates the license validator if needed and performs a license
     * check before enabling appserver tabs.
     */
    private void doLicenseCheck() {
        if (licenseValidator == null) {
            licenseValidator = new LicenseValidator("SoJ2EE", "standard", "any_appserver", GuiUtils.ROOT_PATH);
        }

        Licenses licenses = null;
        try {
            // Queries the license database and then validates the files; an
            // InvalidLicenseException from either step ends the check without stopping initTabs.
            licenses = licenseValidator.queryLicenseDB();
            licenseValidator.validateLicenseFiles(licenses);
        } catch (InvalidLicenseException e) { }
    }

    /**
     * Method to create profile tab panel (WebLogic)
     */
    private ProfilePanel createWLProfilePanel() {
        if (wlProfilePanel == null) {
            try {
                // The class is looked up by name at runtime and needs an accessible no-argument
                // constructor, otherwise newInstance throws.
                Class pnlProfileClass = Class.forName("com.raldaro.spotlight.ui.weblogic.WebLogicProfilePanel");
                wlProfilePanel = (ProfilePanel) pnlProfileClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                // Each failure is only logged, and the method then returns the field, which is
                // still null.
                log.fatal(bundle.getString("Exiting because of unexpected error"), cnfe);
            } catch (IllegalAccessException iae) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), iae);
            } catch (InstantiationException ie) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), ie);
            }
        }
        return wlProfilePanel;
    }

    /**
     * Method to create profile tab panel (WebSphere 4)
     */
    private ProfilePanel createWS4ProfilePanel() {
        if (ws4ProfilePanel == null) {
            try {
                // Same reflective creation and caching as the wl panel, for the ws4 panel class.
                Class pnlProfileClass = Class.forName("com.raldaro.spotlight.ui.websphere4.WebSphere4ProfilePanel");
                ws4ProfilePanel = (ProfilePanel) pnlProfileClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), cnfe);
            } catch (IllegalAccessException iae) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), iae);
            } catch (InstantiationException ie) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), ie);
            }
        }
        return ws4ProfilePanel;
    }

    /**
     * Method to create profile tab panel (WebSphere 5)
     */
    private ProfilePanel createWS5ProfilePanel() {
        if (ws5ProfilePanel == null) {
            try {
                // Same reflective creation and caching as the wl panel, for the ws5 panel class.
                Class pnlProfileClass = Class.forName("com.raldaro.spotlight.ui.websphere5.WebSphere5ProfilePanel");
                ws5ProfilePanel = (ProfilePanel) pnlProfileClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), cnfe);
            } catch (IllegalAccessException iae) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), iae);
            } catch (InstantiationException ie) {
                log.fatal(bundle.getString("Exiting because of unexpected error"), ie);
            }
        }
        return ws5ProfilePanel;
    }

    /**
     * Method to show the login tab
     */
    public void showLoginTab () {
        // Selects Connect and loads profiles for the current static appserver; for example, before
        // any change this is "websphere4".
        tabsLoginProfiles.setSelectedComponent(pnlLogin);
        ((UnifiedLoginPanel) pnlLogin).loadProfiles(appserver);
        resizeForLoginPanel();
    }

    /**
     * Method to show the appropriate profile tab
     */
    public void showProfilesTab(String appserver) {
        // Without this guard, a call during a build could select a panel that has not yet been
        // added.
        if (!tabsInitialized) return;   // Make sure we're initialized before attempting to switch tabs

        try {
            // The parameter hides the static appserver field. An unmatched name selects nothing
            // but still resizes. If the matching panel is not a tab, setSelectedComponent throws
            // IllegalArgumentException, which is caught below, and the resize is skipped.
            if (appserver.equals("weblogic")) {
                tabsLoginProfiles.setSelectedComponent(wlProfilePanel);
            } else if (appserver.equals("websphere4")) {
                tabsLoginProfiles.setSelectedComponent(ws4ProfilePanel);
            } else if (appserver.equals("websphere5")) {
                tabsLoginProfiles.setSelectedComponent(ws5ProfilePanel);
            }
            resizeForProfilesPanel(); // Adjust the size of the profile panel
        } catch(Exception e){ }
    }

}
