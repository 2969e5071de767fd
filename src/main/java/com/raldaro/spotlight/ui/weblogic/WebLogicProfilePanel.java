/*
 * Lets the user edit, save and delete named WebLogic connection profiles, which are kept as
 * key/value properties in one file under the data folder, and then hands over to the login dialog.
 * The constructor builds the form, wires the listeners and calls loadProfiles. loadProfiles reads
 * the file into the shared profiles Properties and fills the profile and jar combo boxes. Choosing
 * a profile in the combo runs loadDefaultProfile, which copies that profile's stored values into
 * the fields. The OK button, or Enter in the main fields, runs checkProfile and then saveProfile;
 * saveProfile edits the Properties, writes the file, reloads everything through loadProfiles and
 * asks the login dialog to show its login tab.
 */
package com.raldaro.spotlight.ui.weblogic;

import com.raldaro.common.builder.SwingBuilderKit;
import com.raldaro.common.gui.FocusTextSelecter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.ui.LoginProfilesDialog;
import com.raldaro.spotlight.ui.ProfilePanel;
import com.raldaro.spotlight.util.crypto.CryptoUtils;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.file.JarFileFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * 
 * WebLogicProfilePanel collects the WebLogic connection information and
 * saves it as login profiles.
 * 
 */

public class WebLogicProfilePanel extends ProfilePanel implements KeyListener {
  /**
   * The data and help folders are built from GuiUtils.ROOT_PATH, and the profiles file sits inside
   * the data folder. loadProfiles creates that folder with a single mkdir, which makes one
   * directory level only, so its parent must already exist.
   */
  private static final String WL_DATA_FOLDER = GuiUtils.ROOT_PATH + "data" + File.separator + "wl";
  private static final String WL_HELP_FOLDER = GuiUtils.ROOT_PATH + "wl" + File.separator + "help" + File.separator;
  private static final String CONNECTION_PROFILES = WL_DATA_FOLDER + File.separator + "connection.profiles";

  /**
   * DEFAULT_PROFILE names the last saved profile, and PROFILES_LIST and JARS_LIST hold
   * comma-separated names and jar paths. The suffix constants are appended to a profile name to
   * form that profile's own keys, so profile prod stores its host under prod.host and its port
   * under prod.port.
   */
  private static final String DEFAULT_PROFILE = "defaultProfile";
  private static final String DEFAULT_INITIAL_PROFILE = "MyProfile";
  private static final String PROFILES_LIST = "profilesList";
  private static final String PROFILE_HOST = ".host";
  private static final String PROFILE_PORT = ".port";
  private static final String PROFILE_USERNAME = ".username";
  private static final String PROFILE_PASSWORD = ".password";
  private static final String PROFILE_PASSWORD_FLAG = ".passwordFlag";
  /**
   * Written into the password field when a profile's password flag is true. saveProfile treats a
   * field still holding this text as keep the stored password, and the stored password itself is
   * not read back into the form here.
   */
  private static final String PASSWORD_EXISTS = " _!_!_ password exists. ";
  private static final String PROFILE_ADMIN_ONLY = ".AdminOnly";
  private static final String PROFILE_JAR = ".jar";
  private static final String JARS_LIST = "jarList";
  private static final String PROFILE_USE_HTTP = ".useHttp";
  private static final String PROFILE_USE_PROXY = ".useProxy";
  private static final String PROFILE_PROXY_HOST = ".proxyHost";
  private static final String PROFILE_PROXY_PORT = ".proxyPort";

  private static final String HELP_TOPIC = "screenhelp" + File.separator + "LoginProfiles.htm";

  /**
   * Flags are stored as these exact strings; loadDefaultProfile reads any other value, or a
   * missing key, as false.
   */
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String EMPTY = "";

  /**
   * In-memory copy of the profiles file shared by every method. loadProfiles replaces it with a
   * new Properties on each call, and saveProfile edits it in place before writing it back.
   */
  private Properties profiles;
  /**
   * Set when the last read of the profiles file threw. saveProfile refuses to write while it is
   * set, because the Properties would then hold only what this panel put in and writing it would
   * replace the file's other entries.
   */
  private boolean profilesReadFailed;
  /**
   * Optional. When set, a completed save or delete switches it to the weblogic app server and its
   * login tab; while null, the panel stays as it is after saving.
   */
  private LoginProfilesDialog loginDialog;

