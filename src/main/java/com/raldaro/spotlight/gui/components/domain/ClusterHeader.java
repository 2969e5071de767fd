/*
 * Paints a cluster header: a bordered box with the cluster name and an expand/collapse icon. When
 * expanded, it adds one cell per server showing the server name and a coloured severity bar. init
 * must run before painting, since it stores the descriptor, the expanded flag and the header
 * height; setDesc and setState replace those later. The preferred width is 100 pixels per server,
 * so four servers ask for 400 pixels. When collapsed, a single bar coloured by the cluster's own
 * status takes the place of the server cells.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;
import com.raldaro.spotlight.metrics.domain.ServerDesc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ClusterHeader extends JPanel{
	protected static final Color BORDER_COLOR = new Color(86, 99, 140);
	protected static final Color BG_FILL_COLOR = new Color(43, 43, 57);
	
	/**
	 * Admin server names are wrapped in this marker and drawn in cyan.
	 */
	protected static final String STAR_ADMIN = "*";
	
	protected ClusterDesc desc;
	protected boolean expandedFlag;
	protected static String dirImages = GuiUtils.getImagesFolderName() + File.separator;
	protected static ImageIcon expandedIcon = new ImageIcon(dirImages+"ClusterExpanded.gif");
	protected static ImageIcon collapsedIcon = new ImageIcon(dirImages+"ClusterCollapsed.gif");

	protected static ImageIcon[] dmIcons = new ImageIcon[]{
		new ImageIcon(dirImages+"DeploymentManagerDisabled.gif"),
		new ImageIcon(dirImages+"DeploymentManagerNormal.gif"),
		new ImageIcon(dirImages+"DeploymentManagerInfo.gif"),
		new ImageIcon(dirImages+"DeploymentManagerLow.gif"),
		new ImageIcon(dirImages+"DeploymentManagerWarning.gif"),
		new ImageIcon(dirImages+"DeploymentManagerCritical.gif")
	};
	
	protected static ImageIcon[] naIcons = new ImageIcon[]{
		new ImageIcon(dirImages+"AgentDisabled.gif"),
		new ImageIcon(dirImages+"AgentNormal.gif"),
		new ImageIcon(dirImages+"AgentInfo.gif"),
		new ImageIcon(dirImages+"AgentLow.gif"),
		new ImageIcon(dirImages+"AgentWarning.gif"),
		new ImageIcon(dirImages+"AgentCritical.gif")
	};
	
	protected static ImageIcon[] jmsIcons = new ImageIcon[]{
		new ImageIcon(dirImages+"JmsDisabled.gif"),
		new ImageIcon(dirImages+"JmsNormal.gif"),
		new ImageIcon(dirImages+"JmsInfo.gif"),
		new ImageIcon(dirImages+"JmsLow.gif"),
		new ImageIcon(dirImages+"JmsWarning.gif"),
		new ImageIcon(dirImages+"JmsCritical.gif")
	};
	protected int headerHeight;
				
	public void init(ClusterDesc d, boolean b, int h){
		desc = d;
		expandedFlag = b;
		// The descriptor and its serverList are dereferenced here, so both must be non-null.
		int serverCount = desc.serverList.length;
		headerHeight = h;
		setPreferredSize(new Dimension(serverCount*100, headerHeight));
		
		setBackground(Color.black);
		setOpaque(true);
		// With a null layout, any child component would need explicit bounds.
		setLayout(null);
	}
	
	public void setDesc(ClusterDesc cd) {
		desc = cd;
		int serverCount = desc.serverList.length;
		setPreferredSize(new Dimension(serverCount*100, headerHeight));
	}
	
	public void setState(boolean b) {
		expandedFlag = b;
	}			
	
	public void paintComponent(Graphics g) {
		
		int w = getWidth();
		int h = getHeight(); 
		
		FontMetrics fm = g.getFontMetrics();
		int strw = fm.stringWidth(desc.name);
		// The name is centred when it fits and otherwise starts at x=5. For example, w=400 and
		// strw=80 give strx=160.
		int strx = 5;
		if( strw < w )
			strx = (w-strw)/2;
	
		// When expanded, the baseline moves up from 30 to 18 to clear the server cells, which are
		// drawn from y=25 to y=49.
		int stry = 30;
		if( expandedFlag ) stry = 18;
				
		g.setColor(BG_FILL_COLOR);
		g.fill3DRect(1,1,w-2,h-2,true);
		g.setColor(Color.white);
		g.drawString(desc.name, strx, stry);
		g.setColor(BORDER_COLOR);
		g.drawRect(1, 1, w-2, h-2);
		
		Image image;
		if( expandedFlag ) image = expandedIcon.getImage();
		else image = collapsedIcon.getImage();
		g.drawImage(image,5,5,null);
		
		if( !expandedFlag ) {
			// The cluster status is used directly as an index into severityColors.
			g.setColor(MonitoringData.severityColors[desc.status]);
			Graphics2D g2 = (Graphics2D)g;
			g2.setStroke(new BasicStroke(3.0f));  // thick severity bar
			g2.drawLine(4, 46, w-4, 46); // leave 4 pixels at each end, like the server severity bars
			return; // don't paint servers!!
		}
		
		int serverCount = desc.serverList.length;
		// This return skips the w/serverCount division when a cluster has no servers.
		if(serverCount == 0){
			return;
		}
		
		// Every server cell gets an equal width, and the remainder stays blank. For example, w=410
		// with 4 servers gives sw=102 and leaves 2 pixels at the right.
		int sw = w/serverCount;
		
		for( int i = 0; i < serverCount; i++ ) {		
			ServerDesc sdesc = desc.serverList[i];
			
			String header = null;
			if( sdesc.isAdmin ) {
				header = STAR_ADMIN+sdesc.name+STAR_ADMIN;
				strw = fm.stringWidth(header);
				strx = 5;
				if( strw < sw ) strx = (sw-strw)/2;

                g.setColor(Color.cyan);
				// The admin name is drawn 2 pixels further left than a plain name would be.
				g.drawString(header, strx+i*sw-2, 40);
				
			}  else {
				header = sdesc.name;
				strw = fm.stringWidth(header);
				strx = 5;
				if( strw < sw ) strx = (sw-strw)/2;
				
                g.setColor(Color.white);
				g.drawString(header, strx+i*sw, 40);
			}
			
			g.setColor(BORDER_COLOR);
			g.drawRect(i*sw+1, 25, sw-2, 24);
			// The bar is inset 4 pixels on each side of the cell. With sw=100 and i=1, it runs
			// from x=104 to x=196.
			int x1 = 4+i*sw, x2 = x1+sw-8; // leave space around the servers for the status bar...

			g.setColor(MonitoringData.severityColors[sdesc.status]);
			Graphics2D g2 = (Graphics2D)g;
			g2.setStroke(new BasicStroke(3.0f)); // thick severity bar
			g2.drawLine(x1, 46, x2, 46);
			// Resetting to 1 pixel keeps the next cell's border rectangle thin.
			g2.setStroke(new BasicStroke(1.0f)); // make sure you reset it
		}
  	}
}
