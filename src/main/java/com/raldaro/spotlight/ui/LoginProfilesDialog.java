package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.AppserverConstants;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* This dialog holds both the login panel and the Profile panel
* in separate tabs.
*/

public class LoginProfilesDialog extends JDialog implements ChangeListener, AppserverConstants
{ 

    protected static final String WEBLOGIC_PROFILE_PANEL_CLASS   = "com.raldaro.spotlight.ui.weblogic.WebLogicProfilePanel";
    protected static final String WEBSPHERE4_PROFILE_PANEL_CLASS = "com.raldaro.spotlight.ui.websphere4.WebSphere4ProfilePanel";
    protected static final String WEBSPHERE5_PROFILE_PANEL_CLASS = "com.raldaro.spotlight.ui.websphere5.WebSphere5ProfilePanel";
	/**
	 * Return codes of showDialog, also passed to setCloseMode.
	 */
	public static final int LOGIN = 1;
	public static final int EXIT = 2;
	protected static final ImageIcon loginImage = new ImageIcon(new StringBuffer().append(GuiUtils.getImagesFolderName()).append("loginImage.gif").toString());
    protected LoginPanel pnlLogin;
    protected ProfilePanel pnlProfile;

    /**
      * Indicates the way the dialog should behave when closed. Possible values are
      * <code>LOGIN</code> and <code>EXIT</code>.
      */

    protected int closeMode = EXIT;
    /**
     * Static, so it is shared by every dialog instance and also set by main.
     */
    protected static String appserver;
    protected ResourceBundle bundle;
    protected static Logger log               = Logger.getLogger(LoginProfilesDialog.class.getName());
  
    /** Creates new form LoginProfilesDialog */

    public LoginProfilesDialog ( Frame parent, boolean modal )
    {
	    // A modal dialog blocks in setVisible(true) until hidden; showDialog depends on this.
	    super ( parent, modal );
        initBundle();
        initComponents ();
        lblLoginImage.setIcon(loginImage);
        // initTabs must run after initComponents, which creates the tabbed pane it fills.
        initTabs();
        
        //Center dialog on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering uses the size set by resizeForLoginPanel in initTabs, for example 630x290 on
		// 1280x1024 places it at 325,367.
		Dimension size = getSize();

		int x = (screenSize.width / 2 ) - (size.width / 2);
		int y = (screenSize.height / 2 ) - (size.height / 2);
		setLocation(x,y);
    }


	/**
     * Hook for subclasses to set up the resource bundle; does nothing here.
     */

    protected void initBundle()
    {
    }


    public void stateChanged(ChangeEvent e)
    {
        try
        {
            // Dispatch is by tab title, so renaming a tab in initTabs must be matched here; any
            // exception, including a failed cast, is ignored.
            int selection = tabsLoginProfiles.getSelectedIndex();
    	    String tabTitle = tabsLoginProfiles.getTitleAt(selection);
    	    if ( tabTitle.equals ( "Connect" ) )
    	    {
    	        resizeForLoginPanel();
    	    }
    	    else if ( tabTitle.equals ( "Profiles" ) )
    	    {
    	        resizeForProfilesPanel();
    	    }
    	    else if ( tabTitle.equals ( "WL Profiles" ) )
    	    {
                ((ProfilePanel)tabsLoginProfiles.getComponentAt(selection)).loadProfiles();
    	        resizeForWLProfilesPanel();
    	    }
    	    else if ( tabTitle.equals ( "WS4 Profiles" ) )
    	    {
                ((ProfilePanel)tabsLoginProfiles.getComponentAt(selection)).loadProfiles();
    	        resizeForWS4ProfilesPanel();
    	    }
    	    else if ( tabTitle.equals ( "WS5 Profiles" ) )
    	    {
                ((ProfilePanel)tabsLoginProfiles.getComponentAt(selection)).loadProfiles();
    	        resizeForWS5ProfilesPanel();
    	    }
        }
        catch (Exception ex)
        {
        }
    }

    public JFrame getFrame ()
    {
	    return null;
    }


    public void reinitializeTabs()
    {
    }


