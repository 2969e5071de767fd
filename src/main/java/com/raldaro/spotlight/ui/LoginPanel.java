/*
 * Shows one connection profile read from a properties file and lets the user connect or exit the
 * owning LoginProfilesDialog. loadProfiles reads the file, creating it first if it does not exist.
 * It fills the profile combo box from the comma-separated profilesList entry and shows the host,
 * port and username stored under "<profile>.host"-style keys for the default profile. Connect, by
 * click or by Enter released on the focused button, checks the selected profile, stores it as the
 * default and hides the dialog with close mode LOGIN. Exit hides it with close mode EXIT.
 * loadProfiles must run before Connect, because saveLoginInfo reads the profiles field it creates.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.common.gui.FocusTextSelecter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.util.file.FileUtils;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This is the panel which shows the Admin server Host, Port and Username of
 * the selected connection profile, with the Connect and Exit buttons.
 */

public class LoginPanel extends JPanel implements KeyListener 
{ 
    /**
     * Path of the properties file, shared with SpotlightLauncher; it is both read and rewritten
     * here.
     */
    protected static final String CONNECTION_PROFILES = SpotlightLauncher.WL_CONNECTION_PROFILES;
    protected static final String DEFAULT_PROFILE     = "defaultProfile";
    protected static final String DEFAULT_INITIAL_PROFILE = "MyProfile";
    protected static final String PROFILES_LIST       = "profilesList";
    /**
     * Suffixes appended to a profile name to build its keys; for example, profile "prodA" keeps
     * its host under "prodA.host".
     */
    protected static final String PROFILE_HOST        = ".host";    
    protected static final String PROFILE_PORT        = ".port";
    protected static final String PROFILE_USERNAME    = ".username";
    protected static final String PROFILE_JAR         = ".jar";
    protected static final String PASSWORD            = "password";
    protected static final Image BG_IMAGE = new ImageIcon(new StringBuffer().append(GuiUtils.getImagesFolderName()).append(File.separator).append("login_graphic.gif").toString()).getImage();
    protected LoginProfilesDialog loginDialog;
    protected Properties profiles;

/**
 * Creates new form LoginPanel
 */
    
public LoginPanel()
    {
    }
    

/**
 * Creates new form LoginPanel
 */

public LoginPanel(LoginProfilesDialog dlg) 
    {
        // The dialog reference is used by loadProfiles, Exit and Connect to switch tabs and to set
        // the close mode.
        loginDialog = dlg;
        initComponents ();
        // Only the Connect button gets the key listener, so Enter triggers a connect only while
        // that button has focus.
        addKeyListenerToComponents();
    }

    private void addKeyListenerToComponents()
    {
        btnConnect.addKeyListener(this);
    }
    

    public void addChangeListenerToComboBoxes()
    {
    }
    
    public void enableConnect()
    {
    }

    public void disableConnect()
    {
    }
    
/**
 * Loads the connection profiles file, fills the profile combo box and shows
 * the default profile. Without a default profile the Profile tab is shown.
 */
    
    public void loadProfiles()
    {
        // A fresh Properties object is created on every call, so entries removed from the file do
        // not linger between reloads.
        profiles = new Properties();
        try
        {
            File f = new File(CONNECTION_PROFILES);
            if (!f.exists())
            {
                f.createNewFile();
            }

            FileUtils.loadProperties(profiles, CONNECTION_PROFILES);
        }
        catch (Exception e) { }

        // Update profiles list
        jcbProfile.removeAllItems();
        // StringTokenizer skips empty tokens, so "prodA,,test " yields just "prodA" and "test"
        // after trimming.
        String values = (String)profiles.get(PROFILES_LIST);
        if (values != null) {
            StringTokenizer tokens = new StringTokenizer(values, ",");
            while (tokens.hasMoreTokens())
            {
                jcbProfile.addItem(tokens.nextToken().trim());
            }
        }

        // Update default profile
        String defaultProfile = (String)profiles.get(DEFAULT_PROFILE);
        // First run, with no defaultProfile key: "MyProfile" is offered in the combo box and the
        // Profiles tab is opened, while the read-only fields keep whatever they showed before.
        if (defaultProfile == null) 
        {
            defaultProfile = DEFAULT_INITIAL_PROFILE;
            jcbProfile.addItem(defaultProfile);

            // Switch to the Profile tab
            loginDialog.showProfilesTab();
        }
        else
        {
            loadDefaultProfile(defaultProfile);
        }

        // Select default profile in combo box
        jcbProfile.setSelectedItem(defaultProfile);
    }

/**
 *  Show the default profile to be displayed initially to the user .Admin Server Host,
 *  Port and username of that profile will be displayed in the corresponding
 *  TextFields.
 */
    
