/*
 * Paints a fixed-layout column header for one server: a raised dark box, the name centred with its
 * baseline at y=30, a border, and a 3-pixel bar at y=46 coloured by severity. init must run before
 * the first paint, since paintComponent reads desc without a null check, and desc.status must be a
 * valid index into severityColors; setDesc swaps the server shown.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.domain.ServerDesc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class ServerHeader extends JPanel {

	protected static final Color BORDER_COLOR =
		new Color(86, 99, 140);

	protected static final Color BG_FILL_COLOR =
		new Color(43, 43, 57);

	// Displayed around the admin server name as an indicator
	protected static final String STAR_ADMIN = "*";

	// The ServerDesc corresponding to this server
	protected ServerDesc desc;

	public void init(ServerDesc d, int headerHeight){

		desc = d;

		setPreferredSize(new Dimension(100, headerHeight));
		setBackground(Color.black);
		setOpaque(true);
	}

	public void setDesc(ServerDesc sd){

		desc = sd;
	}

	/**
	 * Draw the server header 
	 */
	public void paintComponent(Graphics g){

		int w = getWidth();
		int h = getHeight();

		FontMetrics fm = g.getFontMetrics();

		g.setColor(BG_FILL_COLOR);
		g.fill3DRect(1, 1, w-2, h-2, true);

		String header = null;

		// Admin names are wrapped in star marks, drawn in cyan and shifted 4 pixels left of
		// centre.
		if (desc.isAdmin){

			header = STAR_ADMIN + desc.name + STAR_ADMIN;

			int strw = fm.stringWidth(header);
			int strx = 5;

			// Centre only when the text fits: width 100 and text width 40 give x=30, while wider
			// text starts at x=5 and is clipped at the right edge.
			if (strw < w){
				strx = (w - strw)/2;
			}

			g.setColor(Color.cyan);
			g.drawString(header, strx - 4, 30);
		}

		else {
			header = desc.name;

			int strw = fm.stringWidth(header);
			int strx = 5;

			if (strw < w){
				strx = (w - strw)/2;
			}

			g.setColor(Color.white);
			g.drawString(header, strx, 30);
		}

		g.setColor(BORDER_COLOR);
		g.drawRect(1, 1, w-2, h-2);

		// Draw a thick line representing current severity
		g.setColor(MonitoringData.severityColors[desc.status]);

		Graphics2D g2 = (Graphics2D)g;
		g2.setStroke(new BasicStroke(3.0F));
		g2.drawLine(4, 46, w - 4, 46);
	}
}