	protected void resizeForLoginPanel()
	{
		// Each resize keeps the tab pane 40 pixels shorter than the dialog and the image 22 pixels
		// shorter than the tab pane.
		tabsLoginProfiles.setBounds(150 , 0 , 464 , 250);
		setSize(630,290);
		lblLoginImage.setBounds(0, 22, 150, 228);
	}


	protected void resizeForProfilesPanel()
	{
        // The WebLogic profile panel needs 20 more pixels than the others.
        if ((appserver != null) && (appserver.equals("weblogic")))
        {
        		tabsLoginProfiles.setBounds(150 , 0 , 464 , 440);        
        		lblLoginImage.setBounds(0, 22, 150, 418);
        		setSize(630,480);
        }
        else     	
        {
        		tabsLoginProfiles.setBounds(150 , 0 , 464 , 420);        
        		lblLoginImage.setBounds(0, 22, 150, 398);
        		setSize(630,460);
        }        
	}
	

	protected void resizeForWS4ProfilesPanel()
	{
		tabsLoginProfiles.setBounds(150 , 0 , 464 , 400);
		setSize(630,440);
		lblLoginImage.setBounds(0, 22, 150, 378);
    }


	protected void resizeForWS5ProfilesPanel()
	{
		tabsLoginProfiles.setBounds(150 , 0 , 464 , 450);
		setSize(630,490);
		lblLoginImage.setBounds(0, 22, 150, 428);
    }


	protected void resizeForWLProfilesPanel()
	{
		tabsLoginProfiles.setBounds(150 , 0 , 464 , 440);
		setSize(630,480);
		lblLoginImage.setBounds(0, 22, 150, 418);	
	}
	

	/**
	  * Sets up the Connect tab and the Profiles tab for the monitored
	  * application server.
	  */

    protected void initTabs()
    {
        // Prints a stack trace to standard output every time the tabs are built.
        System.out.println ( "\n\n@@@@@@@@@@@@@@@@\nLoginProfilesDialog.initTabs invoked\n\n");
        Thread.currentThread().dumpStack();
        System.out.println ( "\n\n@@@@@@@@@@@@@@@@\n\n");
        
	    pnlLogin = new LoginPanel(this);
	    // May return null when the panel class cannot be loaded, in which case the
	    // next line throws NullPointerException.
	    pnlProfile = createProfilePanel();
	    pnlProfile.setLoginDialogReference(this);
	    
	    // Tab order matters: showLoginTab selects index 0 and showProfilesTab index 1.
	    tabsLoginProfiles.add("Connect" , pnlLogin );
	    tabsLoginProfiles.add("Profiles" , pnlProfile);

	    // Added before the loads so later tab switches resize; resizeForLoginPanel is then called
	    // directly for the first view.
	    tabsLoginProfiles.addChangeListener ( this );

		resizeForLoginPanel();	
		pnlLogin.loadProfiles();   // this should load all profiles
		pnlProfile.loadProfiles();
	}
	

