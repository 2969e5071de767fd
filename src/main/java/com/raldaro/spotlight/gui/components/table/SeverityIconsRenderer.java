/*
 * Renders a severity value in a table cell as one of six labels, each pairing an icon from the
 * images folder with a text such as "High [5]". The three arrays are parallel: the file name at
 * index i gives the icon at index i, which the labels at index i show.
 * getTableCellRendererComponent turns the cell value into an index from 0 to 5, picks the static
 * label for it, recolors it for selection or row stripe and returns it. The labels are therefore
 * shared by every cell and every renderer instance.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to display severity icons for the severity columns in
 * various other jpanels.
 *   
 */
public class SeverityIconsRenderer extends DefaultTableCellRenderer
{        
	    /**
	     * Order matters: the position of each file name is the severity number it stands for, from
	     * 0 (disabled) to 5 (high).
	     */
	    private static String [] severityIcons = { "SEVERITY_DISABLED.gif", 
	    									       "SEVERITY_NORMAL.gif",  
	    									       "SEVERITY_INFO.gif",
	    									       "SEVERITY_LOW.gif",
	    									       "SEVERITY_MEDIUM.gif",
	    									       "SEVERITY_HIGH.gif" };
	    
	    private static final String dirImages = GuiUtils.getImagesFolderName() + File.separator;
	        
	    private static final Color ODD_ROW_COLOR      = new Color (150, 150, 160);
	    private static final Color EVEN_ROW_COLOR     = new Color (180, 180, 190);
	    private static final Color SELECTED_ROW_COLOR = new Color (123, 97, 140);
	    private static final Color SELECTED_ROW_TEXT_COLOR = Color.white;
	    private static final Color ROW_TEXT_COLOR     = new Color (20, 20, 50);    	    
	    
	    /**
	     * Built once when the class loads; the icon at index i is loaded from the file name at the
	     * same index.
	     */
	    protected static ImageIcon imageIcons[] = {	new ImageIcon( dirImages + severityIcons[0]),
	    									        new ImageIcon (dirImages + severityIcons[1]),
	    									        new ImageIcon (dirImages + severityIcons[2]),
	    									        new ImageIcon (dirImages + severityIcons[3]),
	    									        new ImageIcon (dirImages + severityIcons[4]),
	    									        new ImageIcon (dirImages + severityIcons[5])};
	    
	    private static JLabel imageLabels [] = { new JLabel ("Disabled [0]", imageIcons[0], SwingConstants.LEFT),
			   									new JLabel ("Normal [1]", imageIcons[1], SwingConstants.LEFT),
			   									new JLabel ("Info [2]", imageIcons[2],  SwingConstants.LEFT),
			   									new JLabel ("Low [3]", imageIcons[3],  SwingConstants.LEFT),
			   									new JLabel ("Medium [4]", imageIcons[4],  SwingConstants.LEFT),
			   									new JLabel ("High [5]", imageIcons[5],  SwingConstants.LEFT)};
	    
	    private static JLabel imageLabelsSelected [] = { new JLabel ("Disabled [0]", imageIcons[0], SwingConstants.LEFT),
			new JLabel ("Normal [1]", imageIcons[1], SwingConstants.LEFT),
			new JLabel ("Info [2]", imageIcons[2],  SwingConstants.LEFT),
			new JLabel ("Low [3]", imageIcons[3],  SwingConstants.LEFT),
			new JLabel ("Medium [4]", imageIcons[4],  SwingConstants.LEFT),
			new JLabel ("High [5]", imageIcons[5],  SwingConstants.LEFT)};
	    
