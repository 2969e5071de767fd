/*
 * Modal dialog that shows a wrapped, read-only message above username and password fields, with OK
 * and Cancel buttons. showDialog resets the mode to cancel, blocks in setVisible(true) until a
 * handler hides the dialog, then returns the mode. getUsername and getPassword read the fields
 * afterwards. A click on a button, Enter in the password field, or Enter typed on a focused button
 * all pass through handleEnterEvent, which sets the mode before hiding. Closing the window leaves
 * the mode at MODE_CANCEL.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.common.gui.FocusTextSelecter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog that shows a message and prompts for a Username and
 * Password.
 */

//-----LoginPrompt Dialog-----//

public class LoginPromptDialog extends JDialog
    implements ActionListener, KeyListener 
{

	public static final int MODE_OK = 1;
	public static final int MODE_CANCEL = 2;
    
    private JTextField userField = new JTextField(15);
	JPasswordField passwordField = new JPasswordField(15);
    private JButton okButton;
    private JButton cancelButton;
    private int mode = MODE_CANCEL;

	public LoginPromptDialog(Frame owner, String title, String message, String username)
	{
        // The modal flag makes setVisible(true) in showDialog block until the dialog is hidden.
        super(owner, title, true);

        getContentPane().setLayout(new BorderLayout());        
        ResourceBundle bundle = ResourceBundle.getBundle("com.raldaro.spotlight.ui.resources.LocaleBundle", getLocale());
        FocusTextSelecter focusTextSelecter =  new FocusTextSelecter();
        
		okButton = new JButton(bundle.getString("OK"));
		cancelButton = new JButton(bundle.getString("Cancel"));
		
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		// Giving the text area the button's background and font makes the message read like a
		// label rather than an input box.
		text.setBackground(okButton.getBackground());
		text.setForeground(Color.lightGray);
		text.setFont(okButton.getFont());
        
		JPanel messagePanel= new JPanel(new BorderLayout());
        messagePanel.add(text);
        // A matte border in the background colour acts as 5 pixels of padding around each section.
        messagePanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, okButton.getBackground()));
        getContentPane().add(messagePanel, BorderLayout.NORTH);        
		
		// In this 2x2 grid, each label is right-aligned in the left cell and each field
		// left-aligned in the right cell, which pulls every pair toward the middle.
		JPanel centerPanel = new JPanel(new GridLayout(2, 2));
		centerPanel.add(getRightPanel(new JLabel(bundle.getString("Username :"))));
		centerPanel.add(getLeftPanel(userField));
		userField.setText(username);
        userField.addFocusListener(focusTextSelecter);
		centerPanel.add(getRightPanel(new JLabel(bundle.getString("Password :"))));
		centerPanel.add(getLeftPanel(passwordField));
        centerPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, okButton.getBackground()));
        // Enter in the password field fires actionPerformed with the field as source, which counts
        // as OK.
        passwordField.addActionListener(this);
        passwordField.addFocusListener(focusTextSelecter);
		getContentPane().add(centerPanel);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
        buttonPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, okButton.getBackground()));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);
        
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
		setSize(400,180);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window: 200 and 90 are half of the 400x180 size set above.
		setLocation(d.width/2 - 200, d.height/2 - 90);
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				// Focus starts in the password field once the window opens, so the prefilled
				// username is skipped.
				passwordField.grabFocus();
			}
		});
	}

	private JPanel getLeftPanel(Component c)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(c);
		return panel;
	}

	private JPanel getRightPanel(Component c)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(c);
		return panel;
	}
    
	public void actionPerformed(ActionEvent ae) 
	{
        Object source = ae.getSource();
        handleEnterEvent(source);
    }

    public void handleEnterEvent(Object obj)
    {
        // Events from any other source are ignored, and the dialog stays open.
        if(obj==okButton || obj==passwordField) 
        {
            mode = MODE_OK;
			setVisible(false);
        }
        else if (obj == cancelButton) 
        {
			mode = MODE_CANCEL;
			setVisible(false);
		}
    }
    
	public int showDialog()
	{
		// Resetting the mode means a reused dialog closed from its window returns MODE_CANCEL, not
		// a previous MODE_OK.
		mode = MODE_CANCEL;
        setVisible(true);
	    return mode;
	}

	public int getMode()
	{
		return mode;
	}

	public String getPassword()
	{
		// The character array from the password field is turned into a new String.
		return new String(passwordField.getPassword());
	}

  public String getUsername()
  {
    return userField.getText();
  }

    /* implementation of keyListener */
    public void keyTyped(KeyEvent event) 
    {
        // Enter arrives in keyTyped as the character '\n'; the source button then decides between
        // OK and Cancel.
        if (event.getKeyChar()=='\n') 
        {
            handleEnterEvent(event.getSource());
        }
    }

    public void keyPressed(KeyEvent event) {}
    public void keyReleased(KeyEvent event) {}        
}