  /**
   * Labels and messages are looked up with their English text as the key, so each text used below
   * needs a matching bundle entry; ResourceBundle.getString throws MissingResourceException for a
   * missing key.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.weblogic.resources.LocaleBundle");

  private JTextField jtfUsername;
  private JLabel lblProxyPort;
  private JButton btnBrowse;
  private JLabel lblUsername;
  private JComboBox jcbBrowse;
  private JLabel lblProxyHost;
  private JTextField jtfProxyHost;
  private JTextField jtfPort;
  private JCheckBox cbxPassword;
  private JPanel pnlAdvanced;
  private JTextField jtfHost;
  private ButtonGroup btnGroup;
  private JLabel lblConnProfile;
  private JPasswordField jtfPassword;
  private JCheckBox jcbHTTP;
  private JCheckBox jcbProxy;
  private JLabel lblHost;
  private JCheckBox jcbDelete;
  private JCheckBox jcbSave;
  private JLabel lblPort;
  private JComboBox jcbConnProfile;
  private JCheckBox cbxAdminOnly;
  private JButton btnOK;
  private JPanel pnlBrowse;
  private JTextField jtfProxyPort;
  private JButton btnHelp;

  /**
   * initComponents must create the widgets before they are styled and wired, and the listeners are
   * attached before loadProfiles fills the combos and selects the default profile.
   */
  public WebLogicProfilePanel() {
    initComponents();

    btnHelp.setIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_normal_alt.gif"));
    btnHelp.setDisabledIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_disabled_alt.gif"));
    btnHelp.setPressedIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_pressed_alt.gif"));
    btnHelp.setRolloverIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_over_alt.gif"));
    btnHelp.setSelectedIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_pressed_alt.gif"));

    // The group makes Save and Delete mutually exclusive, and Save is selected by default.
    btnGroup.add(jcbSave);
    btnGroup.add(jcbDelete);

    // The proxy controls start disabled because HTTP tunnelling starts unticked;
    // jcbHTTPActionPerformed and loadDefaultProfile enable them again.
    jcbProxy.setEnabled(false);
    jtfProxyHost.setEnabled(false);
    jtfProxyPort.setEnabled(false);

    jtfPassword.setBackground(Color.gray);
    jtfProxyHost.setBackground(Color.gray);
    jtfProxyPort.setBackground(Color.gray);

    // The admin-only box stays hidden, but loadDefaultProfile still sets its state and saveProfile
    // still stores it for each profile.
    cbxAdminOnly.setVisible(false);

    addChangeListenerToComboBox();
    addKeyListenerToComponents();

    loadProfiles();
  }

  public void setLoginDialogReference(LoginProfilesDialog dlg) {
    loginDialog = dlg;
  }

