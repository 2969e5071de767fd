/*
 * Builds the component shown for one table cell. Array values become a combo box and other values
 * a bold label on alternating orange rows, and each component carries the row description as its
 * tooltip.
 */
package com.raldaro.spotlight.tools.beanViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyTableCellRenderer extends DefaultTableCellRenderer {

  Object vals;
  String desc;
  public static Font labelFont = new Font("Verdana", Font.BOLD, 12);
  public static Color evenRowColor = new Color(255, 225, 153); // light orange
  public static Color oddRowColor = new Color(255, 204, 102); // darker orange

  public MyTableCellRenderer(Object vals, String desc) {
    this.vals = vals;
    this.desc = desc;
  }

  public Component getTableCellRendererComponent(JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {
    JComponent comp = null;
    // The test uses the value JTable passes in, but the combo box items come from vals, the value
    // MyJTable captured for this same cell when it built the renderer.
    if (value instanceof Object[]) {
      comp = new JComboBox((Object[])vals);
    } 
    else {
      String valStr = null;
      // A null value leaves valStr null, giving a label with no text.
      if (value != null) valStr = value.toString();
      comp = new JLabel(valStr);
      if (row % 2 == 0) { // alternating color background
        comp.setBackground(evenRowColor);
      }
      else {
        comp.setBackground(oddRowColor);
      }
      comp.setOpaque(true);
      comp.setFont(labelFont);
    }
    comp.setToolTipText(desc);
    return comp;
  }
}
