/*
 * Shows a speech-bubble help popup anchored to a component, with a Help tab and, when that
 * component reports an alarm or the mode is developer, an Alarm Help tab, each loading an HTML
 * page from the help folder. The constructor measures the component's position relative to the
 * layered pane, picks one of four corner orientations, and sizes the panel, tab pane and OK button
 * to match. paintComponent then draws the bubble and tail in the severity color. Pressing OK calls
 * kill, which clears the popup layer and resets the shared static flag.
 */
package com.raldaro.common.builder;

import com.raldaro.spotlight.gui.components.SpotlightLabel;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class HelpBubble extends JPanel implements ActionListener  {

	/**
	 * Shared by all instances: set at the end of the constructor and cleared by kill.
	 */
	public static boolean HELP_BUBBLE_FLAG = false;
	
	/**
	 * bubbleX and bubbleY are the tail's anchor point in layered-pane coordinates; w and h are the
	 * anchored component's size.
	 */
	int bubbleX, bubbleY, w, h;
	String orientation;
	JLayeredPane layeredPane;
	/**
	 * Index into MonitoringData.severityColors used by paintComponent; stays 0 unless the
	 * component is a BasicSwingElement.
	 */
	int alarmSeverity = 0;

	private static final Color BUBBLE_FG_COLOR = new Color(132, 132, 132);
	private static final Color BUBBLE_BG_COLOR = new Color(43, 43, 57);
	private static final Color BUBBLE_BORDER_COLOR = new Color(86, 99, 140);

	private static final String USER_DIR = System.getProperty("quest.spotlight.root");
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final String OPERATING_MODE_DEVELOPER = "developer";

	/**
	 * Both lp and component must be showing on screen, since getLocationOnScreen throws otherwise;
	 * operatingMode must be non-null.
	 */
	public HelpBubble(String helpTopic, JComponent component, JLayeredPane lp, String operatingMode) {
		this.layeredPane = lp;

		// Compute the orientation for the bubble...
		int cX = lp.getLocationOnScreen().x;
		int cY = lp.getLocationOnScreen().y;

		int mX = component.getLocationOnScreen().x;
		int mY = component.getLocationOnScreen().y;
	
		this.w = component.getWidth();
		this.h = component.getHeight();

		// Anchor at the component's centre: a 100x40 component at screen (300,200) inside a pane
		// at (100,50) gives (250,170).
		this.bubbleX = mX - cX + w / 2;
		this.bubbleY = mY - cY + h / 2;

		// Take care of the bubble location in the special case of a SpotlightLabel
		if (component instanceof SpotlightLabel)
			this.bubbleX = mX - cX + 10;

		// Find out where we are on the main panel...
		this.orientation = autoComputeOrientation(cX, cY, component);

		// Set up the basics of the bubble panel...
		setOpaque(false);
		setLayout(null);

		// Construct and display the main pane...
		JTabbedPane tb = new JTabbedPane();
		addHelpTopic(tb, helpTopic, "Help");

		// See if we should display the Alarm tab...
		alarmSeverity = getAlarmSeverity(component);
		// Each added tab is selected, so the Alarm Help tab is the one shown first when present.
		if (isAlarmRaised(component) || operatingMode.equals(OPERATING_MODE_DEVELOPER))
			addHelpTopic(tb, getAlarmTopic(helpTopic), "Alarm Help");
		
		add(tb, BorderLayout.CENTER);

		// Construct and display the OK button...
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(this);
		add(btnOK, BorderLayout.SOUTH);

		// Set up the bounds for each component 
		if (orientation.equals("NORTHEAST")) {
			setBounds(bubbleX, bubbleY-230, 400, 230);
			tb.setBounds(30, 10, 360, 160); 
			btnOK.setBounds(150, 180, 100, 20);
		}
		else if (orientation.equals("SOUTHEAST")) {
			setBounds(bubbleX, bubbleY, 400, 230);
			tb.setBounds(30, 30, 360, 160);
			btnOK.setBounds(150, 200, 100, 20);
		}
		else if (orientation.equals("NORTHWEST")) {
			setBounds(bubbleX-400, bubbleY-230, 400, 230);
			tb.setBounds(10, 10, 360, 160);
			btnOK.setBounds(130, 180, 100, 20);
		}
		else if (orientation.equals("SOUTHWEST")) {
			setBounds(bubbleX-400, bubbleY, 400, 230);
			tb.setBounds(10, 30, 360, 160);
			btnOK.setBounds(130, 200, 100, 20);
		}

		// Mark that the help bubble is visible
		HELP_BUBBLE_FLAG = true;
	}

	/**
	 * A button's action command defaults to its label, so "OK" matches the button added in the
	 * constructor.
	 */
	public void actionPerformed(ActionEvent ae) {
		String actionCommand = ae.getActionCommand();
		
		if (actionCommand.equals("OK")) {
			kill();
		}
	}

	public void kill() {
		// Removes every component in the popup layer, not only this bubble, then revalidates and
		// repaints.
		Component[] components = layeredPane.getComponentsInLayer(JLayeredPane.POPUP_LAYER);
		for(int i = 0; i < components.length; i++) {
			layeredPane.remove(components[i]);
		}
		HELP_BUBBLE_FLAG = false;
		layeredPane.validate();
		layeredPane.repaint();
	}

	/**
	 * Draws the tail and rounded body in the severity color, then refills both 2 px inset in the
	 * background color, leaving a colored outline.
	 */
	public void paintComponent(Graphics g1) {
		super.paintComponent(g1);
		Graphics2D g = (Graphics2D)g1;

		Stroke savedStroke = g.getStroke();
		g.setColor(BUBBLE_BG_COLOR);
		g.setStroke(new BasicStroke(4.0f));
		
		Polygon p = new Polygon();
		
		// alarmSeverity must be a valid index into severityColors, or this line throws.
		Color color = MonitoringData.severityColors[alarmSeverity].brighter();

		// The tail tip at (0,230) is the panel's bottom-left corner, the point the NORTHEAST
		// bounds put on the anchor.
		if (orientation.equals("NORTHEAST")) {
			p.addPoint(40, 206);
			p.addPoint(80, 206);
			p.addPoint(0, 230);

			g.setColor(color);
			g.drawPolygon(p);
			g.fillRoundRect(20, 0, 380, 210, 40, 40);

			g.setColor(BUBBLE_BG_COLOR);
			g.fillPolygon(p);
			g.fillRoundRect(22, 2, 376, 206, 40, 40);
		}
		else if (orientation.equals("SOUTHEAST")) {
			p.addPoint(40, 22);
			p.addPoint(80, 22);
			p.addPoint(0, 0);
			
			g.setColor(color);
			g.drawPolygon(p);
			g.fillRoundRect(20, 20, 380, 210, 40, 40);

			g.setColor(BUBBLE_BG_COLOR);
			g.fillPolygon(p);
			g.fillRoundRect(22, 22, 376, 206, 40, 40);
		}
		
		if (orientation.equals("NORTHWEST")) {
			p.addPoint(320, 206);
			p.addPoint(360, 206);
			p.addPoint(400, 230);

			g.setColor(color);
			g.drawPolygon(p);
			g.fillRoundRect(0, 0, 380, 210, 40, 40);
			
			g.setColor(BUBBLE_BG_COLOR);
			g.fillPolygon(p);
			g.fillRoundRect(2, 2, 376, 206, 40, 40);
		}
		else if (orientation.equals("SOUTHWEST")) {
			p.addPoint(320, 22);
			p.addPoint(360, 22);
			p.addPoint(400, 0);
			
			g.setColor(color);
			g.drawPolygon(p);
			g.fillRoundRect(0, 20, 380, 210, 40, 40);
			
			g.setColor(BUBBLE_BG_COLOR);
			g.fillPolygon(p);
			g.fillRoundRect(2, 22, 376, 206, 40, 40);
		}
		
		// Restores the stroke so later painting with this Graphics is unaffected.
		g.setStroke(savedStroke);
	}

	//--------------------------------------------------------------------------

	private int getAlarmSeverity(Component c) {
		// Components that are not BasicSwingElement count as severity 0.
		int severity = 0;
		if (c instanceof BasicSwingElement) {
			severity = ((BasicSwingElement)c).getSeverity(); 
		}
		return severity;
	}
	
	/**
	 * Same lookup as getAlarmSeverity; true only for severities above MonitoringData.NORMAL.
	 */
	private boolean isAlarmRaised(Component c) {
		int severity = 0;
		if (c instanceof BasicSwingElement) {
			severity = ((BasicSwingElement)c).getSeverity(); 
		}
		if (severity > MonitoringData.NORMAL)
			return true;
		return false;
	}

	//--------------------------------------------------------------------------

	private void addHelpTopic(JTabbedPane jtp, String topic, String title) {
		JEditorPane jpane = new JEditorPane();
		jpane.setEditable(false);
		jpane.setBackground(BUBBLE_FG_COLOR);
		
		// On a read failure the error is printed and the tab is still added with an empty pane.
		URL url = getUrlForTopic(topic);
		try {
			jpane.setPage(url);
		} catch (IOException ioe) {
			System.out.println("Attempted to read a bad URL: " + url);
		}

		JScrollPane jPaneScroll = new JScrollPane(jpane);
		jPaneScroll.setBorder(null);

		jtp.add(title, jPaneScroll);
		jtp.setSelectedComponent(jPaneScroll);
	}

	private URL getUrlForTopic(String topic) {
        String s = null;
        URL url = null;
        try {
            // No separator is inserted between the help folder name and "helpbubbles"; any failure
            // here makes the method return null.
            s = "file:"+GuiUtils.getHelpFolderName() + "helpbubbles" + FILE_SEPARATOR + topic;
            url = new URL(s);
        } catch (Exception e) {
            System.err.println("Couldn't create help URL: " + s);
        }
        return url;
    }

	/**
	 * Inserts ".alarm" before the first ".htm", so "cpu.html" becomes "cpu.alarm.html"; a topic
	 * without ".htm" makes indexOf return -1 and substring throw.
	 */
	private String getAlarmTopic(String topic) {
		int indx = topic.indexOf(".htm");
		String s1 = topic.substring(0, indx);
		String s2 = topic.substring(indx);
		
		return s1 + ".alarm" + s2;
	}
	
	//--------------------------------------------------------------------------

	/**
     * Automatically computes the best orientation for showing hint windows
     */
    private String autoComputeOrientation(int cx, int cy, Component component) {
        // Offsets use the component's top-left corner relative to the layered pane, not the bubble
        // anchor.
        int sx = component.getLocationOnScreen().x - cx;
        int sy = component.getLocationOnScreen().y - cy;

        // Within 500 px of the left the bubble opens rightward, and within 350 px of the top it
        // opens downward. For example, sx=600 and sy=100 gives SOUTHWEST.
        if (sx <= 500 && sy <= 350) return "SOUTHEAST";
        if (sx <= 500 && sy > 350) return "NORTHEAST";
        if (sx > 500 && sy <= 350) return "SOUTHWEST";
        return "NORTHWEST";
    }

}
