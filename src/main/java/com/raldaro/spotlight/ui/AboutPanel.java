/*
 * Draws the splash image plus right-aligned version and build lines once into an offscreen image
 * at construction, then copies that image on every paint.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.About;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class AboutPanel extends JPanel {

	private BufferedImage bgImage;

	public AboutPanel() {
		this.setSize(440, 256);
		// setSize must come first, since the image takes its size from getWidth and getHeight.
		bgImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

		Graphics2D g2 = bgImage.createGraphics();

		FontMetrics fm = g2.getFontMetrics();

		String version = "Version: " + About.getVersion();
		String build = About.getBuild();

		int bw = fm.stringWidth(build);
		int vw = fm.stringWidth(version);

		g2.drawImage(GuiUtils.getSplashImage().getImage(), 0, 0, null);
		g2.setColor(Color.cyan);

		// Right-aligned to x 420: a version 80 pixels wide starts at 340, and the build line sits
		// 15 pixels lower.
		g2.drawString(version, 420 - vw, 20);
		g2.drawString(build, 420 - bw, 35);

	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.drawImage(bgImage, 0, 0, this);
	}

}
