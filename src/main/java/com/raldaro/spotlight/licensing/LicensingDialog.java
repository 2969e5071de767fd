/*
 * Modal dialog showing a SpotlightLicensingPanel for the given licenses above a bar holding an OK
 * button, centred on screen. The dialog is its own action listener. An "OK" command disposes it,
 * and an "Evaluate" command opens the evaluation page through Util.displayURL. Only the OK button
 * is added here, so the Evaluate branch runs only if some other component sends that command to
 * this listener.
 */
package com.raldaro.spotlight.licensing;

import com.obnero.licensing.Licenses;
import com.obnero.licensing.swing.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class LicensingDialog extends JDialog implements ActionListener
{
  private final static String EVAL_REGISTRATION_PAGE = "http://eval.example/try";

  public LicensingDialog( JFrame f, Licenses licenses )
  {
    super( f, true );
    setTitle( "Spotlight License Manager" );
    // pack() below replaces this size with one computed from the preferred sizes of the panel and
    // the button bar.
    setSize( new Dimension( 465, 250 ) );

    //setup registration panel
    SpotlightLicensingPanel slp = new SpotlightLicensingPanel( licenses );
    slp.setPreferredSize( new Dimension( 465, 210 ) );
    slp.setMaximumSize( new Dimension( 465, 210 ) );

    //setup button panel
    JPanel btnPanel = new JPanel();
    btnPanel.setBorder( BorderFactory.createEtchedBorder() );
    btnPanel.setPreferredSize( new Dimension( 465, 40 ) );
    btnPanel.setMaximumSize( new Dimension( 465, 40 ) );

    JButton btnClose = new JButton( "OK" );
    btnClose.addActionListener( this );
    btnPanel.add( btnClose );

    //setup dialog
    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add( slp, BorderLayout.CENTER );
    contentPane.add(btnPanel, BorderLayout.SOUTH);
    this.pack();

    //center dialog on screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // This must follow pack so getWidth and getHeight hold the final size. On a 1920x1080 screen,
    // a 465x250 dialog lands at 727,415.
    this.setLocation( ( screenSize.width - this.getWidth() ) / 2, ( screenSize.height - this.getHeight() ) / 2 );
  }

  public void actionPerformed( ActionEvent e )
  {
    //This handles the OK and Evaluate buttons
    String action = e.getActionCommand();
    // The action command defaults to the button text, so renaming the button breaks this match.
    if ( action.equals("OK") )
    {
      dispose();
    }
    if ( action.equals("Evaluate") )
    {
      showURL( EVAL_REGISTRATION_PAGE);
    }
  }
  /**
   * Returns false when displaying the URL is interrupted or fails with an I/O error;
   * actionPerformed ignores the result.
   */
  private static boolean showURL(String url)
  {
    try
    {
      Util.displayURL( url);
    }
    catch ( InterruptedException ie )
    {
      return false;
    }
    catch ( IOException ioe )
    {
      return false;
    }
    return true;
  }
}