	    static{    	
	    	// Each label is made opaque so that the background set on it is painted; a non-opaque
	    	// JLabel does not draw its background.
	    	imageLabels[0].setOpaque(true);
	    	imageLabels[0].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[0].setForeground(Color.black);
	    	imageLabels[1].setOpaque(true);
	    	imageLabels[1].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[1].setForeground(Color.black);
	    	imageLabels[2].setOpaque(true);
	    	imageLabels[2].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[2].setForeground(Color.black);
	    	imageLabels[3].setOpaque(true);
	    	imageLabels[3].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[3].setForeground(Color.black);
	    	imageLabels[4].setOpaque(true);
	    	imageLabels[4].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[4].setForeground(Color.black);
	    	imageLabels[5].setOpaque(true);
	    	imageLabels[5].setBackground(GuiUtils.getDDTableBgColor());
	    	imageLabels[5].setForeground(Color.black);	    	
	    	
	    	// This second set is configured the same way but with the selection colors from
	    	// GuiUtils; the render method below replaces these colors on each call.
	    	imageLabelsSelected[0].setOpaque(true);
	    	imageLabelsSelected[0].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[0].setForeground(GuiUtils.getDDTableSelFgColor());
	    	imageLabelsSelected[1].setOpaque(true);
	    	imageLabelsSelected[1].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[1].setForeground(GuiUtils.getDDTableSelFgColor());
	    	imageLabelsSelected[2].setOpaque(true);
	    	imageLabelsSelected[2].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[2].setForeground(GuiUtils.getDDTableSelFgColor());
	    	imageLabelsSelected[3].setOpaque(true);
	    	imageLabelsSelected[3].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[3].setForeground(GuiUtils.getDDTableSelFgColor());
	    	imageLabelsSelected[4].setOpaque(true);
	    	imageLabelsSelected[4].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[4].setForeground(GuiUtils.getDDTableSelFgColor());
	    	imageLabelsSelected[5].setOpaque(true);
	    	imageLabelsSelected[5].setBackground(GuiUtils.getDDTableSelBgColor());
	    	imageLabelsSelected[5].setForeground(GuiUtils.getDDTableSelFgColor());	    	
	    }	    	
	    
	    public Component getTableCellRendererComponent(
	        JTable table, Object value,
	        boolean isSelected, boolean hasFocus, int  row, int column)
	      {    
	    	// Starts at 0, so any value that cannot be parsed shows as Disabled.
	    	int severity = 0;    	    	
	        // A null cell is treated as the text "0", which keeps toString below from failing and
	        // maps to Disabled.
	        if (value == null)
	        	value = "0";
	        
	        try{
	        	// For example, "4" gives 4 (Medium), while " 3" or "abc" throws and leaves 0,
	        	// because parseInt does not trim spaces.
	        	severity = Integer.parseInt(value.toString());
	        }catch( NumberFormatException e)
	        {
	            //severity remains as 0 
	        }
	        
	        //Number > 5
	        if (severity > 5)
	        	severity = 5;
	        // a failed rule gives -1, shown as disabled
	        if (severity < 0)
	        	severity = 0;
	        
	        // After clamping, severity is between 0 and 5, so this index is in range; for example,
	        // 9 has become 5 (High) and -1 has become 0 (Disabled).
	        JLabel cell = imageLabelsSelected[severity];        
	              
	        // Colors are set on every call because the same label object is returned for every
	        // cell with this severity: selected rows get purple with white text, even rows (0, 2,
	        // ...) the lighter gray and odd rows the darker gray.
	        if (isSelected) {
	          cell.setBackground(SELECTED_ROW_COLOR);
	          cell.setForeground(SELECTED_ROW_TEXT_COLOR);
	        }
	        else if (row % 2 == 0){
	          cell.setBackground(EVEN_ROW_COLOR);
	          cell.setForeground(ROW_TEXT_COLOR);
	        }
	        else {
	          cell.setBackground(ODD_ROW_COLOR);
	          cell.setForeground(ROW_TEXT_COLOR);
	        }    
	        // Alignment is reset on each call so the icon and text stay at the left edge, whatever
	        // state the shared label was left in.
	        cell.setHorizontalAlignment(JLabel.LEFT);
	        return cell;
	      }	      
}
