package com.obnero.licensing.swing;

import com.obnero.licensing.client.LicenseManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>A Swing-based GUI panel that can be used to administer the licensing
 * server used by an application. The support provided by DevPartner Studio Swing
 * Licensing can be used to access a floating type of license (maintained on 
 * the server machine). Although it is possible to change the server used
 * by an application at run-time, this feature should not be used in very
 * dynamic environments. All applications that are using the server that is
 * being changed must be notified of the new server. This requires having at
 * least some developer interaction.</p>
 *
 * <p>This panel has 2 modes where it can be used. It can used by an 
 * application that needs to make sure that a license is obtained (admin or 
 * user mode), or this panel can be used to help designate which server is 
 * hosting a repository of where floating remote licenses can be obtained
 * (config mode).</p>
 *
 * <p><b>Admin or User mode</b></p>
 *
 * <p>Before making a change, the floating license originally used by the
 * application will be returned (relinquished). Then, if a new server 
 * hostname has been provided a new license will be obtained. If the
 * new hostname is <code>null</code> (or empty), no new license will be 
 * obtained.</p>
 *
 * <p><b>Config mode</b></p>
 *
 * <p>If this panel is to be used in conjunction with other remote floating
 * licenses, this panel should be used in <i>config</i> mode. In this mode, no
 * license operations will be performed.</p>
 */
