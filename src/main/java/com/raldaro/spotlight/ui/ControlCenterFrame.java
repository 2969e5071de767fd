/*
 * Builds the main desktop window. It has a menu bar with file, configuration, external-tool, help
 * and developer menus, and a content pane that shows a status label until monitoring data arrives,
 * then swaps in a dashboard tree made by the builder framework. The constructor builds the menus
 * and subscribes the frame to collector and system-model events. run() shows the window and then
 * does the license check and connection; connect(), refresh() and showAboutDialog() are hooks for
 * subclasses. The first dataAvailable() call builds the dashboards under CCF_LOCK and enables the
 * items that need them, while menu actions run native commands on background threads, open help
 * pages and web addresses, manage licenses and zip log and dump files.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.common.builder.BasicBuilderController;
import com.raldaro.common.builder.BasicDirectoryContext;
import com.raldaro.common.builder.BuilderContainer;
import com.raldaro.common.builder.BuilderController;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.ContainerDesc;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.LayoutDesc;
import com.raldaro.common.builder.LinksRepository;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.SwingBuilderKit;
import com.raldaro.common.builder.SwingContainer;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.builder.xml.XMLInventory;
import com.raldaro.common.builder.xml.XMLWriter;
import com.raldaro.common.system.Catalog;
import org.w3c.dom.Document;
import com.raldaro.spotlight.client.Spotlight;
import com.raldaro.spotlight.collector.CollectorFactory;
import com.raldaro.spotlight.collector.CollectorService;
import com.raldaro.spotlight.collector.runtime.CollectorChangeEventListener;
import com.raldaro.spotlight.collector.runtime.UnSupportedListenerException;
import com.raldaro.spotlight.gui.components.ApplicationFrame;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.gui.utils.SpotlightTheme;
import com.raldaro.spotlight.licensing.LicenseValidator;
import com.raldaro.spotlight.licensing.LicensingDialog;
import com.raldaro.spotlight.model.sm.SystemModelEvent;
import com.raldaro.spotlight.model.sm.SystemModelFactory;
import com.raldaro.spotlight.model.sm.SystemModelListener;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.file.ZipUtils;
import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.Licenses;
import com.obnero.licensing.swing.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Main frame for Control Center GUI application.
 * Including file menu, configuration menu, PerformaSure menu and Help menu items.
 */
public class ControlCenterFrame extends ApplicationFrame implements Runnable, CollectorChangeEventListener, SystemModelListener
{

    /**
     * Web addresses opened through showURL by the three items of the web submenu.
     */
    private final static String URL_J2EE_APM = "http://www.vendor.example/apm_j2ee/";
    private final static String URL_QUEST_SUPPORT = "http://www.vendor.example/support/";
    private final static String URL_COMMUNITY_SUPPORT = "http://www.vendor.example/spotlight_j2ee/community/" ;

    /**
     * System property key read by both getOperatingMode and checkDeveloperMode.
     */
    private final static String OPERATING_MODE = "operatingMode";
    /**
     * Properties file in the install root's common folder. checkPerformasureHome reads the
     * home-directory entry from it, and the config dialog is given the same path.
     */
    private final static String PERFORMASURE_PROPERTIES = new StringBuffer().append(GuiUtils.ROOT_PATH).append("common").append(File.separator).append("performasure.properties").toString();
    /**
     * Key inside that properties file whose value scanPerformaSureHome turns into a home
     * directory.
     */
    private final static String PERFORMASURE_HOME = "performasureHome";
    /**
     * Paths relative to the home directory, each starting with a separator so it can be appended
     * straight onto the home value. scanPerformaSureHome requires this file and the control script
     * below to exist before it accepts a home.
     */
    private final static String PERFORMASURE_WORKSTATION = new StringBuffer().append(File.separator).append("bin").append(File.separator).append("Workstation.exe").toString();
    private final static String NEXUS_CONTROL = new StringBuffer().append(File.separator).append("scripts").append(File.separator).append("nexusctl.cmd").toString();
    private final static String INNER_CONTAINER = ".InnerContainer";

    /**
     * Loaded once when the class is initialized. It is null when the bundle cannot be found, and
     * then every menu text, tooltip and mnemonic falls back to its built-in default.
     */
    private static ResourceBundle rBundle = readProperties("com.raldaro.spotlight.ui.Spotlight");

    protected final static int NO_CONNECT_ERROR = 0;           // connection was successful
    protected final static int FILE_NOT_FOUND_ERROR = 1;    // no connections file
    protected final static int PASSWORD_NOT_FOUND_ERROR = 2; // file exists but no password
    protected final static int CONNECT_ERROR = 3; // couldnt connect to Config Server from this connection file

    protected String CONNECTION_PROFILES= null;

    /**
     * Guarded by CCF_LOCK. Nothing in this class resets it to false, so initBuilder does its work
     * at most once.
     */
    protected boolean builderIsInitialized;

    protected boolean freshLoginAttempt; //true while a login is being attempted and the dashboards are not yet built

    /**
     * Placeholder shown in the content pane's center until dataAvailable removes it after the
     * dashboards are built.
     */
    protected JLabel statusLabel;

    /**
     * Set to true by runLicenseManager or doLicenseCheckAndConnect once a valid product license is
     * found. After that, later connect attempts skip the license check.
     */
    private boolean validLicenseFound = false;
    /**
     * Builder context created by initBuilder and null before then. The screen-help handler reads
     * it, which is why that item starts disabled.
     */
    private DirectoryContext ctx;

    /**
     * Created on the first call to showLoginProfilesDialog and reused by later calls.
     */
    private LoginProfilesDialog loginDlg = null;

    private final static String COMMON_HELP_FOLDER = new StringBuffer().append(GuiUtils.ROOT_PATH).append("common").append(File.separator).append("help").append(File.separator).toString();
    private final static String RELEASE_NOTES = "ReleaseNotes.html";
    private final static String GETTING_STARTED = new StringBuffer().append("getstart").append(File.separator).append("getting_started.htm").toString();
    private final static String SCREEN_HELP_PREFIX = new StringBuffer().append("screenhelp").append(File.separator).toString();
    private final static String HTML_SUFFIX = ".htm";

