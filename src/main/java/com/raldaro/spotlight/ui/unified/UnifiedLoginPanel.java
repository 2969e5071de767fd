/*
 * Builds a login panel where the user picks an installed application server and one of its saved
 * connection profiles, then saves that choice and closes the login dialog. The constructor lays
 * out the components and fills the server combo from the three install flags. It then reads
 * recent.profile to prefer the last used server and loads that server's connection.profiles file
 * into the inherited profiles Properties. loadProfiles and loadDefaultProfile keep the profile
 * combo and the read-only host, port and username fields in step with that object, and the
 * listeners from addChangeListenerToComboBoxes rerun them on each selection. Connect writes both
 * property files and closes the dialog in login mode; Exit only closes it in exit mode.
 */
package com.raldaro.spotlight.ui.unified;

import com.raldaro.common.gui.FocusTextSelecter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.licensing.LicenseValidator;
import com.raldaro.spotlight.licensing.LicensingDialog;
import com.raldaro.spotlight.ui.LoginPanel;
import com.raldaro.spotlight.ui.LoginProfilesDialog;
import com.raldaro.spotlight.util.file.FileUtils;
import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.Licenses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UnifiedLoginPanel extends LoginPanel {

  /**
   * GuiUtils.ROOT_PATH is joined to "data" with no separator added, so any trailing separator must
   * already be part of ROOT_PATH.
   */
  private static final String DATA_DIR = GuiUtils.ROOT_PATH + "data";
  private static final String LICENSES_DIR = DATA_DIR + File.separator + "licenses";
  private static final String RECENT_PROFILE = DATA_DIR + File.separator + "recent.profile";
  private static final String WL_DATA_DIR = DATA_DIR + File.separator + "wl";
  private static final String WS4_DATA_DIR = DATA_DIR + File.separator + "ws4";
  private static final String WS5_DATA_DIR = DATA_DIR + File.separator + "ws5";
  /**
   * The three profile paths spell out the same directories as WL_DATA_DIR, WS4_DATA_DIR and
   * WS5_DATA_DIR plus "connection.profiles", so each pair must change together.
   */
  private static final String WL_CONNECTION_PROFILES = GuiUtils.ROOT_PATH + "data"
      + File.separator + "wl" + File.separator + "connection.profiles";

  private static final String WS4_CONNECTION_PROFILES = GuiUtils.ROOT_PATH + "data"
      + File.separator + "ws4" + File.separator + "connection.profiles";

  private static final String WS5_CONNECTION_PROFILES = GuiUtils.ROOT_PATH + "data"
      + File.separator + "ws5" + File.separator + "connection.profiles";

  private static final String APPSERVER = "appserver";

  /**
   * Loaded once in initRecentProfile and written back in saveLoginInfo; this class reads and
   * writes only the appserver key.
   */
  private Properties recentProfile;
  /**
   * Server whose profiles are shown. It is null when no install flag is set, and loadProfiles then
   * returns at once.
   */
  private String appserver;
  /**
   * Path of the file last loaded by loadProfiles; saveLoginInfo writes profiles back to this path,
   * so it must stay paired with the loaded server.
   */
  private String connProfiles;
  private boolean wlInstalled;
  private boolean ws4Installed;
  private boolean ws5Installed;
  /**
   * Set by getAppserverList when fewer than two servers are installed; it hides the server combo
   * and makes its listener keep the current appserver.
   */
  private boolean disableAppserverSelection = false;

  /**
   * Created on the first License Manager click and reused afterwards.
   */
  private LicenseValidator licenseValidator = null;

  /** Creates new form UnifiedLoginPanel */
  public UnifiedLoginPanel(LoginProfilesDialog dlg, boolean flagWL, boolean flagWS4, boolean flagWS5) {
    loginDialog = dlg;
    wlInstalled = flagWL;
    ws4Installed = flagWS4;
    ws5Installed = flagWS5;
    // The bundle must be loaded before initComponents, because every label and button takes its
    // text from it.
    bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.unified.resources.LocaleBundle");
    initComponents();
    // Replaces the fixed three-item model with the installed servers only; getAppserverList also
    // sets appserver and disableAppserverSelection, so it must run before the visibility check.
    jcbAppserver.removeAllItems();
    jcbAppserver.setModel(new DefaultComboBoxModel(getAppserverList()));
    if (disableAppserverSelection) {
      jcbAppserver.setVisible(false);
      jcbAppserver.setEnabled(false);
      lblAppserver.setVisible(false);
    }
    // initRecentProfile checks the recent server against this model, so the model must already be
    // set.
    initRecentProfile();
    // No listeners are attached yet, so the selection changes made while loading fire none of
    // them.
    loadProfiles(appserver);
  }

  public void enableConnect() {
    btnConnect.setEnabled(true);
  }

  public void disableConnect() {
    btnConnect.setEnabled(false);
  }

  /**
   * Creates the data and licenses directories and an empty recent.profile on first run. mkdir
   * makes one level only, so the directory under GuiUtils.ROOT_PATH must already exist. Any I/O
   * failure is printed and leaves recentProfile empty, so the server getAppserverList chose is kept.
   */
  private void initRecentProfile() {
    recentProfile = new Properties();
    try {
      File f = new File(RECENT_PROFILE);
      if (!f.exists()) {
        File dir = new File(DATA_DIR);
        dir.mkdir();
        dir = new File(LICENSES_DIR);
        dir.mkdir();
        f.createNewFile();
      }
      FileUtils.loadProperties(recentProfile, RECENT_PROFILE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The most recently used server replaces the value that getAppserverList chose, but only if
    // it is still installed. Otherwise that choice is kept.
    String recent = recentProfile.getProperty(APPSERVER);
    if (recent != null && ((DefaultComboBoxModel)jcbAppserver.getModel()).getIndexOf(recent) >= 0) {
      appserver = recent;
    }
  }

  /**
   * Checks weblogic, websphere4 and websphere5 in that order and leaves appserver at the last one
   * found. For example, flags false, true, true give the list websphere4, websphere5 and appserver
   * websphere5. With zero or one server the selection is disabled, and with zero appserver stays
   * null.
   */
  private String[] getAppserverList() {
    ArrayList list = new ArrayList();
    if (wlInstalled) {
      appserver = "weblogic";
      list.add(appserver);
    }
    if (ws4Installed) {
      appserver = "websphere4";
      list.add(appserver);
    }
    if (ws5Installed) {
      appserver = "websphere5";
      list.add(appserver);
    }
    if (list.size() < 2) disableAppserverSelection = true;
    String[] appserverList = new String[list.size()];
    list.toArray(appserverList);
    return appserverList;
  }

  // Reload the profile data whenever a combo box selection changes.
  public void addChangeListenerToComboBoxes() {
    jcbAppserver.addActionListener (
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // With selection disabled the combo holds at most one item, so the stored appserver is
          // used instead of the hidden combo.
          if (!disableAppserverSelection) {
            appserver = (String)jcbAppserver.getSelectedItem();
          }
          loadProfiles(appserver); 
        }
      }
    );
    jcbProfile.addActionListener (
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String defaultProfile = (String)jcbProfile.getSelectedItem();
          loadDefaultProfile(defaultProfile); 
        }
      }
    );
  }

  /**
   * Maps the server name to its connection.profiles file, creating the server directory and an
   * empty file on first use, then loads it into profiles. An unknown name prints a message and
   * returns early, leaving profiles empty and the profile combo as it was.
   */
  public void loadProfiles(String appserver) {
    if (appserver == null) return;
    jcbAppserver.setSelectedItem(appserver);
    // A fresh object on each call keeps keys from another server's file from carrying over.
    profiles = new Properties();
    try {
      String appserverDataDir;
      if (appserver.equals("weblogic")) {
        connProfiles = WL_CONNECTION_PROFILES;
        appserverDataDir = WL_DATA_DIR;
      } else if (appserver.equals("websphere4")) {
        connProfiles = WS4_CONNECTION_PROFILES;
        appserverDataDir = WS4_DATA_DIR;
      } else if (appserver.equals("websphere5")) {
        connProfiles = WS5_CONNECTION_PROFILES;
        appserverDataDir = WS5_DATA_DIR;
      } else {
        // The bundle key includes the literal label text, so the message is looked up by that
        // exact string.
        System.out.println(bundle.getString("UnifiedLoginPanel Error: Invalid Appserver : ")+appserver);
        return;
      }
      File f = new File(connProfiles);
      if (!f.exists()) {
        File appDir = new File(appserverDataDir);
        appDir.mkdir();
        f.createNewFile();
      }
      FileUtils.loadProperties(profiles, connProfiles);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The combo is rebuilt from the comma-separated profilesList, with each name trimmed; "dev,
    // prod" gives the items "dev" and "prod".
    jcbProfile.removeAllItems();
    String values = (String)profiles.get("profilesList");
    if (values != null) {
      StringTokenizer tokens = new StringTokenizer(values, ",");
      while(tokens.hasMoreTokens()) {
        jcbProfile.addItem(tokens.nextToken().trim());
      }
    }
    String defaultProfile = (String)profiles.get("defaultProfile");
    // With no defaultProfile key the placeholder MyProfile is added and the dialog switches to the
    // profiles tab for this server; host, port and username are not refreshed in this branch.
    if (defaultProfile == null) {
      defaultProfile = "MyProfile";
      jcbProfile.addItem(defaultProfile);
      loginDialog.showProfilesTab(appserver);
    } else {
      loadDefaultProfile(defaultProfile);
    }
    jcbProfile.setSelectedItem(defaultProfile);
  }

  /**
   * A missing host or port key sets the field text to null, which clears it. The username row is
   * shown only when the key exists, even if its value is empty.
   */
  private void loadDefaultProfile(String defaultProfile) {
    jtfHost.setText((String)profiles.get(defaultProfile+".host"));
    jtfPort.setText((String)profiles.get(defaultProfile+".port"));
    if (profiles.containsKey(defaultProfile+".username")) {
      jtfUsername.setVisible(true);
      lblUsername.setVisible(true);
      jtfUsername.setText((String)profiles.get(defaultProfile+".username"));
    } else {
      jtfUsername.setVisible(false);
      lblUsername.setVisible(false);
    }
  }

  // Unused method.
  private String selectAppserver() {
    recentProfile = new Properties();
    String appserver = null;
    try {
      File f = new File(RECENT_PROFILE);
      if (!f.exists()) {
        File dir = new File(DATA_DIR);
        dir.mkdir();
        dir = new File(LICENSES_DIR);
        dir.mkdir();
        f.createNewFile();
      }
      recentProfile.load(new FileInputStream(RECENT_PROFILE));
    } catch (Exception e) {
      e.printStackTrace();
    }
    appserver = recentProfile.getProperty(APPSERVER);
    if (appserver == null) {
           return null;
    } else if (appserver.equals("weblogic")) {
      return appserver;
    } else if (appserver.equals("websphere4")) {
      return appserver;
    } else if (appserver.equals("websphere5")) {
      return appserver;
    } else {
      return null;
    }
  }

  /**
   * The layout is null, so every component is placed only by its setBounds values; labels sit in a
   * right-aligned column ending near x 130 and inputs start at x 140.
   */
  private void initComponents() {
    lblAppserver = new JLabel();
    lblConnProfile = new JLabel();
    jcbAppserver = new JComboBox();
    jcbProfile = new JComboBox();
    lblServer = new JLabel();
    jtfHost = new JTextField();
    lblPort = new JLabel();
    jtfPort = new JTextField();
    lblUsername = new JLabel();
    jtfUsername = new JTextField();

    btnConnect = new JButton();
    btnExit = new JButton();
    btnLM = new JButton();
    FocusTextSelecter focusTextSelecter = new FocusTextSelecter();

    setLayout(null);

    lblAppserver.setHorizontalAlignment(SwingConstants.RIGHT);
    lblAppserver.setText(bundle.getString("Appserver :"));
    add(lblAppserver);
    lblAppserver.setBounds(20, 30, 110, 16);

    lblConnProfile.setHorizontalAlignment(SwingConstants.RIGHT);
    lblConnProfile.setText(bundle.getString("Connection Profile :"));
    add(lblConnProfile);
    lblConnProfile.setBounds(20, 70, 110, 16);

    // This model is only a placeholder; the constructor replaces it with the installed servers.
    jcbAppserver.setModel(new DefaultComboBoxModel(new String[] { "weblogic", "websphere4", "websphere5" }));
    add(jcbAppserver);
    jcbAppserver.setBounds(140, 30, 250, 20);
    jcbAppserver.getEditor().getEditorComponent().addFocusListener(focusTextSelecter);

    add(jcbProfile);
    jcbProfile.setBounds(140, 70, 250, 20);
    jcbProfile.getEditor().getEditorComponent().addFocusListener(focusTextSelecter);

    lblServer.setHorizontalAlignment(SwingConstants.RIGHT);
    lblServer.setText(bundle.getString("Admin Server :"));
    add(lblServer);
    lblServer.setBounds(20, 110, 110, 16);

    // Host, port and username are read-only here; they only display values from the selected
    // profile.
    jtfHost.setEditable(false);
    jtfHost.addFocusListener(focusTextSelecter);
    add(jtfHost);
    jtfHost.setBounds(140, 110, 140, 20);

    lblPort.setText(bundle.getString("Port :"));
    add(lblPort);
    lblPort.setBounds(290, 110, 30, 20);

    jtfPort.setEditable(false);
    jtfPort.addFocusListener(focusTextSelecter);
    add(jtfPort);
    jtfPort.setBounds(330, 110, 60, 20);

    lblUsername.setHorizontalAlignment(SwingConstants.RIGHT);
    lblUsername.setText(bundle.getString("Username :"));
    add(lblUsername);
    lblUsername.setBounds(50, 156, 80, 10);

    jtfUsername.setEditable(false);
    jtfUsername.addFocusListener(focusTextSelecter);
    add(jtfUsername);
    jtfUsername.setBounds(140, 150, 140, 20);

    btnConnect.setText(bundle.getString("Connect"));
    btnConnect.addActionListener( new ActionListener() {
      public void actionPerformed (ActionEvent evt) {
        btnConnectActionPerformed(); 
      }
    });
    add(btnConnect);
    btnConnect.setBounds(290, 190, 100, 26);

    btnExit.setText(bundle.getString("Exit"));
    btnExit.addActionListener( new ActionListener() {
      public void actionPerformed (ActionEvent evt) {
        btnExitActionPerformed();
      }
    });
    add(btnExit);
    btnExit.setBounds(70, 190, 60, 26);

    btnLM.setText(bundle.getString("License Manager"));
    btnLM.addActionListener( new ActionListener() {
      public void actionPerformed (ActionEvent evt) {
        btnLMActionPerformed(); 
      }
    });
    add(btnLM);
    btnLM.setBounds(140, 190, 140, 26);

  }

  private void btnLMActionPerformed() {
    showLicenseManager();
    // The tabs are reinitialized after showLicenseManager returns, whether or not validation
    // passed, since that method catches its own errors.
    loginDialog.reinitializeTabs();
  }

  private void btnExitActionPerformed() {
    // EXIT tells the dialog's caller that no login was chosen, in contrast to LOGIN in
    // saveLoginInfo; hiding the dialog hands control back.
    loginDialog.setCloseMode(LoginProfilesDialog.EXIT);
    loginDialog.setVisible(false);
  }

  private void btnConnectActionPerformed() {
    saveLoginInfo();
  }

  private void showLicenseManager() {
    if (licenseValidator == null) {
      licenseValidator = new LicenseValidator( "SoJ2EE", 
                                 "standard", 
                                 "any_appserver", 
                                 GuiUtils.ROOT_PATH);
    }
    Licenses licenses = null;
    // Any exception other than InvalidLicenseException is printed, and licenses stays null when it
    // is passed to the dialog and validator.
    try {
      try {
        licenses = licenseValidator.queryLicenseDB();
      } catch (InvalidLicenseException e) {
        System.out.println(e.getMessage());
        // Fall back to an empty license set
        licenses = new Licenses(new File(""));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    LicensingDialog dlg = new LicensingDialog((JFrame)loginDialog.getParent(), licenses);
    dlg.show();
    // Validation runs after the dialog, so any license changes made there are checked; a failure
    // is shown with the exception's message.
    try {
      licenseValidator.validateLicenseFiles(licenses);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(loginDialog, e.getMessage(), bundle.getString("Invalid License"), JOptionPane.ERROR_MESSAGE);
    }
  }

  private void saveLoginInfo() {
    String defaultProfile = (String)jcbProfile.getSelectedItem();
    String appserver = (String)jcbAppserver.getSelectedItem();
    // Host and port come from profiles, not from the text fields. If either key is missing, an
    // error is shown, the profiles tab opens, and nothing is saved or closed.
    String host = (String)profiles.get(defaultProfile+".host");
    String port = (String)profiles.get(defaultProfile+".port");
    if (host == null || port == null) {
      JOptionPane.showMessageDialog(this, bundle.getString("Please provide host and port information, then retry"), bundle.getString("Incomplete Connection Profile"), JOptionPane.ERROR_MESSAGE);
      loginDialog.showProfilesTab();
      return;
    } 
    // The chosen server is published as a system property and stored as both the recent server and
    // this server's default profile.
    System.setProperty("com.raldaro.spotlight.appserver", appserver);
    recentProfile.put(APPSERVER, appserver);
    profiles.put("defaultProfile", defaultProfile);
    // A write failure is only printed, and the dialog still closes in LOGIN mode.
    try {
      FileUtils.storeProperties(recentProfile, RECENT_PROFILE, "This file is auto-generated by Spotlight");
      FileUtils.storeProperties(profiles, connProfiles, "This file is auto-generated by Spotlight");
    } catch (Exception e) {
      e.printStackTrace();
    }
    loginDialog.setCloseMode(LoginProfilesDialog.LOGIN);
    loginDialog.setVisible(false);
  }

  private JLabel lblAppserver;
  private JLabel lblConnProfile;
  private JButton btnConnect;
  private JButton btnExit;
  private JButton btnLM;
  private JComboBox jcbAppserver;
  private JComboBox jcbProfile;
  private JTextField jtfHost;
  private JTextField jtfPort;
  private JTextField jtfUsername;
  private JLabel lblPort;
  private JLabel lblServer;
  private JLabel lblUsername;

  /**
   * Bundle keys are the English texts themselves, and getString throws MissingResourceException
   * for any key the bundle lacks.
   */
  private ResourceBundle bundle;

}