public class LicenseServerPanel extends JPanel 
                                implements ActionListener, 
                                           DocumentListener
{


  /** An ResourceBundle for looking up I18N text. */
  protected static ResourceBundle rb = I18N.getResourceBundle();

  /** The LicenseManager to use for relinquishing a license on the 
   * current license server, and getting one on the new licensing server. */
  protected LicenseManager licenseMgr;

  /** Indicates if mode that should be used. A true value here indicates
   * that the panel should be used in admin mode (most common). See the class javadoc
   * for more information on these modes. */
  protected boolean obtainLicense;
  
  /** Field in panel where the server name is entered */
  protected JTextField serverField = new JTextField( 20 );
  /** Button in panel to be used to test the server */
  protected JButton testButton = new JButton();
  /** Button in panel to be used to apply server change */
  protected JButton applyButton = new JButton();  
  /** Button to launch the admin UI for the server */
  protected JButton adminButton = new JButton();
  /** Panel to hold the status label */
  protected JPanel statusPanel = new JPanel();
  /** Label used to give information about what just happened or what
    should be done next */
  protected JLabel statusLabel = new JLabel();
  /** tracks if the server address change has been applied */
  protected boolean serverChangeApplied = true;


  /** Creates a new LicenseServerPanel based on an existing LicenseManager.
   * The created panel will be used in admin or user mode. */
  public LicenseServerPanel( LicenseManager licenseMgr ) 
    throws IllegalArgumentException
  {
    // Single-argument form always selects admin or user mode, so applying a server change returns
    // the held license and requests a new one.
    this(licenseMgr, true);
  }
  /**
   * Create a new LicenseServerPanel based on an existing LicenseManager.  Specify the
   * mode the panel should be used in. 
   * @param licenseMgr manager to use when changing servers
   * @param obtainLicense if true uses the panel in "admin or user" mode, otherwise
   * it is used in "config" mode. See the class javadoc for more information.
   * @throws IllegalArgumentException if licenseMgr is null
   */
  public LicenseServerPanel( LicenseManager licenseMgr,
                             boolean obtainLicense )
    throws IllegalArgumentException
  {
    // check if license manager was supplied
    if( licenseMgr == null )
      throw new IllegalArgumentException( "License Manager can not be null" );
    // The null check above runs before any field is set or any widget is built, so a rejected
    // manager leaves no listeners attached.
    this.licenseMgr = licenseMgr;
    this.obtainLicense = obtainLicense;    
    // GUI construction
    buildGUI();
    // set maintain current state
    String server =  licenseMgr.getLicensingServer();
    // check if server name is null or empty (empty means set, but is empty)
    if( ( server == null ) || ( server.length() == 0 ) )
    {
      // no server name
      testButton.setEnabled( false );
      adminButton.setEnabled( false );
      statusLabel.setText( rb.getString( "LicenseServerPanel.message.noServer" ) );
    }
    else
    {
      // server configured
      serverField.setText( server );
      // Testing here only refreshes the status label with the server's reachability; the test and
      // admin buttons keep their default enabled state.
      testServer();
    }
    // Apply starts disabled because nothing has been edited yet; loading the stored server name
    // above happens before the document listener is attached, so it does not count as an edit.
    applyButton.setEnabled( false );
    // hook-up into the controlling events
    serverField.getDocument().addDocumentListener( this );
    // Listeners are attached last so that the setup above cannot trigger a handler or mark the
    // change as unapplied.
    testButton.addActionListener( this );
    applyButton.addActionListener( this );
    adminButton.addActionListener( this );        
  }
  
  /** 
   * Accessor for the "status panel" - a panel for displaying status
   * information. This is used by the user of this panel to display 
   * information from this panel.
   * @return the JPanel for the status panel
   */
  public JPanel getStatusPanel()
  {
    return statusPanel;
  }
  /**
  * Event handler for buttons on the pannel.
  * @param e button press event
  */
  public void actionPerformed( ActionEvent e )
  {
    // The panel is its own listener for all three buttons, so the event source decides which
    // action runs.
    if( e.getSource() == testButton )
      testServer();
    else if ( e.getSource() == adminButton )
      administerServer();
    else if (e.getSource() == applyButton )
      setNewServer();
  }
  /**
  * Document listener for a event caused by addition of text
  * @param de a DocumentEvent
  */
  public void insertUpdate( DocumentEvent de )
  {
    // Inserting and removing text both go through the same handler, so any edit, even one that
    // restores the original text, marks the change as unapplied.
    handleKeyEvent( de );
  }
  /**
  * Document listener for a event caused by removal of text
  * @param de a DocumentEvent
  */  
  public void removeUpdate( DocumentEvent de )
  {
    handleKeyEvent( de );
  }
  /**
  * Document listener for a event caused by changing text
  * @param de a DocumentEvent
  */  
  public void changedUpdate( DocumentEvent de )
  {
  }
  /**
  * Event handler for text events
  * @param de document event
  */  
  private void handleKeyEvent( DocumentEvent de )
  {
    // Only edits to the server field count; any other document reaching this handler is ignored.
    if( de.getDocument() == serverField.getDocument() )
    {
      String server = serverField.getText();
      if( ( server != null ) && ( server.length() > 0 ) )
        testButton.setEnabled( true );
      else
        testButton.setEnabled( false );  
      // Stays false until Apply is pressed, so other panels can tell through isServerChangeApplied
      // that an edit is pending.
      serverChangeApplied = false;    
      applyButton.setEnabled( true );                
    }  
  }
  /**
  * Helper method for testing server provided by user.
  */
  protected void testServer()
  {
    // Tests the name typed in the field, not the one stored in the manager, so an address can be
    // checked before it is applied.
    String server = serverField.getText();
    // prevent name from being empty
    if( ( server == null ) || ( server.length() == 0 ) )
      return;
    // test server
    if( licenseMgr.testServerConnection( server) )
    {
      statusLabel.setText( server +
                         " "  + rb.getString( "LicenseServerPanel.message.avail" ) );
    }
    else
    {
      statusLabel.setText( server +
                        " " + rb.getString( "LicenseServerPanel.message.notAvail" ) );
    }
  }
  /**
  * Helper method for handling admin of the server 
  * Method includes all the UI needed to admin the server..
  */
  protected void administerServer()
  {
    // get the admin URL
    URL adminURL = licenseMgr.getServerAdminURL();
    // no admin URL available
    if( adminURL == null )
      return;
    // Names the server stored in the manager, which may differ from unapplied text in the field.
    statusLabel.setText( rb.getString( "LicenseServerPanel.message.admin" ) + " " + 
                         licenseMgr.getLicensingServer());
    String theURL = adminURL.toString();
    // When no browser can be opened, the URL is shown in the dialog so the user can open it by
    // hand.
    if( !showURL( theURL ) )
    {
      JOptionPane.showMessageDialog( this,
                                     rb.getString( "LicensingPanel.message.browserError" ) +
                                     "\n\n" + theURL,
                                     rb.getString( "LicensingPanel.title.error" ),
                                     JOptionPane.ERROR_MESSAGE );
    }
  }
  /**
  * Helper method to make server change operational.
  */
  public void setNewServer()
  {
    // Marked as applied before the update is attempted, so a failed update below still reports the
    // change as applied and leaves Apply disabled.
    serverChangeApplied = true;                
    applyButton.setEnabled( false );
    // Empty text is turned into null below, so clearing the field removes the server instead of
    // storing an empty name.
    String newServerHostName =  serverField.getText();
    // check if server name is null or empty (empty means set, but is empty)
    if( ( newServerHostName == null ) || ( newServerHostName.length() == 0 ) )
    {
      // set server name to null
      newServerHostName = null;
    }
    // return floating license
    if( obtainLicense )
      licenseMgr.returnLicense();
    // set new host name
    try
    {
      // The old license has already been returned in admin mode, so if this throws, the method
      // leaves without holding any license.
      licenseMgr.setLicensingServer( newServerHostName );
    }
    catch ( IOException ioex )
    {
      // The warning returns early, so the admin button and status label keep showing the previous
      // server.
      JOptionPane.showMessageDialog( this,
                                     rb.getString( "LicenseServerPanel.message.setError" ) +
                                     "\n\n",                                     
                                     rb.getString( "LicenseServerPanel.title.warning" ),
                                      JOptionPane.WARNING_MESSAGE );
      return;                                      
    }
    // obtain a new floating license
    if( obtainLicense )
      licenseMgr.getNewServerLicense();
    // check if the server name is null
    if( newServerHostName == null )
    {
      // With no server there is no admin page to open.
      adminButton.setEnabled( false );
      // no server name
      statusLabel.setText( rb.getString( "LicenseServerPanel.message.noServer" ) );
    }
    else
    {
      adminButton.setEnabled( true );
      // server has been set
      statusLabel.setText( rb.getString( "LicenseServerPanel.message.serverSet" ) +
                           " " + newServerHostName );
    }
  }
  /**
  * Accessor to allow other panels access to the change state of the
  * server. 
  * @return true if the changed value has been applied
  */
  public boolean isServerChangeApplied()
  {
    return serverChangeApplied;
  }
  /** Builds the GUI components for this component. */
  private void buildGUI()
  {
    // Layout: host name on the left at (0,0) takes the extra space, buttons sit at (1,0), and the
    // status row spans both columns at (0,1).
    setLayout( new GridBagLayout() );
    JLabel hostnameLabel =
      new JLabel( rb.getString( "LicenseServerPanel.label.serverHostname" ) );

    // Four rows for two components leaves empty space below the field so its height roughly
    // matches the three-button column.
    JPanel hostnamePanel =
      new JPanel( new GridLayout( 4, 1 ) );
    hostnamePanel.add( hostnameLabel );
    hostnamePanel.add( serverField );
    add( hostnamePanel,
         new GridBagConstraints( 0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets( 2, 2, 2, 2 ), 0, 0 ) );

    testButton.setText( rb.getString( "LicenseServerPanel.button.test" ) );
    applyButton.setText( rb.getString( "LicenseServerPanel.button.apply" ) );    
    adminButton.setText( rb.getString( "LicenseServerPanel.button.admin" ) );
    JPanel buttonPanel = new JPanel( new GridLayout( 3, 1 ) );
    buttonPanel.add( testButton );
    buttonPanel.add( applyButton );
    buttonPanel.add( adminButton );

    add( buttonPanel,
         new GridBagConstraints( 1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE,
                                 new Insets( 2, 2, 2, 2 ), 0, 0 ) );

    statusPanel.setLayout( new GridLayout( 1, 1 ) );
    statusPanel.add( statusLabel );
    add( statusPanel,
         new GridBagConstraints( 0, 1, 2, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets( 2, 2, 2, 2 ), 0, 0 ) );
  }
 /** Displays a url in a browser. If a problem occurs while using the browser,
  * false is returned. Otherwise true is returned.
  * @param url The URL to display.
  * @return true if no problem. */
  private static boolean showURL( String url )
  {
    try
    {
      // Any failure to start the browser becomes false; callers show the error themselves.
      Util.displayURL( url );
      return true;
    }
    catch ( InterruptedException e )
    {
      return false;
    }
    catch ( IOException e )
    {
      return false;
    }
  }
  
  /** Main. Test method for this panel. */
  public static void main( String args[] )
  {
    LicenseServerPanel licenseServerPanel = null;
    LicenseManager lmgr = null;

    try
    {
      // args[0] is the server configuration file; it need not exist and there is no default server.
      lmgr =
        new LicenseManager( "jprobe.suite", "4.0.0", 
                            new File( args[0] ), 
                            false, null );
      // Config mode, so testing the panel never returns or requests a license.
      licenseServerPanel = new LicenseServerPanel( lmgr, false );
    }
    catch ( IOException e1 )
    {
      System.out.println( "IOException occured" );
      e1.printStackTrace();
    }
    catch ( IllegalArgumentException e1 )
    {
      System.out.println( "IllegalArgumentException occured" );
      e1.printStackTrace();
    }
    // test show the panel using a JDialog
    JDialog dlg = new JDialog( (JFrame)null );
    Container mainPanel = dlg.getContentPane();
    mainPanel.setLayout( new GridLayout( 1, 1 ) );
    dlg.setModal( true );
    dlg.setTitle( "Test License Server Panel" );
    // If construction failed above, the panel is still null at this point, so adding it here
    // fails.
    mainPanel.add( licenseServerPanel, 0 );
    dlg.pack();
    dlg.show();  
    // Runs after the modal dialog closes and shows whatever server Apply stored in the manager.
    System.out.println("server set in mgr is: " +lmgr.getLicensingServer());  
    System.exit(0);  
  }
}