    /**
     * Stop command returned by the start dialog at the last successful start. It is null until
     * then, and the stop item does nothing while it is null or empty.
     */
    private String stopCommand;

    /**
     * Passed to the license validator as its application-server argument when runLicenseManager
     * first creates the validator.
     */
    protected String appserverName = "weblogic" ;

    /**
     * DOM document of the builder inventory. initBuilder sets it and the Developer serialize item
     * writes it out.
     */
    private Document xmlDoc;

    private BuilderInventory inventory;

    private ArrayList dashboards;

    /**
     * Root container of the dashboards, requested from the builder factory under the name "Top"
     * and started at the end of initBuilder.
     */
    private BuilderContainer topPanel;

    private final static String DD_DASHBOARD = "DD_Dashboard_" ;

    /**
     * Monitor shared by initBuilder and dataAvailable so that only one thread sets up the builder.
     */
    protected Object CCF_LOCK = new Object();

    /**
     * Prefix for native commands. checkPerformasureHome sets it to the empty string when no valid
     * home is found, and leaves it null if the properties file does not exist.
     */
    protected String performasureHome = null;

    // The profile the launcher started this monitor for; connect() sets the one it reads.
    protected String defaultProfile = System.getProperty("quest.spotlight.profileName");

    /**
     * Created lazily by runLicenseManager and reused afterwards. showLicenseManager queries it, so
     * it is expected to exist before that method runs.
     */
    private LicenseValidator licenseValidator = null;

    public void toFront()
    {
        // Cycles the frame through the iconified state around the toFront call and ends on NORMAL,
        // so a minimized frame is restored as well as raised.
        super.setState(Frame.ICONIFIED);
        super.toFront();
        super.setState(Frame.NORMAL);
    }

    public ControlCenterFrame()
    {
        // Starts with an empty title.
        super("");
        //we initially insert a jlabel in the container
        //when the topPanel is initialized, this label will be removed and the topPanel added
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(Color.black);

        // The label stays in the BorderLayout center until dataAvailable builds the dashboards and
        // removes it.
        statusLabel = new JLabel();

        getContentPane().add(statusLabel, BorderLayout.CENTER);

        ImageIcon icon = GuiUtils.getSpotlightIcon();
        setIconImage(icon.getImage());

        // The Metal look and feel with the custom theme is installed before initComponents, so the
        // menu components are created under it.
        initLookAndFeel();

        // initComponents must run before the next calls because they use menu fields that it
        // creates.
        initComponents();
        itmScreenHelp.setEnabled(false); //since we dont have the inventory until initBuilder is called, we disable it for now
        this.actionsMenu.setEnabled(false); //PaS menu
        // Runs after the actions menu is disabled, because it re-enables that menu when both tool
        // files are found under the configured home.
        checkPerformasureHome();

        checkDeveloperMode();

       try {
            // Listeners are registered last, after every menu item exists, because dataAvailable
            // uses the disconnect and refresh items. A registration failure is only printed and
            // leaves the frame without collector events.
            CollectorFactory.getInstance().getEventBroadcaster().addCollectorChangeEventListener(this);
        } catch (UnSupportedListenerException e) {
            e.printStackTrace();
        }
        SystemModelFactory.getModel().addSystemModelListener(this);
    }

