/*
 * Shows a modal, fixed-size about box: an OK button and a small scrolling HTML pane laid over a
 * panel that paints the splash image with version text. The HTML comes from a file under the
 * application root, located by getUrlForLicenseText. The box closes through actionPerformed or
 * when Enter is released on the button.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class AboutDialog extends JDialog implements ActionListener {

	private static final Color btnColor = new Color(0, 34, 73);
	private static final Color dlgColor = Color.white;
	
	private static final String USER_DIR = System.getProperty("quest.spotlight.root");	 
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");

	private static final String LICENSE_FILE = "AboutBoxMsg.html";

	/** Creates a new instance of AboutDialog */
	public AboutDialog(JFrame parent, String title) {

		super(parent, true);

		setSize(440, 280);
		setResizable(false);

		setTitle(title);

		Container contentPane = getContentPane();

		// Absolute positioning: each child gets explicit bounds, and the children added before the
		// full-size AboutPanel are painted above it.
		contentPane.setLayout(null);
		contentPane.setBackground(dlgColor);

		javax.swing.JButton btnOK = new javax.swing.JButton("OK");
		btnOK.setBounds(190, 220, 60, 20);
		btnOK.addActionListener(this);
		btnOK.setMnemonic('O');
		btnOK.requestFocus();
		btnOK.addKeyListener(
			new KeyListener() {
				public void keyPressed(KeyEvent e) {
				}
				public void keyTyped(KeyEvent e) {
				}
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						dispose();
					}
				}
			}
		);

		contentPane.add(btnOK);

		JEditorPane jpane = new JEditorPane();
		jpane.setEditable(false);
		jpane.setBackground(Color.white);
		jpane.setForeground(Color.black);
		URL url = getUrlForLicenseText();
		try {
			// A page that cannot be read is only reported on standard output, so the pane stays
			// blank while the dialog still opens.
			jpane.setPage(url);
		} catch (IOException e) {
			System.out.println("AboutDialog: bad URL: " + url);
		}
		JScrollPane scrollpane = new JScrollPane(jpane);
		scrollpane.setBounds(31, 156, 219, 60);
		contentPane.add(scrollpane);

		AboutPanel pnlAbout = new AboutPanel();
		pnlAbout.setBounds(0, 0, 440, 256);

		contentPane.add(pnlAbout);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres as if the box were 500 by 320, so on a 1024 by 768 screen the corner lands at
		// (262, 224).
		setLocation((screenSize.width - 500) / 2, (screenSize.height - 320) / 2);
	}

	private URL getUrlForLicenseText() {
		String s = null;
		URL url = null;
		try {
			// ROOT_PATH is joined with no separator, so it must already end in one for the path to
			// resolve.
			s = "file:" + GuiUtils.ROOT_PATH + "common" + File.separator + "help" + File.separator + LICENSE_FILE;
			url = new URL(s);
		} catch (Exception e) {
			// A malformed URL is printed and null is returned to the constructor.
			System.err.println("Couldn't create help URL: " + s);
		}

		return url;
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}

}