    private void loadDefaultProfile(String defaultProfile)
    {
        // A profile without a host or port key yields null, which leaves the field empty.
        jtfHost.setText((String)profiles.get(defaultProfile + PROFILE_HOST));
        jtfPort.setText((String)profiles.get(defaultProfile + PROFILE_PORT));
        // A profile without a username key hides both the username label and field, rather than
        // showing an empty row.
        if (profiles.containsKey(defaultProfile + PROFILE_USERNAME))
        {
            jtfUsername.setVisible(true);
            lblUsername.setVisible(true);
            jtfUsername.setText((String)profiles.get(defaultProfile + PROFILE_USERNAME));
        }
        else
        {
            jtfUsername.setVisible(false); 
            lblUsername.setVisible(false);
        }
    }
  
/**
 *  This method will Initialize the TextField and Labels of the Entire Login Panel.
 *  It will also lays out all the components for the Login Panel.
 */
	
	private void initComponents () {
	    lblHost = new JLabel();
	    jtfHost = new JTextField();
	    lblProfile = new JLabel();
	    jcbProfile = new JComboBox();
	    lblPort = new JLabel();
	    jtfPort = new JTextField();
	    lblUsername = new JLabel();
	    jtfUsername = new JTextField();
	    btnConnect = new JButton();
	    btnExit = new JButton();
            
            // The bundle keys are the English label texts themselves, including their trailing
            // colons.
            ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.resources.LocaleBundle", getLocale());
            FocusTextSelecter focustTextSelecter =  new FocusTextSelecter();
	
	    // With a null layout, every component needs explicit setBounds. Labels sit in the column
	    // x=0..120 and fields start at x=130, with rows at y=50 (profile), 90 (host and port) and
	    // 130 (username), and buttons at y=170.
	    setLayout ( null );
	    
	    setMaximumSize ( new Dimension ( 456,256 ) );
	    setMinimumSize ( new Dimension ( 456,256 ) );
	    lblHost.setHorizontalAlignment (SwingConstants.RIGHT);
	    lblHost.setText (bundle.getString("Admin Server :"));
	    add (lblHost);
	    lblHost.setBounds (0,90,120,20);
	    
	    // The host, port and username fields are display-only; they change only through
	    // loadDefaultProfile.
	    jtfHost.setEditable ( false );
            jtfHost.addFocusListener(focustTextSelecter);
	    add ( jtfHost );
                jtfHost.setBounds ( 130,90,170,20 );
	    
	    lblProfile.setHorizontalAlignment (SwingConstants.RIGHT);
	    lblProfile.setText (bundle.getString("Connection Profile :"));
	    add ( lblProfile);
	    lblProfile.setBounds (0,50,120, 16);
	    
	    add ( jcbProfile );
        jcbProfile.setBounds ( 130,50,290,20 );
	    
	    lblPort.setText (bundle.getString("Port :"));
	    add ( lblPort );
	    lblPort.setBounds (320,90,30,20);
	    
	    jtfPort.setEditable ( false );
            jtfPort.addFocusListener(focustTextSelecter);
	    add ( jtfPort );
	    jtfPort.setBounds (360,90,60,20);
	    
	    lblUsername.setHorizontalAlignment (SwingConstants.RIGHT);
	    lblUsername.setText (bundle.getString("Username :"));
	    add (lblUsername);
	    lblUsername.setBounds (10,130,110,16);
	    
	    jtfUsername.setEditable ( false );
            jtfUsername.addFocusListener(focustTextSelecter);
	    add ( jtfUsername );
	    jtfUsername.setBounds (130,130,170,20);
	    
	    btnConnect.setText (bundle.getString("Connect"));
	    btnConnect.addActionListener ( new java.awt.event.ActionListener () {
		    public void actionPerformed ( java.awt.event.ActionEvent evt )
		    {
		        btnConnectActionPerformed (  );
		    }
		}
	    );
	    
	    add (btnConnect);
	    btnConnect.setBounds (130,170,100,26);
	    
	    btnExit.setText (bundle.getString("Exit"));
	    btnExit.addActionListener (new java.awt.event.ActionListener () {
		    public void actionPerformed ( java.awt.event.ActionEvent evt )
		    {
		        btnExitActionPerformed (  );
		    }
		}
	    );
	    
	    add (btnExit);
	    btnExit.setBounds (240,170,60,26);
	    }