    private void initLookAndFeel()
    {
        try
            {
                MetalLookAndFeel.setCurrentTheme(new SpotlightTheme());
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }


    /**
     * Initializes the builder architecture, only once, when data first becomes available.
     * Until then, only a blank frame is shown.
     * On return from this routine, the user should see a dashboard on the screen.
     */
    protected void initBuilder()
    {
        // synchronized so that the builder is initialized only once across threads
        synchronized (CCF_LOCK) {
            // The test and the set happen together under the lock. The rest of the setup runs
            // after this block, although dataAvailable calls this method while already holding the
            // same reentrant monitor.
            if (builderIsInitialized) {
                return;
            } else {
                this.builderIsInitialized = true;
            }
        }

        // The context is a registry shared with the builder code. CURRENT starts as
        // "CenterContainer", which is also the name screen help uses to pick its page.
        ctx = new BasicDirectoryContext();
        ctx.bind(CtxName.CURRENT, "CenterContainer");
        ctx.bind(CtxName.OPERATING_MODE, getOperatingMode());
        LoggerAdapter logger = new LoggerAdapter("com.raldaro.common.builder");

        //put items in catalog so that they are available to lower layers
        try {
            // Binding failures are silently ignored, so lower layers may find no logger or context
            // in the catalog.
            Catalog.bind("Logger", LoggerAdapter.class, logger);
            Catalog.bind("Context", DirectoryContext.class, ctx);
        } catch (Exception e) {
        }

        LinksRepository links = new LinksRepository(ctx);
        // The inventory is read from the GUI configuration file named by UiServiceConfig. The
        // inventory, the logger and the links repository all share ctx.
        inventory = new XMLInventory(UiServiceConfig.getInstance().getGuiConfigFile(), logger, links);

        //make the xml doc available for serialization
        xmlDoc = inventory.getDocument();

        // The inventory and the controller are bound into ctx before the factory builds the Top
        // container, so code that looks them up while that container is built finds them.
        ctx.bind(CtxName.INVENTORY, inventory);
        // set builder logger
        BuilderFactory.init(ctx, logger);

        BuilderController controller = new BasicBuilderController(ctx);
        ctx.bind(new CtxName("BuilderController"), controller);

        topPanel = BuilderFactory.getFactory().getContainer("Top", true);

        JLayeredPane layeredPane = new javax.swing.JLayeredPane();
        layeredPane.setLayout(new java.awt.BorderLayout());
        // The Top container's Swing component goes inside a layered pane. That pane is bound into
        // ctx with this frame so builder code can look both up.
        layeredPane.add(((SwingContainer)topPanel).getComponent());

        ctx.bind(CtxName.LAYERED_PANE, layeredPane);
        ctx.bind(CtxName.MAIN_FRAME, this);
        JScrollPane jspane = new JScrollPane(layeredPane);
        jspane.getViewport().setBackground(Color.black);

        // add without a constraint puts the scroll pane in the BorderLayout center, the slot the
        // status label also uses. dataAvailable removes the label afterwards.
        this.getContentPane().add(jspane);

        // pack sizes the frame to the preferred size of its new content before the top container
        // is started.
        pack();

        topPanel.start();
        itmScreenHelp.setEnabled(true); //now that we have the inventory, we can enable the all-important screen-help
    }

    /**
     * Returns null instead of throwing when the name is null or no bundle exists for it, so
     * getResourceString has to check for null.
     */
    private static ResourceBundle readProperties(String propertyFileName)
    {
        try
        {
            ResourceBundle theBundle = ResourceBundle.getBundle(propertyFileName, Locale.getDefault());
            return theBundle;
        }
        catch(NullPointerException e) {return null;}
        catch(MissingResourceException e){return null;}
    }

    /**
     * Returns the default when the bundle is null or lacks the key. For example,
     * getResourceString("menuFile", "File") gives "File" when no bundle was loaded.
     */
    private static String getResourceString(String name, String defaultValue)
    {
        try
        {
         if(rBundle != null)
            return rBundle.getString(name);
        }
        catch(MissingResourceException e){}
        return defaultValue;
    }

    public void shiftFocus()
    {
        // Moves keyboard focus to the menu bar so menu mnemonics and arrow keys act on it.
        this.jMenuBar1.requestFocus();
    }

    /**
     * Check if the system is running on DEVELOPER mode or PRODUCTION mode
     */
    private String getOperatingMode() {
        // "developer:1", the value the builder and the Developer menu test, is passed on as the
        // builder operating mode "developer"; any other value gives "production".
        final String mode = System.getProperty(OPERATING_MODE);
        if ("developer:1".equals(mode)) {
            System.out.println("Operating Mode = " + mode);
            return "developer";
        } else {
            return "production";
        }
    }

    /** This method is called from within the constructor to
    * initialize the form.
    */
    private void initComponents()
    {
        // Every menu component is created before any is configured, because later steps add items
        // into menus created here.
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        itmDisconnect = new JMenuItem();
        jSeparator1 = new JSeparator();
        itmRefresh = new JMenuItem();
        jSeparator5 = new JSeparator();
        itmExit = new JMenuItem();
        configMenu = new JMenu();
        itmPerformasureHome = new JMenuItem();
        actionsMenu = new JMenu();
        itmNexusStart = new JMenuItem();
        itmNexusStop = new JMenuItem();
        jSeparator4 = new JSeparator();
        itmPSWS = new JMenuItem();
        helpMenu = new JMenu();
        itmGettingStarted = new JMenuItem();
        itmScreenHelp = new JMenuItem();
        jSeparator2 = new JSeparator();
        itmReleaseNotes = new JMenuItem();
        itmLicenseManager = new JMenuItem();
        jSeparator3 = new JSeparator();
        itmSupport = new JMenuItem();
        jSeparator6 = new JSeparator();
        itmAbout = new JMenuItem();
        menuQuest = new JMenu();
        itmAPM = new JMenuItem();
        itmQuestSupport = new JMenuItem();
        itmCommunitySupport = new JMenuItem();
        developerModeMenu = new JMenu();
        jmiSerialize = new JMenuItem();

        // Closing the window ends the whole process with status 0 through exitForm.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt)
            {
                exitForm(evt);
            }
        }
        );

