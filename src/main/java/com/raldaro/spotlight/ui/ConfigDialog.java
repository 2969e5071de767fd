/*
 * Lets the user pick and save the directory of a PerformaSure installation, kept under the
 * performasureHome key of a properties file whose path the caller supplies. The constructor loads
 * the localized strings, builds the form, then reads the file and fills the text field with a
 * cleaned-up directory. Browse fills the field from a directory chooser. OK checks that the two
 * expected program files sit under the entered path, then writes the value back to the same file
 * and closes. Cancel and the window close button just dispose.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.common.gui.FocusTextSelecter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.util.file.FileUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ConfigDialog extends JDialog {

    /**
     * Property key read when the dialog opens and written on OK.
     */
    private static final String PERFORMASURE_HOME = "performasureHome";
    /**
     * Both relative paths are appended to the chosen directory to check the installation on OK.
     */
    private static final String NEXUS_CONTROL = "scripts" + File.separator + "nexusctl.cmd";
    private static final String PERFORMASURE_WORKSTATION = "bin" + File.separator + "Workstation.exe";

    /**
     * Created on every open, even when the file is missing, so btnOKActionPerformed can always put
     * into it.
     */
    private Properties profiles;
    private String    PERFORMASURE_PROPERTIES;
    private ResourceBundle bundle;

    private JButton btnCancel;
    private JButton btnOK;
    private JButton btnPS;
    private JTextField jtfPS;
    private JLabel lblPS;

    /**
     * @param hpas_properties is the file that stores PerformaSure Home path.
     */
    public ConfigDialog(Frame parent, boolean modal, String hpas_properties) {
	super(parent, modal);
	
	PERFORMASURE_PROPERTIES = hpas_properties;
	
	// The bundle must exist before initComponents, which takes every label from it; the keys are
	// the English texts, and a missing key makes getString throw.
	bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.resources.LocaleBundle", getLocale());
	initComponents();
	// readProfile runs after initComponents because it writes into jtfPS.
	readProfile();
    }
    
    
    /***************************************************************
     *   Read Configuration parameters from well-known files
     *   - parse out performasure home
     ***************************************************************/
    private void readProfile()  {
        
	profiles = new Properties();
	try {
	    File f = new File(PERFORMASURE_PROPERTIES);
	    // No file yet: return before touching the field, which stays empty.
	    if (!f.exists())
		return;
		
	    FileUtils.loadProperties(profiles, PERFORMASURE_PROPERTIES);
	} catch (IOException ioe) {
	    /* unreadable file: go on with whatever was loaded */
	} 

	jtfPS.setText(scanPerformaSureHome(profiles.getProperty(PERFORMASURE_HOME)));        
    }


    /**********************************************************************
     *   Read "performasureHome" from properties files and extract correct directory
     *   from "performasureHome" property. 
     */
    private String scanPerformaSureHome(String s) {
	// Drops everything up to and including the first double quote, then cuts before a "bin" folder
	// when it is not at the very start; "\"C:\\PS\\bin\\x" gives "C:\\PS\\". A null input gives null, which
	// leaves the field empty.
	String ps = null; 
	if (s == null) {
	    return ps;
	}
        
	// Only the first quote is removed; if no bin folder follows, a closing quote is kept, so a
	// quoted C:\PS comes back as C:\PS followed by a quote.
	int n = s.indexOf("\"");
	if (n > -1) {
	    s = s.substring(n + 1);
	}
        
	// This matches the first folder named exactly "bin", so a "bin" inside a longer folder name is
	// kept.
	n = s.indexOf("\\bin\\");
	if (n > 0) {
	    // n + 1 keeps the backslash before bin, so the result already ends in a separator.
	    ps = s.substring(0, n + 1);
	} else {
	    ps = s;
	}

	return ps;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        lblPS = new JLabel();
        jtfPS = new JTextField();
        btnPS = new JButton();
        btnOK = new JButton();
        btnCancel = new JButton();

        // Null layout: every control is placed by the setBounds calls below.
        getContentPane ().setLayout (null);

        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle (bundle.getString("Set Performasure Home"));
        // Forces modality whatever value the constructor passed.
        setModal (true);
        setName ("ConfigDialog");
        setResizable (false);
        // Closing the window hides and disposes without saving.
        addWindowListener (new WindowAdapter ()
                           {
                               public void windowClosing (WindowEvent evt)
                               {
                                   closeDialog ();
                               }
                           }
        );

        lblPS.setHorizontalAlignment (javax.swing.SwingConstants.RIGHT);
        lblPS.setText (bundle.getString("Performasure Home :"));
        getContentPane ().add (lblPS);
        lblPS.setBounds (20, 30, 130, 16);

        getContentPane ().add (jtfPS);
        jtfPS.addFocusListener (new FocusTextSelecter ());

        jtfPS.setBounds (180, 30, 210, 20);

        btnPS.setText (bundle.getString ("Browse"));
        btnPS.addActionListener (new ActionListener ()
                                 {
                                     public void actionPerformed (ActionEvent evt)
                                     {
                                         btnPSActionPerformed ();
                                     }
                                 }
        );

        getContentPane ().add (btnPS);
        btnPS.setBounds (310, 60, 80, 20);

        btnOK.setText (bundle.getString("OK"));
        btnOK.addActionListener (new ActionListener ()
                                 {
                                     public void actionPerformed (ActionEvent evt)
                                     {
                                         btnOKActionPerformed ();
                                     }
                                 }
        );

        getContentPane ().add (btnOK);
        btnOK.setBounds (180, 130, 80, 20);

        btnCancel.setText (bundle.getString ("Cancel"));
        btnCancel.addActionListener (new ActionListener ()
                                     {
                                         public void actionPerformed (ActionEvent evt)
                                         {
                                             btnCancelActionPerformed ();
                                         }
                                     }
        );

        getContentPane ().add (btnCancel);
        btnCancel.setBounds (310, 130, 81, 20);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 415 by 185 window, so on a 1024 by 768 screen its corner is at (304, 291).
        setBounds((screenSize.width-415)/2, (screenSize.height-185)/2, 415, 185);
    }

    private void btnCancelActionPerformed () {

	dispose ();
    }

    private void btnOKActionPerformed () {
	String pshome = jtfPS.getText ();

	/* if jtfPS is empty, stay in the dialog */
	if (pshome == null || pshome.length () < 1) {

	    return;
	}

	int n = pshome.length ();
	// A trailing backslash is added, so C:\PS becomes C:\PS\ and, with a backslash separator, the
	// checks below look for C:\PS\scripts\nexusctl.cmd and C:\PS\bin\Workstation.exe.
	if (pshome.charAt (n - 1) != '\\') {
	    /* make sure the path ends with a backslash */
	    pshome += "\\";
	}

	File f1 = new File (pshome + NEXUS_CONTROL);
	File f2 = new File (pshome + PERFORMASURE_WORKSTATION);

	// Both files must exist; otherwise an error is shown and the dialog stays open with the field
	// unchanged.
	if (!f1.exists() || !f2.exists()) {
	    JOptionPane.showMessageDialog (this, 
                                           bundle.getString ("Please check your Performasure installation for the files:\n") + 
                                           NEXUS_CONTROL + bundle.getString (" and ")  + 
                                           PERFORMASURE_WORKSTATION, 
                                           bundle.getString ("Invalid or Incompatible Performasure Installation"),
                                           JOptionPane.ERROR_MESSAGE);

	    pshome = "";
	    return;
	}

	// The saved value is the normalised path with its trailing backslash.
	profiles.put (PERFORMASURE_HOME, pshome);    
	try {
	    // A failed write is printed and shown, and the dialog stays open.
	    FileUtils.storeProperties (profiles, PERFORMASURE_PROPERTIES, "This file is auto-generated by Spotlight");
	} catch (Exception e) {
	    e.printStackTrace ();
	    JOptionPane.showMessageDialog (this, e.toString (), PERFORMASURE_PROPERTIES, JOptionPane.ERROR_MESSAGE);
	    return;
	}

	// Only a successful save closes the dialog.
	dispose ();
    }

    private void btnPSActionPerformed () {
	String PAS_HOME_DIR = "pas_home_dir";
	JFileChooser fc = new JFileChooser ();
	// The chooser opens in the folder last picked here, which GuiUtils remembers under the
	// pas_home_dir key, and a new pick is stored under the same key.
	fc.setCurrentDirectory (GuiUtils.getLastAccessFolder (PAS_HOME_DIR));
	fc.setDialogTitle (bundle.getString ("Locate Performasure Installation Folder"));
	fc.setFileFilter (new DirectoryFilter (bundle));
	fc.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
        
	int returnVal = fc.showOpenDialog (this);
        
	// Cancelling the chooser leaves the field as it was.
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    File file = fc.getSelectedFile ();                
                
	    GuiUtils.setLastAccessFolder (PAS_HOME_DIR, file.getAbsolutePath ());
	    jtfPS.setText (file.getAbsolutePath ());                
	}
    }

    /**
     * Called by the window-closing listener; it hides the dialog before disposing it.
     */
    final void closeDialog () {
        
	setVisible (false);
	dispose ();
    }

}
