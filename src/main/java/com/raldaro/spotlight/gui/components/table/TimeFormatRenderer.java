/*
 * Draws time cells with one JLabel that is created on the first call and reused for every cell. A
 * Number value is read as milliseconds since the epoch and shown with Date.toString after a
 * leading space. Rows are striped by index parity, and the selection colours take the place of the
 * stripes.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TimeFormatRenderer implements TableCellRenderer{
  private JLabel timeLabel = null;
  private static final Color ODD_ROW_COLOR = new Color(150, 150, 160);
  private static final Color EVEN_ROW_COLOR = new Color(180,180, 190);
  private static final Color SELECTED_ROW_COLOR = new Color(123, 97, 140);
  private static final Color SELECTED_ROW_TEXT_COLOR = Color.white;
  private static final Color ROW_TEXT_COLOR = new Color(20, 20, 50);
  private static final String SPACE= " ";

  public Component getTableCellRendererComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, 
                                                 int column) {
    if (timeLabel == null){
      timeLabel = new JLabel(" invalid date");
      timeLabel.setFont(GuiUtils.getTableFont());
      // Opaque must be true, or the row background colours set below would not be painted.
      timeLabel.setOpaque(true);
    }
    // A non-Number value shows " invalid date".
    if (value instanceof Number){
      // For example, 0L gives the epoch instant, printed by Date.toString in the JVM's default
      // time zone, so the same value can read differently on other machines.
      Date date = new Date(((Number)value).longValue());
      timeLabel.setText(new StringBuffer().append(SPACE).append(date.toString()).toString());
    }
    else {
      timeLabel.setText(" invalid date");
    }
    if (isSelected) {
      timeLabel.setBackground(SELECTED_ROW_COLOR);
      timeLabel.setForeground(SELECTED_ROW_TEXT_COLOR);
    }
    else {
      // row is the view row index, so the stripes follow the displayed order, even rows light and
      // odd rows darker.
      if ((row % 2) == 0) {
        timeLabel.setBackground(EVEN_ROW_COLOR);
        timeLabel.setForeground(ROW_TEXT_COLOR);
      }
      else {
        timeLabel.setBackground(ODD_ROW_COLOR); 
        timeLabel.setForeground(ROW_TEXT_COLOR);
      }
    }
    return timeLabel;
  }
}