        // Each mnemonic is the first character of its bundle value. A mnemonic key that is present
        // but empty would throw StringIndexOutOfBoundsException here.
        fileMenu.setMnemonic(getResourceString("mnemonicFile", "F").charAt(0));
        fileMenu.setText(getResourceString("menuFile", "File"));
        fileMenu.setToolTipText(getResourceString("menuFileToolTip", "File Menu"));
        fileMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                fileMenuActionPerformed(evt);
            }
        }
        );

        itmDisconnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        itmDisconnect.setText(getResourceString("menuFileDisconnect", "Disconnect"));
        itmDisconnect.setToolTipText(getResourceString("menuFileDisconnectToolTip", "Disconnect existing connection to Control Center"));
        itmDisconnect.setEnabled(false); //initially disabled. enabled when dashboards are initialized
        itmDisconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmDisconnectActionPerformed(evt);
            }
        }
        );

        fileMenu.add(itmDisconnect);

        fileMenu.add(jSeparator1);

        // F5 with no modifier triggers refresh. The item starts disabled, so the key does nothing
        // until dataAvailable enables it.
        itmRefresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        itmRefresh.setMnemonic('r');
        itmRefresh.setText(getResourceString("menuFileRefresh", "Refresh"));
        itmRefresh.setEnabled(false); //enabled only when the dashboards are initialized and showing
        itmRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmRefreshActionPerformed(evt);
            }
        }
        );

        fileMenu.add(itmRefresh);

        fileMenu.add(jSeparator5);

        // Exit needs Ctrl+Alt+X, while Disconnect above uses Ctrl+D.
        itmExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        itmExit.setText(getResourceString("menuFileExit", "Exit"));
        itmExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmExitActionPerformed(evt);
            }
        }
        );

        fileMenu.add(itmExit);

        jMenuBar1.add(fileMenu);

        configMenu.setMnemonic(getResourceString("mnemonicConfig", "C").charAt(0));
        configMenu.setText(getResourceString("menuConfig", "Config"));
        configMenu.setToolTipText(getResourceString("menuConfigToolTip", "Config Menu"));
        itmPerformasureHome.setText(getResourceString("menuPaSHome", "Performasure Home"));
        itmPerformasureHome.setToolTipText(getResourceString("menuPaSHomeToolTip", "Set Performasure Home "));
        itmPerformasureHome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmPerformasureHomeActionPerformed(evt);
            }
        }
        );

        configMenu.add(itmPerformasureHome);

        jMenuBar1.add(configMenu);

        // The constructor disables this menu. Only a successful checkPerformasureHome or
        // scanPerformaSureHome enables it, once both tool files are found.
        actionsMenu.setMnemonic(getResourceString("mnemonicPerformaSure", "P").charAt(0));
        actionsMenu.setText(getResourceString("menuPerformaSure", "PerformaSure"));
        itmNexusStart.setText(getResourceString("menuPaSStart", "Start Remote Recording Session"));
        itmNexusStart.setToolTipText(getResourceString("menuPaSStartToolTip", "Start a remote recording session in a PerformaSure Nexus"));
        itmNexusStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmNexusStartActionPerformed(evt);
            }
        }
        );

        actionsMenu.add(itmNexusStart);

        itmNexusStop.setText(getResourceString("menuPaSStop", "Stop Recording Remote Session"));
        itmNexusStop.setToolTipText(getResourceString("menuPaSStopToolTip", "Stop an in-progress remote recording session in a PerformaSure Nexus"));
        itmNexusStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmNexusStopActionPerformed(evt);
            }
        }
        );

        actionsMenu.add(itmNexusStop);

        actionsMenu.add(jSeparator4);

        itmPSWS.setText(getResourceString("menuPaSLaunchWks", "Launch PerformaSure Workstation"));
        itmPSWS.setToolTipText(getResourceString("menuPaSLaunchWksToolTip", "Launch PerformaSure Workstation in order to browse a previously recorded session"));
        itmPSWS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmPSWSActionPerformed(evt);
            }
        }
        );

        actionsMenu.add(itmPSWS);

        jMenuBar1.add(actionsMenu);

        helpMenu.setMnemonic(getResourceString("mnemonicHelp", "H").charAt(0));
        helpMenu.setText(getResourceString("menuHelp", "Help"));
        helpMenu.setToolTipText(getResourceString("menuHelpToolTip", "Help Menu"));
        itmGettingStarted.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
        itmGettingStarted.setText(getResourceString("MenuHelpGettingStarted", "Getting Started"));
        itmGettingStarted.setToolTipText(getResourceString("MenuHelpGettingStartedToolTip", "Brings up the Getting Started manual in a web browser"));
        itmGettingStarted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmGettingStartedActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmGettingStarted);

        // Ctrl+H opens screen help. The constructor disables this item right after initComponents
        // because the handler reads ctx, which initBuilder creates.
        itmScreenHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        itmScreenHelp.setText(getResourceString("menuHelpScreenHelp", "Screen Help"));
        itmScreenHelp.setToolTipText(getResourceString("menuHelpScreenHelpToolTip", "Brings up HTML help pages for the present screen in a separate browser"));
        itmScreenHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmScreenHelpActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmScreenHelp);

        helpMenu.add(jSeparator2);

        itmReleaseNotes.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        itmReleaseNotes.setText(getResourceString("menuHelpReleaseNotes", "Release Notes"));
        // The tooltip uses its own key, "menuHelpReleaseNotesToolTip", like the other menu items.
        itmReleaseNotes.setToolTipText(getResourceString("menuHelpReleaseNotesToolTip", "Brings up the product Release Notes in a web browser"));
        itmReleaseNotes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmReleaseNotesActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmReleaseNotes);

        itmLicenseManager.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        itmLicenseManager.setText(getResourceString("menuLicenseManager", "License Manager"));
        itmLicenseManager.setToolTipText(getResourceString("menuLicenseManagerToolTip", "Use this tool to register and acquire a new license, or update an existing license"));
        itmLicenseManager.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmLicenseManagerActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmLicenseManager);

        helpMenu.add(jSeparator3);

        itmSupport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        itmSupport.setText(getResourceString("menuSupportBundle", "Create Support Bundle"));
        itmSupport.setToolTipText(getResourceString("menuSupportBundleToolTip", "Generates a jar file in the Spotlight <install_dir> that contains log files, data model and alert statuses"));
        itmSupport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmSupportActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmSupport);

        helpMenu.add(jSeparator6);

        itmAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        itmAbout.setText(getResourceString("menuAbout", "About Spotlight"));
        itmAbout.setToolTipText(getResourceString("menuAboutToolTip", "Displays the version and licensing info"));
        itmAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmAboutActionPerformed(evt);
            }
        }
        );

        helpMenu.add(itmAbout);

        // The web submenu is nested inside Help rather than added to the menu bar itself.
        menuQuest.setText(getResourceString("menuQuestWeb","Vendor on the Web"));

        itmAPM.setText(getResourceString("menuQuestWebAPM", "J2EE Application Performance Monitoring"));
        itmAPM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmAPMActionPerformed(evt);
            }
        }
        );

        menuQuest.add(itmAPM);

        itmQuestSupport.setText(getResourceString("menuQuestWebSupport", "Vendor Customer Support"));
        itmQuestSupport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmQuestSupportActionPerformed(evt);
            }
        }
        );

        menuQuest.add(itmQuestSupport);

        itmCommunitySupport.setText(getResourceString("menuQuestWebCommunity", "Vendor Community Support"));
        itmCommunitySupport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                itmCommunitySupportActionPerformed(evt);
            }
        }
        );

        menuQuest.add(itmCommunitySupport);

        helpMenu.add(menuQuest);

        jMenuBar1.add(helpMenu);

        // The Developer menu uses fixed strings rather than bundle lookups. checkDeveloperMode
        // later hides and disables it unless the operating-mode property matches exactly.
        developerModeMenu.setMnemonic('v');
        developerModeMenu.setText("Developer");
        jmiSerialize.setText("Serialize to XML");
        jmiSerialize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                jmiSerializeActionPerformed(evt);
            }
        }
        );

        developerModeMenu.add(jmiSerialize);

        jMenuBar1.add(developerModeMenu);

        setJMenuBar(jMenuBar1);

    }

    private void itmCommunitySupportActionPerformed(ActionEvent evt)
    {
        showURL(URL_COMMUNITY_SUPPORT);
    }

    private void itmQuestSupportActionPerformed(ActionEvent evt)
    {
        showURL(URL_QUEST_SUPPORT);
    }

    private void itmAPMActionPerformed(ActionEvent evt)
    {
        showURL(URL_J2EE_APM);
    }

    private void itmDisconnectActionPerformed(ActionEvent evt)
    {
        // Disconnect ends the process with status 2. Normal exit uses 0, and
        // doLicenseCheckAndConnect uses 1 for a failed connection.
        System.exit(2) ;
    }

    private void itmSupportActionPerformed(ActionEvent evt)
    {
        createSupportBundle();
    }

    private void itmRefreshActionPerformed(ActionEvent evt)
    {
        refresh();
    }

    private void jmiSerializeActionPerformed(ActionEvent evt)
    {
        // Prints a message and does nothing when initBuilder has not yet run, because xmlDoc is
        // only set there.
        if( xmlDoc == null)
            System.out.println("DOM document is null. Try again later.");
        else {
            System.out.println("Generating XML ...");
            XMLWriter.serialize(xmlDoc);
            System.out.println("... done");
        }
    }

    private void itmNexusStopActionPerformed(ActionEvent evt)
    {
        // Runs the stop command saved by the last successful start, prefixed by "cmd /c " and the
        // home directory.
        if (stopCommand != null && stopCommand.length() > 0 )
        {
            String command = new StringBuffer().append("cmd /c ").append(performasureHome).append(stopCommand).toString();
            execCommand(command);
        }
    }

    private void itmNexusStartActionPerformed(ActionEvent evt)
    {
        NexusControlDialog dlgNexusControl = new NexusControlDialog(this, true);
        dlgNexusControl.show();
        // The dialog result is read after show() returns. The command runs only when it is
        // non-empty, and the stop command is remembered only then, so an empty result keeps any
        // earlier stop command.
        String startCommand = dlgNexusControl.getNexusStartCommand();
        if (startCommand != null && startCommand.length() > 0 )
        {
            // Example: home "C:\PS\" and start command "abc" give "cmd /c C:\PS\abc". The home
            // must not contain spaces, because Runtime.exec(String) splits the command on
            // whitespace.
            String command = new StringBuffer().append("cmd /c ").append(performasureHome).append(startCommand).toString();
            execCommand(command);
            stopCommand = dlgNexusControl.getNexusStopCommand();
        }

    }

    private void itmPSWSActionPerformed(ActionEvent evt)
    {
        // Starts the workstation executable directly, without cmd. With home "C:\PS" on Windows
        // this gives "C:\PS\bin\Workstation.exe".
        String command = new StringBuffer().append(performasureHome).append(PERFORMASURE_WORKSTATION).toString();
        execCommand(command);
    }

    private void itmPerformasureHomeActionPerformed(ActionEvent evt)
    {
        ConfigDialog dlgConfig = new ConfigDialog(this, true, PERFORMASURE_PROPERTIES);
        dlgConfig.show();
        // After the config dialog returns, the home directory and the actions menu state are
        // worked out again from the properties file.
        checkPerformasureHome();
    }

    private void itmGettingStartedActionPerformed(ActionEvent evt)
    {
        SwingBuilderKit.goHelp(GETTING_STARTED);
    }

    private void itmReleaseNotesActionPerformed(ActionEvent evt)
    {
        SwingBuilderKit.goHelp(RELEASE_NOTES);
    }

    private void itmLicenseManagerActionPerformed(ActionEvent evt)
    {
        showLicenseManager();
    }

    private void itmAboutActionPerformed(ActionEvent evt)
    {
        showAboutDialog();
    }

    private void itmScreenHelpActionPerformed(ActionEvent evt)
    {
        // The topic joins the screen-help folder, the name bound as CURRENT in ctx and ".htm".
        // With the initial binding it is "screenhelp", a separator and "CenterContainer.htm". ctx
        // is null until initBuilder runs.
        String helpTopic = new StringBuffer().append(SCREEN_HELP_PREFIX).append((String)ctx.getObject(CtxName.CURRENT)).append(HTML_SUFFIX).toString();
        SwingBuilderKit.goHelp(helpTopic);
    }

    private void itmExitActionPerformed(ActionEvent evt)
    {
        System.exit(0);
    }

    private void fileMenuActionPerformed(ActionEvent evt)
    {
    }

    /**Exit the Application*/
    final void exitForm(WindowEvent evt)
    {
            System.exit(0);
    }

    /**
     * Hook for subclasses that does nothing here, so F5 and the Refresh item have no effect unless
     * a subclass overrides it.
     */
    protected void refresh()
    {
    }

    protected void enableRefresh()
    {
        itmRefresh.setEnabled(true);
    }

    protected void disableRefresh()
    {
        itmRefresh.setEnabled(false);
    }

    protected void showLoginProfilesDialog()
    {
        // The dialog is created once and reused. After each show() returns, the license check and
        // connection are tried again.
        if(loginDlg == null)
            loginDlg = new LoginProfilesDialog(this, true);

        loginDlg.show();
        doLicenseCheckAndConnect();
    }

    private void checkDeveloperMode()
    {
        // Only the exact value "developer:1" shows the Developer menu.
        boolean isDeveloperMode = "developer:1".equals(System.getProperty(OPERATING_MODE));
        developerModeMenu.setEnabled(isDeveloperMode);
        developerModeMenu.setVisible(isDeveloperMode);
    }

    /**
     * Loads the performasure home directory from performasure.properties file
     */
    private void checkPerformasureHome()
    {
        /* Check if the properties file exists */
        Properties profiles = new Properties();
        try
        {
            File f = new File(PERFORMASURE_PROPERTIES);
            // If the file does not exist, the method returns here and leaves the actions menu and
            // performasureHome as they were. A load error is ignored and then acts like a missing
            // key.
            if ( !f.exists() ) return;
            FileUtils.loadProperties(profiles, PERFORMASURE_PROPERTIES);
        }
        catch (Exception e)
        {
        }

        // A missing key gives null, which scanPerformaSureHome passes back as null. That disables
        // the menu and sets the home to the empty string.
        String pshome = scanPerformaSureHome(profiles.getProperty(PERFORMASURE_HOME));
        if ( pshome != null )
        {
            this.actionsMenu.setEnabled(true);
            this.performasureHome = pshome;
        }
        else
        {
            this.actionsMenu.setEnabled(false);
            this.performasureHome = "";
        }
    }

    private String scanPerformaSureHome(String s)
    {
        // Returns the home only when both the control script and the workstation executable exist
        // beneath it, otherwise null. On success it also enables the actions menu itself.
        String ps = null;
        if ( s == null ) return ps;

        /* drop everything up to and including the first double quote */
        int n = s.indexOf("\"");
        if ( n > -1 ) s = s.substring(n + 1);

        /* strip off the bin subdirectory to get pshome only */
        n = s.indexOf("\\bin\\");
        // Cuts before the first folder named exactly "bin", so "C:\PS\bin\Workstation.exe" becomes
        // "C:\PS\"; "bin" at the very start is not cut, and a "bin" inside a longer folder name is kept.
        if ( n > 0 )
            ps = s.substring(0, n + 1);
        else
            ps = s;

        // When the value has no quote and no bin folder, the whole value is used. For example,
        // D:\Tools is checked with each relative path appended to it.
        File f1 = new File(new StringBuffer().append(ps).append(NEXUS_CONTROL).toString());
        File f2 = new File(new StringBuffer().append(ps).append(PERFORMASURE_WORKSTATION).toString());

        if ( f1.exists() && f2.exists() )
        {
            this.actionsMenu.setEnabled(true);
            return ps;
        }
        return null;
    }

    private JMenu actionsMenu;
    private JMenu configMenu;
    private JMenu developerModeMenu;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenuItem itmAPM;
    private JMenuItem itmAbout;
    private JMenuItem itmCommunitySupport;
    private JMenuItem itmDisconnect;
    private JMenuItem itmExit;
    private JMenuItem itmGettingStarted;
    private JMenuItem itmLicenseManager;
    private JMenuItem itmNexusStart;
    private JMenuItem itmNexusStop;
    private JMenuItem itmPSWS;
    private JMenuItem itmPerformasureHome;
    private JMenuItem itmQuestSupport;
    private JMenuItem itmRefresh;
    private JMenuItem itmReleaseNotes;
    private JMenuItem itmScreenHelp;
    private JMenuItem itmSupport;
    private JMenuBar jMenuBar1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JMenuItem jmiSerialize;
    private JMenu menuQuest;

    public void run()
    {
        // Runnable entry used by main. The frame is shown, then the license check and the
        // connection run on this same thread rather than the Swing event thread.
        this.show();
        doLicenseCheckAndConnect();
    }

    public void runLicenseManager()
    {
        // Created once with the product and edition strings, appserverName and the install-root
        // property, then reused by every later check.
        if(licenseValidator == null)
            licenseValidator = new LicenseValidator("SoJ2EE", "standard", appserverName, System.getProperty("quest.spotlight.root"));

        // Messages are cleared first so that only errors from this check are reported.
        licenseValidator.clearErrorMessages();
        if(!licenseValidator.checkForValidProduct())
        {
            // The error dialog appears only when the validator recorded a message. Either way the
            // manager opens so a license can be entered, and validLicenseFound stays false on this
            // path.
            if(licenseValidator.hasErrorMessage())
            {
                String msg = licenseValidator.getFullErrorMessage();
                JOptionPane.showMessageDialog(this, msg, "Invalid License", JOptionPane.ERROR_MESSAGE);
            }
            showLicenseManager();
        }
        else
        {
            validLicenseFound = true;
        }

    }

    private void showLicenseManager()
    {
        Licenses licenses = null;
        try
        {
            try
            {
                // On InvalidLicenseException the dialog still opens, with a fresh Licenses object.
                // Any other exception is printed and leaves licenses null when the dialog is
                // created.
                licenses = licenseValidator.queryLicenseDB();
            }
            catch(InvalidLicenseException e)
            {
                System.out.println(e.getMessage());
                licenses = new Licenses(new File(""));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        LicensingDialog dlg = new LicensingDialog(this, licenses);
        dlg.show();
    }

    /**
     * This method runs a given  native command as a separate thread.
     * After the command completes, the response is displayed in a popup.
     */
    private void execCommand(final String command)
    {
        // The command runs on its own thread so the menu action returns at once. Its output is
        // shown in dialogs only after the process closes its streams.
        Thread execThread = new Thread(){
            public void run()
            {

                try
                {
                    Runtime runtime = Runtime.getRuntime();

                    // Declared final so the error-reader thread below can append to it.
                    final StringBuffer errorStreamBuffer = new StringBuffer();
                    StringBuffer inputStreamBuffer = new StringBuffer();

                    Process process = runtime.exec(command);

                    InputStream stdInputStream = process.getInputStream();

                    InputStream stdErrorStream = process.getErrorStream();

                    BufferedReader br1 = new BufferedReader(new InputStreamReader(stdInputStream));
                    final BufferedReader br2 = new BufferedReader(new InputStreamReader(stdErrorStream));

                    // Reads standard error one character at a time until end of stream, collecting
                    // it into errorStreamBuffer.
                    Thread errThread = new Thread() {
                        public void run()
                        {
                            try
                            {
                                int c;
                                while ((c = br2.read()) >= 0)
                                    errorStreamBuffer.append((char) c);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    };
                    errThread.start();

                    int ch;
                    while (true)
                    {
                        // Standard output is read here while the error stream is drained on its
                        // own thread, so neither pipe can fill up and stall the process.
                        ch = br1.read();
                        if (ch < 0)
                            break;
                        inputStreamBuffer.append((char) ch);
                    }

                    // join makes sure the error thread has finished filling errorStreamBuffer
                    // before the buffer is checked below.
                    errThread.join();

                    while (true)
                    {
                        ch = br2.read();
                        if (ch < 0)
                            break;
                        errorStreamBuffer.append((char) ch);
                    }

                    // One read-only text area is reused for both dialogs. The modal transcript
                    // dialog appears first, and once it is dismissed the same area is refilled
                    // with the error text for the second dialog.
                    JTextArea jta = new JTextArea();
                    jta.setEditable(false);

                    JScrollPane jsp = new JScrollPane(jta);
                    jsp.setPreferredSize(new Dimension(300, 200));

                    // Each dialog starts with the command line and a row of equals signs. A
                    // command with no output on either stream shows no dialog.
                    String message = new StringBuffer().append(command).append("\n=====================\n").toString();

                    if (inputStreamBuffer.length() > 0 )
                    {
                        jta.setText(new StringBuffer().append(message).append(inputStreamBuffer.toString()).toString());
                        JOptionPane.showMessageDialog(null, jsp, "Session Transcript", JOptionPane.INFORMATION_MESSAGE);
                    }

                    if (errorStreamBuffer.length() > 0 )
                    {
                        jta.setText(new StringBuffer().append(message).append(errorStreamBuffer.toString()).toString());
                        JOptionPane.showMessageDialog(null, jsp, "Error Message", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        try
        {
            // Exceptions from the command itself are caught inside the thread and only printed, so
            // the caller gets no failure signal.
            execThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Enables the disconnect item once the dashboards are up.*/
    protected void disableConnectItem()
    {
        itmDisconnect.setEnabled(true);
    }

    protected void doLicenseCheckAndConnect()
    {
         /*
        The license manager is shown to a person without valid license before connecting,
        so a new license can be added even before you connect.
        */
        if(!validLicenseFound)
        {
            // Validity is checked again after the manager returns, so a license entered there is
            // accepted without a restart.
            runLicenseManager();
            validLicenseFound = licenseValidator.checkForValidProduct();
        }
        if(!validLicenseFound) return;

        // Only a positive connect() result ends the process, with status 1. NO_CONNECT_ERROR
        // returns normally, and codes 1 to 3 all exit.
        if(connect() > 0)
        {
            System.exit(1);
        }
    }

    /**
     * Subclasses override this method to connect.
     * @return NO_CONNECT_ERROR on success, otherwise an error code
     */
    protected int connect()
    {
        // The default reports success, so a subclass that does not override this never exits on
        // connect.
        return NO_CONNECT_ERROR;
    }

    /**
     * Subclasses override this method to show the about dialog.
     */
    protected void showAboutDialog()
    {
    }

    /*******************************************************************************************/
    // Private utility methods
    private ContainerDesc createOuterDashboardContainer(String modTitle)
    {
        // Descriptor for a 1000 by 650 NoPopupMenuContainer at (0, 55) with BorderLayout and
        // opaque off. The context panel and inner container below use the North and Center
        // constraints of this layout.
        ContainerDesc desc = new ContainerDesc();
        desc.setClassName("com.raldaro.spotlight.gui.components.NoPopupMenuContainer");
        desc.setHeight(650);
        desc.setName(modTitle);
        desc.setWidth(1000);
        desc.setX(0);
        desc.setY(55);

        LayoutDesc ldesc = new LayoutDesc();
        ldesc.setClassName("java.awt.BorderLayout");
        desc.setLayout(ldesc);
        desc.addProperty(new PropertyDescriptor("opaque", "false"));
        return desc;
    }

    private ContainerDesc createContextPanel(String cpName)
    {
        // Describes a 25-pixel-high strip placed in the North slot of the outer container, with a
        // simple border.
        ContainerDesc desc = new ContainerDesc();
        desc.setBorder("com.raldaro.spotlight.gui.components.SimpleBorder");
        desc.setClassName("com.raldaro.spotlight.gui.components.NoPopupMenuContainer");
        desc.setConstraint("North");
        desc.setHeight(25);
        desc.setName(cpName);
        desc.setWidth(1);
        desc.setLayout(new LayoutDesc());
        return desc;
    }

    private WidgetDesc createScreenLabel(String name, String title)
    {
        // At x 800 with width 200 the label ends at 1000, the right edge of the 1000-wide outer
        // container. The isScreenName property marks it as the screen's title label.
        WidgetDesc desc = new WidgetDesc();
        desc.setClassName("com.raldaro.spotlight.gui.components.SpotlightLabel");
        desc.setHeight(25);
        desc.setName(name);
        desc.setTitle(title);
        desc.setWidth(200);
        desc.setX(800);
        desc.setY(0);
        desc.addProperty(new PropertyDescriptor("isScreenName", "true"));
        return desc;
    }

    private ContainerDesc createInnerDashboardContainer(String name)
    {
        // Dashboard container for the Center slot, so it takes the space left below the 25-pixel
        // context strip.
        ContainerDesc desc = new ContainerDesc();
        desc.setClassName("com.raldaro.spotlight.gui.components.DashboardContainer");
        desc.setConstraint("Center");
        desc.setName(name);
        desc.setHeight(600);
        desc.setWidth(1);
        desc.setLayout(new LayoutDesc());
        return desc;
    }

    private static boolean showURL(String url)
    {
       // Returns false on interruption or an I/O failure, and other exceptions pass through. The
       // callers in this class ignore the result.
       try
        {
            Util.displayURL(url);
            return true;
        }
        catch(InterruptedException ie)
        {
            return false;
        }
        catch(IOException ioe)
        {
            return false;
        }
    }

    public static void main( String[] args)
    {
        // run the frame on its own thread
        System.out.println( "Show started" );
        System.out.flush();
        // The frame is built on the main thread and run() starts on a new thread. "Show completed"
        // prints as soon as that thread starts, not when the window closes.
        Thread threadCCF = new Thread( new ControlCenterFrame());
        threadCCF.start();
        System.out.println( "Show completed" );
        System.out.flush();
    }

    /**
     * System-model callbacks are empty. The frame registers as a listener but reacts to none of
     * these events.
     */
    public void systemNodeChanged( SystemModelEvent event )
    {
    }

    public void systemNodesChanged( SystemModelEvent event )
    {
    }

    public void systemNodesAdded( SystemModelEvent event )
    {
    }

    public void systemNodesRemoved( SystemModelEvent event )
    {
    }

    public void systemStructureChanged( SystemModelEvent event )
    {
    }


    public void dataAvailable()
    {
        // this lock protects against initBuilder() being executed multi-threaded
        synchronized( CCF_LOCK )
        {
            // On the first call this builds the dashboards, enables Disconnect through
            // disableConnectItem and enables Refresh. It also clears freshLoginAttempt and removes
            // the placeholder, and later calls find the flag set and skip all of it.
            if( !builderIsInitialized )
            {
                initBuilder();
                disableConnectItem();
                enableRefresh();
                freshLoginAttempt = false;
                getContentPane().remove(statusLabel);
            }
        }

        if( !builderIsInitialized )
        {
            try
            {
                CollectorFactory.getInstance().getEventBroadcaster().removeCollectorChangeEventListener(this);
            }
            catch( UnSupportedListenerException e)
            {
                e.printStackTrace();
            }
            SystemModelFactory.getModel().removeSystemModelListener(this);
        }
    }


    /**
     * Writes three dump files under logs/ named after defaultProfile, then zips the logs folder
     * through BundleFilter. Any failure while dumping shows the exception message and stops before
     * zipping.
     */
    public void createSupportBundle() {

        try {
            //dump spotlight gui model
            MBeanServer mbeanSvr = Spotlight.getInstance().getInstrumentMbeanServer();
            Object obj = null;
            String[] signature = new String[1];
            Object[] params = new Object[1];

            signature[0] = "java.lang.String";
            // For example, profile "prod" gives "logs/prod.modelDump.xml", and a null profile is
            // appended by StringBuffer as the text "null".
            params[0] = new StringBuffer().append("logs/").append(defaultProfile).append(".modelDump.xml").toString();
            String op = "dumpModelState";
            // Each dump is an MBean operation call with one String argument. The signature array
            // tells the server which overload to use.
            obj = mbeanSvr.invoke(new ObjectName("Spotlight:name=ModelStatus"),
                    op,
                    params,
                    signature);

            signature = new String[1];
            signature[0] = "java.lang.String";
            params = new Object[1];
            params[0] = new StringBuffer().append("logs/").append(defaultProfile).append(".rulesDump.xml").toString();
            op = "dumpRulesState";
            obj = mbeanSvr.invoke(new ObjectName("Spotlight:name=ModelStatus"),
                    op,
                    params,
                    signature);

            // The collector state is written as XML under the same profile-based name, and closing
            // the PrintWriter also closes the file stream.
            FileOutputStream fos = new FileOutputStream(new StringBuffer().append("logs/").append(defaultProfile).append(".collectorDump.xml").toString());
            PrintWriter pw = new PrintWriter(fos);
            CollectorService collectorService = CollectorFactory.getInstance();
            pw.println(collectorService.toXML());
            pw.flush();
            pw.close();

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage(), "Support Bundle Not Created", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //zip data
        String rootdir = GuiUtils.ROOT_PATH;
        String foldername = new StringBuffer().append(rootdir).append("logs").toString();
        // zip file name is built from app server, profile and a timestamp
        SimpleDateFormat myDateFormatter = new SimpleDateFormat ("MMddyy_HHmmss");
        Date now = new Date(System.currentTimeMillis()) ;
        // The name is a fixed prefix, the appserver property, the profile and the timestamp,
        // joined by underscores and ending in "_SupportBundle.zip". An unset property or a null
        // profile appears as "null".
        String zipfile = new StringBuffer(rootdir).append("Spotlight_").append(System.getProperty("com.raldaro.spotlight.appserver")).append("_")
                 .append(defaultProfile).append("_").append(myDateFormatter.format(now)).append("_SupportBundle.zip").toString();
        BundleFilter bf = new BundleFilter(defaultProfile);
        // zipFolder reports failure by returning false, and the error dialog then ends the method.
        if (!ZipUtils.zipFolder(foldername, zipfile, bf)) {
            JOptionPane.showMessageDialog(this, "The file support_bundle.zip could not be created", "Error creting zip file", JOptionPane.ERROR_MESSAGE);
            return;
        }

        JOptionPane.showMessageDialog(this, zipfile, "Support Bundle Created", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * File filter for the support zip that accepts the exact names in acceptSet plus numbered
     * rollovers of them.
     */
    private static class BundleFilter implements FileFilter
    {
        private Set acceptSet = new HashSet();

        /**
         * profilePrefix must not be null, because the StringBuffer constructor throws
         * NullPointerException on null. Each name is built by cutting sb back to len and appending
         * a suffix, so "prod" yields prod.collectorDump.xml, prod.modelDump.xml,
         * prod.rulesDump.xml and prod_output.log.
         */
        private BundleFilter( String profilePrefix )
        {
            acceptSet.add( "spotlight-launcher.log" );
            acceptSet.add( "spotlight-launcher-trace.log" );

            StringBuffer sb = new StringBuffer(profilePrefix);
            int len = sb.length();
            sb.append(".collectorDump.xml");
            acceptSet.add(sb.toString());

            sb.setLength(len);
            sb.append(".modelDump.xml");
            acceptSet.add(sb.toString());

            sb.setLength(len);
            sb.append(".rulesDump.xml");
            acceptSet.add(sb.toString());

            sb.setLength(len);
            sb.append("_output.log");
            acceptSet.add(sb.toString());

            sb.setLength(len);
            // When the log base-name property is set, its value replaces the profile-based pair of
            // log names. For example, base "app" adds app.log and app-trace.log instead.
            String logBase = System.getProperty("quest.spotlight.log.basefilename");
            if (logBase == null) {
                sb.append("_spotlight.log");
                acceptSet.add(sb.toString());

                sb.setLength(len);
                sb.append("_spotlight-trace.log");
                acceptSet.add(sb.toString());

                sb.setLength(len);
            } else {
                sb.setLength(0);
                sb.append(logBase);
                len = sb.length();

                sb.append(".log");
                acceptSet.add(sb.toString());

                sb.setLength(len);
                sb.append("-trace.log");
                acceptSet.add(sb.toString());

                sb.setLength(len);
            }
        }

        public boolean accept( File pathname )
        {
            // "prod_output.log" is accepted straight from the set.
            String name = pathname.getName();
            if( acceptSet.contains( name ))
            {
                return true;
            }
            else
            {
                // accept rolled-over files such as "name.log.1"
                int li = name.lastIndexOf('.');
                if( li != -1 )
                {
                    String prefix = name.substring( 0, li );
                    if( acceptSet.contains( prefix ))
                    {
                        String suffix = name.substring( li+1 );
                        try
                        {
                            // "prod_output.log.3" splits into the prefix "prod_output.log" and the
                            // suffix "3", which parses, so it is accepted, while
                            // "prod_output.log.bak" fails to parse and is rejected. parseInt also
                            // accepts a signed suffix such as "-1".
                            Integer.parseInt( suffix );
                            return true;
                        }
                        catch( NumberFormatException nfe )
                        {
                        }
                    }
                }
            }
            return false;
        }
    }

}
