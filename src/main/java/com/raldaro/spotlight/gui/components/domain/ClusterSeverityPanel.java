/*
 * Paints one severity icon for each element of values after the first, spread across equal-width
 * columns over a background striped by row parity. The icons come from the renderer's
 * getImageIcon, and a non-Integer entry leaves its column empty.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

class ClusterSeverityPanel extends JPanel {
	
	DomainTableCellRenderer renderer;
	
	ArrayList values;
	int row;
	
	public ClusterSeverityPanel(DomainTableCellRenderer dtcr, ArrayList v) {
		renderer = dtcr;
		if( v != null )
			values = v;
		else
			values = new ArrayList();
	}
	
	public void setValues(ArrayList v, int r) {
		if( v != null )
			values = v;
		else
			values = new ArrayList();
		
		row = r;
	}
	
	public void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight(); 
		// An empty list gives count -1, so nothing but the background is drawn.
		int count = values.size()-1; // first element is skipped
		
		int cw = w, x;
		// For example, w=300 with four elements gives count=3 and cw=100, so icons land at x=38,
		// 138 and 238.
		if( count > 1 ) cw = w/count;
		int y = 0;
		if(row%2 == 0)
			g.setColor(Color.black);
		else
			g.setColor(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
			
		g.fillRect(0, 0, w, h);
		
		g.setColor(Color.gray.darker());
		for( int i = 0; i < count; i++ ) {
			x = cw*i+cw/2-12; // more or less centered
			Object value = values.get(i+1);
			
			if( value instanceof Integer ) {
				int severityIndex = ((Integer)value).intValue();	
				g.drawImage(renderer.getImageIcon(severityIndex).getImage(), x, y, null);
			}
		}
	}
}