  private void addChangeListenerToComboBox() {
    // Runs when the user picks or types a profile name and also when the selection is changed in
    // code, as in loadProfiles. A typed name with no stored keys leaves the text fields as they
    // are and disables Delete.
    jcbConnProfile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String defaultProfile = (String) jcbConnProfile.getSelectedItem();
        loadDefaultProfile(defaultProfile);
      }
    });
  }

  /**
   * Releasing Enter on any of these runs the OK path through keyReleased. For the two editable
   * combos, the listener goes on the child component at index 2 rather than on the combo itself.
   */
  private void addKeyListenerToComponents() {
    btnOK.addKeyListener(this);
    jcbConnProfile.getComponent(2).addKeyListener(this);
    jtfHost.addKeyListener(this);
    jtfPort.addKeyListener(this);
    jtfUsername.addKeyListener(this);
    jcbBrowse.getComponent(2).addKeyListener(this);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    btnGroup = new ButtonGroup();
    lblConnProfile = new JLabel();
    jcbConnProfile = new JComboBox<>();
    lblHost = new JLabel();
    jtfHost = new JTextField();
    lblPort = new JLabel();
    jtfPort = new JTextField();
    lblUsername = new JLabel();
    jtfUsername = new JTextField();
    pnlBrowse = new JPanel();
    btnBrowse = new JButton();
    jcbBrowse = new JComboBox<>();
    btnOK = new JButton();
    jcbSave = new JCheckBox();
    jcbDelete = new JCheckBox();
    btnHelp = new JButton();
    pnlAdvanced = new JPanel();
    jcbHTTP = new JCheckBox();
    jcbProxy = new JCheckBox();
    lblProxyHost = new JLabel();
    lblProxyPort = new JLabel();
    jtfProxyHost = new JTextField();
    jtfProxyPort = new JTextField();
    jtfPassword = new JPasswordField();
    cbxPassword = new JCheckBox();
    cbxAdminOnly = new JCheckBox();

    // One focus listener instance is shared by every text field and combo editor below.
    FocusTextSelecter focustTextSelecter = new FocusTextSelecter();

    // With a null layout, every child is placed with setBounds in pixels, so moving a widget means
    // editing its coordinates.
    setLayout(null);

    setMaximumSize(new Dimension(464, 300));
    setMinimumSize(new Dimension(464, 300));
    lblConnProfile.setHorizontalAlignment(SwingConstants.RIGHT);
    lblConnProfile.setText(bundle.getString("Connection Profile :"));
    add(lblConnProfile);
    lblConnProfile.setBounds(10, 20, 110, 16);

    jcbConnProfile.setEditable(true);
    add(jcbConnProfile);
    jcbConnProfile.setBounds(130, 20, 290, 25);
    // The listener goes on the editor component because focus in an editable combo goes to its
    // editor, not to the combo.
    jcbConnProfile.getEditor().getEditorComponent().addFocusListener(focustTextSelecter);

    lblHost.setHorizontalAlignment(SwingConstants.RIGHT);
    lblHost.setText(bundle.getString("Admin Server :"));
    add(lblHost);
    lblHost.setBounds(0, 60, 120, 16);

    add(jtfHost);
    jtfHost.setBounds(130, 60, 100, 20);
    jtfHost.addFocusListener(focustTextSelecter);

    lblPort.setHorizontalAlignment(SwingConstants.CENTER);
    lblPort.setText(bundle.getString("Port :"));
    add(lblPort);
    lblPort.setBounds(290, 60, 40, 20);

    add(jtfPort);
    jtfPort.setBounds(330, 60, 90, 20);
    jtfPort.addFocusListener(focustTextSelecter);

    lblUsername.setHorizontalAlignment(SwingConstants.RIGHT);
    lblUsername.setText(bundle.getString("Username :"));
    add(lblUsername);
    lblUsername.setBounds(0, 100, 120, 16);

    add(jtfUsername);
    jtfUsername.setBounds(130, 100, 100, 20);
    jtfUsername.addFocusListener(focustTextSelecter);

    pnlBrowse.setLayout(null);

    // The browse button and the jar combo are added to this titled panel, so their bounds are
    // measured from its corner and not from the outer panel.
    pnlBrowse.setBorder(new TitledBorder(null, bundle.getString("Locate weblogic.jar"), TitledBorder.LEFT,
        TitledBorder.DEFAULT_POSITION));
    btnBrowse.setText(bundle.getString("Browse"));
    btnBrowse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnBrowseActionPerformed();
      }
    });

    pnlBrowse.add(btnBrowse);
    btnBrowse.setBounds(290, 60, 81, 20);

    jcbBrowse.setEditable(true);
    pnlBrowse.add(jcbBrowse);
    jcbBrowse.setBounds(20, 20, 350, 25);
    jcbBrowse.getEditor().getEditorComponent().addFocusListener(focustTextSelecter);

    add(pnlBrowse);
    pnlBrowse.setBounds(20, 150, 400, 90);

    btnOK.setText(bundle.getString("OK"));
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOKActionPerformed();
      }
    });

    add(btnOK);
    btnOK.setBounds(310, 380, 110, 20);

    // Save starts selected so that OK saves unless Delete is chosen.
    jcbSave.setSelected(true);
    jcbSave.setText(bundle.getString("Save Profile"));
    add(jcbSave);
    jcbSave.setBounds(20, 370, 110, 20);

    jcbDelete.setText(bundle.getString("Delete Profile"));
    add(jcbDelete);
    jcbDelete.setBounds(20, 390, 110, 20);

    btnHelp.setIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_normal_alt.gif"));
    btnHelp.setToolTipText("Help");
    btnHelp.setBorder(null);
    btnHelp.setDisabledIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_disabled_alt.gif"));
    btnHelp.setPressedIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_pressed_alt.gif"));
    btnHelp.setRolloverEnabled(true);
    btnHelp.setRolloverIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_over_alt.gif"));
    btnHelp.setSelectedIcon(new ImageIcon(GuiUtils.getImagesFolderName() + "help_pressed_alt.gif"));
    btnHelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnHelpActionPerformed();
      }
    });

    add(btnHelp);
    btnHelp.setBounds(430, 0, 30, 30);

    pnlAdvanced.setLayout(null);

    pnlAdvanced.setBorder(new TitledBorder(bundle.getString("Advanced Configuration")));
    jcbHTTP.setText(bundle.getString("Use HTTP Tunneling"));
    jcbHTTP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbHTTPActionPerformed();
      }
    });

    pnlAdvanced.add(jcbHTTP);
    jcbHTTP.setBounds(10, 20, 150, 24);

    jcbProxy.setText(bundle.getString("Use HTTP Proxy Server"));
    jcbProxy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbProxyActionPerformed();
      }
    });

    pnlAdvanced.add(jcbProxy);
    jcbProxy.setBounds(40, 40, 160, 24);

    lblProxyHost.setHorizontalAlignment(SwingConstants.LEFT);
    lblProxyHost.setText(bundle.getString("HTTP Proxy Host :"));
    pnlAdvanced.add(lblProxyHost);
    lblProxyHost.setBounds(70, 70, 110, 20);

    lblProxyPort.setHorizontalAlignment(SwingConstants.LEFT);
    lblProxyPort.setText(bundle.getString("HTTP Proxy Port :"));
    pnlAdvanced.add(lblProxyPort);
    lblProxyPort.setBounds(70, 100, 100, 16);

    pnlAdvanced.add(jtfProxyHost);
    jtfProxyHost.setBounds(180, 70, 130, 20);
    jtfProxyHost.addFocusListener(focustTextSelecter);

    pnlAdvanced.add(jtfProxyPort);
    jtfProxyPort.setBounds(180, 100, 130, 20);
    jtfProxyPort.addFocusListener(focustTextSelecter);

    add(pnlAdvanced);
    pnlAdvanced.setBounds(20, 240, 400, 130);

    // The constructor runs after this and sets the background to gray.
    jtfPassword.setBackground(new Color(204, 204, 204));
    jtfPassword.setEnabled(false);

    add(jtfPassword);
    jtfPassword.setBounds(330, 100, 90, 20);
    jtfPassword.addFocusListener(focustTextSelecter);

    // The password label is a checkbox. Ticking it enables the password field, unticking it clears
    // the field, and saveProfile uses its state to keep or drop the stored password.
    cbxPassword.setText(bundle.getString("Password :"));
    cbxPassword.setHorizontalAlignment(SwingConstants.RIGHT);
    cbxPassword.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbxPasswordActionPerformed();
      }
    });

    add(cbxPassword);
    cbxPassword.setBounds(240, 100, 89, 20);

    cbxAdminOnly.setText(bundle.getString("Talk To Admin Server Only"));
    add(cbxAdminOnly);
    cbxAdminOnly.setBounds(240, 130, 180, 24);
  }

  /**
   * Unticking also blanks the field, which removes any placeholder, so the next save removes the
   * stored password and its flag.
   */
  private void cbxPasswordActionPerformed() {
    if (cbxPassword.isSelected() == true) {
      jtfPassword.setEnabled(true);
      jtfPassword.setBackground(Color.white);
    } else {
      jtfPassword.setEnabled(false);
      jtfPassword.setText(EMPTY);
      jtfPassword.setBackground(Color.gray);
    }
  }

  /**
   * The proxy host and port are editable only while the proxy box is ticked. When it is unticked
   * their text stays, but checkProfile skips them and saveProfile removes the proxy keys.
   */
  private void jcbProxyActionPerformed() {
    if (jcbProxy.isSelected() == true) {
      jtfProxyHost.setBackground(Color.white);
      jtfProxyPort.setBackground(Color.white);

      jtfProxyHost.setEnabled(true);
      jtfProxyPort.setEnabled(true);
      lblProxyHost.setEnabled(true);
      lblProxyPort.setEnabled(true);
    } else {
      jtfProxyHost.setBackground(Color.gray);
      jtfProxyPort.setBackground(Color.gray);

      jtfProxyHost.setEnabled(false);
      jtfProxyPort.setEnabled(false);
      lblProxyHost.setEnabled(false);
      lblProxyPort.setEnabled(false);
    }
  }

  /**
   * Proxy use depends on tunnelling. Ticking HTTP enables the proxy box but leaves it unticked,
   * and the proxy fields stay disabled until jcbProxyActionPerformed runs. Unticking HTTP disables
   * and unticks the whole proxy group.
   */
  private void jcbHTTPActionPerformed() {
    if (jcbHTTP.isSelected() == true) {
      jcbProxy.setEnabled(true);
      jcbProxy.setSelected(false);
    } else {
      jtfProxyHost.setBackground(Color.gray);
      jtfProxyPort.setBackground(Color.gray);

      jtfProxyHost.setEnabled(false);
      jtfProxyPort.setEnabled(false);
      lblProxyHost.setEnabled(false);
      lblProxyPort.setEnabled(false);

      jcbProxy.setEnabled(false);
      jcbProxy.setSelected(false);
    }
  }

  private void btnHelpActionPerformed() {
    SwingBuilderKit.goHelp(WL_HELP_FOLDER, HELP_TOPIC);
  }

  /**
   * Validation comes first, and nothing is written unless every check passes.
   */
  private void btnOKActionPerformed() {
    if (checkProfile() == false)
      return;
    saveProfile();
  }

  /**
   * The same wl_jar key supplies the starting folder and receives the chosen path, so later
   * browses start near the last pick. A cancelled dialog changes nothing.
   */
  private void btnBrowseActionPerformed() {
    final String WL_JAR_DIR = "wl_jar";

    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(GuiUtils.getLastAccessFolder(WL_JAR_DIR));

    fc.setDialogTitle(bundle.getString("Locate weblogic.jar"));

    fc.setFileFilter(new JarFileFilter());

    int returnVal = fc.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();

      addItemToJarCombo(file.getAbsolutePath());
      GuiUtils.setLastAccessFolder(WL_JAR_DIR, file.getAbsolutePath());
    }
  }

  /**
   * Adds a jar path only if no equal entry exists, then selects it in either case; null or empty
   * input does nothing. Example: with items a.jar and b.jar, adding b.jar adds nothing and just
   * selects b.jar.
   */
  private void addItemToJarCombo(String item) {
    if (item == null || item.equals(EMPTY))
      return;

    // find out if there is such a jar
    // if not, then add it to the list
    boolean duplicate = false;

    int count = jcbBrowse.getItemCount();

    for (int i = 0; i < count; i++) {
      String s = (String) jcbBrowse.getItemAt(i);

      if (s != null && s.equals(item)) {
        duplicate = true;
        break;
      }
    }

    if (duplicate == false) {
      jcbBrowse.addItem(item);
    }

    // and select it
    jcbBrowse.setSelectedItem(item);
  }

  /**
   * Builds the JARS_LIST value with the selected item first, followed by every other item in combo
   * order. Example: items a.jar, b.jar and c.jar with b.jar selected give b.jar,a.jar,c.jar. With
   * no items it returns only the selection, which may be typed text or null.
   */
  private String getComboListAsString(JComboBox jcb) {
    String sel = (String) jcb.getSelectedItem();

    int count = jcb.getItemCount();

    if (count == 0)
      return sel;

    String s = sel;

    for (int i = 0; i < count; i++) {
      String si = (String) jcbBrowse.getItemAt(i);

      if (si.equals(sel) == false)
        s += "," + si;
    }

    return s;
  }

  /**
   * Returns true when pname is not one of the comma-separated tokens. The match is exact and
   * case-sensitive, so with the list prod,test the name Prod counts as new, and an empty list
   * gives true.
   */
  private boolean isNewProfile(String list, String pname) {
    StringTokenizer tokens = new StringTokenizer(list, ",");

    String token;
    while (tokens.hasMoreTokens()) {
      token = tokens.nextToken();
      if (token.equals(pname)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks in this order: a jar path is chosen, it is not a directory, it exists, host, port and
   * username are non-empty, and, when the proxy box is ticked, both proxy fields are non-empty
   * after trimming. The first failure shows its message and returns false.
   */
  private boolean checkProfile() {
    // no jar selected
    String jarFileName = (String) jcbBrowse.getSelectedItem();
    // Null when the jar combo has no items and nothing has been typed.
    if (jarFileName == null)
      return false;

    File jarFile = new File(jarFileName);
    if (jarFile == null)
      return false;

    // directory
    if (jarFile.isDirectory() == true) {
      JOptionPane.showMessageDialog(this, jarFileName + bundle.getString(" is a directory"), bundle
          .getString("Weblogic.jar Not Found :"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // file does not exist
    if (jarFile.exists() == false) {
      JOptionPane.showMessageDialog(this,
          jarFileName + bundle.getString(" not found") + bundle.getString("Please verify that the file exists, then retry."),
          bundle.getString("Weblogic.jar Not Found :"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // Only non-emptiness is checked here. The port is not parsed as a number, and these three
    // fields are not trimmed.
    String host = jtfHost.getText();
    String port = jtfPort.getText();
    String username = jtfUsername.getText();

    if (host.length() < 1 || port.length() < 1 || username.length() < 1) {
      JOptionPane.showMessageDialog(this, bundle.getString("Please complete all the text fields and retry"), bundle
          .getString("Incomplete Profile"), JOptionPane.ERROR_MESSAGE);

      return false;
    }

    // HTTP Proxy
    if (jcbProxy.isSelected() == true) {
      boolean validFlag = true;

      if (jtfProxyHost.getText().trim().length() < 1)
        validFlag = false;
      if (jtfProxyPort.getText().trim().length() < 1)
        validFlag = false;

      if (validFlag == false) {
        JOptionPane.showMessageDialog(this, bundle.getString("You have checked the Use HTTP Proxy Server checkbox. \n")
            + bundle.getString("This option requires the host and port number of the HTTP Proxy Server"), bundle
            .getString("Incomplete Proxy Server Information"), JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    return true;
  }

  /**
   * Reads the profiles file, creating the folder and an empty file the first time, then fills both
   * combo boxes and loads the default profile. A failed read leaves the properties empty and
   * blocks saving until a later read succeeds.
   */
  public void loadProfiles() {
    // Each call starts with a new Properties and a cleared failure flag, so a failed earlier read
    // stops blocking saves once a later read succeeds.
    profiles = new Properties();
    profilesReadFailed = false;

    try {
      File f = new File(CONNECTION_PROFILES);

      // On the first run, create the wl folder and an empty file so that the load below reads zero
      // entries.
      if (f.exists() == false) {
        File dir = new File(WL_DATA_FOLDER);
        dir.mkdir();

        f.createNewFile();
      }

      FileUtils.loadProperties(profiles, CONNECTION_PROFILES);

    } catch (Exception e) {
      e.printStackTrace();
      profilesReadFailed = true;
    }

    // initComboBox clears each combo before refilling it, so repeated calls, as after every save,
    // do not duplicate items.
    String values = (String) profiles.get(PROFILES_LIST);
    initComboBox(jcbConnProfile, values);

    values = (String) profiles.get(JARS_LIST);
    initComboBox(jcbBrowse, values);

    // default profile
    String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);

    // With no saved default yet, the form offers the name MyProfile. It has no stored keys, so
    // Delete is disabled.
    if (defaultProfile == null) {
      defaultProfile = DEFAULT_INITIAL_PROFILE;
      jcbConnProfile.addItem(defaultProfile);

      jcbDelete.setEnabled(false);
      jcbSave.setEnabled(true);

      jcbSave.setSelected(true);
    } else {
      loadDefaultProfile(defaultProfile);

      jcbDelete.setEnabled(true);
      jcbSave.setEnabled(true);

      jcbSave.setSelected(true);
    }

    // JComboBox.setSelectedItem also fires the combo's action event, so loadDefaultProfile runs
    // for this name through the listener.
    jcbConnProfile.setSelectedItem(defaultProfile);
  }

  /**
   * Copies one profile's stored values into the form. Host, port, username and jar are applied
   * only when all four keys exist; otherwise the text fields keep their current text and Delete is
   * disabled, since nothing is stored to delete. The checkbox groups below are reset from the
   * stored flags in every case, so a name without keys clears them.
   */
  private void loadDefaultProfile(String defaultProfile) {
    // Guards against a call made before loadProfiles has created the Properties.
    if (profiles == null)
      return;

    String host = (String) profiles.get(defaultProfile + PROFILE_HOST);
    String port = (String) profiles.get(defaultProfile + PROFILE_PORT);
    String username = (String) profiles.get(defaultProfile + PROFILE_USERNAME);
    String adminOnly = (String) profiles.get(defaultProfile + PROFILE_ADMIN_ONLY);
    String passwordFlag = (String) profiles.get(defaultProfile + PROFILE_PASSWORD_FLAG);
    String jar = (String) profiles.get(defaultProfile + PROFILE_JAR);

    String useHttp = (String) profiles.get(defaultProfile + PROFILE_USE_HTTP);
    String useProxy = (String) profiles.get(defaultProfile + PROFILE_USE_PROXY);
    String proxyHost = (String) profiles.get(defaultProfile + PROFILE_PROXY_HOST);
    String proxyPort = (String) profiles.get(defaultProfile + PROFILE_PROXY_PORT);

    if (host != null && port != null && username != null && jar != null) {
      jtfHost.setText(host);
      jtfPort.setText(port);
      jtfUsername.setText(username);
      // The stored jar is added to the jar combo if it is missing, and it is selected.
      addItemToJarCombo(jar);

      jcbDelete.setEnabled(true);
      jcbSave.setEnabled(true);

      jcbSave.setSelected(true);
    } else {
      jcbDelete.setEnabled(false);
      jcbSave.setEnabled(true);

      jcbSave.setSelected(true);
    }

    // admin only

    if (adminOnly != null && adminOnly.equals(TRUE) == true) {
      cbxAdminOnly.setSelected(true);
    } else {
      cbxAdminOnly.setSelected(false);
    }

    // password flag

    if (passwordFlag != null && passwordFlag.equals(TRUE) == true) {
      // The real password is not loaded. The placeholder shows that one is stored, and saveProfile
      // keeps the stored value while the field still holds the placeholder.
      cbxPassword.setSelected(true);
      jtfPassword.setText(PASSWORD_EXISTS);
    } else {
      cbxPassword.setSelected(false);
      jtfPassword.setText(EMPTY);
    }

    // HTTP tunneling

    if (useHttp != null && useHttp.equals(TRUE) == true) {
      jcbHTTP.setSelected(true);

      jcbProxy.setEnabled(true);

      // Proxy settings apply only under tunnelling. A missing proxy host or port key leaves that
      // field's earlier text in place.
      if (useProxy != null && useProxy.equals(TRUE) == true) {
        jcbProxy.setSelected(true);

        jtfProxyHost.setEnabled(true);
        lblProxyHost.setEnabled(true);

        jtfProxyPort.setEnabled(true);
        lblProxyPort.setEnabled(true);

        if (proxyHost != null)
          jtfProxyHost.setText(proxyHost);
        if (proxyPort != null)
          jtfProxyPort.setText(proxyPort);
      } else {
        // Without proxy use, the proxy fields are blanked so values from the previous profile do
        // not remain.
        jcbProxy.setSelected(false);

        jtfProxyHost.setText(EMPTY);
        jtfProxyHost.setEnabled(false);
        lblProxyHost.setEnabled(false);

        jtfProxyPort.setText(EMPTY);
        jtfProxyPort.setEnabled(false);
        lblProxyPort.setEnabled(false);
      }
    } else {
      jcbHTTP.setSelected(false);

      jcbProxy.setSelected(false);
      jcbProxy.setEnabled(false);

      jtfProxyHost.setText(EMPTY);
      jtfProxyHost.setEnabled(false);
      lblProxyHost.setEnabled(false);

      jtfProxyPort.setText(EMPTY);
      jtfProxyPort.setEnabled(false);
      lblProxyPort.setEnabled(false);
    }
  }

  /**
   * Replaces all items with the comma-separated values, each trimmed; null leaves the combo empty.
   * Example: " a.jar , b.jar" gives the items a.jar and b.jar. StringTokenizer skips empty tokens,
   * so a,,b gives two items.
   */
  private void initComboBox(JComboBox jcb, String values) {
    jcb.removeAllItems();

    if (values == null)
      return;

    StringTokenizer tokens = new StringTokenizer(values, ",");
    while (tokens.hasMoreTokens()) {
      jcb.addItem(tokens.nextToken().trim());
    }
  }

  /**
   * Applies the form to the in-memory Properties and writes the whole file. The profile name comes
   * from the profile combo and is first merged into the profile list. Then either the Delete
   * branch removes every key with that name's prefix and removes the name from the list, or the
   * Save branch writes each field and makes the name the default.
   */
  private void saveProfile() {
    // Refuses to write after a failed read, so the file is not replaced by a partial set of
    // profiles.
    if (profilesReadFailed) {
      JOptionPane.showMessageDialog(this, "Could not read " + CONNECTION_PROFILES
          + "; saving would overwrite the existing profiles.", "Save Profile", JOptionPane.ERROR_MESSAGE);
      return;
    }

    String listProfiles = (String) profiles.get(PROFILES_LIST);

    // An edited combo returns the typed text, so a new name creates a new profile, and the keys
    // stored under the old name remain.
    String profileName = (String) jcbConnProfile.getSelectedItem();

    // List of profiles

    if (listProfiles == null) {
      listProfiles = profileName;
    } else {
      if (isNewProfile(listProfiles, profileName) == true)
        listProfiles += "," + profileName;
    }

    // Info about profiles's properties

    if (jcbDelete.isSelected() == true) {
      int returnValue = JOptionPane.showOptionDialog(this, bundle.getString("Do you want to delete the Connection Profile: ")
          + profileName + "?", bundle.getString("Delete Connection Profile"), JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE, null, null, null);

      // Declining the confirmation returns before anything is changed or written.
      if (returnValue != JOptionPane.YES_OPTION)
        return;

      // delete it
      profiles.remove(profileName + PROFILE_HOST);
      profiles.remove(profileName + PROFILE_PORT);
      profiles.remove(profileName + PROFILE_USERNAME);
      profiles.remove(profileName + PROFILE_JAR);

      profiles.remove(profileName + PROFILE_USE_HTTP);
      profiles.remove(profileName + PROFILE_USE_PROXY);
      profiles.remove(profileName + PROFILE_PROXY_HOST);
      profiles.remove(profileName + PROFILE_PROXY_PORT);

      profiles.remove(profileName + PROFILE_PASSWORD);
      profiles.remove(profileName + PROFILE_ADMIN_ONLY);
      profiles.remove(profileName + PROFILE_PASSWORD_FLAG);

      // remove profile from connection list

      listProfiles = removeElementFromList(listProfiles, profileName);
      profiles.put(PROFILES_LIST, listProfiles);

      // don't need to update jar list

      // remove from default

      String defaultProfile = (String) profiles.get(DEFAULT_PROFILE);
      // Once the default is removed, the next loadProfiles falls back to MyProfile.
      if (defaultProfile != null && defaultProfile.equals(profileName)) {
        profiles.remove(DEFAULT_PROFILE);
      }
    } else {
      // update list of profiles
      profiles.put(PROFILES_LIST, listProfiles);

      // update default profile
      profiles.put(DEFAULT_PROFILE, profileName);

      // update profile's properties

      profiles.put(profileName + PROFILE_HOST, jtfHost.getText());
      profiles.put(profileName + PROFILE_PORT, jtfPort.getText());
      profiles.put(profileName + PROFILE_USERNAME, jtfUsername.getText());
      profiles.put(profileName + PROFILE_JAR, (String) jcbBrowse.getSelectedItem());

      // The jar list is rewritten from the combo with the selected jar first, so that jar is
      // listed first after the reload.
      profiles.put(JARS_LIST, getComboListAsString(jcbBrowse));

      // admin only

      if (cbxAdminOnly.isSelected() == true) {
        profiles.put(profileName + PROFILE_ADMIN_ONLY, TRUE);
      } else {
        profiles.put(profileName + PROFILE_ADMIN_ONLY, FALSE);
      }

      // password

      if (cbxPassword.isSelected() == true) {
        // Only a non-empty value other than the placeholder replaces the stored password, which is
        // encrypted before storing. An empty field or an untouched placeholder leaves any stored
        // password and flag as they were.
        String password = new String(jtfPassword.getPassword());

        if (password != null && password.length() > 0 && password.equals(PASSWORD_EXISTS) == false) {
          profiles.put(profileName + PROFILE_PASSWORD_FLAG, TRUE);
          profiles.put(profileName + PROFILE_PASSWORD, CryptoUtils.encrypt(password));
        }

      } else {
        // del flag

        profiles.remove(profileName + PROFILE_PASSWORD_FLAG);
        profiles.remove(profileName + PROFILE_PASSWORD);
      }

      // HTTP Tunneling

      if (jcbHTTP.isSelected() == true) {
        profiles.put(profileName + PROFILE_USE_HTTP, TRUE);

        if (jcbProxy.isSelected() == true) {
          // The proxy host and port are stored exactly as typed; checkProfile has already required
          // both to be non-empty.
          profiles.put(profileName + PROFILE_USE_PROXY, TRUE);

          profiles.put(profileName + PROFILE_PROXY_HOST, jtfProxyHost.getText());
          profiles.put(profileName + PROFILE_PROXY_PORT, jtfProxyPort.getText());
        } else {
          profiles.remove(profileName + PROFILE_USE_PROXY);

          profiles.remove(profileName + PROFILE_PROXY_HOST);
          profiles.remove(profileName + PROFILE_PROXY_PORT);
        }
      } else {
        // Without tunnelling, all HTTP and proxy keys are removed, so the reload shows the group
        // unticked.
        profiles.remove(profileName + PROFILE_USE_HTTP);

        profiles.remove(profileName + PROFILE_USE_PROXY);

        profiles.remove(profileName + PROFILE_PROXY_HOST);
        profiles.remove(profileName + PROFILE_PROXY_PORT);
      }
    }

    try {
      // A failed write is reported and stops here, so neither the reload nor the login goes ahead.
      FileUtils.storeProperties(profiles, CONNECTION_PROFILES, "This file is auto-generated by Spotlight");
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, "Could not save " + CONNECTION_PROFILES + ": " + e.getMessage(),
          "Save Profile", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Reloading rebuilds both combos and the form from the Properties just written and resets the
    // Save and Delete boxes to Save.
    loadProfiles();

    // log in

    if (loginDialog != null) {
      loginDialog.setAppserver("weblogic");
      loginDialog.showLoginTab();
    }
  }

  /**
   * Rebuilds the list without any token equal to pname. Each kept token gets a trailing comma, and
   * the last comma is cut at the end. Example: prod,test with test gives "prod," and then prod. If
   * no token is kept, the result is empty.
   */
  private String removeElementFromList(String list, String pname) {
    String newlist = EMPTY;

    StringTokenizer tokens = new StringTokenizer(list, ",");
    String token;

    while (tokens.hasMoreTokens()) {
      token = tokens.nextToken();

      if (token.equals(pname) == false)
        newlist += token + ",";
    }

    // remove last ','
    int len = newlist.length();
    if (len > 1)
      newlist = newlist.substring(0, len - 1);
    return newlist;
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Releasing Enter on any listened component acts like pressing OK, including validation and
   * saving.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      btnOKActionPerformed();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

}
