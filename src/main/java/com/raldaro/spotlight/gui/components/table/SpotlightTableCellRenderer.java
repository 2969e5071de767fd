/*
 * Renders table cells as text in one label whose formatting depends on the value's runtime type
 * and on a format string set through setFormat. Strings and Booleans are padded and left-aligned,
 * numbers are grouped by thousands and right-aligned, and NoData values are right-aligned.
 * Anything else shows as " ??? : " plus the value, centered. The label is static, so all instances
 * share it and each new instance replaces it.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.NoData;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to set the renderer to be used in the Table cells.
 * 
 */

public class SpotlightTableCellRenderer extends DefaultTableCellRenderer
{
    private static final Color ODD_ROW_COLOR      = new Color (150, 150, 160);
    private static final Color EVEN_ROW_COLOR     = new Color (180, 180, 190);
    
    private static final Color SELECTED_ROW_COLOR = new Color (123, 97, 140);
    private static final Color SELECTED_ROW_TEXT_COLOR = Color.white;
    private static final Color ROW_TEXT_COLOR     = new Color (20, 20, 50);    
    private static final String SPACE = "  ";
    
    private static final String DECIMAL_FORMAT = "###,###,###,###,##0.00";
    private static final String NO_DECIMAL_FORMAT = "###,###,###,###,##0";
    
    /**
     * Integers and Longs use the no-decimal pattern, so 1234567 becomes "1,234,567"; other numbers
     * get two decimals, so 1234.5 becomes "1,234.50".
     */
    protected DecimalFormat formatterNoDecimal = new DecimalFormat(NO_DECIMAL_FORMAT);
    protected DecimalFormat formatterDecimal = new DecimalFormat(DECIMAL_FORMAT);
       
    private static final String SEVERITY_ICONS_FORMAT = "SeverityIcons";
    
    private static final String TIME_FORMAT= "TimeFormat";
    
    private static final String STRING_FORMAT = "StringFormat";
    
    private static final String DEFAULT_FORMAT = "DefaultFormat";
    
    private static final String HTML_FORMAT = "HTMLFormat";
    
    /**
     * Empty by default, which matches none of the values checked below, so the type-based
     * formatting applies.
     */
    private String format = "";
    
    private static JLabel cell;
    
    public SpotlightTableCellRenderer()
    {
        super();
        cell = new JLabel();
        cell.setOpaque(true);
    	cell.setFont(GuiUtils.getTableFont());
	 
    }
    
    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus, int  row, int column)
          {   
    	    
            if( value instanceof String) {
            	// In HTML format the text is left unpadded, so a value starting with <html> keeps
            	// that tag at the very start, which JLabel requires to render it as HTML.
            	if (format.equals(HTML_FORMAT)) {
            		cell.setText(value.toString());
            	}else{
            		cell.setText(SPACE+value);   
            	}
                cell.setHorizontalAlignment(JLabel.LEFT);           
            } else if( value instanceof Number) {
                cell.setHorizontalAlignment(JLabel.RIGHT);
                // STRING_FORMAT bypasses grouping and uses the number's own toString, so 1234.5
                // shows as "1234.5" followed by two spaces.
                if( format.equals(STRING_FORMAT )){
                    cell.setText(value+SPACE);
                }else if(value instanceof Integer || value instanceof Long) {
	                cell.setText (formatterNoDecimal.format(value)+SPACE);
                } else {
                    cell.setText (formatterDecimal.format(value)+SPACE);                    
                }            	                
            }else if ( value instanceof NoData ){
            	cell.setText(SPACE+value.toString());
            	cell.setHorizontalAlignment(JLabel.RIGHT);
            }else if ( value instanceof Boolean ){
            	cell.setText(SPACE+value.toString());
            	cell.setHorizontalAlignment(JLabel.LEFT);
            }else{
            	// A null value also ends up here, because instanceof is false for null, and shows
            	// as " ??? : null".
            	cell.setText(" ??? : " + value);
            	cell.setHorizontalAlignment(JLabel.CENTER);
            }            
                          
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
            return cell;
          }
    
    public void setFormat(String s)
    {
        // A null argument is ignored, so the previous format stays in place.
        if( s != null )
            format  = s;
    }
}