    private void initComponents() 
    {

        tabsLoginProfiles = new JTabbedPane();
        lblLoginImage = new JLabel();

        getContentPane().setLayout(null);

        setTitle("Spotlight Connection Dialog");
        setResizable(false);
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent evt) 
            {
                closeDialog(evt);
            }
        }
);

        getContentPane().add(tabsLoginProfiles);
        tabsLoginProfiles.setBounds(160, 10, 460, 450);

        lblLoginImage.setBorder(new BevelBorder (BevelBorder.LOWERED));
        getContentPane().add(lblLoginImage);
        lblLoginImage.setBounds(10, 10, 150, 450);

        // pack is followed by absolute sizes set in initTabs, which override its result.
        pack();
    }

    
    /* Closes the dialog */
    final void closeDialog(WindowEvent evt)
    {
        setVisible(false);
        // A window close always reports EXIT to showDialog.
        closeMode = EXIT;
    } 


    public void showLoginTab()
    {
        tabsLoginProfiles.setSelectedIndex(0);
        pnlLogin.loadProfiles();
        pnlProfile.loadProfiles();
	resizeForLoginPanel ();
    }


    public void showProfilesTab()
    {
        tabsLoginProfiles.setSelectedIndex(1);
	resizeForProfilesPanel();
    }

    
    public void showProfilesTab(String name)
    {
        tabsLoginProfiles.setSelectedIndex(1);
	resizeForProfilesPanel();
    }

    public void setAppserver(String appserverName)
    {
        appserver = appserverName;
    }
    
    
    /**
    * Factory method for the ProfilePanel class. The class instance created
    * depends on the application server being monitored by this Spotlight
    * instance. This is determined by reading the <code>com.raldaro.spotlight.appserver</code>
    * system property.
    */

    private ProfilePanel createProfilePanel()
    {
        if (pnlProfile == null)
        {
            // The appserver is chosen once, on first creation; later calls return the existing
            // panel.
            appserver = System.getProperty("com.raldaro.spotlight.appserver");
            if (appserver == null) 
            {
        	    log.fatal ( "Required system property com.raldaro.spotlight.appserver not specified, exiting" );
        	    System.exit(1);
            }
            else
            {
                String className = null;
                
                if (appserver.equals("weblogic"))
                {
                    className = WEBLOGIC_PROFILE_PANEL_CLASS;
                }
                else if (appserver.equals("websphere4"))
                {
                    className = WEBSPHERE4_PROFILE_PANEL_CLASS;
                }
                else if (appserver.equals("websphere5"))
                {
                    className = WEBSPHERE5_PROFILE_PANEL_CLASS;
                }
                else 
                {
    	            // The process exits after logging, so Class.forName is never
    	            // reached with a null className.
    	            log.fatal ( "Unexpected appserver type[" + appserver + "], exiting" );
    	            System.exit(1);
                }

                try
                {
                    // Loaded by reflection, so the panel class needs a public no-argument
                    // constructor and must extend ProfilePanel.
                    Class pnlProfileClass = Class.forName ( className );
                    pnlProfile = (ProfilePanel) pnlProfileClass.newInstance ();
                }
                catch (ClassNotFoundException cnfe)
                {
        	        log.fatal ( "Exiting because of unexpected error", cnfe );
                }
                catch (IllegalAccessException iae)
                {
        	        log.fatal ( "Exiting because of unexpected error", iae );
                }
                catch (InstantiationException ie)
                {
        	        log.fatal ( "Exiting because of unexpected error", ie );
                }            
            }
        }

        return pnlProfile;
	}
    
 /**
  * Prompts the user with a login dialog. The return value will be <code>LoginProfilesDialog.LOGIN</code>
  * if the user chose the <code>Connect</code> button, <code>LoginProfilesDialog.EXIT</code> if the
  * <code>Exit</code> button was pushed, or <code>LoginProfilesDialog.EXIT</code> if the user closed
  * the window.
  */
	public int showDialog()
	{
	    // Reset on every show so a previous LOGIN is not returned if the window is simply closed.
	    closeMode = EXIT;
        setVisible (true);
	    return closeMode;
	}
	
/**
    * Indicates how the dialog should behave when closed. Legal values are LOGIN and EXIT.
    */
	
    public void setCloseMode(int closeMode)
    {
        this.closeMode = closeMode;
    }

	
	public static void main(String args[]) 
	{
        appserver = System.getProperty("com.raldaro.spotlight.appserver");
        String title = null;
        
        // A missing system property is reported when the dialog builds its profile panel.
        if ("weblogic".equals(appserver))
        {
            title = "Spotlight for WebLogic Server";
        }
        else
        {
            title = "Spotlight on WebSphere";
        }

        JFrame f = new JFrame ( title );

        // Set up the frame icon
        f.setIconImage(new ImageIcon(new StringBuffer().append(GuiUtils.getImagesFolderName()).append("SpotlightIcon.gif").toString()).getImage());
        
        JDialog loginDialog = new LoginProfilesDialog (f, true);
        
        // The owner frame is placed off screen so only the dialog is seen; it is disposed once the
        // modal dialog returns.
        f.setLocation ( -100,-100 );
        f.show();
        loginDialog.show();
        f.dispose();
	}

    
    /*----CLASS CONTENT----*/

    private JLabel lblLoginImage;
    protected JTabbedPane tabsLoginProfiles;
    
    /*----END CLASS CONTENT----*/
}
