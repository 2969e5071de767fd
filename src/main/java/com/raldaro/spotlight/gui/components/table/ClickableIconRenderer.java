/*
 * Renders a table cell as one shared label that shows the cell value's text to the left of a fixed
 * GIF icon loaded from the images folder. Each call to getTableCellRendererComponent rewrites the
 * text and colors of the one static label and returns it, so every cell and every instance of this
 * renderer reuses the same label.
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
 * This class is used to display a icon along with a string in each cell of a Spotlight table column.
 * 
 * 
 */

public class ClickableIconRenderer extends DefaultTableCellRenderer
{
    //folder holding the images
    private static final String dirImages = GuiUtils.getImagesFolderName() + File.separator;
    private static final Color ODD_ROW_COLOR      = new Color (150, 150, 160);
    private static final Color EVEN_ROW_COLOR     = new Color (180, 180, 190);
    
    private static final Color SELECTED_ROW_COLOR = new Color (123, 97, 140);
    private static final Color SELECTED_ROW_TEXT_COLOR = Color.white;
    private static final Color ROW_TEXT_COLOR     = new Color (20, 20, 50);  
    
    //Icons for drill down image.
    private static ImageIcon imageIcon = new ImageIcon (dirImages + "ClickableIcon.gif");
    
    /**
     * The label is right-aligned, so the text and icon sit against the cell's right edge; the
     * static block below puts the text left of the icon.
     */
    private static JLabel cellLabel = new JLabel (imageIcon, SwingConstants.RIGHT);
    
    static{
    	cellLabel.setOpaque(true);
    	cellLabel.setBackground(GuiUtils.getDDTableBgColor());
    	cellLabel.setForeground(Color.black);
    	cellLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    }
    //set the icon and text.
    public Component getTableCellRendererComponent(
        JTable table, Object value,
        boolean isSelected, boolean hasFocus, int  row, int column)
      {
        cellLabel.setText(value.toString());
        // Selection takes priority over striping; otherwise rows 0, 2, 4 get the lighter gray
        // (180,180,190) and rows 1, 3, 5 the darker gray (150,150,160).
        if (isSelected) {
          cellLabel.setBackground(SELECTED_ROW_COLOR);
          cellLabel.setForeground(SELECTED_ROW_TEXT_COLOR);
        }
        else if (row % 2 == 0){
          cellLabel.setBackground(EVEN_ROW_COLOR);
          cellLabel.setForeground(ROW_TEXT_COLOR);
        }
        else {
          cellLabel.setBackground(ODD_ROW_COLOR);
          cellLabel.setForeground(ROW_TEXT_COLOR);
        }    
        return cellLabel;
      }
}