	private void btnExitActionPerformed ()
	{
	    // The close mode must be set before hiding, because showDialog returns closeMode as soon
	    // as setVisible(true) unblocks.
	    loginDialog.setCloseMode(LoginProfilesDialog.EXIT);
            loginDialog.setVisible(false);
	}
	

	private void btnConnectActionPerformed ()
	{
		saveLoginInfo();
	}


    private void saveLoginInfo()
    {
        // The check uses the host and port stored in the file for the selected profile, not the
        // text shown in the fields.
        String defaultProfile = (String)jcbProfile.getSelectedItem();
        String host = (String)profiles.get(defaultProfile + PROFILE_HOST);
        String port = (String)profiles.get(defaultProfile + PROFILE_PORT);
        ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.resources.LocaleBundle", getLocale());
        
        // If either value is missing, an error is shown and the Profiles tab is opened. The dialog
        // stays open and the file is not rewritten.
        if ((host == null) || (port == null))
        {
            JOptionPane.showMessageDialog(this,
                                          bundle.getString("Please provide host and port information, then retry."),
                                          bundle.getString("Incomplete Connection Profile"),
                                          JOptionPane.ERROR_MESSAGE);

            // Switch to the Profile tab
            loginDialog.showProfilesTab();
            return;
        }

	    // Making the selected profile the default means the next loadProfiles preselects it.
	    profiles.put(DEFAULT_PROFILE, defaultProfile);

	    try
	    {
	        // The whole Properties object is written back, so every profile entry is saved along
	        // with the new default.
	        FileUtils.storeProperties(profiles, CONNECTION_PROFILES, "This file is auto-generated by Spotlight");
	    }
	    catch (Exception e)
	    {
	        // A failed save is only printed; the dialog still closes with close mode LOGIN below.
	        e.printStackTrace();
	    }

		// Indicate that we want to connect, then dismiss
		loginDialog.setCloseMode(LoginProfilesDialog.LOGIN);
		loginDialog.setVisible(false);
    }


/* implementation of key listener */    
    
    public void keyPressed ( KeyEvent e )
    {
    }

    public void keyReleased ( KeyEvent e )
    {
        // Enter released on the focused Connect button behaves like clicking it.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            saveLoginInfo();
        }        
    }

    public void keyTyped ( KeyEvent e )
    {
    }

/*----CLASS CONTENT----*/
        
    private JButton btnConnect;
    private JButton btnExit;
    private JComboBox jcbProfile;
    private JTextField jtfHost;
    private JTextField jtfPort;
    private JTextField jtfUsername;
    private JLabel lblHost;
    private JLabel lblPort;
    private JLabel lblProfile;
    private JLabel lblUsername;
    
/*----END CLASS CONTENT----*/

}
