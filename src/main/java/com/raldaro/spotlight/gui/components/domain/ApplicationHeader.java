/*
 * Paints one row of a tree-style module list. The row is either an EAR row at the left margin or
 * an indented WAR or JAR child row joined to its parent by dotted connector lines. The constructor
 * and setBasicDesc both store a descriptor and rerun init. init classifies the descriptor and sets
 * the text offset, tooltip and preferred size. paintComponent then combines those flags with the
 * row index and the selection flag to fill the background, pick a status icon and draw the name.
 * Because setBasicDesc replaces both descriptor and row, one panel can draw successive rows.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.domain.ApplicationDesc;
import com.raldaro.spotlight.metrics.domain.BasicDesc;
import com.raldaro.spotlight.metrics.domain.WarDesc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class ApplicationHeader extends JPanel {
	private static String dirImages = GuiUtils.getImagesFolderName() + File.separator;
	/**
	 * Each icon array holds six entries in status order (disabled, normal, info, low, warning,
	 * critical). paintComponent indexes them with a severity from 0 to 5.
	 */
	protected static ImageIcon[] EarIconsCollapsed = new ImageIcon[]{
		new ImageIcon(dirImages+"EarDisabledCollapsed.gif"),
		new ImageIcon(dirImages+"EarNormalCollapsed.gif"),
		new ImageIcon(dirImages+"EarInfoCollapsed.gif"),
		new ImageIcon(dirImages+"EarLowCollapsed.gif"),
		new ImageIcon(dirImages+"EarWarningCollapsed.gif"),
		new ImageIcon(dirImages+"EarCriticalCollapsed.gif")
	};
	
	protected static ImageIcon[] EarIconsExpanded = new ImageIcon[]{
		new ImageIcon(dirImages+"EarDisabledExpanded.gif"),
		new ImageIcon(dirImages+"EarNormalExpanded.gif"),
		new ImageIcon(dirImages+"EarInfoExpanded.gif"),
		new ImageIcon(dirImages+"EarLowExpanded.gif"),
		new ImageIcon(dirImages+"EarWarningExpanded.gif"),
		new ImageIcon(dirImages+"EarCriticalExpanded.gif")
	};
	
	protected static ImageIcon[] WarIcons = new ImageIcon[]{
		new ImageIcon(dirImages+"WarDisabled.gif"),
		new ImageIcon(dirImages+"WarNormal.gif"),
		new ImageIcon(dirImages+"WarInfo.gif"),
		new ImageIcon(dirImages+"WarLow.gif"),
		new ImageIcon(dirImages+"WarWarning.gif"),
		new ImageIcon(dirImages+"WarCritical.gif")
	};
	
	protected static ImageIcon[] JarIcons = new ImageIcon[]{
		new ImageIcon(dirImages+"JarDisabled.gif"),
		new ImageIcon(dirImages+"JarNormal.gif"),
		new ImageIcon(dirImages+"JarInfo.gif"),
		new ImageIcon(dirImages+"JarLow.gif"),
		new ImageIcon(dirImages+"JarWarning.gif"),
		new ImageIcon(dirImages+"JarCritical.gif")
	};
	
	private static final Color selectBGColor = new Color(50, 0, 0);
	private static final Color lineColor = new Color(120, 120, 120);
	/**
	 * The dash pattern draws 2 pixels and skips 3, which gives the dotted tree connectors.
	 */
	private static final float[] dashPattern = { 2.0f, 3.0f };	
	private static final Stroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 0.0f, dashPattern, 0.0f);
	private BasicDesc desc;
	/**
	 * strx is the left edge of the icon, and the name is drawn 20 pixels to its right. stry is the
	 * text baseline.
	 */
	int strx;
	int stry;
	int rowHeight;
	/**
	 * Only setBasicDesc sets row, so a panel that has only been constructed paints with the
	 * even-row black background.
	 */
	int row;
	boolean childNode;
	boolean earType;
	boolean warType;
	boolean jarType;
	
	boolean selected;
	
	public ApplicationHeader(BasicDesc bd, int h) {
		desc = bd;
		rowHeight = h;
		init();
	}
	
	public void setBasicDesc(BasicDesc bd, int index) {
		desc = bd;
		row = index;
		init();
	}
	
	/**
	 * The flags are reset first because a rebound panel may have held a different type. Any
	 * descriptor that is neither an ApplicationDesc nor a WarDesc is treated as a JAR.
	 */
	private void init() {
		stry = 15;
		String strType = "";
		earType = false;
		warType = false;
		jarType = false;
		
		if(desc instanceof ApplicationDesc) {
			strx = 5;
			childNode = false;
			strType = "EAR :";
			earType = true;
		} else {
			strx = 50;
			childNode = true;
			if(desc instanceof WarDesc) {
				strType = "WAR : ";
				warType = true;
				
			} else {
				strType = "JAR : ";
				jarType = true;
			}
		}
		setToolTipText(strType+desc.name);
		FontMetrics fm = null;
		try {
			fm = getFontMetrics(GuiUtils.TABLE_HEADER_FONT);
		} catch(Exception e) {
			System.out.println("DomainListCellRenderer: Error obtaining Font Metrics");
			e.printStackTrace();
		}
		if(fm == null) {
			System.out.println("DomainListCellRenderer: Font Metrics is null");
			// This fallback size ignores rowHeight.
			setPreferredSize(new Dimension(400, 20));
		} else {
			// The preferred width is the name width plus 80 pixels of room for indent and icon.
			// For example, a 120-pixel name gives 200 x rowHeight.
			int cellWidth = fm.stringWidth(desc.name)+80;
			setPreferredSize(new Dimension(cellWidth, rowHeight));
		}			
	}
	
	public void setSelected(boolean b) {
		selected = b;
	}
	
	public void paintComponent(Graphics g) {
		String name = desc.name;	
		
		int w = getWidth();
		int h = getHeight(); 
		g.setFont(GuiUtils.getTableHeaderFont());
		
		// Even rows are black and odd rows use the alternate colour. A selected row overrides both
		// because its colour is set afterwards.
		if(row%2 == 0)
			g.setColor(Color.black);
		else
			g.setColor(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
			
		if(selected){
			g.setColor(selectBGColor);
		}
		g.fillRect(0, 0, w, h);
		g.setColor(GuiUtils.ALT_DARK_BORDER_COLOR);
		// An empty name leaves only the filled background, with no icon, text or connectors.
		if( name.equals("") ) {
			return; // don't paint anything...
		}
		
		int severity = 0;
		if( desc.status >= 0 && desc.status < 6 ) { // out-of-range status falls back to the first icon
			severity = desc.status;
		}
		
		if(earType){		
			// The cast holds because earType is set only when desc is an ApplicationDesc. Only EAR
			// rows have separate collapsed and expanded icons.
			if(((ApplicationDesc)desc).collapsed){
				g.drawImage(EarIconsCollapsed[severity].getImage(), strx, 0, null);
			} else {
				g.drawImage(EarIconsExpanded[severity].getImage(), strx, 0, null);
			}
		} else if(warType){
			g.drawImage(WarIcons[severity].getImage(), strx, 0, null);
		} else if(jarType){
			g.drawImage(JarIcons[severity].getImage(), strx, 0, null);
		}
		
		g.setColor(lineColor);
		
		g.drawString(name, strx+20, stry);
		
		g.setColor(lineColor);
		
		Graphics2D g2 = (Graphics2D)g;
		Stroke oldStroke = g2.getStroke();
		g2.setStroke(stroke);
		
		// The child connector drops from the top at x=13 to y=10, then runs right to x=48, just
		// before the icon at x=50. Unless the child is the tail element, the line continues down
		// to y=20 toward the next sibling.
		if(childNode){
			g2.drawLine(13, 0, 13, 10);
			g2.drawLine(13, 10, 48, 10);
			if(!desc.isTailElement)
				g2.drawLine(13, 10, 13, 20);
		} else {
			// An expanded EAR row that is not the tail draws a stub from below its icon down to
			// y=20, linking it to its first child.
			if(!desc.isTailElement && !((ApplicationDesc)desc).collapsed)
				g2.drawLine(13, 15, 13, 20);
			
			g2.setStroke(oldStroke);
		}
		
		// Restoring the stroke keeps later painting with this Graphics from being dotted.
		g2.setStroke(oldStroke);
	}
}
